/*
 * Lists MusicInfo entries for picking a sound, with a title, a line of duration and formatted file
 * size, a type icon and a check mark. Rows are recycled through a view holder kept in the row tag.
 * The selection is kept outside the adapter: the id saved under "MusicSelect_id" marks the checked
 * row, and while MusicSelectActivity's static isMusicPlaying flag is set, that same row's type
 * icon becomes an animated drawable that is started. Each bind reads the preference again, so
 * refreshing the list shows a new pick.
 */
package com.lordavia.fakecall.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.MusicSelectActivity;
import com.lordavia.fakecall.javabean.MusicInfo;
import com.lordavia.fakecall.util.FileSizeFormatter;
import com.lordavia.fakecall.util.PrefsUtils;

import java.util.List;

public class MusicSelectAdapter extends BaseAdapter {
    private Context context;
    private List<MusicInfo> items;
    public MusicSelectAdapter(Context context, List<MusicInfo> items) {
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
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.music_item_select,null);
            holder.durationView= (TextView) view.findViewById(R.id.tv_music_duration);
            holder.titleView= (TextView) view.findViewById(R.id.tv_music_title);
            holder.typeView= (ImageView) view.findViewById(R.id.img_music_type);
            holder.checkView= (ImageView) view.findViewById(R.id.img_music_check);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        holder.titleView.setText(items.get(i).getDisplayName());
        // Time and size share one line, separated by five spaces; the byte count is turned into
        // text by FileSizeFormatter.
        holder.durationView.setText(items.get(i).getTime()+"     "+ FileSizeFormatter.formatSize(items.get(i).getSize()));
        // Any nonzero isRingtone value gives the recorder icon and zero gives the music icon;
        // setting it on every bind stops a recycled row from keeping another row's icon.
        if (items.get(i).getIsRingtone()!=0)
            holder.typeView.setImageResource(R.drawable.recoder_music);
        else
            holder.typeView.setImageResource(R.drawable.music_music);
        // The default -1 matches no row when nothing is saved. Only the selected row gets the
        // playing icon, and the cast needs flash_music_player to resolve to an Animatable
        // drawable.
        if (MusicSelectActivity.isMusicPlaying && items.get(i).getId()== PrefsUtils.getInt("MusicSelect_id",-1)){
            holder.typeView.setImageResource(R.drawable.flash_music_player);
            ((Animatable)holder.typeView.getDrawable()).start();
        }
        // The check image is set in both branches because a recycled row keeps whatever image it
        // showed before.
        if (items.get(i).getId()==PrefsUtils.getInt("MusicSelect_id",-1))
            holder.checkView.setImageResource(R.drawable.music_press);
        else
            holder.checkView.setImageResource(R.drawable.music_normal);
        return view;
    }
    class ViewHolder{
        TextView titleView,durationView;
        ImageView typeView,checkView;
    }
}
