/*
 * Opens the city database file and creates its single city table the first time the file is made.
 */
package cn.elritia.hotel.engine;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	// 构造方法里的四个参数: 1: 上下文环境 2: 数据库文件名(*.db)
	// 3: 游标工厂. 4: 版本号.
	public MySQLiteOpenHelper(Context context) {
		// Version 2 with an empty onUpgrade: an older file keeps its existing schema.
		super(context, "citydatabase.db", null, 2);
	}

	/*
	 * 数据库创建时使用. 首次执行.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is assigned by SQLite; every other column is free text.
		String sql = "CREATE table city(_id integer primary key autoincrement, cid text, cName text, pinyin text, areaid text, abcd text, suoxie text)";
		db.execSQL(sql);
	}

	/*
	 * 数据库版本发生改变时使用，这里不做任何处理.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
