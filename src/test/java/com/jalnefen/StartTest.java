/*
 * Checks MainActivity's start: which of the four tab fragments is visible, exiting with the back
 * key, the side drawer opened by button and by swipe, and the home tab's banner, offers and tiles
 * with the screens they open. The helpers drive the UI by hand. pressBack sends a key and then
 * runs the main looper, and touch builds raw motion events for views that react to touches rather
 * than to clicks. Most tests start through startLoaded, so the home data is in place before
 * anything is read.
 */
package com.jalnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnefen.activity.AboutUsActivity;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.config.Global;
import com.jalnefen.db.DateBaseActivity;
import com.jalnefen.domianname.DomianActivity;
import com.jalnefen.product_detail.Prodduct_cloudActivity;
import com.jalnefen.product_detail.Product_hostingActivity;
import com.jalnefen.product_detail.Product_server_rentalActivity;
import com.jalnefen.product_detail.Product_tgActivity;
import com.jalnefen.view.MainActivity;
import com.jalnefen.weixin.WenxinInfoActivity;
import com.norbedor.jalnefen.R;
import com.norbedor.jalnefen.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J1 start and tabs, J2 side menu, J3 home tab. */
public class StartTest extends AppTestBase {

	/**
	 * The order matches the indicator's children and the values of the "xuanze" extra, 0 to 3.
	 */
	private static final int[] TABS = { R.id.fragment_home, R.id.fragment_manager, R.id.fragment_ucenter,
			R.id.fragment_settings };

	private static int shownTab(MainActivity main) {
		int shown = -1;
		for (int i = 0; i < TABS.length; i++) {
			// Besides finding the visible tab, the loop fails if a second tab is visible too. It
			// returns -1 when none is visible.
			if (main.getSupportFragmentManager().findFragmentById(TABS[i]).isVisible()) {
				assertEquals("only one tab shown", -1, shown);
				shown = i;
			}
		}
		return shown;
	}

	private static void pressBack(MainActivity main) {
		// Only ACTION_DOWN is sent. Idling the looper then runs any toast or finish that the
		// activity posted.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void touch(View v, int action, float x) {
		long now = SystemClock.uptimeMillis();
		// y is fixed at 100 and only x varies. recycle hands the event back to the pool once it
		// has been dispatched.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, 100, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	private static MainActivity startLoaded() throws Exception {
		final MainActivity main = start(MainActivity.class, null);
		// The offers list gets its adapter only after home data has loaded, which is what makes
		// the screen count as ready.
		waitFor(() -> ((ListView) main.findViewById(R.id.home_special_list)).getAdapter() != null);
		return main;
	}

	@Test
	public void startsOnHomeAndIndicatorSwitchesTabs() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		assertEquals(0, shownTab(main));
		ViewGroup indicator = (ViewGroup) main.findViewById(R.id.indicator);
		assertEquals("设置", ((TextView) indicator.getChildAt(3)).getText().toString());
		indicator.getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, shownTab(main));
		indicator.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shownTab(main));

		// The extra xuanze = 2 opens the third tab, the user centre.
		MainActivity ucenter = start(MainActivity.class, new Intent().putExtra("xuanze", 2));
		assertEquals(2, shownTab(ucenter));
	}

	@Test
	public void backTwiceWithinTwoSecondsExitsAndCancelsAlarm() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// Startup schedules exactly one alarm, and the exit check below expects it to be gone.
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());

		pressBack(main);
		// The first press only warns and keeps the activity running.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		pressBack(main);
		// A second press right after the first finishes the activity and cancels the alarm.
		assertTrue(main.isFinishing());
		assertEquals(0, shadowOf(am).getScheduledAlarms().size());
	}

	@Test
	public void sideMenuOpensAndRowsOpenTheirScreens() throws Exception {
		MainActivity main = startLoaded();
		assertFalse(MainActivity.side_drawer.isMenuShowing());
		click(main, R.id.home_menu);
		assertTrue(MainActivity.side_drawer.isMenuShowing());
		click(main, R.id.home_menu);
		assertFalse(MainActivity.side_drawer.isMenuShowing());

		View window = main.getWindow().getDecorView();
		// A drag from x = 5 at the left edge out to x = 250 opens the drawer. The move to 60 in
		// between makes it a gradual drag rather than a jump.
		touch(window, MotionEvent.ACTION_DOWN, 5);
		touch(window, MotionEvent.ACTION_MOVE, 60);
		touch(window, MotionEvent.ACTION_MOVE, 250);
		touch(window, MotionEvent.ACTION_UP, 250);
		assertTrue(MainActivity.side_drawer.isMenuShowing());

		click(main, R.id.sliding_about_us);
		assertEquals(AboutUsActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		assertEquals("点击登陆", text(main, R.id.home_sliding_login));
		click(main, R.id.sliding_login_layout);
		// Logged out, the login row opens login. nextClass and xuanze 2 bring the user back to the
		// user-centre tab afterwards.
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), login.getStringExtra("nextClass"));
		assertEquals(2, login.getIntExtra("xuanze", 0));

		// A non-null Global.KEY counts as logged in, so the same row now only toasts and starts
		// nothing.
		Global.KEY = "demo";
		click(main, R.id.sliding_login_layout);
		assertEquals("您已登陆！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void homeShowsBannerAndOffersAndTheyOpenTheirScreens() throws Exception {
		MainActivity main = startLoaded();
		ViewPager banner = (ViewPager) main.findViewById(R.id.home_banner);
		assertEquals(3, banner.getAdapter().getCount());
		ListView offers = (ListView) main.findViewById(R.id.home_special_list);
		assertEquals(3, offers.getAdapter().getCount());
		// Row 1 of the offers is built fresh. texts joins every TextView in it, so the offer title
		// is found wherever it sits in the row.
		View row = offers.getAdapter().getView(1, null, offers);
		assertTrue(row.toString(), texts(row).contains("虚拟主机买二送一"));

		offers.performItemClick(row, 1, 1);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// An offer opens WebViewActivity with the offer's page as the url extra.
		assertEquals("https://www.cloudhost.example/huodong/2.html", web.getStringExtra("url"));

		banner.getChildAt(0).performClick();
		assertEquals("https://www.cloudhost.example/huodong/1.html",
				shadowOf(main).getNextStartedActivity().getStringExtra("url"));
	}

	/** Live dispatcher threads of Volley request queues. */
	private static long volleyThreads() {
		// Counts live threads whose class lies in the com.android.volley package, that is, the
		// dispatchers of request queues that are still running.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
	}

	@Test
	public void scrollingOffersStartsNoRequestQueues() throws Exception {
		MainActivity main = startLoaded();
		ListView offers = (ListView) main.findViewById(R.id.home_special_list);
		long before = volleyThreads();
		for (int i = 0; i < 10; i++) {
			// Ten row builds cycle over positions 0, 1 and 2. An unchanged thread count shows that
			// building rows creates no new request queues.
			offers.getAdapter().getView(i % 3, null, offers);
		}
		assertEquals(before, volleyThreads());
	}

	@Test
	public void tilesOpenProductScreensWithFeaturedProduct() throws Exception {
		MainActivity main = startLoaded();
		Object[][] tiles = { { R.id.home_cloud, Prodduct_cloudActivity.class },
				{ R.id.home_hosting, Product_hostingActivity.class },
				{ R.id.home_rental, Product_server_rentalActivity.class }, { R.id.home_tg, Product_tgActivity.class },
				{ R.id.home_domain, DomianActivity.class }, { R.id.home_db, DateBaseActivity.class },
				{ R.id.home_weixin, WenxinInfoActivity.class } };
		Intent cloud = null;
		for (Object[] tile : tiles) {
			View v = main.findViewById((Integer) tile[0]);
			v.performClick();
			// Tiles ignore performClick and react to raw touches, so a click must start nothing
			// while a down followed by an up must start the tile's screen.
			assertNull("performClick does not fire a tile", shadowOf(main).getNextStartedActivity());
			touch(v, MotionEvent.ACTION_DOWN, 10);
			touch(v, MotionEvent.ACTION_UP, 10);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
			// Only the first intent, from the cloud tile, is kept, since its extras are the ones
			// checked after the loop.
			cloud = cloud == null ? next : cloud;
		}
		assertEquals("1", cloud.getStringExtra("id"));
		assertEquals("1", cloud.getStringExtra("dcid"));
		assertEquals("1", cloud.getStringExtra("AllCount"));
		assertEquals("5", cloud.getStringExtra("score"));
		assertEquals("https://www.cloudhost.example/images/product_cloud.png", cloud.getStringExtra("product_img"));
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			// A TextView, including subclasses such as buttons, adds its own text and a newline
			// and is not searched further.
			return ((TextView) v).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
