/*
 * Hosts five cloud plan tabs in a ViewPager with a PagerSlidingTabStrip. onCreate binds the views
 * and starts Cloudasynctask, passing this activity as the CloudInfoBack. The pager adapter is
 * attached only when getCloudInfoBack delivers the response, so every tab fragment is built from
 * that one string. Tab styling is applied after the strip has been bound to the pager.
 */
package com.jalnefen.cloud;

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
import com.jalnefen.asynctask.Cloudasynctask;
import com.jalnefen.base.BaseFragmentActivity;
import com.jalnefen.interfaceutil.CloudInfoBack;
import com.jalnefen.util.PagerSlidingTabStrip;

public class CloudInfoActivity extends BaseFragmentActivity implements CloudInfoBack{
    /**
     * The display metrics are used in setTabsValue to convert dp and sp sizes to pixels.
     */
    private DisplayMetrics dm;
    //五种云（腾云，祥云，飞云，凌云，财云）
    private Tengcloud_FragmentActivity tengcloud_fragment;
    private Xiangcloud_FragmentActivity xiangcloud_fragment;
    private Flycloud_FragmentActivity flycloud_fragment;
    private Lingcloud_FragmentActivity lingcloud_fragment;
    private Caicloud_FragmentActivity caicloud_fragment;
    //五彩云咨询后台接口
    private CloudInfoBack cloudback;
    /**
     * Holds the response from getCloudInfoBack and is passed to every fragment factory. It stays
     * null until the callback runs.
     */
    private String result;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_info);
        dm = getResources().getDisplayMetrics();
        initcontral();
    }

    private void initcontral() {
        initView();
        initvolley(Urls.Cloud_Image_URL);
        pager=(ViewPager)findViewById(R.id.cloud_pager);
        tabs=(PagerSlidingTabStrip)findViewById(R.id.cloud_tabs);
        // This activity is passed twice, as the task's context and as the CloudInfoBack that
        // receives the response.
        Cloudasynctask cloudtun = new Cloudasynctask(CloudInfoActivity.this, this);
        cloudtun.execute();
    }
    //五彩云咨询返回值后续处理
    @Override
    public void getCloudInfoBack(String string) {
        this.result=string;
        // The adapter is set before setViewPager so that the tab strip finds pages and titles when
        // it binds.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(pager);
        //tabs样式设置
        setTabsValue();
    }

    /**
     * Titles and getItem cases are matched by position: index 0 is 腾云 and index 4 is 财云
     * (Caicloud).
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        private final String[] titles = { "腾云", "祥云", "飞云", "凌云","财云" };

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
         * FragmentPagerAdapter calls getItem only when it has no fragment for a position. The
         * cached fields also make any repeat call return the same instance, built from the result
         * held at the time of the first call.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    if (tengcloud_fragment == null) {
                        tengcloud_fragment = Tengcloud_FragmentActivity.newnewInstance(result);
                    }
                    return tengcloud_fragment;
                case 1:
                    if (xiangcloud_fragment == null) {
                        xiangcloud_fragment = Xiangcloud_FragmentActivity.newnewInstance(result);
                    }
                    return xiangcloud_fragment;
                case 2:
                    if (flycloud_fragment == null) {
                        flycloud_fragment = Flycloud_FragmentActivity.newnewInstance(result);
                    }
                    return flycloud_fragment;
                case 3:
                    if (lingcloud_fragment == null) {
                        lingcloud_fragment = Lingcloud_FragmentActivity.newnewInstance(result);
                    }
                    return lingcloud_fragment;
                case 4:
                    if (caicloud_fragment == null) {
                        caicloud_fragment = Caicloud_FragmentActivity.newnewInstance(result);
                    }
                    return caicloud_fragment;
                default:
                    break;
            }
            // Positions outside 0 to 4 return null; getCount of 5 keeps the pager within that
            // range.
            return null;

        }
    }
    /**
     * applyDimension turns dp and sp into pixels, and the int cast truncates. At a density of 2.0,
     * the 2dp underline becomes 4 px and the 5dp indicator 10 px. At a scaled density of 2.0, the
     * 14sp text becomes 28.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(Color.parseColor("#2289e6"));
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(Color.parseColor("#707070"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(Color.TRANSPARENT);
    }

}
