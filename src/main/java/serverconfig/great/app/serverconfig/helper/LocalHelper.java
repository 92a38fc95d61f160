package serverconfig.great.app.serverconfig.helper;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Holds the device locale read by init. A later change of system locale is not seen until init
 * runs again.
 */
public class LocalHelper {
    public static Locale curLocale;

    public static void init(Context context){
        curLocale = readLocale(context);

    }

    /**
     * From API 24 (N), the first entry of the locale list is the primary locale. Older versions
     * have only the single locale field.
     */
    private static Locale readLocale(Context context) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        //noinspection deprecation
        return context.getResources().getConfiguration().locale;
    }

    /**
     * init must have run first; before that curLocale is null and this call throws.
     */
    public static String getLocale() {
        return curLocale.getLanguage();
    }

    /**
     * Same precondition as getLocale: curLocale must be set by init.
     */
    public static String getLocaleNotNull() {
        if(curLocale.getLanguage() == null){
            return "";
        }
        return curLocale.getLanguage();
    }

    /**
     * Matches the ru, uk, be and kk language codes by prefix. Returns false when no locale or
     * language is set.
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
     * Returns true when no locale or language is set, the opposite default from isRuRegion.
     */
    public static boolean isEnRegion() {
        if(curLocale != null && curLocale.getLanguage() != null) {
            return curLocale.getLanguage().startsWith("AU")
                    || curLocale.getLanguage().startsWith("GB")
                    || curLocale.getLanguage().startsWith("UM")
                    || curLocale.getLanguage().startsWith("IS")
                    || curLocale.getLanguage().startsWith("CA")
                    || curLocale.getLanguage().startsWith("US")
                    || curLocale.getLanguage().startsWith("AT")
                    || curLocale.getLanguage().startsWith("AD")
                    || curLocale.getLanguage().startsWith("BE")
                    || curLocale.getLanguage().startsWith("DE")
                    || curLocale.getLanguage().startsWith("GR")
                    || curLocale.getLanguage().startsWith("ES")
                    || curLocale.getLanguage().startsWith("IT")
                    || curLocale.getLanguage().startsWith("LT")
                    || curLocale.getLanguage().startsWith("LV")
                    || curLocale.getLanguage().startsWith("PL")
                    || curLocale.getLanguage().startsWith("TR")
                    || curLocale.getLanguage().startsWith("SI")
                    || curLocale.getLanguage().startsWith("SK")
                    || curLocale.getLanguage().startsWith("FR")
                    || curLocale.getLanguage().startsWith("HR")
                    || curLocale.getLanguage().startsWith("CZ")
                    || curLocale.getLanguage().startsWith("CH")
                    || curLocale.getLanguage().startsWith("SE")
                    || curLocale.getLanguage().startsWith("EU");
        } else {
            return true;
        }
    }
}
