/*
 * Keeps messages in one SQLite database with four tables that share a schema: an autoincrement
 * msg_id, plus user_id, msg_type, msg_content and msg_time stored as text. Each public method
 * takes the table name, so callers pick a table with one of the TABLE_*_NAME constants. select
 * returns one user's messages of one type, latest time first. insert adds a row and then calls
 * select only to log the count. delete and update match a single row by msg_id.
 */
package com.ralrito.logisticsinfo.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MessageDB extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "MESSAGE.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * 数据库插表、更新、插入、删除操作
	 */
	public static final String TABLE_ASS_NAME = "msg_ass_table";// 表名
	public static final String TABLE_EVENT_NAME = "msg_event_table";
	public static final String TABLE_HIT_NAME = "msg_hit_table";
	public static final String TABLE_SYS_NAME = "msg_sys_table";
	private static final String C_MSG_ID = "msg_id";// 主键ID
	private static final String C_MSG_CONTENT = "msg_content";// 消息内容
	private static final String C_MSG_TYPE = "msg_type";// 消息类型
	private static final String C_MSG_TIME = "msg_time";// 消息时间
	private static final String C_USER_ID = "user_id";// 用户ID

	public MessageDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SYS_NAME + " ("
				+ "msg_id INTEGER primary key autoincrement, "
				+ "user_id text, "+ "msg_type text," + "msg_content text," + "msg_time text" + ");");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ASS_NAME + " ("
				+ "msg_id INTEGER primary key autoincrement, "
				+ "user_id text, "+ "msg_type text," + "msg_content text," + "msg_time text" + ");");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EVENT_NAME + " ("
				+ "msg_id INTEGER primary key autoincrement, "
				+ "user_id text, "+ "msg_type text," + "msg_content text," + "msg_time text" + ");");
		
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HIT_NAME + " ("
				+ "msg_id INTEGER primary key autoincrement, "
				+ "user_id text, "+ "msg_type text," + "msg_content text," + "msg_time text" + ");");
	}

	/**
	 * Upgrading discards every stored message in all four tables, and onCreate then recreates them
	 * empty.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newversion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SYS_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ASS_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENT_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HIT_NAME);
		onCreate(db);
	}

	public List<MessageMode> select(String tablename, String userId, String type) {

		SQLiteDatabase db = getReadableDatabase();
		String[] columns = new String[] { C_MSG_CONTENT, C_MSG_TIME, C_MSG_ID };
		String[] args = new String[] { userId, type };
		// msg_time is text, so DESC compares strings: "9" sorts before "10", and only times of
		// equal width sort in time order.
		Cursor cursor = db.query(tablename, columns, " user_id = ? and msg_type = ?", args, null, null, C_MSG_TIME + " DESC");

		List<MessageMode> msgVos = new ArrayList<MessageMode>();

		if (null != cursor) {
			while (cursor.moveToNext()) {

				MessageMode msgVo = new MessageMode();

				msgVo.setMsgCon(cursor.getString(cursor.getColumnIndex(C_MSG_CONTENT)));
				msgVo.setMsgTime(cursor.getString(cursor.getColumnIndex(C_MSG_TIME)));
				// msg_id is an integer column read here as a String, so MessageMode carries the id
				// as text, the same form that delete and update take.
				msgVo.setMsgId(cursor.getString(cursor.getColumnIndex(C_MSG_ID)));
				msgVos.add(msgVo);
			}
		}
		cursor.close();
		db.close();
		return msgVos;
	}

	public long insert(String tablename, String msgCon, String msgTyep, String user_id, String msgTime) {

		SQLiteDatabase db = getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put(C_MSG_CONTENT, msgCon);
		cv.put(C_MSG_TYPE, msgTyep);
		cv.put(C_MSG_TIME, msgTime);
		cv.put(C_USER_ID, user_id);

		// insert returns the new row id, or -1 if SQLite rejected the row.
		long row = db.insert(tablename, null, cv);
		// The rows are read back only to log how many messages this user has of this type.
		List<MessageMode> sss = select(tablename, user_id, msgTyep);
		Log.i("aa", "消息条数" + sss.size());
		return row;
	}

	public void delete(String tablename, String messId) {
		SQLiteDatabase db = getWritableDatabase();
		String where = C_MSG_ID + " = ?";
		String[] whereValue = new String[] { messId };

		// If no row has this id, nothing is deleted and no error is raised.
		db.delete(tablename, where, whereValue);

	}

	public void update(String tablename, String messId, String msgCon, String msgTime) {
		SQLiteDatabase db = getWritableDatabase();
		String where = C_MSG_ID + " = ?";
		String[] whereValue = new String[] { messId };

		ContentValues cv = new ContentValues();
		cv.put(C_MSG_CONTENT, msgCon);
		cv.put(C_MSG_TIME, msgTime);

		// Only content and time change; user_id and msg_type keep their stored values.
		db.update(tablename, cv, where, whereValue);

	}

}
