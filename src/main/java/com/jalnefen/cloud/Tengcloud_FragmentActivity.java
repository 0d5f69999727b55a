/*
 * Shows one cloud server package read from a JSON string, lets the user pick a room, a system
 * template for that room and a billing period, then posts a purchase. newnewInstance stores the
 * JSON in the arguments. onCreateView binds the views and calls init, which fills the spec fields
 * and the room spinner. Choosing a room rebuilds the system spinner and the price buttons. The
 * listeners set dcid, system_id and type, which the buy button's CloudShopAsynTask sends along
 * with pkid, or the user is sent to log in first.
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

/**
 * 腾讯云
 */

public class Tengcloud_FragmentActivity extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Filled once in init from the first package entry and never changed by the selection
	 * listeners.
	 */
	private TextView cloud_name, cloud_cpu, cloud_memory, cloud_hard_disk,
			cloud_broadband, cloud_networkcard;
	private Spinner cloud_computer_room, cloud_computer_system;
	private RadioGroup cloud_radio;

	/**
	 * Kept so the nested selection listeners can look up the system spinner, radio group and
	 * checked button after onCreateView returns.
	 */
	private View views;
	/**
	 * pkid comes from the JSON; dcid, system_id and type are set by the listeners. All four become
	 * the purchase POST parameters and stay null until their source has run.
	 */
	private String dcid, system_id, pkid, type;
	private List<String> roomname;
	private List<String> systemname;
	private Button cloud_buy_btn;
	PublicMethodClass publicmethod = new PublicMethodClass();
	/**
	 * Static, so every instance shares it; each call to init replaces it with the list parsed from
	 * that fragment's arguments.
	 */
	private static List<Map<String, Object>> cloud;
	/**
	 * Also used as the argument key for the JSON string, so newnewInstance and init stay in step
	 * through this one constant.
	 */
	private static String TAG = "result";

	/**
	 * The fragment depends on this factory: init reads the JSON back under TAG, and a fragment
	 * built without these arguments has none to read.
	 */
	public static Tengcloud_FragmentActivity newnewInstance(String jsonData) {
		Tengcloud_FragmentActivity tengloudcfragment = new Tengcloud_FragmentActivity();
		Bundle bundle = new Bundle();
		if (bundle != null) {
			bundle.putString(TAG, jsonData);
			tengloudcfragment.setArguments(bundle);
		}
		return tengloudcfragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.listactivity.add(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		views = inflater.inflate(R.layout.activity_tengcloud__fragment,
				container, false);
		// initcontral ends by calling init, so the arguments must already be set when the view is
		// created.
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


		cloud_computer_room = (Spinner) view
				.findViewById(R.id.cloud_computer_room);
		cloud_computer_system = (Spinner) view
				.findViewById(R.id.cloud_computer_system);
		// These rows pass their clicks to onClick, which opens the matching spinner's dropdown
		// with performClick.
		view.findViewById(R.id.cloud_computer_room_layout)
				.setOnClickListener(this);
		view.findViewById(R.id.cloud_computer_system_layout)
				.setOnClickListener(this);
		cloud_buy_btn = (Button) view.findViewById(R.id.cloud_buy_btn);
		cloud_buy_btn.setOnClickListener(this);
		// Back closes the whole host activity, not just this fragment.
		view.findViewById(R.id.cloud_buy_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});

		init();

	}

	private void init() {

		// The JSON is expected to be a list whose first element describes the package; an empty
		// list fails at get(0).
		String json = getArguments().getString(TAG);

		cloud = GsonTools.lMaps(json);

		pkid = (String) cloud.get(0).get("pkID");

		String pkName = (String) cloud.get(0).get("pkName");
		cloud_name.setText(pkName);
		String cpu = (String) cloud.get(0).get("CPUINFO");

		cloud_cpu.setText(cpu);
		String memory = (String) cloud.get(0).get("MEMORY");


		// Memory and disk get a "G" suffix, so a value of "4" shows as "4G"; bandwidth gets
		// "Mbps".
		cloud_memory.setText(memory + "G");
		String disk = (String) cloud.get(0).get("DISK");


		cloud_hard_disk.setText(disk + "G");
		String broadband = (String) cloud.get(0).get("BANDWIDTH");

		cloud_broadband.setText(broadband + "Mbps");
		cloud_networkcard.setText("千兆网卡");

		// Rooms are added in list order, so spinner position i means DataCenter i. The room
		// listener also uses that position to index dsTemplate and Price.
		final List<Map<String, String>> dataCenters = (List<Map<String, String>>) cloud
				.get(0).get("DataCenter");

		roomname = new ArrayList<String>();
		for (int i = 0; i < dataCenters.size(); i++) {
			// 机房
			roomname.add(dataCenters.get(i).get("dcName"));
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, roomname);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cloud_computer_room.setPrompt("选择机房");
		cloud_computer_room.setAdapter(adapter);

		// A Spinner reports its first selection through this listener once laid out with an
		// adapter, which is how dcid, the system list and the default price first get their
		// values.
		cloud_computer_room
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// 机房ID
						dcid = dataCenters.get(position).get("dcID");

						// The system spinner is looked up again each time a room is selected.
						cloud_computer_system = (Spinner) views
								.findViewById(R.id.cloud_computer_system);
						// 系统
						List<List<Map<String, String>>> system = (List<List<Map<String, String>>>) cloud
								.get(0).get("dsTemplate");

						// dsTemplate is a list of lists; the inner list at the room's position
						// holds that room's templates. It is final so the inner listener reads
						// this room's list.
						final List<Map<String, String>> sys = system
								.get(position);
						systemname = new ArrayList<String>();
						for (int i = 0; i < sys.size(); i++) {
							systemname.add(sys.get(i).get("Name"));

						}

						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								getActivity(),
								android.R.layout.simple_spinner_item,
								systemname);
						cloud_computer_system.setPrompt("选择系统");
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						cloud_computer_system.setAdapter(adapter);
						// A new listener replaces the old one on each room change, so system_id
						// always comes from the current room's templates.
						cloud_computer_system
								.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

									@Override
									public void onItemSelected(
											AdapterView<?> parent, View view,
											int position, long id) {

										system_id = sys.get(position).get("ID");
									}

									@Override
									public void onNothingSelected(
											AdapterView<?> arg0) {


									}
								});

						cloud_radio = (RadioGroup) views
								.findViewById(R.id.cloud_radio);
						// Clearing the group first means each room selection leaves exactly three
						// buttons instead of adding to the previous room's set.
						cloud_radio.removeAllViews();

						// 价格
						List<Map<String, String>> price = (List<Map<String, String>>) cloud
								.get(0).get("Price");

						// Price holds one entry per room; the three buttons read the entry at the
						// selected room's position: MonthPrice, HalfPrice and YearPrice.
						for (int i = 0; i < 3; i++) {
							RadioButton radio = new RadioButton(getActivity());
							if (i == 0) {
								// Each label is the price string passed through coloradd with a
								// red colour and rendered as HTML, so its visible text is what the
								// check listener later inspects.
								radio.setText(Html.fromHtml(publicmethod
										.coloradd(
												price.get(position).get(
														"MonthPrice"),
												"#FE0002")));

							} else if (i == 1) {
								radio.setText(Html.fromHtml(publicmethod
										.coloradd(
												price.get(position).get(
														"HalfPrice"),
												"#FE0002")));

							} else {
								radio.setText(Html.fromHtml(publicmethod
										.coloradd(
												price.get(position).get(
														"YearPrice"),
												"#FE0002")));
							}
							radio.setTextColor(getResources()
									.getColor(android.R.color.black));
							radio.setButtonDrawable(R.drawable.domain_radiobutton_style);
							radio.setHeight(60);
							cloud_radio.addView(radio);
							// The listener is attached only after this loop, so type is set here
							// by hand; a purchase made without touching the buttons still sends
							// MonthPrice.
							if (i == 0) {
								radio.setChecked(true);
								type = "MonthPrice";
							}

						}

						// The period is derived from the checked button's visible text, not its
						// index. Text containing "元/月" gives MonthPrice, "元/半年" gives HalfPrice
						// and "元/年" gives YearPrice; if none match, type keeps its previous value.
						cloud_radio
								.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

									@Override
									public void onCheckedChanged(
											RadioGroup gropup, int checkId) {
										// The checked button is found through its generated id
										// within the inflated view.
										RadioButton rb = (RadioButton) views
												.findViewById(cloud_radio
														.getCheckedRadioButtonId());
										if (rb.isChecked()) {
											String text = rb.getText()
													.toString();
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
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cloud_computer_room_layout:
			cloud_computer_room.performClick();
			break;

		case R.id.cloud_computer_system_layout:
			cloud_computer_system.performClick();
			break;

		case R.id.cloud_buy_btn:

			// A non-empty Global.KEY counts as logged in. Otherwise LoginActivity is opened with
			// CloudInfoActivity's class name as "nextClass".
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

	/**
	 * 提交云主机购买请求
	 */
	class CloudShopAsynTask extends AsyncTask<String, Void, String> {

		public String strresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog shown here is closed in onPostExecute through
			// Dialogtool.dissmiss.
			Dialogtool.createLoadingDialog(getActivity(), "正在购买...").show();

		}

		@Override
		protected String doInBackground(String... params) {

			// The values are read from the fields when the background thread runs, so they reflect
			// the last selections made before the click.
			List<NameValuePair> postparams = new ArrayList<NameValuePair>();

			Log.i("1111pkid11", pkid);
			postparams.add(new BasicNameValuePair("pkID", pkid));

			Log.i("1111dcid11", dcid + "");
			postparams.add(new BasicNameValuePair("dcID", dcid));

			Log.i("1111系统11", system_id + "");
			postparams.add(new BasicNameValuePair("paytype", type));

			Log.i("1111价格11", type + "");
			postparams.add(new BasicNameValuePair("dsTemplate", system_id));

			// A null response is treated as a network failure in onPostExecute.
			strresult = CustomhttpPost.PostOP(
					Urls.CloudShop_URl,
					postparams, getActivity());

			return strresult;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the isAdded check so it closes even when the fragment
			// has been detached.
			Dialogtool.dissmiss(getActivity());
			if (!isAdded()) return;
			if (result != null) {
				// Success is judged only by the response containing "购买成功". The whole response is
				// shown as a toast, then the manager activity opens and the host activity
				// finishes.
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

				// Only a null result gives the network error toast; any other failure text is
				// shown as returned.
				CommonTools.showShortToast(getActivity(), "网络异常");
			}
		}
	}

	CloudInfoBack cloudBack;

}
