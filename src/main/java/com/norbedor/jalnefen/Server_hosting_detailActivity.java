/*
 * Shows the details of one hosting facility, picked by the "id" intent extra. Tg_detailAsyncTask
 * shows a loading dialog and posts the id to Urls.ServiceHosting_detail_URL. It then parses the
 * JSON reply into a Tg_detailBean with GsonTools and copies seven fields into the text views. A
 * null reply, or any failure while parsing or filling the views, closes the screen with a
 * network-error toast.
 */
package com.norbedor.jalnefen;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.jalnefen.config.Urls;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.entity.Tg_detailBean;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.tool.GsonTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Server_hosting_detailActivity extends BaseActivity {
	private String id;
	private TextView tg_name;
	private TextView tg_jfmessage;
	private TextView tg_jfAdvantage_message;
	private TextView tg_jfPower;
	private TextView tg_jfconditioning;
	private TextView tg_jfdoor;
	private TextView tg_jfwaterproof;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_hosting_detail);
		// Read before the task starts, because doInBackground sends it as the "id" post parameter;
		// a missing extra is sent as null.
		id = getIntent().getStringExtra("id");
		// Views are bound before the task runs so that onPostExecute can fill them.
		initcontral();
		new Tg_detailAsyncTask().execute();
	}

	private void initcontral() {
		SetText("机房详情");
		BackFinsh();
		tg_name = (TextView) findViewById(R.id.tg_name);
		tg_jfmessage = (TextView) findViewById(R.id.tg_jfmessage);
		tg_jfAdvantage_message = (TextView) findViewById(R.id.tg_jfAdvantage_message);
		tg_jfPower = (TextView) findViewById(R.id.tg_jfPower);
		tg_jfconditioning = (TextView) findViewById(R.id.tg_jfconditioning);
		tg_jfdoor = (TextView) findViewById(R.id.tg_jfdoor);
		tg_jfwaterproof = (TextView) findViewById(R.id.tg_jfwaterproof);

	}

	class Tg_detailAsyncTask extends AsyncTask<String, Void, String> {

		// 第一步
		protected void onPreExecute() {
			super.onPreExecute();
			Dialogtool.createLoadingDialog(Server_hosting_detailActivity.this,
					"正在加载").show();
		}

		// 第二步
		protected String doInBackground(String... params) {

			List<NameValuePair> postparams = new ArrayList<NameValuePair>();
			postparams.add(new BasicNameValuePair("id", id));
			return CustomhttpPost.PostOP(
					Urls.ServiceHosting_detail_URL, postparams,
					Server_hosting_detailActivity.this);
		}

		// 第三步
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before branching, so it is removed on success and on every
			// failure path.
			Dialogtool.dissmiss(Server_hosting_detailActivity.this);
			if (result != null) {
				// The catch covers malformed JSON and also a null bean, because if getBean yields
				// null, reading detailBeans.Name throws and lands in the same handler.
				try {
					// Logs the raw reply at info level before parsing.
					Log.i("逗比--小华", result);
					Tg_detailBean detailBeans = GsonTools.getBean(result,
							Tg_detailBean.class);
					tg_name.setText(detailBeans.Name);
					tg_jfmessage.setText(detailBeans.Summary);
					tg_jfAdvantage_message.setText(detailBeans.Superiority);
					tg_jfPower.setText(detailBeans.Power);
					tg_jfconditioning.setText(detailBeans.AirConditioning);
					tg_jfdoor.setText(detailBeans.AccessControl);
					tg_jfwaterproof.setText(detailBeans.DustWater);
				} catch (Exception e) {
					finish();
					CommonTools.showShortToast(
							Server_hosting_detailActivity.this,
							Global.net_error);
				}
			} else {
				// A null reply from CustomhttpPost gets the same handling as a parse failure: the
				// screen closes and a network-error toast is shown.
				finish();
				CommonTools.showShortToast(Server_hosting_detailActivity.this,
						Global.net_error);
			}

		}
	}
}
