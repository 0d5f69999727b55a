/*
 * Shows two tabs, MySQL and MSSQL, that are both fed from one server response. DataBaseAsyncTask
 * is started with this activity as its DataBase_Back callback. GetDataBase_Back stores the
 * response and only then attaches the pager adapter and the tab strip. Each fragment gets the full
 * response and picks its own part of it.
 */
package com.jalnefen.db;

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
import com.jalnefen.asynctask.DataBaseAsyncTask;
import com.jalnefen.interfaceutil.DataBase_Back;
import com.jalnefen.util.PagerSlidingTabStrip;

import java.util.List;
import java.util.Map;

public class DateBaseActivity extends FragmentActivity implements DataBase_Back{
	private String result;
	private PagerSlidingTabStrip db_tabs;
	private ViewPager pager;
	private MySQLFragment mysql;
	private MsSQLFragment mssql;
	private DisplayMetrics dm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date_base);
		dm=getResources().getDisplayMetrics();
		initcontral();
	}

	private void initcontral() {
			pager=(ViewPager) findViewById(R.id.db_pager);
			db_tabs=(PagerSlidingTabStrip) findViewById(R.id.db_tabs);
			// The pager has no adapter until GetDataBase_Back runs, so no fragment is built before
			// the response exists.
			new DataBaseAsyncTask(this,this).execute();
	}

	public class MyPagerAdapter extends FragmentPagerAdapter{

		/**
		 * The order here decides the tab positions; getItem maps 0 to the MySQL fragment and 1 to
		 * the MSSQL fragment.
		 */
		private final String[] titles = { "MYSQL数据库", "MSSQL数据库" };
		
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
			Fragment fragment=null;
			switch (position) {
			case 0:
				// The instance is cached, so later calls return the same fragment, built with the
				// result present at its first creation.
				if (mysql==null) {
					mysql = MySQLFragment.newInstance(result);
				}
				fragment=mysql;
				break;
			case 1:
				if (mssql==null) {
					mssql = MsSQLFragment.newInstance(result);
				}
				fragment=mssql;
				break;
			default:
				break;
			}
			return fragment;
		}
		
	}

	public void GetDataBase_Back(String data) {
		result=data;
		// Building the adapter here ensures result is already set when newInstance copies it into
		// the fragment arguments.
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		db_tabs.setViewPager(pager);
		setTabsValue();
	}
	/**
	 * Sizes are turned from dp/sp into pixels with the display metrics; on a screen with density
	 * 2, the 2dp underline becomes 4 pixels and the 5dp indicator 10 pixels.
	 */
	private void setTabsValue() {
		// 设置Tab是自动填充满屏幕的
        db_tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        db_tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        db_tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab Indicator的高度
         db_tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm));
        // 设置Tab标题文字的大小
         db_tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        // 设置Tab Indicator的颜色
         db_tabs.setIndicatorColor(Color.parseColor("#2289e6"));
        // 设置选中Tab文字的颜色
         db_tabs.setSelectedTextColor(Color.parseColor("#707070"));
        // 取消点击Tab时的背景色
         db_tabs.setTabBackground(0);
	}
	public static List<Map<String, Object>> list_cloud;
	public static List<Map<String, Object>> list_recommend;
	public static List<Map<String, Object>> list_us;
	public static List<Map<String, Object>> list_ch;
}
