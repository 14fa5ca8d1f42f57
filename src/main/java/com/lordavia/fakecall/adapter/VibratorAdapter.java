/*
 * Lists vibration pattern names as rows with a fixed vibrator icon and a check mark. The checked
 * row is the one whose position equals the int saved under "VirSelect_id", so the choice is stored
 * as a list index and depends on the list keeping its order. Rows are recycled through a holder
 * kept in the view tag.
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
import com.lordavia.fakecall.util.PrefsUtils;

import java.util.List;

public class VibratorAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    public VibratorAdapter(Context context, List<String> items) {
        this.context = context;
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.vibrator_item_select,null);
            // The vibrator row layout uses the same view ids as the music rows.
            holder.titleView= (TextView) view.findViewById(R.id.tv_music_title);
            holder.typeView= (ImageView) view.findViewById(R.id.img_music_type);
            holder.checkView= (ImageView) view.findViewById(R.id.img_music_check);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        holder.titleView.setText(items.get(position));
        // The default -1 matches no position, so with nothing saved every row shows the unchecked
        // image; a saved 2, for example, checks the third row.
        if(PrefsUtils.getInt("VirSelect_id",-1)==position)
            holder.checkView.setImageResource(R.drawable.music_press);
        else
            holder.checkView.setImageResource(R.drawable.music_normal);
        // The icon is the same for every row but is set again on each bind.
        holder.typeView.setImageResource(R.drawable.vibrator_list);
        return view;
    }
    class ViewHolder{
        TextView titleView;
        ImageView typeView,checkView;
    }
}
