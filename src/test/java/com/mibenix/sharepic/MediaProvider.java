/*
 * A ContentProvider that tests register under the "media" authority, so MediaStore content Uris
 * queried by app code reach it. register installs it and resets the answer, addRow appends rows,
 * and query serves them. The columns and rows are static, so they outlive provider instances and
 * tests, and each test must call register before addRow.
 */
package com.mibenix.sharepic;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Answers MediaStore's "media" authority with the rows a test gives; null when it gives none. */
public class MediaProvider extends ContentProvider {
    /**
     * Null makes query return null, which exercises the app's branch for a missing cursor.
     */
    private static String[] columns;
    /**
     * Only register clears this list. Rows added before a register call are lost.
     */
    private static final List<Object[]> rows = new ArrayList<>();

    /** Registers the provider; each query answers these columns, or null when none are given. */
    public static void register(String... answerColumns) {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        columns = answerColumns.length == 0 ? null : answerColumns;
        rows.clear();
    }

    public static void addRow(Object... row) {
        rows.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (columns == null) {
            return null;
        }
        // Every query builds a fresh cursor over all rows in the order they were added and ignores
        // the projection, selection and sort order. Each row must have as many values as there are
        // columns, or MatrixCursor rejects it.
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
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
