/*
 * Shows either a login form or the list of service questions this user has submitted, depending on
 * the saved credentials and the Global.IsOALogin flag. onCreate reads the name and password from
 * the "LoginState" preferences. With no name it shows the login form. With a name but IsOALogin
 * still 0 it logs in again through OaAsynTask. Otherwise it loads the list through
 * OAManagerAsynTask. A successful login saves the credentials, sets the flag and chains into the
 * list load, and tapping a row opens OADetailActivity with that row's "id".
 */
package com.jalnefen.oamanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.adapter.MyOAMAdapter;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpOAPost;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OA咨询报修
 * 
 */
public class OAManagerActivity extends  BaseActivity implements View.OnClickListener{
	private ListView oalist;
	private ImageView back;
	private TextView titletext;
	private Button refresh,question_but;
	private LinearLayout load,loadfail,oatext,oaloginlayout;
	private RelativeLayout layout;
	/**
	 * Backs both the adapter and the click listener, which looks up rows by position, so its order
	 * must stay the order handed to MyOAMAdapter.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	private MyOAMAdapter adapter;
	private EditText oaeditUserName,oaeditPassword;
	private Button oabtnLogin;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * The credentials that OaAsynTask posts; they come from preferences in onCreate or from the
	 * edit fields in onClick, and are written back to preferences only after a successful login.
	 */
	private String oaname,oapass;
	private FrameLayout frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oamanager);
	
		// Registered so that OAadviceActivity can finish every OA screen after a successful
		// submit.
		Global.listoaactivity.add(OAManagerActivity.this);
		// Must run before the branch below, because every branch touches views that are only bound
		// here.
		initContral();
		sp=getSharedPreferences("LoginState",MODE_PRIVATE);
		editor=sp.edit();
		oaname = sp.getString("oaname","");
		oapass = sp.getString("oapass","");
	
		// Only the name is checked, so a saved name with an empty password still goes through the
		// automatic login.
		if (oaname.equals("")) {
			oaloginlayout.setVisibility(View.VISIBLE);
			frame.setVisibility(View.GONE);
		} else {
			if (Global.IsOALogin == 0) {
				// The fields are filled in so that, if the automatic login fails, the form shown
				// again already holds the saved values.
				oaeditUserName.setText(oaname);
				oaeditPassword.setText(oapass);
				new OaAsynTask().execute("");
				
			} else {
				oaloginlayout.setVisibility(View.GONE);
				frame.setVisibility(View.VISIBLE);
				new OAManagerAsynTask().execute();
			}
		}

	}

	private void initContral() {
		SetText("我的问题");
		BackFinsh();
		load=(LinearLayout) findViewById(R.id.view_load);
		loadfail=(LinearLayout) findViewById(R.id.view_load_fail);
		refresh=(Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		oalist = (ListView) findViewById(R.id.oalist);
		layout=(RelativeLayout) findViewById(R.id.oamanagelayout);
		findViewById(R.id.question_but).setOnClickListener(this);
		oatext=(LinearLayout) findViewById(R.id.oatext);
		frame = (FrameLayout) findViewById(R.id.framelayout);
		oaloginlayout = (LinearLayout) findViewById(R.id.oaloginlayout);
		oaeditUserName = (EditText) findViewById(R.id.oaloginname);
		oaeditPassword = (EditText) findViewById(R.id.oapassword);
		oabtnLogin = (Button) findViewById(R.id.oabtn_login);
		oabtnLogin.setOnClickListener(this);
	}

	/**
	 * Posts to the list URL with no form parameters and sorts the response by substring matches
	 * before trying to parse it as JSON.
	 */
	class OAManagerAsynTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both the login form and the frame are hidden so that only the loading view shows
			// while the request runs.
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			oalist.setVisibility(View.GONE);
			oaloginlayout.setVisibility(View.GONE);
			frame.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... arg0) {
			return CustomhttpOAPost.PostOP(Urls.OAManager_URL, null, OAManagerActivity.this);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				Log.i("1111result", result);
			}
			load.setVisibility(View.GONE);
			loadfail.setVisibility(View.GONE);
			if (result != null) {
				// Marks an expired session; this check comes before parsing because that body is
				// not a JSON array and would otherwise land in the failure view.
				if (result.contains("或者已经过期了")) {
					CommonTools.showShortToast(OAManagerActivity.this,
							"登陆时间超时，请重新登陆");
					oaloginlayout.setVisibility(View.VISIBLE);
					frame.setVisibility(View.GONE);
				} else if (result.contains("您还没有提交服务工单！")) {
					frame.setVisibility(View.VISIBLE);
					oatext.setVisibility(View.VISIBLE);
					oalist.setVisibility(View.GONE);
					oaloginlayout.setVisibility(View.GONE);
				}
				else {
					try {
						oaloginlayout.setVisibility(View.GONE);
						frame.setVisibility(View.VISIBLE);
						oatext.setVisibility(View.GONE);
						oalist.setVisibility(View.VISIBLE);
						// Cleared before parsing so that a refresh replaces the rows instead of
						// appending duplicates.
						list.clear();
						// Every element must be an object that has all twelve keys read below; a
						// single missing key throws JSONException and sends the whole load to the
						// failure view.
						JSONArray array = new JSONArray(result);
						for (int i = 0; i < array.length(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							JSONObject job = (JSONObject) array.get(i);
							String id = job.getString("questionid");
							// Map keys are renamed from the JSON keys (for example "completetime"
							// is stored as "endtiem"). The click listener only reads "id"; the
							// other keys reach MyOAMAdapter under these exact names.
							map.put("QuestionID", id);
							String title = job.getString("title");
							map.put("title", title);
							String name = job.getString("questiontypename");
							map.put("QuestionTypeName", name);
							String time = job.getString("adddate");
							map.put("AddDate", time);
							String endtime = job.getString("completetime");
							map.put("endtiem", endtime);
							String submitworkername = job.getString("submitworkername");
							map.put("SubmitWorkerName", submitworkername);
							
							String dealworkername = job.getString("dealworkername");
							map.put("DealWorkerName", dealworkername);
							
							String state = job.getString("state");
							map.put("State", state);
							
							String evaluatecontent = job.getString("evaluatecontent");
							map.put("EvaluateContent", evaluatecontent);
							
							String detail = job.getString("detail");
							map.put("detail", detail);
							
							String strid = job.getString("id");
							map.put("id", strid);
							
							String degree = job.getString("degree");
							map.put("degree", degree);

							list.add(map);
						}
						// A new adapter is built on each load, so a refresh rebinds the list
						// rather than notifying the old adapter.
						adapter = new MyOAMAdapter(OAManagerActivity.this, list);
						oalist.setAdapter(adapter);
						oalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The detail screen gets the record's "id" field, not
								// "questionid".
								String strid=(String) list.get(position).get("id");
								Intent intent=new Intent();
								intent.putExtra("id", strid);//传递选中问题的id
								intent.setClass(OAManagerActivity.this, OADetailActivity.class);
								startActivity(intent);
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
						// When parsing fails, the failure view with its refresh button replaces
						// everything else, including the login form.
						oalist.setVisibility(View.GONE);
						loadfail.setVisibility(View.VISIBLE);
						load.setVisibility(View.GONE);
						oaloginlayout.setVisibility(View.GONE);
						frame.setVisibility(View.GONE);
					}
				}
			} else {
				// A null response counts as a network failure and is shown the same way as a parse
				// error.
				oalist.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				load.setVisibility(View.GONE);
				oaloginlayout.setVisibility(View.GONE);
				frame.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.oabtn_login:
			// Both values are trimmed, so input made only of spaces is rejected as empty.
			oaname = oaeditUserName.getText().toString().trim();
			oapass = oaeditPassword.getText().toString().trim();
			if (oaname.equals("") || oapass.equals("")) {
				Toast.makeText(this, "输入不能为空", Toast.LENGTH_LONG).show();
			} else {
				// The string argument is ignored; doInBackground reads the oaname and oapass
				// fields instead.
				new OaAsynTask().execute("");
			}
			break;
		case R.id.question_but:
			Intent in=new Intent();
			in.setClass(this, OACommitActivity.class);
			startActivity(in);
			break;
		//重新加载
		case R.id.btn_refresh:
			// A refresh only repeats the list request; it does not log in again.
			new OAManagerAsynTask().execute();
			break;
		default:
			break;
		}
	}


	/**
	 * Posts the current oaname and oapass as the UserName and PassWord form fields.
	 */
	class OaAsynTask extends AsyncTask<String, Void, String> {
		private String postresult;

		@Override
		protected void onPreExecute() {
			// The loading dialog is dismissed at the start of onPostExecute, so every outcome
			// closes it.
			Dialogtool.createLoadingDialog(OAManagerActivity.this, "请稍后..")
					.show();
			// The login form stays visible behind the dialog while the request runs.
			oaloginlayout.setVisibility(View.VISIBLE);
			frame.setVisibility(View.GONE);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String url = Urls.OALogin_URL;
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			postparams.add(new BasicNameValuePair("UserName", oaname));
			postparams.add(new BasicNameValuePair("PassWord", oapass));

			postresult = CustomhttpOAPost.PostOP(url, postparams,
					OAManagerActivity.this);
			return postresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Dialogtool.dissmiss(OAManagerActivity.this);
			if (result != null) {
				// Success is recognised only by this substring; any other non-null body counts as
				// a failed login.
				if (result.contains("登录成功")) {
					editor.putString("oaname", oaname);
					editor.putString("oapass", oapass);
					// commit() writes synchronously, so the credentials are stored before the list
					// load starts.
					editor.commit();
					// With the flag set, a later onCreate skips the login and loads the list
					// directly.
					Global.IsOALogin=1;
					// 登陆成功加载数据
					new OAManagerAsynTask().execute();
				} else {
					CommonTools
							.showShortToast(OAManagerActivity.this, "登陆失败请重试！");
					oaloginlayout.setVisibility(View.VISIBLE);
					frame.setVisibility(View.GONE);
				}
			} else {
				CommonTools.showShortToast(OAManagerActivity.this, "网络错误，请检查网络");
				oaloginlayout.setVisibility(View.VISIBLE);
				frame.setVisibility(View.GONE);
			}
		}

	}

}
