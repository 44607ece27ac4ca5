/*
 * Shows top-level comments. Each row has the commenter's name, level, avatar and content, plus a
 * nested ListView of replies driven by a new ReplyAdapter. When a comment has more than four
 * replies, a control footer is added and the row starts collapsed to the first four. Clicking the
 * control swaps in a ReplyAdapter over the full or truncated list. The Context must also implement
 * View.OnClickListener, because it receives clicks on each row's main layout.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.widget.TextViewFixTouchConsume;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<Comment> comments;
    /**
     * Holds only the most recently created ReplyAdapter. Every getView and every toggle replaces
     * it, so it does not belong to any one row.
     */
    private ReplyAdapter replyAdapter;
    private ReplyAdapter.ReplyListener replyListener;

    public CommentAdapter(Context context, List<Comment> comments, ReplyAdapter.ReplyListener replyListener) {
        this.context = context;
        this.comments = comments;
        this.replyListener = replyListener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentViewHolder holder;
        final Comment comment;
        if (convertView == null) {
            holder = new CommentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_reply_list, parent, false);
            holder.username = convertView.findViewById(R.id.tv_username);
            holder.userLevel = convertView.findViewById(R.id.tv_user_level);
            holder.lastReply = convertView.findViewById(R.id.tv_last_reply);
            holder.replyList = convertView.findViewById(R.id.lv_comment_reply_list);
            holder.avatar = convertView.findViewById(R.id.iv_user);
            holder.mainLayout = convertView.findViewById(R.id.lo_main);
            // Inflated once per new row, without a parent, so this view can be added to and
            // removed from that row's reply list as its footer.
            holder.control = View.inflate(context, R.layout.item_comment_reply_control, null);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        int size = comments.size();
        if (size > 0) {
            comment = comments.get(position);
            //处理表情
            SpannableString content = CommentHelper.buildGifFaceSpannable(context, comment.content,
                    holder.lastReply);
            // The face spannable built above is passed through linkBookTitles, so book links sit
            // on top of the face images. This movement method lets those spans respond to taps.
            holder.lastReply.setMovementMethod(TextViewFixTouchConsume.ClickableSpanMovement.getInstance());
            //处理书籍
            content = new SpannableString(CommentHelper.linkBookTitles(content,context));
            holder.lastReply.setText(content);

            holder.username.setText(comment.userName);
            holder.userLevel.setText(comment.userLv);

            Glide.with(context.getApplicationContext())
                    .load(comment.avatar)
                    .placeholder(R.drawable.icon_head_1)
                    .into(holder.avatar);
            // The tag carries the row position so the Context, cast to View.OnClickListener, can
            // tell which comment was clicked. A Context that does not implement that interface
            // throws ClassCastException here.
            holder.mainLayout.setTag(position);
            holder.mainLayout.setOnClickListener((View.OnClickListener) context);

            // The row's control view is inflated once with the row. Its click handler is attached below
            // in both branches.
            View control = holder.control;
            final CommentViewHolder finalHolder = holder;
            // Example: a comment with 6 replies adds the footer, binds the first 4 and sets
            // expanded to true. toggleReplies then flips it back to collapsed, so the row opens
            // showing 4 replies with the expand text. One click shows all 6.
            if (comment.childList.size() > 4) {
                //为防止出现多个Footer,仅在没有footer时添加
                if (finalHolder.replyList.getFooterViewsCount() < 1) {
                    finalHolder.replyList.addFooterView(control);
                }
                replyAdapter = new ReplyAdapter(context, comment.childList.subList(0, 4), comment.commentId, replyListener);
                finalHolder.replyList.setAdapter(replyAdapter);
                finalHolder.expanded = true;
                toggleReplies(comment, finalHolder, control);
            } else {

                replyAdapter = new ReplyAdapter(context, comment.childList, comment.commentId, replyListener);
                finalHolder.replyList.setAdapter(replyAdapter);
                // A recycled row that earlier showed more than four replies still carries the
                // footer, so it is removed here.
                if (finalHolder.replyList.getFooterViewsCount() > 0) {
                    finalHolder.replyList.removeFooterView(control);
                }
            }

            // Re-registered on every bind so the click acts on the comment now shown in this
            // possibly recycled row.
            control.findViewById(R.id.tv_reply_control).setOnClickListener(v -> toggleReplies(comment, finalHolder, v));
        }

        return convertView;
    }

    /**
     * Binds a new ReplyAdapter over either the first four replies or all of them, then sets the
     * control's icon and text to offer the opposite action. The expanded flag lives in the holder,
     * so it follows the row view, not the comment.
     */
    private void toggleReplies(Comment comment, CommentViewHolder finalHolder, View control) {
        Drawable img;
        if (finalHolder.expanded) {//展开后点击折叠
            replyAdapter = new ReplyAdapter(context, comment.childList.subList(0, 4), comment.commentId, replyListener);
            finalHolder.replyList.setAdapter(replyAdapter);
            finalHolder.expanded = false;
            img = context.getResources().getDrawable(R.drawable.icon_show);
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds are
            // set to its minimum size first.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            ((TextView) control.findViewById(R.id.tv_reply_control)).setCompoundDrawables(null, null, img, null);
            ((TextView) control.findViewById(R.id.tv_reply_control)).setText(context.getString(R.string.comment_reply_control_down));

        } else {//折叠点击展开
            replyAdapter = new ReplyAdapter(context, comment.childList, comment.commentId, replyListener);
            finalHolder.replyList.setAdapter(replyAdapter);
            finalHolder.expanded = true;
            img = context.getResources().getDrawable(R.drawable.icon_hide);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            ((TextView) control.findViewById(R.id.tv_reply_control)).setCompoundDrawables(null, null, img, null);
            ((TextView) control.findViewById(R.id.tv_reply_control)).setText(context.getString(R.string.comment_reply_control_up));
        }
    }

    private class CommentViewHolder {
        TextView username;
        TextView userLevel;
        TextView lastReply;
        ListView replyList;
        ImageView avatar;
        View mainLayout;
        View control;
        boolean expanded;
    }
}
