/*
 * A plain holder for the app's config JSON: each public field takes the value of the JSON key with
 * the same name, and the getters return their fields unchanged. Only updateConfigTime has a
 * non-zero default; the other numbers start at 0, the flags at false, and adRules and the strings
 * at null.
 */
package serverconfig.great.app.serverconfig.model;

/**
 * The app's config file. A field the file leaves out keeps its default, as does the whole config
 * before one is saved. Times are in milliseconds.
 */
public class ServerConfig {

    public boolean showInterstitialAds;
    public long timeNoAdsInterstitials;
    public long sheduleAdTimeHaveInternet;
    public long sheduleAdTimeNoInternet;
    public long noInAppAdTime;
    /**
     * 12 hours: 12 × 60 × 60 × 1000 = 43,200,000 ms.
     */
    public long updateConfigTime = 12 * 60 * 60 * 1000L;
    public int sessionAmountForRate;
    public int daysPastForRate;
    /**
     * Null when no adRules object is set, so callers must check it before reading the percentages.
     */
    public AdRule adRules;
    public boolean loadCustomAds;
    public boolean loadOffers;
    public boolean loadAndShowChromeViews;
    public String fb_ad_space;
    public String admobId;
    public String admobBanner;
    public String admobInterstitial;
    public String startappId;
    public String adcolonyId;
    public String adcolonyZone;
    public String leadbolt;
    public String flurryKey;
    public boolean flurryCustomEvents;
    public String appName;
    public String googlePublisherId;
    public String privacyPolicyUrl;

    public boolean isShowInterstitialAds() {
        return showInterstitialAds;
    }

    public long getTimeNoAdsInterstitials() {
        return timeNoAdsInterstitials;
    }

    public long getSheduleAdTimeHaveInternet() {
        return sheduleAdTimeHaveInternet;
    }

    public long getNoInAppAdTime() {
        return noInAppAdTime;
    }

    public long getUpdateConfigTime() {
        return updateConfigTime;
    }

    public int getSessionAmountForRate() {
        return sessionAmountForRate;
    }

    public int getDaysPastForRate() {
        return daysPastForRate;
    }

    public boolean isLoadCustomAds() {
        return loadCustomAds;
    }

    public boolean isLoadOffers() {
        return loadOffers;
    }

    public boolean isLoadAndShowChromeViews() {
        return loadAndShowChromeViews;
    }
}
