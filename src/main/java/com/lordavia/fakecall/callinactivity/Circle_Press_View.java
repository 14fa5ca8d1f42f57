/*
 * Draws a press bitmap under the user's finger and turns the drag into one of four results for a
 * PressListener. The view is split into three target zones measured in twelfths of the width and
 * thirds of the height: right (answer), left (SMS) and top centre (decline). While the finger
 * moves inside a zone, the bitmap snaps to a fixed point for that zone. On release, the raw finger
 * position decides which code is sent back, and the view size used by these tests is taken from
 * the last draw.
 */
package com.lordavia.fakecall.callinactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lordavia.PrankCalling.pro.R;

public class Circle_Press_View extends View {
    private Bitmap pressBitmap;
    /**
     * Places the bitmap centre up and to the left of the view's origin before any touch.
     */
    private float touchX = -200;
    private float touchY = -200;
    /**
     * Set in onDraw, so they stay 0 until the first draw; until then every zone test fails and a
     * release reports code 3.
     */
    private float viewWidth;
    private float viewHeight;
    private PressListener listener;
    private Context context;

    public Circle_Press_View(Context context) {
        super(context);
        pressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.callin_android_40x_circle_press);
        this.context = context;
    }

    public Circle_Press_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        pressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.callin_android_40x_circle_press);
        this.context = context;
    }

    public Circle_Press_View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.callin_android_40x_circle_press);
        this.context = context;
    }

    public void setPressListener(PressListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division halves the bitmap size so the bitmap is centred on the touch point.
        canvas.drawBitmap(pressBitmap, touchX - pressBitmap.getWidth() / 2, touchY - pressBitmap.getHeight() / 2, null);
        viewWidth = canvas.getWidth();
        viewHeight = canvas.getHeight();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taken from every event before the switch, so ACTION_UP tests the real finger position,
        // not a snapped one.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onPressStart();
                invalidate();
                break;


            case MotionEvent.ACTION_MOVE:
                // With a 1200×900 view, the answer zone is x > 900 and 300 < y < 600, and the
                // bitmap snaps to x = 1200 − width/4, y = 450.
                if (touchX > (viewWidth / 12) * 9 && touchY > viewHeight / 3 && touchY < (viewHeight / 3) * 2) {
                    touchX = viewWidth - (pressBitmap.getWidth() / 4);
                    touchY = viewHeight / 2;
                } else if (touchX < (viewWidth / 12) * 3 && touchY > viewHeight / 3 && touchY < (viewHeight / 3) * 2) {
                    touchX = (pressBitmap.getWidth() / 4);
                    touchY = viewHeight / 2;
                } else if (touchX > (viewWidth / 12) * 5 && touchX < (viewWidth / 12) * 7 && touchY < viewHeight / 3) {
                    touchX = viewWidth / 2;
                    touchY = 50;
                }
                invalidate();
                break;


            case MotionEvent.ACTION_UP:
                if (touchX > (viewWidth / 12) * 9 && touchY > viewHeight / 3 && touchY < (viewHeight / 3) * 2) {
                    //标识滑向answer
                    listener.onSwipeResult(0);
                } else if (touchX < (viewWidth / 12) * 3 && touchY > viewHeight / 3 && touchY < (viewHeight / 3) * 2) {
                    //标识滑向Sms
                    listener.onSwipeResult(1);
                } else if (touchX > (viewWidth / 12) * 5 && touchX < (viewWidth / 12) * 7 && touchY < viewHeight / 3) {
                    //标识滑向Decline
                    listener.onSwipeResult(2);
                } else {
                    // Moves the bitmap centre further off the view's top-left after a release that
                    // matches no zone.
                    touchX = -400;
                    touchY = -400;
                    // 未触发任何操作，重置
                    listener.onSwipeResult(3);
                }
                invalidate();
                break;
            default:
                break;

        }
        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }


    public interface PressListener {

        /**
         * 开始触摸圆形图标
         */
        public void onPressStart();

        /**
         * 返回触摸结果
         */
        public void onSwipeResult(int result);

    }

}
