/*
 * Binds the user's collected books: name, introduction, a reading-progress line, a cover shown
 * through the project ImageLoader, a check icon that appears only in edit mode, and a status
 * badge. The check icon follows each book's isDelete flag. The badge shows "recommend" for
 * recommended books and otherwise "update" for books that are newly updated and whose id is not in
 * the application's readBookIds. setEditMode only changes the flag that later binds read.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class BookCollectionAdapter extends BaseQuickAdapter<BookInfo> {


    private Context context;
    private List<BookInfo> books;
    /**
     * Read on each bind; changing it through setEditMode refreshes no rows by itself.
     */
    private boolean editMode;
    private ImageLoader imageLoader;

    public BookCollectionAdapter(Context context, List<BookInfo> books) {
        super(R.layout.item_book_collection_list, books);
        this.context = context;
        this.books = books;
        initImageLoader();
    }

    private void initImageLoader() {
        // The default cover is used both while the image loads and when it fails.
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);

    }

    @Override
    protected void convert(BaseViewHolder holder, BookInfo bookInfo) {
        holder.setText(R.id.tv_BookName, bookInfo.bookName);
        holder.setText(R.id.tv_BookIntroduce, bookInfo.detail);
        // A null id and "0" both mean no reading record and show fixed text; any other id is
        // passed as the format argument of the read_history string.
        if (bookInfo.historyMenuId != null && !bookInfo.historyMenuId.equals("0")) {
            holder.setText(R.id.tv_BookMenu, context.getString(R.string.read_history, bookInfo.historyMenuId));
        } else {
            holder.setText(R.id.tv_BookMenu, "阅读进度:暂无阅读记录");
        }
        ImageView book_image = holder.getView(R.id.iv_BookImage);
        ImageView book_select_iv = holder.getView(R.id.book_select_iv);
        TextView tvBookCollectionState = holder.getView(R.id.tv_BookCollectionState);

        imageLoader.display(book_image, bookInfo.webface);
        if (editMode) {
            ViewUtils.visible(book_select_iv);
        } else {
            ViewUtils.gone(book_select_iv);
        }
        // The icon is chosen even while hidden, so it is already correct when edit mode shows it.
        if (bookInfo.isDelete) {
            book_select_iv.setImageResource(R.drawable.icon_book_selected);
        } else {
            book_select_iv.setImageResource(R.drawable.icon_book_unselected);
        }
        // Recommendation takes priority: a recommended book that is also updated and unread shows
        // only the recommend badge. The final branch hides the badge so a recycled row does not
        // keep an old one.
        if (bookInfo.recommendType == 1) {//推荐
            tvBookCollectionState.setVisibility(View.VISIBLE);
            tvBookCollectionState.setText(context.getString(R.string.book_collection_recommend));
            tvBookCollectionState.setTextColor(context.getResources().getColor(R.color.common_warn));
            tvBookCollectionState.setBackgroundResource(R.drawable.shape_book_collection_state_recommend);
        } else if (bookInfo.isNewUpdate == 1 && !isReadBook(bookInfo)) {//未读最新书籍
            tvBookCollectionState.setVisibility(View.VISIBLE);
            tvBookCollectionState.setText(context.getString(R.string.book_collection_update));
            tvBookCollectionState.setTextColor(context.getResources().getColor(R.color._FF9500));//FF9500
            tvBookCollectionState.setBackgroundResource(R.drawable.shape_book_collection_state_update);
        } else {
            tvBookCollectionState.setVisibility(View.GONE);
        }
    }

    private boolean isReadBook(BookInfo bookInfo) {

        boolean isRead = false;

        // Scans every read id without stopping early; the result is true when any id matches the
        // book's id.
        for (Integer integer : ReaderApplication.getInstance().readBookIds) {
            if (bookInfo.bookId == integer) {
                isRead = true;
            }
        }
        return isRead;
    }

    /**
     * 设置是否是编辑书籍模式
     *
     * @param isEditMode
     */
    public void setEditMode(boolean isEditMode) {
        // Only stores the flag; rows show the new mode the next time they are bound.
        this.editMode = isEditMode;
    }


}
