/*
 * Leaves all round clipping and drawing to CircleImageView; the context-and-attributes constructor
 * exists only so that a layout can inflate it by this name.
 */
package com.lordavia.fakecall.weight;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The XiaoMi call screen's round caller photo.
 */
public class MyCircleImageView extends CircleImageView {
    public MyCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
