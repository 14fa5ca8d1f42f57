/*
 * Maps FakerInfo objects to rows of the SQLite table FAKER_INFO through greenDAO's AbstractDao,
 * with a Long key in column _id. The two bindValues methods write an entity's twelve fields into
 * statement parameters 1 to 12. The two readEntity methods read them back from cursor columns
 * offset+0 to offset+11, and updateKeyAfterInsert stores the new row id on the entity. Column
 * order in createTable, parameter numbers in bindValues, cursor offsets in readEntity and ordinals
 * in Properties all describe one layout, so changing a column means changing all four together.
 */
package com.lordavia.fakecall.javabean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

public class FakerInfoDao extends AbstractDao<FakerInfo, Long> {

    public static final String TABLENAME = "FAKER_INFO";

    public FakerInfoDao(DaoConfig config, FakerDaoSession session) {
        super(config, session);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS so the call does nothing when the table is already there;
        // FakerDaoMaster's onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with a NULL id gets a new row id
        // that SQLite does not reuse. The boolean and int columns are NOT NULL because their Java
        // types are primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"FAKER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADMINNAME\" TEXT," + // 1: adminName
                "\"ADMINPHONENUM\" TEXT," + // 2: adminPhoneNum
                "\"PHOTOS_FLAG\" INTEGER NOT NULL ," + // 3: photosFlag
                "\"CONTACT_PHOTO_ID\" TEXT," + // 4: contactPhotoId
                "\"ADMINPICPATH\" TEXT," + // 5: adminPicPath
                "\"PLAYMUSICFLAG\" INTEGER NOT NULL ," + // 6: playMusicFlag
                "\"MUSICPATH\" TEXT," + // 7: musicPath
                "\"PLAYVIRFLAG\" INTEGER NOT NULL ," + // 8: playVirFlag
                "\"VIRPOSITON\" INTEGER NOT NULL ," + // 9: virPosition
                "\"DEVICENAMEPOSITON\" INTEGER NOT NULL ," + // 10: deviceNamePosition
                "\"TIME\" TEXT);"); // 11: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAKER_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement where parameter n is column n-1 of createTable; for
     * example musicPath goes to parameter 8, the MUSICPATH column.
     */
    protected final void bindValues(DatabaseStatement stmt, FakerInfo entity) {
        // Clears earlier bindings first because null fields are skipped rather than bound, and a
        // skipped parameter must read as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, that is NULL, which lets the AUTOINCREMENT key
        // choose the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String adminName = entity.getAdminName();
        if (adminName != null) {
            stmt.bindString(2, adminName);
        }

        String adminPhoneNum = entity.getAdminPhoneNum();
        if (adminPhoneNum != null) {
            stmt.bindString(3, adminPhoneNum);
        }
        // Booleans are always bound, as 1 or 0, to fill their NOT NULL integer columns.
        stmt.bindLong(4, entity.isPhotosFlag() ? 1L: 0L);

        String contactPhotoId = entity.getContactPhotoId();
        if (contactPhotoId != null) {
            stmt.bindString(5, contactPhotoId);
        }

        String adminPicPath = entity.getAdminPicPath();
        if (adminPicPath != null) {
            stmt.bindString(6, adminPicPath);
        }
        stmt.bindLong(7, entity.isPlayMusicFlag() ? 1L: 0L);

        String musicPath = entity.getMusicPath();
        if (musicPath != null) {
            stmt.bindString(8, musicPath);
        }
        stmt.bindLong(9, entity.isPlayVirFlag() ? 1L: 0L);
        // The two positions are primitives, so they are always bound, widened to long.
        stmt.bindLong(10, entity.getVirPosition());
        stmt.bindLong(11, entity.getDeviceNamePosition());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(12, time);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement version does, for callers that hand over a raw
     * SQLiteStatement; keep the two in step.
     */
    protected final void bindValues(SQLiteStatement stmt, FakerInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String adminName = entity.getAdminName();
        if (adminName != null) {
            stmt.bindString(2, adminName);
        }

        String adminPhoneNum = entity.getAdminPhoneNum();
        if (adminPhoneNum != null) {
            stmt.bindString(3, adminPhoneNum);
        }
        stmt.bindLong(4, entity.isPhotosFlag() ? 1L: 0L);

        String contactPhotoId = entity.getContactPhotoId();
        if (contactPhotoId != null) {
            stmt.bindString(5, contactPhotoId);
        }

        String adminPicPath = entity.getAdminPicPath();
        if (adminPicPath != null) {
            stmt.bindString(6, adminPicPath);
        }
        stmt.bindLong(7, entity.isPlayMusicFlag() ? 1L: 0L);

        String musicPath = entity.getMusicPath();
        if (musicPath != null) {
            stmt.bindString(8, musicPath);
        }
        stmt.bindLong(9, entity.isPlayVirFlag() ? 1L: 0L);
        stmt.bindLong(10, entity.getVirPosition());
        stmt.bindLong(11, entity.getDeviceNamePosition());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(12, time);
        }
    }

    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset+0; a NULL _id is returned as null rather than read as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from twelve consecutive columns starting at offset, so these columns
     * need not begin at column 0. Text columns become null on SQL NULL, any non-zero flag value
     * reads as true, and the NOT NULL int columns are read directly.
     */
    public FakerInfo readEntity(Cursor cursor, int offset) {
        FakerInfo entity = new FakerInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adminName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adminPhoneNum
                cursor.getShort(offset + 3) != 0, // photosFlag
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contactPhotoId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // adminPicPath
                cursor.getShort(offset + 6) != 0, // playMusicFlag
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // musicPath
                cursor.getShort(offset + 8) != 0, // playVirFlag
                cursor.getInt(offset + 9), // virPosition
                cursor.getInt(offset + 10), // deviceNamePosition
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // time
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(FakerInfo entity, long rowId) {
        // Receives the row id SQLite assigned and writes it onto the caller's object; for example,
        // the first insert into a new table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, FakerInfo entity, int offset) {
        // Overwrites every field of an existing object in place, using the same column order as
        // the other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdminName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdminPhoneNum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhotosFlag(cursor.getShort(offset + 3) != 0);
        entity.setContactPhotoId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAdminPicPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlayMusicFlag(cursor.getShort(offset + 6) != 0);
        entity.setMusicPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlayVirFlag(cursor.getShort(offset + 8) != 0);
        entity.setVirPosition(cursor.getInt(offset + 9));
        entity.setDeviceNamePosition(cursor.getInt(offset + 10));
        entity.setTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public Long getKey(FakerInfo entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FakerInfo entity) {
        // Unlike getKey, this throws on a null entity; a null id means the entity has not been
        // stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity FakerInfo. */
    public static class Properties {
        /**
         * Each entry gives ordinal, Java type, property name, primary-key flag and column name.
         * Ordinals 0 to 11 must match the cursor offsets and bind positions above, and only Id is
         * marked as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdminName = new Property(1, String.class, "adminname", false, "ADMINNAME");
        public final static Property AdminPhoneNum = new Property(2, String.class, "adminphonenum", false, "ADMINPHONENUM");
        public final static Property PhotosFlag = new Property(3, boolean.class, "photos_flag", false, "PHOTOS_FLAG");
        public final static Property ContactPhotoId = new Property(4, String.class, "contact_photo_id", false, "CONTACT_PHOTO_ID");
        public final static Property AdminPicPath = new Property(5, String.class, "adminpicpath", false, "ADMINPICPATH");
        public final static Property PlayMusicFlag = new Property(6, boolean.class, "playmusicflag", false, "PLAYMUSICFLAG");
        public final static Property MusicPath = new Property(7, String.class, "musicpath", false, "MUSICPATH");
        public final static Property PlayVirFlag = new Property(8, boolean.class, "playvirflag", false, "PLAYVIRFLAG");
        public final static Property VirPosition = new Property(9, int.class, "virpositon", false, "VIRPOSITON");
        public final static Property DeviceNamePosition = new Property(10, int.class, "devicenamepositon", false, "DEVICENAMEPOSITON");
        public final static Property Time = new Property(11, String.class, "time", false, "TIME");
    }

}
