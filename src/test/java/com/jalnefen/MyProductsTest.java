/*
 * Drives the management tab's product screens against the Store data for the "demo" and "empty"
 * accounts, checking both what each screen shows and what it writes back. Every test enters
 * through fromTab, which opens MainActivity on the management tab, passes the login gate and
 * returns the product list. From there, row builds one list row from the adapter, and follow
 * clicks a control and starts whichever screen that click launched. Assertions read the account
 * back through demo(), so the Store objects are the state shared between the app and the test, and
 * money compares with a 0.001 tolerance.
 */
package com.jalnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnefen.cloudmanager.CloudOPActivity;
import com.jalnefen.dbmanager.DbControlActivity;
import com.jalnefen.dbmanager.DbcleanActivity;
import com.jalnefen.dbmanager.DbdeleteActivity;
import com.jalnefen.dbmanager.DbregistpassActivity;
import com.jalnefen.dbmanager.MessageActivity;
import com.jalnefen.hostingmanager.DomainPayActivity;
import com.jalnefen.manager.CloudManagerActivity;
import com.jalnefen.manager.DbmanagerActivity;
import com.jalnefen.manager.Domain_managerActivity;
import com.jalnefen.manager.WeixXinManagerActivity;
import com.jalnefen.view.MainActivity;
import com.jalnefen.wxmanager.Wx_changepassActivity;
import com.jalnefen.wxmanager.Wx_extentimeActivity;
import com.norbedor.jalnefen.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** J24-J27: my domains, cloud hosts, databases and WeChat sites, from the management tab. */
public class MyProductsTest extends AppTestBase {

	/**
	 * Looked up on every call, so each assertion reads whatever account object Store.find returns
	 * at that moment.
	 */
	private static Store.Account demo() {
		return Store.find("demo");
	}

	/** Management tab → row → login gate → logged in as user; returns the screen the login opens. */
	private static <T extends Activity> T fromTab(int row, Class<T> cls, String user, String password) throws Exception {
		// The xuanze extra set to 1 is what puts MainActivity on the management tab here, so the
		// given row id can be clicked at once.
		MainActivity main = start(MainActivity.class, new Intent().putExtra("xuanze", 1));
		click(main, row);
		// The row's click starts cls first, which acts as the gate and forwards to the login
		// screen; that forwarded intent is what logIn receives.
		T gate = start(cls, shadowOf(main).getNextStartedActivity());
		Intent next = logIn(user, password, shadowOf(gate).getNextStartedActivity());
		// The intent sent back after login must name cls again, which proves the gate reopens the
		// same screen once the user is logged in.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	/** The list's row at position, as the ListView gets it from its adapter, once the list has count rows. */
	private static View row(Activity a, int listId, int count, int position) throws Exception {
		ListView lv = (ListView) a.findViewById(listId);
		// The count must match exactly, so a list that loads more or fewer rows than expected
		// keeps the wait going instead of passing early.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		// Passing null as the recycled view makes the adapter inflate a fresh row, whose buttons
		// carry the adapter's own listeners even though the view is not attached to the ListView.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Clicks a view and starts the screen that the click opened (at once or after a load). */
	private static <T extends Activity> T follow(Activity from, View v, Class<T> cls) throws Exception {
		v.performClick();
		// peek leaves the intent queued for the next line to take, and waiting covers screens that
		// are started only after a load finishes.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		// A mismatch here reports that the click opened a different screen than cls before any
		// cast could fail.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}

	/**
	 * Changing the transfer code must report the code the Store now holds, and a two-year renewal
	 * must move both the end date and the balance.
	 */
	@Test
	public void domainsShowChangeCodeAndRenewMovesTheEndDate() throws Exception {
		Domain_managerActivity list = fromTab(R.id.uc_domainmanager, Domain_managerActivity.class, "demo", "demo123");
		View row = row(list, R.id.domain_manager_list, 2, 0);
		assertEquals("demo-site.com", ((TextView) row.findViewById(R.id.domain_name)).getText().toString());
		assertEquals("正常", ((TextView) row.findViewById(R.id.domain_state)).getText().toString());
		row.findViewById(R.id.changecode_btn).performClick();
		// The toast is compared with the Store's current code, so the test needs no advance
		// knowledge of the new code, only that screen and Store agree.
		waitFor(() -> ("域名 demo-site.com 的转移码已修改为：" + demo().domains.get(0).code).equals(ShadowToast.getTextOfLatestToast()));

		// The end date is read before renewing so the expected new date can be computed from it.
		String end = demo().domains.get(0).enddate;
		DomainPayActivity renew = follow(list, row.findViewById(R.id.extentime_btn), DomainPayActivity.class);
		// Row 0 carries domain_id "1", and 65.00 is the amount the pay screen shows before the
		// term is changed.
		assertEquals("1", renew.getIntent().getStringExtra("domain_id"));
		assertEquals("域名续费", text(renew, R.id.txt_title));
		assertEquals("65.00", text(renew, R.id.domain_money));
		((Spinner) renew.findViewById(R.id.domain_spinner)).setSelection(1);
		// Spinner index 1 gives a two-year term here: 2 × 65.00 is the 130.00 in the toast, and
		// the end date moves by Store.addYears(end, 2).
		click(renew, R.id.domain_paybnt);
		String newEnd = Store.addYears(end, 2);
		waitForToast("续费成功，扣款130.00元，域名 demo-site.com 到期时间：" + newEnd);
		// The pay screen finishes itself on success; 870.00 left after a 130.00 debit means the
		// account enters this test holding 1000.00.
		assertTrue(renew.isFinishing());
		assertEquals(newEnd, demo().domains.get(0).enddate);
		assertEquals(870.00, demo().money, 0.001);
	}

	@Test
	public void buyingAPreRegisteredDomainIsTitledAsAPurchaseAndTooLittleMoneyIsRefused() throws Exception {
		// The second domain is flipped to unregistered and the balance cut to 20.00, below what
		// the purchase costs, so the purchase must be refused.
		Store.Domain shop = demo().domains.get(1);
		shop.registered = false;
		demo().money = 20.00;
		// The record count is noted so the test can prove that a refused purchase writes no
		// record.
		int records = demo().records.size();
		Domain_managerActivity list = fromTab(R.id.uc_domainmanager, Domain_managerActivity.class, "demo", "demo123");
		View row = row(list, R.id.domain_manager_list, 2, 1);
		// An unregistered domain shows "预注册成功", and its pay screen is titled and labelled as a
		// purchase rather than a renewal.
		assertEquals("预注册成功", ((TextView) row.findViewById(R.id.domain_state)).getText().toString());
		DomainPayActivity buy = follow(list, row.findViewById(R.id.extentime_btn), DomainPayActivity.class);
		assertEquals("域名购买", text(buy, R.id.txt_title));
		assertEquals("马上购买", text(buy, R.id.domain_paybnt));
		click(buy, R.id.domain_paybnt);
		waitForToast("余额不足，请先充值");
		// Refusal must leave registration, balance and records all untouched.
		assertFalse(shop.registered);
		assertEquals(20.00, demo().money, 0.001);
		assertEquals(records, demo().records.size());
	}

	@Test
	public void cloudHostStopsStartsAndRestarts() throws Exception {
		CloudManagerActivity list = fromTab(R.id.uc_cloudmanager, CloudManagerActivity.class, "demo", "demo123");
		View row = row(list, R.id.cloudListView, 2, 0);
		((ListView) list.findViewById(R.id.cloudListView)).performItemClick(row, 0, 0);
		// The host list opens a host from an item click, not from a button in the row, and row 0
		// must send cloudid "1".
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("cloudid"));
		CloudOPActivity op = start(CloudOPActivity.class, next);
		// The state text appears only once the host details load, so this wait comes before the
		// name and OS checks.
		waitFor(() -> "运行中".equals(text(op, R.id.state)));
		assertEquals("web01", text(op, R.id.cloudname));
		assertEquals("CentOS 7.6 64bit", text(op, R.id.os));

		// Each power action is checked both on screen and in the Store, so a screen that only
		// changed its label would fail.
		click(op, R.id.shutdown);
		waitFor(() -> "已停止".equals(text(op, R.id.state)));
		assertEquals("已停止", demo().clouds.get(0).state);
		click(op, R.id.open);
		waitFor(() -> "运行中".equals(text(op, R.id.state)));
		assertEquals("运行中", demo().clouds.get(0).state);
		click(op, R.id.reset);
		// A restart is checked by the content panel being visible again with the state back at
		// "运行中".
		waitFor(() -> op.findViewById(R.id.content).getVisibility() == View.VISIBLE && "运行中".equals(text(op, R.id.state)));
	}

	@Test
	public void theCloudHostsStateDecidesWhichPowerButtonsWork() throws Exception {
		fromTab(R.id.uc_cloudmanager, CloudManagerActivity.class, "demo", "demo123");
		// states[i] pairs with works[i], whose columns are open, reset and shutdown in that order;
		// for example "已停止" enables only open, while "运行中" enables reset and shutdown but not
		// open.
		String[] states = { "已到期", "已停止", "已关闭", "运行中" };
		boolean[][] works = { { false, false, false }, { true, false, false }, { true, false, false }, { false, true, true } };
		for (int i = 0; i < states.length; i++) {
			String state = states[i];
			demo().clouds.get(0).state = state;
			// Each state gets a fresh screen for cloudid "1", so the buttons reflect the state
			// read at load and not a previous pass of the loop.
			CloudOPActivity op = start(CloudOPActivity.class, new Intent().putExtra("cloudid", "1"));
			waitFor(() -> state.equals(text(op, R.id.state)));
			// A button "works" when the screen gave it a click listener; the state string is the
			// assertion message, so a failure names the case.
			assertEquals(state, works[i][0], op.findViewById(R.id.open).hasOnClickListeners());
			assertEquals(state, works[i][1], op.findViewById(R.id.reset).hasOnClickListeners());
			assertEquals(state, works[i][2], op.findViewById(R.id.shutdown).hasOnClickListeners());
		}
	}

	@Test
	public void databaseInfoPasswordCleanAndReset() throws Exception {
		DbmanagerActivity list = fromTab(R.id.uc_dbmanager, DbmanagerActivity.class, "demo", "demo123");
		View row = row(list, R.id.dbListView, 2, 1);
		// Row 1 is demo_mysql, and it reaches the control panel as dbid "2".
		assertEquals("demo_mysql", ((TextView) row.findViewById(R.id.dbname)).getText().toString());
		DbControlActivity panel = follow(list, row.findViewById(R.id.dblinear_btn), DbControlActivity.class);
		assertEquals("2", panel.getIntent().getStringExtra("dbid"));
		// db is the object the app writes into, so the later password, log and usage checks read
		// its changes directly.
		Store.Database db = demo().databases.get(1);

		// Info, password, clean and reset each open from the panel, which stays alive between
		// them.
		MessageActivity info = follow(panel, panel.findViewById(R.id.dbparticular), MessageActivity.class);
		waitFor(() -> "db654321".equals(text(info, R.id.msgpass)));
		assertEquals("3306", text(info, R.id.msgport));

		DbregistpassActivity pass = follow(panel, panel.findViewById(R.id.datebaserepass), DbregistpassActivity.class);
		waitFor(() -> "demo_mysql".equals(text(pass, R.id.alterdbname)));
		type(pass, R.id.alternewpass, "newpass88");
		type(pass, R.id.altersurepass, "newpass88");
		click(pass, R.id.alter_but);
		waitForToast("数据库 demo_mysql 密码修改成功");
		assertEquals("newpass88", db.password);

		DbcleanActivity clean = follow(panel, panel.findViewById(R.id.dbclean), DbcleanActivity.class);
		// Cleaning the 4M of log must report 4M freed and set logsize to 0.
		waitFor(() -> text(clean, R.id.dbcleancon).startsWith("当前日志大小：4M"));
		click(clean, R.id.clean_but);
		waitForToast("数据库 demo_mysql 日志清空成功，释放4M");
		assertEquals(0, db.logsize);

		// Reset needs no confirm step here; one click empties the database and sets used to 0.
		DbdeleteActivity reset = follow(panel, panel.findViewById(R.id.dbdelete), DbdeleteActivity.class);
		click(reset, R.id.delete_but);
		waitForToast("数据库 demo_mysql 已清空，重置成功");
		assertEquals(0, db.used);
	}

	@Test
	public void anAccountWithNoDatabasesToastsAndCloses() throws Exception {
		// An account with no databases still reaches the list screen, which shows the toast and
		// finishes itself.
		DbmanagerActivity list = fromTab(R.id.uc_dbmanager, DbmanagerActivity.class, "empty", "empty123");
		waitForToast("您还没有自己的数据库，赶紧查看购买吧！");
		assertTrue(list.isFinishing());
	}

	@Test
	public void weChatSiteChangesPasswordAndExtendsFromTheBalance() throws Exception {
		WeixXinManagerActivity list = fromTab(R.id.uc_wxmanager, WeixXinManagerActivity.class, "demo", "demo123");
		// The demo account has exactly one WeChat site, so the row count waited for is 1.
		View row = row(list, R.id.wx_manager_list, 1, 0);
		assertEquals("演示微站", ((TextView) row.findViewById(R.id.wxmanage_name)).getText().toString());
		Store.WxSite site = demo().wxsites.get(0);

		Wx_changepassActivity pass = follow(list, row.findViewById(R.id.wxmanger_changepass_btn), Wx_changepassActivity.class);
		// The password screen gets wx_id while the extend screen gets wx_pid, both "1" for this
		// site.
		assertEquals("1", pass.getIntent().getStringExtra("wx_id"));
		assertEquals("微站账号：演示微站", text(pass, R.id.wx_changepass_name));
		type(pass, R.id.wx_newpass, "wxnew999");
		type(pass, R.id.wx_renewpass, "wxnew999");
		click(pass, R.id.wx_changepass_btn);
		waitForToast("修改成功");
		assertEquals("wxnew999", site.password);

		// Extending offers no term choice: one year is added to the end date, and the balance is
		// expected to read 400.00 afterwards.
		String end = site.enddate;
		// Both screens open from buttons on the same row, so follow starts from list again without
		// closing the password screen.
		Wx_extentimeActivity extend = follow(list, row.findViewById(R.id.wxmanger_extentime_btn), Wx_extentimeActivity.class);
		assertEquals("1", extend.getIntent().getStringExtra("wx_pid"));
		click(extend, R.id.wx_extentime_btn);
		waitForToast("续费成功");
		assertEquals(Store.addYears(end, 1), site.enddate);
		assertEquals(400.00, demo().money, 0.001);
	}
}
