/*
 * Exercises the virtual host management screens against BackendStandIn and Store, where account
 * demo owns two hosts: id "1" at list index 0 and id "2" at index 1. hostList walks the user's
 * path from the management tab through the login gate to the host list. open then adds the control
 * panel and one of its tiles, so each test starts logged in on one host's screen. Tests wait for
 * loaded text, act, and check both the screen and the matching Store.Host fields read through
 * host.
 */
package com.jalnefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnefen.config.Urls;
import com.jalnefen.hostingmanager.DomainanalysisActivity;
import com.jalnefen.hostingmanager.HostControlActivity;
import com.jalnefen.hostingmanager.HostLogActivity;
import com.jalnefen.hostingmanager.HostModifyFtpActivity;
import com.jalnefen.hostingmanager.HostModifyWriteActivity;
import com.jalnefen.hostingmanager.HostSpaceUseActivity;
import com.jalnefen.hostingmanager.HostWebInfoActivity;
import com.jalnefen.hostingmanager.HostWebRunActivity;
import com.jalnefen.manager.HostManagerActivity;
import com.jalnefen.view.MainActivity;
import com.norbedor.jalnefen.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

/** J16-J23: my virtual hosts, from the management tab's host row through the control tiles. */
public class HostManageTest extends AppTestBase {

	private static Store.Host host(int i) {
		// Reads the live Store record, so tests can both preset a host's state before opening a
		// screen and check what a request changed.
		return Store.find("demo").hosts.get(i);
	}

	/** Management tab → host row → login gate → logged in as user; returns the host list the login opens. */
	private static HostManagerActivity hostList(String user, String password) throws Exception {
		MainActivity main = start(MainActivity.class, new Intent().putExtra("xuanze", 1));
		click(main, R.id.hostmanager);
		// Not yet logged in, the host list sends the user to LoginActivity with nextClass naming
		// itself, so the login comes back to it.
		HostManagerActivity gate = start(HostManagerActivity.class, shadowOf(main).getNextStartedActivity());
		Intent toLogin = shadowOf(gate).getNextStartedActivity();
		assertEquals(HostManagerActivity.class.getName(), toLogin.getStringExtra("nextClass"));
		Intent next = logIn(user, password, toLogin);
		assertEquals(HostManagerActivity.class.getName(), next.getComponent().getClassName());
		// Starts the host list again from the intent the login produced, now with a session.
		return start(HostManagerActivity.class, next);
	}

	/** Logged in as demo, taps a tile of the host's control panel and starts the screen it opens. */
	private static <T extends Activity> T open(int tile, Class<T> cls, String hostid) throws Exception {
		// Only the login done by hostList is used here; the list it returns is not needed, since
		// the panel is started directly with hostid.
		hostList("demo", "demo123");
		HostControlActivity tiles = start(HostControlActivity.class, new Intent().putExtra("hostid", hostid));
		click(tiles, tile);
		return start(cls, shadowOf(tiles).getNextStartedActivity());
	}

	private static void waitForText(Activity a, int id, String want) throws Exception {
		waitFor(() -> want.equals(text(a, id)));
	}

	@Test
	public void hostListOpensControlTilesWithTheHostId() throws Exception {
		HostManagerActivity list = hostList("demo", "demo123");
		ListView lv = (ListView) list.findViewById(R.id.hostListView);
		// demo has two hosts, so the list is ready once the adapter reports two rows.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		// The row is built through the adapter to read its domain and to pass as the clicked view.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("demo-shop.cn", ((TextView) row.findViewById(R.id.domain)).getText().toString());
		lv.performItemClick(row, 1, 0);
		Intent control = shadowOf(list).getNextStartedActivity();
		assertEquals(HostControlActivity.class.getName(), control.getComponent().getClassName());
		// Row position 1 belongs to the host with id "2".
		assertEquals("2", control.getStringExtra("hostid"));

		HostControlActivity tiles = start(HostControlActivity.class, control);
		int[] ids = { R.id.openclose, R.id.modifyftppwd, R.id.webinfo, R.id.cpurun, R.id.spaceuse, R.id.filepeodom, R.id.domainanalysis };
		Class<?>[] screens = { HostWebRunActivity.class, HostModifyFtpActivity.class, HostWebInfoActivity.class, HostLogActivity.class,
				HostSpaceUseActivity.class, HostModifyWriteActivity.class, DomainanalysisActivity.class };
		// Every tile must open its screen with the same hostid the panel was given.
		for (int i = 0; i < ids.length; i++) {
			click(tiles, ids[i]);
			Intent opened = shadowOf(tiles).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
			assertEquals("2", opened.getStringExtra("hostid"));
		}
	}

	@Test
	public void stoppingTheSiteShowsUserStopAndSwapsTheButtons() throws Exception {
		HostWebRunActivity run = open(R.id.openclose, HostWebRunActivity.class, "1");
		waitForText(run, R.id.hoststate, "运行中");
		// While the site runs only stop has a click listener; after stopping, the listeners swap.
		assertFalse(run.findViewById(R.id.run).hasOnClickListeners());
		click(run, R.id.stop);
		waitForText(run, R.id.hoststate, "用户停止");
		assertEquals("用户停止", host(0).runstate);
		assertTrue(run.findViewById(R.id.run).hasOnClickListeners());
		assertFalse(run.findViewById(R.id.stop).hasOnClickListeners());
	}

	@Test
	public void aStoppedSiteOffersOnlyRunAndStartsAgain() throws Exception {
		// Changing Store before opening makes the screen load the stopped state from the server.
		host(0).runstate = "用户停止";
		HostWebRunActivity run = open(R.id.openclose, HostWebRunActivity.class, "1");
		waitForText(run, R.id.hoststate, "用户停止");
		assertTrue(run.findViewById(R.id.run).hasOnClickListeners());
		assertFalse(run.findViewById(R.id.stop).hasOnClickListeners());
		click(run, R.id.run);
		waitForText(run, R.id.hoststate, "运行中");
		assertEquals("运行中", host(0).runstate);
		assertTrue(run.findViewById(R.id.stop).hasOnClickListeners());
	}

	@Test
	public void ftpInfoShowsOnOpenAndANewPasswordIsShown() throws Exception {
		HostModifyFtpActivity ftp = open(R.id.modifyftppwd, HostModifyFtpActivity.class, "1");
		waitForText(ftp, R.id.ftppassword, "ftp123456");
		assertEquals("demosite", text(ftp, R.id.ftpname));
		assertEquals("127.0.0.11", text(ftp, R.id.ftpip));
		click(ftp, R.id.btn_exec);
		// The new password is not known in advance, so the wait looks for any change and for
		// btn_exec to have a click listener again.
		waitFor(() -> !"ftp123456".equals(text(ftp, R.id.ftppassword)) && ftp.findViewById(R.id.btn_exec).hasOnClickListeners());
		assertNotEquals("ftp123456", host(0).ftppassword);
		assertEquals(host(0).ftppassword, text(ftp, R.id.ftppassword));
	}

	@Test
	public void siteInfoShowsTheHost() throws Exception {
		HostWebInfoActivity info = open(R.id.webinfo, HostWebInfoActivity.class, "2");
		waitForText(info, R.id.webinfo_hosttype, "产品类型:商务型虚拟主机");
		assertEquals("虚拟主机状态:运行中", text(info, R.id.webinfo_hoststate));
		assertEquals("FTP用户名:demoshop", text(info, R.id.webinfo_ftpname));
		assertEquals("到期时间:" + host(1).enddate, text(info, R.id.webinfo_enddate));
		assertEquals("已绑定域名:demo-shop.cn", text(info, R.id.webinfo_domain));
	}

	@Test
	public void siteInfoThatFailedShowsAloneOnceRefreshLoadsIt() throws Exception {
		// Store.unreachable holds lower-cased URL paths; listing the site info path makes that
		// request fail so the failure view shows.
		String path = new java.net.URL(Urls.HostWebInfo).getPath().toLowerCase();
		Store.unreachable.add(path);
		HostWebInfoActivity info = open(R.id.webinfo, HostWebInfoActivity.class, "2");
		View failed = info.findViewById(R.id.view_load_fail);
		waitFor(failed::isShown);
		// Removed before the refresh so the retry succeeds, after which only the content view
		// shows.
		Store.unreachable.remove(path);
		click(info, R.id.btn_refresh);
		waitForText(info, R.id.webinfo_hosttype, "产品类型:商务型虚拟主机");
		assertTrue(info.findViewById(R.id.webinfo_content).isShown());
		assertFalse(failed.isShown());
	}

	@Test
	public void trafficShowsTheHostsFigures() throws Exception {
		HostLogActivity log = open(R.id.cpurun, HostLogActivity.class, "1");
		waitForText(log, R.id.hostlog_yesterdaytotal, "昨天总流量: 980M");
		assertEquals("昨天流出流量: 860M", text(log, R.id.hostlog_yesterdayout));
		assertEquals("本月已用流量: 9420M", text(log, R.id.hostlog_curmonthused));
		assertEquals("本月流量上限: 30000M", text(log, R.id.hostlog_high));
	}

	@Test
	public void diskUseShowsSpaceAndPercent() throws Exception {
		HostSpaceUseActivity space = open(R.id.spaceuse, HostSpaceUseActivity.class, "2");
		waitForText(space, R.id.host_spacelimit, "总空间大小2000M");
		assertEquals("已用空间:1480M", text(space, R.id.host_spaceused));
		// 1480 of 2000 used is 74%.
		assertEquals("74%", text(space, R.id.hostspaceper));

		// With a limit of 0 the screen shows 0%; starting again from the same intent loads the
		// changed figure.
		host(1).spacelimit = 0;
		HostSpaceUseActivity unlimited = start(HostSpaceUseActivity.class, space.getIntent());
		waitForText(unlimited, R.id.host_spacelimit, "总空间大小0M");
		assertEquals("0%", text(unlimited, R.id.hostspaceper));
	}

	@Test
	public void writePermissionIsStoredAndAnEmptyDirectoryRefused() throws Exception {
		HostModifyWriteActivity write = open(R.id.filepeodom, HostModifyWriteActivity.class, "1");
		// With the directory field empty the request is refused with a toast, the form stays open
		// and nothing is stored.
		click(write, R.id.diropen);
		waitForToast("请输入目录");
		assertEquals(View.VISIBLE, write.findViewById(R.id.modifywrite_content).getVisibility());
		assertTrue(host(0).writeDirs.isEmpty());

		type(write, R.id.modifywritehtmdir, "/upload");
		click(write, R.id.diropen);
		waitForToast("目录 /upload 的写入权限已打开，设置成功");
		assertEquals("[/upload]", host(0).writeDirs.toString());
	}

	@Test
	public void bindingADomainShowsTheDialogOnTheScreenAndStoresIt() throws Exception {
		DomainanalysisActivity bind = open(R.id.domainanalysis, DomainanalysisActivity.class, "1");
		RadioGroup group = (RadioGroup) bind.findViewById(R.id.analysisradio);
		// Three radio buttons load, one per domain offered; the third is demo-shop.cn.
		waitFor(() -> group.getChildCount() == 3);
		RadioButton shop = (RadioButton) group.getChildAt(2);
		assertEquals("demo-shop.cn", shop.getText().toString());
		shop.setChecked(true);
		click(bind, R.id.analysisbut);
		// Taken right after the tap: the loading dialog must be showing and belong to the binding
		// screen itself, and it must be closed once the success toast appears.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertSame(bind, ((ContextWrapper) loading.getContext()).getBaseContext());
		waitForToast("绑定解析成功");
		assertFalse(loading.isShowing());
		assertTrue(host(0).boundDomains.contains("demo-shop.cn"));
	}

	@Test
	public void anEmptyHostListToastsAndCloses() throws Exception {
		// "empty" owns no hosts, so the list toasts and finishes at once.
		HostManagerActivity list = hostList("empty", "empty123");
		waitForToast("您还没有自己的虚拟主机，赶紧查看购买吧！");
		assertTrue(list.isFinishing());
	}
}
