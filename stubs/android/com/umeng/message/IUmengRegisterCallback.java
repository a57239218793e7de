// Stand-in for the Umeng push SDK's IUmengRegisterCallback: told the device token once registered.
package com.umeng.message;

/**
 * 注册成功回调
 */
public interface IUmengRegisterCallback {

	void onRegistered(String registrationId);
}
