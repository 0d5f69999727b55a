/*
 * Shows the details of one hosting product inside Product_hostingActivity's pager. newInstance
 * packs the product id, dcid, image URL, score and comment count into the fragment arguments.
 * onCreateView reads them back, binds the views and starts Hosting_productAsyncTask with this
 * fragment as its callback. getCloudproductBack then parses the JSON into productBean and fills
 * the texts and the rating bar. The buy button uses productBean once it is set; before login it
 * sends the user to LoginActivity with the same arguments.
 */
package com.jalnefen.product_detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.norbedor.jalnefen.R;
import com.jalnefen.activity.LoginActivity;
import com.jalnefen.asynctask.Hosting_productAsyncTask;
import com.jalnefen.config.Global;
import com.jalnefen.entity.Hosting_productBean;
import com.jalnefen.hosting.Hosting_shopActivity;
import com.jalnefen.interfaceutil.Cloud_productBack;
import com.jalnefen.tool.GsonTools;
import com.jalnefen.util.BitmapCache;

public class Hosting_product extends Fragment implements View.OnClickListener,
		Cloud_productBack {

	private NetworkImageView hosting_product_img;
	private RatingBar ratingbar;
	private TextView titcount, hosting_name, hosting_cpu, hosting_disk,
			hosting_dk, hosting_price, hosting_product_name,
			hosting_product_cpu, hosting_product_nc, hosting_product_dist,
			hosting_prouduct_net_card, hosting_product_ip, hosting_product_dk,
			hosting_product_price, hosting_product_ncup, hosting_product_ipup,
			hosting_product_diskup;
	/**
	 * Bundle keys for the arguments; the product id is stored under the key "TAG".
	 */
	private static String TAG = "TAG";
	private static String Dcid = "DCID";
	private static String Product_Img = "product_img";
	private static String Score = "score";
	private static String AllCount = "allCount";
	/**
	 * Filled from the arguments in onCreateView. They are shown on screen and also forwarded to
	 * LoginActivity when the user is not logged in.
	 */
	private String id, dcid, product_img, score, allCount;
	/**
	 * Stays null until getCloudproductBack parses the server response.
	 */
	private Hosting_productBean productBean;

	/**
	 * Arguments are attached only when id is non-null, but onCreateView reads them without a
	 * check, so callers are expected to pass an id.
	 */
	public static Hosting_product newInstance(String id, String dcid,
			String product_img, String score, String allCount) {
		Hosting_product hosting_product = new Hosting_product();
		Bundle bundle = new Bundle();
		if (id != null) {
			bundle.putString(TAG, id);
			bundle.putString(Dcid, dcid);
			bundle.putString(Product_Img, product_img);
			bundle.putString(Score, score);
			bundle.putString(AllCount, allCount);
			hosting_product.setArguments(bundle);
		}
		return hosting_product;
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
		View view = inflater.inflate(R.layout.hosting_product, container, false);
		id = getArguments().getString(TAG);
		dcid = getArguments().getString(Dcid);
		product_img = getArguments().getString(Product_Img);
		score = getArguments().getString(Score);
		allCount = getArguments().getString(AllCount);
		initcontral(view);
		// The task reports back through getCloudproductBack, which writes into the view fields.
		// That is why initcontral has to run before the task is started. A new request is made
		// each time the view is created.
		new Hosting_productAsyncTask(getActivity(), this, id).execute();
		return view;
	}

	/**
	 * Created in initcontral and stopped in onDestroyView, so its lifetime follows the fragment's
	 * view.
	 */
	private RequestQueue requestQueue;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops pending image requests once the view is gone. The field is non-null here because
		// onCreateView always calls initcontral.
		requestQueue.stop();
	}

	private void initcontral(View view) {
		view.findViewById(R.id.hosting_product_back).setOnClickListener(this);
		view.findViewById(R.id.hosting_product_buy).setOnClickListener(this);

		hosting_product_img = (NetworkImageView) view
				.findViewById(R.id.hosting_product_titleimg);
		// A new request queue (stopped in onDestroyView) and BitmapCache are built for each view,
		// so the image cache is not shared with other screens.
		requestQueue = Volley.newRequestQueue(getActivity());
		ImageLoader imageLoader = new ImageLoader(requestQueue,
				new BitmapCache());
		hosting_product_img.setDefaultImageResId(R.drawable.ic_loading);
		hosting_product_img.setErrorImageResId(R.drawable.ic_errors);
		// Loads product_img from the arguments, showing ic_loading while the request runs and
		// ic_errors if it fails.
		hosting_product_img.setImageUrl(product_img, imageLoader);

		ratingbar = (RatingBar) view
				.findViewById(R.id.hosting_product_titleratingbar);
		titcount = (TextView) view.findViewById(R.id.hosting_product_titcount);
		hosting_name = (TextView) view
				.findViewById(R.id.hosting_product_titlename);
		hosting_cpu = (TextView) view.findViewById(R.id.hosting_titlecpu);
		hosting_disk = (TextView) view.findViewById(R.id.hosting_titledisk);
		hosting_dk = (TextView) view.findViewById(R.id.hosting_titledk);
		hosting_price = (TextView) view.findViewById(R.id.hosting_titleprice);
		hosting_product_name = (TextView) view
				.findViewById(R.id.hosting_product_name);
		hosting_product_cpu = (TextView) view
				.findViewById(R.id.hosting_product_cpu);
		hosting_product_nc = (TextView) view
				.findViewById(R.id.hosting_product_nc);
		hosting_product_dist = (TextView) view
				.findViewById(R.id.hosting_product_dist);
		hosting_prouduct_net_card = (TextView) view
				.findViewById(R.id.hosting_prouduct_net_card);
		hosting_product_ip = (TextView) view
				.findViewById(R.id.hosting_product_ip);
		hosting_product_dk = (TextView) view
				.findViewById(R.id.hosting_product_dk);
		hosting_product_price = (TextView) view
				.findViewById(R.id.hosting_product_price);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.hosting_product_back:
			getActivity().finish();
			break;
		case R.id.hosting_product_buy:
			// A non-empty Global.KEY leads to the shop screen; any other value leads to login.
			if (!Global.KEY.equals("")) {
				// productBean is assigned only in getCloudproductBack, so a tap before the
				// response has been handled is ignored.
				if (productBean == null) {
					break;
				}
				i.setClass(getActivity(), Hosting_shopActivity.class);
				// The product id taken from the fetched bean travels to Hosting_shopActivity under
				// the extra "url".
				i.putExtra("url", productBean.id);
				startActivity(i);
			} else {
				i.setClass(getActivity(), LoginActivity.class);
				i.putExtra("id", id);
				i.putExtra("dcid", dcid);
				i.putExtra("product_img", product_img);
				i.putExtra("score", score);
				i.putExtra("AllCount", allCount);
				i.putExtra("k", 0);
				// These keys match what Product_hostingActivity.onCreate reads, including the
				// capitalised "AllCount". k = 0 selects its detail tab.
				i.putExtra("nextClass", Product_hostingActivity.class.getName());
				startActivity(i);
			}
			break;
		}
	}

	@Override
	public void getCloudproductBack(String json) {
		// productBean is assigned before any view is touched, so the buy button becomes usable
		// from this point.
		productBean = GsonTools.getBean(json.toString(),
				Hosting_productBean.class);
		// Wraps the count in the comment label, for example allCount "12" gives "(12个评论)".
		titcount.setText("(" + allCount + "个评论)");
		float rating = 0;
		// A score that is null or not a number leaves the rating at 0; "4.5" is kept as is.
		try {
			rating = Float.parseFloat(score);
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
		}
		ratingbar.setRating(rating);

		hosting_name.setText(productBean.hosttype);
		hosting_cpu.setText("网页空间：" + productBean.Maxbytes);
		hosting_disk.setText("单月流量：" + productBean.Maxbytes);
		hosting_dk.setText("并发连接数：" + productBean.MaxConnections);
		hosting_price.setText("价格：" + productBean.Year1Price);

		hosting_product_name.setText(productBean.hosttype);
		hosting_product_cpu.setText(productBean.Maxbytes);
		hosting_product_nc.setText(productBean.MaxConnections);
		hosting_product_dist.setText(productBean.Language);
		hosting_prouduct_net_card.setText(productBean.Hostdb);
		hosting_product_ip.setText(productBean.ostype);
		// Appends the unit character, so allowdomain 5 is shown as "5个".
		hosting_product_dk.setText(productBean.allowdomain+"个");
		hosting_product_price.setText(productBean.Year1Price);
	}
}
