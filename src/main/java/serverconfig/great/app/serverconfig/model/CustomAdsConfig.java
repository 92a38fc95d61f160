/*
 * A wrapper whose customAds list matches the JSON. parseJSON builds it, and save writes the list
 * into the CUSTOM_AD table through the shared session.
 */
package serverconfig.great.app.serverconfig.model;

import java.util.ArrayList;
import java.util.List;

import serverconfig.great.app.serverconfig.AwsApp;
import serverconfig.great.app.serverconfig.model.modelhelper.ServerConfigHelper;

/**
 * The custom ads file.
 */
public class CustomAdsConfig {

    public List<CustomAd> customAds = new ArrayList<>();

    public static CustomAdsConfig parseJSON(String json) {
        return ServerConfigHelper.parseJSON(json, CustomAdsConfig.class);
    }

    /**
     * Replaces the stored custom ads with these.
     */
    public void save() {
        CustomAdDao dao = AwsApp.getDaoSession().getCustomAdDao();
        // The delete runs on its own, outside the transaction of insertInTx; an empty list still
        // leaves the table cleared.
        dao.deleteAll();
        dao.insertInTx(customAds);
    }
}
