/*
 * Hosts four pager pages whose content all comes from one response fetched at start-up. onCreate
 * caches the display metrics and calls initcontral, which finds the pager and tab strip and starts
 * a HostasyncTask with this activity as both context and HostingBack callback. When getHostingback
 * delivers the response string, it stores the string, attaches a MyPagerAdapter, binds the tab
 * strip to the pager and styles it. Every page fragment gets the same string and takes its own
 * element of the parsed list by index.
 */
package com.jalnefen.hosting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.asynctask.HostasyncTask;
import com.jalnefen.base.BaseFragmentActivity;
import com.jalnefen.interfaceutil.HostingBack;
import com.jalnefen.util.PagerSlidingTabStrip;

import java.util.List;
import java.util.Map;

public class HostingInfoActivity extends BaseFragmentActivity implements HostingBack {
	private DisplayMetrics dm;
	private PagerSlidingTabStrip hostig_tabs;
	private ViewPager pager;
	private String result;
	HostingBack hostingback;
	public static List<Map<String, Object>> list_recommend;
	public static List<Map<String, Object>> list_cloud;
	public static List<Map<String, Object>> list_ch;
	public static List<Map<String, Object>> list_us;

	private HostingCH_FragmentActivity CH;
	private HostingUS_FragmentActivity US;
	private Hostingcloud_FragmentActivity cloud;
	private Hostingrecommend_FragmentActivity recommend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hosting_info);
		// Kept for setTabsValue, which converts its dp and sp sizes with these metrics.
		dm = getResources().getDisplayMetrics();
		initcontral();

	}

	private void initcontral() {
		initView();
		initvolley(Urls.Hosting_Image_URL);
		pager = (ViewPager) findViewById(R.id.hosting_pager);
		hostig_tabs = (PagerSlidingTabStrip) findViewById(R.id.hosting_tabs);
		new HostasyncTask(this,this).execute();

	}

	@Override
	public void getHostingback(String result) {
		// Stored before the adapter is created, because getItem passes result to each new
		// fragment.
		this.result = result;
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		hostig_tabs.setViewPager(pager);
		setTabsValue();
	}

	private void setTabsValue() {
		hostig_tabs.setShouldExpand(true);
		hostig_tabs.setDividerColor(Color.TRANSPARENT);
		// applyDimension scales dp by the screen density and sp by the scaled density, and the int
		// casts drop fractions: at density 1.5 the 5 dp indicator comes to 7.5, stored as 7 px.
		hostig_tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		hostig_tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, dm));
		hostig_tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		hostig_tabs.setIndicatorColor(Color.parseColor("#2289e6"));
		hostig_tabs.setSelectedTextColor(Color.parseColor("#707070"));
		hostig_tabs.setTabBackground(0);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		private final String[] titles = { "推荐", "云型", "国内" ,"境外"};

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

		/**
		 * Each fragment is created once and cached in the activity's fields, so a position always
		 * gets back the same instance. Positions 2 and 3 line up with indexes 2 and 3, which
		 * HostingCH_FragmentActivity and HostingUS_FragmentActivity read from the parsed list.
		 * getCount limits positions to the four titles.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				if (recommend == null) {
					recommend = Hostingrecommend_FragmentActivity
							.newInstance(result);
				}
				fragment = recommend;
				break;
			case 1:
				if (cloud == null) {
					cloud = Hostingcloud_FragmentActivity
							.newInstance(result);
				}
				fragment = cloud;
				break;
			case 2:
				if (CH == null) {
					CH = HostingCH_FragmentActivity.newInstance(result);
				}
				fragment = CH;
				break;
			case 3:
				if (US == null) {
					US = HostingUS_FragmentActivity.newInstance(result);
				}
				fragment = US;
				break;
			}
			return fragment;
		}

	}
	
	
}
