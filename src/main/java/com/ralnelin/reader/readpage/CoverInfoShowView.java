/*
 * Keeps one inflated cover view (image, name, author) that is laid over the reading page and
 * removed by a tap. The view starts hidden. attachPage and attachScrollPage move it into a given
 * parent at a top margin. show fills it from a BookInfo and makes it visible, first attaching it
 * to the root if it has no parent. A tap hides it and then tells the CoverInfoListener, if one is
 * set.
 */
package com.ralnelin.reader.readpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;

/**
 * 第一章首页上盖的封面信息（封面、书名、作者），点一下收起
 */
public class CoverInfoShowView {

    public interface CoverInfoListener {
        void onCoverHidden();
    }

    private Context context;
    private ViewGroup root;
    private View coverView;
    private CoverInfoListener coverInfoListener;

    public CoverInfoShowView(Context context, View root) {
        this.context = context;
        this.root = (ViewGroup) root;
        // Inflated without a parent, so no layout params apply until attachPage adds it.
        coverView = LayoutInflater.from(context).inflate(R.layout.view_cover_info, null);
        coverView.setVisibility(View.GONE);
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (coverInfoListener != null) {
                    coverInfoListener.onCoverHidden();
                }
            }
        });
    }

    public void setCoverInfoListener(CoverInfoListener listener) {
        this.coverInfoListener = listener;
    }

    /**
     * 盖在 parent 里，顶端在 top 处，与页面同宽
     */
    public void attachPage(ViewGroup parent, int top) {
        // A view can have only one parent, so it is detached first; calling this again just moves
        // the cover.
        if (coverView.getParent() != null) {
            ((ViewGroup) coverView.getParent()).removeView(coverView);
        }
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The cover fills the parent and only its top is shifted. Example: top 120 puts it 120 px
        // below the parent's top edge.
        params.topMargin = top;
        parent.addView(coverView, params);
    }

    /**
     * 滚动模式下 top 已减去页面滚过的距离
     */
    public void attachScrollPage(ViewGroup parent, int top) {
        attachPage(parent, top);
    }

    public void show(BookInfo bookInfo) {
        if (coverView.getParent() == null) {
            // The root is used only when the cover has not been placed anywhere; a cover already
            // attached elsewhere stays there.
            attachPage(root, 0);
        }
        ((TextView) coverView.findViewById(R.id.cover_tv_book_name)).setText(bookInfo.bookName);
        ((TextView) coverView.findViewById(R.id.cover_tv_author)).setText(bookInfo.author);
        // Glide loads the image asynchronously, so name and author show before the cover picture.
        Glide.with(context).load(bookInfo.webface).into((ImageView) coverView.findViewById(R.id.cover_iv_face));
        coverView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        coverView.setVisibility(View.GONE);
    }

    /**
     * Visibility is the only state kept; a cover that is attached but hidden reports false.
     */
    public boolean isShowing() {
        return coverView.getVisibility() == View.VISIBLE;
    }
}
