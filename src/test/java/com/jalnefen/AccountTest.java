/*
 * End-to-end Robolectric tests of the account jobs against the accounts held in Store, each driven
 * from the screen and control a user would use. The static helpers chain navigation: main opens a
 * tab, drawerLogin gets the login intent from the drawer, loggedIn logs in with it, and open
 * follows whatever intent a click started. Tests read results from the screens and from shared
 * state: Global.KEY, CustomhttpPost.ASPSESSION, the LoginState preferences and Store's records.
 * AccountRulesTest imports the same helpers.
 */
package com.jalnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.jalnefen.activity.AboutUsActivity;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.activity.RegistActivity;
import com.jalnefen.activity.ResetPassActivity;
import com.jalnefen.config.Global;
import com.jalnefen.config.Urls;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.manager.AskActivity;
import com.jalnefen.pay.TopupActivity;
import com.jalnefen.service.ActionService;
import com.jalnefen.util.DrawerView;
import com.jalnefen.view.MainActivity;
import com.norbedor.jalnefen.MoneyListctivity;
import com.norbedor.jalnefen.NoticeEndDatesActivity;
import com.norbedor.jalnefen.R;
import com.norbedor.jalnefen.TelActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Store;

/** The account jobs J4, J7-J15, each from the screen the app reaches it by. */
public class AccountTest extends AppTestBase {

	/** MainActivity on a tab (0 home, 1 management, 2 user centre). */
	static MainActivity main(int tab) {
		return start(MainActivity.class, new Intent().putExtra("xuanze", tab));
	}

	/** The drawer's login row on MainActivity: the intent it starts LoginActivity with. */
	static Intent drawerLogin() {
		// The main screen is started first so that the drawer's login row can be clicked.
		MainActivity main = main(0);
		MainActivity.side_drawer.findViewById(R.id.sliding_login_layout).performClick();
		// The login screen itself is not built here; callers build it or pass the intent to logIn.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Logs in from the drawer's login row, then shows MainActivity on a tab. */
	static MainActivity loggedIn(String user, String pass, int tab) throws Exception {
		logIn(user, pass, drawerLogin());
		return main(tab);
	}

	/** Clicks a view that starts a screen and starts that screen with the intent it got. */
	static Activity open(Activity from, int id) throws Exception {
		click(from, id);
		Intent next = shadowOf(from).getNextStartedActivity();
		// The target class comes from the intent's component, so the click must start an explicit
		// intent. If the click started nothing, next is null and this line fails.
		Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	@Test
	public void keepAliveServiceLogsInAgainWithSavedAccount() throws Exception {
		// Saves a name and password as a remembered login would, so the service has something to
		// log in with.
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
				.putString("UserName", "demo").putString("Password", "demo123").commit();
		Robolectric.buildService(ActionService.class).create().startCommand(0, 0);
		waitFor(() -> CustomhttpPost.ASPSESSION != null);
		// A session alone is not enough; the account request must also return the demo user.
		assertTrue(CustomhttpPost.PostOP(Urls.USERENTITY, null, null).contains("\"username\":\"demo\""));
	}

	@Test
	public void drawerLoginOpensUserCentreWithExtras() throws Exception {
		Intent next = logIn("demo", "demo123", drawerLogin());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// A drawer login lands on tab 2, the user centre.
		assertEquals(2, next.getIntExtra("xuanze", 0));
		assertEquals("demo", Global.KEY);
		assertEquals("已登陆", DrawerView.home_sliding_login.getText().toString());
	}

	@Test
	public void userCentreLogsInShowsAccountAndRefreshes() throws Exception {
		// The controller is kept so the test can pause and resume the same screen.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("xuanze", 2)).setup();
		MainActivity main = c.get();
		type(main, R.id.uc_login_username, "demo");
		type(main, R.id.uc_login_password, "demo123");
		click(main, R.id.uc_login_loginbut);
		waitFor(() -> text(main, R.id.uc_account).equals("余额:1000.00"));
		assertEquals("账号:demo", text(main, R.id.uc_username));
		assertEquals("手机:13800000001", text(main, R.id.uc_tel));
		assertEquals("demo", Global.KEY);
		// Changing the stored balance and then resuming shows that the screen reloads the account
		// on resume; the balance is shown with two decimals.
		Store.find("demo").money = 800;
		c.pause().resume();
		waitFor(() -> text(main, R.id.uc_account).equals("余额:800.00"));
	}

	@Test
	public void registeredAccountThenLogsIn() throws Exception {
		Intent intent = drawerLogin();
		Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		Activity regist = open(login, R.id.login_regist);
		assertTrue(regist instanceof RegistActivity);
		type(regist, R.id.regist_username, "newbie");
		type(regist, R.id.regist_password, "pw1");
		type(regist, R.id.regist_repassword, "pw1");
		type(regist, R.id.regist_mobile, "13900000009");
		click(regist, R.id.btn_regist);
		waitForToast("注册成功");
		assertTrue(regist.isFinishing());
		assertEquals("13900000009", Store.find("newbie").mobile);
		// The same drawer intent is reused for the new account's login.
		logIn("newbie", "pw1", intent);
		assertEquals("newbie", Global.KEY);
	}

	@Test
	public void changedPasswordThenLogsIn() throws Exception {
		Activity reset = changePassword(loggedIn("demo", "demo123", 2), "demo123", "fresh456");
		assertTrue(reset instanceof ResetPassActivity);
		assertTrue(reset.isFinishing());
		// Clearing the key and the session returns to the logged-out state, so the login below
		// must succeed with the new password alone.
		Global.KEY = "";
		CustomhttpPost.ASPSESSION = null;
		// nextClass names the screen to open after login.
		logIn("demo", "fresh456", new Intent().putExtra("nextClass", MainActivity.class.getName()));
		assertEquals("demo", Global.KEY);
	}

	/** Changes the password from the user centre's row as the user does. */
	private static Activity changePassword(MainActivity main, String old, String fresh) throws Exception {
		Activity reset = open(main, R.id.uc_modifypwd);
		type(reset, R.id.oldpassword, old);
		type(reset, R.id.newpassword, fresh);
		type(reset, R.id.renewpassword, fresh);
		click(reset, R.id.btn_modify);
		waitForToast("修改成功");
		// The stored account must hold the new password; the toast alone is not enough.
		assertEquals(fresh, Store.find("demo").password);
		return reset;
	}

	@Test
	public void userCentreLoginWithoutRememberKeepsNoPasswordYetChangesIt() throws Exception {
		MainActivity main = main(2);
		// The click clears the remember box, as the remeb assertion below confirms.
		click(main, R.id.uc_login_check_remeb);
		type(main, R.id.uc_login_username, "demo");
		type(main, R.id.uc_login_password, "demo123");
		click(main, R.id.uc_login_loginbut);
		waitFor(() -> text(main, R.id.uc_account).equals("余额:1000.00"));
		SharedPreferences sp = main.getSharedPreferences("LoginState", Context.MODE_PRIVATE);
		assertNull(sp.getString("Password", null));
		assertFalse(sp.getBoolean("remeb", true));
		changePassword(main, "demo123", "fresh456");
		// The password change must not save the new password either.
		assertNull(sp.getString("Password", null));
	}

	@Test
	public void keepAliveSendsTheChangedPassword() throws Exception {
		changePassword(loggedIn("demo", "demo123", 2), "demo123", "fresh456");
		// Dropping the session forces the service to log in again. That works only if it sends
		// fresh456, which the stored account now requires.
		CustomhttpPost.ASPSESSION = null;
		Robolectric.buildService(ActionService.class).create().startCommand(0, 0);
		waitFor(() -> CustomhttpPost.ASPSESSION != null);
		assertTrue(CustomhttpPost.PostOP(Urls.USERENTITY, null, null).contains("\"username\":\"demo\""));
	}

	@Test
	public void moneyLogAsksLoginThenListsRecords() throws Exception {
		main(2); // the app is running: LoginActivity writes the drawer's login row
		Activity gate = start(MoneyListctivity.class, null);
		// Without a login, the money log opens LoginActivity with its own class name in nextClass.
		Intent login = shadowOf(gate).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(MoneyListctivity.class.getName(), login.getStringExtra("nextClass"));
		Intent next = logIn("demo", "demo123", login);
		Activity log = Robolectric.buildActivity(MoneyListctivity.class, next).setup().get();
		ListView list = log.findViewById(R.id.moneylogListView);
		// The records arrive asynchronously, so the test waits for both the adapter and the
		// laid-out rows.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
		// Three records are listed, and the first row is checked field by field.
		assertEquals(3, list.getAdapter().getCount());
		TextView first = list.getChildAt(0).findViewById(R.id.forwhat);
		assertEquals("云主机续费 web01", first.getText().toString());
		assertEquals("支出", ((TextView) list.getChildAt(0).findViewById(R.id.titlemoney)).getText().toString());
		assertEquals("200.00", ((TextView) list.getChildAt(0).findViewById(R.id.money)).getText().toString());
	}

	@Test
	public void topUpShowsUnpaidPaymentPage() throws Exception {
		MainActivity main = loggedIn("demo", "demo123", 2);
		waitFor(() -> text(main, R.id.uc_account).equals("余额:1000.00"));
		Activity topup = open(main, R.id.uc_topup);
		assertTrue(topup instanceof TopupActivity);
		assertEquals("账号:demo", text(topup, R.id.topup_username));
		assertEquals("余额:1000.00", text(topup, R.id.topup_money));
		type(topup, R.id.topup_amount, "100");
		click(topup, R.id.btn_topup);
		String url = shadowOf((WebView) topup.findViewById(R.id.topup_webview)).getLastLoadedUrl();
		// The page URL carries the user and the amount as query parameters.
		assertTrue(url, url.startsWith(Urls.Webpaypost_URL + "?username=demo&amount=100"));
		assertTrue(CustomhttpPost.PostOP(url, null, null).contains("未支付"));
		// Opening the page does not pay: the balance stays at 1000.
		assertEquals(1000.0, Store.find("demo").money, 0.001);
	}

	@Test
	public void expiryNoticesListWhatEndsSoon() throws Exception {
		MainActivity main = loggedIn("demo", "demo123", 1);
		Activity notices = open(main, R.id.uc_notice_enddate);
		assertTrue(notices instanceof NoticeEndDatesActivity);
		// The notices load asynchronously, so the test waits until the text mentions expiry.
		waitFor(() -> text(notices, R.id.notice_enddate).contains("到期"));
		String text = text(notices, R.id.notice_enddate);
		assertTrue(text, text.contains("虚拟主机 demo-site.com") && text.contains("域名 demo-site.com"));
		// Items that are not due soon for this account, such as the demo-shop.cn product, must be
		// absent.
		assertFalse(text, text.contains("demo-shop.cn"));
	}

	@Test
	public void callUsAndAboutUsDial() throws Exception {
		Activity tel = start(TelActivity.class, null);
		// The numbers load asynchronously; the test waits for the fourth before reading the
		// others.
		waitFor(() -> text(tel, R.id.tel_text4).equals(Store.IDC_TEL));
		assertEquals(Store.DOMAIN_TEL, text(tel, R.id.tel_text1));
		assertEquals(Store.HOST_TEL, text(tel, R.id.tel_text2));
		assertEquals(Store.CLOUD_TEL, text(tel, R.id.tel_text3));
		// The third row dials the cloud number.
		click(tel, R.id.llayout03);
		Intent dial = shadowOf(tel).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + Store.CLOUD_TEL, dial.getDataString());

		Activity about = start(AboutUsActivity.class, null);
		click(about, R.id.telphone2);
		dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The about screen dials whatever number its row displays.
		assertEquals("tel:" + text(about, R.id.telphone2), dial.getDataString());
	}

	@Test
	public void askStoresQuestion() throws Exception {
		MainActivity main = loggedIn("demo", "demo123", 1);
		Activity ask = open(main, R.id.uc_ask);
		assertTrue(ask instanceof AskActivity);
		type(ask, R.id.asktitle, "备案");
		type(ask, R.id.asktel, "13800000001");
		type(ask, R.id.askcontent, "如何办理备案？");
		click(ask, R.id.askSubmit);
		waitForToast("提交成功");
		assertEquals(1, Store.find("demo").questions.size());
		assertTrue(Store.find("demo").questions.get(0).endsWith("如何办理备案？"));
	}
}
