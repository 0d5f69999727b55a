/*
 * A home-screen tile sized from the screen width. The attribute constructor reads the color index,
 * text size, big/small layout, enabled flag, icon index and text. It picks the icon and computes
 * the size, which onMeasure then reports unchanged. onDraw paints the color, icon, text and
 * pressed overlay. onTouchEvent changes state, animates and repaints, and reports a release to the
 * listener.
 */
package com.jalnefen.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.norbedor.jalnefen.R;
import com.jalnefen.interfaceutil.HomeClickListener;

//绘制背景色、图标和文字，按下时缩放并显示指纹图
//松开时通过监听接口回调点击事件
public class ControlButton extends ImageView {
	/**
	 * Written only by onTouchEvent and read by onDraw to decide whether to draw the fingerprint
	 * overlay.
	 */
	private int state = 0;// 0:normal,1:press
	private float textsize;
	private boolean big, enabled;
	private int home, color;
	private String text;
	private HomeClickListener listener = null;
	private int buttonW, buttonH;
	/**
	 * Index 0 is the disabled color and the color attribute selects 1 to 7; a color attribute of
	 * 0, its default, paints the same as the disabled state.
	 */
	private int[] colors = { getResources().getColor(R.color.disabled),// 禁用
			getResources().getColor(R.color.control1),
			getResources().getColor(R.color.control2),
			getResources().getColor(R.color.control3),
			getResources().getColor(R.color.control4),
			getResources().getColor(R.color.control5),
			getResources().getColor(R.color.control6),
			getResources().getColor(R.color.control7) };

	private Bitmap label_new, bitmap;
	private Bitmap home_icon;
	/**
	 * Indexed by the home attribute, so it must be 0 to 6, or the constructor throws
	 * ArrayIndexOutOfBoundsException. These field initializers decode every icon for each
	 * instance.
	 */
	private Bitmap[] bitmaps = {
			BitmapFactory
					.decodeResource(getResources(), R.drawable.control_1_bg),
			BitmapFactory
					.decodeResource(getResources(), R.drawable.control_2_bg),
			BitmapFactory
					.decodeResource(getResources(), R.drawable.control_3_bg),
			BitmapFactory
					.decodeResource(getResources(), R.drawable.control_4_bg),
			BitmapFactory
					.decodeResource(getResources(), R.drawable.control_5_bg),
			BitmapFactory
					.decodeResource(getResources(), R.drawable.control_6_bg),
			BitmapFactory.decodeResource(getResources(),
					R.drawable.control_7_bg)
	};

	/**
	 * Reads no attributes, so buttonW and buttonH stay 0 and no icon, overlay bitmap or text is
	 * set.
	 */
	public ControlButton(Context context) {
		super(context);
	}

	public ControlButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmap = BitmapUtils.zoomImage(BitmapFactory.decodeResource(
				getResources(), R.drawable.fingerprint), 127, 122);
		label_new = BitmapFactory.decodeResource(getResources(),
				R.drawable.label_new);
		TypedArray defaultS = context.obtainStyledAttributes(attrs,
				R.styleable.HomeButton);
		color = defaultS.getInt(R.styleable.HomeButton_color, 0);
		// Falls back to 24 pixels when the attribute is missing.
		textsize = defaultS.getDimension(R.styleable.HomeButton_textsize, 24);
		big = defaultS.getBoolean(R.styleable.HomeButton_big, true);
		enabled = defaultS.getBoolean(R.styleable.HomeButton_enabled, true);
		home = defaultS.getInt(R.styleable.HomeButton_home, 0);
		text = defaultS.getString(R.styleable.HomeButton_text);
		defaultS.recycle();
		home_icon = bitmaps[home];
		// The context must be an Activity or the cast throws. Width is half the display minus 16;
		// for example, 1080 gives 524, then big makes the height 544 and small makes it 524/2-4 =
		// 258.
		buttonW = ((Activity) context).getWindow().getWindowManager()
				.getDefaultDisplay().getWidth()
				/ 2 - 16;
		if (big) {
			buttonH = buttonW + 20;
		} else {
			buttonH = buttonW / 2 - 4;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs and always reports the size computed in the constructor.
		setMeasuredDimension(buttonW, buttonH);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (enabled)
			canvas.drawColor(colors[color]);
		else
			canvas.drawColor(colors[0]);// disabled
		Paint paint;
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(textsize);
		paint.setAntiAlias(true);
		// A big tile centers the icon and draws no text. A small tile places the icon 10px from
		// the left, with the text 20px past the icon and its baseline at the icon's bottom edge.
		if (big) {
			Matrix matrix = new Matrix();
			matrix.postTranslate(getWidth() / 2 - home_icon.getWidth() / 2,
					getHeight() / 2 - home_icon.getHeight() / 2);
			canvas.drawBitmap(home_icon, matrix, paint);
		} else {
			Matrix matrix_small = new Matrix();
			matrix_small.postTranslate(10, getHeight() / 2 - home_icon.getHeight()/ 2);
			canvas.drawBitmap(home_icon, matrix_small, new Paint());
			canvas.drawText(text, home_icon.getWidth() + 20, getHeight() / 2 + home_icon.getHeight()/2, paint);
		}
		// Drawn last so the fingerprint sits on top of the color and icon.
		if (state == 1) {
			Matrix matrix2 = new Matrix();
			matrix2.postTranslate(getWidth() / 2 - bitmap.getWidth() / 2,
					getHeight() / 2 - bitmap.getHeight() / 2);
			canvas.drawBitmap(bitmap, matrix2, new Paint());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Shrinks to 95% around the center on press and grows back on release or cancel; fillAfter
		// keeps each scale after the 200ms animation ends.
		Animation scaleAnimation = new ScaleAnimation(1, 0.95f, 1, 0.95f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		Animation scaleAnimation2 = new ScaleAnimation(0.95f, 1, 0.95f, 1, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(200);
		scaleAnimation.setFillAfter(true);
		scaleAnimation2.setDuration(200);
		scaleAnimation2.setFillAfter(true);
		// When disabled, events are ignored but true is still returned, so they are consumed and
		// nothing under the tile gets them.
		if (enabled)
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.startAnimation(scaleAnimation);
				state = 1;
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				this.startAnimation(scaleAnimation2);
				state = 0;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				this.startAnimation(scaleAnimation2);
				state = 0;
				invalidate();
				// The click fires on every ACTION_UP, even if the finger moved off the tile,
				// because ACTION_MOVE is ignored.
				if (listener != null)
					listener.onclick();
				break;
		}
		return true;
	}

	public void setOnHomeClick(HomeClickListener listener) {
		this.listener = listener;
	}
}
