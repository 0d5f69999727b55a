/*
 * Shows one cloud server product and lets the user buy it. newInstance packs the product id, DCID,
 * image URL, score and review count into the fragment arguments, and onCreateView reads them back.
 * onCreateView then wires the views, starts a Volley image load and launches
 * Cloud_productAsyncTask with this fragment as its Cloud_productBack callback. getCloudproductBack
 * parses the returned JSON into productBean and fills the header and spec views. Buying needs both
 * a non-empty Global.KEY and a loaded productBean, and then posts the order in
 * Cloud_product_AsyncTask; with an empty Global.KEY the user is sent to LoginActivity instead.
 */
package com.jalnefen.product_detail;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.norbedor.jalnefen.R;
import com.jalnefen.config.Urls;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.asynctask.Cloud_productAsyncTask;
import com.jalnefen.config.Global;
import com.jalnefen.dialog.Dialogtool;
import com.jalnefen.entity.Cloud_productBean;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.Cloud_productBack;
import com.jalnefen.manager.CloudManagerActivity;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.tool.GsonTools;
import com.jalnefen.util.BitmapCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Cloud_product extends Fragment implements View.OnClickListener,
		Cloud_productBack {
	/**
	 * Bundle keys for the five arguments; the product id itself is stored under the key "TAG".
	 */
	private static String TAG = "TAG";
	private static String Dcid = "DCID";
	private static String Product_Img = "product_img";
	private static String Score = "score";
	private static String AllCount = "allCount";
	/**
	 * Argument values copied out of the Bundle in onCreateView and reused later as extras for the
	 * login intent.
	 */
	private String id;
	private String dcid;
	private String product_img;
	private String score;
	private String allCount;
	private NetworkImageView cloud_product_img;
	private RatingBar ratingbar;
	private TextView titcount;
	private TextView cloud_name;
	private TextView cloud_cpu;
	private TextView cloud_disk;
	private TextView cloud_dk;
	private TextView cloud_price;

	private TextView cloud_product_name;
	private TextView cloud_product_cpu;
	private TextView cloud_product_nc;
	private TextView cloud_product_dist;
	private TextView cloud_prouduct_net_card;
	private TextView cloud_product_ip;
	private TextView cloud_product_diskup;
	private TextView cloud_product_ipup;
	private TextView cloud_product_ncup;
	private TextView cloud_product_dk;
	private TextView cloud_product_system;
	private TextView cloud_product_price;

	/**
	 * 创建实例
	 */
	public static Cloud_product newInstance(String id, String dcid,
			String product_img, String score, String allcount) {
		Cloud_product cloud_product = new Cloud_product();
		Bundle bundle = new Bundle();
		// Arguments are attached only when id is non-null; the other four values are stored as
		// given, null included.
		if (id != null) {
			bundle.putString(TAG, id);
			bundle.putString(Dcid, dcid);
			bundle.putString(Product_Img, product_img);
			bundle.putString(Score, score);
			bundle.putString(AllCount, allcount);
			cloud_product.setArguments(bundle);
		}

		return cloud_product;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the host activity to the shared Global.listactivity list each time this fragment is
		// created.
		Global.listactivity.add(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cloud_product, container, false);
		// Reads all five arguments, relying on newInstance having called setArguments.
		id = getArguments().getString(TAG);
		dcid = getArguments().getString(Dcid);
		product_img = getArguments().getString(Product_Img);
		score = getArguments().getString(Score);
		allCount = getArguments().getString(AllCount);
		initcontral(view);
		// The task starts only after initcontral, so every view that getCloudproductBack writes to
		// already exists; it is given id and dcid.
		new Cloud_productAsyncTask(getActivity(), this, id, dcid).execute();
		return view;
	}

	/**
	 * Volley queue created in initcontral for the header image and stopped in onDestroyView, so
	 * each rebuild of the view makes a fresh one.
	 */
	private RequestQueue mqueen;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mqueen.stop();
	}

	private void initcontral(View v) {
		v.findViewById(R.id.cloud_product_back).setOnClickListener(this);
		v.findViewById(R.id.cloud_product_buy).setOnClickListener(this);

		cloud_product_img = (NetworkImageView) v
				.findViewById(R.id.cloud_product_titleimg);
		mqueen = Volley.newRequestQueue(getActivity());
		// BitmapCache backs the ImageLoader; the loading drawable shows until the URL resolves and
		// the error drawable shows if the request fails.
		ImageLoader imageLoader = new ImageLoader(mqueen, new BitmapCache());
		cloud_product_img.setDefaultImageResId(R.drawable.ic_loading);
		cloud_product_img.setErrorImageResId(R.drawable.ic_errors);
		cloud_product_img.setImageUrl(product_img, imageLoader);
		ratingbar = (RatingBar) v.findViewById(R.id.cloud_product_titleratingbar);
		titcount = (TextView) v.findViewById(R.id.cloud_product_titcount);
		cloud_name = (TextView) v.findViewById(R.id.cloud_product_titlename);
		cloud_cpu = (TextView) v.findViewById(R.id.cloud_titlecpu);
		cloud_disk = (TextView) v.findViewById(R.id.cloud_titledisk);
		cloud_dk = (TextView) v.findViewById(R.id.cloud_titledk);
		cloud_price = (TextView) v.findViewById(R.id.cloud_titleprice);

		cloud_product_name = (TextView) v.findViewById(R.id.cloud_product_name);
		cloud_product_cpu = (TextView) v.findViewById(R.id.cloud_product_cpu);
		cloud_product_nc = (TextView) v.findViewById(R.id.cloud_product_nc);
		cloud_product_dist = (TextView) v.findViewById(R.id.cloud_product_dist);
		cloud_prouduct_net_card = (TextView) v
				.findViewById(R.id.cloud_prouduct_net_card);
		cloud_product_ip = (TextView) v.findViewById(R.id.cloud_product_ip);
		cloud_product_dk = (TextView) v.findViewById(R.id.cloud_product_dk);
		cloud_product_system = (TextView) v
				.findViewById(R.id.cloud_product_system);
		cloud_product_price = (TextView) v
				.findViewById(R.id.cloud_product_price);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cloud_product_back:
			getActivity().finish();
			break;
		case R.id.cloud_product_buy:
			// 首先判断是否登录
			if (!Global.KEY.equals("")) {
				// A tap before the product has loaded is ignored.
				if (productBean == null) {
					break;
				}
				// The order task reads pkID, dcID and the first dsTemplate from productBean on the
				// background thread, which is why a loaded bean is required first.
				new Cloud_product_AsyncTask().execute();
			} else {
				// Without a login key, LoginActivity receives every argument of this fragment plus
				// nextClass naming Prodduct_cloudActivity and k set to 0.
				Intent i = new Intent();
				i.setClass(getActivity(), LoginActivity.class);
				i.putExtra("id", id);
				i.putExtra("dcid", dcid);
				i.putExtra("product_img", product_img);
				i.putExtra("score", score);
				i.putExtra("AllCount", allCount);
				i.putExtra("k", 0);
				i.putExtra("nextClass", Prodduct_cloudActivity.class.getName());
				startActivity(i);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stays null until getCloudproductBack runs; the buy path checks it before starting a
	 * purchase.
	 */
	private Cloud_productBean productBean;

	@Override
	public void getCloudproductBack(String result) {
		// result is the raw JSON handed back through Cloud_productBack; every product field shown
		// below is read straight from this parsed bean.
		productBean = GsonTools.getBean(result.toString(),
				Cloud_productBean.class);
		titcount.setText("(" + allCount + "个评论)");
		// The stars come from the score argument, not from the response: "4.5" shows four and a
		// half stars, while a null or non-numeric score leaves the rating at 0.
		float rating=0;
		try {
			rating =Float.parseFloat(score);
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
		}
		ratingbar.setRating(rating);
		cloud_name.setText(productBean.pkName);
		cloud_cpu.setText("CPU：" + productBean.CPUINFO);
		cloud_disk.setText("内存：" + productBean.MEMORY + "G |硬盘："
				+ productBean.DISK + "G");
		cloud_dk.setText("带宽：" + productBean.BANDWIDTH + "Mbps");
		cloud_price.setText("价格：" + productBean.MonthPrice);

		cloud_product_name.setText(productBean.pkName);
		cloud_product_cpu.setText(productBean.CPUINFO);
		cloud_product_nc.setText(productBean.MEMORYINFO);
		cloud_product_dist.setText(productBean.DISKINFO);
		// The network card and IP lines are fixed text, not response fields.
		cloud_prouduct_net_card.setText("千兆网卡");
		cloud_product_ip.setText("独享IP一个");
		cloud_product_dk.setText(productBean.BANDWIDTHINFO);
		// Only the first dsTemplate entry is shown, and the purchase later sends that same entry's
		// ID.
		cloud_product_system.setText(productBean.dsTemplate.get(0).Name);
		cloud_product_price.setText(productBean.MonthPrice);
	}

	class Cloud_product_AsyncTask extends AsyncTask<String, Void, String> {
		public String strresult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This loading dialog is closed by Dialogtool.dissmiss at the start of onPostExecute.
			Dialogtool.createLoadingDialog(getActivity(), "正在购买...").show();
		}

		@Override
		protected String doInBackground(String... params) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			Log.i("1111pkid11",productBean.pkID);
			list.add(new BasicNameValuePair("pkID", productBean.pkID));
			Log.i("1111dcid11",productBean.dcID);
			list.add(new BasicNameValuePair("dcID", productBean.dcID));
			Log.i("1111系统11",productBean.dsTemplate.get(0).ID);
			// The order always uses monthly pricing, matching the MonthPrice shown in the price
			// views.
			list.add(new BasicNameValuePair("paytype", "MonthPrice"));
			list.add(new BasicNameValuePair("dsTemplate",productBean.dsTemplate.get(0).ID));
			// A null return is treated in onPostExecute as a network error.
			strresult = CustomhttpPost.PostOP(
					Urls.CloudShop_URl, list, getActivity());
			return strresult;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Dialogtool.dissmiss(getActivity());
			// The dialog is dismissed before this check so it closes even after the fragment is
			// detached; once detached, nothing else touches the activity.
			if (!isAdded()) return;
			if (result != null) {
				// Success is detected by the success phrase appearing anywhere in the server text.
				// That text is then shown in full, CloudManagerActivity is opened and this
				// activity finishes. Any other text is shown as a short toast.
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
