/*
 * Tests the WeChat site product and its purchase, the server hosting rooms, and the server rental
 * lists and detail. Each is opened from its side-menu row. menu can log in through the drawer
 * first, and next, imported from OaTest, returns whichever activity the click started. Tabs are
 * ViewPagers of fragments, so tab waits for the chosen page's fragment and its list before rows
 * are read. Tests change Store directly, for example by marking a request path unreachable, and
 * check the accounts after each order.
 */
package com.jalnefen;

import static com.jalnefen.OaTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnefen.activity.LoginActivity;
import com.jalnefen.config.Urls;
import com.jalnefen.manager.WeixXinManagerActivity;
import com.jalnefen.server_rental_detail.Server_rental_detail;
import com.jalnefen.view.MainActivity;
import com.jalnefen.weixin.WeixinShopActivity;
import com.jalnefen.weixin.WenxinInfoActivity;
import com.norbedor.jalnefen.R;
import com.norbedor.jalnefen.Server_hosting_detailActivity;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Store;

/** J33 WeChat site, J34 server hosting, J35 server rental: each from its side-menu row, and the rules. */
public class WeixinServersTest extends AppTestBase {

	/** Opens a side-menu row of MainActivity, logged in first through the menu's login row when user is given. */
	private static Activity menu(int row, String user, String pass) throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// Login goes through the same MainActivity before the row is clicked, so the row sees the
		// logged-in state.
		if (user != null) {
			MainActivity.side_drawer.findViewById(R.id.sliding_login_layout).performClick();
			logIn(user, pass, shadowOf(main).getNextStartedActivity());
		}
		MainActivity.side_drawer.findViewById(row).performClick();
		// The row's screen is started and returned as a plain Activity, so callers cast it or
		// check it with instanceof.
		return next(main);
	}

	/** The WeChat product screen once its price has loaded. */
	private static Activity product(String user, String pass) throws Exception {
		Activity info = menu(R.id.sliding_wenxin_web, user, pass);
		// The price loads after start. Its text begins with 现价 only once it has arrived.
		waitFor(() -> text(info, R.id.wx_price).startsWith("现价"));
		return info;
	}

	private static WeixinShopActivity shop(String user, String pass, int period) throws Exception {
		Activity info = product(user, pass);
		click(info, R.id.wx_product_buy);
		WeixinShopActivity shop = (WeixinShopActivity) next(info);
		Spinner spinner = shop.findViewById(R.id.wxtime_spinner);
		// Waiting until the spinner has no layout pending makes sure the chosen period is applied
		// before any order is sent.
		spinner.setSelection(period);
		waitFor(() -> !spinner.isLayoutRequested());
		return shop;
	}

	private static void open(Activity shop, String name, String pass, String repass) {
		type(shop, R.id.wxname_edit, name);
		type(shop, R.id.wxpass_edit, pass);
		type(shop, R.id.wxrepass_edit, repass);
		// The email is the same for every attempt, so only name and passwords vary between calls.
		type(shop, R.id.wxemail_edit, "boss@example.cn");
		click(shop, R.id.wxshop_but);
	}

	/** The list of a tab once it is shown with its rows. */
	private static ListView tab(Activity a, int pagerId, int pos, int listId) throws Exception {
		ViewPager pager = a.findViewById(pagerId);
		waitFor(() -> pager.getAdapter() != null);
		pager.setCurrentItem(pos);
		// The wait below can only succeed if getItem returns the fragment the pager actually
		// shows, because it watches that fragment's view.
		Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pos);
		// Both the fragment's view and its list adapter arrive late, so both are part of the
		// condition.
		waitFor(() -> f.getView() != null && ((ListView) f.getView().findViewById(listId)).getAdapter() != null);
		return f.getView().findViewById(listId);
	}

	private static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	private static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void weChatProductShowsItsPrice() throws Exception {
		Activity info = product(null, null);
		assertTrue(info instanceof WenxinInfoActivity);
		assertEquals("现价：600元/年", text(info, R.id.wx_price));
		assertEquals("原价：800元", text(info, R.id.wx_oldprice));
		assertEquals("客户案例", ((ViewPager) info.findViewById(R.id.wx_product_pager)).getAdapter().getPageTitle(1));
	}

	@Test
	public void openingASiteListsItAndChargesThePrice() throws Exception {
		// Position 1 buys one year: the site's end date is a year from today and 600 comes off the
		// 1000 balance, leaving 400.
		WeixinShopActivity shop = shop("demo", "demo123", 1);
		// The shop receives the product's id "1" from the product screen.
		assertEquals("1", shop.getIntent().getStringExtra("id"));
		open(shop, "新微站", "wx888888", "wx888888");
		waitFor(shop::isFinishing);
		assertEquals(WeixXinManagerActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		Store.Account demo = Store.find("demo");
		Store.WxSite site = demo.wxsites.get(demo.wxsites.size() - 1);
		assertEquals("新微站", site.name);
		// The date is computed when the assertion runs, so it matches as long as the day does not
		// change during the test.
		assertEquals(LocalDate.now().plusYears(1).toString(), site.enddate);
		assertEquals(400.0, demo.money, 0.001);
	}

	@Test
	public void failedOpeningCanBeSentAgainAfterRefresh() throws Exception {
		// Store.unreachable is keyed by the lower-cased path of the URL, so orders sent to that
		// path fail while the entry is present.
		String path = new java.net.URL(Urls.Wx_Shop_URL).getPath().toLowerCase();
		Store.unreachable.add(path);
		WeixinShopActivity shop = shop("demo", "demo123", 1);
		open(shop, "新微站", "wx888888", "wx888888");
		waitFor(() -> shop.findViewById(R.id.view_load_fail).getVisibility() == View.VISIBLE);
		// The path is cleared only after the failure view has appeared, so the first order failed
		// and the retry can go through.
		Store.unreachable.remove(path);
		click(shop, R.id.btn_refresh);
		// Refresh brings the form back with the typed values still in it, so pressing the button
		// alone resends the same order.
		assertEquals(View.VISIBLE, shop.findViewById(R.id.wxlayout).getVisibility());
		assertEquals(View.GONE, shop.findViewById(R.id.view_load_fail).getVisibility());
		click(shop, R.id.wxshop_but);
		waitFor(shop::isFinishing);
		assertEquals("新微站", Store.find("demo").wxsites.get(Store.find("demo").wxsites.size() - 1).name);
	}

	@Test
	public void takenNameDifferingPasswordsAndSmallBalanceAreRefused() throws Exception {
		WeixinShopActivity shop = shop("empty", "empty123", 1);
		// 演示微站 is a name already in use. It is refused before the passwords or the balance are
		// looked at.
		open(shop, "演示微站", "wx888888", "wx888888");
		waitForToast("该微站用户名已被使用");
		open(shop, "空微站", "wx888888", "wx999999");
		waitForToast("两次输入的密码不一致");
		// With a new name and matching passwords, the order reaches the balance check, and the
		// empty account fails it.
		open(shop, "空微站", "wx888888", "wx888888");
		waitForToast("余额不足，请先充值");
		// A refused order keeps the shop open and adds no site.
		assertFalse(shop.isFinishing());
		assertTrue(Store.find("empty").wxsites.isEmpty());
	}

	@Test
	public void buyingLoggedOutGoesToLoginAndBackToProduct() throws Exception {
		Activity info = product(null, null);
		click(info, R.id.wx_product_buy);
		Intent login = shadowOf(info).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// After login, the app returns to the product screen, not to the shop, and the original
		// product screen is finished.
		Intent back = logIn("demo", "demo123", login);
		assertEquals(WenxinInfoActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(info.isFinishing());
		// Rebuilding the product screen from the returned intent checks that this intent still
		// carries what the buy button needs, namely id "1".
		Activity again = Robolectric.buildActivity(WenxinInfoActivity.class, back).setup().get();
		waitFor(() -> text(again, R.id.wx_price).startsWith("现价"));
		click(again, R.id.wx_product_buy);
		Intent buy = shadowOf(again).getNextStartedActivity();
		assertEquals(WeixinShopActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("1", buy.getStringExtra("id"));
	}

	@Test
	public void bareDigitPriceShowsItsDigits() throws Exception {
		Activity rental = menu(R.id.sliding_server_rental, null, null);
		// Row 2 of the promotion tab is the clearance server.
		View clearance = row(tab(rental, R.id.server_rental_pager, 0, R.id.promotion_list), 2);
		assertEquals("清仓特价机", cell(clearance, R.id.serverrental_name));
		// Its monthly price is shown as the bare digits, with no unit added, and the missing
		// yearly price falls back to 年付暂无.
		assertEquals("1200", cell(clearance, R.id.serverrental_monprice));
		assertEquals("年付暂无", cell(clearance, R.id.serverrental_yearprice));
	}

	@Test
	public void hostingTabsListRoomsWithCabinetPrices() throws Exception {
		Activity hosting = menu(R.id.sliding_server_hosting, null, null);
		ListView bgp = tab(hosting, R.id.server_hosting_pager, 0, R.id.list_bgp);
		// The BGP tab lists two rooms. Each room row holds a nested price list with one row per
		// cabinet size.
		assertEquals(2, bgp.getAdapter().getCount());
		View room = row(bgp, 0);
		assertEquals("杭州BGP机房", cell(room, R.id.server_hosting_name));
		ListView prices = room.findViewById(R.id.server_hosting_bgp_list);
		View u4 = row(prices, 2);
		assertEquals("4U", cell(u4, R.id.item_cabinetsize));
		assertEquals("1680元/月", cell(u4, R.id.servertg_monprice));
		assertEquals("16800元/年", cell(u4, R.id.servertg_yearprice));
		assertEquals("10M独享", cell(u4, R.id.servertg_kd));
		// Page 4 is the overseas tab, which lists the Hong Kong room before the Los Angeles one.
		ListView overseas = tab(hosting, R.id.server_hosting_pager, 4, R.id.list_overseas);
		assertEquals("香港机房", cell(row(overseas, 0), R.id.server_hosting_name));
		assertEquals("美国洛杉矶机房", cell(row(overseas, 1), R.id.server_hosting_name));
	}

	@Test
	public void hostingRoomShowsItsDetail() throws Exception {
		Activity hosting = menu(R.id.sliding_server_hosting, null, null);
		ListView bgp = tab(hosting, R.id.server_hosting_pager, 0, R.id.list_bgp);
		// The button on room row 1 opens the detail screen for room id "2".
		row(bgp, 1).findViewById(R.id.servertg_linear_btn).performClick();
		Activity detail = next(hosting);
		assertTrue(detail instanceof Server_hosting_detailActivity);
		assertEquals("2", detail.getIntent().getStringExtra("id"));
		// Detail fields load after start. The name appearing means the other texts have arrived as
		// well.
		waitFor(() -> text(detail, R.id.tg_name).equals("北京BGP机房"));
		assertEquals("北京BGP机房，T3+级数据中心，BGP多线接入，华北访问快，7×24小时运维值守", text(detail, R.id.tg_jfmessage));
		assertEquals("BGP多线接入，华北访问快", text(detail, R.id.tg_jfAdvantage_message));
		assertEquals("精密空调，恒温恒湿", text(detail, R.id.tg_jfconditioning));

		View room = row(bgp, 0);
		ListView prices = room.findViewById(R.id.server_hosting_bgp_list);
		// A price row in room 0's list starts a screen with id "1".
		prices.performItemClick(row(prices, 1), 1, 1);
		assertEquals("1", shadowOf(hosting).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void rentalTabsListServers() throws Exception {
		Activity rental = menu(R.id.sliding_server_rental, null, null);
		ListView promotion = tab(rental, R.id.server_rental_pager, 0, R.id.promotion_list);
		// The promotion tab has three servers, and the IBM tab sits at page 3.
		assertEquals(3, promotion.getAdapter().getCount());
		View server = row(promotion, 0);
		assertEquals("入门特价型", cell(server, R.id.serverrental_name));
		assertEquals("8G DDR3", cell(server, R.id.serverrental_nc));
		assertEquals("399元/月", cell(server, R.id.serverrental_monprice));
		assertEquals("3990元/年", cell(server, R.id.serverrental_yearprice));
		ListView ibm = tab(rental, R.id.server_rental_pager, 3, R.id.list_IBM);
		assertEquals("IBM X3250 M5", cell(row(ibm, 0), R.id.serverrental_name));
	}

	@Test
	public void promotionShowsItsRoomsInFiveGroups() throws Exception {
		Activity rental = menu(R.id.sliding_server_rental, null, null);
		// Clicking the whole promotion row, not a button, opens the rental detail for id "2".
		row(tab(rental, R.id.server_rental_pager, 0, R.id.promotion_list), 1).performClick();
		Activity detail = next(rental);
		assertTrue(detail instanceof Server_rental_detail);
		assertEquals("2", detail.getIntent().getStringExtra("id"));
		// Every detail page uses the same list id, rental_detail_list. tab looks it up inside the
		// chosen page's fragment, so pages 0 and 4 give different lists.
		ListView bgp = tab(detail, R.id.rental_detail_pager, 0, R.id.rental_detail_list);
		// The detail pager holds five room groups, and rows show each room's monthly and yearly
		// price.
		assertEquals(5, ((ViewPager) detail.findViewById(R.id.rental_detail_pager)).getAdapter().getCount());
		View room = row(bgp, 1);
		assertEquals("北京BGP机房", cell(room, R.id.servermag_data));
		assertEquals("739元/月", cell(room, R.id.servermsg_monprice));
		assertEquals("7390元/年", cell(room, R.id.servermsg_yearprice));
		ListView overseas = tab(detail, R.id.rental_detail_pager, 4, R.id.rental_detail_list);
		room = row(overseas, 0);
		assertEquals("香港机房", cell(room, R.id.servermag_data));
		assertEquals("789元/月", cell(room, R.id.servermsg_monprice));
		assertEquals("企业特价型，国际出口直连，免备案", cell(room, R.id.servermsg_jf));
	}
}
