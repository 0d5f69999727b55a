/*
 * Shows a panel of four entries for one database and, when one is tapped, opens the matching
 * screen (details, password change, log clearing or data clearing). Each screen receives the same
 * "dbid" extra that this activity was started with.
 */
package com.jalnefen.dbmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norbedor.jalnefen.R;
import com.jalnefen.base.BaseActivity;

/**
 * 数据库管理面板
 * */
public class DbControlActivity extends BaseActivity implements View.OnClickListener{

	private String dbid = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_db_control);
		// The id is never read here, only passed on. If the launching intent had no "dbid" extra,
		// the value becomes null and that null is passed to every child screen.
		dbid = getIntent().getStringExtra("dbid");
		SetText("数据库面板");
		BackFinsh();
		initcontral();
	}

	private void initcontral(){
		findViewById(R.id.dbparticular).setOnClickListener(this);
		findViewById(R.id.datebaserepass).setOnClickListener(this);
		findViewById(R.id.dbclean).setOnClickListener(this);
		findViewById(R.id.dbdelete).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each tap builds a new intent. A view id that is not listed in the switch leaves the
		// intent unused, so nothing starts.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.dbparticular://数据库信息
			intent.setClass(this, MessageActivity.class);
			intent.putExtra("dbid", dbid);
			startActivity(intent);
			break;
		case R.id.datebaserepass://数据密码
			intent.setClass(this, DbregistpassActivity.class);
			intent.putExtra("dbid", dbid);
			startActivity(intent);
			break;
		case R.id.dbclean://清空数据库日志
			intent.setClass(this, DbcleanActivity.class);
			intent.putExtra("dbid", dbid);
			startActivity(intent);
			break;
		case R.id.dbdelete://清空数据库
			intent.setClass(this, DbdeleteActivity.class);
			intent.putExtra("dbid", dbid);
			startActivity(intent);
			break;
		}
	}
}
