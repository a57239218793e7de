/*
 * Static save and read pairs for small app settings. Each setting lives in its own
 * SharedPreferences file, so a key reused across settings, such as "isON", never collides. Every
 * write goes through commit(), which writes to disk before returning; its success result is
 * ignored. Reads return a fixed default when nothing was saved: 0 for ints, and "" or null for
 * strings, depending on the method. Reminder flags, time, order and refresh open with
 * MODE_PRIVATE. Unread counts, message texts, the device token and the remaining entries use
 * MODE_MULTI_PROCESS, which makes the framework reload the file when another process has changed
 * it.
 */
package com.ralrito.logisticsinfo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存取工具
 *
 */
public class SharedPerferencesUtil {
	/**
	 * 货源信息
	 * @param con
	 * @param value
	 */
	public static void saveGoods(Context con, int value) {
		SharedPreferences sp = con.getSharedPreferences("goods_remind", Context.MODE_PRIVATE);
		// commit blocks the caller until the file is written. Asking again for the same file name
		// returns the same cached preferences object.
		sp.edit().putInt("isON", value).commit();
	}
	public static int readGoods(Context con) {
		SharedPreferences sp = con.getSharedPreferences("goods_remind", Context.MODE_PRIVATE);
		// Returns 0 until saveGoods has run at least once.
		return sp.getInt("isON", 0);		
	}
	/**
	 * 承运
	 * @param con
	 * @param value
	 */
	public static void saveCarrier(Context con, int value) {
		SharedPreferences sp = con.getSharedPreferences("carrier_remind", Context.MODE_PRIVATE);
		// Same key as saveGoods but in the file "carrier_remind", so the two flags stay separate.
		sp.edit().putInt("isON", value).commit();
	}
	public static int readCarrier(Context con) {
		SharedPreferences sp = con.getSharedPreferences("carrier_remind", Context.MODE_PRIVATE);
		// Returns 0 when nothing was saved.
		return sp.getInt("isON", 0);		
	}
	/**
	 * 未承运
	 * @param con
	 * @param value
	 */
	public static void saveNoCarrier(Context con, int value) {
		SharedPreferences sp = con.getSharedPreferences("no_carrier_remind", Context.MODE_PRIVATE);
		// Kept in "no_carrier_remind", apart from the carrier flag, even though both use the key
		// "isON".
		sp.edit().putInt("isON", value).commit();
	}
	public static int readNoCarrier(Context con) {
		SharedPreferences sp = con.getSharedPreferences("no_carrier_remind", Context.MODE_PRIVATE);
		// Returns 0 when unset.
		return sp.getInt("isON", 0);		
	}
	/**
	 * 已评价
	 * @param con
	 * @param value
	 */
	public static void saveEvaluate(Context con, int value) {
		SharedPreferences sp = con.getSharedPreferences("evaluate_remind", Context.MODE_PRIVATE);
		// Kept in "evaluate_remind" under the shared key "isON".
		sp.edit().putInt("isON", value).commit();
	}
	public static int readEvaluate(Context con) {
		SharedPreferences sp = con.getSharedPreferences("evaluate_remind", Context.MODE_PRIVATE);
		// Returns 0 when unset.
		return sp.getInt("isON", 0);		
	}
	/**
	 * 消息提醒
	 * @param con
	 * @param value
	 */
	public static void saveMessage(Context con, int value) {
		SharedPreferences sp = con.getSharedPreferences("message_remind", Context.MODE_PRIVATE);
		// Kept in "message_remind"; this file is not the same as the multi-process message files
		// below.
		sp.edit().putInt("isON", value).commit();
	}
	public static int readMessage(Context con) {
		SharedPreferences sp = con.getSharedPreferences("message_remind", Context.MODE_PRIVATE);
		// Returns 0 when unset.
		return sp.getInt("isON", 0);		
	}
	/**
	 * 存储时间
	 * @param con
	 * @param time
	 */
	public static void saveTime(Context con, String time) {
		SharedPreferences sp = con.getSharedPreferences("time", Context.MODE_PRIVATE);
		// The time is stored as whatever string the caller passes; its format is not checked.
		sp.edit().putString("time", time).commit();
	}
	public static String readTime(Context con) {
		SharedPreferences sp = con.getSharedPreferences("time", Context.MODE_PRIVATE);
		// Returns "" when no time was saved, or after clearTime.
		return sp.getString("time", "");		
	}
	public static void clearTime(Context con) {
		SharedPreferences sp = con.getSharedPreferences("time", Context.MODE_PRIVATE);
		// clear() removes every key in the "time" file, and that file holds only this one.
		sp.edit().clear().commit();
	}
	/**
	 * 存储订单号
	 * @param con
	 * @param oredr
	 */
	public static void saveOrder(Context con, String oredr) {
		SharedPreferences sp = con.getSharedPreferences("oredr", Context.MODE_PRIVATE);
		// The file and the key share the spelling "oredr"; readOrder and clearOrder must use the
		// same name.
		sp.edit().putString("oredr", oredr).commit();
	}
	public static String readOrder(Context con) {
		SharedPreferences sp = con.getSharedPreferences("oredr", Context.MODE_PRIVATE);
		// Unlike readTime, an unset order reads as null, so callers must check for null, not for
		// an empty string.
		return sp.getString("oredr", null);		
	}
	public static void clearOrder(Context con) {
		SharedPreferences sp = con.getSharedPreferences("oredr", Context.MODE_PRIVATE);
		// After this call readOrder returns null again.
		sp.edit().clear().commit();
	}
	/**
	 * 自动刷新
	 * @param con
	 * @param r
	 */
	public static void saveRefresh(Context con,int r ) {
		SharedPreferences sp = con.getSharedPreferences("refresh", Context.MODE_PRIVATE);
		// Stored as an int in its own "refresh" file.
		sp.edit().putInt("refresh", r).commit();
	}
	public static int readRefresh(Context con) {
		SharedPreferences sp = con.getSharedPreferences("refresh", Context.MODE_PRIVATE);
		// Returns 0 when never saved.
		return sp.getInt("refresh",0);
	}
	/**
	 * 系统消息未读数
	 * @param con
	 * @param value
	 */
	public static void saveSys(Context con, int value) {
		// MODE_MULTI_PROCESS lets a count written by another process be seen on the next read.
		SharedPreferences sp = con.getSharedPreferences("sys_msg",Context.MODE_MULTI_PROCESS);
		sp.edit().putInt("isON", value).commit();
	}
	public static int readSys(Context con) {
		SharedPreferences sp = con.getSharedPreferences("sys_msg", Context.MODE_MULTI_PROCESS);
		// Returns 0 until a count is saved.
		return sp.getInt("isON", 0);		
	}
	/**
	 * 活动消息未读数
	 * @param con
	 * @param value
	 */
	public static void saveEvent(Context con, int value) {
		SharedPreferences sp = con.getSharedPreferences("event_msg", Context.MODE_MULTI_PROCESS);
		// Unread count for its own "event_msg" file, also opened multi-process.
		sp.edit().putInt("isON", value).commit();
	}
	public static int readEvent(Context con) {
		SharedPreferences sp = con.getSharedPreferences("event_msg", Context.MODE_MULTI_PROCESS);
		// Returns 0 until a count is saved.
		return sp.getInt("isON", 0);		
	}
	/**
	 * 达人消息未读数
	 * @param con
	 * @param value
	 */
	public static void saveHit(Context con, int value) {
		SharedPreferences sp = con.getSharedPreferences("hit_msg", Context.MODE_MULTI_PROCESS);
		// Unread count kept in "hit_msg" under the same "isON" key.
		sp.edit().putInt("isON", value).commit();
	}
	public static int readHit(Context con) {
		SharedPreferences sp = con.getSharedPreferences("hit_msg", Context.MODE_MULTI_PROCESS);
		// Returns 0 until a count is saved.
		return sp.getInt("isON", 0);		
	}
	
	/**
	 * 系统消息
	 * @param con
	 * @param sysTv
	 */
	public static void saveSysTv(Context con, String sysTv) {
		SharedPreferences sp = con.getSharedPreferences("sys_view", Context.MODE_MULTI_PROCESS);
		// Stores the text exactly as given; null is accepted by putString.
		sp.edit().putString("sys_view", sysTv).commit();
	}
	public static String readSysTv(Context con) {
		SharedPreferences sp = con.getSharedPreferences("sys_view", Context.MODE_MULTI_PROCESS);
		// Returns null when nothing was saved.
		return sp.getString("sys_view", null);
	}
	/**
	 * 活动消息
	 * @param con
	 * @param eventTv
	 */
	public static void saveEventTv(Context con, String eventTv) {
		SharedPreferences sp = con.getSharedPreferences("event_view", Context.MODE_MULTI_PROCESS);
		// Kept in "event_view", separate from the system text.
		sp.edit().putString("event_view", eventTv).commit();
	}
	public static String readEventTv(Context con) {
		SharedPreferences sp = con.getSharedPreferences("event_view", Context.MODE_MULTI_PROCESS);
		// Returns null when nothing was saved.
		return sp.getString("event_view", null);
	}
	/**
	 * 达人消息
	 * @param con
	 * @param hitTv
	 */
	public static void saveHitTv(Context con, String hitTv) {
		SharedPreferences sp = con.getSharedPreferences("hit_view", Context.MODE_MULTI_PROCESS);
		// Kept in "hit_view".
		sp.edit().putString("hit_view", hitTv).commit();
	}
	public static String readHitTv(Context con) {
		SharedPreferences sp = con.getSharedPreferences("hit_view", Context.MODE_MULTI_PROCESS);
		// Returns null when nothing was saved.
		return sp.getString("hit_view", null);
	}
	/**
	 * 友盟通知device_token
	 * @param con
	 * @param uMengdevice
	 */
	public static void saveMengdevice(Context con, String uMengdevice) {
		SharedPreferences sp = con.getSharedPreferences("umeng_device", Context.MODE_MULTI_PROCESS);
		// Stores the device token string passed in, with no check on its value.
		sp.edit().putString("umeng_device", uMengdevice).commit();
	}
	/**
	 * 返回uMengdevice
	 * @param con
	 * @return
	 */
	public static String readMengdevice(Context con){
		SharedPreferences sp = con.getSharedPreferences("umeng_device", Context.MODE_MULTI_PROCESS);
		// Returns "" rather than null when no token has been saved.
		return sp.getString("umeng_device", "");
	}
	/**
	 * 是否存在logisticshall文件夹
	 * @param con
	 * @param logisticshall
	 */
	public static void saveLogisticshall(Context con, String logisticshall){
		SharedPreferences sp = con.getSharedPreferences("logisticshall", Context.MODE_MULTI_PROCESS);
		// The value is a string, not a boolean, so callers must compare against the exact text
		// they saved.
		sp.edit().putString("logisticshall", logisticshall).commit();
	}
	/**
	 * 返回logisticshall是否存在
	 * @param con
	 */
	public static String readLogisticshall(Context con){
		SharedPreferences sp = con.getSharedPreferences("logisticshall", Context.MODE_MULTI_PROCESS);
		// Returns "" when unset.
		return sp.getString("logisticshall", "");
	}
	
	/**
	 * 存储图标是否显示
	 * @param con
	 * @param logisticitem
	 */
	public static void saveLogisticItme(Context con, String logisticitem){
		SharedPreferences sp = con.getSharedPreferences("logisticitem", Context.MODE_MULTI_PROCESS);
		// Also a string flag, read back as the same text.
		sp.edit().putString("logisticitem", logisticitem).commit();
	}
	
	/**
	 * 返回图标是否显示
	 * @param con
	 */
	public static String readLogisticItme(Context con){
		SharedPreferences sp = con.getSharedPreferences("logisticitem", Context.MODE_MULTI_PROCESS);
		// Returns "" when unset.
		return sp.getString("logisticitem", "");
	}
	
	/**
	 * 消息分类页面的item,0为系统消息1为活动2为达人
	 * @param con
	 * @param currentItem
	 */
	public static void saveCurrentItem(Context con, int currentItem){
		SharedPreferences sp = con.getSharedPreferences("current_item", Context.MODE_MULTI_PROCESS);
		// Stored multi-process so every process reads the same page index.
		sp.edit().putInt("current_item", currentItem).commit();
	}
	/**
	 * 消息分类页面的item
	 * @param con
	 * @return
	 */
	public static int readCurrentItem(Context con){
		SharedPreferences sp = con.getSharedPreferences("current_item", Context.MODE_MULTI_PROCESS);
		// Returns 0 when nothing was saved.
		return sp.getInt("current_item", 0);
	}
}
