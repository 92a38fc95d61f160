/*
 * Maps Offer objects to the OFFER table. createTable defines eight columns, bindValues writes an
 * entity into a statement at 1-based indexes, and readEntity reads a cursor row back starting at
 * offset. Properties, createTable, bindValues and readEntity must keep the same column order.
 * SQLite has no boolean type, so isClicked is stored as an INTEGER of 1 or 0, and shownCount is an
 * INTEGER too. Both columns are NOT NULL, which their primitive fields always meet.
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
 * DAO for table "OFFER", in greenDAO's generated form.
 */
public class OfferDao extends AbstractDao<Offer, Long> {

    public static final String TABLENAME = "OFFER";

    /**
     * Properties of entity Offer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Descr = new Property(3, String.class, "descr", false, "DESCR");
        public final static Property BtnText = new Property(4, String.class, "btnText", false, "BTN_TEXT");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        /**
         * These two properties use primitive types, matching their NOT NULL columns; the ordinal
         * is the offset that readEntity adds.
         */
        public final static Property IsClicked = new Property(6, boolean.class, "isClicked", false, "IS_CLICKED");
        public final static Property ShownCount = new Property(7, int.class, "shownCount", false, "SHOWN_COUNT");
    }

    public OfferDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"OFFER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"TITLE\" TEXT," + // 2: title
                "\"DESCR\" TEXT," + // 3: descr
                "\"BTN_TEXT\" TEXT," + // 4: btnText
                "\"ICON\" TEXT," + // 5: icon
                "\"IS_CLICKED\" INTEGER NOT NULL ," + // 6: isClicked
                "\"SHOWN_COUNT\" INTEGER NOT NULL );"); // 7: shownCount
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Offer entity) {
        // Statements are reused, so old values must be cleared; the nullable fields below are
        // skipped when null and have to read as NULL.
        stmt.clearBindings();
        // A null id leaves NULL, so AUTOINCREMENT chooses the key on insert.
        DaoMaster.bindLong(stmt, 1, entity.id);
        DaoMaster.bindString(stmt, 2, entity.url);
        DaoMaster.bindString(stmt, 3, entity.title);
        DaoMaster.bindString(stmt, 4, entity.descr);
        DaoMaster.bindString(stmt, 5, entity.btnText);
        DaoMaster.bindString(stmt, 6, entity.icon);
        // true is stored as 1 and false as 0.
        stmt.bindLong(7, entity.isClicked ? 1L : 0L);
        // The int widens to long for binding; every int value fits.
        stmt.bindLong(8, entity.shownCount);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Offer entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null id rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Offer readEntity(Cursor cursor, int offset) {
        Offer entity = new Offer();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Offer entity, int offset) {
        entity.id = readKey(cursor, offset);
        entity.url = cursor.getString(offset + 1);
        entity.title = cursor.getString(offset + 2);
        entity.descr = cursor.getString(offset + 3);
        entity.btnText = cursor.getString(offset + 4);
        entity.icon = cursor.getString(offset + 5);
        // Any non-zero value reads as true, so a row holding 2 still counts as clicked.
        entity.isClicked = cursor.getShort(offset + 6) != 0;
        entity.shownCount = cursor.getInt(offset + 7);
    }

    @Override
    protected final Long updateKeyAfterInsert(Offer entity, long rowId) {
        // Writes the assigned row id back, so saving the same object again updates that row
        // instead of inserting a new one.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Offer entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Offer entity) {
        // Returns false while id is null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Updates in place are allowed because the key is written back into the entity after
        // insert.
        return true;
    }
}
