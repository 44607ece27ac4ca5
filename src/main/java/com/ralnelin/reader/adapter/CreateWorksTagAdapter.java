/*
 * Renders each chosen tag as text, reusing recycled rows, and shows the add-tag prompt in place of
 * any tag whose text is null or empty.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorWorksTag;

import java.util.List;

/**
 * 创建作品时已选的标签，空标签显示为添加标签的入口
 */
public class CreateWorksTagAdapter extends BaseListAdapter<AuthorWorksTag> {

    public CreateWorksTagAdapter(Context context, List<AuthorWorksTag> tags) {
        super(context, tags);
    }

    @Override
    public View getItemView(AuthorWorksTag item, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_create_works_tag, parent, false);
        }
        TextView tv_Tag = convertView.findViewById(R.id.tv_Tag);
        // TextUtils.isEmpty treats null and an empty string alike, so both show write_WorksTagAdd.
        // Text is set on both branches, so a recycled row never keeps the previous tag's text.
        if (TextUtils.isEmpty(item.getText())) {
            tv_Tag.setText(R.string.write_WorksTagAdd);
        } else {
            tv_Tag.setText(item.getText());
        }
        return convertView;
    }
}
