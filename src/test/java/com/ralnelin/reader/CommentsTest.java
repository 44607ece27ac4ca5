/*
 * Drives the comment screens under Robolectric against the server the base class runs. Each test
 * logs in, opens a screen with the intent the app would send, clicks views, and idles the main
 * looper until the expected rows, toasts or finishing state appear. Helpers lay out lists at a
 * fixed size so their children exist, and find rows by the start of their text. Stored state is
 * read back through CommentListTask, so each test checks both what the screen shows and what the
 * server kept. A @Before hook resets the click debounce and the static publish times, because
 * tests share these statics and would otherwise block each other's posts.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralnelin.reader.activity.BookCommentActivity;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.CommentDetailActivity;
import com.ralnelin.reader.activity.TaDetailActivity;
import com.ralnelin.reader.activity.WriteCommentActivity;
import com.ralnelin.reader.activity.WriteCommentActivityAutoBundle;
import com.ralnelin.reader.activity.WriteTopic;
import com.ralnelin.reader.activity.WriteTopicAutoBundle;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.CommentList;
import com.ralnelin.reader.logic.AddBookCollectTask;
import com.ralnelin.reader.logic.CommentListTask;
import com.ralnelin.reader.logic.TopicCommentListTask;
import com.ralnelin.reader.util.CommentHelper;
import com.ralnelin.reader.widget.CenteredImageSpan;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Comments on a book, their detail with replies and likes, long comments, topics and a reader's page. */
public class CommentsTest extends ServerTestCase {

    @Before
    public void clearPublishTimes() throws Exception {
        // ButterKnife lets a click through only after the main looper ran past the last one; a
        // looper reset after an earlier test can drop that run.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The flag is a private static field of the listener class, so it is opened by reflection
        // and written with a null target.
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // Both screens keep the time of the last post in a static field and refuse a post within 10 s of it.
        BookDetailActivity.lastOpenTime = 0;
        // lastPublishTime cannot be reached directly, unlike lastOpenTime, so it is opened by
        // reflection; being static, it is set on a null target.
        Field last = CommentDetailActivity.class.getDeclaredField("lastPublishTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    /** The comments screen as the book's detail page opens it. */
    private BookCommentActivity openComments(int bookId) {
        // Only the id and name are filled in; the screen gets the whole BookInfo from the bookInfo
        // extra.
        BookInfo book = new BookInfo();
        book.bookId = bookId;
        book.bookName = "The Lantern Keeper";
        Intent intent = new Intent(app, BookCommentActivity.class).putExtra("bookInfo", book);
        // setup() runs the create, start and resume steps; visible() attaches the window so that
        // clicks and layout act as on a device.
        BookCommentActivity screen = Robolectric.buildActivity(BookCommentActivity.class, intent).setup().visible().get();
        // Loading counts as done once vLoading is GONE; idleUntil keeps idling until that holds or
        // fails with the message.
        idleUntil("comments not loaded", () -> screen.findViewById(R.id.vLoading).getVisibility() == View.GONE);
        return screen;
    }

    /** The comment rows the list shows, laid out. */
    private static List<View> rows(RecyclerView list) {
        // Measuring and laying out by hand makes the RecyclerView bind its children right away;
        // the 4000 px height leaves room for every row of these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that hold tv_comment_content are counted, so any other kind of child
            // in the list is skipped.
            if (list.getChildAt(i).findViewById(R.id.tv_comment_content) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The face grid on the page the pager shows. */
    private static GridView shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager keeps the neighbouring pages as children too; the page in view is the one
            // whose left edge equals the scroll offset. Null is returned if none lines up.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.gv_Faces);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<Comment> bookComments(int bookId) {
        // Reads what the server stored, not what the screen shows: page 1, up to 10 comments.
        new CommentListTask(handler, String.valueOf(bookId), 1, 10).execute();
        return ((CommentList) await(CommentListTask.MSG_COMMENT_LIST).obj).getList();
    }

    /**
     * First comment whose content starts with the text, or null. Callers dereference the result,
     * so a missing comment fails the test with a NullPointerException.
     */
    private static Comment byContent(List<Comment> comments, String start) {
        for (Comment comment : comments) {
            if (comment.content.startsWith(start)) {
                return comment;
            }
        }
        return null;
    }

    @Test
    public void commentWithAFaceIsListedWithTheFaceShownAndAnEmptyOneIsRefused() {
        login("reader", "reader123");
        BookCommentActivity screen = openComments(1);
        RecyclerView list = screen.findViewById(R.id.rv_comment);
        // Book 1 starts with two comments on the server.
        assertEquals(2, rows(list).size());

        screen.findViewById(R.id.tv_comment_detail).performClick();
        EditText input = screen.findViewById(R.id.ed_PublishContent);
        // Publishing empty input shows the minimum-length tip formatted with 1 and posts nothing;
        // the server count staying at 2 confirms it.
        screen.findViewById(R.id.ll_Publish).performClick();
        assertEquals(screen.getString(R.string.comment_content_tip, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(2, bookComments(1).size());

        // The face panel's third face goes in at the cursor as its tag.
        input.setText("Lovely fog ");
        // The cursor is put at the end so the face tag lands after the text.
        input.setSelection(input.length());
        screen.findViewById(R.id.iv_InputSwitch).performClick();
        ViewPager faces = screen.findViewById(R.id.vp_FacePanel);
        idleUntil("no face page", () -> faces.getChildCount() > 0);
        // Position and id 2 pick the third face of the page in view; no view is passed.
        shownPage(faces).performItemClick(null, 2, 2);
        assertEquals("Lovely fog [em_3]", input.getText().toString());
        screen.findViewById(R.id.ll_Publish).performClick();

        // The new comment heads the list, so row 0 is the one just posted.
        idleUntil("new comment not listed", () -> rows(list).size() == 3);
        View row = rows(list).get(0);
        assertEquals("Lovely fog [em_3]", text(row, R.id.tv_comment_content));
        Spanned shown = (Spanned) ((TextView) row.findViewById(R.id.tv_comment_content)).getText();
        // The tag text stays in the string but is covered by one image span. It starts at offset
        // 11, the length of "Lovely fog " with its trailing space.
        CenteredImageSpan[] face = shown.getSpans(0, shown.length(), CenteredImageSpan.class);
        assertEquals(1, face.length);
        assertEquals("Lovely fog ".length(), shown.getSpanStart(face[0]));
        // The row shows the logged-in reader's display name; the count label now reads 3.
        assertEquals("Avid Reader", text(row, R.id.tv_username));
        assertEquals("3条", ((TextView) screen.findViewById(R.id.tv_comment_num)).getText().toString());
    }

    /** The row of the comment that starts with this text. */
    private static View row(RecyclerView list, String start) {
        for (View row : rows(list)) {
            if (text(row, R.id.tv_comment_content).startsWith(start)) {
                return row;
            }
        }
        return null;
    }

    /** The detail page the list opened for the comment that starts with this text. */
    private CommentDetailActivity openDetail(BookCommentActivity screen, String start) {
        // The list starts the detail page for a result, so the intent is taken from the shadow's
        // record and the activity is built from it by hand.
        row(screen.findViewById(R.id.rv_comment), start).findViewById(R.id.rl_rootView).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CommentDetailActivity.class.getName(), intent.getComponent().getClassName());
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().visible().get();
        // Loading counts as done once at least one reply is in the adapter.
        idleUntil("replies not loaded", () -> replies(detail).size() > 0);
        return detail;
    }

    /** The replies the detail page lists, as the list's adapter holds them. */
    private static List<Comment> replies(CommentDetailActivity detail) {
        ListAdapter adapter = ((ListView) detail.findViewById(R.id.lv_comment_detail_list)).getAdapter();
        List<Comment> replies = new ArrayList<>();
        // While the list has no adapter yet, this yields an empty list, so idleUntil keeps waiting
        // instead of throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only Comment items are collected; any other item the adapter holds is skipped.
            if (adapter.getItem(i) instanceof Comment) {
                replies.add((Comment) adapter.getItem(i));
            }
        }
        return replies;
    }

    @Test
    public void replyAndLikeInACommentsDetail() {
        login("reader", "reader123");
        CommentDetailActivity detail = openDetail(openComments(1), "The tower chapter");
        // The header shows the comment's author, not the reader who is logged in.
        assertEquals("Light Wallet", ((TextView) detail.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Same here, sixty steps and the fog leaning on the shutters.", replies(detail).get(0).content);

        ((EditText) detail.findViewById(R.id.ed_PublishContent)).setText("Sixty-one for me");
        detail.findViewById(R.id.ll_Publish).performClick();
        idleUntil("reply not listed", () -> replies(detail).size() == 2);
        // The new reply is listed first, under the poster's name.
        assertEquals("Sixty-one for me", replies(detail).get(0).content);
        assertEquals("Avid Reader", replies(detail).get(0).userName);
        assertEquals(detail.getString(R.string.reply_success), ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.iv_CommentUP).performClick();
        // The like is checked on the server by polling until supportCount is 1. is_like comes back
        // as the string "1", and replyCount 2 counts the existing reply plus the new one.
        idleUntil("like not kept", () -> byContent(bookComments(1), "The tower chapter").supportCount == 1);
        Comment liked = byContent(bookComments(1), "The tower chapter");
        assertEquals("1", liked.is_like);
        assertEquals(2, liked.replyCount);
    }

    @Test
    public void aReplyPickedFromTheListKeepsTheColonsOfItsTextAndABareReplyToIsRefused() {
        // A second account replies, so that the existing reply by Avid Reader is someone else's.
        login("lowcoin", "lowcoin123");
        CommentDetailActivity detail = openDetail(openComments(1), "The tower chapter");
        ListView list = detail.findViewById(R.id.lv_comment_detail_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        // findViewById returns the first lo_main in the list, that of the newest reply.
        list.findViewById(R.id.lo_main).performClick();
        EditText input = detail.findViewById(R.id.ed_PublishContent);
        // Picking a reply fills the input with a reply-to prefix that names the reply's author and
        // ends in a colon.
        assertEquals("回复Avid Reader:", input.getText().toString());

        // A post holding only the prefix gets the same minimum-length tip as empty text, so the
        // prefix does not count as content.
        detail.findViewById(R.id.ll_Publish).performClick();
        assertEquals(detail.getString(R.string.comment_content_tip, 1), ShadowToast.getTextOfLatestToast());

        // Idling lets the debounce pass the next click.
        shadowOf(Looper.getMainLooper()).idle();
        input.append("see you at 10:30 by the tower");
        detail.findViewById(R.id.ll_Publish).performClick();
        idleUntil("reply not listed", () -> replies(detail).size() == 2);
        // The stored reply drops the prefix but keeps the colon inside 10:30.
        assertEquals("see you at 10:30 by the tower", replies(detail).get(0).content);
    }

    @Test
    public void aSecondLikeBySameReaderIsNotCounted() {
        login("reader", "reader123");
        BookCommentActivity screen = openComments(1);
        RecyclerView list = screen.findViewById(R.id.rv_comment);
        // tv_CommentUP both takes the like and shows the count.
        row(list, "The tower chapter").findViewById(R.id.tv_CommentUP).performClick();
        idleUntil("like not shown", () -> text(row(list, "The tower chapter"), R.id.tv_CommentUP).equals("1"));

        row(list, "The tower chapter").findViewById(R.id.tv_CommentUP).performClick();
        // A second tap shows the repeat notice, and the count stays 1 both on screen and on the
        // server.
        idleUntil("no repeat notice", () -> screen.getString(R.string.commentRepeatUP).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(row(list, "The tower chapter"), R.id.tv_CommentUP));
        assertEquals(1, byContent(bookComments(1), "The tower chapter").supportCount);
    }

    @Test
    public void aLoggedOutReaderIsSentToLoginToLikeOrComment() {
        // No login here, so every action needs one.
        BookCommentActivity screen = openComments(1);
        row(screen.findViewById(R.id.rv_comment), "The tower chapter").findViewById(R.id.tv_CommentUP).performClick();
        // A like from a logged-out reader starts LoginSMSActivity instead.
        assertEquals("com.ralnelin.reader.activity.LoginSMSActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.tv_comment_detail).performClick();
        ((EditText) screen.findViewById(R.id.ed_PublishContent)).setText("Hello");
        screen.findViewById(R.id.ll_Publish).performClick();
        assertEquals("com.ralnelin.reader.activity.LoginSMSActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Neither the like nor the comment reached the server.
        assertEquals(0, byContent(bookComments(1), "The tower chapter").supportCount);
        assertEquals(2, bookComments(1).size());
    }

    /** The long-comment screen for a book (nothing in the app starts it yet; its bundle's own intent). */
    private WriteCommentActivity openWriteComment(String bookId) {
        Intent intent = WriteCommentActivityAutoBundle.builder(bookId).buildIntent(app);
        return Robolectric.buildActivity(WriteCommentActivity.class, intent).setup().visible().get();
    }

    private static int litStars(Activity screen) {
        int lit = 0;
        // Each of the five star views counts as lit when it is selected.
        for (int id : new int[]{R.id.iv_ratingbar_one, R.id.iv_ratingbar_two, R.id.iv_ratingbar_three, R.id.iv_ratingbar_four, R.id.iv_ratingbar_five}) {
            if (screen.findViewById(id).isSelected()) {
                lit++;
            }
        }
        return lit;
    }

    @Test
    public void longCommentWithAScoreIsPostedAndTheScoreKept() {
        login("reader", "reader123");
        WriteCommentActivity screen = openWriteComment("2");
        ((EditText) screen.findViewById(R.id.ed_PublishContent)).setText("Rain on every page, and a street you want to walk.");
        screen.findViewById(R.id.ll_Publish).performClick();
        // Text without a score is refused with the least_star notice before anything is sent.
        assertEquals(screen.getString(R.string.least_star), ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the fourth star's container lights stars one to four.
        screen.findViewById(R.id.ll_rating_four).performClick();
        assertEquals(4, litStars(screen));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.ll_Publish).performClick();
        // The screen finishes once the post has succeeded.
        idleUntil("not posted", screen::isFinishing);
        // The success toast carries the points earned on a second line.
        assertEquals(screen.getString(R.string.comment_publish_success) + "\n+5 points", ShadowToast.getTextOfLatestToast());
        Comment posted = byContent(bookComments(2), "Rain on every page");
        assertEquals(4, posted.score);
        // The stored comment has score 4 and type 2.
        assertEquals(2, posted.type);

        // the score is kept: the screen opens again with four stars that can no longer change
        WriteCommentActivity again = openWriteComment("2");
        // Reopening loads the kept score, so four stars light up after the fetch.
        idleUntil("score not shown", () -> litStars(again) == 4);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the second star leaves four lit, because the score is locked.
        again.findViewById(R.id.ll_rating_two).performClick();
        assertEquals(4, litStars(again));
    }

    @Test
    public void commentersPageShowsTheirShelfAndComments() {
        login("lowcoin", "lowcoin123");
        // lowcoin, the account shown as Light Wallet, shelves book 2 before the reader logs in.
        new AddBookCollectTask(handler, "2").execute();
        await(AddBookCollectTask.MSG_ADD_COLLECT);
        login("reader", "reader123");
        BookCommentActivity list = openComments(1);
        row(list.findViewById(R.id.rv_comment), "The tower chapter").findViewById(R.id.iv_user).performClick();
        // The avatar starts the page with a plain startActivity, so the intent is read from the
        // shadow's record.
        Intent intent = shadowOf(list).getNextStartedActivity();
        TaDetailActivity page = Robolectric.buildActivity(TaDetailActivity.class, intent).setup().visible().get();
        assertEquals("Light Wallet", ((TextView) page.findViewById(R.id.tv_ta_name)).getText().toString());

        RecyclerView shelf = page.findViewById(R.id.rv_content);
        // Waits for a child that holds tv_BookName, so that other kinds of children are not taken
        // for a book.
        idleUntil("shelf not shown", () -> shelf.getChildCount() > 0 && shelf.getChildAt(0).findViewById(R.id.tv_BookName) != null);
        assertEquals("Rain over Willow Street", text(shelf.getChildAt(0), R.id.tv_BookName));

        ((ViewPager) page.findViewById(R.id.vp_detail)).setCurrentItem(1);
        idleUntil("comments not shown", () -> {
            RecyclerView comments = page.findViewById(R.id.recyclerView_Content);
            return comments != null && row(comments, "The tower chapter") != null;
        });
        // Only one comment on book 1 is by this reader.
        assertEquals(1, rows(page.findViewById(R.id.recyclerView_Content)).size());
    }

    /** The topic post screen (nothing in the app starts it yet; its bundle's own intent). */
    private WriteTopic openWriteTopic(int contentLength) {
        // The content length passed here sets the minimum text length; the later tip is formatted
        // with 5 when it is 5.
        Intent intent = WriteTopicAutoBundle.builder(WriteTopic.TOPIC_WRITE_STATE).withContentLength(contentLength).createIntent(app);
        return Robolectric.buildActivity(WriteTopic.class, intent).setup().visible().get();
    }

    /** Taps the topic bar until the topics have come and the popup shows them, then picks the first. */
    private void pickFirstTopic(WriteTopic screen) {
        // getLatestPopupWindow is app-wide, so any popup ends the wait; the tap is repeated on
        // each poll until one shows.
        idleUntil("no topic popup", () -> {
            screen.findViewById(R.id.topicPanel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        RecyclerView topics = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_topic);
        // The server offers two topics.
        idleUntil("no topics listed", () -> topics.getChildCount() == 2);
        topics.getChildAt(0).performClick();
    }

    @Test
    public void topicPostIsPublishedUnderTheChosenTopic() {
        login("reader", "reader123");
        // A content length of 0 puts no minimum on the text.
        WriteTopic screen = openWriteTopic(0);
        pickFirstTopic(screen);
        assertEquals("What are you reading this week?", ((TextView) screen.findViewById(R.id.tvTopicName)).getText().toString());

        ((EditText) screen.findViewById(R.id.ed_PublishTitle)).setText("Week one");
        ((EditText) screen.findViewById(R.id.ed_PublishContent)).setText("The lantern book, slowly [em_201]");
        // Idling lets the debounce pass the publish click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.ll_Publish).performClick();
        idleUntil("not posted", screen::isFinishing);
        assertEquals(screen.getString(R.string.comment_publish_success), ShadowToast.getTextOfLatestToast());

        // The what of the posted result is passed in as 77 and awaited under the same number.
        new TopicCommentListTask(handler, "9001", 1, 10, 0, 0, 77).execute();
        List<Comment> posts = (List<Comment>) await(77).obj;
        assertEquals("Week one", posts.get(0).commentTitle);
        assertEquals("The lantern book, slowly [em_201]", posts.get(0).content);
        assertEquals("What are you reading this week?", posts.get(0).topicName);
    }

    @Test
    public void topicPostNeedsATopicAFacelessTitleAndEnoughTextBesidesFaces() {
        login("reader", "reader123");
        // A minimum of 5 characters of text, not counting faces.
        WriteTopic screen = openWriteTopic(5);
        EditText title = screen.findViewById(R.id.ed_PublishTitle);
        EditText content = screen.findViewById(R.id.ed_PublishContent);
        title.setText("Week one");
        content.setText("Long enough");
        // With no topic picked, select_topic is the first refusal, even though the title and text
        // are valid.
        screen.findViewById(R.id.ll_Publish).performClick();
        assertEquals(screen.getString(R.string.select_topic), ShadowToast.getTextOfLatestToast());

        pickFirstTopic(screen);
        // Each row gives a title, a content and the expected toast. "hi [em_2][em_3]" is refused
        // because only the 3 characters of "hi " count against the minimum of 5.
        String[][] refused = {
                {"Week [em_2] one", "Long enough", screen.getString(R.string.topic_title_face_hint)},
                {"Week one", "[em_2][em_301]", screen.getString(R.string.topic_content_face_hint)},
                {"Week one", "hi [em_2][em_3]", screen.getString(R.string.comment_content_tip, 5)},
        };
        for (String[] post : refused) {
            title.setText(post[0]);
            content.setText(post[1]);
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.ll_Publish).performClick();
            // The assertion message names the title and content that failed.
            assertEquals(post[0] + " / " + post[1], post[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused posts finished the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void onlyTagsOfKnownFacesBecomeImages() {
        // Only [em_12] and [em_418] become spans; [em_999], [em_1000], the bare [em_] and the x
        // stay plain text.
        Spanned shown = CommentHelper.buildFaceSpannable(app, "[em_12][em_999][em_1000][em_]x[em_418]");
        CenteredImageSpan[] faces = shown.getSpans(0, shown.length(), CenteredImageSpan.class);
        assertEquals(2, faces.length);
        assertEquals("[em_12]", shown.subSequence(shown.getSpanStart(faces[0]), shown.getSpanEnd(faces[0])).toString());
        assertEquals("[em_418]", shown.subSequence(shown.getSpanStart(faces[1]), shown.getSpanEnd(faces[1])).toString());
        // parseFaceFlag reads the number after the _em_ form and returns -1 when there is none.
        assertEquals(12, CommentHelper.parseFaceFlag("_em_12"));
        assertEquals(-1, CommentHelper.parseFaceFlag("_em_"));
    }
}

