/*
 * Shows a two-tab page: a ViewPager whose tabs come from PagerSlidingTabStrip, holding the
 * Wx_product and Wx_Anli fragments. The activity fields keep each fragment once it is created, and
 * the tab strip is styled in density-independent units converted using the screen metrics.
 */
package com.jalnefen.weixin;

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
import com.jalnefen.util.PagerSlidingTabStrip;

public class WenxinInfoActivity extends FragmentActivity {
	private Wx_Anli anli;
	private Wx_product product;
	private PagerSlidingTabStrip wx_product_tabs;
	private DisplayMetrics dm;
	private ViewPager wx_product_pager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wenxin_info);
		// dm must be set before setTabsValue runs, because every size conversion there uses it.
		dm = getResources().getDisplayMetrics();
		initcontral();
	}
	private void initcontral()
	{
		wx_product_pager = (ViewPager) findViewById(R.id.wx_product_pager);
		wx_product_tabs = (PagerSlidingTabStrip) findViewById(R.id.wx_product_tabs);
		wx_product_pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		// The strip is bound after the adapter is set, so it can read the page count and titles.
		wx_product_tabs.setViewPager(wx_product_pager);
		setTabsValue();
	}
	/***
	 * 设置属性
	 */
	private void setTabsValue() {
		// 切换设置自动填充
		wx_product_tabs.setShouldExpand(true);
		// 设置TAB之间分割线颜色
		wx_product_tabs.setDividerColor(Color.TRANSPARENT);
		// Sizes are converted from dp/sp to pixels and truncated by the cast. Example: at density
		// 2.0, the 2 dp underline is 4 px and the 5 dp indicator is 10 px.
		wx_product_tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		wx_product_tabs.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, dm));
		wx_product_tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		wx_product_tabs.setIndicatorColor(Color.parseColor("#2289e6"));
		wx_product_tabs.setSelectedTextColor(Color.parseColor("#707070"));
		wx_product_tabs.setTabBackground(0);
	}
	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * getCount returns the length of titles, so each position here must have a matching case
		 * in getItem.
		 */
		private final String[] titles = { "产品详情", "客户案例"};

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
			// FragmentPagerAdapter calls getItem only for a page not already in its fragment
			// manager. The cached fields return the same instance, and a position outside 0 and 1
			// returns null.
			Fragment fragment = null;
			switch (position) {
			case 0:
				if (product == null) {
					product = Wx_product.newInstance(null);
				}
				fragment = product;
				break;
			case 1:
				if (anli == null) {
					anli = Wx_Anli.newInstance(null);
				}
				fragment = anli;
				break;
			default:
				break;
			}
			return fragment;
		}

	}
}
