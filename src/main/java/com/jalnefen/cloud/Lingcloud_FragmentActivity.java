/*
 * Shows one cloud server product taken from a JSON string passed in as a fragment argument, lets
 * the user pick a data center, a system template and a billing period, and then posts a purchase
 * request. newnewInstance stores the string, onCreateView inflates the layout, and initcontral
 * finds the views before init parses the data and fills them. Choosing a data center rebuilds the
 * system spinner and the price radio buttons. The listeners write pkid, dcid, system_id and type
 * into fields, and CloudShopAsynTask reads those fields when the buy button is pressed by a user
 * whose Global.KEY is not empty.
 */
package com.jalnefen.cloud;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.CloudInfoBack;
import com.jalnefen.manager.CloudManagerActivity;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.tool.GsonTools;
import com.jalnefen.tool.PublicMethodClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Lingcloud_FragmentActivity extends Fragment implements View.OnClickListener {

	private static String TAG = "result";
	/**
	 * Parsed product list, static and so shared by every instance; each call to init overwrites
	 * it.
	 */
	private static List<Map<String, Object>> cloud;

	PublicMethodClass publicmethod = new PublicMethodClass();
	private ListView caicloud_list;
	private TextView cloud_name;
	private TextView cloud_cpu;
	private TextView cloud_memory;
	private TextView cloud_hard_disk;
	private TextView cloud_broadband;
	private Spinner cloud_computer_room;
	private Spinner cloud_computer_system;
	private TextView cloud_networkcard;
	private RadioGroup cloud_radio;

	/**
	 * Stores the raw JSON under the key TAG ("result"), which init reads back with getArguments; a
	 * fragment built without this factory has no arguments, and init fails.
	 */
	public static Lingcloud_FragmentActivity newnewInstance(String result) {
		Lingcloud_FragmentActivity lingcloud_fragment = new Lingcloud_FragmentActivity();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, result);
			lingcloud_fragment.setArguments(bundle);
		}
		return lingcloud_fragment;
	}

	@Override
	public void onClick(View v) {
		// Clicking the row that wraps a spinner opens that spinner's popup through performClick,
		// so the whole row responds and not just the spinner.
		switch (v.getId()) {
		case R.id.cloud_computer_room_layout:
			cloud_computer_room.performClick();
			break;
		case R.id.cloud_computer_system_layout:
			cloud_computer_system.performClick();
			break;
		case R.id.cloud_buy_btn:
			// With an empty Global.KEY the purchase is skipped and LoginActivity opens with
			// CloudInfoActivity's class name as the nextClass extra.
			if (!Global.KEY.equals("")) {
				new CloudShopAsynTask().execute();
			} else {
				Intent i = new Intent();
				i.setClass(getActivity(), LoginActivity.class);
				i.putExtra("nextClass", CloudInfoActivity.class.getName());
				startActivity(i);
			}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the host activity to the shared Global.listactivity list each time this fragment is
		// created.
		Global.listactivity.add(getActivity());
	}

	private View views;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		views = inflater.inflate(R.layout.activity_tengcloud__fragment,
				container, false);
		initcontral(views);
		return views;
	}

	private Button cloud_buy_btn;

	/**
	 * Must run on the freshly inflated view; it calls init last because init writes into the views
	 * it finds here.
	 */
	private void initcontral(View view) {
		cloud_name = (TextView) view.findViewById(R.id.cloud_name);
		cloud_cpu = (TextView) view.findViewById(R.id.cloud_cpu);
		cloud_memory = (TextView) view.findViewById(R.id.cloud_memory);
		cloud_hard_disk = (TextView) view.findViewById(R.id.cloud_hard_disk);
		cloud_broadband = (TextView) view.findViewById(R.id.cloud_broadband);
		view.findViewById(R.id.cloud_computer_room_layout)
				.setOnClickListener(this);
		view.findViewById(R.id.cloud_computer_system_layout)
				.setOnClickListener(this);
		cloud_networkcard = (TextView) view.findViewById(R.id.cloud_networkcard);
		cloud_computer_room = (Spinner) view
				.findViewById(R.id.cloud_computer_room);
		cloud_computer_system = (Spinner) view
				.findViewById(R.id.cloud_computer_system);
		cloud_buy_btn = (Button) view.findViewById(R.id.cloud_buy_btn);
		cloud_buy_btn.setOnClickListener(this);
		view.findViewById(R.id.cloud_buy_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		init();
	}

	private List<String> roomname;
	/**
	 * dcid, system_id and type stay null until the spinner and radio listeners set them, and the
	 * buy task posts whatever they hold at that moment.
	 */
	private String dcid;
	private String pkid;
	private List<String> systemname;
	private String system_id;

	private void init() {
		String result = getArguments().getString(TAG);
		cloud = GsonTools.lMaps(result);
		// the product shown here is the fourth entry of the parsed list
		pkid = (String) cloud.get(3).get("pkID");
		String name = (String) cloud.get(3).get("pkName");
		cloud_name.setText(name);
		String cpu = (String) cloud.get(3).get("CPUINFO");
		cloud_cpu.setText(cpu);
		String memory = (String) cloud.get(3).get("MEMORY");
		cloud_memory.setText(memory + "G");
		String disk = (String) cloud.get(3).get("DISK");
		cloud_hard_disk.setText(disk + "G");
		String broadband = (String) cloud.get(3).get("BANDWIDTH");
		cloud_broadband.setText(broadband + "Mbps");
		cloud_networkcard.setText("千兆网卡");
		final List<Map<String, String>> dataCenters = (List<Map<String, String>>) cloud
				.get(3).get("DataCenter");
		roomname = new ArrayList<String>();
		// roomname keeps the same order as dataCenters, so a spinner position maps straight back
		// to the matching dcID.
		for (int i = 0; i < dataCenters.size(); i++) {
			roomname.add(dataCenters.get(i).get("dcName"));
		}
		ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, roomname);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cloud_computer_room.setPrompt("选择机房");
		cloud_computer_room.setAdapter(adapter);
		// A Spinner reports its first selection to this listener once the adapter is set, so the
		// first data center's systems and prices appear without a tap.
		cloud_computer_room.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					final int position, long id) {
				dcid = dataCenters.get(position).get("dcID");
				cloud_computer_system = (Spinner) views
						.findViewById(R.id.cloud_computer_system);
				// dsTemplate and Price are lists that run parallel to DataCenter: choosing the
				// second data center (position 1) reads dsTemplate[1] for its systems and Price[1]
				// for its prices.
				List<List<Map<String, String>>> systemTemplates = (List<List<Map<String, String>>>) cloud
						.get(3).get("dsTemplate");
				final List<Map<String, String>> systems = systemTemplates.get(position);
				systemname = new ArrayList<String>();
				for (int i = 0; i < systems.size(); i++) {
					systemname.add(systems.get(i).get("Name"));
				}
				ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_spinner_item, systemname);
				cloud_computer_system.setPrompt("选择系统");
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cloud_computer_system.setAdapter(adapter);
				// Each rebuild installs a new listener that holds this data center's systems list,
				// so system_id always comes from the templates now on display.
				cloud_computer_system
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent,
									View view, int position, long id) {
								system_id = systems.get(position).get("ID");
							}

							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}
						});
				cloud_radio = (RadioGroup) views.findViewById(R.id.cloud_radio);
				// Clears the buttons of the previously chosen data center; without this each
				// selection would add three more.
				cloud_radio.removeAllViews();
				List<Map<String, String>> prices = (List<Map<String, String>>) cloud
						.get(3).get("Price");
				// Always three buttons: index 0 shows MonthPrice, index 1 HalfPrice and index 2
				// YearPrice.
				for (int i = 0; i < 3; i++) {
					RadioButton radio = new RadioButton(getActivity());
					if (i == 0) {
						radio.setText(Html.fromHtml(publicmethod.coloradd(
								prices.get(position).get("MonthPrice"),
								"#FE0002")));
					} else if (i == 1) {
						radio.setText(Html.fromHtml(publicmethod.coloradd(
								prices.get(position).get("HalfPrice"),
								"#FE0002")));
					} else {
						radio.setText(Html.fromHtml(publicmethod.coloradd(
								prices.get(position).get("YearPrice"),
								"#FE0002")));
					}
					radio.setTextColor(getResources().getColor(
							android.R.color.black));
					radio.setButtonDrawable(R.drawable.domain_radiobutton_style);
					radio.setHeight(60);
					cloud_radio.addView(radio);
					// The default button is checked before the change listener is attached below,
					// so type has to be set here or it would stay at its old value or null.
					if (i == 0) {
						radio.setChecked(true);
						type = "MonthPrice";
					}
				}
				cloud_radio
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group,
									int checkedId) {
								// The period is worked out from the visible text, not from the
								// button index; "元/半年" does not contain "元/年" as a substring, so
								// at most one of these checks matches.
								RadioButton rb = (RadioButton) views
										.findViewById(cloud_radio
												.getCheckedRadioButtonId());
								if (rb.isChecked()) {
									String text = rb.getText().toString();
									if (text.contains("元/月")) {
										type = "MonthPrice";
									}
									if (text.contains("元/半年")) {
										type = "HalfPrice";
									}
									if (text.contains("元/年")) {
										type = "YearPrice";
									}
								}
							}
						});
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * Holds the name of the chosen price field and is sent as paytype.
	 */
	private String type;
	CloudInfoBack cloudBack;

	/**
	 * Posts the chosen product, data center, billing period and template, then reacts to the
	 * server's reply text.
	 */
	class CloudShopAsynTask extends AsyncTask<String, Void, String> {
		public String strresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Dialogtool.createLoadingDialog(getActivity(),
					"正在购买...").show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Sends pkID, dcID, paytype set to type, and dsTemplate set to system_id.
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			Log.i("1111pkid11", pkid);
			postparams.add(new BasicNameValuePair("pkID", pkid));
			Log.i("1111dcid11", dcid + "");
			postparams.add(new BasicNameValuePair("dcID", dcid));
			Log.i("1111系统11", system_id + "");
			postparams.add(new BasicNameValuePair("paytype", type));
			Log.i("1111价格11", type + "");
			postparams.add(new BasicNameValuePair("dsTemplate", system_id));
			// Runs off the main thread; its return value, null included, goes to onPostExecute.
			strresult = CustomhttpPost.PostOP(
					Urls.CloudShop_URl,
					postparams, getActivity());
			return strresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The loading dialog is dismissed before the isAdded check, so it is closed even when
			// the fragment has already been detached; nothing after the check runs on a detached
			// fragment.
			Dialogtool.dissmiss(getActivity());
			if (!isAdded()) return;
			if (result != null) {
				// A reply containing this text counts as success: the server message is shown, the
				// host activity opens CloudManagerActivity and then finishes itself. Any other
				// reply text is shown as a short toast, and a null reply is reported as a network
				// error.
				if (result.contains("购买成功")) {
					Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
					Intent i = new Intent();
					i.setClass(getActivity(), CloudManagerActivity.class);
					startActivity(i);
					getActivity().finish();
				} else {
					CommonTools.showShortToast(getActivity(), result);
				}
			} else {
				CommonTools.showShortToast(getActivity(), "网络异常");
			}

		}
	}
}
