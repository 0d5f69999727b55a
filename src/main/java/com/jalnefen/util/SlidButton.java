/*
 * Draws an on/off switch as a rounded track with a white knob. A tap flips the state through
 * performClick and notifies the listener, while setnowChoose changes the state without notifying
 * anyone.
 */
package com.jalnefen.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SlidButton extends View {
	private boolean nowChoose = false;
	private OnChangedListener changedListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	private final float density;

	public SlidButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		// Clickable so that taps reach performClick, which does the toggling.
		setClickable(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 52 by 30 dp, but the parent's measure spec may override either side.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		float radius = h / 2;
		track.set(0, 0, w, h);
		paint.setColor(nowChoose ? Color.rgb(76, 217, 100) : Color.rgb(200, 200, 200));
		canvas.drawRoundRect(track, radius, radius, paint);
		float border = 2 * density;
		// The knob sits one radius in from the chosen end. At width 104 and height 60 it is
		// centred at 30 or 74, with radius 30 minus the 2 dp border.
		float knobX = nowChoose ? w - radius : radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(knobX, radius, radius - border, paint);
	}

	@Override
	public boolean performClick() {
		nowChoose = !nowChoose;
		invalidate();
		if (changedListener != null) {
			changedListener.OnChanged(nowChoose);
		}
		return super.performClick();
	}

	public void setnowChoose(boolean choose) {
		nowChoose = choose;
		invalidate();
	}

	public boolean getnowChoose() {
		return nowChoose;
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		changedListener = listener;
	}

	public interface OnChangedListener {
		void OnChanged(boolean checkState);
	}
}
