/*
 * Answers MediaStore calls in tests from an in-memory list. add and insert store a row and return
 * a URI whose id is the row's 1-based position. query and openFile find a row by that id; query
 * returns the requested columns, and openFile opens the file at the row's _data path.
 */
package com.zalrinix.zaoyao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** Test stand-in for the device's MediaStore provider: rows in memory, files on disk. */
public class MediaProvider extends ContentProvider {
	final List<ContentValues> rows = new ArrayList<>();
	/**
	 * When this is set, insert stores nothing and returns null; PhotoJobsTest uses it to make
	 * saving a photo fail.
	 */
	boolean full;

	@Override
	public boolean onCreate() {
		return true;
	}

	public Uri add(String path) {
		ContentValues values = new ContentValues();
		values.put("_data", path);
		return insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (full) {
			return null;
		}
		rows.add(values);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		// Ids start at 1, so id 1 maps to index 0. A column the row lacks comes back as null.
		ContentValues row = rows.get((int) ContentUris.parseId(uri) - 1);
		MatrixCursor cursor = new MatrixCursor(projection);
		Object[] values = new Object[projection.length];
		for (int i = 0; i < projection.length; i++) {
			values[i] = row.get(projection[i]);
		}
		cursor.addRow(values);
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The file is opened read-only whatever mode the caller asks for.
		File file = new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString("_data"));
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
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
