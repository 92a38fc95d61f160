/*
 * greenDAO mapping between WebViewOffer objects and rows of the WEB_VIEW_OFFER table, which has a
 * nullable autoincrement key, a URL, a required count and a location. Writes go through
 * bindValues, which fills statement parameters in column order. Reads go through readEntity, which
 * takes cursor columns at the same order from a given offset. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, so later updates and deletes can
 * find its row.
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
 * DAO for table "WEB_VIEW_OFFER", in greenDAO's generated form.
 */
public class WebViewOfferDao extends AbstractDao<WebViewOffer, Long> {

    public static final String TABLENAME = "WEB_VIEW_OFFER";

    /**
     * Properties of entity WebViewOffer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order of createTable and the cursor offsets in
         * readEntity, so a new column must keep all three in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Times = new Property(2, int.class, "times", false, "TIMES");
        public final static Property Location = new Property(3, String.class, "location", false, "LOCATION");
    }

    public WebViewOfferDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEB_VIEW_OFFER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"TIMES\" INTEGER NOT NULL ," + // 2: times
                "\"LOCATION\" TEXT);"); // 3: location
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WebViewOffer entity) {
        // greenDAO reuses one compiled statement for many entities, so values bound for an earlier
        // entity are cleared first.
        stmt.clearBindings();
        // Statement parameters start at 1 while Properties ordinals start at 0, so parameter n
        // holds the column with ordinal n-1.
        DaoMaster.bindLong(stmt, 1, entity.id);
        DaoMaster.bindString(stmt, 2, entity.url);
        // times is a primitive int for a NOT NULL column, so it is bound directly, with no null
        // case.
        stmt.bindLong(3, entity.times);
        DaoMaster.bindString(stmt, 4, entity.location);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WebViewOffer entity) {
        // Wraps the raw Android statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key, and hasKey then reports that the entity has no key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public WebViewOffer readEntity(Cursor cursor, int offset) {
        WebViewOffer entity = new WebViewOffer();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WebViewOffer entity, int offset) {
        // Offsets are relative, so a cursor whose entity columns begin after other columns can
        // still be read.
        entity.id = readKey(cursor, offset);
        entity.url = cursor.getString(offset + 1);
        entity.times = cursor.getInt(offset + 2);
        entity.location = cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(WebViewOffer entity, long rowId) {
        // The database's row id becomes the entity's key, since the _id column is INTEGER PRIMARY
        // KEY.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(WebViewOffer entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(WebViewOffer entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
