/*
 * The parsed form of the offers JSON; save replaces the rows of the OFFER table with this list
 * through the shared session.
 */
package serverconfig.great.app.serverconfig.model;

import java.util.ArrayList;
import java.util.List;

import serverconfig.great.app.serverconfig.AwsApp;
import serverconfig.great.app.serverconfig.model.modelhelper.ServerConfigHelper;

/**
 * The offers file.
 */
public class OfferConfig {

    public List<Offer> offers = new ArrayList<>();

    public static OfferConfig parseJSON(String json) {
        return ServerConfigHelper.parseJSON(json, OfferConfig.class);
    }

    /**
     * Replaces the stored offers with these.
     */
    public void save() {
        OfferDao dao = AwsApp.getDaoSession().getOfferDao();
        // Deleting all rows also drops the stored clicked flags and shown counts, so after each
        // reload they hold only the values in the file.
        dao.deleteAll();
        dao.insertInTx(offers);
    }
}
