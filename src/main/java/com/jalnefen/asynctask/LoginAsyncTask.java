/*
 * The constructor discards both credentials. Since there is no onPostExecute override, the null
 * result from doInBackground reaches no caller.
 */
package com.jalnefen.asynctask;

import android.os.AsyncTask;

// 登录任务占位：不发送请求，始终返回 null
public class LoginAsyncTask extends AsyncTask<String, Void, String> {

	
	public LoginAsyncTask(String username,String password) {
		
	}
	
	@Override
	protected String doInBackground(String... param) {
		return null;
	}
	
}
