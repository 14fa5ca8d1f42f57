// Stand-in for the MaterialDesign library's Card view, which no registry serves: a plain container of its children.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class Card extends RelativeLayout {
    public Card(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
