/*
 * Lists domain prices. On creation it binds the list view and starts Domain_priceAsynctask, which
 * fetches price data while a loading dialog is shown. GsonTools.lMaps parses the response into a
 * list of maps that Domain_priceAdapter renders.
 */
package com.jalnefen.domianname;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import com.norbedor.jalnefen.R;
import com.jalnefen.config.Global;
import com.jalnefen.config.Urls;
import com.jalnefen.adapter.Domain_priceAdapter;
import com.jalnefen.base.BaseActivity;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.tool.GsonTools;

import java.util.List;
import java.util.Map;

public class Domian_priceActivity extends BaseActivity {
	private Domain_priceAdapter priceadapter;// 域名适配器
	private ListView list_price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_domian_price);
		initcontral();
	}

	private void initcontral() {
		SetText("域名价格");
		BackFinsh();

		list_price = (ListView) findViewById(R.id.domain_price_list);

		new Domain_priceAsynctask().execute();
	}

	class Domain_priceAsynctask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Dialogtool.createLoadingDialog(Domian_priceActivity.this, "正在加载").show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The price list request is a post with no body.
			return CustomhttpPost.PostOP(
					Urls.Domian_Price_URL,
					null, Domian_priceActivity.this);
		}
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Dialogtool.dissmiss(Domian_priceActivity.this);
			if (result != null) {
				List<Map<String, Object>> price_list = GsonTools.lMaps(result);
				priceadapter = new Domain_priceAdapter(price_list,
						Domian_priceActivity.this);
				list_price.setAdapter(priceadapter);
			} else {
				// On a null response, the global network error message is shown and the screen
				// closes instead of leaving an empty list.
				CommonTools.showShortToast(Domian_priceActivity.this, Global.net_error);
				finish();
			}
		}
	}

}
