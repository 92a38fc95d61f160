/*
 * The entity that CustomAdDao maps to CUSTOM_AD rows and that CustomAdsConfig fills from JSON; the
 * DAO sets the package-private fields directly.
 */
package serverconfig.great.app.serverconfig.model;

import serverconfig.great.app.serverconfig.helper.LocalHelper;

/**
 * An ad for another app, shown in the app's own card. Title and description come in Russian too.
 */
public class CustomAd {

    Long id;
    public String packageName;
    String title;
    String descr;
    String icon;
    /**
     * Starts empty because the CATEGORY, TITLE_RU and DESCR_RU columns are NOT NULL and are bound
     * without a null check.
     */
    String category = "";
    String titleRu = "";
    String descrRu = "";
    String subcategory;

    public Long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        // Checks LocalHelper.isRuRegion on every call, so the choice between titleRu and title is
        // made at read time, not when the ad is stored.
        return LocalHelper.isRuRegion() ? titleRu : title;
    }

    public String getDescr() {
        return LocalHelper.isRuRegion() ? descrRu : descr;
    }

    public String getIcon() {
        return icon;
    }

    public String getCategory() {
        return category;
    }

    public String getSubcategory() {
        return subcategory;
    }
}
