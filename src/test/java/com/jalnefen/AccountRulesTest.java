/*
 * Robolectric tests checking that each refusal stops at the screen: a wrong login, an unfinished
 * registration, password change or top-up, and an empty notice list. Besides the toast, each test
 * checks that nothing else changed, such as Global.KEY, CustomhttpPost.ASPSESSION, the saved login
 * preferences and the records in Store. Two tests also cover the session: a login without
 * remembering still continues to the screen that asked for it, and logging out clears it.
 */
package com.jalnefen;

import static com.jalnefen.AccountTest.drawerLogin;
import static com.jalnefen.AccountTest.loggedIn;
import static com.jalnefen.AccountTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.jalnefen.activity.LoginActivity;
import com.jalnefen.activity.ResetPassActivity;
import com.jalnefen.config.Global;
import com.jalnefen.config.Urls;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.manager.AskActivity;
import com.jalnefen.pay.TopupActivity;
import com.jalnefen.util.DrawerView;
import com.jalnefen.view.MainActivity;
import com.norbedor.jalnefen.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The rules the account jobs rest on: the login session, and the screens' own refusals. */
public class AccountRulesTest extends AppTestBase {

	/** Waits until every AsyncTask started so far (they run one after another) has delivered its result. */
	private static void drainTasks() throws Exception {
		// The flag is set on the main thread once this empty task's result is delivered.
		AtomicBoolean done = new AtomicBoolean();
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... v) {
				return null;
			}

			@Override
			protected void onPostExecute(Void v) {
				done.set(true);
			}
		}.execute();
		waitFor(done::get);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class, drawerLogin()).setup().get();
		type(login, R.id.login_edit_userName, "demo");
		type(login, R.id.login_edit_password, "nope");
		click(login, R.id.login_loginbut);
		waitForToast("登陆失败,请检查用户名密码！");
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		// An empty key is the logged-out state, which logOutEmptiesSession also expects.
		assertEquals("", Global.KEY);
	}

	@Test
	public void loginWithoutRememberKeepsSessionForNextScreen() throws Exception {
		// MainActivity runs first because LoginActivity updates the drawer's login row.
		AccountTest.main(1);
		Activity gate = start(AskActivity.class, null);
		Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(gate).getNextStartedActivity())
				.setup().get();
		((CheckBox) login.findViewById(R.id.login_check_remeb)).setChecked(false);
		type(login, R.id.login_edit_userName, "demo");
		type(login, R.id.login_edit_password, "demo123");
		click(login, R.id.login_loginbut);
		waitFor(login::isFinishing);
		assertEquals("demo", Global.KEY);
		// With the remember box cleared, no user name is saved, yet Global.KEY keeps the session
		// for this run.
		assertNull(login.getSharedPreferences("LoginState", Context.MODE_PRIVATE).getString("UserName", null));
		Intent next = shadowOf(login).getNextStartedActivity();
		Activity ask = Robolectric.buildActivity(AskActivity.class, next).setup().get();
		// AskActivity, opened from the login's next intent, neither closes nor redirects again, so
		// the session holds.
		assertFalse(ask.isFinishing());
		assertNull(shadowOf(ask).getNextStartedActivity());
	}

	@Test
	public void logOutEmptiesSession() throws Exception {
		MainActivity main = loggedIn("demo", "demo123", 2);
		// Wait for the balance so the account load has finished before logging out.
		waitFor(() -> text(main, R.id.uc_account).equals("余额:1000.00"));
		click(main, R.id.btn_logout);
		assertEquals("退出成功,欢迎下次光临", ShadowToast.getTextOfLatestToast());
		assertEquals("", Global.KEY);
		assertNull(CustomhttpPost.ASPSESSION);
		assertEquals("点击登录", DrawerView.home_sliding_login.getText().toString());
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// Once the session is gone, the account request no longer returns the demo user.
		assertFalse(CustomhttpPost.PostOP(Urls.USERENTITY, null, null).contains("demo"));
	}

	@Test
	public void registerRefusesEmptyDifferingAndTakenNames() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class, drawerLogin()).setup().get();
		Activity regist = open(login, R.id.login_regist);
		click(regist, R.id.btn_regist);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.regist_username, "newbie");
		type(regist, R.id.regist_password, "pw1");
		type(regist, R.id.regist_repassword, "pw2");
		type(regist, R.id.regist_mobile, "13900000009");
		click(regist, R.id.btn_regist);
		assertEquals("俩次输入密码不一样", ShadowToast.getTextOfLatestToast());
		// Tasks are drained first so that any request a click had started would already have shown
		// its toast; exactly 2 toasts proves none was sent.
		drainTasks();
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(Store.find("newbie"));

		// Only the name is wrong now: the passwords match, but the name is already taken.
		type(regist, R.id.regist_username, "demo");
		type(regist, R.id.regist_repassword, "pw1");
		click(regist, R.id.btn_regist);
		waitForToast("用户名已被注册");
		assertFalse(regist.isFinishing());
		// The existing account keeps its password.
		assertEquals("demo123", Store.find("demo").password);
	}

	@Test
	public void changePasswordChecksSendNothing() throws Exception {
		Activity reset = start(ResetPassActivity.class, null);
		click(reset, R.id.btn_modify);
		assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.oldpassword, "demo123");
		click(reset, R.id.btn_modify);
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.newpassword, "a1");
		type(reset, R.id.renewpassword, "a2");
		click(reset, R.id.btn_modify);
		assertEquals("俩次输入密码不一样", ShadowToast.getTextOfLatestToast());
		drainTasks();
		// The three toasts come from the three field checks; no request toast followed them.
		assertEquals(3, ShadowToast.shownToastCount());
		assertNull(CustomhttpPost.ASPSESSION);
		assertFalse(reset.isFinishing());
	}

	@Test
	public void topUpRefusesEmptyOrZeroAmount() throws Exception {
		Activity topup = start(TopupActivity.class,
				new Intent().putExtra("username", "demo").putExtra("usermoney", "1000.00"));
		click(topup, R.id.btn_topup);
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		type(topup, R.id.topup_amount, "0");
		click(topup, R.id.btn_topup);
		assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
		// No payment page was loaded, and the form stays visible.
		assertNull(shadowOf((WebView) topup.findViewById(R.id.topup_webview)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, topup.findViewById(R.id.topup_layout).getVisibility());
	}

	@Test
	public void noticesWithNothingToExpireClose() throws Exception {
		// This account has nothing close to expiry, so the notice screen shows a toast and closes
		// itself.
		MainActivity main = loggedIn("empty", "empty123", 1);
		Activity notices = open(main, R.id.uc_notice_enddate);
		waitForToast("无产品到期通知");
		assertTrue(notices.isFinishing());
	}
}
