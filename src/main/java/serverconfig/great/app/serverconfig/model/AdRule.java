/*
 * A plain holder for the adRules object of the config, each field named after its JSON key. A
 * field that is never set stays 0, and every getter returns its field unchanged. Nothing here
 * checks that the shares add up to 100.
 */
package serverconfig.great.app.serverconfig.model;

/**
 * The share of ads, in percent, that each ad network gets.
 */
public class AdRule {

    public int percent_admob;
    public int percent_fb;
    public int percent_adcolony;
    public int percent_applovin;
    public int percent_startapp;
    public int percent_chromeoffers;
    public int percent_leadbolt;

    public int getPercent_admob() {
        return percent_admob;
    }

    public int getPercent_fb() {
        return percent_fb;
    }

    public int getPercent_adcolony() {
        return percent_adcolony;
    }

    public int getPercent_applovin() {
        return percent_applovin;
    }

    public int getPercent_startapp() {
        return percent_startapp;
    }

    public int getPercent_chromeoffers() {
        return percent_chromeoffers;
    }

    public int getPercent_leadbolt() {
        return percent_leadbolt;
    }
}
