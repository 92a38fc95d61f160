/*
 * The entity that DaoSession pairs with WebViewOfferDao, filled from the JSON list webviewoffer.
 */
package serverconfig.great.app.serverconfig.model;

/**
 * A page from the web-view offers file, how many times to show it, and where.
 */
public class WebViewOffer {

    Long id;
    public String url;
    public int times;
    public String location;
}
