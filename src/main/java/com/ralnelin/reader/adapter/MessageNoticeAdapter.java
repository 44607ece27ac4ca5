/*
 * Renders message notices in one of three layouts, chosen once by the type given to the
 * constructor: a simple title-and-content row, a content-only row, or a book comment row. convert
 * reads the item and that fixed type, hides the views the layout does not use and fills the rest.
 * In the book case it builds a title from a string resource, the commenter's nickname and a
 * shortened, quoted paragraph title, then colours parts of it by character offset. Every row ends
 * by registering its llMessage view with the base adapter's item-child click handling.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.MessageNotice;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.util.ViewUtils;

import java.util.List;

public class MessageNoticeAdapter extends BaseQuickAdapter<MessageNotice> {

    /**
     * These are the values for the constructor's type argument; any other value skips all binding
     * in convert except the click registration.
     */
    public static final int TYPE_SIMPLE = 10001;
    public static final int TYPE_CONTENT = 10002;
    public static final int TYPE_BOOK = 10003;
    /**
     * 上下文，用于获取资源
     */
    private Context context;
    /**
     * 当前数据的类型
     */
    private int type;

    public MessageNoticeAdapter(Context context, List<MessageNotice> data, int type) {
        super(R.layout.item_message_notice, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageNotice item) {
        TextView mTvMessageTitle = holder.getView(R.id.tvMessageTitle);
        TextView mTvMessageContent = holder.getView(R.id.tvMessageContent);
        TextView mTvMessageBookName = holder.getView(R.id.tv_book_name);
        ImageView mIvMessageIcon = holder.getView(R.id.ivMessage);
        // The switch uses the adapter-wide type, not anything on the item, so all rows in one
        // adapter share the same layout mode.
        switch (type) {
            case TYPE_SIMPLE:
                //隐藏书籍名称
                ViewUtils.gone(mTvMessageBookName);
                //消息显示一行
                mTvMessageTitle.setSingleLine(true);
                mTvMessageContent.setSingleLine(true);
                //设置已读状态
                if (mTvMessageTitle.getTag(R.id.tvMessageTitle) == null) {
                    // The title's first colour list is saved once under a keyed tag, so a recycled
                    // row that was greyed can get its colour back. The null check stops a grey
                    // colour from later overwriting the saved one.
                    mTvMessageTitle.setTag(R.id.tvMessageTitle, mTvMessageTitle.getTextColors());
                }
                // Items flagged by isChangeColor get the secondary font colour; all others get the
                // saved colour restored, which covers recycled rows too.
                if (item.isChangeColor()) {
                    mTvMessageTitle.setTextColor(context.getResources().getColor(R.color.common_secondary_font3));
                } else {
                    mTvMessageTitle.setTextColor((ColorStateList) mTvMessageTitle.getTag(R.id.tvMessageTitle));
                }
                mTvMessageTitle.setText(item.getTitle());
                mTvMessageContent.setText(item.getContent());
                break;
            case TYPE_CONTENT:
                //隐藏内容
                ViewUtils.gone(mTvMessageContent);
                //隐藏icon
                ViewUtils.gone(mIvMessageIcon);
                ViewUtils.gone(mTvMessageBookName);
                mTvMessageTitle.setSingleLine(false);
                // The content text goes into the title view, which is switched to multi-line so
                // the whole message wraps there.
                mTvMessageTitle.setText(item.getContent());
                break;
            case TYPE_BOOK:
                SpannableString mSpannableTitle;
                //设置title显示一行
                mTvMessageTitle.setSingleLine(true);
                // Example: p_title "abcdefgh" has 8 characters, so the first 6, "abcdef", are
                // kept; the last of those is dropped to give "abcde", and "..." is added to make
                // "abcde...". Wrapping it in curly quotes gives an s1 of length 10. A title of 6
                // or fewer characters is only quoted. getP_title must not be null.
                String s1;
                //判断是否显示省略号
                if (item.getP_title().length() > 6) {
                    //截取字符串
                    String mSub = item.getP_title().substring(0, 6);
                    //最后一个字符替换为省略号
                    mSub = mSub.substring(0, mSub.length() - 1) + "...";
                    // The two curly quote characters count in s1.length(), so the coloured range
                    // below covers the quotes as well as the title.
                    s1 = "\u201c" + mSub + "\u201d";
                } else {
                    //作拼接处理
                    s1 = "\u201c" + item.getP_title() + "\u201d";
                }
                // Six level/direct pairs choose among five title strings. Pairs with direct "1",
                // and the fallback, put the nickname first and colour it; pairs with direct "0"
                // have no nickname. getLevel and getDirect must be non-null because equals is
                // called on them.
                if (item.getLevel().equals("3") && item.getDirect().equals("1")) {
                    String s = String.format(context.getResources().getString(R.string.message_title1),
                            item.getNick_name(), s1);
                    //使用CommentHelper处理内容中的表情
                    mSpannableTitle = CommentHelper.buildFaceSpannable(context, s);
                    //昵称颜色
                    ForegroundColorSpan mNickNameForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //段批评论颜色
                    ForegroundColorSpan mPCommentForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //昵称
                    int nickName = item.getNick_name().length();
                    //段批评论
                    int pComment = nickName + 7 + s1.length();
                    // The offsets assume the formatted text is the nickname at index 0, then
                    // exactly 7 fixed characters, then s1. For example, nickname "Tom" (3) with an
                    // s1 of length 10 colours 0 to 3 and 10 to 20.
                    int pCommentStart = nickName + 7;
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps each colour from spreading to text inserted
                    // at its edges; both spans use common_warn.
                    mSpannableTitle.setSpan(mNickNameForeground, 0, nickName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableTitle.setSpan(mPCommentForeground, pCommentStart, pComment, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (item.getLevel().equals("2") && item.getDirect().equals("0")) {
                    String s = String.format(context.getResources().getString(R.string.message_title2), s1);
                    mSpannableTitle = CommentHelper.buildFaceSpannable(context, s);
                    //段批评论颜色
                    ForegroundColorSpan mPCommentForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //段批评论
                    int pComment = 4 + s1.length();
                    // With no nickname, s1 is assumed to start at index 4 of message_title2, so an
                    // s1 of length 10 is coloured from 4 to 14.
                    mSpannableTitle.setSpan(mPCommentForeground, 4, pComment, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (item.getLevel().equals("1") && item.getDirect().equals("0")) {
                    String s = String.format(context.getResources().getString(R.string.message_title3), s1);
                    mSpannableTitle = CommentHelper.buildFaceSpannable(context, s);
                    //段批评论颜色
                    ForegroundColorSpan mPCommentForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //段批评论
                    int pComment = 4 + s1.length();
                    // message_title3 is assumed to place s1 at index 4, like message_title2.
                    mSpannableTitle.setSpan(mPCommentForeground, 4, pComment, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (item.getLevel().equals("2") && item.getDirect().equals("1")) {
                    // Uses the same string and offsets as the level "3", direct "1" branch.
                    String s = String.format(context.getResources().getString(R.string.message_title1),
                            item.getNick_name(), s1);
                    mSpannableTitle = CommentHelper.buildFaceSpannable(context, s);
                    //昵称颜色
                    ForegroundColorSpan mNickNameForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //段批评论颜色
                    ForegroundColorSpan mPCommentForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //昵称
                    int nickName = item.getNick_name().length();
                    //段批评论
                    int pComment = nickName + 7 + s1.length();
                    int pCommentStart = nickName + 7;
                    mSpannableTitle.setSpan(mNickNameForeground, 0, nickName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableTitle.setSpan(mPCommentForeground, pCommentStart, pComment, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (item.getLevel().equals("1") && item.getDirect().equals("1")) {
                    // message_title4 is assumed to follow the same nickname-plus-7 layout, so the
                    // offset math is unchanged.
                    String s = String.format(context.getResources().getString(R.string.message_title4),
                            item.getNick_name(), s1);
                    mSpannableTitle = CommentHelper.buildFaceSpannable(context, s);
                    //昵称颜色
                    ForegroundColorSpan mNickNameForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //段批评论颜色
                    ForegroundColorSpan mPCommentForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //昵称
                    int nickName = item.getNick_name().length();
                    //段批评论
                    int pComment = nickName + 7 + s1.length();
                    int pCommentStart = nickName + 7;
                    mSpannableTitle.setSpan(mNickNameForeground, 0, nickName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableTitle.setSpan(mPCommentForeground, pCommentStart, pComment, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (item.getLevel().equals("0") && item.getDirect().equals("1")) {
                    // message_title5 is assumed to follow the same nickname-plus-7 layout as well.
                    String s = String.format(context.getResources().getString(R.string.message_title5),
                            item.getNick_name(), s1);
                    mSpannableTitle = CommentHelper.buildFaceSpannable(context, s);
                    //昵称颜色
                    ForegroundColorSpan mNickNameForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //段批评论颜色
                    ForegroundColorSpan mPCommentForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //昵称
                    int nickName = item.getNick_name().length();
                    //段批评论
                    int pComment = nickName + 7 + s1.length();
                    int pCommentStart = nickName + 7;
                    mSpannableTitle.setSpan(mNickNameForeground, 0, nickName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableTitle.setSpan(mPCommentForeground, pCommentStart, pComment, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Any other pair, including unexpected level values, falls back to
                    // message_title1 with the nickname layout.
                    String s = String.format(context.getResources().getString(R.string.message_title1),
                            item.getNick_name(), s1);
                    mSpannableTitle = CommentHelper.buildFaceSpannable(context, s);
                    //昵称颜色
                    ForegroundColorSpan mNickNameForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //段批评论颜色
                    ForegroundColorSpan mPCommentForeground = new ForegroundColorSpan(context.getResources().getColor(R.color.common_warn));
                    //昵称
                    int nickName = item.getNick_name().length();
                    //段批评论
                    int pComment = nickName + 7 + s1.length();
                    int pCommentStart = nickName + 7;
                    mSpannableTitle.setSpan(mNickNameForeground, 0, nickName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpannableTitle.setSpan(mPCommentForeground, pCommentStart, pComment, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //设置Title
                mTvMessageTitle.setText(mSpannableTitle);
                // The body goes through the same face processing as the title, so its emoticon
                // codes render the same way.
                mTvMessageContent.setText(CommentHelper.buildFaceSpannable(context, item.getContent()));
                // The book name is wrapped in title brackets; a null name would show as the text
                // null inside them.
                mTvMessageBookName.setText("《" + item.getBook_name() + "》");
                break;
            // An unknown type leaves every view as the layout or a previous bind left it.
            default:
                break;
        }
        //设置点击事件
        holder.setOnClickListener(R.id.llMessage, new OnItemChildClickListener());
    }
}
