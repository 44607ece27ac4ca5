/*
 * Binds classify entries, each showing a type name and three cover images loaded through Glide
 * with a default placeholder. A tap on the entry calls the ViewSelectedListener given at
 * construction with the clicked view and the row's adapter position at the time of the tap. The
 * adapter is built on the project's own BaseRecyclerViewAdapter and view holder, not the
 * quick-adapter library used elsewhere.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookClassify;
import com.ralnelin.reader.listener.ViewSelectedListener;
import com.ralnelin.reader.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.ralnelin.reader.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

public class BookClassifyAdapter extends BaseRecyclerViewAdapter<BookClassify> {

    private Context context2;
    private ViewSelectedListener classifyClickListener;

    public BookClassifyAdapter(Context context, List<BookClassify> data, ViewSelectedListener classifyClickListener) {
        super(context, R.layout.classify_item, data);
        this.context2 = context;
        this.classifyClickListener = classifyClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, BookClassify item) {
        holder.setText(R.id.tv_classify, item.getTypeName());
        ImageView firstBook = (ImageView) holder.getView(R.id.iv_form_first);
        ImageView secondBook = (ImageView) holder.getView(R.id.iv_form_second);
        ImageView thirdBook = (ImageView) holder.getView(R.id.iv_form_third);
        // When the list is present, its first three entries are read and cast to String, so it
        // needs at least three string entries; a null list leaves the images a recycled row
        // already showed.
        if (item.getWebfaceList() != null) {
            Glide.with(context2).load((String) item.getWebfaceList().get(0)).placeholder(R.drawable.book_default).into(firstBook);
            Glide.with(context2).load((String) item.getWebfaceList().get(1)).placeholder(R.drawable.book_default).into(secondBook);
            Glide.with(context2).load((String) item.getWebfaceList().get(2)).placeholder(R.drawable.book_default).into(thirdBook);
        }
        holder.getView(R.id.ll_classify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it follows
                // inserts and removals above the row; it is RecyclerView.NO_POSITION (-1) if the
                // holder no longer matches an item.
                classifyClickListener.onViewSelected(v, holder.getAdapterPosition());
            }
        });
    }
}
