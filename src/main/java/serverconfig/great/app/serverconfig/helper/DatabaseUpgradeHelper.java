/*
 * Migrates the greenDAO SQLite schema from an older version to the current one. onUpgrade builds
 * the list of steps, sorts it by version number, and runs in ascending order each step whose
 * version is above the database's old version. newVersion is not consulted. A step either adds
 * columns to an existing table, creates a whole table, or does nothing; the empty ones keep one
 * step per version from 2 to 14. For example, upgrading from version 8 runs steps 9 through 14 in
 * turn.
 */
package serverconfig.great.app.serverconfig.helper;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.database.Database;

import serverconfig.great.app.serverconfig.model.CustomAdDao;
import serverconfig.great.app.serverconfig.model.DaoMaster;
import serverconfig.great.app.serverconfig.model.LocationDao;
import serverconfig.great.app.serverconfig.model.OfferDao;
import serverconfig.great.app.serverconfig.model.WebViewOfferDao;

public class DatabaseUpgradeHelper extends DaoMaster.OpenHelper {

    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // A step whose version equals oldVersion is skipped, because the database already has that
        // change. For example, oldVersion 13 runs only step 14.
        for (UpgradeStep upgradeStep : getUpgradeSteps()) {
            if (oldVersion < upgradeStep.getVersion()){
                upgradeStep.upgrade(db);
            }
        }
    }

    /**
     * The list is built fresh on each call. The order of the add calls does not matter, because
     * the list is sorted below.
     */
    private List<UpgradeStep> getUpgradeSteps() {
        List<UpgradeStep> upgradeSteps = new ArrayList<UpgradeStep>();

        /***************************
         *Manage database versions
         ***************************/

        upgradeSteps.add(new Migration2());
        upgradeSteps.add(new AddCustomAdCategory());
        upgradeSteps.add(new Migration4());
        upgradeSteps.add(new CreateOfferTable());
        upgradeSteps.add(new AddCustomAdRuColumns());
        upgradeSteps.add(new Migration7());
        upgradeSteps.add(new Migration8());
        upgradeSteps.add(new CreateWebViewOfferTable());
        upgradeSteps.add(new CreateLocationTable());
        upgradeSteps.add(new Migration11());
        upgradeSteps.add(new Migration12());
        upgradeSteps.add(new AddCustomAdSubcategory());
        upgradeSteps.add(new AddWebViewOfferLocation());

        /*****************************
         * End manage database versions
         *****************************/

        Collections.sort(upgradeSteps, new Comparator<UpgradeStep>() {
            @Override
            public int compare(UpgradeStep upgradeStep1, UpgradeStep upgradeStep2) {
                return upgradeStep1.getVersion().compareTo(upgradeStep2.getVersion());
            }
        });

        return upgradeSteps;
    }

    /**
     * Each step reports the schema version it brings the database to and applies its change to the
     * open database.
     */
    private interface UpgradeStep {
        Integer getVersion();

        void upgrade(Database db);
    }


    /***************************
     *Add new Upgrade classes here
     ***************************/

    private static class AddWebViewOfferLocation implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 14;
        }

        @Override
        public void upgrade(Database db) {
            // The version 9 step creates the table whole, with this column already in it
            Cursor cursor = db.rawQuery("SELECT * FROM WEB_VIEW_OFFER LIMIT 0", null);
            boolean hasLocation = cursor.getColumnIndex(WebViewOfferDao.Properties.Location.columnName) >= 0;
            cursor.close();
            // Without this check, a database upgraded from version 8 or below would hit a
            // duplicate-column error here, because step 9 already created the column.
            if (!hasLocation) {
                // add new column
                db.execSQL("" +
                        "ALTER TABLE WEB_VIEW_OFFER " +
                        "ADD COLUMN " + WebViewOfferDao.Properties.Location.columnName + "  TEXT DEFAULT''" +
                        "");
            }
        }
    }

    /**
     * Adds a nullable subcategory column, and existing rows receive the empty-string default.
     */
    private static class AddCustomAdSubcategory implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 13;
        }

        @Override
        public void upgrade(Database db) {
            // add new column
            db.execSQL("" +
                    "ALTER TABLE CUSTOM_AD " +
                    "ADD COLUMN " + CustomAdDao.Properties.Subcategory.columnName + "  TEXT DEFAULT''" +
                    "");
        }
    }

    /**
     * Carries no schema change and only keeps the version sequence unbroken, like the other empty
     * steps.
     */
    private static class Migration12 implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 12;
        }

        @Override
        public void upgrade(Database db) {
        }
    }

    private static class Migration11 implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 11;
        }

        @Override
        public void upgrade(Database db) {
        }
    }

    private static class CreateLocationTable implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 10;
        }

        @Override
        public void upgrade(Database db) {
            // Passing true makes greenDAO create the table only if it does not already exist, so
            // rerunning the step leaves an existing table as it is.
            LocationDao.createTable(db, true);
        }
    }

    private static class CreateWebViewOfferTable implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 9;
        }

        @Override
        public void upgrade(Database db) {
            WebViewOfferDao.createTable(db, true);
        }
    }

    private static class Migration8 implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 8;
        }

        @Override
        public void upgrade(Database db) {
        }
    }

    private static class Migration7 implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 7;
        }

        @Override
        public void upgrade(Database db) {
        }
    }


    private static class AddCustomAdRuColumns implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 6;
        }

        @Override
        public void upgrade(Database db) {
            // add new column
            db.execSQL("" +
                    "ALTER TABLE CUSTOM_AD " +
                    "ADD COLUMN " + CustomAdDao.Properties.TitleRu.columnName + " TEXT NOT NULL DEFAULT''" +
                    "");
            // add new column
            db.execSQL("" +
                    "ALTER TABLE CUSTOM_AD " +
                    "ADD COLUMN " + CustomAdDao.Properties.DescrRu.columnName + " TEXT NOT NULL DEFAULT''" +
                    "");
        }
    }

    private static class CreateOfferTable implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 5;
        }

        @Override
        public void upgrade(Database db) {
            OfferDao.createTable(db, true);
        }
    }

    private static class Migration4 implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 4;
        }

        @Override
        public void upgrade(Database db) {
        }
    }

    private static class AddCustomAdCategory implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 3;
        }

        @Override
        public void upgrade(Database db) {
            // add new column
            db.execSQL("" +
                    "ALTER TABLE CUSTOM_AD " +
                    "ADD COLUMN " + CustomAdDao.Properties.Category.columnName + " TEXT NOT NULL DEFAULT''" +
                    "");
        }
    }

    private static class Migration2 implements UpgradeStep {
        @Override
        public Integer getVersion() {
            return 2;
        }

        @Override
        public void upgrade(Database db) {
        }
    }
    /*****************************
     * End manage database version
     *****************************/
}
