/*
 * Static helpers for comment screens: they show where and when a comment was posted, apply vote
 * results to list data, turn "[em_N]" face tags into image spans or HTML, build the emoji pagers,
 * wire the input box to the keyboard, and check a post before it is sent. Face tags use one
 * pattern throughout, and parseFaceFlag plus faceResourceName map each tag to a drawable name such
 * as "_em_12". Time and source views keep the raw comment time in their tag, which
 * ViewUtils.textTagSwapByTv reads when the time view is tapped. A vote click starts a
 * CommentUpDownTask, and the vote-result handlers later change counts based on the key strings
 * declared at the top. For the face pagers, pageNumberCount sets the number of pages, facePageDot
 * makes one indicator per page, and updateDotSelection keeps the indicators matched to the current
 * page.
 */
package com.ralnelin.reader.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BaseActivity;
import com.ralnelin.reader.activity.SearchResultActivityAutoBundle;
import com.ralnelin.reader.activity.TaDetailActivityAutoBundle;
import com.ralnelin.reader.adapter.CommentFaceGridAdapter;
import com.ralnelin.reader.adapter.ViewPagerAdapter;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.enums.CommentUPDownType;
import com.ralnelin.reader.listener.EmojiItemClickListener;
import com.ralnelin.reader.logic.CommentUpDownTask;
import com.ralnelin.reader.widget.CenteredImageSpan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 留言、帖子评论抽取
 */
public class CommentHelper {
    /**
     * Values of Result.content that the vote-result handlers compare against: a success key adds a
     * new vote, a change key moves one vote from the opposite side, and a repeat key only shows a
     * toast.
     */
    public static final String changeZanKey = "changeZan";
    public static final String changeCaiKey = "changeCai";
    public static final String successZanKey = "successZan";
    public static final String successCaiKey = "successCai";
    public static final String repeatZanKey = "repeatZan";
    public static final String repeatCaiKey = "repeatCai";


    /**
     * 绑定发表方式
     */
    public static void bindCommentSource(Context context, TextView tvSource, Comment comment) {
        // The label comes from the numeric channel; getCommentSourceName defines the mapping.
        String source = getCommentSourceName(context, comment.channel);
        tvSource.setText(source);
        tvSource.setTag(comment.commentTime); //此处需要把time作为tag，然后在textTagSwap时使用 查看ViewUtils#textTagSwapByTv
    }

    /**
     * 绑定评论以及留言评论时间 + 回复时间
     */
    public static void bindCommentTime(TextView tvTime, Comment comment) {
        // reformatMinute gives the shown text, while the raw commentTime stays available in the
        // tag for swapping.
        String time = DateUtil.reformatMinute(comment.commentTime);

        tvTime.setText(time);
        tvTime.setTag(comment.commentTime); //此处需要把time作为tag，然后在textTagSwap时使用 查看ViewUtils#textTagSwapByTv
    }

    /**
     * Maps a channel to a label: 1 and 3 give the mobile string, 2 gives the WAP string, and any
     * other value, such as 0 or 7, keeps the PC default set first.
     */
    public static String getCommentSourceName(Context context, int channel) {
        String source = context.getString(R.string.commentFromPC);

        switch (channel) {
            case 1:
                source = context.getString(R.string.commentFromMobile);
                break;
            case 2:
                source = context.getString(R.string.commentFromWAP);
                break;
            case 3:
                source = context.getString(R.string.commentFromMobile);

        }

        return source;
    }

    /**
     * 处理评论点赞返回结果
     *
     * @param context                 需要为BaseActivity的实例才能弹出Toast
     * @param message                 返回的Handler对象
     * @param commentList             列表数据集合
     * @param voteRecyclerViewAdapter 需要刷新的adapter
     */
    public static void handleVoteResultRecycler(final Context context, Message message, List<Comment> commentList, RecyclerView.Adapter voteRecyclerViewAdapter) {
        // Only message CommentUpDownTask.WHAT_UP_DOWN from a BaseActivity is handled; anything
        // else is ignored silently. A null Result means the request failed.
        if (context instanceof BaseActivity && message.what == CommentUpDownTask.WHAT_UP_DOWN) {
            BaseActivity baseActivity = ((BaseActivity) context);
            // The outcome and the row index both come from the message bundle; if the position key
            // is absent, Bundle.getInt gives 0, so the first row would be updated.
            Result result = (Result) message.getData().getSerializable("KEY_MESSAGE_BUNDLE_RESULT");
            int position = message.getData().getInt("KEY_MESSAGE_BUNDLE_POSITION");

            if (result != null) {
                String voteResult = result.content;
                // The comment is fetched by that index, so the list must still have the same order
                // and size as when the vote was sent.
                Comment comment = commentList.get(position);

                //修改赞和踩的相关数字变化
                switch (voteResult) {
                    // A first vote only raises its own counter and sets the matching flag.
                    case successZanKey:
                        comment.supportCount++;
                        comment.setSupport(true);
                        break;
                    case successCaiKey:
                        comment.opposeCount++;
                        comment.setOppose(true);
                        break;
                    // Example for changeZan: a comment with 3 support and 2 oppose becomes 4 and
                    // 1, and its flags flip to supported and not opposed.
                    case changeZanKey:
                        comment.supportCount++;
                        comment.opposeCount--;
                        comment.setSupport(true);
                        comment.setOppose(false);
                        break;
                    case changeCaiKey:
                        comment.opposeCount++;
                        comment.supportCount--;
                        comment.setOppose(true);
                        comment.setSupport(false);
                        break;
                }
                //Toast弹出
                switch (voteResult) {
                    // Repeat keys change no counts; they only tell the user the vote was already
                    // cast.
                    case repeatZanKey:
                        baseActivity.showToast(context.getString(R.string.commentRepeatUP));
                        break;
                    case repeatCaiKey:
                        baseActivity.showToast(context.getString(R.string.commentRepeatDown));
                        break;
                }

                // Every result except a repeat, including an unknown key that changed nothing,
                // writes the comment back and refreshes just that row.
                if (!voteResult.equals(repeatZanKey) && !voteResult.equals(repeatCaiKey)) {
                    //UI刷新
                    commentList.set(position, comment);
                    voteRecyclerViewAdapter.notifyItemChanged(position);
                }
            } else {
                // A missing Result means the request failed, so only a network-failure toast is
                // shown and the data is left unchanged.
                baseActivity.showToast(context.getString(R.string.network_request_failed));
            }
        }
    }

    /**
     * 处理评论点赞返回结果
     *
     * @param context                 需要为BaseActivity的实例才能弹出Toast
     * @param message                 返回的Handler对象
     * @param commentList             列表数据集合
     * @param voteRecyclerViewAdapter 需要刷新的adapter
     */
    public static void handleVoteResultList(final Context context, Message message, List<Comment> commentList, BaseAdapter voteRecyclerViewAdapter) {
        // Same flow as handleVoteResultRecycler, but for adapters that can only be refreshed as a
        // whole.
        if (context instanceof BaseActivity && message.what == CommentUpDownTask.WHAT_UP_DOWN) {
            BaseActivity baseActivity = ((BaseActivity) context);
            Result result = (Result) message.getData().getSerializable("KEY_MESSAGE_BUNDLE_RESULT");
            int position = message.getData().getInt("KEY_MESSAGE_BUNDLE_POSITION");

            if (result != null) {
                String voteResult = result.content;
                Comment comment = commentList.get(position);

                //修改赞和踩的相关数字变化
                switch (voteResult) {
                    case successZanKey:
                        comment.supportCount++;
                        comment.setSupport(true);
                        break;
                    case successCaiKey:
                        comment.opposeCount++;
                        comment.setOppose(true);
                        break;
                    case changeZanKey:
                        comment.supportCount++;
                        comment.opposeCount--;
                        comment.setSupport(true);
                        comment.setOppose(false);
                        break;
                    case changeCaiKey:
                        comment.opposeCount++;
                        comment.supportCount--;
                        comment.setOppose(true);
                        comment.setSupport(false);
                        break;
                }
                //Toast弹出
                switch (voteResult) {
                    case repeatZanKey:
                        baseActivity.showToast(context.getString(R.string.commentRepeatUP));
                        break;
                    case repeatCaiKey:
                        baseActivity.showToast(context.getString(R.string.commentRepeatDown));
                        break;
                }

                if (!voteResult.equals(repeatZanKey) && !voteResult.equals(repeatCaiKey)) {
                    //UI刷新
                    commentList.set(position, comment);
                    // BaseAdapter has no per-item notify, so the whole list is redrawn.
                    voteRecyclerViewAdapter.notifyDataSetChanged();
                }
            } else {
                baseActivity.showToast(context.getString(R.string.network_request_failed));
            }
        }
    }

    /**
     * 处理点赞事件
     *
     * @param context                 上下文
     * @param handler                 接收返回结果的handler
     * @param adapter                 adapter
     * @param v                       被点击的view
     * @param comment                 被点击的comment
     * @param position                被点击的position
     */
    public static void onCommentVoteClick(Context context, Handler handler, BaseQuickAdapter adapter, View v, Comment comment, int position) {
        // A tap on the time view swaps its text with the commentTime tag set in bindCommentTime
        // and does not count as a vote.
        if (v.getId() == R.id.tv_comment_time) {
            // 更换回复时间
            ViewUtils.textTagSwapByTv(v);
            return;
        }
        //用户是否可以执行点赞功能
        if (UserDao.isLogin(context)) {
            // Only the up-vote view is handled; a logged-in tap on any other view does nothing.
            if (v.getId() == R.id.tv_CommentUP) {
                // The support flag is set and the row is redrawn before the request, so the vote
                // shows at once; counts change only when a result key is applied later.
                comment.setSupport(true);

                adapter.notifyItemChanged(position);

                // The task is given the handler and the row position, and the vote-result handlers
                // above read a position from the returned message's bundle.
                new CommentUpDownTask(handler, comment, CommentUPDownType.UP, position).execute();
            }
        } else {
            // Logged-out users are sent to login, and the tapped vote is dropped.
            ReaderUtils.toLogin(context);
        }
    }

    /**
     * 构建Comment中Face的Spannable
     *
     * @param context        应用上下文
     * @param commentContent 需要显示的String
     * @return 显示后的SpannableString
     */
    public static SpannableString buildFaceSpannable(Context context, String commentContent) {
        SpannableString spannableString = new SpannableString(commentContent);
        // Matches tags with 1 to 3 digits, such as "[em_7]" or "[em_123]"; "[em_1234]" does not
        // match and stays as plain text.
        Pattern p = Pattern.compile("\\[em_\\d{1,3}\\]");
        Matcher m = p.matcher(commentContent);

        while (m.find()) {
            String tempText = m.group();
            int start = m.start();

            int end = m.end();

            try {
                // The tag becomes a drawable name, e.g. "[em_12]" → 12 → "_em_12", which is then
                // looked up by name; a result of 0 is skipped, so the tag text stays visible.
                int resId = ReaderUtils.getResourceId(context, R.drawable.class, faceResourceName(parseFaceFlag(tempText)));
                if (resId != 0) {
                    // The span covers exactly the tag's characters, so the image takes their place
                    // and no other offsets shift.
                    spannableString.setSpan(new CenteredImageSpan(context, resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 将表情与字符一一对应起来
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }

    /**
     * 构建Comment中Face的Spannable
     *
     * @param context        应用上下文
     * @param commentContent 需要显示的String
     * @param contentView    承载表情的View
     * @return 显示后的SpannableString
     */
    public static SpannableString buildGifFaceSpannable(Context context, String commentContent, final TextView contentView) {
        final SpannableString spannableString = new SpannableString(commentContent);
        Pattern p = Pattern.compile("\\[em_\\d{1,3}\\]");
        Matcher m = p.matcher(commentContent);

        while (m.find()) {
            String tempText = m.group();
            int start = m.start();

            int end = m.end();

            try {
                // The same tag-to-drawable lookup as buildFaceSpannable; only the kind of span
                // chosen below differs.
                int resId = ReaderUtils.getResourceId(context, R.drawable.class, faceResourceName(parseFaceFlag(tempText)));

                if (resId != 0) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // inJustDecodeBounds makes the decoder read only the image header, which gives
                    // the MIME type without allocating a bitmap.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(context.getResources(), resId, opts);
                    // GIF faces become a frame animation that invalidates contentView on each new
                    // frame so the TextView redraws; other formats get a static centered span.
                    if (opts.outMimeType.equals("image/gif")) {
                        FrameAnimationDrawable frameAnimationDrawable = new FrameAnimationDrawable(context.getResources().openRawResource(resId), new FrameAnimationDrawable.FrameListener() {
                            @Override
                            public void onFrameAdvanced() {
                                contentView.postInvalidate();
                            }
                        }, context);
                        spannableString.setSpan(new WeakReference<>(new AnimatedImageSpan(frameAnimationDrawable)).get(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 将表情与字符一一对应起来
                    } else {
                        spannableString.setSpan(new CenteredImageSpan(context, resId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 将表情与字符一一对应起来
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }

    /**
     * 构建表情的tag
     */
    public static String parseFaceTag(int chartletName) {
        // For example, 12 gives "[em_12]", the form the face pattern matches and parseFaceFlag
        // reads back.
        return "[" + "em_" + chartletName + "]";
    }

    /**
     * 构建表情的资源名称
     */
    public static String faceResourceName(int chartletName) {
        // For example, 12 gives "_em_12", the drawable name looked up in R.drawable and used in
        // the faceTagsToHtml paths.
        return "_em_" + chartletName;
    }

    /**
     * 取得表情标识中的ID，解析失败时返回-1
     */
    public static int parseFaceFlag(String chartletName) {
        int chartletId = -1;
        try {
            // Strips both the resource prefix and the tag brackets, so "[em_12]" and "_em_12" both
            // give 12; if any other text is left over, parsing fails and -1 is returned.
            chartletId = Integer.parseInt(chartletName.replace("_em_", "").replace("[em_", "").replace("]", "")); // 取得标识中的要表达的原ID
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return chartletId;
    }

    /**
     * 表情ViewPager的页数
     */
    public static int pageNumberCount(int totalNumber, int pageSize) {
        // Ceiling division: 75 faces at 18 per page give 4 full pages plus 1 for the remaining 3,
        // which makes 5; a pageSize of 0 throws ArithmeticException.
        int page = totalNumber / pageSize;
        int more = totalNumber % pageSize != 0 ? 1 : 0;
        return page + more;
    }

    /**
     * 构建指示原点
     */
    public static TextView facePageDot(Context context) {
        TextView dot = new TextView(context);

        // A 7dp square with 2dp margins, converted to pixels for the current screen; at density
        // 2.0 that is 14px with 4px margins.
        int dotWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, context.getResources().getDisplayMetrics());
        int dotMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotWidth, dotWidth);
        layoutParams.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
        dot.setLayoutParams(layoutParams);

        // The selector background shows the selected state that updateDotSelection toggles.
        dot.setBackgroundResource(R.drawable.selector_face_dot);

        return dot;
    }

    /**
     * 初始化Face表情
     *
     * @param faceIndicator Face指示原点的容器
     * @param facePageView  FaceViewPager
     */
    public static void setupFacePager(final Context context, EditText etContent, ViewPager facePageView, LinearLayout faceIndicator) {
        // A single set of 75 faces at 18 per page gives 5 pages; each grid adapter gets its page
        // index i, 18, 75 and an offset of 0.
        int pageCount = pageNumberCount(75, 18);

        List<View> facePages = new ArrayList<>();
        final List<View> dots = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            View facePage = LayoutInflater.from(context).inflate(R.layout.item_face_view_pager, null);

            GridView view = facePage.findViewById(R.id.gv_Faces);
            view.setOnItemClickListener(new EmojiItemClickListener(context, etContent));
            view.setAdapter(new CommentFaceGridAdapter(context, i, 18, 75, 0));
            facePages.add(facePage);

            // 增加指示点
            View dot = facePageDot(context);
            // One dot is added per page, so dot i and page i share an index, which
            // updateDotSelection relies on.
            faceIndicator.addView(dot);
            dots.add(dot);
        }

        // On each swipe the listener marks the new page's dot as the only selected one.
        facePageView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDotSelection(dots, position);
            }
        });

        ViewPagerAdapter vpa = new ViewPagerAdapter(facePages);
        facePageView.setAdapter(vpa);

        // Dot 0 is selected directly and the pager starts at its first page; with no pages, both
        // steps are skipped.
        if (vpa.getCount() > 0) {
            updateDotSelection(dots, 0);
            facePageView.setCurrentItem(0);
        }
    }

    private static void updateDotSelection(List<View> dots, int position) {
        // Marks only the dot at position as selected and clears all the rest; a position outside
        // the list leaves every dot cleared.
        for (int i = 0; i < dots.size(); i++) {
            if (i == position) {
                dots.get(i).setSelected(true);
            } else {
                dots.get(i).setSelected(false);
            }
        }
    }

    /**
     * 初始化ListView评论框
     */
    public static void setupInputPanelList(final Activity activity, final ListView listView) {
        // These views are looked up by fixed ids, so the activity layout must contain
        // iv_InputSwitch, ed_PublishContent, rl_images and ll_Publish.
        ImageView ivSwitch = (ImageView) ViewUtils.findView(activity, R.id.iv_InputSwitch);
        final EditText etContent = getPublishEditText(activity);
        RelativeLayout rlImages = (RelativeLayout) ViewUtils.findView(activity, R.id.rl_images);
        final LinearLayout llPublish = (LinearLayout) ViewUtils.findView(activity, R.id.ll_Publish);

        Map<View, View> toggleMap = new HashMap<>();
        // Links the switch icon to the face image panel it opens and closes.
        toggleMap.put(ivSwitch, rlImages);
        KeyboardUtil.with(activity)
                .setList(listView)
                .setInput(etContent)
                .setToggleMap(toggleMap)
                .apply();
        // Touching the list hides the keyboard and the face panel; returning false lets the list
        // still handle the touch and scroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFacePanel(activity);
                return false;
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The publish button's pressed state shows whether any text is entered: typing one
                // character presses it and deleting that character releases it.
                if (s.length() > 0) {
                    llPublish.setPressed(true);
                } else {
                    llPublish.setPressed(false);
                }
            }
        });
    }

    /**
     * 初始化RecyclerView评论框
     */
    public static void setupInputPanelRecycler(final Activity activity, final RecyclerView recyclerView) {
        // Same wiring as setupInputPanelList but for a RecyclerView, without the publish-button
        // watcher.
        ImageView ivSwitch = (ImageView) ViewUtils.findView(activity, R.id.iv_InputSwitch);
        final EditText etContent = getPublishEditText(activity);
        RelativeLayout rlImages = (RelativeLayout) ViewUtils.findView(activity, R.id.rl_images);
        Map<View, View> toggleMap = new HashMap<>();
        toggleMap.put(ivSwitch, rlImages);
        KeyboardUtil.with(activity)
                .setList(recyclerView)
                .setInput(etContent)
                .setToggleMap(toggleMap)
                .apply();
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFacePanel(activity);
                return false;
            }
        });
    }

    /**
     * 初始化评论框显示  判断是否可以发布
     */
    public static void setupPublishInput(final Activity activity, boolean allowPublish, EditText etContent) {
        // Only the input box is configured, not a list, and allowPublish is passed on to
        // KeyboardUtil.
        ImageView ivSwitch = (ImageView) ViewUtils.findView(activity, R.id.iv_InputSwitch);
        final LinearLayout llPublish = (LinearLayout) ViewUtils.findView(activity, R.id.ll_Publish);
        RelativeLayout rlImages = (RelativeLayout) ViewUtils.findView(activity, R.id.rl_images);
        Map<View, View> toggleMap = new HashMap<>();
        toggleMap.put(ivSwitch, rlImages);
        KeyboardUtil.with(activity)
                .setInput(etContent)
                .setToggleMap(toggleMap)
                .setAllowPublish(allowPublish)
                .apply();

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pressed-state rule as in setupInputPanelList: pressed while the box holds
                // at least one character.
                if (s.length() > 0) {
                    llPublish.setPressed(true);
                } else {
                    llPublish.setPressed(false);
                }
            }
        });
    }

    public static EditText getPublishEditText(Activity activity) {
        // Returns the view with id ed_PublishContent as an EditText; checkPublishAllowed reads the
        // text to post from it.
        return ((EditText) ViewUtils.findView(activity, R.id.ed_PublishContent));
    }

    /**
     * 检查评论是否可以被发表
     */
    public static boolean checkPublishAllowed(BaseActivity context, long lastCommentTime, int commentMinChars) {
        //间隔时间不足要求
        if ((System.currentTimeMillis() - lastCommentTime) <= 10 * 1000) {
            // The window includes its end: a post exactly 10,000 ms after the last one is still
            // rejected, while a lastCommentTime of 0 always passes.
            Toast.makeText(context, R.string.comment_time, Toast.LENGTH_SHORT).show();
            return false;
        }

        //内容长度需要大于等于commentMinChars
        String content = getPublishEditText(context).getText().toString();

        // With commentMinChars of 5, "abcd" is rejected and "abcde" is accepted; an empty box is
        // rejected even when the minimum is 0.
        if (StringUtils.isEmpty(content) || content.length() < commentMinChars) {
            Toast.makeText(context, context.getString(R.string.comment_content_tip, commentMinChars), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 检查评论是否可以被发表(用于发帖子评论)
     */
    public static boolean checkTopicPublishAllowed(BaseActivity context, long lastCommentTime, int commentMinChars, String content) {
        //间隔时间不足要求
        if ((System.currentTimeMillis() - lastCommentTime) <= 10 * 1000) {
            Toast.makeText(context, R.string.comment_time, Toast.LENGTH_SHORT).show();
            return false;
        }

        //内容不能只有表情，且表情之外的长度需要大于等于commentMinChars
        if (countFaceLength(content) == content.length() && !StringUtils.isEmpty(content)) {
            // Content made only of face tags, e.g. "[em_1][em_2]" with tag length 12 equal to text
            // length 12, gets its own hint; empty content skips this check and is caught by the
            // next one.
            Toast.makeText(context, context.getString(R.string.topic_content_face_hint), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only characters outside face tags count: "ok[em_1]" has 8 characters minus 6 in the tag,
        // leaving 2, which fails a minimum of 3.
        if (StringUtils.isEmpty(content) || ((content.length() - countFaceLength(content)) < commentMinChars)) {
            Toast.makeText(context, context.getString(R.string.comment_content_tip, commentMinChars), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 计算含有表情的文字长度
     */
    public static int countFaceLength(String text) {
        // Adds up the length of each tag match, e.g. "hi[em_5][em_12]" gives 6 + 7 = 13.
        int length = 0;

        Pattern p = Pattern.compile("\\[em_\\d{1,3}\\]");
        Matcher m = p.matcher(text);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            length += end - start;
        }

        return length;
    }

    public static boolean containsFace(String text) {
        Pattern p = Pattern.compile("\\[em_\\d{1,3}\\]");
        Matcher m = p.matcher(text);

        // Returns true as soon as a single tag is found anywhere in the text.
        return m.find();
    }

    /**
     * 隐藏表情以及输入法面板
     */
    public static void hideFacePanel(Activity activity) {
        ImageView ivSwitch = (ImageView) ViewUtils.findView(activity, R.id.iv_InputSwitch);
        RelativeLayout rlImages = (RelativeLayout) ViewUtils.findView(activity, R.id.rl_images);

        // The keyboard is hidden on every call; the face panel is hidden only if it is open.
        ViewUtils.hideSoftInput(activity);

        // The switch icon's selected state marks the face panel as open, so clearing it keeps the
        // icon in step with the hidden panel.
        if (ivSwitch.isSelected()) {
            ivSwitch.setSelected(false);
            ViewUtils.gone(rlImages);
        }
    }

    /**
     * 为所有的“ 《XXXXX（含有任意字符）》 ”添加ClickableSpan
     */
    public static SpannableStringBuilder linkBookTitles(SpannableString spannableString, final Context context) {
        SpannableStringBuilder styled = new SpannableStringBuilder(spannableString);

        // Non-greedy match: "《A》and《B》" gives two spans, not one that covers both titles.
        Pattern p = Pattern.compile("《.*?》");
        Matcher m = p.matcher(spannableString);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // Each span opens the search result page with the text between the brackets,
            // substring(start + 1, end - 1), so "《A》" searches for "A".
            styled.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    //跳转到搜索结果页
                    Intent intent = SearchResultActivityAutoBundle
                            .builder(spannableString.toString().substring(start + 1, end - 1))
                            .createIntent(context);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Only the color is set and super is not called, so the title is drawn in
                    // bookname_mark without the default link underline.
                    ds.setColor(ContextCompat.getColor(context, R.color.bookname_mark));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return styled;
    }

    public static String faceTagsToHtml(String faces) {
        Pattern p = Pattern.compile("\\[em_\\d{1,3}\\]");

        Matcher m = p.matcher(faces);

        while (m.find()) {
            String imgTag = "<img width='27' height='27' src='file:///android_res/drawable/" + faceResourceName(parseFaceFlag(m.group())) + "'/>";
            // replace swaps every copy of that tag at once; matching continues over the original
            // text because the matcher was built on it.
            faces = faces.replace(m.group(), imgTag);
        }

        return faces;
    }

    public static Intent buildTaDetailIntent(Context context, Comment comment) {
        // Passes the commenter's id, name and avatar to the user detail page.
        Intent intent = TaDetailActivityAutoBundle
                .builder(comment.userId)
                .userName(comment.userName)
                .avatar(comment.avatar)
                .createIntent(context);
        return intent;
    }

    public static void setupFacePanels(final Context context, ViewPager facePanels, final View[] flags, final EditText etContent) {
        // Four face sets: 75 faces at offset 0, then three sets of 18 at offsets 200, 300 and 400,
        // giving 5, 1, 1 and 1 pages.
        int[] sizes = {75, 18, 18, 18};
        int[] offsets = {0, 200, 300, 400};
        LayoutInflater inflater = LayoutInflater.from(context);
        List<View> facePagers = new ArrayList<>();

        for (int mIndex = 0; mIndex < sizes.length; mIndex++) {
            int pageCount = pageNumberCount(sizes[mIndex], 18);
            List<View> facePages = new ArrayList<>();
            final List<View> dots = new ArrayList<>();
            // Each set gets its own pager and dot row, so each inner pager keeps its own dots in
            // sync.
            View facePager = inflater.inflate(R.layout.include_face_panel, null);
            ViewPager facePageView = facePager.findViewById(R.id.vp_FacePanel);
            LinearLayout faceIndicator = facePager.findViewById(R.id.ll_FacePanelDotList);

            for (int i = 0; i < pageCount; i++) {
                final View facePage = LayoutInflater.from(context).inflate(R.layout.item_face_view_pager, null);

                GridView view = facePage.findViewById(R.id.gv_Faces);
                view.setOnItemClickListener(new EmojiItemClickListener(context, etContent));
                // Page i of set mIndex, with 18 faces per page, plus that set's size and offset.
                view.setAdapter(new CommentFaceGridAdapter(context, i, 18, sizes[mIndex], offsets[mIndex]));
                facePages.add(facePage);
                final View dot = facePageDot(context);
                faceIndicator.addView(dot);
                dots.add(dot);
            }

            final ViewPagerAdapter facePageAdapter = new ViewPagerAdapter(facePages);
            facePageView.setAdapter(facePageAdapter);
            facePageView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateDotSelection(dots, position);
                }
            });
            if (facePageAdapter.getCount() > 0) {
                updateDotSelection(dots, 0);
                facePageView.setCurrentItem(0);
            }

            facePagers.add(facePager);
        }

        final ViewPagerAdapter facePagerAdapter = new ViewPagerAdapter(facePagers);
        facePanels.setAdapter(facePagerAdapter);
        // The selected outer page indexes flags directly, so flags needs at least four entries,
        // one for each panel.
        facePanels.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (View view : flags) {
                    view.setBackgroundColor(context.getResources().getColor(R.color.common_secondary_font4));
                }
                flags[position].setBackgroundColor(context.getResources().getColor(R.color.common_secondary_font3));
            }
        });

        if (facePagerAdapter.getCount() > 0) {
            facePanels.setCurrentItem(0);
            // Each flag's tag holds its index for the click handler; tags are set only here, when
            // the outer adapter has pages.
            for (int i = 0; i < flags.length; i++) {
                flags[i].setBackgroundColor(context.getResources().getColor(R.color.common_secondary_font4));
                flags[i].setTag(i);
            }
            flags[0].setBackgroundColor(context.getResources().getColor(R.color.common_secondary_font3));
        }

        for (final View dot : flags) {
            dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (View view1 : flags) {
                        view1.setBackgroundColor(context.getResources().getColor(R.color.common_secondary_font4));
                    }
                    // Clicking a flag highlights it and moves the outer pager to its panel; the
                    // int cast depends on the tags set above.
                    flags[(int) dot.getTag()].setBackgroundColor(context.getResources().getColor(R.color.common_secondary_font3));
                    facePanels.setCurrentItem((int) dot.getTag());
                }
            });
        }
    }
}
