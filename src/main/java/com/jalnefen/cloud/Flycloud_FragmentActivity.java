/*
 * Shows one cloud-server package, parsed from a JSON string in the fragment arguments, and lets
 * the user pick a data center, a system template and a billing period before buying it. init fills
 * the spec labels and the room spinner. Choosing a room rebuilds the system spinner and the three
 * price radio buttons from lists indexed by that room's position. The listeners store the chosen
 * dcid, system_id and type in fields. The buy button sends these through CloudShopAsynTask when
 * Global.KEY is non-empty, and otherwise routes to login first.
 */
package com.jalnefen.cloud;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.jalnefen.base.BaseFragment;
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

public class Flycloud_FragmentActivity extends BaseFragment implements
		View.OnClickListener {
	private View views;
	private TextView cloud_name, cloud_cpu, cloud_memory, cloud_hard_disk,
			cloud_broadband, cloud_networkcard;
	private Spinner cloud_computer_room, cloud_computer_system;
	PublicMethodClass publicmethod = new PublicMethodClass();
	private List<String> roomname;
	private List<String> systemname;
	private static String TAG = "result";
	private Button cloud_buy_btn;
	/**
	 * Static, so every instance shares it and each init call overwrites it; only its element at
	 * index 2 is ever read.
	 */
	private static List<Map<String, Object>> cloud;
	/**
	 * pkid is set in init, while type and dcid stay null until the selection listeners run; all of
	 * them are posted as-is by CloudShopAsynTask.
	 */
	private String type, pkid,dcid;
	private RadioGroup cloud_radio;
	private String system_id;
	CloudInfoBack cloudBack;
	private ListView caicloud_list;

	/**
	 * Stores the raw JSON string under the key held in TAG, which init reads back; a fragment
	 * created any other way has no arguments and init cannot read them.
	 */
	public static Flycloud_FragmentActivity newnewInstance(String result) {
		Flycloud_FragmentActivity flycloud_fragment = new Flycloud_FragmentActivity();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, result);
			flycloud_fragment.setArguments(bundle);
		}
		return flycloud_fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the host activity to the shared Global.listactivity list on every creation of this
		// fragment.
		Global.listactivity.add(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		views = inflater.inflate(R.layout.activity_tengcloud__fragment,
				container, false);
		initcontral(views);
		return views;
	}

	private void initcontral(View view) {

		cloud_name = (TextView) view.findViewById(R.id.cloud_name);
		cloud_cpu = (TextView) view.findViewById(R.id.cloud_cpu);
		cloud_memory = (TextView) view.findViewById(R.id.cloud_memory);
		cloud_hard_disk = (TextView) view.findViewById(R.id.cloud_hard_disk);
		cloud_broadband = (TextView) view.findViewById(R.id.cloud_broadband);
		cloud_networkcard = (TextView) view.findViewById(R.id.cloud_networkcard);
		cloud_computer_room = (Spinner) view.findViewById(R.id.cloud_computer_room);
		cloud_computer_system = (Spinner) view.findViewById(R.id.cloud_computer_system);
		// The room and system rows forward their clicks to the spinners in onClick, so tapping
		// anywhere on the row opens the drop-down.
		view.findViewById(R.id.cloud_computer_room_layout).setOnClickListener(
				this);
		view.findViewById(R.id.cloud_computer_system_layout)
				.setOnClickListener(this);
		cloud_buy_btn = (Button) view.findViewById(R.id.cloud_buy_btn);
		cloud_buy_btn.setOnClickListener(this);

		view.findViewById(R.id.cloud_buy_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
		// init has to run after the views above are bound, because it writes into those labels and
		// spinners.
		init();
	}

	private void init() {
		String string = getArguments().getString(TAG);
		cloud = GsonTools.lMaps(string);

		// All data comes from the third map in the parsed list; a list with fewer than three
		// entries throws IndexOutOfBoundsException here.
		pkid = (String) cloud.get(2).get("pkID");
		String pkName = (String) cloud.get(2).get("pkName");
		cloud_name.setText(pkName);

		String cpu = (String) cloud.get(2).get("CPUINFO");
		cloud_cpu.setText(cpu);

		String memory = (String) cloud.get(2).get("MEMORY");
		cloud_memory.setText(memory + "G");

		String disk = (String) cloud.get(2).get("DISK");
		cloud_hard_disk.setText(disk + "G");

		String broadband = (String) cloud.get(2).get("BANDWIDTH");
		cloud_broadband.setText(broadband + "Mbps");

		// The network card label is fixed text and is not read from the data.
		cloud_networkcard.setText("千兆网卡");

		// DataCenter, dsTemplate and Price are parallel lists: the room at position p selects
		// dsTemplate.get(p) and Price.get(p), so both must have at least as many entries as
		// DataCenter.
		final List<Map<String, String>> dataCenters = (List<Map<String, String>>) cloud
				.get(2).get("DataCenter");
		roomname = new ArrayList<String>();
		for (int i = 0; i < dataCenters.size(); i++) {
			roomname.add(dataCenters.get(i).get("dcName"));

		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, roomname);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cloud_computer_room.setPrompt("选择机房");
		cloud_computer_room.setAdapter(adapter);
		// Setting a non-empty adapter makes the spinner select position 0, so this listener also
		// runs once without user input and fills the dependent controls for the first room.
		cloud_computer_room.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				dcid=dataCenters.get(position).get("dcID");
				cloud_computer_system = (Spinner) views
						.findViewById(R.id.cloud_computer_system);

				List<List<Map<String, String>>> systemTemplates = (List<List<Map<String, String>>>) cloud
						.get(2).get("dsTemplate");

				// Each room has its own template list; for the room at position 1, the system
				// spinner lists the Name of each map in dsTemplate.get(1).
				final List<Map<String, String>> sys = systemTemplates
						.get(position);
				systemname = new ArrayList<String>();
				for (int i = 0; i < sys.size(); i++) {

					systemname.add(sys.get(i).get("Name"));
				}

				ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
						getActivity(), android.R.layout.simple_spinner_item,
						systemname);

				cloud_computer_system.setPrompt("选择系统");
				adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				cloud_computer_system.setAdapter(adapter1);
				// The same first-item selection happens here, so system_id becomes the first
				// template's ID whenever a room is chosen.
				cloud_computer_system.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						system_id = sys.get(position).get("ID");
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

				cloud_radio = (RadioGroup) views.findViewById(R.id.cloud_radio);
				// Clearing first keeps the group at exactly three buttons each time the room
				// changes.
				cloud_radio.removeAllViews();
				RadioButton radio;
				final List<Map<String, String>> price = (List<Map<String, String>>) cloud
						.get(2).get("Price");
				// Buttons 0, 1 and 2 show the month, half-year and year price of the chosen room,
				// each wrapped by coloradd in red and rendered as HTML.
				for (int i = 0; i < 3; i++) {
					radio = new RadioButton(getActivity());
					if (i == 0) {
						radio.setText(Html.fromHtml(publicmethod.coloradd(
								price.get(position).get("MonthPrice"),
								"#FE0002")));
					} else if (i == 1) {
						radio.setText(Html.fromHtml(publicmethod.coloradd(
								price.get(position).get("HalfPrice"), "#FE0002")));
					} else {
						radio.setText(Html.fromHtml(publicmethod.coloradd(
								price.get(position).get("YearPrice"), "#FE0002")));
					}
					radio.setTextColor(getResources()
							.getColor(android.R.color.black));
					radio.setButtonDrawable(R.drawable.domain_radiobutton_style);
					radio.setHeight(60);
					cloud_radio.addView(radio);
					// The first button is checked before the change listener is attached, so type
					// is set here directly to match it.
					if (i == 0) {
						radio.setChecked(true);
						type = "MonthPrice";
					}
				}

				cloud_radio
						.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(RadioGroup gropup,
									int checkId) {
								RadioButton rb = (RadioButton) views
										.findViewById(cloud_radio
												.getCheckedRadioButtonId());

								// The period is taken from the button's text, so the price strings
								// must carry the unit suffixes; the three checks never overlap
								// because "元/半年" does not contain "元/年".
								if (rb.isChecked()) {
									String string = rb.getText()
											.toString();
									if (string.contains("元/月")) {
										type = "MonthPrice";
									}

									if (string.contains("元/半年")) {
										type = "HalfPrice";
									}

									if (string.contains("元/年")) {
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cloud_computer_room_layout:
			cloud_computer_room.performClick();
			break;
		case R.id.cloud_computer_system_layout:
			cloud_computer_system.performClick();
			break;
		case R.id.cloud_buy_btn:
			// With a non-empty Global.KEY the purchase goes ahead; otherwise LoginActivity opens
			// with CloudInfoActivity passed as nextClass.
			if (!Global.KEY.equals("")) {
				new CloudShopAsynTask().execute();
			} else {
				Intent i = new Intent();
				i.setClass(getActivity(), LoginActivity.class);
				i.putExtra("nextClass", CloudInfoActivity.class.getName());
				startActivity(i);
			}
			break;
		default:
			break;
		}
	}

	class CloudShopAsynTask extends AsyncTask<String, Void, String> {
		public String strresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This loading dialog is closed through Dialogtool.dissmiss in onPostExecute.
			Dialogtool.createLoadingDialog(getActivity(), "正在购买...").show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Sends the package ID, chosen room, billing type and system template ID as form
			// fields.
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			// 添加参数
			Log.i("1111pkid11", pkid);
			postparams.add(new BasicNameValuePair("pkID", pkid));
			Log.i("1111dcid11", dcid + "");
			postparams.add(new BasicNameValuePair("dcID", dcid));
			postparams.add(new BasicNameValuePair("paytype", type));
			Log.i("1111价格11", type + "");
			postparams
					.add(new BasicNameValuePair("dsTemplate", system_id));

			// Runs off the UI thread; a null return is treated as a network error in
			// onPostExecute.
			strresult = CustomhttpPost.PostOP(
					Urls.CloudShop_URl,
					postparams, getActivity());
			return strresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Dialogtool.dissmiss(getActivity());
			// Stops here if the fragment is no longer attached, since every branch below needs the
			// host activity.
			if (!isAdded()) return;
			if (result != null) {
				// Success is detected by the purchase-success phrase in the response text. The
				// response is then shown, the manager screen opens and the host activity finishes.
				if (result.contains("购买成功")) {
					Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
					Intent i = new Intent();
					i.setClass(getActivity(), CloudManagerActivity.class);
					startActivity(i);
					getActivity().finish();

				} else {

					// Any other non-null response text is shown to the user unchanged as a short
					// toast.
					CommonTools.showShortToast(getActivity(), result);
				}

			} else {
				CommonTools.showShortToast(getActivity(), "网络异常");

			}
		}

	}

}
