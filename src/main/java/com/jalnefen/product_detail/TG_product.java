/*
 * Shows the detail page for one hosting product, with the same lifecycle as the rental page but a
 * different task, bean and view set. newInstance stores the id, image URL, score and comment count
 * as arguments. onCreateView reads them, sets up the views and the header image on a fresh Volley
 * queue, and starts Tg_productAsyncTask with the fragment itself as the Cloud_productBack.
 * getCloudproductBack parses the returned string into a Tg_productBean and writes its fields into
 * the views. The rating and count shown there come from the arguments.
 */
package com.jalnefen.product_detail;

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
import com.jalnefen.asynctask.Tg_productAsyncTask;
import com.jalnefen.config.Global;
import com.jalnefen.entity.Tg_productBean;
import com.jalnefen.interfaceutil.Cloud_productBack;
import com.jalnefen.tool.GsonTools;
import com.jalnefen.util.BitmapCache;

/**
 * 
 * 托管产品页面
 *
 */
public class TG_product extends Fragment implements View.OnClickListener,
		Cloud_productBack {
	/**
	 * Argument keys shared by newInstance and onCreateView; renaming one side alone leaves the
	 * other reading null.
	 */
	private static String TAG = "TAG";
	private static String Product_Img = "product_img";
	private static String Score = "score";
	private static String AllCount = "allCount";
	private TextView tg_name, tg_cpu, tg_disk, tg_dk, tg_price, tg_product_name,
			tg_product_cpu, tg_product_nc, tg_product_dist,
			tg_prouduct_net_card, tg_product_ip, tg_product_dk,
			tg_product_diskup, tg_product_ipup,
			tg_product_ncup;
	private RatingBar ratingbar;
	private TextView titcount;
	/**
	 * Overwritten with each parsed result in getCloudproductBack.
	 */
	private Tg_productBean productBean;
	private NetworkImageView tg_product_img;
	/**
	 * Filled from the arguments in onCreateView; product_img must be set before initcontral passes
	 * it to the image view.
	 */
	private String product_img;
	private String score;
	private String allCount;

	/**
	 * Builds the fragment with the product id and the header values shown before the detail
	 * arrives. Arguments are attached only when id is non-null, and onCreateView reads them, so
	 * callers pass a non-null id.
	 */
	public static TG_product newInstance(String id, String product_img,
			String score, String allCount) {
		TG_product fragment = new TG_product();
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
		// Registers the host activity in the shared Global.listactivity list once per fragment
		// creation.
		Global.listactivity.add(getActivity()); // 添加对象
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tg_product, container, false);
		String id = getArguments().getString(TAG);
		// Read before initcontral, because initcontral uses product_img right away.
		product_img = getArguments().getString(Product_Img);
		score = getArguments().getString(Score);
		allCount = getArguments().getString(AllCount);
		initcontral(view);
		// The task starts only after the views are bound, because the callback writes to them
		// directly.
		new Tg_productAsyncTask(getActivity(), this, id).execute();

		return view;
	}

	/**
	 * Created in initcontral for each new view and stopped in onDestroyView, pairing one queue
	 * with one view.
	 */
	private RequestQueue mQueue;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Halts image dispatch for the destroyed view; mQueue is non-null here because
		// onCreateView always runs initcontral.
		mQueue.stop();
	}

	private void initcontral(View view) {
		view.findViewById(R.id.tg_product_back).setOnClickListener(this);
		tg_product_img = (NetworkImageView) view
				.findViewById(R.id.tg_product_titleimg);
		mQueue = Volley.newRequestQueue(getActivity());
		ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
		// The loading drawable shows until the image arrives, and the error drawable replaces it
		// if the request fails.
		tg_product_img.setDefaultImageResId(R.drawable.ic_loading);
		tg_product_img.setErrorImageResId(R.drawable.ic_errors);
		tg_product_img.setImageUrl(product_img, imageLoader);
		ratingbar = (RatingBar) view.findViewById(R.id.tg_product_titleratingbar);

		titcount = (TextView) view.findViewById(R.id.tg_product_titcount);
		tg_name = (TextView) view.findViewById(R.id.tg_product_titlename);
		tg_cpu = (TextView) view.findViewById(R.id.tg_titlecpu);
		tg_disk = (TextView) view.findViewById(R.id.tg_titledisk);
		tg_dk = (TextView) view.findViewById(R.id.tg_titledk);
		tg_price = (TextView) view.findViewById(R.id.tg_titleprice);

		tg_product_name = (TextView) view.findViewById(R.id.tg_product_name);
		tg_product_cpu = (TextView) view.findViewById(R.id.tg_product_cpu);
		tg_product_nc = (TextView) view.findViewById(R.id.tg_product_nc);
		tg_product_dist = (TextView) view.findViewById(R.id.tg_product_dist);
		tg_prouduct_net_card = (TextView) view
				.findViewById(R.id.tg_prouduct_net_card);
		tg_product_ip = (TextView) view.findViewById(R.id.tg_product_ip);
		tg_product_dk = (TextView) view.findViewById(R.id.tg_product_dk);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tg_product_back:
			// Back ends the host activity instead of removing only this fragment.
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void getCloudproductBack(String cloud_productBackString) {
		productBean = GsonTools.getBean(cloud_productBackString.toString(),
				Tg_productBean.class);
		String IDC = productBean.RoomName;

		// For allCount "7" the text is "(7个评论)", meaning seven comments.
		titcount.setText("(" + allCount + "个评论" + ")");

		// A null, empty or non-numeric score leaves 0 stars; a fractional one such as "4.5" is kept.
		float scores = 0;
		try {
			scores = Float.parseFloat(score);
		} catch (NumberFormatException | NullPointerException e) {
			e.printStackTrace();
		}

		ratingbar.setRating(scores);

		tg_name.setText(productBean.RoomName);
		// The header rows carry labels that differ from the view names: tg_cpu shows 防火墙
		// (firewall) from Fireproof, tg_disk shows 宽带 (bandwidth) and tg_dk shows 机箱 (chassis)
		// from CabinetSize.
		tg_cpu.setText("防火墙：" + productBean.Fireproof);
		tg_disk.setText("宽带：" + productBean.Bandwidth);
		tg_dk.setText("机箱：" + productBean.CabinetSize);
		tg_price.setText("价格：" + productBean.MonthPrice + "/月");
		// The detail name row repeats RoomName from the header, and the other rows again take
		// fields unrelated to their id names (tg_product_ip gets Superiority), so map by field.
		tg_product_name.setText(productBean.RoomName);
		tg_product_cpu.setText(productBean.Bandwidth);
		tg_product_nc.setText(productBean.CabinetSize);
		tg_product_dist.setText(productBean.IPAddress);
		tg_prouduct_net_card.setText(productBean.Summary);
		tg_product_ip.setText(productBean.Superiority);
		// Power is the last value written; the detail rows show bare values with no labels.
		tg_product_dk.setText(productBean.Power);
	}
}
