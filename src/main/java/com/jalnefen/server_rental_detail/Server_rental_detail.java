/*
 * Shows rental details for the id passed in the launching Intent as five swipeable tabs. onCreate
 * reads the display metrics and the id. initcontral finds the pager and tab strip and starts
 * Rental_detailAsynctask with that id. The task answers through getdetailBack, which saves the
 * response string in the static result and only then attaches the adapter, binds the tab strip and
 * styles it. Each tab's fragment is built once from result and cached in a field of the activity.
 */
package com.jalnefen.server_rental_detail;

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
import com.jalnefen.asynctask.Rental_detailAsynctask;
import com.jalnefen.interfaceutil.Rental_detailBack;
import com.jalnefen.util.PagerSlidingTabStrip;

public class Server_rental_detail extends FragmentActivity implements
		Rental_detailBack {
	private String id;
	private DisplayMetrics dm;

	private ViewPager rental_detail_pager;
	private PagerSlidingTabStrip rental_detail_tabs;

	private Rental_datial_promotion datial_promotion;
	private Rental_datial_xeon datial_xeon;
	private Rental_datial_telecom datial_telecom;
	private Rental_datial_dle datial_dle;
	private Rental_datial_ibm datial_ibm;

	/**
	 * Static, so every instance shares it and a fragment gets whatever response was stored last
	 * when it is built.
	 */
	private static String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_rental_detail);
		dm = this.getResources().getDisplayMetrics();
		id = this.getIntent().getStringExtra("id");
		initcontral();
	}

	private void initcontral() {
		rental_detail_pager = (ViewPager) findViewById(R.id.rental_detail_pager);
		rental_detail_tabs = (PagerSlidingTabStrip) findViewById(R.id.rental_detail_tabs);
		new Rental_detailAsynctask(this, Server_rental_detail.this, id)
				.execute();
	}

	@Override
	public void getdetailBack(String s) {
		result = s;
		// The adapter is attached only after the response arrives, so the pager has no pages and
		// getItem never reads result before it is set.
		rental_detail_pager.setAdapter(new MyPagerAdapter(
				getSupportFragmentManager()));
		rental_detail_tabs.setViewPager(rental_detail_pager);
		setTabsValue();
	}

	private void setTabsValue() {
		rental_detail_tabs.setShouldExpand(true);
		rental_detail_tabs.setDividerColor(Color.TRANSPARENT);
		// Converts dp to pixels with this screen's metrics and truncates by the cast; for example,
		// 2dp at density 3.0 gives 6px.
		rental_detail_tabs.setUnderlineHeight((int) TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						2,
						dm));
		rental_detail_tabs.setIndicatorHeight((int) TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						5, dm));
		// SP units also follow the user's font scale, unlike the dp sizes above.
		rental_detail_tabs.setTextSize((int) TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_SP,
						14, dm));
		rental_detail_tabs.setIndicatorColor(Color.parseColor("#2289e6"));
		rental_detail_tabs.setSelectedTextColor(Color.parseColor("#707070"));
		rental_detail_tabs.setTabBackground(Color.TRANSPARENT);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The array length fixes the page count at five, and getItem maps positions 0 to 4 onto
		 * the cached fragments in this order.
		 */
		private final String[] titles = { "BGP", "电信", "联通", "双线", "海外" };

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
				// Built lazily on first request and reused after that, so a fragment keeps the
				// result it was given at creation even if result later changes.
				if (datial_promotion == null) {
					datial_promotion = Rental_datial_promotion.newInstance(result);
				}
				fragment = datial_promotion;
				break;
			case 1:
				if (datial_xeon == null) {
					datial_xeon = Rental_datial_xeon.newInstance(result);
				}
				fragment = datial_xeon;
				break;
			case 2:
				if (datial_telecom == null) {
					datial_telecom = Rental_datial_telecom.newInstance(result);
				}
				fragment = datial_telecom;
				break;
			case 3:
				if (datial_dle == null) {
					datial_dle = Rental_datial_dle.newInstance(result);
				}
				fragment = datial_dle;
				break;
			case 4:
				if (datial_ibm == null) {
					datial_ibm = Rental_datial_ibm.newInstance(result);
				}
				fragment = datial_ibm;
				break;

			// Unreachable while getCount returns 5; any other position would return null.
			default:
				break;
			}
			return fragment;
		}
	}
}
