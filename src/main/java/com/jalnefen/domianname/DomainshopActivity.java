/*
 * Shows a purchase form for the domain name passed in the launching intent under "url", fetches
 * its price on start, and submits the registrant details to the purchase endpoint. onCreate binds
 * the views and wires the year and province spinners, then starts Doregistasyntask, whose response
 * text becomes the displayed price. The spinner listeners keep years and Strprovince current, and
 * BuyAsyncTask reads them together with each text field when Next or Refresh is pressed. While a
 * purchase runs, the form is hidden behind a loading panel and Next is detached; afterwards the
 * task either opens Domain_managerActivity and finishes, or brings back the form or the failure
 * panel.
 */
package com.jalnefen.domianname;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.http.NetWorkHelper;
import com.jalnefen.manager.Domain_managerActivity;
import com.jalnefen.tool.CommonTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DomainshopActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView budomainname;//域名
	/**
	 * Taken from the intent extra "url"; it is shown in the header, sent as the query parameter of
	 * the price request and posted as "dn" on purchase.
	 */
	private String DomainName;//域名
	private TextView price;//价格
	private Spinner year_spinner;//年
	private EditText edit_buyunit_ch;//单位名称
	private EditText edit_buyunit_en;
	private EditText edit_buyregistrant_ch;//注册人姓名
	private EditText edit_buyregistrant_en;

	private Spinner buypro_spinner;//省份
	private ArrayAdapter<CharSequence> province_adapter;
	private EditText edit_buycity_ch;//城市
	private EditText edit_buycity_en;
	private EditText edit_buyaddress_ch;//地址
	private EditText edit_buyaddress_en;
	private EditText edit_buypostalcode;//邮编
	private EditText edit_buyphone_countrycode;//电话
	private EditText edit_buyphone_areacode;
	private EditText edit_buyphone_tel;

	private EditText edit_buyfax_countrycode;//传真
	private EditText edit_buyfax_areacode;
	private EditText edit_buyfax_tel;
	private EditText edit_buyemail;
	private CheckBox buycheckbox;

	private Button Nextbut;
	private Button Afreshbut;

	/**
	 * Registration period choices; the selected entry's string is posted as "period".
	 */
	private static final String[] year = { "1", "2", "3", "4", "5" };
	private ArrayAdapter<String> adapter;
	/**
	 * Set only by SpinnerSelectedListener, so it stays null until the year spinner reports a
	 * selection.
	 */
	private String years;
	/**
	 * Display text of the selected province item, posted as "uprov"; null until the province
	 * spinner reports a selection.
	 */
	private String Strprovince;
	/**
	 * These three views act as alternative panels that BuyAsyncTask switches between: loading,
	 * failure (with the refresh button) and the scrolling form.
	 */
	private LinearLayout load;
	private LinearLayout loadfail;
	private Button refresh;
	private ScrollView scrollw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_domainshop);
		// If the extra is absent this is null, and string concatenation in the price request then
		// sends the literal text "null".
		DomainName = this.getIntent().getStringExtra("url");
		initConral();
		// The price request starts only after initConral, because its onPostExecute writes into
		// the bound price view.
		new Doregistasyntask().execute();
	}

	/**
	 * Must run before either task starts, since both tasks read or write the view fields assigned
	 * here.
	 */
	private void initConral() {
		SetText("域名购买");
		BackFinsh();

		load = (LinearLayout) findViewById(R.id.view_load);
		loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
		refresh = (Button) findViewById(R.id.btn_refresh);
		refresh.setOnClickListener(this);
		scrollw = (ScrollView) findViewById(R.id.scrollView1);

		budomainname = (TextView) findViewById(R.id.buydomainname);
		budomainname.setText(DomainName);

		price = (TextView) findViewById(R.id.domainprice);

		year_spinner = (Spinner) findViewById(R.id.buydomain_yeae_spinner);
		edit_buyunit_ch = (EditText) findViewById(R.id.buyunit_ch);
		edit_buyunit_en = (EditText) findViewById(R.id.buyuinit_en);
		edit_buyregistrant_ch = (EditText) findViewById(R.id.buyregistrant_ch);
		edit_buyregistrant_en = (EditText) findViewById(R.id.registrant_en);
		buypro_spinner = (Spinner) findViewById(R.id.buypro_spinner);
		edit_buycity_ch = (EditText) findViewById(R.id.buycity_ch);
		edit_buycity_en = (EditText) findViewById(R.id.buycity_en);
		edit_buyaddress_ch = (EditText) findViewById(R.id.buyaddress_ch);
		edit_buyaddress_en = (EditText) findViewById(R.id.buyaddress_en);
		edit_buypostalcode = (EditText) findViewById(R.id.buypostalcode);
		edit_buyphone_countrycode = (EditText) findViewById(R.id.buyphone_countrycode);
		edit_buyphone_areacode = (EditText) findViewById(R.id.buyphone_areacode);
		edit_buyphone_tel = (EditText) findViewById(R.id.buyphone_tel);
		edit_buyfax_countrycode = (EditText) findViewById(R.id.buyfax_countrycode);
		edit_buyfax_areacode = (EditText) findViewById(R.id.buyfax_areacode);
		edit_buyfax_tel = (EditText) findViewById(R.id.buyfax_tel);
		edit_buyemail = (EditText) findViewById(R.id.buyemail);
		buycheckbox = (CheckBox) findViewById(R.id.buycheckbox);
		Nextbut = (Button) findViewById(R.id.buy_next);
		Nextbut.setOnClickListener(this);
		Afreshbut = (Button) findViewById(R.id.buy_afresh);
		Afreshbut.setOnClickListener(this);

		// The adapter shows the year array itself, so a spinner position indexes straight back
		// into the same array in SpinnerSelectedListener.
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, year);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		year_spinner.setAdapter(adapter);
		year_spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		loadSpinner();
	}

	/**
	 * Province choices come from the R.array.province_item resource, and the selected item is kept
	 * as its display string rather than as a position.
	 */
	private void loadSpinner() {

		buypro_spinner.setPrompt("请选择省份");
		province_adapter = ArrayAdapter.createFromResource(this,
				R.array.province_item, android.R.layout.simple_spinner_item);
		province_adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		buypro_spinner.setAdapter(province_adapter);
		buypro_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Strprovince = buypro_spinner.getSelectedItem().toString();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Position maps directly onto the year array, e.g. the third entry (position 2) gives
			// "3".
			years = year[position];
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	/**
	 * Fetches the price for DomainName while a loading dialog is shown, and dismisses the dialog
	 * when done.
	 */
	class Doregistasyntask extends AsyncTask<String, Void, String> {
		private String strresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Dialogtool.createLoadingDialog(DomainshopActivity.this, "正在加载").show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The domain travels as the selectedDomainName query parameter, and the request body
			// is null.
			String URL = Urls.DomainRegist_URL
					+ "?selectedDomainName=" + DomainName;
			strresult = CustomhttpPost.PostOP(URL, null, DomainshopActivity.this);
			// An empty response is treated the same as no response, so both end in the failure
			// toast.
			if (strresult != null && !strresult.equals("")) {
				return strresult;
			} else {
				return null;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Dialogtool.dissmiss(DomainshopActivity.this);
			if (result != null) {
				// The raw response text is displayed as the price, with no parsing.
				price.setText(result);
			} else {
				Toast.makeText(DomainshopActivity.this, "网络请求失败，请检查网络",
						2000).show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageviewback:
			finish();
			break;
		case R.id.buy_next:
			// The network check guards only the Next button; Refresh starts the purchase task
			// directly.
			if (NetWorkHelper.checkNetState(this)) {
				new BuyAsyncTask().execute("");
			} else {
				CommonTools.showShortToast(this, "网络异常");
			}
			break;
		// Clears each text field; both spinners and the checkbox keep their current state.
		case R.id.buy_afresh:
			edit_buyunit_ch.setText("");
			edit_buyunit_en.setText("");
			edit_buyregistrant_ch.setText("");
			edit_buyregistrant_en.setText("");
			edit_buycity_ch.setText("");
			edit_buycity_en.setText("");
			edit_buyaddress_ch.setText("");
			edit_buyaddress_en.setText("");
			edit_buypostalcode.setText("");
			edit_buyphone_countrycode.setText("");
			edit_buyphone_areacode.setText("");
			edit_buyphone_tel.setText("");
			edit_buyfax_countrycode.setText("");
			edit_buyfax_tel.setText("");
			edit_buyemail.setText("");
			edit_buyfax_areacode.setText("");
			break;
		case R.id.btn_refresh:
			new BuyAsyncTask().execute("");
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the form. The result map is null when an exception occurs, empty when the server
	 * returned null, and otherwise holds the response text under "result".
	 */
	class BuyAsyncTask extends AsyncTask<String, Void, Map<String, Object>> {
		public String postresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.i("1111", "加载页面");
			// Detaching the listener stops repeated taps from starting a second purchase while
			// this one runs; onPostExecute reattaches it.
			Nextbut.setOnClickListener(null);
			Nextbut.setBackgroundResource(R.drawable.gm_red);
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
			scrollw.setVisibility(View.GONE);
		}

		@Override
		protected Map<String, Object> doInBackground(String... params) {
			Log.i("1111", "开始注册");
			Map<String, Object> map = new HashMap<String, Object>();
			try {
				// Each pair maps a UI value to a server parameter name, with the Chinese and
				// English variants suffixed 1 and 2, e.g. edit_buycity_ch becomes "ucity1" and
				// edit_buycity_en becomes "ucity2".
				List<NameValuePair> postparams = new ArrayList<NameValuePair>();
				postparams.add(new BasicNameValuePair("dn", DomainName));
				postparams.add(new BasicNameValuePair("period", years));
				postparams.add(new BasicNameValuePair("uname1", edit_buyunit_ch
						.getText().toString()));
				postparams.add(new BasicNameValuePair("uname2", edit_buyunit_en
						.getText().toString()));
				postparams.add(new BasicNameValuePair("rname1",
						edit_buyregistrant_ch.getText().toString()));
				postparams.add(new BasicNameValuePair("rname2",
						edit_buyregistrant_en.getText().toString()));
				postparams.add(new BasicNameValuePair("uprov",Strprovince));
				postparams.add(new BasicNameValuePair("ucity1", edit_buycity_ch
						.getText().toString()));
				postparams.add(new BasicNameValuePair("ucity2", edit_buycity_en
						.getText().toString()));
				postparams.add(new BasicNameValuePair("uaddr1",
						edit_buyaddress_ch.getText().toString()));
				postparams.add(new BasicNameValuePair("uaddr2",
						edit_buyaddress_en.getText().toString()));
				postparams.add(new BasicNameValuePair("uzip",
						edit_buypostalcode.getText().toString()));
				postparams.add(new BasicNameValuePair("utelc",
						edit_buyphone_countrycode.getText().toString()));
				postparams.add(new BasicNameValuePair("utela",
						edit_buyphone_areacode.getText().toString()));
				postparams.add(new BasicNameValuePair("uteln", edit_buyphone_tel
						.getText().toString()));
				postparams.add(new BasicNameValuePair("ufaxc",
						edit_buyfax_countrycode.getText().toString()));
				postparams.add(new BasicNameValuePair("ufaxa",
						edit_buyfax_areacode.getText().toString()));
				postparams.add(new BasicNameValuePair("ufaxn", edit_buyfax_tel
						.getText().toString()));
				postparams.add(new BasicNameValuePair("uemail",
						edit_buyemail.getText().toString()));
				postresult = CustomhttpPost.PostOP(
						Urls.BuyDomain_URL,
						postparams, DomainshopActivity.this);
				Log.i("1111", postresult);
				if (postresult != null) {
					map.put("result", postresult);
				}
			} catch (Exception e) {
				// Any failure while collecting fields or posting nulls the map, which
				// onPostExecute shows as the failure panel.
				map = null;
			}
			return map;
		}

		protected void onPostExecute(Map<String, Object> result) {
			super.onPostExecute(result);
			// A null map and an empty map both mean no usable response, so either one leads to the
			// failure panel whose refresh button retries.
			if (result != null && !result.isEmpty()) {
				// Success is a substring match on "success"; any other text is trimmed and shown
				// as a toast, and the form is made visible again.
				if (result.get("result").toString().contains("success")) {
					Intent i = new Intent();
					i.setClass(DomainshopActivity.this,
							Domain_managerActivity.class);
					startActivity(i);
					finish();
				} else {
					load.setVisibility(View.GONE);
					loadfail.setVisibility(View.GONE);
					scrollw.setVisibility(View.VISIBLE);
					Toast.makeText(DomainshopActivity.this, result.get("result").toString().trim(),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				load.setVisibility(View.GONE);
				loadfail.setVisibility(View.VISIBLE);
				scrollw.setVisibility(View.GONE);
			}
			// Runs on every outcome, so Next is usable again after either an error or a refresh.
			Nextbut.setBackgroundResource(R.drawable.gm_red);
			Nextbut.setOnClickListener(DomainshopActivity.this);
		}
	}
}
