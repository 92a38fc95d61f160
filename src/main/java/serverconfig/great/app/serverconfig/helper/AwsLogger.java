/*
 * Writes diagnostic text to the Android log under the tag from the library configs, and only when
 * those configs enable logs. The print helpers turn config models and lists into multi-line text,
 * pass it to logd and return it. Every helper except the IP printer returns null at once when
 * logging is off, so callers cannot count on getting text back. logEvent sends its message at
 * error level through logError.
 */
package serverconfig.great.app.serverconfig.helper;

import android.util.Log;

import java.util.List;

import serverconfig.great.app.serverconfig.AwsApp;
import serverconfig.great.app.serverconfig.model.AdRule;
import serverconfig.great.app.serverconfig.model.CustomAd;
import serverconfig.great.app.serverconfig.model.IpModelSingleton;
import serverconfig.great.app.serverconfig.model.Offer;
import serverconfig.great.app.serverconfig.model.ServerConfig;
import serverconfig.great.app.serverconfig.model.WebViewOffer;
import serverconfig.great.app.serverconfig.model.WebViewOfferConfig;

public class AwsLogger {

    public static final String LOG_TAG = AwsLogger.class.getCanonicalName();

    public static void logError(Throwable err) {
        if(AwsApp.getLibConfigs().isShowLogs()) {
            Log.e(AwsApp.getLibConfigs().getTag(), err.toString());
        }
    }

    public static void logError(String err) {
        if(AwsApp.getLibConfigs().isShowLogs()) {
            Log.e(AwsApp.getLibConfigs().getTag(), err);
        }
    }

    public static void logd(String mess) {
        if(AwsApp.getLibConfigs().isShowLogs()) {
            Log.d(AwsApp.getLibConfigs().getTag(), mess);
        }
    }

    /**
     * Events go out at error level under the same showLogs switch as errors, and nowhere else.
     */
    public static void logEvent(String message) {
        logError(message);
    }

    /**
     * Builds and returns its text even when logs are off; only the logd call inside is gated. The
     * output has the form "IP: country, countryCode".
     */
    public static String print(IpModelSingleton ipModelSingleton) {

        StringBuilder builder = new StringBuilder();
        builder.append("IP: ")
                .append(ipModelSingleton.country)
                .append(", ")
                .append(ipModelSingleton.countryCode);

        String res = builder.toString();
        logd(res);
        return res;
    }

    /**
     * A null list and an empty list both give the single "customAds null" line. Otherwise each ad
     * gives a block of package, id, title, description, category and subcategory, and icon path,
     * followed by a blank line.
     */
    public static String print(List<CustomAd> customAds) {

        if(!AwsApp.getLibConfigs().isShowLogs())
            return null;

        StringBuilder builder = new StringBuilder();
        if(customAds == null || customAds.size() == 0){
            builder.append("customAds null ").append("\n");
        } else {
            builder.append("customAds list :: ").append("\n");
            for(CustomAd ca : customAds) {
                builder.append("pack: ").append(ca.getPackageName()).append("\n")
                        .append(ca.getId()).append("\n")
                        .append(ca.getTitle()).append("\n")
                        .append(ca.getDescr()).append("\n")
                        .append("Cat: ").append(ca.getCategory()).append(" Sub: ").append(ca.getSubcategory())
                        .append("Icon path: ").append(ca.getIcon()).append("\n")
                        .append("\n");

            }
        }
        builder.append("\n");
        String res = builder.toString();
        logd(res);
        return res;
    }

    /**
     * Offers use the same layout, with click state and shown count on the last line of each block.
     * For example, an offer with isClicked true and shownCount 3 prints "clicked: true  times: 3".
     */
    public static String printOffers(List<Offer> offers) {

        if(!AwsApp.getLibConfigs().isShowLogs())
            return null;

        StringBuilder builder = new StringBuilder();
        if(offers == null || offers.size() == 0){
            builder.append("offers null ").append("\n");
        } else {
            builder.append("Offers list :: ").append("\n");
            for(Offer offer : offers) {
                builder.append("url: ").append(offer.url).append("\n")
                        .append(offer.getTitle()).append("\n")
                        .append(offer.getDescr()).append("\n")
                        .append(offer.getBtnText()).append("\n")
                        .append("Icon path: ").append(offer.getIcon()).append("\n")
                        .append("clicked: ").append(offer.isClicked).append("  times: ").append(offer.shownCount).append("\n")
                        .append("\n");

            }
        }
        builder.append("\n");
        String res = builder.toString();
        logd(res);
        return res;
    }

    /**
     * Prints one line per ad network percentage, in the fixed order shown; a null rule gives only
     * "adRule null".
     */
    public static String printAdRules(AdRule adRules) {
        if(!AwsApp.getLibConfigs().isShowLogs())
            return null;

        StringBuilder builder = new StringBuilder();
        if(adRules == null){
            builder.append("adRule null ").append("\n");
        } else {
            builder.append("adRule list :: ").append("\n");
            builder.append("Admob").append(": ").append(adRules.getPercent_admob()).append("\n");
            builder.append("Facebook").append(": ").append(adRules.getPercent_fb()).append("\n");
            builder.append("Adcolony").append(": ").append(adRules.getPercent_adcolony()).append("\n");
            builder.append("Applovin").append(": ").append(adRules.getPercent_applovin()).append("\n");
            builder.append("Startapp").append(": ").append(adRules.getPercent_startapp()).append("\n");
            builder.append("Chrome").append(": ").append(adRules.getPercent_chromeoffers()).append("\n");
            builder.append("Leadbolt").append(": ").append(adRules.getPercent_leadbolt()).append("\n");
        }

        builder.append("\n");
        String res = builder.toString();
        logd(res);
        return res;

    }

    public static String print(WebViewOfferConfig webViewOfferConfig) {
        if(!AwsApp.getLibConfigs().isShowLogs())
            return null;

        StringBuilder builder = new StringBuilder();
        // A null config, a null list and an empty list all print the same "offers null" line.
        if(webViewOfferConfig == null ||
                webViewOfferConfig.webviewoffer == null || webViewOfferConfig.webviewoffer.size() == 0){
            builder.append("offers null ").append("\n");
        } else {
            builder.append("ChromeOffers list :: ").append("\n");
            for(WebViewOffer webViewOffer : webViewOfferConfig.webviewoffer) {
                builder.append("url: ").append(webViewOffer.url).append("\n")
                        .append("times: ").append(webViewOffer.times).append("\n")
                        .append("location: ").append(webViewOffer.location).append("\n")

                        .append("\n");

            }
        }
        builder.append("\n");
        String res = builder.toString();
        logd(res);
        return res;

    }

    public static String  print(ServerConfig mServerConfig) {
        if(!AwsApp.getLibConfigs().isShowLogs())
            return null;

        boolean showInterstitialAds=  mServerConfig.isShowInterstitialAds();
        long timeNoAdsInterstitials= mServerConfig.getTimeNoAdsInterstitials();
        long sheduleAdTimeHaveInternet= mServerConfig.getSheduleAdTimeHaveInternet();
        long sheduleAdTimeNoInternet= mServerConfig.sheduleAdTimeNoInternet;
        long noInAppAdTime= mServerConfig.getNoInAppAdTime();
        long updateConfigTime= mServerConfig.updateConfigTime;
        int sessionAmountForRate= mServerConfig.getSessionAmountForRate();
        int daysPastForRate= mServerConfig.getDaysPastForRate();

        // The ad rules are logged as a separate message before this one and are not part of the
        // returned text.
        printAdRules(mServerConfig.adRules);
        // Each value gets its own labelled line, and the text ends with three blank lines that
        // separate successive dumps in the log.
        String res = "Show interstitial ads: " + showInterstitialAds + "\n" +
                "timeNoAdsInterstitials: " + timeNoAdsInterstitials + "\n" +
                "sheduleAdTimeHaveInternet: " + sheduleAdTimeHaveInternet + "\n" +
                "sheduleAdTimeNoInternet: " + sheduleAdTimeNoInternet + "\n" +
                "noInAppAdTime: " + noInAppAdTime + "\n" +
                "updateConfigTime " + updateConfigTime + "\n" +
                "session for rate: " + sessionAmountForRate + "\n" +
                "days for rate: " + daysPastForRate + "\n" +
                "fb_ad_space " + mServerConfig.fb_ad_space + "\n" +
                "admobId " + mServerConfig.admobId + "\n" +
                "admobBanner " + mServerConfig.admobBanner + "\n" +
                "admobInterstitial " + mServerConfig.admobInterstitial + "\n" +
                "startappId " + mServerConfig.startappId + "\n" +
                "adcolonyId " + mServerConfig.adcolonyId + "\n" +
                "adcolonyZone " + mServerConfig.adcolonyZone + "\n" +
                "leadbolt " + mServerConfig.leadbolt + "\n" +
                "flurryKey " + mServerConfig.flurryKey + "\n" +
                "flurryCustomEvents " + mServerConfig.flurryCustomEvents + "\n" +
                "appName " + mServerConfig.appName + "\n" +
                "googlePublisherId " + mServerConfig.googlePublisherId + "\n" +
                "privacyPolicyUrl " + mServerConfig.privacyPolicyUrl + "\n" +
                "\n\n\n";
        logd(res);
        return res;
    }
}
