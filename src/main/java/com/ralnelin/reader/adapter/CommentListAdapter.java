/*
 * Turns a list of Comment objects into list rows built from the item_comment_head layout, and can
 * also fill a separate header view with the first comment. getView and bindHeader each wrap a view
 * in a ViewHolder and pass it to bindView. bindView sets the avatar, name, level, content with
 * face images and linked book titles, the like icon, up to six avatars of users who reacted, and a
 * reaction count. bindHeader keeps its holder in a field so that refreshHeader can later rebind
 * comments.get(0) into the same views, so refreshHeader must follow bindHeader. A tap on the like
 * icon starts a CommentUpDownTask that is given the constructor's handler, or opens login when no
 * user is logged in.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.CommentOppsiteDetail;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.enums.CommentUPDownType;
import com.ralnelin.reader.logic.CommentUpDownTask;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.widget.TextViewFixTouchConsume;

import java.util.List;

/** @描述: 评论列表页 */
public class CommentListAdapter extends BaseAdapter {
    protected Context context;
    private List<Comment> comments;
    private ImageLoader imageLoader;
    private DisplayOptions imageOptions;
    private Handler handler;
    /**
     * Holder of the header view, set by bindHeader and reused by refreshHeader. getView uses its
     * own local holder and never touches this field.
     */
    private ViewHolder viewHolder;

    /**
     * Row views are looked up once per inflated row and kept in the row's tag, so recycled rows
     * skip the lookups.
     */
    class ViewHolder {
        @BindView(R.id.iv_user)
        ImageView ivUser;
        @BindView(R.id.iv_user_face_one)
        ImageView ivUserFaceOne;  //3个头像
        @BindView(R.id.iv_user_face_two)
        ImageView ivUserFaceTwo;
        @BindView(R.id.iv_user_face_three)
        ImageView ivUserFaceThree;
        @BindView(R.id.iv_user_face_four)
        ImageView ivUserFaceFour;  //3个头像
        @BindView(R.id.iv_user_face_five)
        ImageView ivUserFaceFive;
        @BindView(R.id.iv_user_face_six)
        ImageView ivUserFaceSix;
        @BindView(R.id.tv_username)
        TextView tvUser;
        @BindView(R.id.tv_user_level_one)
        TextView tv_user_level_one;
        @BindView(R.id.tv_comment_content)
        TextView tvContent;
        @BindView(R.id.tv_oppsite_num)
        TextView tvOppsiteNum;
        @BindView(R.id.iv_CommentUP)
        ImageView ivCommentUp;

        ViewHolder(View view) {
            // Binding fills every annotated field from the view tree and fails if any of the ids
            // is missing from the layout.
            ButterKnife.bind(this, view);
        }

    }


    /**
     * The list is kept by reference, so getCount and getView read whatever changes the caller
     * makes to it.
     */
    public CommentListAdapter(Context context, Handler handler, List<Comment> comments) {
        this.context = context;
        this.handler = handler;
        this.comments = comments;

        imageLoader = ImageLoader.getInstance(context);
        imageOptions = new DisplayOptions();
        imageOptions.setAnimation((Animation) null);
        imageOptions.setAnimationType(1);
        // The same default icon shows while an avatar loads and when loading fails. It is decoded
        // once here for each adapter.
        imageOptions.setLoadingBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_normal));
        imageOptions.setLoadFailedBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_normal));
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id follows the slot rather than the comment when the list
        // changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Comment comment = comments.get(position);
        ViewHolder viewHolder;

        // A null view means there is no row to recycle, so one is inflated and its holder stored
        // as the tag. Otherwise the tag already holds the holder made when that row was inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment_head, parent, false);
            view.setTag(viewHolder = new ViewHolder(view));
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        bindView(position, viewHolder, comment);

        return view;
    }
    /**
     * Binds the first comment into a view supplied by the caller, so the list must hold at least
     * one comment. The holder is kept for refreshHeader.
     */
    public View bindHeader(View view) {
        viewHolder = new ViewHolder(view);
        bindView(0, viewHolder, comments.get(0));
        return view;
    }

    /**
     * Rebinds comments.get(0) into the header views and relies on bindHeader having set the holder
     * first.
     */
    public void refreshHeader() {
        bindView(0, viewHolder, comments.get(0));
    }

    private void bindView(int position, ViewHolder viewHolder, Comment comment) {
        imageLoader.display(viewHolder.ivUser, comment.avatar, imageOptions, true);

        viewHolder.tvUser.setText(comment.userName == null ? "" : comment.userName);
        // A missing level shows as "0".
        viewHolder.tv_user_level_one.setText(comment.userLv == null ? "0" : comment.userLv);
        SpannableString mContent = CommentHelper.buildFaceSpannable(context, comment.content);
        // The movement method lets the clickable spans added by linkBookTitles react to taps
        // inside the text.
        viewHolder.tvContent.setMovementMethod(TextViewFixTouchConsume.ClickableSpanMovement.getInstance());
		viewHolder.tvContent.setText(CommentHelper.linkBookTitles(mContent, context));

        // An is_like value of "1" shows the selected icon. Any other value can still select it
        // when isSupport() is true. is_like is dereferenced here, so it must not be null.
        if (comment.is_like.equals("1")) { //已赞
            viewHolder.ivCommentUp.setImageDrawable(context.getResources().getDrawable(R.drawable.comment_up_select));
        } else {
            viewHolder.ivCommentUp.setImageDrawable(context.getResources().getDrawable(R.drawable.comment_up));
            if (comment.isSupport()) {
                viewHolder.ivCommentUp.setImageDrawable(context.getResources().getDrawable(R.drawable.comment_up_select));
            }
        }

        // 回复人赞或踩展示
        viewHolder.ivUserFaceOne.setVisibility(View.GONE);
        // Every face slot and the count start hidden, because a recycled row would otherwise keep
        // the visibility left by the previous comment. When handled is null they all stay hidden.
        viewHolder.ivUserFaceTwo.setVisibility(View.GONE);
        viewHolder.ivUserFaceThree.setVisibility(View.GONE);
        viewHolder.ivUserFaceFour.setVisibility(View.GONE);
        viewHolder.ivUserFaceFive.setVisibility(View.GONE);
        viewHolder.ivUserFaceSix.setVisibility(View.GONE);
        viewHolder.tvOppsiteNum.setVisibility(View.GONE);
        if (comment.handled != null) { //赞踩用户头像
            if (comment.handled.getList() != null && comment.handled.getList().size() > 0) {
                // Slots one to three show list items 0 to 2, each only when present and not null.
                if (comment.handled.getList().size() > 0 && comment.handled.getList().get(0) != null) {
                    viewHolder.ivUserFaceOne.setVisibility(View.VISIBLE);
                    Glide.with(context).load(((CommentOppsiteDetail.CommentUser) comment.handled.getList().get(0)).getFace_img()).placeholder(R.drawable.icon_head_1).into(viewHolder.ivUserFaceOne);
                }
                if (comment.handled.getList().size() > 1 && comment.handled.getList().get(1) != null) {
                    viewHolder.ivUserFaceTwo.setVisibility(View.VISIBLE);
                    Glide.with(context).load(((CommentOppsiteDetail.CommentUser) comment.handled.getList().get(1)).getFace_img()).placeholder(R.drawable.icon_head_1).into(viewHolder.ivUserFaceTwo);
                }
                if (comment.handled.getList().size() > 2 && comment.handled.getList().get(2) != null) {
                    viewHolder.ivUserFaceThree.setVisibility(View.VISIBLE);
                    Glide.with(context).load(((CommentOppsiteDetail.CommentUser) comment.handled.getList().get(2)).getFace_img()).placeholder(R.drawable.icon_head_1).into(viewHolder.ivUserFaceThree);
                }
                // With more than six users, slot four becomes an omit icon and slots five and six
                // show items 3 and 4. With 8 users the row reads faces 0, 1, 2, omit, 3, 4.
                if (comment.handled.getList().size() > 6) {
                    viewHolder.ivUserFaceFour.setVisibility(View.VISIBLE);
                    Glide.with(context).load(Integer.valueOf(R.drawable.icon_omit)).placeholder(R.drawable.icon_omit).into(viewHolder.ivUserFaceFour);

                    viewHolder.ivUserFaceFive.setVisibility(View.VISIBLE);
                    Glide.with(context).load(((CommentOppsiteDetail.CommentUser) comment.handled.getList().get(3)).getFace_img()).placeholder(R.drawable.icon_head_1).into(viewHolder.ivUserFaceFive);
                    viewHolder.ivUserFaceSix.setVisibility(View.VISIBLE);
                    Glide.with(context).load(((CommentOppsiteDetail.CommentUser) comment.handled.getList().get(4)).getFace_img()).placeholder(R.drawable.icon_head_1).into(viewHolder.ivUserFaceSix);

                } else {
                    // With six users or fewer, slots four to six show items 3 to 5 where present.
                    // Five users fill slots one to five and leave slot six hidden.
                    if (comment.handled.getList().size() > 3 && comment.handled.getList().get(3) != null) {
                        viewHolder.ivUserFaceFour.setVisibility(View.VISIBLE);
                        Glide.with(context).load(((CommentOppsiteDetail.CommentUser) comment.handled.getList().get(3)).getFace_img()).placeholder(R.drawable.icon_head_1).into(viewHolder.ivUserFaceFour);
                    }
                    if (comment.handled.getList().size() > 4 && comment.handled.getList().get(4) != null) {
                        viewHolder.ivUserFaceFive.setVisibility(View.VISIBLE);
                        Glide.with(context).load(((CommentOppsiteDetail.CommentUser) comment.handled.getList().get(4)).getFace_img()).placeholder(R.drawable.icon_head_1).into(viewHolder.ivUserFaceFive);
                    }
                    if (comment.handled.getList().size() > 5 && comment.handled.getList().get(5) != null) {
                        viewHolder.ivUserFaceSix.setVisibility(View.VISIBLE);
                        Glide.with(context).load(((CommentOppsiteDetail.CommentUser) comment.handled.getList().get(5)).getFace_img()).placeholder(R.drawable.icon_head_1).into(viewHolder.ivUserFaceSix);
                    }
                }

            }

            // 赞踩次数
            if (!TextUtils.isEmpty(comment.handled.getTotal())) {
                // A non-empty total is shown through the comment_zan_num format string. An empty
                // or null total keeps the count hidden.
                viewHolder.tvOppsiteNum.setVisibility(View.VISIBLE);
                viewHolder.tvOppsiteNum.setText(context.getString(R.string.comment_zan_num, comment.handled.getTotal()));
            } else {
                viewHolder.tvOppsiteNum.setVisibility(View.GONE);
            }
        }


        // A new listener is made on each bind and captures this row's comment and position, so the
        // task gets the item the row now shows. The icon turns selected at once, before the task
        // has run.
        View.OnClickListener listener = v -> {
            if (UserDao.isLogin(context)) {
                //赞
                if (v.getId() == R.id.iv_CommentUP) {
                    viewHolder.ivCommentUp.setImageDrawable(context.getResources().getDrawable(R.drawable.comment_up_select));
                    // The task receives the handler passed to the adapter, together with the
                    // comment, the UP type and the row position.
                    new CommentUpDownTask(handler, comment, CommentUPDownType.UP, position).execute();
                }

            } else {
                ReaderUtils.toLogin(context);
            }
        };

        // Setting the listener replaces the one left on a recycled icon.
        viewHolder.ivCommentUp.setOnClickListener(listener);

    }

}
