/*
 * Kept as one JSON string under a preferences key: load parses it back, and save serializes the
 * current fields and overwrites the string.
 */
package serverconfig.great.app.serverconfig.model;

import serverconfig.great.app.serverconfig.helper.AwsAppPreferenceManager;
import serverconfig.great.app.serverconfig.model.modelhelper.ServerConfigHelper;

/**
 * The device's country as the IP-location service last told it, and when. AwsApp holds the one
 * instance, loaded from and saved to the preferences.
 */
public class IpModelSingleton {

    public String country;
    public String countryCode;
    /**
     * Milliseconds since the epoch, set by MyIpHelper after a successful answer; 0 on a new
     * instance.
     */
    public long lastTimeUpd;

    public static IpModelSingleton load() {
        IpModelSingleton saved = ServerConfigHelper.parseJSON(AwsAppPreferenceManager.getInstance().getIpModel(),
                IpModelSingleton.class);
        return saved != null ? saved : new IpModelSingleton();
    }

    public void save() {
        AwsAppPreferenceManager.getInstance().setIpModel(ServerConfigHelper.toJSON(this));
    }
}
