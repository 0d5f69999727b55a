/*
 * Shows hosting listings in five swipeable tab pages: BGP, 电信, 联通, 双线 and 海外. onCreate inflates
 * the layout and starts Server_hostingAsynctask, passing this activity as its Server_hosting_Back
 * callback. When getServer_hostingBack receives the response string, it stores it in the static
 * result, attaches MyPagerAdapter and styles the tab strip. Each page fragment is built from that
 * same string and picks out its own element by position.
 */
package com.jalnefen.server_hosting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.norbedor.jalnefen.R;
import com.jalnefen.asynctask.Server_hostingAsynctask;
import com.jalnefen.interfaceutil.Server_hosting_Back;
import com.jalnefen.util.PagerSlidingTabStrip;

public class Server_hostingInfoActivity extends FragmentActivity implements
		Server_hosting_Back {

	private ViewPager server_hosting_pager;
	private PagerSlidingTabStrip server_hosting_tabs;
	/**
	 * Screen density values that setTabsValue uses to turn dp and sp sizes into pixels.
	 */
	private DisplayMetrics dm;
	/**
	 * Static and shared with the adapter. A later callback overwrites it, but fragments already
	 * created keep the string they were built with.
	 */
	private static String result;

	// BGP,电信,联通，双线，海外
	private Server_hosting_BGP bgp;
	/**
	 * Each page fragment is created on the first getItem call for its position and reused after
	 * that.
	 */
	private Server_hosting_telecom telecom;
	private Server_hosting_link link;
	private Server_hosting_duplet duplet;
	private Server_hosting_overseas overseas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_hosting_info);
		dm = getResources().getDisplayMetrics();
		initcontral();
	}

	private void initcontral() {
		server_hosting_pager = (ViewPager) findViewById(R.id.server_hosting_pager);
		server_hosting_tabs = (PagerSlidingTabStrip) findViewById(R.id.server_hosting_tabs);
		// The pager gets no adapter until the callback fires, so it shows no pages while the
		// request runs.
		new Server_hostingAsynctask(Server_hostingInfoActivity.this, this).execute();
	}

	@Override
	public void getServer_hostingBack(String s) {
		result = s;
		// The adapter is set before setViewPager so the strip can read the page count and titles
		// from it.
		server_hosting_pager.setAdapter(new MyPagerAdapter(
				getSupportFragmentManager()));
		server_hosting_tabs.setViewPager(server_hosting_pager);
		setTabsValue();
	}

	/**
	 * 对PagerSlidingTabStrip的各项属性进行赋值。
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		server_hosting_tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		server_hosting_tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		server_hosting_tabs.setUnderlineHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab Indicator的高度
		server_hosting_tabs.setIndicatorHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));
		// 设置Tab标题文字的大小
		server_hosting_tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		// 设置Tab Indicator的颜色
		server_hosting_tabs.setIndicatorColor(Color.parseColor("#2289e6"));
		// 设置选中Tab文字的颜色
		server_hosting_tabs.setSelectedTextColor(Color.parseColor("#707070"));
		// 取消点击Tab时的背景色
		server_hosting_tabs.setTabBackground(0);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The order of this array fixes positions 0 to 4. getItem and each fragment's index into
		 * the parsed list must follow the same order, and getCount returns 5.
		 */
		private final String[] titles = { "BGP", "电信", "联通", "双线", "海外"};

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {

			// Position n maps to the fragment whose init reads element n of the parsed list. For
			// example, position 3 gives Server_hosting_duplet, which reads server_hosting.get(3).
			switch (position) {
			case 0:
				if (bgp == null) {
					bgp = Server_hosting_BGP.newInstance(result);
				}
				return bgp;
			case 1:
				if (telecom == null) {
					telecom = Server_hosting_telecom.newInstance(result);
				}
				return telecom;
			case 2:
				if (link == null) {
					link = Server_hosting_link.newInstance(result);
				}
				return link;
			case 3:
				if (duplet == null) {
					duplet = Server_hosting_duplet.newInstance(result);
				}
				return duplet;
			case 4:
				if (overseas == null) {
					overseas = Server_hosting_overseas.newInstance(result);
				}
				return overseas;

			// Not reached while getCount is 5, since positions run from 0 to 4.
			default:
				return null;
			}

		}

	}

}
