/*
 * Walks the domain, virtual hosting and database purchase flows screen by screen, the way a user
 * taps through them, and checks both what each screen shows and what changes in the Store
 * accounts. The helpers form a chain. menu starts MainActivity and clicks a row of the static side
 * drawer. next takes the intent that the click queued and starts the target activity with it, so
 * extras carry over from one screen to the next. Tests seed or change Store before acting, such as
 * adding a held domain or withdrawing plans, and read balances back from it afterwards. Every
 * asynchronous load is awaited with waitFor rather than assumed to be done when a click returns.
 */
package com.jalnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnefen.activity.LoginActivity;
import com.jalnefen.db.DataBaseShopActivity;
import com.jalnefen.db.DateBaseActivity;
import com.jalnefen.db.DbsuccessActivity;
import com.jalnefen.domianname.DomainshopActivity;
import com.jalnefen.domianname.DomianActivity;
import com.jalnefen.domianname.Domian_priceActivity;
import com.jalnefen.hosting.HostingInfoActivity;
import com.jalnefen.hosting.Hosting_ktActivity;
import com.jalnefen.hosting.Hosting_shopActivity;
import com.jalnefen.hosting.Hosting_successActivity;
import com.jalnefen.manager.Domain_managerActivity;
import com.jalnefen.view.MainActivity;
import com.norbedor.jalnefen.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The shop jobs J29 (domains), J30 (virtual hosting) and J32 (databases), from the side menu's screens. */
public class ShopTest extends AppTestBase {

	/** The view a list shows at a position. */
	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row on each call, so the view is
		// detached from the list. Tests read its texts and hand it to performItemClick as the
		// clicked view.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View v, int id) {
		// Fails with a ClassCastException if id is not a TextView in v, and with a
		// NullPointerException if id is absent.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The screen that a click started, started with the intent it got. */
	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent from the queue, so each call yields the
		// following start, or null once none is left.
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails straight away if the click led to another screen, before anything is started.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// Starting with the same intent hands its extras, such as url or nextClass, to the new
		// screen.
		return start(cls, next);
	}

	/** The screen a side menu row of MainActivity opens. */
	private static <T extends Activity> T menu(int row, Class<T> cls) {
		MainActivity main = start(MainActivity.class, null);
		// side_drawer is static, so it is the drawer of the MainActivity started just above. Its
		// rows are clicked directly, without the menu being opened first.
		MainActivity.side_drawer.findViewById(row).performClick();
		return next(main, cls);
	}

	/** Logs in from the side menu's login row. */
	private static void logInAs(String user) throws Exception {
		MainActivity main = start(MainActivity.class, null);
		MainActivity.side_drawer.findViewById(R.id.sliding_login_layout).performClick();
		// Passwords follow the user + "123" pattern, so "demo" logs in with "demo123" and "empty"
		// with "empty123".
		logIn(user, user + "123", shadowOf(main).getNextStartedActivity());
	}

	/** DomianActivity (English names) with only the given suffixes ticked, searching name. */
	private static DomianActivity search(String name, int... boxes) {
		// enbox1 is cleared before the loop, so only the boxes passed in end up ticked. With no
		// boxes given, nothing is ticked, which is the case the no-suffix check relies on.
		DomianActivity a = menu(R.id.sliding_domian_name, DomianActivity.class);
		((CheckBox) a.findViewById(R.id.enbox1)).setChecked(false);
		for (int box : boxes) {
			((CheckBox) a.findViewById(box)).setChecked(true);
		}
		shadowOf(a).setCurrentFocus(a.findViewById(R.id.domin_edit));
		// Typing goes into the field that was just given focus, matching what happens on the
		// phone.
		type(a, R.id.domin_edit, name);
		click(a, R.id.searchimage);
		return a;
	}

	private static ListView results(DomianActivity a) throws Exception {
		final ListView list = a.findViewById(R.id.domainlist);
		// Results arrive asynchronously, and the list only gets an adapter once they are in, so a
		// null adapter means the search is still running.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void domainSearchShowsNamesHeldByAnAccountAsTaken() throws Exception {
		Store.Domain held = new Store.Domain();
		held.name = "mysite.com";
		// Putting mysite.com under the "rich" account is what makes that name taken. Nobody holds
		// mysite.net.
		Store.find("rich").domains.add(held);
		DomianActivity a = search("mysite", R.id.enbox1, R.id.enbox2);
		ListView list = results(a);
		// One row per ticked suffix, in box order: enbox1 gives .com first and enbox2 gives .net
		// second.
		assertEquals(2, list.getAdapter().getCount());
		View com = row(list, 0);
		View net = row(list, 1);
		assertEquals("mysite.com", text(com, R.id.domain_text1));
		assertEquals("不可注册", text(com, R.id.domain_text2));
		assertEquals("mysite.net", text(net, R.id.domain_text1));
		assertEquals("可以注册", text(net, R.id.domain_text2));
		// Selecting a taken name hides the buy button. Selecting a free one shows it again, so
		// visibility follows the last clicked row.
		list.performItemClick(com, 0, 0);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.domain_buy_btn).getVisibility());
		list.performItemClick(net, 1, 1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.domain_buy_btn).getVisibility());
	}

	@Test
	public void chineseDomainSearchFindsTheTypedName() throws Exception {
		Store.Domain held = new Store.Domain();
		held.name = "云端小铺.网络";
		Store.find("rich").domains.add(held);
		DomianActivity a = menu(R.id.sliding_domian_name, DomianActivity.class);
		((RadioGroup) a.findViewById(R.id.radiogroup)).check(R.id.radio1);
		((CheckBox) a.findViewById(R.id.chbox2)).setChecked(true);
		shadowOf(a).setCurrentFocus(a.findViewById(R.id.domin_edit));
		type(a, R.id.domin_edit, "云端小铺");
		click(a, R.id.searchimage);
		ListView list = results(a);
		// Only chbox2 was ticked here, yet two rows come back, .中国 first and .网络 second, so one
		// Chinese suffix is already ticked when this set is chosen.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("云端小铺.中国", text(row(list, 0), R.id.domain_text1));
		assertEquals("可以注册", text(row(list, 0), R.id.domain_text2));
		assertEquals("云端小铺.网络", text(row(list, 1), R.id.domain_text1));
		assertEquals("不可注册", text(row(list, 1), R.id.domain_text2));
	}

	@Test
	public void domainSearchRefusesMalformedNameOnThePhoneAndNoSuffix() throws Exception {
		// The space makes the name malformed. No boxes are ticked, but the format check already
		// stops the search.
		DomianActivity a = search("my site");
		assertEquals("域名输入格式不正确！", ShadowToast.getTextOfLatestToast());
		// The refusal happens on the phone: no dialog is shown and no adapter is set, so no search
		// request went out.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(((ListView) a.findViewById(R.id.domainlist)).getAdapter());

		// A well-formed name with no suffix ticked gets past the format check and is refused only
		// for the missing type.
		search("mysite");
		waitForToast("请选择域名类型!");
	}

	@Test
	public void domainBuyLoggedInRegistersTheSearchedNameAndCharges() throws Exception {
		// Logging in first lets the buy button open the shop directly instead of the login screen.
		logInAs("demo");
		DomianActivity a = search("newsite", R.id.enbox1);
		ListView list = results(a);
		list.performItemClick(row(list, 0), 0, 0);
		click(a, R.id.domain_buy_btn);
		final DomainshopActivity shop = next(a, DomainshopActivity.class);
		assertEquals("newsite.com", text(shop, R.id.buydomainname));
		// The price arrives after the shop opens. 65.00 is the .com price that the price-list test
		// also reads.
		waitFor(() -> text(shop, R.id.domainprice).equals("65.00"));
		((Spinner) shop.findViewById(R.id.buydomain_yeae_spinner)).setSelection(1);
		type(shop, R.id.buyregistrant_ch, "张三");
		type(shop, R.id.buyemail, "zs@example.com");
		click(shop, R.id.buy_next);
		// A successful order finishes the shop and starts Domain_managerActivity.
		waitFor(() -> shop.isFinishing());
		assertEquals(Domain_managerActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Store.find("demo").domain("newsite.com") != null);
		// 1000 − 2 × 65 = 870 is what remains of the demo account's balance.
		assertEquals(1000 - 2 * 65, Store.find("demo").money, 0.001);
	}

	@Test
	public void domainPriceList() throws Exception {
		DomianActivity a = menu(R.id.sliding_domian_name, DomianActivity.class);
		// domain_enprice on the search screen opens the price list.
		click(a, R.id.domain_enprice);
		Domian_priceActivity p = next(a, Domian_priceActivity.class);
		final ListView list = p.findViewById(R.id.domain_price_list);
		waitFor(() -> list.getAdapter() != null);
		View en = row(list, 0);
		assertEquals("英文域名", text(en, R.id.domain_price_type));
		// Each outer row is one name type holding its own inner ListView of suffix prices. Row 0
		// of the inner list of the English row is .com at 65.00.
		View com = row((ListView) en.findViewById(R.id.domian_price_layout), 0);
		assertEquals(".com", text(com, R.id.price_name));
		assertEquals("65.00", text(com, R.id.price_price));
		assertEquals("中文域名", text(row(list, 1), R.id.domain_price_type));
	}

	@Test
	public void hostingPlansInFourTabsWithBanner() throws Exception {
		final HostingInfoActivity a = menu(R.id.sliding_hosting, HostingInfoActivity.class);
		final ViewPager pager = a.findViewById(R.id.hosting_pager);
		final ViewPager banner = a.findViewById(R.id.banner_pager);
		// Both pagers get their adapters only after loading, so the wait covers both before either
		// count is read.
		waitFor(() -> pager.getAdapter() != null && banner.getAdapter() != null);
		assertEquals(2, banner.getAdapter().getCount());
		// The first child of hosting_tabs is the strip whose children are the four tab titles, in
		// pager order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hosting_tabs)).getChildAt(0);
		String[] titles = { "推荐", "云型", "国内", "境外" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		}
		// Page 3 is the 境外 tab. Its list exists only once that page has been created, hence the
		// wait that follows.
		pager.setCurrentItem(3);
		waitFor(() -> a.findViewById(R.id.hosting_us_list) != null);
		View us = row((ListView) a.findViewById(R.id.hosting_us_list), 1);
		assertEquals("美国虚拟主机", text(us, R.id.hosting_name));
		assertEquals("400元/年", text(us, R.id.hosting_price));
		us.findViewById(R.id.linear_btn1).performClick();
		// The plan button passes the plan's id as url_id. For the US plan in row 1 this is "8".
		assertEquals("8", shadowOf(a).getNextStartedActivity().getStringExtra("url_id"));
	}

	@Test
	public void hostingPlanDetailLeadsToLoginThenShop() throws Exception {
		// Opened directly with url_id "1", without going through the list.
		final Hosting_ktActivity kt = start(Hosting_ktActivity.class, new Intent().putExtra("url_id", "1"));
		// Plan details load after start. ktkj showing "1000M" means the rest of the fields have
		// arrived too.
		waitFor(() -> text(kt, R.id.ktkj).equals("1000M"));
		assertEquals("30G/月", text(kt, R.id.ktll));
		assertEquals("100M MySQL", text(kt, R.id.ktdb));
		assertEquals("300元/1年", ((Spinner) kt.findViewById(R.id.ktspinner)).getItemAtPosition(0));
		// Without a session, the buy button leads to login rather than to the shop.
		click(kt, R.id.ktbut);
		Intent login = shadowOf(kt).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// logIn returns the intent that login starts after success. It must name the shop and
		// carry the plan on as url "1".
		Intent shop = logIn("demo", "demo123", login);
		assertEquals(Hosting_shopActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("url"));
	}

	@Test
	public void hostingShopWithoutSessionAsksToLogInAgain() throws Exception {
		Hosting_shopActivity shop = start(Hosting_shopActivity.class, new Intent().putExtra("url", "1"));
		// No login was made, so the shop's session check fails and the screen sends the user to
		// log in again.
		waitForToast("登陆超时！请重新登陆");
		Intent login = shadowOf(shop).getNextStartedActivity();
		// The login intent carries nextClass and url so that, after login, the user lands back on
		// this shop with the same plan.
		assertEquals(Hosting_shopActivity.class.getName(), login.getStringExtra("nextClass"));
		assertEquals("1", login.getStringExtra("url"));
	}

	/** Orders plan 1 for two years, from the shop screen its buy button opens once logged in. */
	private static Hosting_successActivity orderHost(String ftp) throws Exception {
		Hosting_shopActivity shop = start(Hosting_shopActivity.class, new Intent().putExtra("url", "1"));
		final Spinner years = shop.findViewById(R.id.shopspinner2);
		// The year choices load from the back end. Selecting before the adapter exists would have
		// no effect.
		waitFor(() -> years.getAdapter() != null);
		// Position 1 is two years, which is what the hosting order test's 570.00 charge is for.
		years.setSelection(1);
		type(shop, R.id.shopedit, ftp);
		click(shop, R.id.shopkt);
		return next(shop, Hosting_successActivity.class);
	}

	@Test
	public void hostingOrderOpensHostAndCharges() throws Exception {
		logInAs("demo");
		final Hosting_successActivity s = orderHost("myftp");
		// 1000.00 before the charge. Taking 570.00 for two years of plan 1 leaves 430.00, as the
		// next assertions and the Store balance confirm.
		waitFor(() -> text(s, R.id.success_oldmoney).equals("1000.00"));
		assertEquals("570.00", text(s, R.id.success_chagemoney));
		assertEquals("430.00", text(s, R.id.success_newmoney));
		assertEquals("myftp", text(s, R.id.success_ftpuser));
		assertTrue(Store.find("demo").hosts.stream().anyMatch(h -> "myftp".equals(h.ftpname)));
		assertEquals(430, Store.find("demo").money, 0.001);
	}

	@Test
	public void databasePlansMssqlAndMysqlTabs() throws Exception {
		final DateBaseActivity a = menu(R.id.sliding_database, DateBaseActivity.class);
		// The tab lists appear once plan data has loaded. Both lists are read right after this
		// wait.
		waitFor(() -> a.findViewById(R.id.view_database_mssql_list) != null);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.db_tabs)).getChildAt(0);
		// Tab order is MySQL first, then MSSQL.
		assertEquals("MYSQL数据库", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("MSSQL数据库", ((TextView) tabs.getChildAt(1)).getText().toString());
		View mysql = row((ListView) a.findViewById(R.id.view_database_mysql_list), 1);
		assertEquals("MySQL 500M", text(mysql, R.id.database_name));
		assertEquals("300元/年", text(mysql, R.id.database_usermoney));
		assertEquals("MSSQL 200M", text(row((ListView) a.findViewById(R.id.view_database_mssql_list), 0), R.id.database_name));
		// Logged out, a buy button opens login. Its extras name DataBaseShopActivity as the next
		// screen and give the plan id, "4" for the MySQL 500M row.
		mysql.findViewById(R.id.database_buy_btn).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(DataBaseShopActivity.class.getName(), login.getStringExtra("nextClass"));
		assertEquals("4", login.getStringExtra("url"));
		row((ListView) a.findViewById(R.id.view_database_mssql_list), 0).findViewById(R.id.database_buy_btn).performClick();
		// Row 0 of the MSSQL list is plan "1".
		assertEquals("1", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void noMssqlPlanOnOfferLeavesItsTabEmpty() throws Exception {
		Store.withdrawnDbPlans.add("1");
		// Withdrawing plans "1" and "2" removes every MSSQL plan, while the MySQL list still
		// starts with its 200M plan.
		Store.withdrawnDbPlans.add("2");
		final DateBaseActivity a = menu(R.id.sliding_database, DateBaseActivity.class);
		waitFor(() -> a.findViewById(R.id.view_database_mssql_list) != null);
		// The MSSQL tab still gets an adapter, just one with zero rows, so the list never stays
		// unset.
		assertEquals(0, ((ListView) a.findViewById(R.id.view_database_mssql_list)).getAdapter().getCount());
		assertEquals("MySQL 200M", text(row((ListView) a.findViewById(R.id.view_database_mysql_list), 0), R.id.database_name));
	}

	/** Orders MySQL plan 3 for one year, from the shop screen its buy button opens once logged in. */
	private static DbsuccessActivity orderDb(String name) throws Exception {
		DataBaseShopActivity shop = start(DataBaseShopActivity.class, new Intent().putExtra("url", "3"));
		final Spinner years = shop.findViewById(R.id.dbtime_spinner);
		// The spinner is left at its first position once loaded. The 150.00 charge in the database
		// test is for that period.
		waitFor(() -> years.getAdapter() != null);
		type(shop, R.id.dbname, name);
		type(shop, R.id.dbpass, "secret123");
		// The password and its repeat match, so the order reaches the balance check.
		type(shop, R.id.dbrepass, "secret123");
		click(shop, R.id.dpshop_but);
		return next(shop, DbsuccessActivity.class);
	}

	@Test
	public void databaseOrderAddsDatabaseAndCharges() throws Exception {
		logInAs("demo");
		final DbsuccessActivity s = orderDb("shopdb");
		// Taking 150.00 from 1000.00 leaves 850.00 for plan 3.
		waitFor(() -> text(s, R.id.dbsuccess_oldmoney).equals("1000.00"));
		assertEquals("850.00", text(s, R.id.dbsuccess_newmoney));
		assertEquals("shopdb", text(s, R.id.dbsuccess_ftpuser));
		// The database must be recorded with type "MySQL" under its typed name.
		assertTrue(Store.find("demo").databases.stream().anyMatch(d -> "shopdb".equals(d.name) && "MySQL".equals(d.type)));
		assertEquals(850, Store.find("demo").money, 0.001);
	}

	@Test
	public void ordersWithTooLittleBalanceAreRefusedAndAddNothing() throws Exception {
		// The "empty" account holds 0, so every order below must be refused for balance.
		logInAs("empty");
		final Hosting_successActivity host = orderHost("poorftp");
		// Hosting and database refusals show up in the success screen's txt_neterr text. The
		// domain shop shows a toast instead.
		waitFor(() -> text(host, R.id.txt_neterr).equals("余额不足，请先充值"));
		final DbsuccessActivity db = orderDb("poordb");
		waitFor(() -> text(db, R.id.txt_neterr).equals("余额不足，请先充值"));
		DomianActivity a = search("poorsite", R.id.enbox1);
		ListView list = results(a);
		list.performItemClick(row(list, 0), 0, 0);
		click(a, R.id.domain_buy_btn);
		DomainshopActivity shop = next(a, DomainshopActivity.class);
		// The shop is submitted without a registrant or email filled in. The balance refusal is
		// still what comes back.
		click(shop, R.id.buy_next);
		waitForToast("余额不足，请先充值");
		Store.Account empty = Store.find("empty");
		// None of the three refusals may leave a host, database or domain behind, and the balance
		// must stay at 0.
		assertTrue(empty.hosts.isEmpty() && empty.databases.isEmpty() && empty.domains.isEmpty());
		assertEquals(0, empty.money, 0.001);
	}
}
