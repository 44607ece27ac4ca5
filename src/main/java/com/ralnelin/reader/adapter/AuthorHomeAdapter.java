/*
 * Feeds the author home list, which mixes type-1 book rows with a type-2 create-work button. Book
 * rows show cover, name, chapter and word counts, serial status and a marker for new chapters, and
 * they can expand a manager panel. Expansion is tracked by the last toggled position plus a map
 * from position to expanded flag. toggleExpand flips the flag, and convert shows the panel only
 * for that position, recording every other bound row as collapsed. Clicks on the listed child
 * views go through the base adapter's item-child handling.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorHome;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des: 作者中心 首页的我的作品的列表（类型1为我的作品，类型2为立即创建按钮）
 */
public class AuthorHomeAdapter extends BaseMultiItemQuickAdapter<AuthorHome> {

    private final Context context;
    private final ImageLoader imageLoader;

    // 维护正常的列表展开合并 状态，底部按钮没有
    private int selectedPosition = -1;
    /**
     * Keyed by adapter position; toggleExpand treats a missing key as collapsed.
     */
    private Map<Integer, Boolean> expandStates = new HashMap<>();

    public AuthorHomeAdapter(Context context, List<AuthorHome> data) {
        super(data);
        // These numbers must match the type each AuthorHome item reports: 1 binds the works row, 2
        // the create button.
        addItemType(1, R.layout.item_author_home_works);
        addItemType(2, R.layout.item_author_home_create_works);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setErrorImage(R.drawable.book_default);
        imageLoader.setLoadingImage(R.drawable.book_default);
    }

    /**
     * Only updates state and does not notify, so the caller must refresh the rows for convert to
     * apply it. For example, a first call with 3 stores true, and a second call with 3 stores
     * false.
     */
    public void toggleExpand(int position) {
        selectedPosition = position;
        if (expandStates.size() > 0 && expandStates.containsKey(position)) {
            if (expandStates.get(position)) {
                expandStates.put(position, false);
            } else {

                expandStates.put(position, true);
            }
        } else {

            expandStates.put(position, true);
        }

    }

    @Override
    protected void convert(final BaseViewHolder holder, AuthorHome item) {
        switch (holder.getItemViewType()) {
            case 1:
                TextView tv_MenuCount = holder.getView(R.id.tv_MenuCount);
                holder.setText(R.id.tv_Name, item.bookName)
                        .setText(R.id.tv_MenuCount, context.getString(R.string.write_MenuCountFormat, item.menuCount))
                        .setText(R.id.tv_WordCount, context.getString(R.string.write_WordCountFormat, formatCount(Integer.parseInt(item.wordCount))));
                ImageView ivStatusHide = holder.getView(R.id.iv_status_hide);
                ImageView iv_Webface = holder.getView(R.id.iv_Webface);
                imageLoader.display(iv_Webface, item.webface);

                // The && short-circuits, so the map is read only for the last toggled position,
                // whose flag toggleExpand has stored.
                if(selectedPosition==holder.getAdapterPosition()&& expandStates.get(selectedPosition)){
                    holder.getView(R.id.rl_manager).setVisibility(View.VISIBLE);
                    ivStatusHide.setVisibility(View.GONE);
                }else {
                    // Any other row is stored as collapsed, so a later toggleExpand on it opens it
                    // on the first call.
                    expandStates.put(holder.getAdapterPosition(), false);
                    holder.getView(R.id.rl_manager).setVisibility(View.GONE);
                    ivStatusHide.setVisibility(View.VISIBLE);
                }

                String status = null;
                // Only "1" and "2" pick a label; any other book_status leaves status null when it
                // is formatted into write_StatusFormat.
                switch (item.book_status) {
                    case "1":
                        status = context.getString(R.string.label_continue);
                        break;
                    case "2":
                        status = context.getString(R.string.label_end);
                        break;
                }
                holder.setText(R.id.tv_status, context.getString(R.string.write_StatusFormat, status));

                int check = -1;
                // menuCheck becomes 0 or 1, or -1 for any other value; -1 matches neither case
                // below, so no drawable is changed.
                switch (item.menuCheck) {
                    case "0":
                        check = 0;
                        break;
                    case "1":
                        check = 1;
                        break;
                }

                switch (check) {
                    case 0:
                        tv_MenuCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                    case 1:
                        Drawable newDrawable = context.getResources().getDrawable(R.drawable.author_new);
                        // setCompoundDrawables needs explicit bounds, and these values are pixels,
                        // not dp.
                        newDrawable.setBounds(0, 0, 16, 16);
                        tv_MenuCount.setCompoundDrawablePadding(2);
                        tv_MenuCount.setCompoundDrawables(null, null, newDrawable, null);
                        break;
                }

                holder.setOnClickListener(R.id.layout_book, new OnItemChildClickListener());
                holder.setOnClickListener(R.id.iv_Webface, new OnItemChildClickListener());
                holder.setOnClickListener(R.id.tv_Manager, new OnItemChildClickListener());
                holder.setOnClickListener(R.id.tv_Write, new OnItemChildClickListener());
                break;
            case 2:
                holder.setOnClickListener(R.id.layout_CreateWorks, new OnItemChildClickListener());
                break;
        }

    }

    /**
     * Counts above 10000 are shown in whole 万 using integer division, so 25300 gives "2万", while
     * exactly 10000 gives "10000字".
     */
    private String formatCount(int count) {
        if (count > 10000) {
            return count / 10000 + "万";
        } else {
            return count + "字";
        }
    }
}
