/*
 * Shows a customer-service conversation as left and right bubbles. The constructor maps item type
 * 2 to the left layout and type 1 to the right layout. Right bubbles also get the current user's
 * avatar and a click handler. Each message is shown as an image when its content looks like an
 * image path. Otherwise it is shown as text: HTML with links rendered by toLinkedText, or plain
 * text turned into face emoticons by CommentHelper. Tapping an image forwards it to the
 * OnContentClickListener given at construction.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.util.CommentHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 客服反馈信息
 */
public class FeedBackRecycleAdapter extends BaseMultiItemQuickAdapter<Feedback> {
    /**
     * matches() must consume the whole string, so it needs to end in one of the listed extensions.
     * "x/a.png" matches, while "a.png?v=1" and "A.PNG" do not. No dot is required, so "topng" also
     * matches.
     */
    private static final Pattern IMAGE_PATTERN = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp)");
    private Context context;
    private OnContentClickListener listener;
    private User currentUser;

    public FeedBackRecycleAdapter(Context context, List<Feedback> feedbacks, OnContentClickListener listener) {
        super(feedbacks);
        addItemType(2, R.layout.item_feedback_left);
        addItemType(1, R.layout.item_feedback_right);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Feedback item) {
        // The user is reloaded from UserDao on every bind, so an avatar change shows on the next
        // bind without rebuilding the adapter.
        currentUser = UserDao.getUser(context);
        // Only right-side rows get the avatar and the image click handler; left rows have neither.
        if (helper.getItemViewType() == 1) {
            if (currentUser != null) {
                Glide.with(context).load(currentUser.avatar)
                        .error(R.drawable.user_icon_normal).into((ImageView) helper.getView(R.id.iv_user));
            }
            helper.getView(R.id.iv_Message).setOnClickListener(view -> onMessageClick(item, helper, view));
        }

        // Both visibilities are set on every bind because a recycled row may have shown the other
        // kind of message.
        if (isImage(item.content)) {
            helper.getView(R.id.tv_Message).setVisibility(View.GONE);
            helper.getView(R.id.iv_Message).setVisibility(View.VISIBLE);
            Glide.with(context).load(item.content)
                    .error(R.drawable.error_img_01).into((ImageView) helper.getView(R.id.iv_Message));
        } else {
            helper.getView(R.id.iv_Message).setVisibility(View.GONE);
            helper.getView(R.id.tv_Message).setVisibility(View.VISIBLE);
            // Any content containing "href" is taken as HTML; this path skips face-emoticon
            // conversion.
            if (item.content.contains("href")) {
                helper.setText(R.id.tv_Message, toLinkedText(item.content));
                ((TextView) helper.getView(R.id.tv_Message)).setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                helper.setText(R.id.tv_Message, CommentHelper.buildFaceSpannable(context, item.content));
            }
        }
    }

    /**
     * Only image messages react, and the listener receives the whole row view instead of the
     * tapped ImageView.
     */
    private void onMessageClick(Feedback item, BaseViewHolder helper, View view) {
        if (isImage(item.content)) {
            listener.onContentClick(helper.getConvertView(), item.content);
        }
    }

    public interface OnContentClickListener {
        void onContentClick(View view, String img);

    }

    /**
     * Parses the HTML and replaces each link span with one that opens the in-app web view over the
     * same range. The range is read from the original Spanned because the span has just been
     * removed from the builder. A parse failure falls back to the raw content, and null or empty
     * input yields an empty builder.
     */
    private SpannableStringBuilder toLinkedText(String content) {
        SpannableStringBuilder ssb = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                Spanned spanned = Html.fromHtml(content);
                URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
                ssb = new SpannableStringBuilder(spanned);
                for (URLSpan span : urlSpans) {
                    ssb.removeSpan(span);
                    URLSpan urlSpan = createUrlSpan(span.getURL());
                    ssb.setSpan(urlSpan, spanned.getSpanStart(span), spanned.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ssb = new SpannableStringBuilder(content);
            }
        }
        return ssb == null ? new SpannableStringBuilder("") : ssb;
    }

    /**
     * Overrides the default link handling, which would hand the URL to the system, so links open
     * in WebViewActivity instead.
     */
    private URLSpan createUrlSpan(String url) {
        return new URLSpan(url) {
            @Override
            public void onClick(View widget) {
                context.startActivity(WebViewActivityAutoBundle.builder().withUrl(getURL()).createIntent(context));
            }
        };
    }

    /**
     * Null, empty and whitespace-only paths are never images, which also keeps matcher() from
     * receiving null.
     */
    public static boolean isImage(String filePath) {
        if (filePath == null || filePath.trim().length() == 0) {
            return false;
        }
        Matcher matcher = IMAGE_PATTERN.matcher(filePath);
        return matcher.matches();
    }
}
