/*
 * Supplies count rows that all inflate the same layoutId, with no data to bind. Each item is its
 * own position.
 */
package com.ralnelin.reader.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class LayoutAdapter extends BaseAdapter {
    private Context context;
    private int count;
    private int layoutId;
    public LayoutAdapter(Context context,int count,int layoutId) {
        this.context = context;
        this.count=count;
        this.layoutId=layoutId;
    }
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so no row state
        // carries over between positions.
        convertView = LayoutInflater.from(context).inflate(
                layoutId, parent, false);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
