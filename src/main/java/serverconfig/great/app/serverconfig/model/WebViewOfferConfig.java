/*
 * The parsed form of the web-view offers JSON, whose list key is webviewoffer; save swaps the
 * stored rows for this list through the shared session.
 */
package serverconfig.great.app.serverconfig.model;

import java.util.ArrayList;
import java.util.List;

import serverconfig.great.app.serverconfig.AwsApp;
import serverconfig.great.app.serverconfig.model.modelhelper.ServerConfigHelper;

/**
 * The web-view offers file.
 */
public class WebViewOfferConfig {

    public List<WebViewOffer> webviewoffer = new ArrayList<>();

    public static WebViewOfferConfig parseJSON(String json) {
        return ServerConfigHelper.parseJSON(json, WebViewOfferConfig.class);
    }

    /**
     * Replaces the stored web-view offers with these.
     */
    public void save() {
        WebViewOfferDao dao = AwsApp.getDaoSession().getWebViewOfferDao();
        // An empty list still clears the table, which leaves no web-view offers stored.
        dao.deleteAll();
        dao.insertInTx(webviewoffer);
    }
}
