/*
 * Keeps the frequent guests of a user who is not logged in, in a local SQLite table "people". Each
 * row has an auto-numbered id, a required name and an optional phone. db creates one helper on
 * first use and returns its writable database, and each query or change method runs one statement
 * on it. saveContact combines update with add, so a guest used in an order is stored with their
 * latest phone number.
 */
package cn.galletra.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.galletra.application.GalletraApplication;
import cn.galletra.manager.bean.LocationUsualPeopleBean;

import java.util.ArrayList;

public class UserManager {

	protected final GalletraApplication application;

	public UserManager(GalletraApplication application) {
		this.application = application;
	}

	// ---- 未登录时本机保存的常用入住人（SQLite） ----
	private SQLiteOpenHelper peopleDb;

	/**
	 * Synchronized so that two threads cannot each build a helper. On the first open,
	 * getWritableDatabase creates the table through onCreate.
	 */
	private synchronized SQLiteDatabase db() {
		if (peopleDb == null) {
			peopleDb = new SQLiteOpenHelper(application, "usual_people.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE people (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, phone TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return peopleDb.getWritableDatabase();
	}

	public ArrayList<LocationUsualPeopleBean> getAll() {
		ArrayList<LocationUsualPeopleBean> list = new ArrayList<LocationUsualPeopleBean>();
		// Rows come back ordered by _id; AUTOINCREMENT ids only grow, so this is the order in
		// which rows were inserted.
		Cursor c = db().query("people", new String[] { "_id", "name", "phone" }, null, null, null, null, "_id");
		while (c.moveToNext()) {
			list.add(new LocationUsualPeopleBean(c.getInt(0), c.getString(1), c.getString(2)));
		}
		c.close();
		return list;
	}

	public boolean isUsualPeopleEmpty() {
		return getAll().isEmpty();
	}

	public boolean exists(String name) {
		// Exact match on name using SQLite's default binary comparison, so it is case-sensitive;
		// true when at least one row matches.
		Cursor c = db().query("people", new String[] { "_id" }, "name = ?", new String[] { name }, null, null, null);
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}

	public boolean add(String name, String phone) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("phone", phone);
		// insert returns -1 on failure, for example when a null name meets the NOT NULL column.
		return db().insert("people", null, values) != -1;
	}

	public boolean delete(int id) {
		// True only if a row with that id existed and was removed.
		return db().delete("people", "_id = ?", new String[] { String.valueOf(id) }) > 0;
	}

	public void update(int id, String name, String phone) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("phone", phone);
		db().update("people", values, "_id = ?", new String[] { String.valueOf(id) });
	}

	/** 下单的入住人：同名的更新手机号，否则新增 */
	public void saveContact(String name, String mobile) {
		ContentValues values = new ContentValues();
		values.put("phone", mobile);
		// update returns the number of rows it changed. 0 means no row has this name, so a new row
		// is added. If several rows share the name, all of them get the new phone.
		if (db().update("people", values, "name = ?", new String[] { name }) == 0) {
			add(name, mobile);
		}
	}
}
