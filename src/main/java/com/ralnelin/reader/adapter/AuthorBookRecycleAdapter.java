/*
 * Shows an author's books as rows of cover image and title. Covers load through ImageLoader, with
 * book_default as both the loading and the error image. A tap on a row is reported to the
 * BookClickListener given at construction, with the holder's current adapter position.
 * createGuessText formats a random percentage into a string and colours each run of digits
 * followed by a percent sign.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.util.ReaderUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthorBookRecycleAdapter extends BaseQuickAdapter<BookInfo> {
    private Context context;
    private BookClickListener clickListener;

    private ImageLoader imageLoader;

    public AuthorBookRecycleAdapter(Context context, List<BookInfo> data, BookClickListener clickListener) {
        super(R.layout.item_author_book, data);
        this.context = context;
        this.clickListener = clickListener;
        // The loading and error images are set once here, before any convert call displays a
        // cover.
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
    }

    @Override
    protected void convert(final BaseViewHolder holder, BookInfo item) {
        ImageView iv_book = holder.getView(R.id.iv_BookImage);
        imageLoader.display(iv_book, item.webface);
        holder.setText(R.id.tv_BookName, item.bookName);
        holder.getView(R.id.ll_author_book).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, so it follows
                // later inserts and removals; RecyclerView reports NO_POSITION (-1) for a row that
                // is being removed.
                clickListener.onBookClick(holder.getAdapterPosition());
            }
        });
    }

    public interface  BookClickListener{
        void onBookClick(int position);
    }


    private SpannableStringBuilder createGuessText() {
        // The percentage comes from ReaderUtils.randomInt with the bounds 100 and 80 and is
        // formatted into the bookD_Guess string.
        int percent = ReaderUtils.randomInt(100, 80);
        String text = context.getString(R.string.bookD_Guess, percent);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color._FF6826));

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // For a formatted text containing "90%", the matcher finds those three characters and the
        // colour span is set over exactly that range.
        Pattern pattern = Pattern.compile("\\d+%");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            builder.setSpan(colorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
