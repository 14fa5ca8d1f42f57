/*
 * Answers MediaStore queries in tests from plain Java state instead of a database. query() returns
 * a MatrixCursor built on the caller's projection: for any uri with an audio segment it is filled
 * from the audio rows, and otherwise it holds one image row. Writes are accepted and ignored.
 */
package com.lordavia.fakecall;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the phone's media store in tests: the audio table holds the rows a test adds, and each row
 * of the images table names the file a test has picked.
 * Register it with Robolectric.buildContentProvider(FakeMediaProvider.class).create(MediaStore.AUTHORITY).
 */
public class FakeMediaProvider extends ContentProvider {
    /**
     * Gives the order that addAudio's values follow; query() pairs row[i] with column i.
     */
    private static final String[] AUDIO_COLUMNS = {Media._ID, Media.DISPLAY_NAME, Media.DATA, Media.ARTIST,
            Media.DURATION, Media.SIZE, Media.IS_MUSIC, Media.IS_RINGTONE, Media.IS_NOTIFICATION};
    private final List<Object[]> audio = new ArrayList<>();
    /** The DATA column of the images table. */
    String imagePath;

    /** Adds an audio row: id, name, path, artist, duration, size, then the music, ringtone and notification flags. */
    public void addAudio(Object... row) {
        // Each row needs all nine values, since query() reads nine of them by index.
        audio.add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Selection, arguments and sort order are ignored: every audio row comes back, in the
        // order it was added.
        MatrixCursor cursor = new MatrixCursor(projection);
        if (uri.getPathSegments().contains("audio")) {
            for (Object[] row : audio) {
                MatrixCursor.RowBuilder builder = cursor.newRow();
                for (int i = 0; i < AUDIO_COLUMNS.length; i++) {
                    // RowBuilder.add by column name skips columns the projection lacks, so callers
                    // may ask for any subset.
                    builder.add(AUDIO_COLUMNS[i], row[i]);
                }
            }
        } else {
            // Any other uri gets exactly one row. imagePath is null until a test sets it, and the
            // row is all null if DATA is not in the projection.
            cursor.newRow().add(MediaStore.Images.Media.DATA, imagePath);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
