/*
 * The entity that OfferDao stores in OFFER rows and that OfferConfig fills from JSON. isClicked
 * and shownCount are public fields that start as false and 0.
 */
package serverconfig.great.app.serverconfig.model;

/**
 * An offer from the offers file, with whether it was clicked and how often it was shown.
 */
public class Offer {

    Long id;
    public String url;
    String title;
    String descr;
    String btnText;
    String icon;
    public boolean isClicked;
    public int shownCount;

    public String getTitle() {
        return title;
    }

    public String getDescr() {
        return descr;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getIcon() {
        return icon;
    }
}
