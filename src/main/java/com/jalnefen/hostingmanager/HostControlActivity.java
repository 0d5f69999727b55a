/*
 * Menu screen for one host: each of seven entries opens a separate management activity, and every
 * one gets the same "hostid" extra taken from this activity's own Intent. initcontral sends all
 * seven views to the single onClick, which chooses the target class by view id.
 */
package com.jalnefen.hostingmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;

public class HostControlActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts empty, but onCreate replaces it with the Intent extra, which is null if the caller
	 * did not set it; that value is passed on unchanged.
	 */
	private String hostid = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_host_control);
		hostid = getIntent().getStringExtra("hostid");
		SetText("控制面板");
		BackFinsh();
		initcontral();
	}
	private void initcontral() {
		findViewById(R.id.openclose).setOnClickListener(this);
		findViewById(R.id.modifyftppwd).setOnClickListener(this);
		findViewById(R.id.webinfo).setOnClickListener(this);
		findViewById(R.id.cpurun).setOnClickListener(this);
		findViewById(R.id.spaceuse).setOnClickListener(this);
		findViewById(R.id.filepeodom).setOnClickListener(this);
		findViewById(R.id.domainanalysis).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// One Intent is built for each click; a view id not listed below leaves it unused and
		// starts nothing.
		Intent intent = new Intent();
		switch(v.getId()){
			case R.id.openclose:
				intent.setClass(this, HostWebRunActivity.class);
				intent.putExtra("hostid", hostid);
				startActivity(intent);
				break;
			case R.id.modifyftppwd:
				intent.setClass(this, HostModifyFtpActivity.class);
				intent.putExtra("hostid", hostid);
				startActivity(intent);
				break;
			case R.id.webinfo:
				intent.setClass(this, HostWebInfoActivity.class);
				intent.putExtra("hostid", hostid);
				startActivity(intent);
				break;
			case R.id.cpurun:
				// Ids and targets do not share names: cpurun opens HostLogActivity and filepeodom
				// opens HostModifyWriteActivity.
				intent.setClass(this, HostLogActivity.class);
				intent.putExtra("hostid", hostid);
				startActivity(intent);
				break;
			case R.id.spaceuse:
				intent.setClass(this, HostSpaceUseActivity.class);
				intent.putExtra("hostid", hostid);
				startActivity(intent);
				break;
			case R.id.filepeodom:
				intent.setClass(this, HostModifyWriteActivity.class);
				intent.putExtra("hostid", hostid);
				startActivity(intent);
				break;
			case R.id.domainanalysis:
				intent.setClass(this, DomainanalysisActivity.class);//域名解析
				intent.putExtra("hostid", hostid);
				startActivity(intent);
				break;
		}
	}

}
