/*
 * Shows the three message entries and decides each red dot once, in onCreate, from the passed
 * UserPrompt and the stored USER_CONFIG flags. The result is written back, so a flag stays set
 * until it is cleared. Tapping an entry opens its list for a result, and only RESULT_OK from that
 * list clears its dot and flag. A missing prompt counts as zero everywhere, so the dots then come
 * only from the stored flags.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.UserPrompt;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.util.DateUtil;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

/**
 * 消息中心：评论回复、消息通知、系统消息，各带一个红点。
 * A dot shows while the prompt counts something new there or an earlier visit left it unread
 * (USER_CONFIG MESSAGE_*_POINT, which the user tab and the index read too). It clears when the
 * list screen comes back with RESULT_OK. The open time goes to user/redpoint.txt, the last_time
 * of the next User/getPrompt and the mark User/redpoint is compared with.
 */
public class MessageManagerActivity extends BaseActivity {

    @BindView(R.id.iv_MessageReplyTip)
    ImageView iv_MessageReplyTip;
    @BindView(R.id.iv_MessageNoticeTip)
    ImageView iv_MessageNoticeTip;
    @BindView(R.id.iv_MessageSystemTip)
    ImageView iv_MessageSystemTip;
    @BindView(R.id.tvMessageTip)
    TextView tvMessageTip;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    /** 用户消息提示，可为 null（提示未取到） */
    @AutoBundleField
    UserPrompt userPrompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_manager);
        ButterKnife.bind(this);
        // AutoBundle.bind fills userPrompt from the intent extras; it must run before showPrompt
        // reads that field.
        AutoBundle.bind(this);
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.message_center).build();
        showPrompt();
    }

    private void showPrompt() {
        // A null prompt gives zero counts. For example, reply 2, notice 0 and system 1 give a
        // total of 3 and show the reply and system dots, plus the notice dot if its stored flag
        // was already true.
        int replyCount = userPrompt == null ? 0 : userPrompt.getReplyCount();
        int noticeCount = userPrompt == null ? 0 : userPrompt.getNoticeCount();
        int systemCount = userPrompt == null ? 0 : userPrompt.getSystemCount();
        // The OR makes a dot sticky: setPoint writes the value back, so once true it stays true
        // across visits until onActivityResult stores false.
        setPoint(iv_MessageReplyTip, "MESSAGE_REPLAY_POINT", replyCount > 0 || getPoint("MESSAGE_REPLAY_POINT"));
        setPoint(iv_MessageNoticeTip, "MESSAGE_NOTICE_POINT", noticeCount > 0 || getPoint("MESSAGE_NOTICE_POINT"));
        setPoint(iv_MessageSystemTip, "MESSAGE_SYSTEM_POINT", systemCount > 0 || getPoint("MESSAGE_SYSTEM_POINT"));
        int total = replyCount + noticeCount + systemCount;
        // The summary text is made visible only when the total is above zero; otherwise it keeps
        // the visibility set in the layout.
        if (total > 0) {
            tvMessageTip.setText(getString(R.string.message_new_tip, total));
            ViewUtils.visible(tvMessageTip);
        }
        // Runs on every open, after the dots are decided, and overwrites the file (append false)
        // with the current time in seconds.
        FileUtils.writeFile(AppConfig.ROOT_DIR + "/user/", "redpoint.txt", String.valueOf(DateUtil.nowSeconds()), false);
    }

    private boolean getPoint(String key) {
        return PrefsUtil.getBoolean(this, "USER_CONFIG", key, false);
    }

    /**
     * Stores the flag and shows or hides the dot in one step, so the view and USER_CONFIG always
     * agree.
     */
    private void setPoint(ImageView pointView, String key, boolean visible) {
        PrefsUtil.putBoolean(this, "USER_CONFIG", key, visible);
        if (visible) {
            ViewUtils.visible(pointView);
        } else {
            ViewUtils.gone(pointView);
        }
    }

    @OnClick({R.id.rlMessageReply, R.id.rlMessageNotice, R.id.rlMessageSystem})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.rlMessageReply:
                startActivityForResult(new Intent(this, MessageReplyNoticeActivity.class), MessageReplyNoticeActivity.REPLY_REQUEST_CODE);
                break;
            case R.id.rlMessageNotice:
                startActivityForResult(new Intent(this, MessageNoticeActivity.class), MessageNoticeActivity.NOTICE_REQUEST_CODE);
                break;
            case R.id.rlMessageSystem:
                startActivityForResult(new Intent(this, SystemMessageNoticeActivity.class), SystemMessageNoticeActivity.REQUEST_CODE_MESSAGE);
                break;
        }
        // The same transition is applied whichever of the three entries was launched.
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back, or any other result than RESULT_OK, leaves both the dot and its flag unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case MessageReplyNoticeActivity.REPLY_REQUEST_CODE:
                setPoint(iv_MessageReplyTip, "MESSAGE_REPLAY_POINT", false);
                break;
            case MessageNoticeActivity.NOTICE_REQUEST_CODE:
                setPoint(iv_MessageNoticeTip, "MESSAGE_NOTICE_POINT", false);
                break;
            case SystemMessageNoticeActivity.REQUEST_CODE_MESSAGE:
                setPoint(iv_MessageSystemTip, "MESSAGE_SYSTEM_POINT", false);
                break;
        }
    }
}
