/*
 * Re-sends the saved login in the background each time the service is started. onStart reads the
 * user name and password from the private "LoginState" preferences. If a name is stored, it posts
 * both to Urls.Login_URL on a new thread. onBind returns null, so the service can only be started,
 * not bound.
 */
package com.jalnefen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.jalnefen.config.Urls;
import com.jalnefen.http.CustomhttpPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ActionService extends Service {
	private static int num = 0;
	private Context ctx;
	SharedPreferences LoginState;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		ctx = getApplicationContext();
		LoginState = ctx.getSharedPreferences("LoginState", Context.MODE_PRIVATE);
		// Skipped when no user name is stored; an absent password is still sent as an empty
		// string.
		if(!LoginState.getString("UserName", "").equals("")){
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			postparams.add(new BasicNameValuePair("username", LoginState.getString("UserName", "")));
			postparams.add(new BasicNameValuePair("password", LoginState.getString("Password", "")));
			// The post runs off the main thread and its result is ignored.
			new Thread() {
				public void run() {
					CustomhttpPost.PostOP(Urls.Login_URL, postparams, null);
				}
			}.start();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
}
