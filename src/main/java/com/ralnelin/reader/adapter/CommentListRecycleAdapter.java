/*
 * Binds each Comment to a row of the item_comment_detail layout: avatar, name, level, content with
 * face images, and book-title links when linkEnabled is set. It also shows the source, time, reply
 * count, top and boutique tips, and the support count with the like state. Content that drew far
 * more opposition than support is replaced by a grey, centered notice. Up to four child replies
 * are written into fixed text views with coloured user names, and a more label appears beyond
 * four. Taps on the like count, row root and avatar are passed on as item child clicks.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.ralnelin.reader.widget.TextViewFixTouchConsume;

import java.util.List;
import java.util.Locale;

public class CommentListRecycleAdapter extends BaseQuickAdapter<Comment> {
    protected Context context;
    /**
     * False unless the three-argument constructor sets it. It controls whether content gets
     * tappable book-title links.
     */
    private boolean linkEnabled;
    private ImageLoader imageLoader;
    private DisplayOptions imageOptions;
    /**
     * Reply slots in display order: child i of a comment goes into replyViewIds[i], so the loop
     * below depends on exactly four entries.
     */
    private int[] replyViewIds = new int[]{R.id.tv_one_comment, R.id.tv_two_comment, R.id.tv_three_comment, R.id.tv_four_comment};

    public CommentListRecycleAdapter(Context context, List<Comment> list) {
        super(R.layout.item_comment_detail, list);
        this.context = context;
        initImage();
    }

    public CommentListRecycleAdapter(Context context, List<Comment> list, boolean linkEnabled) {
        super(R.layout.item_comment_detail, list);
        this.context = context;
        this.linkEnabled = linkEnabled;
        initImage();
    }

    private void initImage() {
        imageLoader = ImageLoader.getInstance(context);
        imageOptions = new DisplayOptions();
        imageOptions.setAnimation((Animation) null);
        imageOptions.setAnimationType(1);
        imageOptions.setLoadingBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_normal));
        imageOptions.setLoadFailedBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_normal));
        // Bitmap width and height are both set to the pixel size derived from 30 dp.
        int bitmapWH = ScreenUtils.dp2px(context, 30.0F);
        imageOptions.setBitmapWidth(bitmapWH);
        imageOptions.setBitmapHeight(bitmapWH);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        ImageView iv_Head = helper.getView(R.id.iv_user);
        imageLoader.display(iv_Head, item.avatar, imageOptions);

        helper.setText(R.id.tv_username, item.userName);
        helper.setText(R.id.tv_user_level_one, item.userLv == null ? "0" : item.userLv);

        TextView tv_CommentContent = helper.getView(R.id.tv_comment_content);
        tv_CommentContent.setMaxLines(4);
        SpannableString mContent = CommentHelper.buildFaceSpannable(context, item.content);
        // Without links the face spans are set directly and no movement method is installed.
        if (linkEnabled) {
            tv_CommentContent.setMovementMethod(TextViewFixTouchConsume.ClickableSpanMovement.getInstance());
            tv_CommentContent.setText(CommentHelper.linkBookTitles(mContent, context));
        } else
            tv_CommentContent.setText(mContent);

        helper.setText(R.id.tv_comment_from, CommentHelper.getCommentSourceName(context, item.channel));
        helper.setText(R.id.tv_comment_time, DateUtil.reformatMinute(item.commentTime));
        helper.setText(R.id.tv_reply_comment_count, item.replyCount + "");
        TextView tv_TopTip = helper.getView(R.id.tv_top_tip);
        // Only a setTop of 1 shows the top tip. Any other value hides it, which also resets
        // recycled rows.
        if (item.setTop == 1)
            tv_TopTip.setVisibility(View.VISIBLE);
        else tv_TopTip.setVisibility(View.GONE);
        helper.setVisible(R.id.tv_boutique_tip, item.boutique == 1);

        TextView tv_CommentUp = helper.getView(R.id.tv_CommentUP);
        int supportCount = item.supportCount;
        tv_CommentUp.setText(String.format(Locale.getDefault(), "%d", supportCount));

        // When the oppose count exceeds the support count by more than 5, the content is replaced
        // by a notice. Oppose 12 and support 6 differ by 6, so the notice shows. Oppose 10 and
        // support 5 differ by exactly 5, so the content stays. The else branch restores the normal
        // gravity, colour and background that a recycled row may still carry.
        if (item.opposeCount - supportCount > 5) {
            tv_CommentContent.setText(R.string.commentDownTooMany);
            tv_CommentContent.setGravity(Gravity.CENTER);
            tv_CommentContent.setTextColor(ContextCompat.getColor(context, R.color._8f8f8f));
            tv_CommentContent.setBackgroundColor(ContextCompat.getColor(context, R.color._f2f2f2));
        } else {
            tv_CommentContent.setGravity(Gravity.START);
            tv_CommentContent.setTextColor(ContextCompat.getColor(context, R.color._333333));
            tv_CommentContent.setBackground(null);
        }

        // The selected icon and accent colour show when is_like is "1", or when isSupport() is
        // true for any other is_like value.
        if (item.is_like.equals("1")) { //赞
            tv_CommentUp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.comment_up_select), null, null, null);
            tv_CommentUp.setTextColor(ContextCompat.getColor(context, R.color._FF5860));
        } else {
            tv_CommentUp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.comment_up), null, null, null);
            tv_CommentUp.setTextColor(ContextCompat.getColor(context, R.color.common_secondary_font3));
            if (item.isSupport()) {
                tv_CommentUp.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.comment_up_select), null, null, null);
                tv_CommentUp.setTextColor(ContextCompat.getColor(context, R.color._FF5860));
            }
        }

        LinearLayout ll_CommentReplyPanel = helper.getView(R.id.ll_CommentReplyPanel);
        TextView tv_More = helper.getView(R.id.tv_more);
        if (item.commentChild.size() > 0) {
            ViewUtils.visible(ll_CommentReplyPanel);
            // The loop always walks all four slots, so slots beyond the child count are hidden on
            // recycled rows.
            for (int i = 0; i < 4; i++) {
                TextView replyView = helper.getView(replyViewIds[i]);
                if (i < item.commentChild.size()) {
                    Comment comment = item.commentChild.get(i);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    int colorInt = ContextCompat.getColor(context, R.color.colorPrimary);
                    // Content that starts with 回复 and holds a half- or full-width colon is rebuilt
                    // as user, 回复, target and body. User A with content 回复B:hi becomes A回复B:hi,
                    // with A and B: coloured. Other replies show as a coloured A: followed by the
                    // content.
                    if (!comment.content.isEmpty() && comment.content.indexOf("回复") == 0
                            && (comment.content.contains(":") || comment.content.contains("："))) {
                        //特殊 回复 处理
                        String[] str = splitReply(comment.content);
                        ssb.append(createColorSpan(colorInt, comment.userName));
                        ssb.append("回复");
                        ssb.append(createColorSpan(colorInt, str[0]));
                        // Only one part comes back when the colon ends the text, so there is no
                        // body to append.
                        if (str.length > 1)
                            ssb.append(CommentHelper.buildFaceSpannable(context, str[1]));
                    } else {
                        SpannableString mContent2 = CommentHelper.buildFaceSpannable(context, comment.content);
                        ssb.append(createColorSpan(colorInt, comment.userName + ":"));
                        ssb.append(mContent2);
                    }
                    ViewUtils.visible(replyView);
                    replyView.setText(ssb);
                } else {
                    ViewUtils.gone(replyView);
                }
            }
            // Only more than four children show the more label, since four fit in the slots.
            if (item.commentChild.size() > 4) {
                ViewUtils.visible(tv_More);
            } else {
                ViewUtils.gone(tv_More);
            }
        } else {
            ViewUtils.gone(ll_CommentReplyPanel);
        }

        // Each click goes to the adapter's item child listener, so taps on the like count, row
        // root and avatar reach the host's item child click handling and are told apart by view
        // id.
        helper.setOnClickListener(R.id.tv_CommentUP, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.rl_rootView, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_user, new BaseQuickAdapter.OnItemChildClickListener());
    }

    /**
     * Colours the whole string. Exclusive bounds keep text appended after it uncoloured.
     */
    private SpannableString createColorSpan(int color, String str) {
        SpannableString ss = new SpannableString(str);
        ss.setSpan(new ForegroundColorSpan(color), 0, str.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Drops the first two characters, the 回复 marker, and splits the rest at its colon. For B:hi
     * the colon sits at index 1, not at the last index 3, so the result is B: and hi. For B: alone
     * the colon is last and only B: comes back.
     */
    private String[] splitReply(String content) {
        String[] str;
        String newStr = content.substring(2, content.length());
        if (newStr.length() - 1 == newStr.indexOf(":") || newStr.length() - 1 == newStr.indexOf("：")) {
            str = new String[]{newStr};
        } else {
            str = new String[2];
            String[] split;
            // The half-width colon wins when both kinds are present. Limit 2 keeps any later
            // colons inside the body.
            if (newStr.contains(":"))
                split = newStr.split(":", 2);
            else
                split = newStr.split("：", 2);

            // The prefix always gets a half-width colon, even when the split used the full-width
            // one.
            str[0] = split[0] + ":";
            str[1] = split[1];
        }
        return str;
    }
}
