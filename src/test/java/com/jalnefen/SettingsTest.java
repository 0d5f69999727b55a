/*
 * Covers the update check from the settings row and at start, and the settings tab's switches that
 * keep the user-centre and OA logins. Store sets the newest version and whether the package
 * downloads. An accepted offer must end in an install intent whose file has the expected content,
 * and a failed download must offer a retry. The keep switches write to the "LoginState"
 * preferences; exit(), which presses back twice, then shows whether logins and the static
 * Global.KEY and Global.IsOALogin survive into a new MainActivity.
 */
package com.jalnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalnefen.config.Global;
import com.jalnefen.oamanager.OALoginActivity;
import com.jalnefen.util.SlidButton;
import com.jalnefen.view.MainActivity;
import com.norbedor.jalnefen.R;

import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.Store;

/** J5 update check (settings row and start), J6 the settings tab's keep-password switches. */
public class SettingsTest extends AppTestBase {

	private static MainActivity settingsTab() {
		MainActivity main = start(MainActivity.class, null);
		((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(3).performClick();
		// Idling the main looper lets the tab switch finish before callers look up the settings
		// views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static AlertDialog waitForDialog(final String text) throws Exception {
		// The latest dialog can be an older one, so it must still be showing and its message must
		// contain the expected text.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void setWifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The one state sets both the detailed state and the state of the Wi-Fi entry, so the app
		// sees Wi-Fi as wholly up or down.
		NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	private static void checkInstaller(MainActivity main) throws Exception {
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		// The install intent must view an Android package, and reading its data through the
		// content resolver shows the file was actually written.
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		try (Scanner apk = new Scanner(main.getContentResolver().openInputStream(install.getData()), "UTF-8")) {
			assertEquals("stand-in package 2.0", apk.nextLine());
		}
	}

	@Test
	public void updateRowSaysLatestThenOffersAndInstallsNewerVersion() throws Exception {
		MainActivity main = settingsTab();
		click(main, R.id.updata);
		// With no newer version set, the row answers with the already-latest message.
		waitForDialog("已是最新版");

		// Version code 2 named "2.0" is offered on the next check, with Store.newestVersionContent
		// in the message.
		Store.setNewestVersion(2, "2.0");
		click(main, R.id.updata);
		AlertDialog offer = waitForDialog("发现新版本：2.0，是否更新？");
		assertTrue(String.valueOf(shadowOf(offer).getMessage()).contains(Store.newestVersionContent));
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		checkInstaller(main);
		ProgressDialog progress = null;
		// The last ProgressDialog shown is kept; if none was shown, progress stays null and the
		// asserts below fail.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog) {
				progress = (ProgressDialog) d;
			}
		}
		assertEquals("正在下载", shadowOf(progress).getMessage().toString());
		// The download ends at 100 and its progress dialog is closed.
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
	}

	@Test
	public void failedDownloadOffersToTryAgain() throws Exception {
		Store.setNewestVersion(2, "2.0");
		// With Store.packageAvailable false the first download fails; it is set back before the
		// retry, so the second attempt installs.
		Store.packageAvailable = false;
		MainActivity main = settingsTab();
		click(main, R.id.updata);
		waitForDialog("发现新版本").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog retry = waitForDialog("下载失败，是否重试？");
		Store.packageAvailable = true;
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		checkInstaller(main);
	}

	@Test
	public void startChecksForUpdateOnlyOnWifi() throws Exception {
		Store.setNewestVersion(2, "2.0");
		setWifi(true);
		MainActivity main = start(MainActivity.class, null);
		// With Wi-Fi up, start alone offers the update; the dialog is dismissed and
		// ShadowDialog.reset clears the record before the next start.
		waitForDialog("发现新版本：2.0").dismiss();
		main.finish();
		ShadowDialog.reset();

		setWifi(false);
		main = start(MainActivity.class, null);
		MainActivity shown = main;
		// The home list adapter marks the start as done, so any start-time check would already
		// have shown its dialog.
		waitFor(() -> ((ListView) shown.findViewById(R.id.home_special_list)).getAdapter() != null);
		((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(3).performClick();
		click(main, R.id.updata);
		waitForDialog("发现新版本：2.0");
		// Exactly one dialog shown means start skipped the check without Wi-Fi.
		assertEquals("only the settings row's check", 1, ShadowDialog.getShownDialogs().size());
	}

	private static void exit(MainActivity main) {
		// Two back presses are sent, and the screen must be finishing after them.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	private static void logInUserCentre(MainActivity main) throws Exception {
		type(main, R.id.uc_login_username, "demo");
		type(main, R.id.uc_login_password, "demo123");
		click(main, R.id.uc_login_loginbut);
		// The user-centre panel shows "账号:demo" once login succeeds.
		waitFor(() -> "账号:demo".equals(text(main, R.id.uc_username)));
	}

	private static void logInOa() throws Exception {
		OALoginActivity oa = start(OALoginActivity.class, null);
		type(oa, R.id.oaloginname, "oademo");
		type(oa, R.id.oapassword, "oa123456");
		click(oa, R.id.oabtn_login);
		// The OA login screen finishes itself after a successful login.
		waitFor(() -> oa.isFinishing());
	}

	@Test
	public void keepSwitchesOnKeepLoginsAcrossExit() throws Exception {
		MainActivity main = settingsTab();
		SharedPreferences sp = main.getSharedPreferences("LoginState", 0);
		logInUserCentre(main);
		logInOa();
		SlidButton keep = (SlidButton) main.findViewById(R.id.issavepwd);
		SlidButton keepOa = (SlidButton) main.findViewById(R.id.issaveoapwd);
		// The keep switch starts off; each click writes its choice at once, so "auto" turns true
		// and both saved-password keys hold the values checked.
		assertFalse(keep.getnowChoose());
		keep.performClick();
		keepOa.performClick();
		assertTrue(sp.getBoolean("auto", false));
		assertEquals("123", sp.getString("SavePassword", ""));
		assertEquals("456", sp.getString(Global.SaveOAPassword, ""));

		exit(main);
		// After exit Global.KEY is empty but the OA name stays saved, and a new MainActivity logs
		// the user in by itself, setting Global.KEY back to "demo".
		assertEquals("", Global.KEY);
		assertEquals("oademo", sp.getString("oaname", ""));
		MainActivity again = start(MainActivity.class, null);
		waitFor(() -> "账号:demo".equals(text(again, R.id.uc_username)) && "demo".equals(Global.KEY));
	}

	@Test
	public void switchesShowStoredChoiceWhenScreenReturns() throws Exception {
		logInOa();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(3).performClick();
		SharedPreferences sp = main.getSharedPreferences("LoginState", 0);
		SlidButton keep = (SlidButton) main.findViewById(R.id.issavepwd);
		SlidButton keepOa = (SlidButton) main.findViewById(R.id.issaveoapwd);
		// Ticking the form's auto box before logging in makes the keep switch read on after pause
		// and resume, which reload the switches from the stored choice.
		click(main, R.id.uc_login_check_auto);
		logInUserCentre(main);
		c.pause().resume();
		assertTrue(keep.getnowChoose());
		keep.performClick();
		keepOa.performClick();
		// Both switches turned off must still read off after another pause and resume, with "auto"
		// false and the OA password key emptied.
		c.pause().resume();
		assertFalse(keep.getnowChoose());
		assertFalse(keepOa.getnowChoose());
		assertFalse(sp.getBoolean("auto", true));
		assertEquals("", sp.getString(Global.SaveOAPassword, "x"));
	}

	@Test
	public void keepSwitchesOffForgetOnExit() throws Exception {
		logInOa();
		MainActivity main = settingsTab();
		SharedPreferences sp = main.getSharedPreferences("LoginState", 0);
		SlidButton keepOa = (SlidButton) main.findViewById(R.id.issaveoapwd);
		// A prior OA login leaves the OA switch on with its password saved, and turning it off
		// empties that key at once.
		assertTrue(keepOa.getnowChoose());
		assertEquals("456", sp.getString(Global.SaveOAPassword, ""));
		keepOa.performClick();
		assertEquals("", sp.getString(Global.SaveOAPassword, "x"));
		logInUserCentre(main);
		// Logging in without the auto box leaves the keep switch off and "auto" false.
		assertFalse(((SlidButton) main.findViewById(R.id.issavepwd)).getnowChoose());
		assertFalse(sp.getBoolean("auto", true));

		exit(main);
		// With both switches off, exit removes "oaname" and resets Global.IsOALogin, and the new
		// screen shows the login form with the name filled in but Global.KEY empty.
		assertNull(sp.getString("oaname", null));
		assertEquals(0, Global.IsOALogin);
		MainActivity again = start(MainActivity.class, null);
		assertEquals("demo", text(again, R.id.uc_login_username));
		assertEquals(View.VISIBLE, again.findViewById(R.id.uc_login).getVisibility());
		assertEquals("", Global.KEY);
	}
}
