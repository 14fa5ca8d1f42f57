/*
 * Shows a list of CodeLabel entries, each row holding an image and a label. A new version_item
 * view is inflated on every getView call and the view offered for reuse is not used.
 */
package com.lordavia.fakecall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.javabean.CodeLabel;

import java.util.List;

public class VersionAdapter extends BaseAdapter {
    private Context context;
    List<CodeLabel> items;

    public VersionAdapter(Context context, List<CodeLabel> items) {
        this.context = context;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(context).inflate(R.layout.version_item,null);
        ImageView imageView = (ImageView) v.findViewById(R.id.img_version_item);
        TextView labelView= (TextView) v.findViewById(R.id.tv_version_item);
        labelView.setText(items.get(i).getLabel());
        // The code value is passed as a drawable resource id, so each CodeLabel must carry a valid
        // resource id.
        imageView.setImageResource(items.get(i).getCode());
        return v;
    }
}
