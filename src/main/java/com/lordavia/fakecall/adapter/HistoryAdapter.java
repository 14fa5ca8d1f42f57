/*
 * Feeds a list view with one row per FakerInfo, showing its admin name and its time in two text
 * views. Rows are inflated from his_item once and then recycled: the view holder stored in the
 * row's tag keeps both text views, so a reused row only needs its text rebound.
 */
package com.lordavia.fakecall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordavia.PrankCalling.pro.R;
import com.lordavia.fakecall.javabean.FakerInfo;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<FakerInfo> items;

    public HistoryAdapter(Context context,List<FakerInfo> items) {
        this.context = context;
        this.items= items;
    }
    @Override
    public int getCount() {
        // The count follows the list object passed to the constructor, which is kept as is, so
        // later changes to that list appear after the adapter is notified.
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
        HistoryAdapter.ViewHolder holder;
        if (view==null){
            holder=new HistoryAdapter.ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.his_item,null);
            holder.adminView= (TextView) view.findViewById(R.id.tv_his_admin);
            holder.timeView= (TextView) view.findViewById(R.id.tv_his_item);
            view.setTag(holder);
        }else {
            // A recycled row always carries the holder set when it was first inflated, so the tag
            // cast holds.
            holder= (ViewHolder) view.getTag();
        }
        // Position i indexes the list directly, so it must be below getCount.
        holder.adminView.setText(items.get(i).getAdminName());
        holder.timeView.setText(items.get(i).getTime());
        return view;
    }

    class ViewHolder{
        TextView adminView,timeView;
    }
}
