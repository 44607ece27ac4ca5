/*
 * Shows book categories in a grid that mixes section headers (view type 1) and category cells
 * (view type 2). Headers show an icon chosen by the item's sort value. Cells load a cover through
 * Glide with a default placeholder, show the name and count, and pass taps to the base adapter's
 * child-click handling. When the adapter is attached to a RecyclerView with a GridLayoutManager,
 * headers take the full row width and each cell takes 3 spans.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookCategory;

import java.util.List;

public class BookCategoryAdapter extends BaseMultiItemQuickAdapter<BookCategory> {

    private Context context;

    public BookCategoryAdapter(Context context, List<BookCategory> data) {
        super(data);
        this.context = context;
        // View type 1 uses the title layout and view type 2 uses the cell layout; convert and the
        // span lookup both switch on these two numbers.
        addItemType(1, R.layout.category_title);
        addItemType(2, R.layout.category_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookCategory item) {
        switch (holder.getItemViewType()) {
            case 1:
                ImageView ivTitle = holder.getView(R.id.ivTitle);
                // Sort values 1 to 4 choose an icon; any other value leaves the image a recycled
                // row already had.
                switch (item.getSort()) {
                    case 1:
                        ivTitle.setImageResource(R.drawable.icon_boy_love);
                        break;
                    case 2:
                        ivTitle.setImageResource(R.drawable.icon_gril_love);
                        break;
                    case 3:
                        ivTitle.setImageResource(R.drawable.icon_two_dimensional);
                        break;
                    case 4:
                        ivTitle.setImageResource(R.drawable.icon_publish_tradition);
                        break;
                }

                break;
            case 2:

                ImageView book_image = holder.getView(R.id.iv_BookImage);
                TextView book_name = holder.getView(R.id.tv_CategoryName);
                TextView book_count = holder.getView(R.id.tv_CategoryCount);
                Glide.with(context).load(item.getWebface()).placeholder(R.drawable.book_default).into(book_image);
                book_name.setText(item.getName());
                // Converting to a String matters for a numeric count, because
                // TextView.setText(int) treats its argument as a string resource id.
                book_count.setText(String.valueOf(item.getCount()));

                // The tap on the cell goes to the base adapter's item-child click handling.
                holder.setOnClickListener(R.id.ll_Category, new OnItemChildClickListener());
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Any other layout manager keeps its default span sizes.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with a span count of 6, a header fills all 6 spans and two
                    // cells fit in each row; with a span count of 3, each cell fills a row.
                    switch (getItemViewType(position)) {
                        case 1:
                            return manager.getSpanCount();
                        case 2:
                            return 3;
                        default:
                            return manager.getSpanCount();
                    }
                }
            });
        }
    }
}
