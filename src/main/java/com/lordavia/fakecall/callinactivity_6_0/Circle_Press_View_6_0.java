/*
 * Draws a stroked circle and turns one touch gesture into calls on a touchListener. On press it
 * calls onPressDown; while moving it finds which zone the finger is in, calls onButtonHighlight
 * and redraws; on release it calls onSwipeAction with the zone reached. Zones are fractions of the
 * size stored by onDraw: for a 1200x900 view, right is x>900 with 300<y<600, left is x<300 in the
 * same band, and top is 500<x<700 with y<300.
 */
package com.lordavia.fakecall.callinactivity_6_0;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordavia.PrankCalling.pro.R;

public class Circle_Press_View_6_0 extends View {
	private Context context;
	private touchListener listener;
	/**
	 * Touch coordinates start off-screen, are overwritten by every event, and are snapped toward a
	 * matched zone while moving.
	 */
	private float touchX = -200;
	private float touchY = -200;
	/**
	 * Set from the canvas at the end of each onDraw, so zone tests use the size from the latest
	 * draw; before the first draw both are 0.
	 */
	private float viewW;
	private float viewH;

	/**
	 * Modes 0, 1 and 2 draw the same circle; mode 3 draws nothing, as after a release or over the
	 * top zone.
	 */
	private int drawMode = 0;

	public Circle_Press_View_6_0(Context context) {
		super(context);
		this.context = context;
	}

	public Circle_Press_View_6_0(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public Circle_Press_View_6_0(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Must be set before touches arrive, since onTouchEvent calls the listener without a null
	 * check.
	 */
	public void setPressListener(touchListener listener) {
		this.listener = listener;
	}

	// 触摸回调
	public interface touchListener {

		public void onPressDown();

		public void onSwipeAction(int i);

		public void onButtonHighlight(int i);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 创建画笔
		Paint p = new Paint();
		switch (drawMode) {
			case 0:
				p.setAntiAlias(true);
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(5f);
		        p.setColor(getResources().getColor(R.color.circle_60));
		        // The circle is centred with a radius of half the width, so it meets the left and
		        // right edges.
		        canvas.drawCircle(viewW/2, viewH/2, viewW/2 , p);
		        break;
			case 1:

				/** 画圆 */
				p.setAntiAlias(true);
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(5f);
				p.setColor(getResources().getColor(R.color.circle_60));
				canvas.drawCircle(viewW / 2, viewH / 2, viewW / 2, p);

				break;
			case 2:

				/** 画圆 */
				p.setAntiAlias(true);
				p.setStyle(Paint.Style.STROKE);
				p.setStrokeWidth(5f);
				p.setColor(getResources().getColor(R.color.circle_60));
				canvas.drawCircle(viewW / 2, viewH / 2, viewW / 2, p);

				break;
			case 3:


				break;
			default:
			    break;
		}
		viewW = canvas.getWidth();// 获得canvas 当前的宽度
		viewH = canvas.getHeight();
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		touchX = event.getX();
		touchY = event.getY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:
			// Zones are tested in the order right, left, top; any other release point reports 3.
			if (touchX > ((viewW / 12) * 9) && touchY > viewH / 3
					&& touchY < (viewH / 3) * 2) {
				// 接听来电
				listener.onSwipeAction(0);
			} else if (touchX < ((viewW / 12) * 3) && touchY > viewH / 3
					&& touchY < (viewH / 3) * 2) {
				// 返回到HOME键
				listener.onSwipeAction(1);
			} else if ((touchX > ((viewW / 12) * 5) && touchX < ((viewW / 12) * 7)
					&& touchY < viewH / 3)) {
				// 滑到上方的信息按钮
				listener.onSwipeAction(2);
			} else {
				touchX = -400;
				touchY = -400;
				// 未滑到任何按钮
				listener.onSwipeAction(3);
			}
			// After a release the circle stays hidden until the next ACTION_DOWN sets mode 0.
			drawMode=3;
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			drawMode = 0;
			listener.onPressDown();
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:

			// The mode is reset on each move so that leaving a zone brings the circle back.
			drawMode=0;
			if (touchX > ((viewW / 12) * 9) && touchY > viewH / 3
					&& touchY < (viewH / 3) * 2) {
				// 接听来电, 设置背景为默认按下去的状态
				drawMode = 1;
				touchY = viewH / 2;
				listener.onButtonHighlight(1);
			} else if (touchX < ((viewW / 12) * 3) && touchY > viewH / 3
					&& touchY < (viewH / 3) * 2) {
				// 返回到HOME键
				drawMode = 2;
				touchY = viewH / 2;
				listener.onButtonHighlight(2);
			} else if ((touchX > ((viewW / 12) * 5) && touchX < ((viewW / 12) * 7) && touchY < viewH / 3)) {
				// 滑到上方的信息按钮时
				drawMode = 3;
				touchX = viewW / 2;
				touchY = 50;
				listener.onButtonHighlight(3);
			} else {
				listener.onButtonHighlight(0);
			}
			invalidate();
			break;
		default:
			break;
		}
		// Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
		return true;// touch 事件处理完后 要返回true

	}

}
