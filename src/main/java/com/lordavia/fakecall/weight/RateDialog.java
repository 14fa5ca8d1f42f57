/*
 * Builds the rate prompt in code, without a layout file. init() makes a vertical column of a title
 * and two buttons, and setTitle and the two button setters fill those views by resource id. Both
 * setters go through bindButton, so the two buttons behave alike.
 */
package com.lordavia.fakecall.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The rate prompt: a title and two buttons. A tap on a button runs its listener, if any, and then
 * closes the dialog. init() must run before the setters.
 */
public class RateDialog extends Dialog {
    private TextView titleView;
    private Button positiveButton;
    private Button negativeButton;

    public RateDialog(Context context) {
        super(context);
    }

    /**
     * Android throws if a window feature is requested after content has been added, so the feature
     * request comes before setContentView.
     */
    public void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels, so at density 2.0 each side gets 32 px. The cast drops any
        // fraction: 1.5 × 16 gives exactly 24, but 1.33 × 16 = 21.28 becomes 21.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(getContext());
        titleView.setTextSize(18);
        layout.addView(titleView);
        positiveButton = new Button(getContext());
        layout.addView(positiveButton);
        negativeButton = new Button(getContext());
        layout.addView(negativeButton);
        setContentView(layout);
    }

    /**
     * Takes over Dialog's own title, since the window has no title bar; the text goes to the view
     * made in init(), which is null until init() runs.
     */
    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        bindButton(positiveButton, textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        bindButton(negativeButton, textId, listener);
    }

    /**
     * A null listener is allowed, and a tap then only closes the dialog; otherwise the listener
     * runs first, while the dialog is still showing.
     */
    private void bindButton(Button button, int textId, final View.OnClickListener listener) {
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
    }
}
