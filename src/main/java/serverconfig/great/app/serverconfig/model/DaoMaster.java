/*
 * The entry point of the greenDAO schema: it creates the tables, holds a DaoConfig for each
 * registered DAO and makes DaoSessions from those configs. AwsApp opens the database, wraps it in
 * a DaoMaster and calls newSession once. On a new database, OpenHelper.onCreate builds every
 * table.
 */
package serverconfig.great.app.serverconfig.model;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 14): knows all DAOs, in greenDAO's generated form.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; an installed database with a lower
     * version goes through the helper's upgrade path.
     */
    public static final int SCHEMA_VERSION = 14;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CustomAdDao.createTable(db, ifNotExists);
        OfferDao.createTable(db, ifNotExists);
        WebViewOfferDao.createTable(db, ifNotExists);
        LocationDao.createTable(db, ifNotExists);
    }

    /**
     * Each registerDaoClass builds a DaoConfig that newSession later hands to the session, which
     * clones it for its own DAO.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CustomAdDao.class);
        registerDaoClass(OfferDao.class);
        registerDaoClass(WebViewOfferDao.class);
    }

    public DaoSession newSession() {
        // With a session identity scope, loading the same row twice in one session returns the
        // same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Binds a nullable column: a null value stays unbound, which is NULL. */
    static void bindString(DatabaseStatement stmt, int index, String value) {
        // A skipped bind reads as NULL only because bindValues clears the statement's bindings
        // first.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    static void bindLong(DatabaseStatement stmt, int index, Long value) {
        if (value != null) {
            stmt.bindLong(index, value);
        }
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Every helper built from this class opens its database with SCHEMA_VERSION.
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
