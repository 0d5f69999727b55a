/*
 * Submits an after-sales rating and comment for one order, identified by the id extra, to
 * Urls.OAEvaluate_URL. The radio group keeps gread up to date, the submit button captures the
 * trimmed comment, and OAEvaluateAsynTask posts id, degree and evaluatecontent through
 * CustomhttpOAPost. The reply text decides the next step: the user goes to OALoginActivity, or
 * back to OAManagerActivity with the whole OA activity stack closed, or stays here with a toast.
 */
package com.jalnefen.oamanager;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpOAPost;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 订单评价
 */
public class EvaluateActivity extends BaseActivity implements
		View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	private LinearLayout load; // 加载页面
	private LinearLayout loadfail; // 加载失败页面
	private Button refresh; // 重试按钮
	private LinearLayout evaluate_layout; // 服务评分布局
	private EditText editevaluate; // 评价输入
	private RadioGroup evaluateradioGroup;
	/**
	 * Score sent as degree; stays "100" until a different radio button is chosen.
	 */
	private String gread = "100";
	private String strid; // 请求订单的id
	private String strevaluate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate);
		// Registered in the shared list so that a successful submit can finish this screen along
		// with the other OA screens.
		Global.listoaactivity.add(EvaluateActivity.this);
		strid = getIntent().getStringExtra("id");
		initContral();
	}

	// 初始化
	private void initContral() {
		SetText("售后跟踪评价");
		BackFinsh();

		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);

		evaluate_layout = (LinearLayout) findViewById(R.id.evaluate_layout);
		editevaluate = (EditText) findViewById(R.id.evaluate_edit);
		evaluateradioGroup=(RadioGroup) findViewById(R.id.evaluateradioGroup);
		findViewById(R.id.evaluate_but).setOnClickListener(this);
		evaluateradioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_refresh:
			// Refresh resends the request using the comment text last captured by the submit
			// button.
			new OAEvaluateAsynTask().execute("");
			break;
		case R.id.evaluate_but:
			strevaluate = editevaluate.getText().toString().trim();
			new OAEvaluateAsynTask().execute("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 对RadioGroup中，RadioButton被选中的监听
	 */

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int radioButtonId = group.getCheckedRadioButtonId();     
		RadioButton rb = (RadioButton)findViewById(radioButtonId);  
		// Labels map to scores 100, 80 and 60, and any other label gives 40, so choosing 满意 sends
		// degree 80.
		if(rb.getText().equals("非常满意")){
			gread="100";
		}else if(rb.getText().equals("满意")){
			gread="80";
		}else if(rb.getText().equals("一般")){
			gread="60";
		}else{
			gread="40";
		}

	}

	class OAEvaluateAsynTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			evaluate_layout.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... arg0) {
			List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
			Log.i("111strid", strid);
			mNameValuePairs.add(new BasicNameValuePair("id", strid));
			mNameValuePairs.add(new BasicNameValuePair("degree", gread));

			mNameValuePairs.add(new BasicNameValuePair("evaluatecontent",
					strevaluate));

			return CustomhttpOAPost.PostOP(
					Urls.OAEvaluate_URL, mNameValuePairs,
					EvaluateActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The expiry check runs first, so a reply containing that phrase always leads to
			// OALoginActivity, even if it also contains the success text.
			if (result != null && result.contains("或者已经过期了")) {
				Intent i = new Intent();
				i.setClass(EvaluateActivity.this, OALoginActivity.class);
				startActivity(i);
				EvaluateActivity.this.finish();
			} else if (result != null) {
				evaluate_layout.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);

				if (result.contains("评价成功")) {
					Toast.makeText(EvaluateActivity.this, result, 3000).show();
					// Finishes and removes every registered OA activity from index 0 until the
					// list is empty; this activity is among them, having been added in onCreate.
					while (Global.listoaactivity.size() > 0) {
						Global.listoaactivity.get(0).finish();
						Global.listoaactivity.remove(0);
					}
					Intent i = new Intent();
					i.setClass(EvaluateActivity.this, OAManagerActivity.class);
					startActivity(i);
					EvaluateActivity.this.finish();
				} else {
					Toast.makeText(EvaluateActivity.this, result, 3000).show();
				}
			} else {
				// A null reply leaves the form hidden and shows the failure view with its refresh
				// button.
				evaluate_layout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
			}
		}
	}

	
}
