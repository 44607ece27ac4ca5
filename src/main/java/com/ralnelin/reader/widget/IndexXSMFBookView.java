/*
 * Shows BookInfo entries in a GridView and a countdown tip above it, and opens BookDetailActivity
 * with the tapped BookInfo. The constructor binds both views and attaches a LayoutAdapter to the
 * grid. The first setBooks call swaps in an XSMFBookAdapter over the shared books list; later
 * calls only notify it. showCountdown does not depend on setBooks and can be called at any time
 * after construction.
 */
package com.ralnelin.reader.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.adapter.LayoutAdapter;
import com.ralnelin.reader.adapter.XSMFBookAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.DiffDate;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexXSMFBookView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity context;
    private View rootView;
    @Bind(R.id.gv_XSMFBook)
    GridView gv_XSMFBook;
    @Bind(R.id.tv_XSMFTip)
    TextView tv_XSMFTip;

    private XSMFBookAdapter adapter;
    private List<BookInfo> books = new ArrayList<>();

    public IndexXSMFBookView(Activity context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();

    }

    private void bindViews() {
        ButterKnife.bind(this, rootView);

        gv_XSMFBook.setAdapter(new LayoutAdapter(context, 3, R.layout.item_index_card_grid));
    }


    /**
     * The list is refilled in place because the adapter keeps the same instance it was built with.
     */
    public void setBooks(List<BookInfo> books) {
        this.books.clear();
        this.books.addAll(books);

        // adapter is null only on the first call, when the LayoutAdapter set in bindViews is
        // replaced and the click listener is attached.
        if (adapter == null) {
            adapter = new XSMFBookAdapter(context, this.books);
            gv_XSMFBook.setAdapter(adapter);
            gv_XSMFBook.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("bookInfo", books.get(position));
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_sllow_out);
    }

    /**
     * Splits limitTime through DiffDate into day, hour, minute and second parts, formats them into
     * index_card_XSMF_Tip in that order, and colors every run of digits in the result. A limitTime
     * of 0 counts as non-negative, so the tip is shown.
     */
    public void showCountdown(long limitTime) {
        // Any negative value passes tv_XSMFTip to ViewUtils.gone and skips all formatting.
        if(limitTime < 0){
            ViewUtils.gone(tv_XSMFTip);
        }else {
            ViewUtils.visible(tv_XSMFTip);
            DiffDate diffDate = new DiffDate(limitTime);

            long day = diffDate.getDay();
            long hour = diffDate.getHour();
            long min = diffDate.getMin();
            long s = diffDate.getSeconds();

            // The four values fill the string resource's format arguments in the order day, hour,
            // minute, seconds.
            String strTip = context.getResources().getString(R.string.index_card_XSMF_Tip, day, hour, min, s);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strTip);

            // highlight every number in the tip
            Matcher matcher = Pattern.compile("\\d+").matcher(strTip);
            // Every match is a maximal run of digits, including digits in the resource's own text.
            // For "1d 2h", the matcher finds "1" at [0,1) and "2" at [3,4), and each range is
            // colored.
            while (matcher.find()){
                int start = matcher.start();
                int end = matcher.end();
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                // either edge of a number; a new span object is made for each match.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color._FF6565)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_XSMFTip.setText(spannableStringBuilder);
        }
    }
}
