// Stand-in for the Umeng push SDK's IUmengUnregisterCallback: told when the device unregisters.
package com.umeng.message;

/**
 * 取消注册回调
 */
public interface IUmengUnregisterCallback {

	void onUnregistered(String registrationId);
}
