// Stand-in for the jfeinstein10 SlidingMenu library (no registry serves it): only what DrawerView and MainActivity use.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_WINDOW = 0;

	private final FrameLayout behind;
	private final FrameLayout above;
	private final Paint fadePaint = new Paint();
	private final int touchSlop;
	private final int marginWidth;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;
	private boolean open;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	private float downX;
	private float startOffset;
	private boolean tracking;
	private boolean dragging;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (48 * getResources().getDisplayMetrics().density);
		fadePaint.setColor(Color.BLACK);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(INVISIBLE);
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	public void setMode(int mode) {
		if (mode != LEFT) {
			throw new IllegalArgumentException("only LEFT is supported");
		}
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	// The secondary shadow edges a right-hand menu; LEFT mode has none, so there is nothing to draw.
	public void setSecondaryShadowDrawable(int resId) {
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public void setMenu(int layoutRes) {
		behind.removeAllViews();
		behind.addView(LayoutInflater.from(getContext()).inflate(layoutRes, behind, false));
	}

	// SLIDING_WINDOW: the whole window content (title bars included) becomes the sliding layer.
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();
		decor.removeView(decorChild);
		if (decorChild.getBackground() == null && background != 0) {
			decorChild.setBackgroundResource(background);
		}
		above.addView(decorChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return open;
	}

	public void toggle() {
		if (open) {
			showContent();
		} else {
			showMenu();
		}
	}

	public void showMenu() {
		setOffset(menuWidth());
		if (!open) {
			open = true;
			if (openedListener != null) {
				openedListener.onOpened();
			}
		}
	}

	public void showContent() {
		setOffset(0);
		if (open) {
			open = false;
			if (closedListener != null) {
				closedListener.onClosed();
			}
		}
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private void setOffset(float offset) {
		above.setTranslationX(offset);
		behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		setOffset(open ? Math.max(0, w - behindOffset) : 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			startOffset = above.getTranslationX();
			dragging = false;
			int edge = touchModeAbove == TOUCHMODE_MARGIN ? marginWidth : getWidth();
			tracking = open ? downX >= startOffset : downX < edge;
			return open && tracking;
		case MotionEvent.ACTION_MOVE:
			if (tracking && !open && ev.getX() - downX > touchSlop) {
				dragging = true;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!tracking) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				setOffset(Math.max(0, Math.min(menuWidth(), startOffset + dx)));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (!dragging && open) {
				showContent();
			} else if (above.getTranslationX() > menuWidth() / 2) {
				showMenu();
			} else {
				showContent();
			}
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float left = above.getTranslationX();
		if (left <= 0) {
			return;
		}
		int width = menuWidth();
		if (width > 0) {
			fadePaint.setAlpha((int) (255 * fadeDegree * (1 - left / width)));
			canvas.drawRect(0, 0, left, getHeight(), fadePaint);
		}
		if (shadowDrawable != null) {
			shadowDrawable.setBounds((int) left - shadowWidth, 0, (int) left, getHeight());
			shadowDrawable.draw(canvas);
		}
	}
}
