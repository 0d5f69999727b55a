/*
 * Drives the cloud purchase flows against BackendStandIn: the side drawer's plans screen with its
 * five tabs, and the product screens opened from home tiles. The helpers build on one another.
 * main opens the home screen and can log in through the drawer, and next and tile follow whatever
 * intent a screen started. plans and tab reach a tab's fragment, and buy fills in its order form.
 * Tests then check the toast, the screen started next and the Store account's money and clouds.
 * Other tests watch Volley dispatcher threads, uncaught exceptions and open dialogs while screens
 * close in the middle of a request.
 */
package com.jalnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.cloud.Caicloud_FragmentActivity;
import com.jalnefen.cloud.CloudInfoActivity;
import com.jalnefen.cloud.Flycloud_FragmentActivity;
import com.jalnefen.cloud.Lingcloud_FragmentActivity;
import com.jalnefen.cloud.Tengcloud_FragmentActivity;
import com.jalnefen.cloud.Xiangcloud_FragmentActivity;
import com.jalnefen.hosting.Hosting_shopActivity;
import com.jalnefen.manager.CloudManagerActivity;
import com.jalnefen.product_detail.Prodduct_cloudActivity;
import com.jalnefen.product_detail.Product_hostingActivity;
import com.jalnefen.view.MainActivity;
import com.norbedor.jalnefen.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** J31 cloud plans from the side menu and J36's buying from the home tab's product tiles. */
public class CloudProductTest extends AppTestBase {

	/**
	 * Order matches the pager positions 0 to 4; tab checks each page's fragment class against this
	 * array by index.
	 */
	private static final Class<?>[] TABS = { Tengcloud_FragmentActivity.class, Xiangcloud_FragmentActivity.class,
			Flycloud_FragmentActivity.class, Lingcloud_FragmentActivity.class, Caicloud_FragmentActivity.class };

	/** MainActivity on the home tab, logged in as user (password user + "123") through the drawer's login row, or not. */
	static MainActivity main(String user) throws Exception {
		MainActivity main = start(MainActivity.class, null);
		if (user != null) {
			// The login row starts LoginActivity carrying nextClass; that intent becomes logIn's
			// extras, and the password follows the accounts' rule, e.g. "demo" logs in with
			// "demo123".
			MainActivity.side_drawer.findViewById(R.id.sliding_login_layout).performClick();
			logIn(user, user + "123", shadowOf(main).getNextStartedActivity());
		}
		return main;
	}

	/** Starts the screen that `from` started last, with the intent it got. */
	static Activity next(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		try {
			// Rebuilds the class named in the intent's component from that same intent, so the new
			// screen sees the extras a real launch would give it.
			return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps a product tile of the home tab once the tab has loaded; returns the product screen it opens. */
	static Activity tile(MainActivity main, int id) throws Exception {
		// The banner getting an adapter is taken as the sign that the home tab's data has arrived.
		waitFor(() -> ((ViewPager) main.findViewById(R.id.home_banner)).getAdapter() != null);
		// Tiles are tapped with a synthetic ACTION_UP event through onTouchEvent rather than
		// performClick.
		main.findViewById(id).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		return next(main);
	}

	/** The side menu's 云主机 row: CloudInfoActivity once its plans are in. */
	private static CloudInfoActivity plans(MainActivity main) throws Exception {
		MainActivity.side_drawer.findViewById(R.id.cloudlayout).performClick();
		CloudInfoActivity a = (CloudInfoActivity) next(main);
		waitFor(() -> ((ViewPager) a.findViewById(R.id.cloud_pager)).getAdapter() != null);
		return a;
	}

	/** Shows tab i and returns its page. */
	private static View tab(FragmentActivity a, int i) throws Exception {
		((ViewPager) a.findViewById(R.id.cloud_pager)).setCurrentItem(i);
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// this finds position i's fragment once the pager has created it.
		String tag = "android:switcher:" + R.id.cloud_pager + ":" + i;
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
		Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
		assertEquals(TABS[i], f.getClass());
		return f.getView();
	}

	/** Chooses room, system and period (0 month, 1 half year, 2 year: its price shown as periodPrice) on a plan's page and buys. */
	private static void buy(View page, int room, int system, int period, String periodPrice) throws Exception {
		((Spinner) page.findViewById(R.id.cloud_computer_room)).setSelection(room);
		RadioGroup radio = page.findViewById(R.id.cloud_radio);
		// Choosing a room reloads the periods; waiting until all three buttons exist and the
		// chosen one shows periodPrice makes the click below use the new prices, not the previous
		// room's.
		waitFor(() -> radio.getChildCount() == 3 && ((TextView) radio.getChildAt(period)).getText().toString().equals(periodPrice));
		Spinner systems = page.findViewById(R.id.cloud_computer_system);
		systems.setSelection(system);
		// The spinner's shown view can lag behind setSelection; buying only once its text equals
		// item system makes the chosen system the one sent.
		waitFor(() -> systems.getSelectedView() != null
				&& ((TextView) systems.getSelectedView()).getText().toString().equals(systems.getItemAtPosition(system)));
		radio.getChildAt(period).performClick();
		page.findViewById(R.id.cloud_buy_btn).performClick();
	}

	@Test
	public void buysPlanFromTab() throws Exception {
		// demo starts with 1000 and two clouds: tab 0's yearly price of 775 leaves 225 and adds a
		// third cloud at index 2.
		CloudInfoActivity a = plans(main("demo"));
		buy(tab(a, 0), 1, 1, 2, "775元/年");
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("购买成功"));
		assertEquals(CloudManagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Store.Account demo = Store.find("demo");
		assertEquals(3, demo.clouds.size());
		Store.Cloud c = demo.clouds.get(2);
		assertTrue(c.name, c.name.startsWith("腾云-"));
		assertEquals("Windows Server 2012 R2 64位", c.os);
		assertEquals(1000 - 775, demo.money, 0.001);
	}

	/** Opens a home tile's product screen and taps buy before the product has loaded: the stand-in answers under Store's lock, held here as a slow network would. */
	private static Activity buyBeforeLoad(MainActivity main, int tile, int buy) throws Exception {
		waitFor(() -> ((ViewPager) main.findViewById(R.id.home_banner)).getAdapter() != null);
		// While Store's lock is held the product cannot load, and the null check shows the early
		// buy tap starts no screen; leaving the block releases the lock so loading finishes.
		synchronized (Store.class) {
			Activity p = tile(main, tile);
			click(p, buy);
			assertEquals(null, shadowOf(p).getNextStartedActivity());
			return p;
		}
	}

	@Test
	public void buysFromCloudProductScreen() throws Exception {
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// A crash on a background thread would otherwise only be printed; collecting it here lets
		// the last assert fail on any crash during the flow.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		Activity p = buyBeforeLoad(main("demo"), R.id.home_cloud, R.id.cloud_product_buy);
		assertTrue(p instanceof Prodduct_cloudActivity);
		// The buy tap below counts only after the loaded price shows, 69 per month, which leaves
		// 1000 - 69 = 931 in the account.
		waitFor(() -> text(p, R.id.cloud_titleprice).equals("价格：69元/月"));
		click(p, R.id.cloud_product_buy);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("购买成功"));
		assertEquals(CloudManagerActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		Store.Account demo = Store.find("demo");
		assertEquals("CentOS 7.6 64位", demo.clouds.get(2).os);
		assertEquals(1000 - 69, demo.money, 0.001);
		Thread.setDefaultUncaughtExceptionHandler(handler);
		assertEquals(new ArrayList<Throwable>(), crashes);
	}

	@Test
	public void hostingProductBuyOpensHostingOrder() throws Exception {
		Activity p = buyBeforeLoad(main("demo"), R.id.home_hosting, R.id.hosting_product_buy);
		assertTrue(p instanceof Product_hostingActivity);
		waitFor(() -> text(p, R.id.hosting_product_titlename).equals("标准型虚拟主机"));
		click(p, R.id.hosting_product_buy);
		Activity order = next(p);
		assertTrue(order instanceof Hosting_shopActivity);
		// The hosting order screen gets the product's id "1" through the url extra.
		assertEquals("1", order.getIntent().getStringExtra("url"));
		waitFor(() -> order.findViewById(R.id.hostshoplayout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void closingProductScreenStopsItsImageQueue() throws Exception {
		MainActivity main = main(null);
		waitFor(() -> ((ViewPager) main.findViewById(R.id.home_banner)).getAdapter() != null);
		// Each product screen starts its own Volley queue; destroying it must stop that queue's
		// dispatcher threads, seen as fewer live NetworkDispatcher or CacheDispatcher threads than
		// while it was open.
		for (int tile : new int[] { R.id.home_cloud, R.id.home_hosting, R.id.home_rental, R.id.home_tg }) {
			main.findViewById(tile).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			Intent i = shadowOf(main).getNextStartedActivity();
			ActivityController<? extends Activity> c = Robolectric
					.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
			long open = volleyThreads();
			c.pause().stop().destroy();
			waitFor(() -> volleyThreads() < open);
		}
	}

	private static long volleyThreads() {
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.isAlive() && (t instanceof NetworkDispatcher || t instanceof CacheDispatcher)).count();
	}

	@Test
	public void notLoggedInBuyAndCommentGoToLoginAndComeBack() throws Exception {
		MainActivity main = main(null);
		CloudInfoActivity a = plans(main);
		// Logged out, buying on a plan tab sends the user to LoginActivity with nextClass naming
		// CloudInfoActivity, so the login leads back to it.
		tab(a, 0).findViewById(R.id.cloud_buy_btn).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(CloudInfoActivity.class.getName(), login.getStringExtra("nextClass"));

		Activity p = tile(main, R.id.home_cloud);
		waitFor(() -> text(p, R.id.cloud_titleprice).startsWith("价格："));
		click(p, R.id.cloud_product_buy);
		// k records which tap led to the login: 0 for buy here and 1 for writing a review below.
		assertLogin(p, 0);
		click(p, R.id.write_envalution);
		// After the login the product screen is opened again with the same product extras and k,
		// and the old screen finishes so the reopened one takes its place.
		Intent back = logIn("demo", "demo123", assertLogin(p, 1));
		assertEquals(Prodduct_cloudActivity.class.getName(), back.getComponent().getClassName());
		for (String key : new String[] { "id", "dcid", "product_img", "score", "AllCount" }) {
			assertEquals(key, p.getIntent().getStringExtra(key), back.getStringExtra(key));
		}
		assertEquals(1, back.getIntExtra("k", -1));
		assertTrue(p.isFinishing());
	}

	/** The LoginActivity intent the product screen p started last: its extras, k, and p's class to come back to. */
	private static Intent assertLogin(Activity p, int k) {
		Intent login = shadowOf(p).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(p.getClass().getName(), login.getStringExtra("nextClass"));
		// Each product extra must reach LoginActivity unchanged so it can reopen the same product
		// afterwards.
		for (String key : new String[] { "id", "dcid", "product_img", "score", "AllCount" }) {
			assertEquals(key, p.getIntent().getStringExtra(key), login.getStringExtra(key));
		}
		assertEquals(k, login.getIntExtra("k", -1));
		return login;
	}

	@Test
	public void eachTabShowsPlanItsTitleNames() throws Exception {
		CloudInfoActivity a = plans(main(null));
		// Titles in pager order, matching TABS.
		String[] titles = { "腾云", "祥云", "飞云", "凌云", "财云" };
		for (int i = 0; i < titles.length; i++) {
			View page = tab(a, i);
			assertEquals(titles[i], ((TextView) page.findViewById(R.id.cloud_name)).getText().toString());
		}
		// The back button on a plan page closes the whole plans screen.
		tab(a, 3).findViewById(R.id.cloud_buy_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void fourthRoomOffersMonthHalfYear() throws Exception {
		CloudInfoActivity a = plans(main(null));
		int[] tabs = { 1, 3, 4 };
		// Room 3 on tabs 1, 3 and 4 still lists three periods, with the yearly price at index 2.
		String[] years = { "1703元/年", "6110元/年", "12230元/年" };
		for (int k = 0; k < tabs.length; k++) {
			View page = tab(a, tabs[k]);
			((Spinner) page.findViewById(R.id.cloud_computer_room)).setSelection(3);
			RadioGroup radio = page.findViewById(R.id.cloud_radio);
			String year = years[k];
			waitFor(() -> radio.getChildCount() == 3 && ((TextView) radio.getChildAt(2)).getText().toString().equals(year));
		}
	}

	@Test
	public void leavingPlanWhileOrderRunsKeepsAppUp() throws Exception {
		// The "rich" account starts with 100000, enough for all three orders.
		MainActivity main = main("rich");
		int[] tabs = { 2, 3, 4 };
		String[] months = { "259元/月", "499元/月", "999元/月" };
		for (int k = 0; k < tabs.length; k++) {
			MainActivity.side_drawer.findViewById(R.id.cloudlayout).performClick();
			ActivityController<CloudInfoActivity> c = Robolectric
					.buildActivity(CloudInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
			waitFor(() -> ((ViewPager) c.get().findViewById(R.id.cloud_pager)).getAdapter() != null);
			buy(tab(c.get(), tabs[k]), 0, 0, 0, months[k]);
			// The order's progress dialog is read before the screen is destroyed, so the wait can
			// check that it closes.
			Dialog d = ShadowDialog.getLatestDialog();
			c.pause().stop().destroy();
			waitFor(() -> !d.isShowing());
			// The closed screen must start nothing, yet each order still completes on the server:
			// three clouds and 100000 - 259 - 499 - 999 = 98243 left.
			assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
		}
		assertEquals(3, Store.find("rich").clouds.size());
		assertEquals(100000 - 259 - 499 - 999, Store.find("rich").money, 0.001);
	}

	@Test
	public void purchaseWithTooLittleBalanceIsRefused() throws Exception {
		CloudInfoActivity a = plans(main("empty"));
		// "empty" holds 0, so the 259 monthly plan is refused: no cloud, no charge and no next
		// screen.
		buy(tab(a, 2), 0, 0, 0, "259元/月");
		waitForToast("余额不足，请先充值");
		assertTrue(Store.find("empty").clouds.isEmpty());
		assertEquals(0, Store.find("empty").money, 0.001);
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}
}
