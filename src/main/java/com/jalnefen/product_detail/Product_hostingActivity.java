/*
 * Hosts the two-tab pager for a hosting product: a Hosting_product detail page and a
 * User_evaluation comments page. The product fields come from the intent, either from the product
 * list or from the login flow that Hosting_product starts. The adapter builds each fragment at
 * most once per activity instance and keeps it in a field. setTabsValue styles the strip only
 * after it has been linked to the pager.
 */
package com.jalnefen.product_detail;

import android.content.Intent;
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

public class Product_hostingActivity extends FragmentActivity {

	private DisplayMetrics dm;
	private PagerSlidingTabStrip hosting_product_tabs;
	private ViewPager hosting_product_pager;
	private Hosting_product product;
	private User_evaluation user_evaluation;
	private String id, dcid;
	/**
	 * Type code "2" tells User_evaluation that the comments belong to a hosting product.
	 */
	private String product_type = "2";
	private String product_img, score, AllCount;
	private int start_tab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_hosting);
		dm = getResources().getDisplayMetrics();
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		dcid = intent.getStringExtra("dcid");
		product_img = intent.getStringExtra("product_img");
		score = intent.getStringExtra("score");
		AllCount = intent.getStringExtra("AllCount");
		// The "k" extra selects the opening tab: 0 (also the default) is detail, 1 is comments.
		// Hosting_product's login path relaunches this screen with k = 0.
		start_tab = intent.getIntExtra("k", 0);
		initcontral();
	}

	private void initcontral() {
		hosting_product_pager = (ViewPager) findViewById(R.id.hosting_product_pager);
		hosting_product_tabs = (PagerSlidingTabStrip) findViewById(R.id.hosting_product_tabs);
		hosting_product_pager.setAdapter(new MyPagerAdapter(
				getSupportFragmentManager()));
		// The start tab is applied before setViewPager, so the strip picks up the pager's current
		// page when it attaches.
		hosting_product_pager.setCurrentItem(start_tab);
		hosting_product_tabs.setViewPager(hosting_product_pager);
		setTabsValue();
	}

	/**
	 * Sizes are given in dp and sp and converted through dm. On a density-3 screen the indicator
	 * is 15px and the underline is 6px.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		hosting_product_tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		hosting_product_tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		hosting_product_tabs.setUnderlineHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab Indicator的高度
		hosting_product_tabs.setIndicatorHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));
		// 设置Tab标题文字的大小
		hosting_product_tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		// 设置Tab Indicator的颜色
		hosting_product_tabs.setIndicatorColor(Color.parseColor("#2289e6"));
		// 设置选中Tab文字的颜色
		hosting_product_tabs.setSelectedTextColor(Color.parseColor("#707070"));
		// 取消点击Tab时的背景色
		hosting_product_tabs.setTabBackground(Color.TRANSPARENT);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {

		private final String[] titles = { "产品详细", "用户评论" };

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
		 * Lazily creates and caches each page fragment. Any position outside 0 and 1 returns null,
		 * which getCount keeps from happening.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				if (product == null) {
					// dcid goes to Hosting_product so that it can send it on to LoginActivity.
					product = Hosting_product.newInstance(id, dcid,
							product_img, score, AllCount);
				}
				return product;
			case 1:
				if (user_evaluation == null) {
					user_evaluation = User_evaluation.newInstance(id, dcid,
							product_img, score, AllCount, product_type);
				}
				return user_evaluation;
			}
			return null;
		}
	}
}
