/*
 * Lists feedback messages; each row shows an HTML reply, its edit time and a delete icon. getView
 * reuses rows through a ViewHolder stored in the row's tag. It converts the reply HTML to styled
 * text and swaps every link span for one whose click opens the URL in the in-app web view. The
 * delete icon uses one listener supplied by the owner, and the icon carries its row position in
 * its tag.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.been.Feedback;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<Feedback> messages;
    private View.OnClickListener clickListener;

    public MessageAdapter(Context context, List<Feedback> messages, View.OnClickListener clickListener) {
        this.context = context;
        this.messages = messages;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Feedback message = messages.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The listener is attached only when a row is first inflated, and recycled rows keep
            // it; the position tag is refreshed on every bind.
            viewHolder.iv_DeleteMessage.setOnClickListener(clickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            //解析HTML文本
            Spanned htmlSpan = Html.fromHtml(message.re_content);
            //获取链接文本
            URLSpan[] urlSpans = htmlSpan.getSpans(0, htmlSpan.length(), URLSpan.class);
            //将链接文本转换成可点击的链接
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(htmlSpan);
            // Each replacement span gets the same range as the original link: start and end are
            // read from htmlSpan, whose offsets match the builder because the builder copied that
            // text.
            for (URLSpan urlSpan : urlSpans) {
                // The original span is removed first, so only the in-app link span remains on that
                // range.
                stringBuilder.removeSpan(urlSpan);
                stringBuilder.setSpan(createLinkSpan(urlSpan.getURL()), htmlSpan.getSpanStart(urlSpan),
                        htmlSpan.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            //设置文本
            viewHolder.tv_Message.setText(stringBuilder);
        } catch (Exception e) {
            // If link processing throws, the row falls back to plain parsed HTML with its original
            // URLSpans.
            e.printStackTrace();
            viewHolder.tv_Message.setText(Html.fromHtml(message.re_content));

        }


        // Without LinkMovementMethod the TextView would not send taps to the link spans, in either
        // the normal path or the fallback.
        viewHolder.tv_Message.setMovementMethod(LinkMovementMethod.getInstance());
        viewHolder.tv_MessageDate.setText(message.editTime);
        // The row position is refreshed here because a recycled icon still holds the tag of the
        // row it showed before.
        viewHolder.iv_DeleteMessage.setTag(position);

        return convertView;
    }

    /**
     * 创建链接的Span，点击后在应用内网页中打开
     */
    private URLSpan createLinkSpan(String url) {
        return new URLSpan(url) {
            @Override
            public void onClick(View widget) {
                // getURL returns the url this span was built with, so each link opens its own
                // address, started from the adapter's context.
                Intent intent = WebViewActivityAutoBundle.builder()
                        .withUrl(getURL())
                        .createIntent(context);
                context.startActivity(intent);
            }
        };
    }


    class ViewHolder {
        @BindView(R.id.tv_Message)
        TextView tv_Message;
        @BindView(R.id.tv_MessageDate)
        TextView tv_MessageDate;
        @BindView(R.id.iv_DeleteMessage)
        ImageView iv_DeleteMessage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
