/*
 * A settings object built through the nested Builder. build both returns it and starts AwsApp with
 * it, so building is what initializes the library. Only domain and showLogs can be set; the path,
 * the file names and the log tag are fixed constants.
 */
package serverconfig.great.app.serverconfig;

import android.content.Context;

/**
 * The library's settings. The config files are read from domain + file path + file name; build
 * starts the library with these settings.
 */
public class LibConfigs {

    private static final String FILE_PATH = "config/";
    private static final String CONFIG_NAME = "config.json";
    private static final String CUSTOM_ADS_NAME = "customads.json";
    private static final String TAG = "ServerConfig";

    private String domain;
    private boolean showLogs;

    public String getDomain() {
        return domain;
    }

    public String getFilePath() {
        return FILE_PATH;
    }

    public String getConfigName() {
        return CONFIG_NAME;
    }

    public String getCustomAdsName() {
        return CUSTOM_ADS_NAME;
    }

    public boolean isShowLogs() {
        return showLogs;
    }

    public String getTag() {
        return TAG;
    }

    public static class Builder {

        /**
         * The builder fills this one instance in place, so every setter call changes the object
         * that build hands to AwsApp.
         */
        private final LibConfigs libConfigs = new LibConfigs();

        public Builder setDomain(String domain) {
            libConfigs.domain = domain;
            return this;
        }

        public Builder setShowLogs(boolean showLogs) {
            libConfigs.showLogs = showLogs;
            return this;
        }

        /**
         * A second call runs AwsApp.init again with this same instance.
         */
        public LibConfigs build(Context context) {
            AwsApp.init(context, libConfigs);
            return libConfigs;
        }
    }
}
