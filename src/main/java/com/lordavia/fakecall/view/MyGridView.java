/*
 * Adds nothing to GridView: the constructor that takes an AttributeSet only passes it on, and that
 * constructor is the one layout inflation calls.
 */
package com.lordavia.fakecall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of the call-style screen.
 */
public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
