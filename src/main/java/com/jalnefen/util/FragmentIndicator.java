/*
 * Bottom tab bar that builds four equal-width text tabs, highlights the chosen one and reports
 * taps to an OnIndicateListener. Each tab's index is stored as its tag, which onClick reads to
 * select it.
 */
package com.jalnefen.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbedor.jalnefen.R;

public class FragmentIndicator extends LinearLayout implements View.OnClickListener {
	private static final String[] TITLES = { "首页", "管理", "用户中心", "设置" };
	/**
	 * Static, so setIndicator acts on the tabs of the most recently constructed bar and can be
	 * called without an instance. It throws until one has been built.
	 */
	private static TextView[] mIndicators;
	private OnIndicateListener mOnIndicateListener;

	public FragmentIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// 12dp converted to pixels, e.g. 24 px at density 2.0.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
				getResources().getDisplayMetrics());
		mIndicators = new TextView[TITLES.length];
		for (int i = 0; i < TITLES.length; i++) {
			TextView tab = new TextView(context);
			tab.setText(TITLES[i]);
			tab.setTag(i);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(0, padding, 0, padding);
			tab.setOnClickListener(this);
			// Zero width with weight 1 splits the row evenly across the four tabs.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mIndicators[i] = tab;
		}
		setIndicator(0);
	}

	public static void setIndicator(int which) {
		for (int i = 0; i < mIndicators.length; i++) {
			TextView tab = mIndicators[i];
			if (i == which) {
				tab.setBackgroundColor(tab.getResources().getColor(R.color.title_bg));
				tab.setTextColor(tab.getResources().getColor(R.color.white));
			} else {
				tab.setBackgroundColor(tab.getResources().getColor(R.color.white));
				tab.setTextColor(tab.getResources().getColor(R.color.black));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The Integer tag set in the constructor, 0 to 3.
		int which = (Integer) v.getTag();
		setIndicator(which);
		// Highlighting happens even when no listener is set.
		if (mOnIndicateListener != null) {
			mOnIndicateListener.onIndicate(v, which);
		}
	}

	public void setOnIndicateListener(OnIndicateListener listener) {
		mOnIndicateListener = listener;
	}

	public interface OnIndicateListener {
		void onIndicate(View v, int which);
	}
}
