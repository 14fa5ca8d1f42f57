package com.lordavia.fakecall.javabean;

import a.a.a.g;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * Maps FakerInfo to FAKER_INFO. The column order in createTable, bindValues, readEntity and
 * Properties must stay in step.
 */
public class FakerInfoDao extends a.a.a.a_2 {

    public static final String TABLENAME = "FAKER_INFO";

    // Untyped overrides of the base class, delegating to the typed methods below
    @Override
    protected Object a(Object entity, long rowId) {
        return attachKey((FakerInfo) entity, rowId);
    }

    @Override
    protected void a(a.a.a.a.c stmt, Object entity) {
        bindValues(stmt, (FakerInfo) entity);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (FakerInfo) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    public FakerInfoDao(a.a.a.c.a_2 config, FakerDaoSession session) {
        super(config, session);
    }

    /** Creates the underlying database table. */
    public static void createTable(a.a.a.a.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns are exactly the boolean and int fields, which bindValues always
        // supplies.
        db.a("CREATE TABLE " + constraint + "\"FAKER_INFO\" (" +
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
    public static void dropTable(a.a.a.a.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAKER_INFO\"";
        db.a(sql);
    }

    protected final void bindValues(a.a.a.a.c stmt, FakerInfo entity) {
        stmt.b();

        // Parameter indices are 1-based, so column n of createTable binds at index n+1.
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }

        String adminName = entity.getAdminName();
        if (adminName != null) {
            stmt.a(2, adminName);
        }

        String adminPhoneNum = entity.getAdminPhoneNum();
        if (adminPhoneNum != null) {
            stmt.a(3, adminPhoneNum);
        }
        // Booleans are stored as 1 or 0, and readEntity treats any non-zero value as true.
        stmt.a(4, entity.getPhotosFlag() ? 1L: 0L);

        String contactPhotoId = entity.getContactPhotoId();
        if (contactPhotoId != null) {
            stmt.a(5, contactPhotoId);
        }

        String adminPicPath = entity.getAdminPicPath();
        if (adminPicPath != null) {
            stmt.a(6, adminPicPath);
        }
        stmt.a(7, entity.getPlayMusicFlag() ? 1L: 0L);

        String musicPath = entity.getMusicPath();
        if (musicPath != null) {
            stmt.a(8, musicPath);
        }
        stmt.a(9, entity.getPlayVirFlag() ? 1L: 0L);
        stmt.a(10, entity.getVirPosition());
        stmt.a(11, entity.getDeviceNamePosition());

        String time = entity.getTime();
        if (time != null) {
            stmt.a(12, time);
        }
    }

    protected final void bindValues(SQLiteStatement stmt, FakerInfo entity) {
        // Null fields are skipped, not bound, so clearing first stops a reused statement from
        // keeping the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, i.e. NULL, so SQLite assigns the AUTOINCREMENT
        // key.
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
        stmt.bindLong(4, entity.getPhotosFlag() ? 1L: 0L);

        String contactPhotoId = entity.getContactPhotoId();
        if (contactPhotoId != null) {
            stmt.bindString(5, contactPhotoId);
        }

        String adminPicPath = entity.getAdminPicPath();
        if (adminPicPath != null) {
            stmt.bindString(6, adminPicPath);
        }
        stmt.bindLong(7, entity.getPlayMusicFlag() ? 1L: 0L);

        String musicPath = entity.getMusicPath();
        if (musicPath != null) {
            stmt.bindString(8, musicPath);
        }
        stmt.bindLong(9, entity.getPlayVirFlag() ? 1L: 0L);
        stmt.bindLong(10, entity.getVirPosition());
        stmt.bindLong(11, entity.getDeviceNamePosition());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(12, time);
        }
    }

    /**
     * offset is the cursor column where this entity's columns begin, and the id is the first of
     * them.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads columns in createTable order from offset. A NULL text column becomes null, while the
     * flag and int columns are read directly.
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

    /**
     * Stores rowId as the entity's id and returns the same value as the key.
     */
    protected final Long attachKey(FakerInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /** Properties of entity FakerInfo. */
    public static class Properties {
        /**
         * The leading numbers follow the createTable column order, and the last strings repeat its
         * column names, spellings included.
         */
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g AdminName = new g(1, String.class, "adminname", false, "ADMINNAME");
        public final static g AdminPhoneNum = new g(2, String.class, "adminphonenum", false, "ADMINPHONENUM");
        public final static g PhotosFlag = new g(3, boolean.class, "photos_flag", false, "PHOTOS_FLAG");
        public final static g ContactPhotoId = new g(4, String.class, "contact_photo_id", false, "CONTACT_PHOTO_ID");
        public final static g AdminPicPath = new g(5, String.class, "adminpicpath", false, "ADMINPICPATH");
        public final static g PlayMusicFlag = new g(6, boolean.class, "playmusicflag", false, "PLAYMUSICFLAG");
        public final static g MusicPath = new g(7, String.class, "musicpath", false, "MUSICPATH");
        public final static g PlayVirFlag = new g(8, boolean.class, "playvirflag", false, "PLAYVIRFLAG");
        public final static g VirPosition = new g(9, int.class, "virpositon", false, "VIRPOSITON");
        public final static g DeviceNamePosition = new g(10, int.class, "devicenamepositon", false, "DEVICENAMEPOSITON");
        public final static g Time = new g(11, String.class, "time", false, "TIME");
    }

}
