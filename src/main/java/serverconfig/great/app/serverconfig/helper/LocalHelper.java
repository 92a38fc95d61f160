/*
 * Caches the device locale in a static field and answers language and region questions from it.
 * init must run first. getLocale and getLocaleNotNull read curLocale without a null check, while
 * the two region tests return a fixed answer when no locale is cached.
 */
package serverconfig.great.app.serverconfig.helper;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class LocalHelper {
    public static Locale curLocale;

    /**
     * The locale is read once, so a later change of device language is not seen until init is
     * called again.
     */
    public static void init(Context context){
        curLocale = readLocale(context);

    }

    private static Locale readLocale(Context context) {

        // From Android N the configuration holds a list of locales, and the first entry is the
        // primary one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        //noinspection deprecation
        return context.getResources().getConfiguration().locale;
    }

    public static String getLocale() {
        return curLocale.getLanguage();
    }

    public static String getLocaleNotNull() {
        if(curLocale.getLanguage() == null){
            return "";
        }
        return curLocale.getLanguage();
    }

    /**
     * Matches on the language prefix only, so a locale with language "uk" returns true whatever
     * its country. Returns false when no locale is cached.
     */
    public static boolean isRuRegion() {
        if(curLocale != null && curLocale.getLanguage() != null) {
            return curLocale.getLanguage().startsWith("ru")
                    || curLocale.getLanguage().startsWith("uk")
                    || curLocale.getLanguage().startsWith("be")
                    || curLocale.getLanguage().startsWith("kk");
        } else {
            return false;
        }
    }

    /**
     * Tests the country code, not the language, against a fixed list of codes. For example, "DE"
     * gives true, while "BR" or an empty country gives false. When no locale is cached the result
     * is true.
     */
    public static boolean isEnRegion() {
        if(curLocale != null && curLocale.getLanguage() != null) {
            return curLocale.getCountry().startsWith("AU")
                    || curLocale.getCountry().startsWith("GB")
                    || curLocale.getCountry().startsWith("UM")
                    || curLocale.getCountry().startsWith("IS")
                    || curLocale.getCountry().startsWith("CA")
                    || curLocale.getCountry().startsWith("US")
                    || curLocale.getCountry().startsWith("AT")
                    || curLocale.getCountry().startsWith("AD")
                    || curLocale.getCountry().startsWith("BE")
                    || curLocale.getCountry().startsWith("DE")
                    || curLocale.getCountry().startsWith("GR")
                    || curLocale.getCountry().startsWith("ES")
                    || curLocale.getCountry().startsWith("IT")
                    || curLocale.getCountry().startsWith("LT")
                    || curLocale.getCountry().startsWith("LV")
                    || curLocale.getCountry().startsWith("PL")
                    || curLocale.getCountry().startsWith("TR")
                    || curLocale.getCountry().startsWith("SI")
                    || curLocale.getCountry().startsWith("SK")
                    || curLocale.getCountry().startsWith("FR")
                    || curLocale.getCountry().startsWith("HR")
                    || curLocale.getCountry().startsWith("CZ")
                    || curLocale.getCountry().startsWith("CH")
                    || curLocale.getCountry().startsWith("SE")
                    || curLocale.getCountry().startsWith("EU");
        } else {
            return true;
        }
    }
}
