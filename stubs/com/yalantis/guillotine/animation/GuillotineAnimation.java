// Stand-in for the GuillotineMenu library's GuillotineAnimation, which no registry serves.
package com.yalantis.guillotine.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.yalantis.guillotine.interfaces.GuillotineListener;

/**
 * Turns the menu view down over the content about its top left corner when the opening view is
 * tapped, and back up out of sight when the closing view is tapped.
 */
public class GuillotineAnimation {
    private static final float CLOSED_ROTATION = -90f;
    private static final long DURATION = 625;

    private final View guillotineView;
    private final long startDelay;
    private final GuillotineListener listener;

    private GuillotineAnimation(GuillotineBuilder builder) {
        guillotineView = builder.guillotineView;
        startDelay = builder.startDelay;
        listener = builder.listener;
        // This stub pivots the menu view about its own top left corner, whereas GuillotineMenu
        // pivots it about the centre of the opening view, so there the menu swings round the
        // button that opens it.
        guillotineView.setPivotX(0);
        guillotineView.setPivotY(0);
        if (builder.closedOnStart) {
            guillotineView.setRotation(CLOSED_ROTATION);
            guillotineView.setVisibility(View.INVISIBLE);
        }
        builder.openingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        builder.closingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void open() {
        guillotineView.setVisibility(View.VISIBLE);
        // No interpolator is set, so ObjectAnimator's default easing applies here, whereas
        // GuillotineMenu opens the menu with its own bouncing interpolator.
        ObjectAnimator animator = ObjectAnimator.ofFloat(guillotineView, "rotation", CLOSED_ROTATION, 0f);
        animator.setStartDelay(startDelay);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onGuillotineOpened();
                }
            }
        });
        animator.start();
    }

    private void close() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(guillotineView, "rotation", 0f, CLOSED_ROTATION);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                guillotineView.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onGuillotineClosed();
                }
            }
        });
        animator.start();
    }

    public static class GuillotineBuilder {
        private final View guillotineView;
        private final View closingView;
        private final View openingView;
        private long startDelay;
        private boolean closedOnStart;
        private GuillotineListener listener;

        public GuillotineBuilder(View guillotineView, View closingView, View openingView) {
            this.guillotineView = guillotineView;
            this.closingView = closingView;
            this.openingView = openingView;
        }

        public GuillotineBuilder setStartDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        /**
         * The stand-in turns only the menu view; the action bar stays still.
         */
        public GuillotineBuilder setActionBarViewForAnimation(View actionBarView) {
            return this;
        }

        public GuillotineBuilder setClosedOnStart(boolean closedOnStart) {
            this.closedOnStart = closedOnStart;
            return this;
        }

        public GuillotineBuilder setGuillotineListener(GuillotineListener listener) {
            this.listener = listener;
            return this;
        }

        public GuillotineAnimation build() {
            return new GuillotineAnimation(this);
        }
    }
}
