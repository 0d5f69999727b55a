/*
 * Shows the detail page for one rental product. newInstance packs the product id, image URL, score
 * and comment count into the fragment arguments. onCreateView reads them back, looks up the views
 * and starts the header image load on a Volley queue. It then starts Rental_productAsyncTask with
 * the fragment itself as the Cloud_productBack. getCloudproductBack parses the returned string
 * into a Rental_productBean with GsonTools and fills the text views, while the rating and comment
 * count come from the arguments. The queue made in initcontral is stopped in onDestroyView.
 */
package com.jalnefen.product_detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.jalnefen.asynctask.Rental_productAsyncTask;
import com.jalnefen.config.Global;
import com.jalnefen.entity.Rental_productBean;
import com.jalnefen.interfaceutil.Cloud_productBack;
import com.jalnefen.tool.GsonTools;
import com.jalnefen.util.BitmapCache;

/**
 * 
 * 租用产品页面
 *
 */
public class Rental_product extends Fragment implements View.OnClickListener,
		Cloud_productBack {
	/**
	 * Bundle keys for the four arguments; newInstance writes them and onCreateView reads them, so
	 * both sides must use these same constants.
	 */
	private static String TAG = "TAG";
	private static String Product_Img = "product_img";
	private static String Score = "score";
	private static String AllCount = "allCount";
	private TextView rental_name, rental_cpu, rental_disk, rental_dk,
			rental_price, rental_product_name, rental_product_cpu,
			rental_product_nc, rental_product_dist, rental_prouduct_net_card,
			rental_product_ip, rental_product_dk, rental_product_price,
			rental_product_diskup, rental_product_ipup,
			rental_product_ncup;
	private RatingBar ratingbar;
	private TextView titcount;
	/**
	 * Replaced by each parsed result in getCloudproductBack and read only there.
	 */
	private Rental_productBean productBean;

	private NetworkImageView rental_product_img;

	/**
	 * Copied from the arguments in onCreateView, before initcontral and the callback read them.
	 */
	private String product_img;

	private String score;

	private String allCount;

	/**
	 * Builds the fragment with the product id and the header values shown before the detail
	 * arrives. Arguments are attached only when id is non-null, and onCreateView reads them, so
	 * callers pass a non-null id.
	 */
	public static Rental_product newInstance(String id, String product_img,
			String score, String allCount) {
		Rental_product fragment = new Rental_product();
		Bundle bundle = new Bundle();
		if (id != null) {
			bundle.putString(TAG, id);
			bundle.putString(Product_Img, product_img);
			bundle.putString(Score, score);
			bundle.putString(AllCount, allCount);
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the host activity to the shared Global.listactivity list; this runs once per
		// fragment creation, not once per view.
		Global.listactivity.add(getActivity()); // 添加对象
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rental_product, container, false);
		String rentalid = getArguments().getString(TAG);
		// These reads must come before initcontral, which passes product_img to the image view.
		product_img = getArguments().getString(Product_Img);
		score = getArguments().getString(Score);
		allCount = getArguments().getString(AllCount);

		initcontral(view);
		Log.i("Rental_product", rentalid + "");

		// Started after initcontral, so the views the callback writes to already exist when the
		// result comes back.
		new Rental_productAsyncTask(getActivity(), this, rentalid).execute();

		return view;
	}

	/**
	 * A new Volley queue is created in each initcontral call and stopped in onDestroyView, so each
	 * queue lasts as long as one view.
	 */
	private RequestQueue mQueue;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops this view's queue so no more image requests are dispatched once the view is gone;
		// mQueue is non-null here because onCreateView always calls initcontral.
		mQueue.stop();
	}

	private void initcontral(View view) {

		view.findViewById(R.id.rental_product_back).setOnClickListener(this);

		rental_product_img = (NetworkImageView) view
				.findViewById(R.id.rental_product_titleimg);
		mQueue = Volley.newRequestQueue(getActivity());
		// BitmapCache serves as the ImageLoader's cache for decoded bitmaps.
		ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
		// ic_loading shows while the image request is pending, and ic_errors shows if it fails.
		rental_product_img.setDefaultImageResId(R.drawable.ic_loading);
		rental_product_img.setErrorImageResId(R.drawable.ic_errors);
		rental_product_img.setImageUrl(product_img, imageLoader);

		ratingbar = (RatingBar) view
				.findViewById(R.id.rental_product_titleratingbar);

		titcount = (TextView) view.findViewById(R.id.rental_product_titcount);
		rental_name = (TextView) view.findViewById(R.id.rental_product_titlename);
		rental_cpu = (TextView) view.findViewById(R.id.rental_titlecpu);
		rental_disk = (TextView) view.findViewById(R.id.rental_titledisk);
		rental_dk = (TextView) view.findViewById(R.id.rental_titledk);
		rental_price = (TextView) view.findViewById(R.id.rental_titleprice);

		rental_product_name = (TextView) view
				.findViewById(R.id.rental_product_name);
		rental_product_cpu = (TextView) view
				.findViewById(R.id.rental_product_cpu);
		rental_product_nc = (TextView) view.findViewById(R.id.rental_product_nc);
		rental_product_dist = (TextView) view
				.findViewById(R.id.rental_product_dist);
		rental_prouduct_net_card = (TextView) view
				.findViewById(R.id.rental_prouduct_net_card);
		rental_product_ip = (TextView) view.findViewById(R.id.rental_product_ip);
		rental_product_dk = (TextView) view.findViewById(R.id.rental_product_dk);
		rental_product_price = (TextView) view
				.findViewById(R.id.rental_product_price);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rental_product_back:
			// The back button finishes the whole host activity rather than popping this fragment.
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void getCloudproductBack(String cloud_productBackString) {
		productBean = GsonTools.getBean(
				cloud_productBackString.toString(),
				Rental_productBean.class);

		// With allCount "12" this reads "(12个评论)", meaning twelve comments.
		titcount.setText("(" + allCount + "个评论" + ")");

		// A null, empty or non-numeric score leaves 0 stars; a fractional one such as "4.5" is kept.
		float scores = 0;
		try {
			scores = Float.parseFloat(score);
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
		}

		ratingbar.setRating(scores);

		// Header rows carry labels: 内存 (memory) goes with Memery and 硬盘 (disk) with Disk, while
		// the detail rows below get bare values.
		rental_name.setText(productBean.RoomName);
		rental_cpu.setText("CPU：" + productBean.CPU);
		rental_disk.setText("内存：" + productBean.Memery);
		rental_dk.setText("硬盘：" + productBean.Disk);
		rental_price.setText("价格：" + productBean.MonthPrice + "/月");
		// View ids don't match the fields they show (rental_product_cpu gets Bandwidth,
		// rental_product_dist gets IPAddress), so edit this mapping by field, not by id name.
		rental_product_name.setText(productBean.Name);
		rental_product_cpu.setText(productBean.Bandwidth);
		rental_product_nc.setText(productBean.Chassis);
		rental_product_dist.setText(productBean.IPAddress);
		rental_prouduct_net_card.setText(productBean.PropertyRight);
		rental_product_ip.setText(productBean.SuitCustomer);
		rental_product_dk.setText(productBean.SysOS);
		// Shows the same MonthPrice as the header; with "299" both read 299/月, meaning per month.
		rental_product_price.setText(productBean.MonthPrice + "/月");
	}
}
