/*
 * FragmentActivity base that shows a banner carousel. initView binds banner_pager and creates a
 * Volley queue and image loader; initvolley then posts to a URL, parses the reply as ImgurlBean
 * and installs a BannerAdapter. initView must run after setContentView and before initvolley,
 * since the listener uses all three fields. Each banner page is a network image that opens its
 * SiteUrl in WebViewActivity when tapped.
 */
package com.jalnefen.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalnefen.entity.ImgurlBean;
import com.jalnefen.tool.GsonTools;
import com.jalnefen.util.BitmapCache;
import com.norbedor.jalnefen.R;
import com.norbedor.jalnefen.WebViewActivity;

import java.util.List;

/**
 * 带顶部广告图（banner_pager）的 FragmentActivity 基类
 */
public class BaseFragmentActivity extends FragmentActivity {
	private ViewPager bannerPager;
	private RequestQueue queue;
	private ImageLoader imageLoader;

	/**
	 * 初始化广告图控件
	 */
	public void initView() {
		bannerPager = (ViewPager) findViewById(R.id.banner_pager);
		// One queue per activity; the ImageLoader shares it with an in-memory BitmapCache.
		queue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(queue, new BitmapCache());
	}

	/**
	 * 加载广告图，点击打开对应网页
	 */
	public void initvolley(String url) {
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A parse failure or missing Data is only logged, leaving the pager with
						// its previous adapter, or none.
						try {
							ImgurlBean bean = GsonTools.getBean(response, ImgurlBean.class);
							bannerPager.setAdapter(new BannerAdapter(BaseFragmentActivity.this, bean.Data, imageLoader));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				});
		queue.add(request);
	}

	/**
	 * 广告图页面，点击打开对应网页（首页也用它）
	 */
	public static class BannerAdapter extends PagerAdapter {
		private final Context context;
		private final List<ImgurlBean.Data> banners;
		private final ImageLoader imageLoader;

		public BannerAdapter(Context context, List<ImgurlBean.Data> banners, ImageLoader imageLoader) {
			this.context = context;
			this.banners = banners;
			this.imageLoader = imageLoader;
		}

		@Override
		public int getCount() {
			return banners.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImgurlBean.Data data = banners.get(position);
			NetworkImageView image = new NetworkImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The loading image shows until the download finishes, and the error image shows if it
			// fails.
			image.setDefaultImageResId(R.drawable.loading_img);
			image.setErrorImageResId(R.drawable.ic_error);
			image.setImageUrl(data.ImgUrl, imageLoader);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WebViewActivity.class);
					// Captures this page's data, so each image opens its own link.
					intent.putExtra("url", data.SiteUrl);
					context.startActivity(intent);
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
