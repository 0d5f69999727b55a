/*
 * Shows the self-service hosting selection form. On start it posts the "url" extra to HostShop_URl
 * and parses the JSON reply's DataBase, Price and Room arrays into paired label and id lists.
 * Those lists fill three spinners. Each spinner's listener maps the chosen position back to its id
 * list and stores the id in the shared dbid, timeid or roomid field. The submit button passes
 * those ids, the trimmed text input and url on to Hosting_successActivity.
 */
package com.jalnefen.hosting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 主机自助选择页面
 */
public class Hosting_shopActivity extends BaseActivity implements
		View.OnClickListener {
	// 当前数据库选择状态默认为空
	private String dbid;
	/**
	 * Like dbid and roomid, this is assigned only by a spinner listener, so it keeps Java's
	 * default null until that spinner reports a selection.
	 */
	private String timeid;
	private String roomid;
	private Button shopkt;
	private EditText shopedit;
	private String strshop;
	private LinearLayout load;
	private LinearLayout loadfail;
	private Button refresh;
	private Spinner shopsp1;
	private Spinner shopsp2;
	private Spinner shopsp3;
	/**
	 * Comes from the launching Intent's "url" extra and is sent as both the query id and the "dn"
	 * field. It is passed on unchanged to Hosting_successActivity, or to LoginActivity when the
	 * session has expired.
	 */
	private String url;
	private LinearLayout hostshoplayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hosting_shop);
		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		// Registering here lets Hosting_successActivity finish this screen once an order succeeds.
		Global.listactivity.add(this);
		InitControl();
	}

	/*
	 * 初始化控件
	 */
	private void InitControl() {
		SetText("自助选择");
		BackFinsh();
		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		hostshoplayout = (LinearLayout) findViewById(R.id.hostshoplayout);
		shopkt = (Button) findViewById(R.id.shopkt);
		shopkt.setOnClickListener(this);
		shopedit = (EditText) findViewById(R.id.shopedit);
		// These spinners stay empty until HostShopAsynTask's onPostExecute gives them adapters.
		shopsp1 = (Spinner) findViewById(R.id.shopspinner1);
		shopsp2 = (Spinner) findViewById(R.id.shopspinner2);
		shopsp3 = (Spinner) findViewById(R.id.shopspinner3);
		// 调用异步请求参数并获取服务器数据
		new HostShopAsynTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击自助开通完成按钮
		case R.id.shopkt:
			// Trimming first means input made only of spaces counts as empty and shows the toast
			// instead of moving on.
			strshop = shopedit.getText().toString().trim();
			if (strshop != null && (!strshop.equals(""))) {
				Intent i = new Intent();
				i.setClass(Hosting_shopActivity.this,
						Hosting_successActivity.class);
				i.putExtra("strshop", strshop);
				// This can be the placeholder "无" when the server listed no databases;
				// Hosting_successActivity checks for that value.
				i.putExtra("dbid", dbid);
				i.putExtra("timeid", timeid);
				i.putExtra("roomid", roomid);
				i.putExtra("url", url);
				startActivity(i);
			} else {
				Toast.makeText(Hosting_shopActivity.this, "输入不能为空", 2000)
						.show();
			}
			break;
		case R.id.btn_refresh:// 点击重新加载
			// This reruns the same request from scratch, and onPreExecute shows the loading view
			// again.
			new HostShopAsynTask().execute();
			break;

		default:
			break;
		}
	}

	/*
	 * 异步获取数据类
	 */
	class HostShopAsynTask extends AsyncTask<String, Void, String> {
		/**
		 * Holds the raw response body, which is also what doInBackground returns.
		 */
		public String postresult;

		@Override
		// 方法执行之前执行,一般用来在执行后台任务前对UI做一些标记
		protected void onPreExecute() {
			super.onPreExecute();
			// The form is hidden while loading. The failure view is left as it is here and is
			// switched off in onPostExecute once a reply arrives.
			load.setVisibility(View.VISIBLE);
			hostshoplayout.setVisibility(View.GONE);
		}

		@Override
		// 方法在onPreExecute()执行完成后执行，用于执行较为费时的操作，此方法将接收输入参数和返回计算结果
		// 在执行过程中可以调用publishProgress()来更新任务的进度
		protected String doInBackground(String... params) {
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			// The same url value goes out twice: as the "id" query parameter and as the posted
			// "dn" field.
			postparams.add(new BasicNameValuePair("dn", url));
			Log.i("11111", Urls.HostShop_URl + "?id="+url);
			postresult = CustomhttpPost
					.PostOP(
							Urls.HostShop_URl + "?id="+url,
							postparams, Hosting_shopActivity.this);
			// A null from PostOP is passed straight through, and onPostExecute then shows the
			// failure view.
			if (postresult != null) {
				return postresult;
			}
			return null;
		}

		@Override
		// 方法在后台任务执行完成后调用，并通过参数传递将执行结果显示到UI组件上
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				hostshoplayout.setVisibility(View.VISIBLE);
				loadfail.setVisibility(View.GONE);
				load.setVisibility(View.GONE);
				// 解析Json数据
				try {
					Log.i("11111", result);
					// The reply must be one object holding all three arrays. A non-JSON body or
					// any missing key throws JSONException and ends up in the catch below.
					JSONObject obj = new JSONObject(result);
					JSONArray array = obj.getJSONArray("DataBase");
					List<String> datadb = new ArrayList<String>();
					List<String> datadbid = new ArrayList<String>();
					// With an empty DataBase array, one placeholder entry (label "无赠送", id "无")
					// keeps the spinner selectable. The success screen then leaves out the
					// database parameter.
					if (array.length() == 0) {
						datadbid.add("无");
						datadb.add("无赠送");
					} else {
						Log.i("长度",
								String.valueOf(array.length()));
						// Labels and ids are added at the same index, so spinner position i maps
						// to datadbid.get(i). For example, two entries give positions 0 and 1,
						// each with its own Sqlpdid.
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = (JSONObject) array.get(i);
							String sql = object.getString("Sqlpdid");
							Log.i("1111", sql);
							String user = object.getString("userspacelimt");
							Log.i("1111", user);
							datadbid.add(sql);
							datadb.add(user);
						}
					}
					JSONArray objectprice = obj.getJSONArray("Price");
					List<String> datatime = new ArrayList<String>();
					List<String> datatimeid = new ArrayList<String>();
					// "p" becomes the id sent as the term and "t" the shown label. Price and Room
					// get no placeholder, so an empty array leaves that spinner empty and its id
					// null.
					for (int a = 0; a < objectprice.length(); a++) {
						JSONObject object = (JSONObject) objectprice.get(a);
						String p = object.getString("p");
						Log.i("1111", p);
						String t = object.getString("t");
						Log.i("1111", t);
						datatimeid.add(p);
						datatime.add(t);
					}
					JSONArray room = obj.getJSONArray("Room");
					List<String> dataroom = new ArrayList<String>();
					List<String> dataroomid = new ArrayList<String>();
					for (int b = 0; b < room.length(); b++) {
						JSONObject object = (JSONObject) room.get(b);
						String dexid = object.getString("dsXid");
						Log.i("1111", dexid);
						String dsXnetby = object.getString("dsXnetby");
						Log.i("1111", dsXnetby);
						dataroomid.add(dexid);
						dataroom.add(dsXnetby);
					}
					// spinner下拉控件
					ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
							Hosting_shopActivity.this, R.layout.sinner_but,
							datadb);
					adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					shopsp1.setPrompt("选择数据库");
					shopsp1.setAdapter(adapter1);
					// The listener keeps the id list built in the same loop as the adapter's label
					// list, which keeps positions aligned.
					shopsp1.setOnItemSelectedListener(new SpinnerDBOnSelectedListener(datadbid));
					ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
							Hosting_shopActivity.this, R.layout.sinner_but,
							datatime);
					adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					shopsp2.setPrompt("选择有效期");
					shopsp2.setAdapter(adapter2);
					shopsp2.setOnItemSelectedListener(new SpinnerTimeOnSelectedListener(datatimeid));
					ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(
							Hosting_shopActivity.this, R.layout.sinner_but,
							dataroom);
					adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					shopsp3.setPrompt("选择机房");
					shopsp3.setAdapter(adapter3);
					shopsp3.setOnItemSelectedListener(new SpinnerRoomOnSelectedListener(dataroomid));

				} catch (JSONException e) {
					e.printStackTrace();
					hostshoplayout.setVisibility(View.GONE);
					loadfail.setVisibility(View.VISIBLE);
					// A body that is not valid JSON but contains this marker is treated as an
					// expired session. LoginActivity receives this class name and the url so it
					// can reopen this screen afterwards.
					if (result.contains("请先登陆")) {
						CommonTools.showShortToast(Hosting_shopActivity.this,
								"登陆超时！请重新登陆");
						Intent i = new Intent();
						i.setClass(Hosting_shopActivity.this,
								LoginActivity.class);
						i.putExtra("nextClass",
								Hosting_shopActivity.class.getName());
						i.putExtra("url", url);
						startActivity(i);
					} else {
						// Any other parse failure shows the shared network error text, and the
						// failure view with its refresh button stays visible.
						CommonTools.showShortToast(Hosting_shopActivity.this,
								Global.net_error);
					}
				}

			} else {
				// No response at all: only the failure view is shown, with no toast.
				hostshoplayout.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * 数据库下拉部件事件监听
	 */
	class SpinnerDBOnSelectedListener implements AdapterView.OnItemSelectedListener {
		/**
		 * Holds the id list that belongs to the adapter it listens to.
		 */
		private final List<String> datadbid;

		SpinnerDBOnSelectedListener(List<String> datadbid) {
			this.datadbid = datadbid;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			Log.i("11111", adapterView.getItemAtPosition(position).toString());
			// Overwrites the shared field on every selection, so only the latest choice is
			// forwarded when the submit button is pressed.
			dbid = datadbid.get(position);
			Log.i("1111id", dbid);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/*
	 * 有效期下拉部件事件监听
	 */
	class SpinnerTimeOnSelectedListener implements AdapterView.OnItemSelectedListener {
		private final List<String> datatimeid;

		SpinnerTimeOnSelectedListener(List<String> datatimeid) {
			this.datatimeid = datatimeid;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			Log.i("11111", adapterView.getItemAtPosition(position).toString());
			// The stored value is the Price entry's "p", which Hosting_successActivity sends as
			// "year".
			timeid = datatimeid.get(position);
			Log.i("1111time", timeid);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/*
	 * 机房下拉部件事件监听
	 */
	class SpinnerRoomOnSelectedListener implements AdapterView.OnItemSelectedListener {
		private final List<String> dataroomid;

		SpinnerRoomOnSelectedListener(List<String> dataroomid) {
			this.dataroomid = dataroomid;
		}

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			Log.i("11111", adapterView.getItemAtPosition(position).toString());
			// The stored value is the Room entry's "dsXid", which is sent as "ServerlistID".
			roomid = dataroomid.get(position);
			Log.i("1111roomid", roomid);
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

}
