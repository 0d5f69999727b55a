/*
 * Shows server rental packages in four swipeable tabs once they have been loaded in the
 * background. onCreate finds the pager and tab strip and starts Server_rentalAsynctask, passing
 * this activity as both the context and the callback. getServer_rentalBack then keeps the returned
 * string, attaches MyPagerAdapter, binds the tab strip to the pager and styles it. The adapter
 * builds each tab's fragment on first request, and every fragment gets the same full result string
 * and picks its own category out of it.
 */
package com.jalnefen.server_rental;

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
import com.jalnefen.asynctask.Server_rentalAsynctask;
import com.jalnefen.interfaceutil.Server_rentalBack;
import com.jalnefen.util.PagerSlidingTabStrip;

public class Server_rentalActivity extends FragmentActivity implements
		Server_rentalBack {
	private ViewPager server_rental_pager;
	private PagerSlidingTabStrip server_rental_tabs;
	private DisplayMetrics dm;
	/**
	 * Raw package data from the async task; it stays null until getServer_rentalBack runs, and the
	 * adapter is only created after that assignment, so getItem never reads an unset value.
	 */
	private String result;
	/**
	 * Per-tab fragments are cached on the activity so getItem returns the same instance for a
	 * position instead of building a new one on each call.
	 */
	private Server_rental_promotion Promotion;
	private Server_rental_xeon xeon;
	private Server_rental_del del;
	private Server_rental_ibm ibm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_rental);
		dm = this.getResources().getDisplayMetrics();
		initcontral();
	}

	private void initcontral() {
		server_rental_pager = (ViewPager) findViewById(R.id.server_rental_pager);
		server_rental_tabs = (PagerSlidingTabStrip) findViewById(R.id.server_rental_tabs);
		// The pager has no adapter, and so no pages, until this task reports back through
		// getServer_rentalBack.
		new Server_rentalAsynctask(Server_rentalActivity.this,
				Server_rentalActivity.this).execute();
	}

	/**
	 * 通过异步加载服务器租赁套餐返回接口
	 */
	@Override
	public void getServer_rentalBack(String result) {

		// Must come before the adapter is built, because each fragment copies result into its
		// arguments when getItem first creates it.
		this.result = result;

		server_rental_pager.setAdapter(new MyPagerAdapter(
				getSupportFragmentManager()));
		server_rental_tabs.setViewPager(server_rental_pager);
		setTabsValue();
	}

	/**
	 * 对PagerSlidingTabStrip的各项属性进行赋值。
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
		server_rental_tabs.setShouldExpand(true);
		// 设置Tab的分割线是透明的
		server_rental_tabs.setDividerColor(Color.TRANSPARENT);
		// 设置Tab底部线的高度
		server_rental_tabs.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab Indicator的高度
		server_rental_tabs.setIndicatorHeight((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));
		// 设置Tab标题文字的大小
		server_rental_tabs.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14, dm));
		// 设置Tab Indicator的颜色
		server_rental_tabs.setIndicatorColor(Color.parseColor("#2289e6"));
		// 设置选中Tab文字的颜色
		server_rental_tabs.setSelectedTextColor(Color.parseColor("#707070"));
		// 取消点击Tab时的背景色
		server_rental_tabs.setTabBackground(0);
	}

	/**
	 * PagerSlidingTabStrip的适配器
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The order of these titles fixes the mapping used in getItem: 0 promotion, 1 xeon, 2 del,
		 * 3 ibm. getCount returns 4 from this array, so the pager only asks for positions 0 to 3
		 * and the default branch is never reached.
		 */
		private final String[] titles = { "特价促销", "至强系列", "DELL系列", "IBM系列" };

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
			Fragment fragment = null;

			switch (position) {
			case 0:
				// Built only on the first request for this position; later calls reuse the cached
				// fragment, which keeps the result string it was created with.
				if (Promotion == null) {
					Promotion = Server_rental_promotion.newInstance(result);
				}
				fragment = Promotion;
				break;
			case 1:
				if (xeon == null) {
					xeon = Server_rental_xeon.newInstance(result);
				}
				fragment = xeon;
				break;
			case 2:
				if (del == null) {
					del = Server_rental_del.newInstance(result);
				}
				fragment = del;
				break;
			case 3:
				if (ibm == null) {
					ibm = Server_rental_ibm.newInstance(result);
				}
				fragment = ibm;
				break;
			default:
				break;
			}
			return fragment;
		}
	}

}
