/*
 * Backs ContactsContract queries in tests with two SQLite tables, contacts and data, held in an
 * in-memory database made in onCreate. addContact is the only way in: it writes a contact, its
 * phone row and, optionally, a photo row. query() picks the table from the uri's path. Columns
 * keep the provider's own names: data1 holds the number, data15 the photo bytes, and photo_id
 * links a phone row to its photo row.
 */
package com.lordavia.fakecall;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

/**
 * Plays the phone's contacts provider in tests: contacts, their phone rows and photo rows, kept in an
 * in-memory database and queried with the columns and selections the app hands the real provider.
 * Register it with Robolectric.buildContentProvider(FakeContactsProvider.class).create(ContactsContract.AUTHORITY).
 */
public class FakeContactsProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives a database that lives only in memory and belongs to this instance
        // alone.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                + " data1 TEXT, photo_id INTEGER, data15 BLOB)");
        return true;
    }

    /**
     * Adds a contact with one phone row and, when photo is not null, a photo row that the phone row
     * names as its photo_id. Returns the contact's id.
     */
    public long addContact(String name, String number, byte[] photo) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        long contactId = db.insert("contacts", null, contact);
        ContentValues phone = new ContentValues();
        phone.put("contact_id", contactId);
        phone.put("display_name", name);
        phone.put("data1", number);
        // The photo row goes in first, since the phone row stores its id. For example, in a fresh
        // provider the contact gets 1, the photo row 1 and the phone row 2 with photo_id 1;
        // without a photo, photo_id stays NULL.
        if (photo != null) {
            ContentValues photoRow = new ContentValues();
            photoRow.put("contact_id", contactId);
            photoRow.put("data15", photo);
            phone.put("photo_id", db.insert("data", null, photoRow));
        }
        db.insert("data", null, phone);
        return contactId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every uri needs at least one path segment. A first segment of contacts reads the
        // contacts table, and a contacts/<id> uri ANDs _id = ? onto the caller's selection and
        // appends the id to its arguments; e.g. contacts/7 with a null selection becomes _id = ?
        // with ["7"].
        List<String> path = uri.getPathSegments();
        if (path.get(0).equals("contacts")) {
            if (path.size() > 1) {
                selection = DatabaseUtils.concatenateWhere(selection, "_id = ?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
            }
            return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
        }
        // Any other path reads the data table; a second segment of phones, as in
        // Phone.CONTENT_URI, keeps only rows with a number, which leaves the photo rows out.
        if (path.size() > 1 && path.get(1).equals("phones")) {
            selection = DatabaseUtils.concatenateWhere(selection, "data1 IS NOT NULL");
        }
        // Projection and selection go to SQLite unchanged, so callers must use the column names of
        // these tables.
        return db.query("data", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes through the resolver fail; tests add contacts through addContact only.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
