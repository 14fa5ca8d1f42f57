/*
 * A ListView with no behaviour of its own; its single constructor takes the context and the XML
 * attributes so that layouts can inflate it.
 */
package com.lordavia.fakecall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the history, ringtone and vibration screens.
 */
public class Mylistview extends ListView {
    public Mylistview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
