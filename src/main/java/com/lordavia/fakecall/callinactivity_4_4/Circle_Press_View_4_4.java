/*
 * Draws a drag handle under the finger, classifies its position into three target zones and
 * reports each stage to a PressStateListener. onTouchEvent updates the touch point and pressState,
 * calls the listener and invalidates. onDraw then paints from those same fields and records the
 * canvas size that the next touch's zone tests use. setPressListener must be called before the
 * first touch, because every event calls the listener without a null check.
 */
package com.lordavia.fakecall.callinactivity_4_4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordavia.PrankCalling.pro.R;

/**
 * 仿 4.4 锁屏界面  来电显示
 */
public class Circle_Press_View_4_4 extends View {
    private Context context;

    private Bitmap handleBitmap;
    /**
     * Centre of what onDraw paints; the constructors set -200 so the centre starts outside the
     * canvas.
     */
    private float touchX;
    private float touchY;
    /**
     * Both are 0 until the first onDraw, and with zero sizes no zone test can pass, so earlier
     * touches report state 0.
     */
    private float viewWidth;
    private float viewHeight;
    private int pressState; // 0 手柄, 1 右侧区域, 2 左侧区域, 3 顶部区域

    public interface PressStateListener {
        void onPressStart();

        void onPressMove(int position);

        void onSwipeResult(int position);
    }

    private PressStateListener touchListener;

    public void setPressListener(PressStateListener listener) {
        touchListener = listener;
    }

    public Circle_Press_View_4_4(Context context) {
        super(context);
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.android_44x_anim_handle);
        touchX = -200;
        touchY = -200;
        pressState = 0;
        this.context = context;
    }

    public Circle_Press_View_4_4(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.android_44x_anim_handle);
        touchX = -200;
        touchY = -200;
        pressState = 0;
        this.context = context;
    }

    public Circle_Press_View_4_4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.android_44x_anim_handle);
        touchX = -200;
        touchY = -200;
        pressState = 0;
        this.context = context;
    }

    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        switch (pressState) {
            case 0:
                // Offsetting by half the bitmap size puts its centre on the touch point.
                canvas.drawBitmap(handleBitmap, touchX - handleBitmap.getWidth() / 2, touchY - handleBitmap.getHeight() / 2, null);
                break;
            // Inside a zone, a filled circle with radius half the handle width replaces the
            // bitmap: the accept colour for right and top, the decline colour for left.
            case 1:
                paint.setColor(getResources().getColor(R.color.phone_access));
                canvas.drawCircle(touchX, touchY, handleBitmap.getWidth() / 2, paint);
                break;
            case 2:
                paint.setColor(getResources().getColor(R.color.phone_decline));
                canvas.drawCircle(touchX, touchY, handleBitmap.getWidth() / 2, paint);
                break;
            case 3:
                paint.setColor(getResources().getColor(R.color.phone_access));
                canvas.drawCircle(touchX, touchY, handleBitmap.getWidth() / 2, paint);
                break;
        }
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        super.onDraw(canvas);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // The raw position is stored first, so ACTION_UP tests where the finger lifted rather than
        // a point snapped on an earlier move.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressState = 0;
                touchListener.onPressStart();
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                pressState = 0;
                // On a 1200 by 900 view, right is x above 900 with y between 300 and 600, left is
                // x below 300 in the same band, and top is x between 500 and 700 with y below 300;
                // a right-zone move snaps to x 1200 minus a quarter of the handle width, y 450.
                if (touchX > viewWidth / 12 * 9 && touchY > viewHeight / 3 && touchY < viewHeight / 3 * 2) {
                    pressState = 1;
                    touchX = viewWidth - handleBitmap.getWidth() / 4;
                    touchY = viewHeight / 2;
                } else if (touchX < viewWidth / 12 * 3 && touchY > viewHeight / 3 && touchY < viewHeight / 3 * 2) {
                    pressState = 2;
                    touchX = handleBitmap.getWidth() / 4;
                    touchY = viewHeight / 2;
                } else if (touchX > viewWidth / 12 * 5 && touchX < viewWidth / 12 * 7 && touchY < viewHeight / 3) {
                    pressState = 3;
                    touchX = viewWidth / 2;
                    // The top snap is a fixed 50 pixels from the top, not a fraction of the
                    // height.
                    touchY = 50;
                }
                touchListener.onPressMove(pressState);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Uses the same zone bounds as ACTION_MOVE but reports 0 for right, 1 for left and
                // 2 for top.
                if (touchX > viewWidth / 12 * 9 && touchY > viewHeight / 3 && touchY < viewHeight / 3 * 2) {
                    touchListener.onSwipeResult(0);
                } else if (touchX < viewWidth / 12 * 3 && touchY > viewHeight / 3 && touchY < viewHeight / 3 * 2) {
                    touchListener.onSwipeResult(1);
                } else if (touchX > viewWidth / 12 * 5 && touchX < viewWidth / 12 * 7 && touchY < viewHeight / 3) {
                    touchListener.onSwipeResult(2);
                } else {
                    // Outside every zone the point moves further off the canvas before the
                    // listener restores the idle screen.
                    touchX = -400;
                    touchY = -400;
                    touchListener.onSwipeResult(3);
                }
                invalidate();
                break;
        }
        // Returning true for every action keeps the later MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }
}
