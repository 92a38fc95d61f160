/*
 * Lazy singleton over one private SharedPreferences file, with a typed getter and setter for each
 * key. It keeps no reference to the preferences: every call looks the file up again through
 * AwsApp.getContext, so it works only after AwsApp.init has set the context. The update-time
 * getters return 0 and the JSON getters return null when nothing has been stored.
 */
package serverconfig.great.app.serverconfig.helper;

import android.content.Context;
import android.content.SharedPreferences;

import serverconfig.great.app.serverconfig.AwsApp;

/**
 * The library's saved values: the update time of each config file, the saved config and the IP
 * info, both as JSON.
 */
public class AwsAppPreferenceManager {

    private static final String PREFS_NAME = "serverconfig";
    private static final String TIME_CONFIG_UPDATED = "TimeConfigUpdated";
    private static final String CUSTOM_AD_UPDATE_TIME = "CustomAdUpdateTime";
    private static final String OFFER_UPDATE_TIME = "OfferUpdateTime";
    private static final String WEB_VIEW_OFFER_UPDATE_TIME = "WebViewOfferUpdateTime";
    private static final String SERVER_CONFIG = "ServerConfig";
    private static final String IP_MODEL = "IpModel";

    private static AwsAppPreferenceManager instance = null;

    /**
     * synchronized so that two threads calling it at the same moment cannot each create an
     * instance.
     */
    public synchronized static AwsAppPreferenceManager getInstance() {
        if (instance == null)
            instance = new AwsAppPreferenceManager();

        return instance;
    }

    public long getTimeConfigUpdated() {
        // Returns 0 until a time has been stored; the other update-time getters behave the same
        // way.
        return getPrefs().getLong(TIME_CONFIG_UPDATED, 0L);
    }

    public void setTimeConfigUpdated(long time) {
        // apply writes to disk asynchronously, but the new value is in memory at once, so the next
        // get already sees it.
        getPrefs().edit().putLong(TIME_CONFIG_UPDATED, time).apply();
    }

    public long getCustomAdUpdateTime() {
        return getPrefs().getLong(CUSTOM_AD_UPDATE_TIME, 0L);
    }

    public void setCustomAdUpdateTime(long time) {
        getPrefs().edit().putLong(CUSTOM_AD_UPDATE_TIME, time).apply();
    }

    public long getOfferUpdateTime() {
        return getPrefs().getLong(OFFER_UPDATE_TIME, 0L);
    }

    public void setOfferUpdateTime(long time) {
        getPrefs().edit().putLong(OFFER_UPDATE_TIME, time).apply();
    }

    public long getWebViewOfferUpdateTime() {
        return getPrefs().getLong(WEB_VIEW_OFFER_UPDATE_TIME, 0L);
    }

    public void setWebViewOfferUpdateTime(long time) {
        getPrefs().edit().putLong(WEB_VIEW_OFFER_UPDATE_TIME, time).apply();
    }

    public String getServerConfig() {
        // Null until setServerConfig has stored a string.
        return getPrefs().getString(SERVER_CONFIG, null);
    }

    public void setServerConfig(String json) {
        getPrefs().edit().putString(SERVER_CONFIG, json).apply();
    }

    public String getIpModel() {
        return getPrefs().getString(IP_MODEL, null);
    }

    public void setIpModel(String json) {
        getPrefs().edit().putString(IP_MODEL, json).apply();
    }

    /**
     * MODE_PRIVATE limits the file to this app; all keys of this class live in the same file,
     * named serverconfig.
     */
    private SharedPreferences getPrefs() {
        return AwsApp.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
