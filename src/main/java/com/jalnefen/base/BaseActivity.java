/*
 * Activity base for pages with a title bar: SetText fills txt_title and BackFinsh makes
 * imageviewback finish the page. Both look up views, so call them after setContentView.
 */
package com.jalnefen.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.norbedor.jalnefen.R;

/**
 * 带标题栏（title_bar）的页面基类
 */
public class BaseActivity extends Activity {
	protected String empty = "";

	/**
	 * 设置标题
	 */
	public void SetText(String title) {
		((TextView) findViewById(R.id.txt_title)).setText(title);
	}

	/**
	 * 返回键关闭当前页面
	 */
	public void BackFinsh() {
		findViewById(R.id.imageviewback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
