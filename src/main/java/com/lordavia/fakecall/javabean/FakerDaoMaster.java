/*
 * Sets up the greenDAO schema, which here holds only the FAKER_INFO table: it creates and drops
 * that table, registers FakerInfoDao at schema version 1, and hands out FakerDaoSession objects
 * that share its database and DAO config map. The nested open helpers open the SQLite file first.
 * FakerOpenHelper creates the table for a new database, and DevOpenHelper answers any version
 * change by dropping and recreating it, so stored rows do not survive an upgrade.
 */
package com.lordavia.fakecall.javabean;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FakerDaoMaster extends AbstractDaoMaster {
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FakerInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FakerInfoDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw Android SQLiteDatabase in greenDAO's StandardDatabase so both constructors end
     * in the same setup.
     */
    public FakerDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public FakerDaoMaster(Database db) {
        // Version 1 here must match the version FakerOpenHelper passes below; registering the DAO
        // class fills daoConfigMap, which each new session then copies.
        super(db, 1);
        registerDaoClass(FakerInfoDao.class);
    }

    public FakerDaoSession newSession() {
        // The no-argument form picks IdentityScopeType.Session, so entities loaded through one
        // session are cached by key within that session.
        return new FakerDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public FakerDaoSession newSession(IdentityScopeType type) {
        return new FakerDaoSession(db, type, daoConfigMap);
    }

    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends FakerDaoMaster.FakerOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when the table is absent; every stored
            // FakerInfo row is discarded here.
            dropAllTables(db, true);
            // Recreates the table through FakerOpenHelper.onCreate, leaving an empty table at the
            // new version.
            onCreate(db);
        }
    }

    public static abstract class FakerOpenHelper extends DatabaseOpenHelper {
        public FakerOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // ifNotExists is false, so CREATE TABLE fails if FAKER_INFO already exists; onCreate
            // is meant for a freshly created database.
            createAllTables(db, false);
        }
    }
}
