/*
 * Inserts an emoji picked from a grid into a text field. The clicked item's name is turned by
 * CommentHelper into an index and then into a text tag, and the drawable with the same name is
 * looked up. The tag is then inserted at the cursor carrying a CenteredImageSpan, so the field
 * shows the image while its text holds the tag.
 */
package com.ralnelin.reader.listener;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.widget.CenteredImageSpan;

public class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    private Context context;
    private EditText sendContent;

    public EmojiItemClickListener(Context context, EditText editText) {
        this.context = context;
        sendContent = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks from parents other than a GridView are ignored; grid items must be String names.
        if (parent instanceof GridView) {
            ListAdapter rootAdapter = ((GridView) parent).getAdapter();

            String faceName = (String) rootAdapter.getItem(position);
            int index = CommentHelper.parseFaceFlag(faceName);
            // An index of -1 means the name is not a recognised face, so nothing is inserted.
            if (index==-1) {
                return;
            }
            String faceTag =CommentHelper.parseFaceTag(index);
            int resId = ReaderUtils.getResourceId(context, R.drawable.class, faceName);
            // An id of 0 means no drawable has that name, so the tag is not inserted either.
            if (resId != 0) {
                // 1.取得选项的表情
                CenteredImageSpan emojiSpan = new CenteredImageSpan(context,resId);
                SpannableStringBuilder emojiSb = new SpannableStringBuilder(
                        faceTag);
                // The span covers the whole tag; exclusive at both ends, so text typed beside it
                // is not drawn as part of the image.
                emojiSb.setSpan(emojiSpan, 0, faceTag.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 2.插入表情到输入框
                Editable editable = sendContent.getText();
                int selectionLocation = sendContent.getSelectionStart();
                // Inserts at the selection start; with a range selected, the emoji goes before it
                // and nothing is replaced.
                editable.insert(selectionLocation, emojiSb);
            }
        }
    }


}
