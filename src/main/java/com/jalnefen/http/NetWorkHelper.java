/*
 * Wraps ConnectivityManager checks: one reports whether any active network is connected, the other
 * whether the Wi-Fi network is connected.
 */
package com.jalnefen.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class NetWorkHelper {

	/**
	 * 是否有可用网络
	 */
	public static boolean checkNetState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A missing NetworkInfo, as when there is no active network, reads as not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 是否连接 WIFI
	 */
	public static boolean isWifiDataEnable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}
}
