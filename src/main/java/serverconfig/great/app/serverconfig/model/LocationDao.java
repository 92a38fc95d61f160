/*
 * Has only createTable, which DaoMaster.createAllTables calls. The LOCATION table therefore holds
 * just an autoincrementing _id column, and DaoMaster and DaoSession register no DAO for it.
 */
package serverconfig.great.app.serverconfig.model;

import org.greenrobot.greendao.database.Database;

/**
 * Creates table "LOCATION", in greenDAO's generated form. Nothing reads or writes its rows yet.
 */
public class LocationDao {

    public static final String TABLENAME = "LOCATION";

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }
}
