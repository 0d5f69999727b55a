/*
 * Builds a left sliding menu attached to the given activity and opens the screen for the tapped
 * row. initSlidingMenu configures the menu, inflates its layout and then calls initView. initView
 * looks up each row inside that layout and registers this object as its click listener, so the
 * order matters. Login state comes from Global.KEY, where non-empty means logged in. It sets the
 * login label and decides whether the login row shows a toast or opens the login screen.
 */
package com.jalnefen.util;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;
import com.norbedor.jalnefen.TelActivity;
import com.jalnefen.activity.AboutUsActivity;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.cloud.CloudInfoActivity;
import com.jalnefen.config.Global;
import com.jalnefen.db.DateBaseActivity;
import com.jalnefen.domianname.DomianActivity;
import com.jalnefen.hosting.HostingInfoActivity;
import com.jalnefen.server_hosting.Server_hostingInfoActivity;
import com.jalnefen.server_rental.Server_rentalActivity;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.view.MainActivity;
import com.jalnefen.weixin.WenxinInfoActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class DrawerView implements View.OnClickListener {
	private final FragmentActivity activity;
	private RelativeLayout cloudlayout;
	/**
	 * Static, so other code can reach them. Each call to initSlidingMenu replaces them with the
	 * views of the newest menu.
	 */
	public static RelativeLayout login_layout;
	public static TextView home_sliding_login;

	public DrawerView(FragmentActivity activity) {
		this.activity = activity;
	}


	SlidingMenu slidingMenu;
	// 初始化侧边栏

	public SlidingMenu initSlidingMenu() {
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN); // 设置触摸屏幕的模式
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_WINDOW);
		slidingMenu.setMenu(R.layout.slidingmenu_left);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
		// Both open and close listeners are empty and have no effect.
		slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
			}
		});
		slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
			}
		});
		initView();
		return slidingMenu;
	}

	private void initView() {
		//左侧滑动点击事件
		//云计算
		cloudlayout = (RelativeLayout) slidingMenu.findViewById(R.id.cloudlayout);
		cloudlayout.setOnClickListener(this);
		//关于我们
		slidingMenu.findViewById(R.id.sliding_about_us).setOnClickListener(this);
		//联系我们
		slidingMenu.findViewById(R.id.sliding_call_us).setOnClickListener(this);
		//数据库主机
		slidingMenu.findViewById(R.id.sliding_database).setOnClickListener(this);
		//域名
		slidingMenu.findViewById(R.id.sliding_domian_name).setOnClickListener(this);
		//托管主机
		slidingMenu.findViewById(R.id.sliding_hosting).setOnClickListener(this);
		//高配独立主机
		slidingMenu.findViewById(R.id.sliding_server_hosting).setOnClickListener(this);
		//登陆
		login_layout = (RelativeLayout) slidingMenu.findViewById(R.id.sliding_login_layout);
		login_layout.setOnClickListener(this);
		//租用主机
		slidingMenu.findViewById(R.id.sliding_server_rental).setOnClickListener(this);
		//微信开通
		slidingMenu.findViewById(R.id.sliding_wenxin_web).setOnClickListener(this);
		//登陆
		home_sliding_login = (TextView) slidingMenu.findViewById(R.id.home_sliding_login);
		// The label is set only when the menu is built and does not follow later changes to
		// Global.KEY by itself.
		if (!Global.KEY.equals("")) {
			home_sliding_login.setText("已登陆");
		}else{
			home_sliding_login.setText("点击登陆");
		}
	}

	// 左侧边栏监听实现点击事件
	@Override
	public void onClick(View v) {
		// One Intent serves every branch; each case sets only its target class before starting it.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.cloudlayout:
			i.setClass(activity, CloudInfoActivity.class);
			activity.startActivity(i);
			break;
		case R.id.sliding_login_layout:
			// When already logged in, only a toast is shown. Otherwise the login screen gets
			// extras naming MainActivity as nextClass and xuanze set to 2.
			if(!Global.KEY.equals("")){
				CommonTools.showShortToast(activity, "您已登陆！");
			}else{
				i.setClass(activity, LoginActivity.class);
				i.putExtra("nextClass", MainActivity.class.getName());
				i.putExtra("xuanze", 2);
				activity.startActivity(i);
			}
			break;
		case R.id.sliding_hosting:
			i.setClass(activity, HostingInfoActivity.class);
			activity.startActivity(i);
			break;
		case R.id.sliding_server_rental:
			i.setClass(activity, Server_rentalActivity.class);
			activity.startActivity(i);
			break;
		case R.id.sliding_server_hosting:
			i.setClass(activity, Server_hostingInfoActivity.class);
			activity.startActivity(i);
			break;
		case R.id.sliding_domian_name:
			i.setClass(activity, DomianActivity.class);
			activity.startActivity(i);
			break;
		case R.id.sliding_database:
			i.setClass(activity, DateBaseActivity.class);
			activity.startActivity(i);
			break;
		case R.id.sliding_wenxin_web:
			i.setClass(activity, WenxinInfoActivity.class);
			activity.startActivity(i);
			break;
		case R.id.sliding_about_us:
			i.setClass(activity, AboutUsActivity.class);
			activity.startActivity(i);
			break;
		case R.id.sliding_call_us:
			i.setClass(activity, TelActivity.class);
			activity.startActivity(i);
			break;
		// Clicks from any other view id do nothing.
		default:
			break;
		}
	}
}
