/*
 * Binds ranked books, one per row, with a cover, name, author and introduction, plus an optional
 * count whose kind is fixed at construction: none, page views or unique visitors. The cover size
 * is read once from dimension resources and written into each cover's layout params before Glide
 * loads the image. Taps on the row root go to the base adapter's child-click handling.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class BookCategoryRankAdapter extends BaseQuickAdapter<BookInfo> {

    private Context context;

    @RankCountType
    private int countType;//数据比对的类型
    /**
     * Pixel sizes read once in the constructor, so each bind only assigns them.
     */
    private final int coverWidth, coverHeight;

    public static final int COUNT_NONE = 0;//不比较数据
    public static final int COUNT_PAGE_VIEW = 1;//通过点击量比较
    public static final int COUNT_UNIQUE_VISITOR = 2;//通过浏览量比较


    /**
     * Lint can use this annotation to check that a count type is one of the three constants. At
     * runtime any int is accepted, and a value outside them leaves the count view's visibility and
     * text as a recycled row had them.
     */
    @IntDef({COUNT_NONE,COUNT_PAGE_VIEW, COUNT_UNIQUE_VISITOR})
    public @interface RankCountType {
    }

    public BookCategoryRankAdapter(Context context, List<BookInfo> data,  @RankCountType int countType) {
        super(R.layout.item_index_rank_list, data);
        this.context = context;
        this.countType = countType;
        this.coverWidth =   context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceW);
        this.coverHeight =   context.getResources().getDimensionPixelSize(R.dimen.rankListWebFaceH);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookInfo item) {

        ImageView book_image = holder.getView(R.id.iv_BookImage);
        TextView count = holder.getView(R.id.tv_Count);

        // The params object is changed in place before the image is loaded, so the cover has the
        // ranking size whatever the layout declares.
        book_image.getLayoutParams().width = coverWidth;
        book_image.getLayoutParams().height =coverHeight;
        Glide.with(context).load(item.webface).placeholder(R.drawable.book_default).into(book_image);
        holder.setText(R.id.tv_BookName, item.bookName);
        holder.setText(R.id.tv_BookAuthor, item.author);
        holder.setText(R.id.tv_BookIntroduce, item.detail);
        switch (countType) {
            case COUNT_NONE:
                ViewUtils.gone(count);
                break;
            case COUNT_PAGE_VIEW:
                ViewUtils.visible(count);
                // Concatenating with an empty string produces text, so setText does not treat the
                // number as a resource id.
                count.setText("" + item.pageView);
                break;
            case COUNT_UNIQUE_VISITOR:
                ViewUtils.visible(count);
                count.setText("" + item.uniqueVisitor);
                break;
        }
        holder.setOnClickListener(R.id.rlRoot,new OnItemChildClickListener());
    }
}
