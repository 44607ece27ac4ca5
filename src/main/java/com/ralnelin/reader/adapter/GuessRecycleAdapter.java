/*
 * Fills the "guess you like" rows on the book detail screen with cover, title and a percentage
 * line. The constructor sets book_default as the loading and error image on the ImageLoader
 * instance. buildGuessText formats R.string.bookD_Guess with a value from ReaderUtils.randomInt
 * and colours the percent figure.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

/**
 * 详情界面的猜你喜欢
 */
public class GuessRecycleAdapter extends BaseQuickAdapter<BookInfo> {
    private Context context;
    private ImageLoader imageLoader;

    public GuessRecycleAdapter(Context context, List<BookInfo> data) {
        super(R.layout.item_book_detail_guess, data);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        // These placeholders are set on the loader instance before any row is bound.
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookInfo item) {
        imageLoader.display((ImageView) helper.getView(R.id.iv_BookImage), item.webface);
        helper.setText(R.id.tv_BookName, item.bookName)
                .setText(R.id.tv_Guess, buildGuessText());
    }

    private SpannableStringBuilder buildGuessText() {
        String content = context.getString(R.string.bookD_Guess, ReaderUtils.randomInt(100, 80));
        ForegroundColorSpan percentSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color._FF6826));
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Each run of digits directly followed by % in the formatted string is found, and
        // percentSpan is applied over it.
        Matcher matcher = Pattern.compile("\\d+%").matcher(content);
        while (matcher.find()) {
            ssb.setSpan(percentSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
}
