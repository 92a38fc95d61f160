/*
 * Maps CustomAd objects to and from the CUSTOM_AD table for greenDAO. createTable defines the
 * columns, bindValues writes an entity into an insert or update statement, and readEntity fills
 * one back from a cursor row. All three must keep the column order of Properties, with id at 0.
 * Statement binding is 1-based, so the property at ordinal n is bound at index n + 1: for example,
 * category at ordinal 5 is bound at 6. The key is the row id, which SQLite assigns on insert and
 * which is then copied back into the entity.
 */
package serverconfig.great.app.serverconfig.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CUSTOM_AD", in greenDAO's generated form.
 */
public class CustomAdDao extends AbstractDao<CustomAd, Long> {

    public static final String TABLENAME = "CUSTOM_AD";

    /**
     * Properties of entity CustomAd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal is the cursor offset that readEntity adds.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Descr = new Property(3, String.class, "descr", false, "DESCR");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Category = new Property(5, String.class, "category", false, "CATEGORY");
        public final static Property TitleRu = new Property(6, String.class, "titleRu", false, "TITLE_RU");
        public final static Property DescrRu = new Property(7, String.class, "descrRu", false, "DESCR_RU");
        public final static Property Subcategory = new Property(8, String.class, "subcategory", false, "SUBCATEGORY");
    }

    public CustomAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails on a table that already exists;
        // DaoMaster.OpenHelper.onCreate passes false on a new database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_AD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"TITLE\" TEXT," + // 2: title
                "\"DESCR\" TEXT," + // 3: descr
                "\"ICON\" TEXT," + // 4: icon
                "\"CATEGORY\" TEXT NOT NULL ," + // 5: category
                "\"TITLE_RU\" TEXT NOT NULL ," + // 6: titleRu
                "\"DESCR_RU\" TEXT NOT NULL ," + // 7: descrRu
                "\"SUBCATEGORY\" TEXT);"); // 8: subcategory
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomAd entity) {
        // greenDAO reuses statements, and a parameter skipped below because its field is null
        // would otherwise keep the previous entity's value.
        stmt.clearBindings();
        // A null id leaves NULL, so AUTOINCREMENT picks a new key on insert.
        DaoMaster.bindLong(stmt, 1, entity.id);
        DaoMaster.bindString(stmt, 2, entity.packageName);
        DaoMaster.bindString(stmt, 3, entity.title);
        DaoMaster.bindString(stmt, 4, entity.descr);
        DaoMaster.bindString(stmt, 5, entity.icon);
        // Bound directly, not through DaoMaster.bindString, because these columns are NOT NULL;
        // Android's bindString throws on null, which is why CustomAd gives these fields empty
        // defaults.
        stmt.bindString(6, entity.category);
        stmt.bindString(7, entity.titleRu);
        stmt.bindString(8, entity.descrRu);
        DaoMaster.bindString(stmt, 9, entity.subcategory);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomAd entity) {
        // Wraps the raw Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor; its other columns follow
        // at offset + 1 to offset + 8.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CustomAd readEntity(Cursor cursor, int offset) {
        CustomAd entity = new CustomAd();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomAd entity, int offset) {
        entity.id = readKey(cursor, offset);
        entity.packageName = cursor.getString(offset + 1);
        entity.title = cursor.getString(offset + 2);
        entity.descr = cursor.getString(offset + 3);
        entity.icon = cursor.getString(offset + 4);
        // These three columns are NOT NULL, so a stored row never gives null for them.
        entity.category = cursor.getString(offset + 5);
        entity.titleRu = cursor.getString(offset + 6);
        entity.descrRu = cursor.getString(offset + 7);
        entity.subcategory = cursor.getString(offset + 8);
    }

    @Override
    protected final Long updateKeyAfterInsert(CustomAd entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a later update or delete of the
        // same object finds its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CustomAd entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(CustomAd entity) {
        // Returns false while id is null, as for an entity that has not been inserted.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be updated in place because insert writes the key back into them.
        return true;
    }
}
