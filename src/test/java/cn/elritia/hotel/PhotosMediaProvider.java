/*
 * Keeps every inserted row in memory and answers any query with all of those rows, whatever the
 * uri, selection, arguments or sort order. Only insert and query do work: getType returns null,
 * and delete and update change nothing and return 0.
 */
package cn.elritia.hotel;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the platform's media provider (authority "media") in tests: keeps the image rows
 * inserted into MediaStore.Images.Media.EXTERNAL_CONTENT_URI, as a phone's gallery holds them.
 */
public class PhotosMediaProvider extends ContentProvider {
	/**
	 * Rows live as long as this instance; PhotosUploadTest registers a new instance before each
	 * test.
	 */
	private final List<ContentValues> rows = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Copies the values and gives each row a 1-based _id equal to its position, so the third
		// insert gets _id 3 and a uri ending in /3.
		ContentValues row = new ContentValues(values);
		row.put("_id", rows.size() + 1);
		rows.add(row);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Columns follow the caller's projection, which must not be null here; a column a row
		// lacks comes back as null.
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
