/*
 * Hosts four fragments from one layout and switches between them by hiding all four and showing
 * one, with the start index taken from the launching intent. It also schedules a repeating wake-up
 * alarm that starts ActionService, and checks for an app update when isWifiDataEnable reports
 * true. The Back key has to be pressed twice within two seconds to exit. On exit it clears stored
 * login values according to saved preferences, cancels the alarm and finishes. The update callback
 * drives a progress dialog that exists only after the user accepts an update, then installs or
 * offers a retry.
 */
package com.jalnefen.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Global;
import com.jalnefen.http.NetWorkHelper;
import com.jalnefen.service.ActionService;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.util.DialogHelper;
import com.jalnefen.util.DrawerView;
import com.jalnefen.util.FragmentIndicator;
import com.jalnefen.util.UpdateManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class MainActivity extends FragmentActivity{
	private UpdateManager updateMan;
	private ProgressDialog updateProgressDialog;
	private long mExitTime;
	private boolean auto_login,remeb,oaauto_login;
	public static Fragment[] mFragments;
	public static SlidingMenu side_drawer;
	AlarmManager am;
	Intent intentservice;
	PendingIntent pi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The "xuanze" extra picks the fragment shown first and defaults to 0. It indexes
		// mFragments directly, so it must be 0 to 3.
		int i = getIntent().getIntExtra("xuanze", 0);
		initcontral();
		setFragmentIndicator(i);
		long now =System.currentTimeMillis();
		am=(AlarmManager) getSystemService(ALARM_SERVICE);
		intentservice = new Intent(this, ActionService.class);  
        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and makes a new one. The
        // one kept in pi is the one cancelled on exit.
        pi = PendingIntent.getService(this, 0, intentservice, PendingIntent.FLAG_CANCEL_CURRENT); 
        // The first trigger is at the current time, then roughly every 600000 ms (10 minutes). The
        // repeat is inexact, so the system may shift it, and RTC_WAKEUP wakes the device.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, now, 600000, pi);
		//版本更新
		try {
			// The update check runs only on Wi-Fi. Any exception is printed and ignored, so
			// startup carries on.
			if (NetWorkHelper.isWifiDataEnable(this)) {
				updateMan = new UpdateManager(this, appUpdateCb);
				updateMan.checkUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initcontral()
	{
		side_drawer = new DrawerView(this).initSlidingMenu();
	}
	
	private void setFragmentIndicator(int whichIsDefault) {
		// The array is static and replaced on each call. Indexes 0 to 3 follow the home, manager,
		// ucenter and settings fragment ids, and the indicator listener uses the same indexes.
		mFragments = new Fragment[4];
		mFragments[0] = getSupportFragmentManager()
				.findFragmentById(R.id.fragment_home);
		mFragments[1] = getSupportFragmentManager()
				.findFragmentById(R.id.fragment_manager);
		mFragments[2] = getSupportFragmentManager()
				.findFragmentById(R.id.fragment_ucenter);
		mFragments[3] = getSupportFragmentManager()
				.findFragmentById(R.id.fragment_settings);
		// Hiding all four before showing one leaves exactly one visible. The fragments stay
		// attached, so their state survives switching.
		getSupportFragmentManager().beginTransaction().hide(mFragments[0])
				.hide(mFragments[1]).hide(mFragments[2]).hide(mFragments[3])
				.show(mFragments[whichIsDefault]).commit();

		FragmentIndicator mIndicator = (FragmentIndicator) this
				.findViewById(R.id.indicator);
		FragmentIndicator.setIndicator(whichIsDefault);
		mIndicator.setOnIndicateListener(new FragmentIndicator.OnIndicateListener() {

			@Override
			public void onIndicate(View v, int which) {
				getSupportFragmentManager().beginTransaction()
						.hide(mFragments[0]).hide(mFragments[1])
						.hide(mFragments[2]).hide(mFragments[3])
						.show(mFragments[which]).commit();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the toast and records the
			// time. Example: a press at t=10000 and another at t=11500 differ by 1500, which is
			// not over 2000, so the app exits.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				CommonTools.showShortToast(MainActivity.this, "再按一次退出程序");
				mExitTime = System.currentTimeMillis();
			} else {
				SharedPreferences sp=getSharedPreferences("LoginState", MODE_PRIVATE);
				Global.IsSavePassword=sp.getString("SavePassword", "");
				Global.IsSaveOAPassword=sp.getString(Global.SaveOAPassword, "");
				auto_login = sp.getBoolean("auto", false);
	    		remeb = sp.getBoolean("remeb", true);
	    		oaauto_login = sp.getBoolean("oaauto_bl", false);
				// The username and password are blanked only when the SavePassword value is empty
				// and remeb is false. remeb defaults to true, so a missing key keeps them.
				// Global.KEY is cleared in either branch.
				if(Global.IsSavePassword.equals("")&&!remeb)
				{
					SharedPreferences.Editor e = sp.edit();

					e.putString("UserName", "");
					e.putString("Password", "");

					e.commit();
					Global.KEY = "";
					e.commit();
				}else
						Global.KEY = "";

				// The stored OA name and password are removed and IsOALogin is reset whenever the
				// saved OA flag is empty.
				if(Global.IsSaveOAPassword.equals(""))
				{
					SharedPreferences.Editor e = sp.edit();

					e.remove("oaname");
					e.remove("oapass");

					e.commit();
					Global.IsOALogin=0;
					e.commit();
				}
				// The alarm is cancelled before finishing, so ActionService stops being started
				// after the user exits.
				am.cancel(pi);
				this.finish();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	
	/**
	 * 版本更新回调函数
	 */
	UpdateManager.UpdateCallback appUpdateCb = new UpdateManager.UpdateCallback() {
		@Override
		public void downloadProgressChanged(int progress) {
			// updateProgressDialog stays null until the user accepts an update, so progress is
			// applied only while that dialog is showing.
			if (null != updateProgressDialog && updateProgressDialog.isShowing()) {
				updateProgressDialog.setProgress(progress);
			}
		}

		@Override
		public void downloadCanceled() {
		}

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
			if (null != updateProgressDialog && updateProgressDialog.isShowing()) {
				updateProgressDialog.dismiss();
			}
			
			// On success the downloaded package is handed to update(). On failure a confirm dialog
			// appears whose download button calls downloadPackage again and whose other button
			// does nothing.
			if (sucess) {
				updateMan.update();
			} else {
				DialogHelper.Confirm(MainActivity.this, R.string.dialog_error_title,
											R.string.dialog_downfailed_msg, R.string.dialog_downfailed_btndown,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										updateMan.downloadPackage();
									}
								}, R.string.dialog_downfailed_btnnext, null);
			}
		}

		@Override
		public void checkUpdateCompleted(Boolean hasUpdate, String updateInfo, String content) {
			if (hasUpdate) {
				// The message is the update text placed between two string resources, and content
				// is passed to the dialog separately.
				DialogHelper.Confirm(MainActivity.this, getText(R.string.dialog_update_title),getText(R.string.dialog_update_msg).toString()+updateInfo+getText(R.string.dialog_update_msg2).toString(),
						content, getText(R.string.dialog_update_btnupdate),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// The dialog is created and shown before
												// downloadPackage, so progress callbacks find it
												// showing.
												updateProgressDialog = new ProgressDialog(MainActivity.this);
												updateProgressDialog.setMessage(getText(R.string.dialog_downloading_msg));
												updateProgressDialog.setIndeterminate(false);
												updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
												updateProgressDialog.setMax(100);
												updateProgressDialog.setProgress(0);
												updateProgressDialog.show();
												updateMan.downloadPackage();
											}}
										,getText(R.string.dialog_update_btnnext), null);
			}
		}
	};
}
