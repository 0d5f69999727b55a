/*
 * Exercises OA tickets from the management tab: logging in on the OA screen or from saved
 * preferences, listing tickets, filing a ticket through the product, type and detail screens,
 * replying, rating, and the failure paths. next() takes whatever screen the last one launched, so
 * each test walks the same chain of activities a user would. Login state is shared through the
 * static Global.IsOALogin and Global.listoaactivity, the "LoginState" preferences and
 * CustomhttpOAPost.OASESSION. Tests that reuse this state reset its static parts first.
 * Store.reset() and Store.unreachable drive the server-side cases of an expired session and a
 * failed load.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnefen.config.Global;
import com.jalnefen.config.Urls;
import com.jalnefen.http.CustomhttpOAPost;
import com.jalnefen.oamanager.OACheckBoxActivity;
import com.jalnefen.oamanager.OALoginActivity;
import com.jalnefen.oamanager.OAManagerActivity;
import com.jalnefen.view.MainActivity;
import com.norbedor.jalnefen.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** J28 OA tickets, from the management tab's OA row (OAManagerActivity, no extras), and its rules. */
public class OaTest extends AppTestBase {

	@Before
	public void clearOaScreens() {
		// Global.listoaactivity is static and outlives a test, so screens added to it in one test
		// are dropped before the next starts.
		Global.listoaactivity.clear();
	}

	/** Starts the screen that from started last, with the intent it gave. */
	static Activity next(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		// The class comes from the intent, so callers can follow screens whose type they only
		// check afterwards; setup() runs create, start and resume.
		Class<? extends Activity> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Opens the OA screen as the user does: MainActivity, management tab, the OA row. */
	private static OAManagerActivity fromManagementTab() throws Exception {
		// No extras are given here, so the management tab is chosen by clicking indicator child 1,
		// as a user would.
		MainActivity main = start(MainActivity.class, null);
		((ViewGroup) main.findViewById(R.id.indicator)).getChildAt(1).performClick();
		click(main, R.id.oamanager);
		return (OAManagerActivity) next(main);
	}

	private static OAManagerActivity logInOnOaScreen(String name, String pass) throws Exception {
		OAManagerActivity oa = fromManagementTab();
		// The name and password are typed into the OA screen itself, whose login form shows while
		// no session exists.
		type(oa, R.id.oaloginname, name);
		type(oa, R.id.oapassword, pass);
		click(oa, R.id.oabtn_login);
		return oa;
	}

	/** The ticket list once it holds n rows. */
	private static ListView tickets(Activity oa, int n) throws Exception {
		ListView list = oa.findViewById(R.id.oalist);
		// Waiting on an exact count keeps a half-loaded list from passing.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		return list;
	}

	private static View row(ListView list, int pos) {
		// A null recycled view gives a freshly inflated row that carries the adapter's listeners.
		return list.getAdapter().getView(pos, null, list);
	}

	private static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void logsInFromOaScreen() throws Exception {
		OAManagerActivity oa = logInOnOaScreen("oademo", "oa123456");
		tickets(oa, 2);
		assertFalse(oa.findViewById(R.id.oaloginlayout).isShown());
		assertTrue(oa.findViewById(R.id.oalist).isShown());
		// A successful login stores the name under "oaname" in "LoginState" and sets
		// Global.IsOALogin to 1.
		assertEquals("oademo", oa.getSharedPreferences("LoginState", Context.MODE_PRIVATE).getString("oaname", ""));
		assertEquals(1, Global.IsOALogin);
	}

	@Test
	public void savedAccountListsTicketsNewestFirstOrNone() throws Exception {
		// With credentials already in the preferences, the OA screen logs in by itself and no form
		// is typed.
		save("oademo", "oa123456");
		ListView list = tickets(fromManagementTab(), 2);
		// Row 0 is the open ticket and row 1 the completed one; an unrated ticket offers "去评价" and
		// a rated one "修改评价".
		View open = row(list, 0);
		assertEquals("云主机 web01 (127.0.1.1)", cell(open, R.id.oamanager_identifying));
		assertEquals("远程连接失败", cell(open, R.id.oamanager_type));
		assertEquals("处理中", cell(open, R.id.oamanager_state));
		assertEquals("王工", cell(open, R.id.oamanager_dispose));
		assertEquals("未评价", cell(open, R.id.oamanager_evaluate));
		assertEquals("去评价", cell(open, R.id.oamanager_reevaluate));
		View done = row(list, 1);
		assertEquals("已完成", cell(done, R.id.oamanager_state));
		assertEquals("已评价", cell(done, R.id.oamanager_evaluate));
		assertEquals("修改评价", cell(done, R.id.oamanager_reevaluate));

		// The flag from the first load is cleared, so the second opening logs in again with the
		// newly saved "oaempty" account.
		Global.IsOALogin = 0;
		save("oaempty", "oa654321");
		Activity none = fromManagementTab();
		// An account with no tickets shows the oatext message and hides the list.
		waitFor(() -> none.findViewById(R.id.oatext).isShown());
		assertFalse(none.findViewById(R.id.oalist).isShown());
	}

	private static void save(String name, String pass) {
		// commit writes synchronously, so the screen opened next reads the new values.
		RuntimeEnvironment.getApplication().getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit()
				.putString("oaname", name).putString("oapass", pass).commit();
	}

	/** Ticks a question type as the user does: expands its group and taps the row. */
	private static void tick(ExpandableListView types, int group, int child) throws Exception {
		// The group must be expanded first, because the children of a collapsed group have no flat
		// position.
		types.expandGroup(group);
		// The flat position counts every header and expanded child above the row; for group 1
		// child 1 it counts group 0's header, group 0's children if expanded, group 1's header and
		// group 1's first child.
		int pos = types.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// setSelection scrolls the row into the laid-out window, and getChildAt indexes only
		// visible rows, hence pos minus the first visible position.
		types.setSelection(pos);
		waitFor(() -> types.getChildAt(pos - types.getFirstVisiblePosition()) != null);
		types.performItemClick(types.getChildAt(pos - types.getFirstVisiblePosition()), pos, child);
	}

	private static ExpandableListView types(Activity a) throws Exception {
		ExpandableListView types = a.findViewById(R.id.expandableListView);
		// The adapter is set only once the types load, so callers wait for it before ticking.
		waitFor(() -> types.getExpandableListAdapter() != null);
		return types;
	}

	@Test
	public void newTicketThroughTypesAndDetailsStandsInList() throws Exception {
		OAManagerActivity oa = logInOnOaScreen("oademo", "oa123456");
		tickets(oa, 2);
		click(oa, R.id.question_but);
		Activity commit = next(oa);
		RadioGroup products = commit.findViewById(R.id.oacommit_radio);
		// The radio group fills with nine choices once the products load; child 2 is the host
		// whose label reaches the types screen as "strip".
		waitFor(() -> products.getChildCount() == 9);
		products.getChildAt(2).performClick();
		click(commit, R.id.commit_but);
		Activity types = next(commit);
		assertEquals("云主机 web01 (127.0.1.1)", types.getIntent().getStringExtra("strip"));
		// Group 1 child 1 is passed on as name "系统重装," and id "6,", each value ending with a comma
		// after the ticked entry.
		tick(types(types), 1, 1);
		click(types, R.id.check_nextbut);
		Activity advice = next(types);
		assertEquals("系统重装,", advice.getIntent().getStringExtra("typename"));
		assertEquals("6,", advice.getIntent().getStringExtra("typeid"));
		type(advice, R.id.oaadvice_contect, "李女士");
		type(advice, R.id.oaadvice_content, "请把系统重装为 Ubuntu。");
		click(advice, R.id.oaadvicecommit);
		// Only the start of the success toast is fixed, so it is matched with startsWith.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交成功"));
		// A successful submit finishes every screen of the chain, and the screen advice launches
		// next is a fresh list of three tickets with the new one first.
		assertTrue(oa.isFinishing() && commit.isFinishing() && types.isFinishing());

		View added = row(tickets(next(advice), 3), 0);
		assertEquals("云主机 web01 (127.0.1.1)", cell(added, R.id.oamanager_identifying));
		assertEquals("系统重装", cell(added, R.id.oamanager_type));
		assertEquals("李女士", cell(added, R.id.oamanager_submitter));
		assertEquals("待处理", cell(added, R.id.oamanager_state));
		assertEquals("请把系统重装为 Ubuntu。", cell(added, R.id.oamanager_detail));
	}

	@Test
	public void replyStandsInThread() throws Exception {
		OAManagerActivity oa = logInOnOaScreen("oademo", "oa123456");
		// Clicking the whole row opens that ticket's thread; row 0 carries id "2".
		row(tickets(oa, 2), 0).performClick();
		Activity detail = next(oa);
		assertEquals("2", detail.getIntent().getStringExtra("id"));
		ListView thread = detail.findViewById(R.id.detaillist);
		waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getCount() == 2);
		type(detail, R.id.detail_edit, "已放行 22 端口，仍无法连接。");
		click(detail, R.id.detailcommint_but);
		waitForToast("回复成功");
		// The reply becomes the third entry of the thread and is labelled as coming from the
		// customer.
		waitFor(() -> thread.getAdapter().getCount() == 3);
		View reply = row(thread, 2);
		assertEquals("已放行 22 端口，仍无法连接。", cell(reply, R.id.detailcontext_text));
		assertEquals("客户 张先生", cell(reply, R.id.detailhint_text));
	}

	@Test
	public void ratingShowsInList() throws Exception {
		OAManagerActivity oa = logInOnOaScreen("oademo", "oa123456");
		// The evaluatelayout inside the row opens the rating screen rather than the thread.
		row(tickets(oa, 2), 0).findViewById(R.id.evaluatelayout).performClick();
		Activity rate = next(oa);
		assertEquals("2", rate.getIntent().getStringExtra("id"));
		rate.findViewById(R.id.evaluate_radio2).performClick();
		type(rate, R.id.evaluate_edit, "响应及时");
		click(rate, R.id.evaluate_but);
		waitForToast("评价成功");
		View rated = row(tickets(next(rate), 2), 0);
		assertEquals("已评价", cell(rated, R.id.oamanager_evaluate));
		assertEquals("修改评价", cell(rated, R.id.oamanager_reevaluate));
		// Fetching the list directly checks what the server stored: the comment text, and degree
		// 80 on ticket 2 from the second rating choice.
		String list = CustomhttpOAPost.PostOP(Urls.OAManager_URL, null, null);
		assertTrue(list, list.contains("\"evaluatecontent\":\"响应及时\"") && list.contains("\"id\":\"2\",\"degree\":\"80\""));
	}

	@Test
	public void emptyNameOrPasswordIsRefusedOnPhoneWrongOneByServer() throws Exception {
		// An empty name is refused on the phone with a toast.
		OAManagerActivity oa = logInOnOaScreen("", "oa123456");
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		OALoginActivity login = start(OALoginActivity.class, null);
		type(login, R.id.oaloginname, "oademo");
		click(login, R.id.oabtn_login);
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		// No session is set, which shows the empty-field checks stop before any login request is
		// made.
		assertNull(CustomhttpOAPost.OASESSION);

		type(login, R.id.oapassword, "wrong1");
		click(login, R.id.oabtn_login);
		// A wrong password is refused by the server: the login screen stays open and the OA screen
		// still shows its login form.
		waitForToast("登陆失败请重试！");
		assertFalse(login.isFinishing());
		assertTrue(oa.findViewById(R.id.oaloginlayout).isShown());
	}

	@Test
	public void noTypeTickedIsRefused() throws Exception {
		tickets(logInOnOaScreen("oademo", "oa123456"), 2);
		// The types screen is started directly with strip "其他", skipping the product step.
		Activity check = start(OACheckBoxActivity.class, new Intent().putExtra("strip", "其他"));
		ExpandableListView types = types(check);
		click(check, R.id.check_nextbut);
		assertEquals("请选择问题", ShadowToast.getTextOfLatestToast());
		// Ticking the same row twice leaves nothing ticked, so the second attempt is refused too
		// and no screen is started.
		tick(types, 3, 0);
		tick(types, 3, 0);
		click(check, R.id.check_nextbut);
		assertEquals("请选择问题", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(check).getNextStartedActivity());
	}

	@Test
	public void typesThatFailedShowAloneOnceRefreshLoadsThem() throws Exception {
		tickets(logInOnOaScreen("oademo", "oa123456"), 2);
		// Store.unreachable is keyed by the lowercased URL path, so only the types request fails.
		String path = new java.net.URL(Urls.OAcheck_URL).getPath().toLowerCase();
		Store.unreachable.add(path);
		Activity check = start(OACheckBoxActivity.class, new Intent().putExtra("strip", "其他"));
		View failed = check.findViewById(R.id.view_load_fail);
		waitFor(failed::isShown);
		Store.unreachable.remove(path);
		// Refresh, with the path reachable again, loads all four groups, shows checklayout and
		// hides the failure view.
		click(check, R.id.btn_refresh);
		assertEquals(4, types(check).getExpandableListAdapter().getGroupCount());
		assertTrue(check.findViewById(R.id.checklayout).isShown());
		assertFalse(failed.isShown());
	}

	@Test
	public void expiredSessionSendsUserToOaLogin() throws Exception {
		OAManagerActivity oa = logInOnOaScreen("oademo", "oa123456");
		tickets(oa, 2);
		// Store.reset() drops the session the app still holds, so its next request is answered as
		// expired.
		Store.reset();
		click(oa, R.id.question_but);
		Activity commit = next(oa);
		// The commit screen finishes and opens OALoginActivity, the ticket list finishes too, and
		// the name field is filled with the saved name.
		waitFor(commit::isFinishing);
		Activity login = next(commit);
		assertTrue(login instanceof OALoginActivity);
		assertTrue(oa.isFinishing());
		assertEquals("oademo", text(login, R.id.oaloginname));
		// Logging in with the prefilled name reopens the list with the same two tickets.
		click(login, R.id.oabtn_login);
		waitFor(login::isFinishing);
		tickets(next(login), 2);

		// With the session dropped again, opening the tab shows the timeout toast and falls back
		// to the inline login form.
		Store.reset();
		Activity again = fromManagementTab();
		waitForToast("登陆时间超时，请重新登陆");
		assertTrue(again.findViewById(R.id.oaloginlayout).isShown());
	}
}
