/*
 * Renders each AuthorWorksTag as a text row, reusing recycled views, and marks the row selected
 * from isSelect so the item layout can style it.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorWorksTag;

import java.util.List;

/**
 * 创建作品时的分类列表与选择标签对话框中的标签列表，选中的项高亮
 */
public class CreateWorksCategoryAdapter extends BaseListAdapter<AuthorWorksTag> {

    public CreateWorksCategoryAdapter(Context context, List<AuthorWorksTag> categories) {
        super(context, categories);
    }

    @Override
    public View getItemView(AuthorWorksTag item, int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. Reused rows get both their text and their selected
        // state reset, so no highlight from an earlier item carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_create_works_tag, parent, false);
        }
        TextView tv_Tag = convertView.findViewById(R.id.tv_Tag);
        tv_Tag.setText(item.getText());
        tv_Tag.setSelected(item.isSelect());
        return convertView;
    }
}
