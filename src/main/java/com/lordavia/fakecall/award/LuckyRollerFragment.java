/*
 * Draws a prize wheel and spins it to a prize chosen by LuckyRollerManager. bindViews fetches the
 * prize list and places an icon, a label and a divider for each prize around the wheel's center,
 * using polar offsets in dp scaled by screen density. Tapping the pointer asks the manager for a
 * loop count and a winning index, rotates the wheel so that prize ends at the top, and when the
 * animation ends passes the prize to onPrizeReady, which opens the matching dialog and, for a
 * no-ad prize, first saves its expiry. While the view exists, a timer toggles a light image every
 * 500 ms through a handler.
 */
package com.lordavia.fakecall.award;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.common.lib.prize.CouponPrize;
import com.lordavia.common.lib.prize.MoreAppPrize;
import com.lordavia.common.lib.prize.NativeAdPrize;
import com.lordavia.common.lib.prize.NoAdPrize;
import com.lordavia.common.lib.prize.Prize;
import com.lordavia.common.lib.roller.LuckyRollerManager;
import com.lordavia.fakecall.prefs.AdPrefKeys;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LuckyRollerFragment extends Fragment {
    private ImageView lightView;
    private ImageView pointerView;
    private FrameLayout wheelView;
    private FrameLayout rollerView;
    private List<Prize> prizes;
    /**
     * Index of the prize the current spin aims at; set on tap and read again when the animation
     * ends.
     */
    private int targetIndex;
    /**
     * Dp-to-pixel factor, read in onCreate before onCreateView places the wheel views.
     */
    private float density;
    private boolean lightOn = true;
    /**
     * Angle the wheel rests at after the last spin, kept below 360 so the next spin starts where
     * the wheel stopped.
     */
    private int currentAngle = 0;
    private SharedPreferences prefs;
    private Timer blinkTimer;

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment, so the timer
     * thread's messages are handled there rather than on the timer thread.
     */
    private Handler blinkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each message flips lightOn and the light's visibility, so two ticks of 500
                    // ms make a one-second blink.
                    if (lightOn) {
                        lightView.setVisibility(View.INVISIBLE);
                        lightOn = false;
                    } else {
                        lightView.setVisibility(View.VISIBLE);
                        lightOn = true;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Looks up the prize by the index the spin aimed at, so the dialog matches where the
            // wheel stopped.
            Prize prize = LuckyRollerManager.getInstance().getPrize(targetIndex);
            onPrizeReady(prize);
        }
    };

    public static LuckyRollerFragment newInstance() {
        LuckyRollerFragment f = new LuckyRollerFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ad preferences file, where a won no-ad period writes its expiry time.
        prefs = getContext().getSharedPreferences(AdPrefKeys.prefsName, Context.MODE_PRIVATE);

        density = getContext().getResources().getDisplayMetrics().density;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fgt_lucky_roller, container, false);
        bindViews(v);
        startLightBlink();
        pointerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int loopCount = LuckyRollerManager.getInstance().getLoopCount();
                int winIndex = LuckyRollerManager.getInstance().getWinIndex();
                targetIndex = winIndex;
                // Prize i sits at i*360/n degrees clockwise from the top, so turning the wheel to
                // 360 - i*360/n brings it to the top. With 8 prizes and index 3 this gives 360 -
                // 135 = 225; with 5 loops toAngle is 1800 + 225 = 2025. Index 0 gives 360, one
                // extra turn.
                int targetAngle = 360 - winIndex * 360 / prizes.size();
                int toAngle = loopCount * 360 + targetAngle;

                // Rotates about the wheel's center from its resting angle to an absolute angle, so
                // the final position depends only on toAngle and not on earlier spins.
                RotateAnimation rotateAnimation = new RotateAnimation(currentAngle, toAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                // Only the remainder is kept, so 2025 becomes 225 and the next spin starts from
                // the wheel's resting angle without a jump.
                currentAngle = toAngle % 360;
                // 500 ms per full turn. targetAngle / 360 is 1 only for index 0 (360) and 0
                // otherwise, so 5 loops take 2500 ms, or 3000 ms for index 0.
                rotateAnimation.setDuration(500L * (loopCount + targetAngle / 360));
                // Keeps the end rotation after the animation finishes, so the winning prize stays
                // at the top.
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
                rotateAnimation.setAnimationListener(animationListener);
                wheelView.startAnimation(rotateAnimation);
            }
        });
        return v;
    }

    private void bindViews(View view) {
        lightView = (ImageView) view.findViewById(R.id.light);
        pointerView = (ImageView) view.findViewById(R.id.point);
        wheelView = (FrameLayout) view.findViewById(R.id.main_wheel);
        rollerView = (FrameLayout) view.findViewById(R.id.fgt_lucky_roller);
        prizes = LuckyRollerManager.getInstance().getPrizes();
        // Degrees per prize; with 8 prizes each slice is 45, prize i is centered at i*45 and its
        // divider at i*45 + 22.5. The list must not be empty, since the tap handler divides by its
        // size.
        float unit = 360.0f / prizes.size();
        for (int i = 0; i < prizes.size(); i++) {
            Prize prize = prizes.get(i);
            float angle = i * unit;
            addPrize(prize, angle);
            float dividerAngle = i * unit + unit / 2;
            addDivider(dividerAngle);
        }
    }

    private void addPrize(Prize prize, float angle) {
        Drawable icon = prize.getIcon(getContext());
        String label = prize.getName(getContext());
        // Each view is centered in the wheel and then moved by (r*sin a, -r*cos a) dp times
        // density, so angle 0 is straight up and angles grow clockwise, the same direction
        // setRotation turns the view.
        double rad = Math.toRadians(angle);
        if (icon != null) {
            ImageView im = new ImageView(getContext());
            im.setImageDrawable(icon);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            im.setRotation(angle);

            final float ICON_SIZE = 36;
            // Icons sit 105 dp from the center, labels 87 dp and dividers 94 dp, so each slice
            // shows its icon outside its label.
            final float WHEEL_RADIUS = 69 + ICON_SIZE;

            // At angle 0, sin is 0 and cos is 1, so the else branch gives the same offset the
            // formula would.
            if (angle > 0) {
                im.setTranslationX((float) (WHEEL_RADIUS * Math.sin(rad)) * density);
                im.setTranslationY(-(float) (WHEEL_RADIUS * Math.cos(rad)) * density);
            } else {
                im.setTranslationY(-WHEEL_RADIUS * density);
            }
            wheelView.addView(im, params);
        }

        TextView text = new TextView(this.getContext());
        text.setText(label);

        // Labels get a fixed 70 dp width and wrap to at most two centered lines.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (70 * density), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        text.setGravity(Gravity.CENTER);
        text.setMaxLines(2);
        wheelView.addView(text, params);

        text.setRotation(angle);
        text.setTextSize(11);
        text.setTextColor(Color.WHITE);

        final float TEXT_HEIGHT = 18;
        final float RADIUS = 69 + TEXT_HEIGHT;

        if (angle > 0) {
            text.setTranslationX((float) (RADIUS * Math.sin(rad)) * density);
            text.setTranslationY(-(float) (RADIUS * Math.cos(rad)) * density);
        } else {
            text.setTranslationY(-RADIUS * density);
        }
    }

    private void addDivider(float angle) {
        ImageView divider = new ImageView(getContext());
        divider.setImageResource(R.drawable.wheel_divider);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        divider.setRotation(angle);
        wheelView.addView(divider, params);
        double rad = Math.toRadians(angle);
        // Divider distance from the center, in dp before scaling by density.
        double DIVIDER_RADIUS = 94;
        if (angle > 0) {
            divider.setTranslationX((float) (DIVIDER_RADIUS * Math.sin(rad)) * density);
            divider.setTranslationY(-(float) (DIVIDER_RADIUS * Math.cos(rad)) * density);
        } else {
            divider.setTranslationY((float) (-DIVIDER_RADIUS * density));
        }
    }

    private void startLightBlink() {
        // The task runs once right away and then every 500 ms, until onDestroyView cancels it.
        blinkTimer = new Timer();
        blinkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LuckyRollerFragment.this.blinkHandler.sendEmptyMessage(0);
            }
        }, 0, 500);
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks once the layout is gone; onCreateView starts a new timer if the view is
        // built again.
        blinkTimer.cancel();
        super.onDestroyView();
    }

    private void onPrizeReady(Prize prize) {
        // Chooses the dialog by prize class; a prize of none of these four types shows nothing.
        if (prize instanceof MoreAppPrize) {
            showMoreAppPrize((MoreAppPrize) prize);
        } else if (prize instanceof NativeAdPrize) {
            showNativeAdPrize((NativeAdPrize) prize);
        } else if (prize instanceof NoAdPrize) {
            // The duration is added to currentTimeMillis, so it is taken as milliseconds; a
            // duration of 86,400,000 gives an expiry one day away.
            long expiry = System.currentTimeMillis() + ((NoAdPrize) prize).getDuration();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("KEY_NO_AD_EXPIRE", expiry);
            // apply saves in the background, so the dialog opens without waiting for the write.
            editor.apply();
            showNoAdPrize(getContext(), (NoAdPrize) prize);
        } else if (prize instanceof CouponPrize) {
            showCouponPrize((CouponPrize) prize);
        }
    }

    private void showCouponPrize(CouponPrize prize) {
        CouponDialogFragment.show(getFragmentManager(), prize);
    }

    private void showNoAdPrize(Context ctx, NoAdPrize prize) {
        NoAdDialogFragment.show(ctx, getFragmentManager(), prize);
    }

    private void showNativeAdPrize(NativeAdPrize prize) {
        NativeAdDialogFragment.show(getFragmentManager(), prize);
    }

    private void showMoreAppPrize(MoreAppPrize prize) {
        MoreAppDialogFragment.show(getContext(), getFragmentManager(), prize);
    }
}
