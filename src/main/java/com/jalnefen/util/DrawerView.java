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
	public static RelativeLayout login_layout;
	public static TextView home_sliding_login;

	public DrawerView(FragmentActivity activity) {
		this.activity = activity;
	}


	SlidingMenu localSlidingMenu;
	// 初始化侧边栏

	public SlidingMenu initSlidingMenu() {
		localSlidingMenu = new SlidingMenu(activity);
		localSlidingMenu.setMode(SlidingMenu.LEFT);
		localSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN); // 设置触摸屏幕的模式
		localSlidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		localSlidingMenu.setShadowDrawable(R.drawable.shadow);
		localSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		localSlidingMenu.setFadeDegree(0.35f);
		localSlidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_WINDOW);
		localSlidingMenu.setMenu(R.layout.slidingmenu_left);
		localSlidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
		localSlidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
			@Override
			public void onOpened() {
			}
		});
		localSlidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
			@Override
			public void onClosed() {
			}
		});
		initView();
		return localSlidingMenu;
	}

	private void initView() {
		//左侧滑动点击事件
		//云计算
		cloudlayout = (RelativeLayout) localSlidingMenu.findViewById(R.id.cloudlayout);
		cloudlayout.setOnClickListener(this);
		//关于我们
		localSlidingMenu.findViewById(R.id.sliding_about_us).setOnClickListener(this);
		//联系我们
		localSlidingMenu.findViewById(R.id.sliding_call_us).setOnClickListener(this);
		//数据库主机
		localSlidingMenu.findViewById(R.id.sliding_database).setOnClickListener(this);
		//域名
		localSlidingMenu.findViewById(R.id.sliding_domian_name).setOnClickListener(this);
		//托管主机
		localSlidingMenu.findViewById(R.id.sliding_hosting).setOnClickListener(this);
		//高配独立主机
		localSlidingMenu.findViewById(R.id.sliding_server_hosting).setOnClickListener(this);
		//登陆
		login_layout = (RelativeLayout) localSlidingMenu.findViewById(R.id.sliding_login_layout);
		login_layout.setOnClickListener(this);
		//租用主机
		localSlidingMenu.findViewById(R.id.sliding_server_rental).setOnClickListener(this);
		//微信开通
		localSlidingMenu.findViewById(R.id.sliding_wenxin_web).setOnClickListener(this);
		//登陆
		home_sliding_login = (TextView) localSlidingMenu.findViewById(R.id.home_sliding_login);
		if (!Global.KEY.equals("")) {
			home_sliding_login.setText("已登陆");
		}else{
			home_sliding_login.setText("点击登陆");
		}
	}

	// 左侧边栏监听实现点击事件
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.cloudlayout:
			i.setClass(activity, CloudInfoActivity.class);
			activity.startActivity(i);
			break;
		case R.id.sliding_login_layout:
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
		default:
			break;
		}
	}
}
