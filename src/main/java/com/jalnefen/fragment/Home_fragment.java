/*
 * Home screen fragment: on creation and on the refresh button it runs HomeAsyncTask, which fetches
 * banner images, promotions and recommended products in one background pass. On success, it fills
 * the banner pager, the promotion list and the products JSON. Product buttons then read that JSON
 * to open detail screens with its fields as extras. Other buttons open fixed screens, and list
 * taps open a promotion's link in WebViewActivity. A loading view covers the fetch, and a failure
 * view appears if any request or parse fails.
 */
package com.jalnefen.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.norbedor.jalnefen.R;
import com.norbedor.jalnefen.WebViewActivity;
import com.jalnefen.adapter.Special_Adapter;
import com.jalnefen.base.BaseFragmentActivity;
import com.jalnefen.config.Global;
import com.jalnefen.config.Urls;
import com.jalnefen.db.DateBaseActivity;
import com.jalnefen.domianname.DomianActivity;
import com.jalnefen.entity.ImgurlBean;
import com.jalnefen.entity.Special_dateBean;
import com.jalnefen.http.CustomhttpPost;
import com.jalnefen.interfaceutil.HomeClickListener;
import com.jalnefen.product_detail.Prodduct_cloudActivity;
import com.jalnefen.product_detail.Product_hostingActivity;
import com.jalnefen.product_detail.Product_server_rentalActivity;
import com.jalnefen.product_detail.Product_tgActivity;
import com.jalnefen.tool.CommonTools;
import com.jalnefen.tool.GsonTools;
import com.jalnefen.util.BitmapCache;
import com.jalnefen.util.ControlButton;
import com.jalnefen.view.MainActivity;
import com.jalnefen.weixin.WenxinInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：轮播图、产品按钮、优惠活动
 */
public class Home_fragment extends Fragment implements View.OnClickListener {
	private ViewPager banner;
	private ListView speciallist;
	private LinearLayout load, loadfail;
	private ImageLoader imageLoader;
	/**
	 * Starts empty so adapters never receive null; replaced wholesale by each successful load.
	 */
	private List<ImgurlBean.Data> images = new ArrayList<ImgurlBean.Data>();
	/**
	 * Kept from the previous load when a new response has no Data.
	 */
	private List<Special_dateBean.Data> specials = new ArrayList<Special_dateBean.Data>();
	/**
	 * Null until the first successful load, which openProduct checks before use.
	 */
	private JSONObject products;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_home_fragment, container, false);
		initcontral(view);
		// Requests start as soon as the view exists; onPostExecute touches views that initcontral
		// must have bound first.
		new HomeAsyncTask().execute("");
		return view;
	}

	private void initcontral(View view) {
		// The loader is shared by the banner and promotion adapters and caches decoded images in
		// memory.
		imageLoader = new ImageLoader(Volley.newRequestQueue(getActivity()), new BitmapCache());
		view.findViewById(R.id.home_menu).setOnClickListener(this);
		view.findViewById(R.id.btn_refresh).setOnClickListener(this);
		load = (LinearLayout) view.findViewById(R.id.view_load);
		loadfail = (LinearLayout) view.findViewById(R.id.view_load_fail);
		banner = (ViewPager) view.findViewById(R.id.home_banner);
		speciallist = (ListView) view.findViewById(R.id.home_special_list);
		speciallist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position indexes specials, which matches the list the adapter was built from
				// in onPostExecute.
				openWeb(specials.get(position).SiteUrl);
			}
		});
		((ControlButton) view.findViewById(R.id.home_cloud)).setOnHomeClick(new HomeClickListener() {
			@Override
			public void onclick() {
				openProduct(Prodduct_cloudActivity.class, "cloud");
			}
		});
		((ControlButton) view.findViewById(R.id.home_hosting)).setOnHomeClick(new HomeClickListener() {
			@Override
			public void onclick() {
				openProduct(Product_hostingActivity.class, "hosting");
			}
		});
		((ControlButton) view.findViewById(R.id.home_rental)).setOnHomeClick(new HomeClickListener() {
			@Override
			public void onclick() {
				openProduct(Product_server_rentalActivity.class, "rental");
			}
		});
		((ControlButton) view.findViewById(R.id.home_tg)).setOnHomeClick(new HomeClickListener() {
			@Override
			public void onclick() {
				openProduct(Product_tgActivity.class, "tg");
			}
		});
		((ControlButton) view.findViewById(R.id.home_domain)).setOnHomeClick(new HomeClickListener() {
			@Override
			public void onclick() {
				startActivity(new Intent(getActivity(), DomianActivity.class));
			}
		});
		((ControlButton) view.findViewById(R.id.home_db)).setOnHomeClick(new HomeClickListener() {
			@Override
			public void onclick() {
				startActivity(new Intent(getActivity(), DateBaseActivity.class));
			}
		});
		((ControlButton) view.findViewById(R.id.home_weixin)).setOnHomeClick(new HomeClickListener() {
			@Override
			public void onclick() {
				startActivity(new Intent(getActivity(), WenxinInfoActivity.class));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_menu://侧滑菜单
			MainActivity.side_drawer.toggle();
			break;
		case R.id.btn_refresh:
			new HomeAsyncTask().execute("");
			break;
		default:
			break;
		}
	}

	private void openWeb(String url) {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	//打开首页推荐的产品
	private void openProduct(Class<?> cls, String kind) {
		// Buttons tapped before data arrives, or after a failed first load, only show the network
		// error message.
		if (products == null) {
			CommonTools.showShortToast(getActivity(), Global.net_error);
			return;
		}
		try {
			// kind selects a sub-object, e.g. "cloud". getString throws JSONException if any of
			// the five keys is missing, which ends in the same error toast without opening the
			// screen.
			JSONObject product = products.getJSONObject(kind);
			Intent intent = new Intent(getActivity(), cls);
			intent.putExtra("id", product.getString("id"));
			intent.putExtra("dcid", product.getString("dcid"));
			intent.putExtra("product_img", product.getString("product_img"));
			intent.putExtra("score", product.getString("score"));
			intent.putExtra("AllCount", product.getString("AllCount"));
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			CommonTools.showShortToast(getActivity(), Global.net_error);
		}
	}

	/**
	 * 轮播图、优惠活动、首页产品
	 */
	class HomeAsyncTask extends AsyncTask<String, Void, String[]> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			load.setVisibility(View.VISIBLE);
			loadfail.setVisibility(View.GONE);
		}

		@Override
		protected String[] doInBackground(String... params) {
			// The three requests run one after another on the worker thread; the slots hold
			// banners, promotions and products in that order.
			String[] result = new String[3];
			result[0] = CustomhttpPost.PostOP(Urls.Home_Image_URL, null, getActivity());
			result[1] = CustomhttpPost.PostOP(Urls.Home_HuoDong_Message, null, getActivity());
			result[2] = CustomhttpPost.PostOP(Urls.Home_Message_URL, null, getActivity());
			return result;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			load.setVisibility(View.GONE);
			// Any single null response shows the failure view and leaves the old data in place.
			if (result[0] == null || result[1] == null || result[2] == null) {
				loadfail.setVisibility(View.VISIBLE);
				return;
			}
			try {
				// Steps run in order, so a parse error part-way leaves the earlier steps applied,
				// e.g. a new banner with the old promotion list and old products.
				images = GsonTools.getBean(result[0], ImgurlBean.class).Data;
				banner.setAdapter(new BaseFragmentActivity.BannerAdapter(getActivity(), images, imageLoader));
				Special_dateBean special = GsonTools.getBean(result[1], Special_dateBean.class);
				if (special.Data != null) {
					specials = special.Data;
				}
				speciallist.setAdapter(new Special_Adapter(getActivity(), specials, imageLoader));
				products = new JSONObject(result[2]);
			} catch (Exception e) {
				e.printStackTrace();
				loadfail.setVisibility(View.VISIBLE);
			}
		}
	}
}
