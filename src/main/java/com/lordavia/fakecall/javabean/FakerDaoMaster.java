package com.lordavia.fakecall.javabean;

import a.a.a.b_2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class FakerDaoMaster extends b_2 {
    /** Creates underlying database table using DAOs. */
    public static void createAllTables(a.a.a.a.a_2 db, boolean ifNotExists) {
        FakerInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(a.a.a.a.a_2 db, boolean ifExists) {
        FakerInfoDao.dropTable(db, ifExists);
    }

    public FakerDaoMaster(SQLiteDatabase db) {
        this(new a.a.a.a.d(db));
    }

    public FakerDaoMaster(a.a.a.a.a_2 db) {
        // Schema version 1 here must match the version passed in FakerOpenHelper.
        super(db, 1);
        a(FakerInfoDao.class);
    }

    public FakerDaoSession newSession() {
        return new FakerDaoSession(a_5, a.a.a.b.d.Session, c);
    }

    /** Drops all tables on upgrade and recreates them. */
    public static class DevOpenHelper extends FakerDaoMaster.FakerOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void a(a.a.a.a.a_2 db, int oldVersion, int newVersion) {
            // Upgrading drops FAKER_INFO and recreates it empty, so every stored FakerInfo row is
            // lost. No migration is attempted.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            a(db);
        }
    }

    public static abstract class FakerOpenHelper extends a.a.a.a.b {
        public FakerOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void a(a.a.a.a.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            createAllTables(db, false);
        }
    }
}
