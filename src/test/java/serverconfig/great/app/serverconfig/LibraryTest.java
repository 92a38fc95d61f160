/*
 * Tests on the library's own parts, without a server. They check the database's schema version and
 * exact column order, including an upgrade from version 8 that keeps existing rows. They check how
 * the current locale chooses Russian or English texts for ads. They check that AwsLogger returns
 * text only after the library has been built with logs shown.
 */
package serverconfig.great.app.serverconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import serverconfig.great.app.serverconfig.helper.AwsLogger;
import serverconfig.great.app.serverconfig.helper.DatabaseUpgradeHelper;
import serverconfig.great.app.serverconfig.helper.LocalHelper;
import serverconfig.great.app.serverconfig.model.CustomAd;
import serverconfig.great.app.serverconfig.model.CustomAdsConfig;
import serverconfig.great.app.serverconfig.model.DaoMaster;
import serverconfig.great.app.serverconfig.model.IpModelSingleton;
import serverconfig.great.app.serverconfig.model.OfferDao;
import serverconfig.great.app.serverconfig.model.ServerConfig;
import serverconfig.great.app.serverconfig.model.modelhelper.ServerConfigHelper;

/**
 * The library's database, locale rules and debug logs.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * One ad that carries separate Russian title and description fields beside the English ones.
     */
    private static final String CUSTOM_ADS = "{\"customAds\": [{\"packageName\": \"com.example.tarot\","
            + " \"title\": \"Tarot Cards\", \"descr\": \"A card a day\", \"titleRu\": \"Карты Таро\","
            + " \"descrRu\": \"Карта дня\", \"category\": \"prediction\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLibraryCreatesItsDatabaseWithTheVersion14Schema() {
        // The application's start has already opened the library database, so no setup is needed.
        Database db = AwsApp.getDaoSession().getDatabase();
        assertEquals(14, ((SQLiteDatabase) db.getRawDatabase()).getVersion());
        // assertColumns compares names in order, so the check also fails when columns are
        // reordered.
        assertColumns(db, "CUSTOM_AD", "_id", "PACKAGE_NAME", "TITLE", "DESCR", "ICON", "CATEGORY", "TITLE_RU",
                "DESCR_RU", "SUBCATEGORY");
        assertColumns(db, "OFFER", "_id", "URL", "TITLE", "DESCR", "BTN_TEXT", "ICON", "IS_CLICKED", "SHOWN_COUNT");
        assertColumns(db, "WEB_VIEW_OFFER", "_id", "URL", "TIMES", "LOCATION");
        assertColumns(db, "LOCATION", "_id");
    }

    @Test
    public void aVersion8DatabaseIsUpgradedStepByStepWithItsRowsKept() {
        // Builds a version-8 database by hand: CUSTOM_AD without SUBCATEGORY, OFFER from the
        // current schema, and no WEB_VIEW_OFFER or LOCATION table.
        SQLiteDatabase old = app.openOrCreateDatabase("old.db", 0, null);
        old.execSQL("CREATE TABLE CUSTOM_AD (_id INTEGER PRIMARY KEY AUTOINCREMENT, PACKAGE_NAME TEXT, TITLE TEXT,"
                + " DESCR TEXT, ICON TEXT, CATEGORY TEXT NOT NULL DEFAULT '', TITLE_RU TEXT NOT NULL DEFAULT '',"
                + " DESCR_RU TEXT NOT NULL DEFAULT '')");
        OfferDao.createTable(new StandardDatabase(old), false);
        ContentValues ad = new ContentValues();
        ad.put("PACKAGE_NAME", "com.example.tarot");
        ad.put("CATEGORY", "prediction");
        old.insert("CUSTOM_AD", null, ad);
        // The version is set and the file closed, so the helper below opens it fresh and sees
        // version 8.
        old.setVersion(8);
        old.close();

        // Opening a writable database through the helper runs the upgrade up to version 14.
        Database db = new DatabaseUpgradeHelper(app, "old.db").getWritableDb();

        assertEquals(14, ((SQLiteDatabase) db.getRawDatabase()).getVersion());
        assertColumns(db, "WEB_VIEW_OFFER", "_id", "URL", "TIMES", "LOCATION");
        assertColumns(db, "LOCATION", "_id");
        List<CustomAd> kept = new DaoMaster(db).newSession().getCustomAdDao().loadAll();
        assertEquals(1, kept.size());
        assertEquals("com.example.tarot", kept.get(0).getPackageName());
        // The kept row gains an empty subcategory from the upgrade.
        assertEquals("", kept.get(0).getSubcategory());
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void aRussianSpeakingRegionGetsTheRussianAdTexts() {
        // The ru-rRU qualifier sets the locale, so the ad getters return the Russian texts.
        assertEquals("ru", LocalHelper.getLocale());
        assertTrue(LocalHelper.isRuRegion());
        assertFalse(LocalHelper.isEnRegion());
        CustomAd ad = CustomAdsConfig.parseJSON(CUSTOM_ADS).customAds.get(0);
        assertEquals("Карты Таро", ad.getTitle());
        assertEquals("Карта дня", ad.getDescr());
    }

    @Test
    public void regionsFollowTheLanguageForRussianAndTheCountryForEnglish() {
        // The default test locale counts as English, and ads show their English texts.
        assertTrue(LocalHelper.isEnRegion());
        assertEquals("A card a day", CustomAdsConfig.parseJSON(CUSTOM_ADS).customAds.get(0).getDescr());
        // curLocale is a static field set directly; Ukrainian in Ukraine counts as Russian,
        // Germany as English, Japan as neither, and null as English.
        LocalHelper.curLocale = new Locale("uk", "UA");
        assertTrue(LocalHelper.isRuRegion());
        assertFalse(LocalHelper.isEnRegion());
        LocalHelper.curLocale = Locale.GERMANY;
        assertTrue(LocalHelper.isEnRegion());
        assertFalse(LocalHelper.isRuRegion());
        LocalHelper.curLocale = Locale.JAPAN;
        assertFalse(LocalHelper.isEnRegion());
        LocalHelper.curLocale = null;
        assertTrue(LocalHelper.isEnRegion());
        assertFalse(LocalHelper.isRuRegion());
    }

    @Test
    public void debugLogsPrintOnlyWhenShown() {
        ServerConfig config = new ServerConfig();
        // Before the library is built with logs shown, print returns null.
        assertNull(AwsLogger.print(config));
        new LibConfigs.Builder().setDomain("").setShowLogs(true).build(app);

        config = ServerConfigHelper.parseJSON("{\"updateConfigTime\": 600000, \"appName\": \"Crystal Ball\","
                + " \"adRules\": {\"percent_admob\": 40}}");
        // Each field is printed as its name, a space, its value and a newline, with null for
        // fields left unset.
        String printed = AwsLogger.print(config);
        assertTrue(printed, printed.contains("updateConfigTime 600000\n"));
        assertTrue(printed, printed.contains("appName Crystal Ball\n"));
        assertTrue(printed, printed.contains("admobId null\n"));
        assertTrue(AwsLogger.printAdRules(config.adRules).startsWith("adRule list :: \nAdmob: 40\nFacebook: 0\n"));
        assertEquals("adRule null \n\n", AwsLogger.printAdRules(null));
        assertEquals("customAds null \n\n", AwsLogger.print((List<CustomAd>) null));
        IpModelSingleton ip = new IpModelSingleton();
        ip.country = "Germany";
        ip.countryCode = "DE";
        assertEquals("IP: Germany, DE", AwsLogger.print(ip));
        // Printing the IP model also logs the same text under the ServerConfig tag.
        assertEquals("IP: Germany, DE", last(ShadowLog.getLogsForTag("ServerConfig")).msg);
    }

    private static ShadowLog.LogItem last(List<ShadowLog.LogItem> logs) {
        // Expects at least one log item, since an empty list has no last index.
        return logs.get(logs.size() - 1);
    }

    private static void assertColumns(Database db, String table, String... columns) {
        // LIMIT 0 returns no rows but still gives the column names, so empty tables can be checked
        // too.
        Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
        assertEquals(Arrays.asList(columns), Arrays.asList(cursor.getColumnNames()));
        cursor.close();
    }
}
