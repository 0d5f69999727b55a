/*
 * Runs a domain availability lookup screen. The user types a name and uses a radio group to pick
 * English or Chinese mode, which swaps the panel of suffix check boxes. The search button has
 * initserver turn the checked boxes into query parameters in path_url; SerchAsynTask then reads
 * that field itself, so path_url must be built before the task runs. A JSON array reply becomes
 * News rows shown by Myadapter. Tapping a row stores domainName, marks the row in map and shows
 * the buy button unless canreg is FALSE or False; the buy button then opens the shop or the login
 * screen with that name.
 */
package com.jalnefen.domianname;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.http.NetWorkHelper;
import com.jalnefen.tool.CommonTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 域名查询
 * 
 */
public class DomianActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener,
		AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
	private RadioGroup radiogroup;
	private Myadapter adapter;
	private LinearLayout layouten, layoutch;
	private Button buybtn;
	private boolean isbuybtn = false;
	private ListView listdomain;
	// 英文
	private CheckBox encb1, encb2, encb3, encb4, encb5, encb6, encb7, encb8,
			encb9, encb10, encb11, encb12, encb13, encb14, encb15, encb16,
			encb17, encb18;
	// 中文
	private CheckBox chcb1, chcb2, chcb3, chcb4, chcb5, chcb6, chcb7, chcb8,
			chcb9, chcb10, chcb11, chcb12;
	/**
	 * Static, so this suffix parameter string outlives the instance and is shared with any other;
	 * initserver empties it after each English search so the next one starts from nothing.
	 */
	public static String strcb1 = "";
	/**
	 * Chinese-mode counterpart of strcb1, emptied by initserver both before and after initch
	 * appends to it.
	 */
	public static String strcb2 = "";
	/**
	 * Query string beginning with '?' that initserver builds and SerchAsynTask appends to
	 * Urls.Domain_URL when it runs.
	 */
	private String path_url;
	/**
	 * Name from the last tapped result row; the buy button and Doregistasyntask send it on, and it
	 * stays null until a row is tapped.
	 */
	private String domainName;
	/*** 输入框 */
	private EditText editdomain;
	/*** 查询按钮 */
	private ImageView imgsearch;
	/*** 输入的查询内容 */
	private String stred;
	/*** 判断是中文还是英文的 */
	private int searchMode = 0, resultMode;
	private int g;
	/**
	 * Message 100 shows the loading dialog, 101 dismisses it, and any other code is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				Dialogtool.createLoadingDialog(DomianActivity.this,
						"\u6b63\u5728\u52a0\u8f7d...").show();
				break;
			case 101:
				Dialogtool.dissmiss(DomianActivity.this);
				break;
			}
		}
	};;

	// 下面是广告加标签的
	/** 私有的ViewPager变量 */
	private ViewPager viewPager;
	/** 点的存放集合定义为数组 */
	private ImageView[] imageViews;

	DisplayMetrics dm;
	/** 设置缓存图片 */
	DisplayImageOptions options;
	/** 定义一个View集合 */
	private ArrayList<View> list;
	/** 定义一个Fragment的集合用来存放Fragment对象 */
	public List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 输入法弹出时平移窗口
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.setContentView(R.layout.activity_domian);
		// initcontrol looks views up by id, so it has to run after setContentView or every lookup
		// returns null.
		initcontrol();
	}

	/**
	 * Rows of the latest search reply; onItemClick indexes it by list position, so it must be the
	 * same list the current adapter was built from.
	 */
	private List<News> mlist;
	private List<News> mlistnews = new ArrayList<News>();
	/**
	 * Selection marker keyed by row position, with 100 only as a flag value; onItemClick clears it
	 * before each put so at most one row shows checked, and initserver clears it so new results
	 * start unselected.
	 */
	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();

	/**
	 * Registers this activity as listener on every control, including all 30 suffix boxes (18
	 * English, 12 Chinese); their change handler does nothing, and the box states are read only
	 * when a search runs.
	 */
	private void initcontrol() {
		BackFinsh();
		findViewById(R.id.domain_chprice).setOnClickListener(this);
		findViewById(R.id.domain_enprice).setOnClickListener(this);
		// 购买
		buybtn = (Button) findViewById(R.id.domain_buy_btn);
		buybtn.setOnClickListener(this);
		// 输入框
		editdomain = (EditText) findViewById(R.id.domin_edit);
		// listview
		listdomain = (ListView) findViewById(R.id.domainlist);
		listdomain.setOnItemClickListener(this);
		// 查询
		imgsearch = (ImageView) findViewById(R.id.searchimage);
		imgsearch.setOnClickListener(this);
		// 单选框
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radiogroup.setOnCheckedChangeListener(this);
		// 两种布局切换
		layouten = (LinearLayout) findViewById(R.id.enlauout);
		layoutch = (LinearLayout) findViewById(R.id.chlauout);
		// 英文复选框
		encb1 = (CheckBox) findViewById(R.id.enbox1);
		encb1.setOnCheckedChangeListener(this);
		encb2 = (CheckBox) findViewById(R.id.enbox2);
		encb2.setOnCheckedChangeListener(this);
		encb3 = (CheckBox) findViewById(R.id.enbox3);
		encb3.setOnCheckedChangeListener(this);
		encb4 = (CheckBox) findViewById(R.id.enbox4);
		encb4.setOnCheckedChangeListener(this);
		encb5 = (CheckBox) findViewById(R.id.enbox5);
		encb5.setOnCheckedChangeListener(this);
		encb6 = (CheckBox) findViewById(R.id.enbox6);
		encb6.setOnCheckedChangeListener(this);
		encb7 = (CheckBox) findViewById(R.id.enbox7);
		encb7.setOnCheckedChangeListener(this);
		encb8 = (CheckBox) findViewById(R.id.enbox8);
		encb8.setOnCheckedChangeListener(this);
		encb9 = (CheckBox) findViewById(R.id.enbox9);
		encb9.setOnCheckedChangeListener(this);
		encb10 = (CheckBox) findViewById(R.id.enbox10);
		encb10.setOnCheckedChangeListener(this);
		encb11 = (CheckBox) findViewById(R.id.enbox11);
		encb11.setOnCheckedChangeListener(this);
		encb12 = (CheckBox) findViewById(R.id.enbox12);
		encb12.setOnCheckedChangeListener(this);
		encb13 = (CheckBox) findViewById(R.id.enbox13);
		encb13.setOnCheckedChangeListener(this);
		encb14 = (CheckBox) findViewById(R.id.enbox14);
		encb14.setOnCheckedChangeListener(this);
		encb15 = (CheckBox) findViewById(R.id.enbox15);
		encb15.setOnCheckedChangeListener(this);
		encb16 = (CheckBox) findViewById(R.id.enbox16);
		encb16.setOnCheckedChangeListener(this);
		encb17 = (CheckBox) findViewById(R.id.enbox17);
		encb17.setOnCheckedChangeListener(this);
		encb18 = (CheckBox) findViewById(R.id.enbox18);
		encb18.setOnCheckedChangeListener(this);
		// 中文复选框
		chcb1 = (CheckBox) findViewById(R.id.chbox1);
		chcb1.setOnCheckedChangeListener(this);
		chcb2 = (CheckBox) findViewById(R.id.chbox2);
		chcb2.setOnCheckedChangeListener(this);
		chcb3 = (CheckBox) findViewById(R.id.chbox3);
		chcb3.setOnCheckedChangeListener(this);
		chcb4 = (CheckBox) findViewById(R.id.chbox4);
		chcb4.setOnCheckedChangeListener(this);
		chcb5 = (CheckBox) findViewById(R.id.chbox5);
		chcb5.setOnCheckedChangeListener(this);
		chcb6 = (CheckBox) findViewById(R.id.chbox6);
		chcb6.setOnCheckedChangeListener(this);
		chcb7 = (CheckBox) findViewById(R.id.chbox7);
		chcb7.setOnCheckedChangeListener(this);
		chcb8 = (CheckBox) findViewById(R.id.chbox8);
		chcb8.setOnCheckedChangeListener(this);
		chcb9 = (CheckBox) findViewById(R.id.chbox9);
		chcb9.setOnCheckedChangeListener(this);
		chcb10 = (CheckBox) findViewById(R.id.chbox10);
		chcb10.setOnCheckedChangeListener(this);
		chcb11 = (CheckBox) findViewById(R.id.chbox11);
		chcb11.setOnCheckedChangeListener(this);
		chcb12 = (CheckBox) findViewById(R.id.chbox12);
		chcb12.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchimage:
			// 查询
			// 正则
			String regEx = "[\u4e00-\u9fa5\\w]+";
			if (editdomain.getText().toString().matches(regEx)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				if (!NetWorkHelper.checkNetState(DomianActivity.this)) {
					Toast.makeText(DomianActivity.this, "\u60a8\u7684\u7f51\u7edc\u672a\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc",
							Toast.LENGTH_LONG).show();
				} else {
					if (editdomain.getText().toString().trim() != null
							&& !editdomain.getText().toString().trim()
									.equals("")) {
						// The loading dialog opened here is closed by whichever branch of
						// SerchAsynTask.onPostExecute handles the reply.
						Dialogtool.createLoadingDialog(DomianActivity.this,
								"\u6b63\u5728\u52a0\u8f7d...").show();
						initserver();
					} else {
						Toast.makeText(DomianActivity.this, "\u8bf7\u8f93\u5165\u67e5\u8be2\u5185\u5bb9",
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				Toast.makeText(DomianActivity.this, "\u57df\u540d\u8f93\u5165\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.domain_enprice:
		case R.id.domain_chprice:
			// Both price buttons open Domian_priceActivity with no extras, so that screen cannot
			// tell which one was tapped.
			Intent intentprice = new Intent();
			intentprice.setClass(getApplicationContext(),
					Domian_priceActivity.class);
			startActivity(intentprice);
			break;
		case R.id.domain_buy_btn:
			// 已登录则去购买页面，否则先去登录
			if (!Global.KEY.equals("")) {
				Intent it = new Intent();
				it.putExtra("url", domainName);
				it.setClass(DomianActivity.this, DomainshopActivity.class);
				startActivity(it);
			} else {
				Intent i = new Intent();
				i.setClass(DomianActivity.this, LoginActivity.class);
				i.putExtra("nextClass", DomainshopActivity.class.getName());
				i.putExtra("url", domainName);
				startActivity(i);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds path_url from the trimmed input and the checked suffixes, then starts SerchAsynTask.
	 * Example in English mode with input abc and the com and net boxes checked:
	 * ?domain=abc&com=yes&net=yes&big5=n&freehosttype=1&Domain_API=2.
	 */
	private void initserver() {
		// Clears the selection and hides the buy button so nothing from the previous result list
		// can be bought while the new search runs.
		map.clear();
		buybtn.setVisibility(View.INVISIBLE);
		stred = editdomain.getText().toString().trim();
		// 判断是中文还是英文
		if (searchMode == 0) {
			initen();
			// 调用参数
			path_url = "?domain=" + stred + strcb1
					+ "&big5=n&freehosttype=1&Domain_API=2";
			// Reset after use because strcb1 is static and initen appends to it for every box
			// after com; without this, the suffixes of the last search would carry over.
			strcb1 = "";
			Log.i("1111", path_url);
		} else {
			// Emptied before initch as well as after, since every box in initch appends with +=.
			strcb2 = "";
			initch();
			// Chinese mode sends freehosttype=3 and type_encode=1 where English mode sends big5=n
			// and freehosttype=1.
			path_url = "?domain=" + stred + strcb2
					+ "&freehosttype=3&type_encode=1&Domain_API=2";
			Log.i("1111", path_url);
			strcb2 = "";
		}
		Log.i("1111", "\u542f\u52a8\u7ebf\u7a0b");
		// 启动线程
		new SerchAsynTask().execute(path_url);
	}

	/**
	 * 拼接选中的英文域名后缀参数，如：&com=yes&net=yes&cn=yes。。。
	 */
	private void initen() {
		// The com box sets strcb1 outright while each later box appends, so parameters follow box
		// order; with only boxes 3 and 12 checked the result is &cn=yes&mobi=yes.
		if (encb1.isChecked()) {
			strcb1 = "&com=yes";
		}
		if (encb2.isChecked()) {
			strcb1 = strcb1 + "&net=yes";
		}
		if (encb3.isChecked()) {
			strcb1 = strcb1 + "&cn=yes";
		}
		if (encb4.isChecked()) {
			strcb1 = strcb1 + "&tv=yes";
		}
		if (encb5.isChecked()) {
			strcb1 = strcb1 + "&org=yes";
		}
		if (encb6.isChecked()) {
			strcb1 = strcb1 + "&cc=yes";
		}
		if (encb7.isChecked()) {
			strcb1 = strcb1 + "&comcn=yes";
		}
		if (encb8.isChecked()) {
			strcb1 = strcb1 + "&tm=yes";
		}
		if (encb9.isChecked()) {
			strcb1 = strcb1 + "&netcn=yes";
		}
		if (encb10.isChecked()) {
			strcb1 = strcb1 + "&orgcn=yes";
		}
		if (encb11.isChecked()) {
			strcb1 = strcb1 + "&govcn=yes";
		}
		if (encb12.isChecked()) {
			strcb1 = strcb1 + "&mobi=yes";
		}
		if (encb13.isChecked()) {
			strcb1 = strcb1 + "&biz=yes";
		}
		if (encb14.isChecked()) {
			strcb1 = strcb1 + "&name=yes";
		}
		if (encb15.isChecked()) {
			strcb1 = strcb1 + "&asia=yes";
		}
		if (encb16.isChecked()) {
			strcb1 = strcb1 + "&me=yes";
		}
		if (encb17.isChecked()) {
			strcb1 = strcb1 + "&tel=yes";
		}
		if (encb18.isChecked()) {
			strcb1 = strcb1 + "&info=yes";
		}

	}

	/**
	 * 检测中文域名
	 */
	private void initch() {
		// Each checked box appends its parameter in box order; the first three keys are already
		// percent-encoded, so they go into the URL unchanged.
		if (chcb1.isChecked()) {
			strcb2 += "&%D6%D0%B9%FA=yes";
		}
		if (chcb2.isChecked()) {
			strcb2 += "&%CD%F8%C2%E7=yes";
		}
		if (chcb3.isChecked()) {
			strcb2 += "&%B9%AB%CB%BE=yes";
		}
		if (chcb4.isChecked()) {
			strcb2 += "&hk=yes";
		}
		if (chcb5.isChecked()) {
			strcb2 += "&tv=yes";
		}
		if (chcb6.isChecked()) {
			strcb2 += "&tw=yes";
		}
		if (chcb7.isChecked()) {
			strcb2 += "&cn=yes";
		}
		if (chcb8.isChecked()) {
			strcb2 += "&tm=yes";
		}
		if (chcb9.isChecked()) {
			strcb2 += "&cc=yes";
		}
		if (chcb10.isChecked()) {
			strcb2 += "&biz=yes";
		}
		if (chcb11.isChecked()) {
			strcb2 += "&net=yes";
		}
		if (chcb12.isChecked()) {
			strcb2 += "&com=yes";
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching mode removes the list adapter and hides the buy button, because the shown rows
		// and selection came from the other mode's search.
		switch (checkedId) {
		case R.id.radio0:
			layoutch.setVisibility(View.GONE);
			layouten.setVisibility(View.VISIBLE);
			buybtn.setVisibility(View.INVISIBLE);
			listdomain.setAdapter(null);
			// searchMode is 0 for an English search and 1 for a Chinese one. initserver and the
			// adapter's getCount both read it.
			searchMode = 0;
			break;
		case R.id.radio1:
			layoutch.setVisibility(View.VISIBLE);
			layouten.setVisibility(View.GONE);
			buybtn.setVisibility(View.INVISIBLE);
			listdomain.setAdapter(null);
			searchMode = 1;
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mlist, the list handed to the adapter, so the tapped row and the stored
		// name line up.
		domainName = mlist.get(position).getSelectedDomainName();
		String canreg = mlist.get(position).getCanreg();
		// Only the exact strings FALSE and False hide the button; any other value, such as false
		// or TRUE, counts as registrable, the same test getView uses for the row colors.
		if (canreg.equals("FALSE") || canreg.equals("False")) {
			buybtn.setVisibility(View.INVISIBLE);
		} else {
			buybtn.setVisibility(View.VISIBLE);
		}
		map.clear();
		// Putting the position and refreshing makes getView check only this row's radio button.
		map.put(position, 100);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	/**
	 * Posts the query off the UI thread, then turns the reply into list rows or a toast on the UI
	 * thread.
	 */
	class SerchAsynTask extends AsyncTask<String, Void, String> {

		private String result;
		public String postresult;

		@Override
		protected String doInBackground(String... params) {
			try {
				// The URL comes from the path_url field at run time, not from params, so the value
				// passed to execute is not used.
				postresult = CustomhttpPost
						.PostOP(
								Urls.Domain_URL
										+ path_url, null,
								DomianActivity.this);

				// A null or empty reply leaves result null, which onPostExecute treats like a
				// failed connection, the same as any exception.
				if (postresult != null && !postresult.equals("")) {
					result = postresult;
				}
			} catch (Exception e) {
				return null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// 显示结果
			super.onPostExecute(result);
			// 服务器没有返回结果的处理
			if (result == null) {
				Dialogtool.dissmiss(DomianActivity.this);
				// 给出提示
				CommonTools.showShortToast(DomianActivity.this, "\u94fe\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
				Dialogtool.dissmiss(DomianActivity.this);

			} else if (result.trim()
					.equals("Please Select DomainType")) {
				CommonTools.showShortToast(DomianActivity.this, "\u8bf7\u9009\u62e9\u57df\u540d\u7c7b\u578b!");
				Dialogtool.dissmiss(DomianActivity.this);
			} else if (result.trim().equals("\u6b64\u57df\u540d\u4e0d\u80fd\u6ce8\u518c\uff01".trim())) {
				CommonTools.showShortToast(DomianActivity.this, "\u6b64\u57df\u540d\u4e0d\u80fd\u6ce8\u518c!");
				Dialogtool.dissmiss(DomianActivity.this);
			} else if (result.contains("\u5185\u90e8\u670d\u52a1\u5668\u9519\u8bef")) {
				CommonTools.showShortToast(DomianActivity.this, "\u60a8\u67e5\u627e\u7684\u8d44\u6e90\u5b58\u5728\u95ee\u9898\u56e0\u800c\u65e0\u6cd5\u663e\u793a.");
				Dialogtool.dissmiss(DomianActivity.this);
			} else if (result.contains("selectedDomainName")) {

				// Only a reply containing selectedDomainName is parsed; the known plain-text
				// replies checked above get their own toasts, and anything else falls to the
				// generic connection-failure toast.
				Log.i("1111", result);
				mlist = new ArrayList<News>();
				try {
					// The reply must be a JSON array whose every object has string fields
					// selectedDomainName and canreg; a non-array reply or a missing field throws
					// JSONException and goes to the catch.
					JSONArray array = new JSONArray(result);
					for (int index = 0; index < array.length(); index++) {
						News news = new News();
						JSONObject jsonObject = array.getJSONObject(index);
						String selectedDomainName = jsonObject
								.getString("selectedDomainName");
						String canreg = jsonObject.getString("canreg");
						Log.e("date", selectedDomainName);
						Log.e("id", canreg + "");
						news.selectedDomainName = selectedDomainName;
						news.canreg = canreg;
						mlist.add(news);
					}
					// A new adapter is built for each result instead of refreshing the old one, so
					// it always wraps the mlist just filled.
					adapter = new Myadapter(DomianActivity.this, mlist);
					listdomain.setAdapter(adapter);
					Dialogtool.dissmiss(DomianActivity.this);
				} catch (JSONException e) {
					if (result == null || result.equals("")) {
						Dialogtool.dissmiss(DomianActivity.this);
						// 给出提示
						CommonTools.showShortToast(DomianActivity.this,
								"\u94fe\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
					}
					if (result.equals("\u6b64\u57df\u540d\u4e0d\u80fd\u6ce8\u518c!")) {
						CommonTools.showShortToast(DomianActivity.this, "\u6b64\u57df\u540d\u4e0d\u80fd\u6ce8\u518c");
						Dialogtool.dissmiss(DomianActivity.this);
					}
					// Whatever the two checks above matched, the catch ends by dismissing the
					// dialog and showing the connection-failure toast.
					Dialogtool.dissmiss(DomianActivity.this);
					CommonTools.showShortToast(DomianActivity.this, "\u94fe\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
					e.printStackTrace();
				}
			} else {
				Dialogtool.dissmiss(DomianActivity.this);
				CommonTools.showShortToast(DomianActivity.this, "\u94fe\u63a5\u670d\u52a1\u5668\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
			}
		}
	}

	/**
	 * Shows each News row as a radio button, the domain name and a registrable label, reading the
	 * activity's map to decide which row is checked.
	 */
	class Myadapter extends BaseAdapter {
		private Context context;
		private List<News> mlistnews = new ArrayList<News>();

		public Myadapter(Context context, List<News> mlist) {
			super();
			this.mlistnews = mlist;
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 rows and leaves resultMode as it was.
			int size = 0;
			if (mlistnews != null) {
				if (mlistnews.size() > 0) {// 有数据的情况下,
					// As a side effect, resultMode is set from the mode whenever rows exist: 1 for
					// English, 2 for Chinese.
					if (searchMode == 0) {
						resultMode = 1;
					} else {
						resultMode = 2;
					}

					size = mlistnews.size();
				}
			}

			return size;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the News object; onItemClick reads rows from mlist
			// instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// Row views are recycled, so every field is set below on each call; a branch that
			// skipped, say, the text color would keep the color of whichever row used the view
			// before.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.domain_listitem, null);
				holder = new ViewHolder();
				holder.radio = (RadioButton) convertView
						.findViewById(R.id.item_radio);
				holder.textView1 = (TextView) convertView
						.findViewById(R.id.domain_text1);
				holder.textView2 = (TextView) convertView
						.findViewById(R.id.domain_text2);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			News news = mlistnews.get(position);
			String regesit = news.getCanreg();
			// Checked only when map holds this position, so a recycled view does not keep the
			// radio state of its previous row.
			holder.radio.setChecked(map.get(position) != null);
			holder.textView1.setText(news.getSelectedDomainName() + "");
			holder.radio.setHeight(60);
			// Unregistrable rows get a gray name, a red label and the tu_09 drawable; all others
			// get a black name, a green rgb(23, 145, 7) label and the radio button style.
			if (regesit.equals("FALSE") || regesit.equals("False")) {
				holder.textView1.setTextColor(Color.GRAY);
				holder.textView2.setText("\u4e0d\u53ef\u6ce8\u518c");
				holder.textView2.setTextColor(Color.RED);
				holder.radio.setButtonDrawable(R.drawable.tu_09);
			} else {
				holder.textView1.setTextColor(Color.BLACK);
				holder.textView2.setText("\u53ef\u4ee5\u6ce8\u518c");
				holder.textView2.setTextColor(Color.rgb(23, 145, 7));
				holder.radio
						.setButtonDrawable(R.drawable.domain_radiobutton_style);
			}

			return convertView;
		}

	}

	/**
	 * Holds the three views found in an inflated row so getView looks them up once per inflation.
	 */
	public class ViewHolder {
		private RadioButton radio;
		public TextView textView1, textView2;

	}

	/**
	 * Asks the register URL about the tapped domainName and, on any non-empty reply, opens
	 * LoginActivity with the name and the reply as the price extra.
	 */
	class Doregistasyntask extends AsyncTask<String, Void, String> {

		private String strresult;

		@Override
		protected String doInBackground(String... arg0) {
			strresult = CustomhttpPost
					.PostOP(
							Urls.DomainRegist_URL + "?selectedDomainName="
									+ domainName,
							null, DomianActivity.this);
			// Null and empty replies both become null, which onPostExecute reports with the
			// network failure toast.
			if (strresult == null || strresult.equals("")) {
				return null;
			}
			return strresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 判断http返回值
			if (result != null) {
				Intent it = new Intent();
				it.putExtra("domainname", domainName);
				it.putExtra("price", result);
				it.setClass(DomianActivity.this, LoginActivity.class);
				startActivity(it);
			} else {
				Toast.makeText(DomianActivity.this, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 2000)
						.show();
			}

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_DRAGGING:
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			if (state == 1)
			{
				if (viewPager.getCurrentItem() == list.size()) {
					viewPager.setCurrentItem(0);
				} else if (viewPager.getCurrentItem() == 0) {
					viewPager.setCurrentItem(list.size());
				}
			}
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Positions above 2 are folded by list.size(): with 3 pages, position 4 becomes 1;
		// positions 0 to 2 are used as they are and must be valid imageViews indexes.
		if (position > 2) {
			position = (position % list.size());
		}
		// The dot at position gets gallery_click and every other dot gets gallery.
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[position].setBackgroundResource(R.drawable.gallery_click);
			if (position != i) {
				imageViews[i].setBackgroundResource(R.drawable.gallery);
			}
		}
	}

}
