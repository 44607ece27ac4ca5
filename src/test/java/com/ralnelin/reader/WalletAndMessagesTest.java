/*
 * Robolectric tests that drive the reader's feedback, wallet, message and download-mission screens
 * against a running test server, logging in first where the screen needs a user. Each test opens
 * real activities with the helpers below, clicks their views, then waits with the inherited
 * idleUntil until a list, toast or status text shows the server's answer. Background tasks report
 * through the shared handler, and await returns the message sent under a given what code. A test
 * usually starts a screen from the intent a previous screen fired, so one flow is followed from
 * screen to screen.
 */
package com.ralnelin.reader;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.ralnelin.reader.activity.AccountManagerActivity;
import com.ralnelin.reader.activity.BookIntegralRecordActivity;
import com.ralnelin.reader.activity.BookOrderRecordActivity;
import com.ralnelin.reader.activity.ConsumeRecordActivity;
import com.ralnelin.reader.activity.DownloadMissionActivity;
import com.ralnelin.reader.activity.FeedBackActivity;
import com.ralnelin.reader.activity.FeedBackBigImageActivity;
import com.ralnelin.reader.activity.FeedBackQuestionActivity;
import com.ralnelin.reader.activity.GiveCoinActivity;
import com.ralnelin.reader.activity.MessageManagerActivity;
import com.ralnelin.reader.activity.MessageManagerActivityAutoBundle;
import com.ralnelin.reader.activity.MessageNoticeActivity;
import com.ralnelin.reader.activity.MessageReplyNoticeActivity;
import com.ralnelin.reader.activity.SystemMessageNoticeActivity;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserAccount;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.been.UserPrompt;
import com.ralnelin.reader.enums.CommentUPDownType;
import com.ralnelin.reader.logic.AddChildCommentTask;
import com.ralnelin.reader.logic.AddOrderTask;
import com.ralnelin.reader.logic.CommentPublishTask;
import com.ralnelin.reader.logic.CommentUpDownTask;
import com.ralnelin.reader.logic.PasswordLoginTask;
import com.ralnelin.reader.logic.UserPromptTask;
import com.ralnelin.reader.service.DownloadMissionService;
import com.ralnelin.reader.util.FetchAccountTask;
import com.ralnelin.reader.util.StringUtils;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback, the wallet and its records, coin gifts, messages with their dots, download missions. */
public class WalletAndMessagesTest extends ServerTestCase {

    /**
     * Runs the activity through setup and makes it visible, so layouts exist and findViewById
     * works on the returned instance; a null intent gives the activity a default launch intent.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The row view at a position once the list has laid it out. */
    private static View row(RecyclerView list, int position) {
        // Waiting on adapter data alone is not enough, because a row's view holder exists only
        // after layout; all three conditions must hold before the holder can be read below.
        idleUntil("no row " + position, () -> list.getAdapter() instanceof BaseQuickAdapter
                && ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        // Non-null here because the wait above returned only once this same lookup succeeded.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Waits for an exact count, not a minimum, so an extra unexpected row also keeps it waiting.
     */
    private static void waitForRows(RecyclerView list, String failure, int rows) {
        idleUntil(failure, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void feedbackTextAndImageAreSentAndListed() throws Exception {
        login("reader", "reader123");
        FeedBackQuestionActivity questions = open(FeedBackQuestionActivity.class, null);
        // Tapping the first question must start the thread screen; its intent is reused twice
        // below so both screens open the same thread.
        row(questions.findViewById(R.id.rv_question), 0).performClick();
        Intent thread = shadowOf(questions).getNextStartedActivity();
        assertEquals("2", thread.getStringExtra("id"));

        FeedBackActivity feedback = open(FeedBackActivity.class, thread);
        RecyclerView list = feedback.findViewById(R.id.rv_content);
        idleUntil("no list", () -> list.getAdapter() != null);
        ((EditText) feedback.findViewById(R.id.ed_PublishContent)).setText("The font is too small");
        feedback.findViewById(R.id.ll_Publish).performClick();
        // One row appears once the text message is sent.
        waitForRows(list, "text not sent", 1);

        // The permission is granted before the photo tap, so the tap goes on to start the picker
        // instead of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        feedback.findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "screen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // The picker's answer is fed back as Matisse would send it, a list of chosen file paths
        // under its selection key, here holding only the cached file.
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // A second row means the picked file was sent as an image message.
        waitForRows(list, "image not sent", 2);

        // Opened again, the thread comes from the server: both messages on the user's side
        FeedBackActivity again = open(FeedBackActivity.class, thread);
        RecyclerView listed = again.findViewById(R.id.rv_content);
        waitForRows(listed, "thread not listed", 2);
        assertEquals("The font is too small", text(row(listed, 0), R.id.tv_Message));
        View image = row(listed, 1).findViewById(R.id.iv_Message);
        assertEquals(View.VISIBLE, image.getVisibility());
        // View type 1 marks the image layout, separate from the text row at position 0.
        assertEquals(1, listed.getAdapter().getItemViewType(1));
        image.performClick();
        Intent big = shadowOf(again).getNextStartedActivity();
        assertEquals(FeedBackBigImageActivity.class.getName(), big.getComponent().getClassName());
        // The large image screen gets a local server URL with any port and a numbered upload name,
        // so the uploaded file is served back rather than the local path.
        assertTrue(big.getStringExtra("img").matches("http://127\\.0\\.0\\.1:\\d+/img/upload/msg-\\d+\\.png"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // No login here; the thread id comes straight from the extra.
        FeedBackActivity feedback = open(FeedBackActivity.class, new Intent().putExtra("id", "5"));
        RecyclerView list = feedback.findViewById(R.id.rv_content);
        idleUntil("no list", () -> list.getAdapter() != null);
        feedback.findViewById(R.id.ll_Publish).performClick();
        // An empty box gives the no-input toast, leaves the send button enabled and adds no row.
        assertEquals(app.getString(R.string.search_no_input), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.findViewById(R.id.ll_Publish).isEnabled());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aBoughtChapterShowsInTheRecordsPaidPartByPart() {
        User user = login("reader", "reader123");
        // The login also posts the user's extra data, which the account screen needs next to the
        // user.
        UserExtra extra = (UserExtra) await(PasswordLoginTask.LOGIN_SUCCESS_EXTRA_WHAT).obj;
        new AddOrderTask(handler, 1, 3, 1, 0).execute();
        assertTrue(((Result) await(AddOrderTask.MSG_ADD_ORDER).obj).success);

        AccountManagerActivity account = open(AccountManagerActivity.class,
                new Intent().putExtra("user", user).putExtra("userExtra", extra));
        // The account screen shows a balance of 200 after the order.
        assertEquals("200", text(account.getWindow().getDecorView(), R.id.tv_cool_num));
        account.findViewById(R.id.rl_consumeRecord).performClick();
        ConsumeRecordActivity consume = open(ConsumeRecordActivity.class, shadowOf(account).getNextStartedActivity());
        // Chapter 3 costs 30: the 10 gold go first, then 20 coins; each tab lists its own part
        idleUntil("no tabs", () -> consume.getSupportFragmentManager().getFragments().size() == 2);
        for (int tab = 0; tab < 2; tab++) {
            ((TabLayout) consume.findViewById(R.id.tl_TabLayout)).getTabAt(tab).select();
            View record = row(consume.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_Consume), 0);
            assertEquals("The Lantern Keeper: 1 chapter(s)", text(record, R.id.tv_Type));
            // Tab 0 shows 20, the coin part of the 30, and tab 1 shows 10, the gold part.
            assertEquals(tab == 0 ? "20" : "10", text(record, R.id.tv_consume_info));
        }

        account.findViewById(R.id.rl_Consume).performClick();
        BookOrderRecordActivity orders = open(BookOrderRecordActivity.class, shadowOf(account).getNextStartedActivity());
        View book = row(orders.findViewById(R.id.recyclerView_Content), 0);
        assertEquals(app.getString(R.string.buy_vip, 1), text(book, R.id.tv_BuyVip));
        // Exactly one row: the purchase is listed once as a book with one bought chapter.
        assertEquals(1, orders.<RecyclerView>findViewById(R.id.recyclerView_Content).getAdapter().getItemCount());
    }

    @Test
    public void aCommentsPointsShowInThePointsRecord() {
        User user = login("reader", "reader123");
        UserExtra extra = (UserExtra) await(PasswordLoginTask.LOGIN_SUCCESS_EXTRA_WHAT).obj;
        Comment comment = new Comment();
        comment.bookId = "2";
        comment.commentTitle = "";
        comment.content = "The rain scenes are lovely.";
        new CommentPublishTask(handler, comment).execute();
        // The publish task answers under a resource id used as its what code.
        assertTrue(((Result) await(R.id.w_CommentPublish).obj).success);

        AccountManagerActivity account = open(AccountManagerActivity.class,
                new Intent().putExtra("user", user).putExtra("userExtra", extra));
        account.findViewById(R.id.rl_integral).performClick();
        BookIntegralRecordActivity points = open(BookIntegralRecordActivity.class, shadowOf(account).getNextStartedActivity());
        View record = row(points.findViewById(R.id.recyclerView_Content), 0);
        assertEquals("Comment", text(record, R.id.tv_integral_type));
        // Publishing one comment earns 5 points, listed as the newest record.
        assertEquals("+5", text(record, R.id.tv_integral_detail));
    }

    @Test
    public void aRefusedCardCodeShowsTheServersReason() {
        User user = login("reader", "reader123");
        UserExtra extra = (UserExtra) await(PasswordLoginTask.LOGIN_SUCCESS_EXTRA_WHAT).obj;
        AccountManagerActivity account = open(AccountManagerActivity.class,
                new Intent().putExtra("user", user).putExtra("userExtra", extra));
        // The code is submitted straight to the activity's callback, so no input dialog has to be
        // driven.
        account.onCodeSubmitted("ABCDEF123456");
        idleUntil("no answer", () -> "This card code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        // The refused code leaves the balance shown on the screen unchanged at 200.
        assertEquals("200", text(account.getWindow().getDecorView(), R.id.tv_cool_num));
    }

    /** lowcoin replies to and likes the reader's seeded comment 2. */
    private void replyToAndLikeTheReadersComment() {
        // The reply and like must come from a second account so the reader gets messages from
        // someone else.
        login("lowcoin", "lowcoin123");
        Comment comment = new Comment();
        comment.commentId = 2;
        comment.bookId = "1";
        comment.userId = "enc-reader-1001";
        comment.content = "The oil merchant does come back!";
        new AddChildCommentTask(handler, comment).execute();
        assertTrue(((Result) await(AddChildCommentTask.MSG_ADD_CHILD_COMMENT).obj).success);
        // The same comment object is liked after the reply; only the arrival of the answer is
        // awaited, its result is not checked.
        new CommentUpDownTask(handler, comment, CommentUPDownType.UP, 0).execute();
        await(CommentUpDownTask.WHAT_UP_DOWN);
    }

    private UserPrompt prompt() {
        // Each call runs a new prompt task, so a second call reads the counts the server holds at
        // that moment.
        new UserPromptTask(handler, app).execute();
        return (UserPrompt) await(R.id.w_UserPrompt).obj;
    }

    @Test
    public void messageScreensListWhatIsNewAndClearTheirDots() {
        replyToAndLikeTheReadersComment();
        login("reader", "reader123");
        UserPrompt prompt = prompt();
        // One reply and one like from the helper, plus one system notice, give three counts of 1.
        assertEquals(1, prompt.getReplyCount());
        assertEquals(1, prompt.getNoticeCount());
        assertEquals(1, prompt.getSystemCount());

        MessageManagerActivity manager = open(MessageManagerActivity.class,
                MessageManagerActivityAutoBundle.builder(prompt).createIntent(app));
        // The tip adds the three counts: 1 + 1 + 1 gives "3 new messages".
        assertEquals("3 new messages", text(manager.getWindow().getDecorView(), R.id.tvMessageTip));
        int[] dots = {R.id.iv_MessageReplyTip, R.id.iv_MessageNoticeTip, R.id.iv_MessageSystemTip};
        int[] rows = {R.id.rlMessageReply, R.id.rlMessageNotice, R.id.rlMessageSystem};
        Class<?>[] screens = {MessageReplyNoticeActivity.class, MessageNoticeActivity.class, SystemMessageNoticeActivity.class};
        String[] titles = {"Light Wallet reply:\u201cNothi...\u201d", "Light Wallet liked your comment: Nothing explodes", "Welcome"};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, manager.findViewById(dots[i]).getVisibility());
            manager.findViewById(rows[i]).performClick();
            // Each row starts its screen for a result, so the manager can react when that screen
            // closes.
            ShadowActivity.IntentForResult started = shadowOf(manager).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            Activity screen = open((Class<Activity>) screens[i], started.intent);
            String title = text(row(screen.findViewById(R.id.rvSystemMessage), 0), R.id.tvMessageTitle);
            assertTrue(title, title.startsWith(titles[i]));
            // Pressing back sets the screen's result code, which must be read before it is passed
            // on below.
            screen.onBackPressed();
            // Delivering the closed screen's result to the manager is what clears that row's dot.
            shadowOf(manager).receiveResult(started.intent, shadowOf(screen).getResultCode(), null);
            // Only the dot of the screen just visited is checked; later rows still show theirs
            // until their turn.
            assertEquals(View.GONE, manager.findViewById(dots[i]).getVisibility());
        }

        // Seen now: the next prompt counts nothing, and the centre opens without dots
        UserPrompt later = prompt();
        // Opening each screen marked its messages read on the server, so all three counts drop to
        // 0.
        assertEquals(0, later.getReplyCount() + later.getNoticeCount() + later.getSystemCount());
        MessageManagerActivity again = open(MessageManagerActivity.class,
                MessageManagerActivityAutoBundle.builder(later).createIntent(app));
        for (int dot : dots) {
            assertEquals(View.GONE, again.findViewById(dot).getVisibility());
        }
    }

    @Test
    public void aDotLeftUnreadStaysWhenThePromptIsMissing() {
        replyToAndLikeTheReadersComment();
        login("reader", "reader123");
        // The centre is opened with a real prompt and closed at once, so none of the three screens
        // is visited and the reply stays unread.
        open(MessageManagerActivity.class, MessageManagerActivityAutoBundle.builder(prompt()).createIntent(app)).finish();
        // The user tab passes a null prompt while its prompt has not loaded
        MessageManagerActivity again = open(MessageManagerActivity.class,
                MessageManagerActivityAutoBundle.builder((UserPrompt) null).createIntent(app));
        // With no prompt the reply dot still shows while the count tip is hidden.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_MessageReplyTip).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tvMessageTip).getVisibility());
    }

    @Test
    public void anOpenedSystemNoticeIsShownAsRead() {
        // The notice list loads without a login in this test.
        SystemMessageNoticeActivity notices = open(SystemMessageNoticeActivity.class, null);
        RecyclerView list = notices.findViewById(R.id.rvSystemMessage);
        TextView title = row(list, 0).findViewById(R.id.tvMessageTitle);
        // The colour of the title before any click is kept to compare with after.
        int unread = title.getCurrentTextColor();
        row(list, 0).performClick();
        assertNotNull(shadowOf(notices).getNextStartedActivity());
        SystemMessageNoticeActivity again = open(SystemMessageNoticeActivity.class, null);
        TextView shown = row(again.findViewById(R.id.rvSystemMessage), 0).findViewById(R.id.tvMessageTitle);
        // Reopened, the clicked notice uses the read colour, which differs from its first colour.
        assertEquals(app.getColor(R.color.common_secondary_font3), shown.getCurrentTextColor());
        assertFalse(unread == shown.getCurrentTextColor());
    }

    private int gold() {
        new FetchAccountTask(handler).execute();
        // The task's result content is JSON, parsed into an account to read the gold balance.
        return StringUtils.fromJson(((Result) await(FetchAccountTask.MSG_USER_ACCOUNT).obj).content, UserAccount.class).getGoldBalance();
    }

    @Test
    public void aDownloadMissionGivesItsGoldOnceTheAppIsInstalled() {
        login("reader", "reader123");
        DownloadMissionActivity missions = open(DownloadMissionActivity.class, null);
        RecyclerView list = missions.findViewById(R.id.rv_content);
        assertEquals(app.getString(R.string.download_mission_downloadable), text(row(list, 0), R.id.tv_Status));

        // A tap queues the download; the service fetches the apk and the row offers to install it
        row(list, 0).findViewById(R.id.rp_Status).performClick();
        // The tap starts the download service instead of fetching the file in the activity.
        Intent download = shadowOf(app).getNextStartedService();
        // Robolectric does not run intent services on its own, so the queued intent is handled
        // here synchronously.
        Robolectric.buildIntentService(DownloadMissionService.class, download).create().handleIntent();
        idleUntil("not downloaded", () -> text(row(list, 0), R.id.tv_Status).equals(app.getString(R.string.download_mission_install)));
        // The service names the file by mission id, so mission 701 saves app-701.apk in its
        // download folder.
        assertTrue(new File(DownloadMissionService.downloadDir, "app-701.apk").length() > 0);

        // Not installed yet: the gold is refused
        missions.claimCoupon("701");
        // Asking for the gold before the package is installed gets the server's refusal toast.
        idleUntil("no refusal", () -> "Download and open the app first".equals(ShadowToast.getTextOfLatestToast()));

        // The package-added broadcast is what moves the row to its downloaded state.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weatherpal")));
        idleUntil("not marked", () -> text(row(list, 0), R.id.tv_Status).equals(app.getString(R.string.download_mission_downloaded)));
        row(list, 0).findViewById(R.id.rp_Status).performClick();
        // A second tap on the same row now claims the reward, answered by a toast with the amount.
        idleUntil("no gold", () -> "20 gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.download_mission_downloaded_got), text(row(list, 0), R.id.tv_Status));
        // 30 is the 20 gold from the mission on top of the 10 the reader starts with, the same 10
        // the chapter purchase spends first.
        assertEquals(30, gold());

        GiveCoinActivity coins = open(GiveCoinActivity.class, null);
        // The first fragment's newest record is the mission reward.
        View record = row(coins.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_Consume), 0);
        assertEquals("Tried Weather Pal", text(record, R.id.tv_Type));
        assertEquals("20", text(record, R.id.tv_consume_info));
    }
}
