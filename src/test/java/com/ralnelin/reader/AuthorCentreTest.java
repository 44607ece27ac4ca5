/*
 * Robolectric tests that walk the author centre against the book server replacement from
 * `ServerTestCase`. The first group covers the jobs an author does: applying, creating a work in
 * three steps, writing, saving and publishing chapters, editing a work, applying to sign, income
 * pages, notices, feedback with images, and gift notifications. The second group covers the rules
 * those jobs rest on. Screens are chained the way the app starts them: `nextStarted` takes the
 * intent a screen started and `start` builds the next screen from it. Server state is read back
 * directly through `request` and `fetch`, which send the app's own `MyParam` requests through
 * `LogicManager` and wait for the handler message whose `what` is the param class's `WHAT`. `row`
 * lays out the window so list rows exist.
 */
package com.ralnelin.reader;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixrenia.pluto.logic.LogicManager;
import com.ixrenia.pluto.model.Result;
import com.ralnelin.reader.activity.ApplyForAuthorActivity;
import com.ralnelin.reader.activity.AuditLogActivity;
import com.ralnelin.reader.activity.AuthorAgreementActivity;
import com.ralnelin.reader.activity.AuthorApplySignActivity;
import com.ralnelin.reader.activity.AuthorApplySignActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorDraftMenuActivity;
import com.ralnelin.reader.activity.AuthorDraftMenuActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorEditBookActivity;
import com.ralnelin.reader.activity.AuthorHomeActivity;
import com.ralnelin.reader.activity.AuthorMenuActivity;
import com.ralnelin.reader.activity.AuthorMoneyActivity;
import com.ralnelin.reader.activity.AuthorMoneyActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorMsgActivity;
import com.ralnelin.reader.activity.AuthorNoticeActivity;
import com.ralnelin.reader.activity.AuthorPaymentActivity;
import com.ralnelin.reader.activity.AuthorSubmitActivity;
import com.ralnelin.reader.activity.AuthorWorksManagerActivity;
import com.ralnelin.reader.activity.AuthorWorksManagerActivityAutoBundle;
import com.ralnelin.reader.activity.AuthorWriteActivity;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.CreateWorks1Activity;
import com.ralnelin.reader.activity.CreateWorks2Activity;
import com.ralnelin.reader.activity.CreateWorks3Activity;
import com.ralnelin.reader.activity.FeedBackBigImageActivity;
import com.ralnelin.reader.activity.WebViewActivity;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorCreateWorks;
import com.ralnelin.reader.been.AuthorHome;
import com.ralnelin.reader.been.AuthorMenu;
import com.ralnelin.reader.been.AuthorWorks;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Feedback;
import com.ralnelin.reader.db.dao.AuthorMenuDao;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.RewardTask;
import com.ralnelin.reader.service.AuthorIntentService;
import com.ralnelin.reader.widget.WriteLayout;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The author centre, through its screens as the app starts them, against the book server's replacement. */
public class AuthorCentreTest extends ServerTestCase {

    /**
     * Twenty copies of a 76-character sentence, 1520 characters in all. That is long enough for
     * publishing, unlike the short draft refused in `aShortChapterIsNotPublished...`.
     */
    private static final String CHAPTER_TEXT = repeat("The ferry crossed the grey river at dawn, and Piet counted the carts twice. ", 20);

    // ---- the jobs ----

    @Test
    public void applyAsAnAuthorAndSeeTheWorksList() {
        login("reader", "reader123");
        AuthorAgreementActivity agreement = start(AuthorAgreementActivity.class, null);
        Button next = agreement.findViewById(R.id.btn_Submit);
        // The agreement's next button stays disabled until the box is ticked.
        assertFalse(next.isEnabled());
        ((CheckBox) agreement.findViewById(R.id.cb_AgreedToAgreement)).setChecked(true);
        click(next);

        ApplyForAuthorActivity apply = start(ApplyForAuthorActivity.class, nextStarted(agreement));
        // Moving on to the application form closes the agreement screen.
        assertTrue(agreement.isFinishing());
        type(apply, R.id.et_Name, "Ann Quill");
        type(apply, R.id.et_Phone, "13800000000");
        type(apply, R.id.et_QQ, "12345");
        type(apply, R.id.et_RealName, "Ann Lee");
        type(apply, R.id.et_IdCard, "110101199001011234");
        type(apply, R.id.et_Address, "1 Harbour Road");
        click(apply.findViewById(R.id.btn_Submit));

        AuthorHomeActivity home = start(AuthorHomeActivity.class, nextStarted(apply));
        assertEquals(app.getString(R.string.write_AuthorRegisterSuccessToast), ShadowToast.getTextOfLatestToast());
        // A valid application makes the stored user an author and opens the author home with the
        // success toast.
        assertTrue(UserDao.getUser(app).userIsAuthor());
        RecyclerView works = home.findViewById(R.id.rv_Home);
        idleUntil("the works list", () -> works.getAdapter().getItemCount() == 1);
        assertEquals(2, works.getAdapter().getItemViewType(0));
        // a new author, with no draft, opens the notices too
        click(home.findViewById(R.id.ll_book_notice));
        assertEquals(AuthorNoticeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void createAWorkInThreeStepsAndATakenNameIsRefused() {
        login("writer", "writer123");
        CreateWorks1Activity step1 = start(CreateWorks1Activity.class, null);
        ((WriteLayout) step1.findViewById(R.id.wl_WorksName)).getEditText().setText("The Salt Road");
        click(step1.findViewById(R.id.btn_Submit));
        // "The Salt Road" is already the writer's work, so step one shows the server's refusal and
        // starts nothing.
        idleUntil("the taken name refused", () -> "This book name is taken".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(step1).getNextStartedActivity());

        ((WriteLayout) step1.findViewById(R.id.wl_WorksName)).getEditText().setText("Harbour Lights");
        click(step1.findViewById(R.id.btn_Submit));
        CreateWorks2Activity step2 = start(CreateWorks2Activity.class, nextStarted(step1));
        Button submit2 = step2.findViewById(R.id.btn_Submit);
        // Step two's submit button is enabled only once the categories and tags have loaded.
        idleUntil("categories and tags", submit2::isEnabled);
        ((GridView) step2.findViewById(R.id.gv_WorksTag)).performItemClick(null, 0, 0);
        DialogFragment tags = (DialogFragment) shown(step2, "CreateWorksTagDialog");
        ((GridView) tags.getDialog().findViewById(R.id.gv_WorksTag)).performItemClick(null, 1, 1);
        click(tags.getDialog().findViewById(R.id.tv_sure));
        click(submit2);

        Intent step3Intent = nextStarted(step2);
        AuthorCreateWorks chosen = (AuthorCreateWorks) step3Intent.getSerializableExtra("mCreateWorks");
        assertEquals("Journey", chosen.getTags());
        assertEquals(1, chosen.getAttr());
        CreateWorks3Activity step3 = start(CreateWorks3Activity.class, step3Intent);
        type(step3, R.id.ed_lead_man, "Ned");
        type(step3, R.id.ed_lead_girl, "Lia");
        // text handed in with spans, as a keyboard does, loses the characters a work may not hold
        EditText detail = ((WriteLayout) step3.findViewById(R.id.wl_Detail)).getEditText();
        detail.setText(new SpannableString("A lighthouse keeper and the ships that never came home.#"));
        // The trailing '#' is removed as the text is set.
        assertEquals("A lighthouse keeper and the ships that never came home.", detail.getText().toString());
        ((WriteLayout) step3.findViewById(R.id.wl_DeputyDetail)).getEditText().setText("Lights for the lost ships");
        click(step3.findViewById(R.id.btn_Submit));

        Intent submitted = nextStarted(step3);
        assertEquals(AuthorSubmitActivity.class.getName(), submitted.getComponent().getClassName());
        assertEquals(app.getString(R.string.author_submit_audit_success), submitted.getStringExtra("title"));
        AuthorHomeActivity home = start(AuthorHomeActivity.class, null);
        RecyclerView works = home.findViewById(R.id.rv_Home);
        // The writer had two works, so the new one is the third row (index 2).
        idleUntil("the new work listed", () -> works.getAdapter().getItemCount() == 3);
        assertEquals("Harbour Lights", ((AuthorHome) ((BaseQuickAdapter) works.getAdapter()).getData().get(2)).bookName);
    }

    @Test
    public void saveEditAndPublishAChapterThenItIsListedAndItsDraftGone() {
        login("writer", "writer123");
        AuthorHomeActivity home = start(AuthorHomeActivity.class, null);
        RecyclerView works = home.findViewById(R.id.rv_Home);
        idleUntil("the works list", () -> works.getAdapter().getItemCount() == 2);
        // The second row's write button opens the editor with a server draft for that work.
        row(home, works, 1).findViewById(R.id.tv_Write).performClick();

        Intent writeIntent = nextStarted(home);
        AuthorMenu draft = (AuthorMenu) writeIntent.getSerializableExtra("authorDraftMenu");
        AuthorWriteActivity write = start(AuthorWriteActivity.class, writeIntent);
        // The editor fills in the next chapter number, "Chapter 4".
        assertEquals("Chapter 4", ((EditText) write.findViewById(R.id.ed_menu_num)).getText().toString());
        type(write, R.id.ed_menu_name, "Ferry");
        type(write, R.id.wl_Content, "First lines.");
        menu(write, R.id.action_Save);
        idleUntil("the draft saved", () -> app.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the name as the number without its space plus the title: "Chapter 4"
        // and "Ferry" give "Chapter4 Ferry".
        assertEquals("Chapter4 Ferry", serverDraft(draft.getId()).getMenuName());

        ((EditText) write.findViewById(R.id.wl_Content)).setText(CHAPTER_TEXT);
        // Toasts are cleared so the wait below matches only the second save's reply.
        ShadowToast.reset();
        menu(write, R.id.action_Save);
        idleUntil("the draft edited", () -> ShadowToast.getTextOfLatestToast() != null);
        // A second save edits the same draft. Both the server's copy and the local `AuthorMenuDao`
        // copy hold the new text, compared trimmed.
        assertEquals(CHAPTER_TEXT.trim(), serverDraft(draft.getId()).getMenuContent().trim());
        assertEquals(CHAPTER_TEXT.trim(), AuthorMenuDao.find(app, draft.getId()).getMenuContent().trim());

        menu(write, R.id.action_Publish);
        DialogFragment sure = (DialogFragment) shown(write, "authorWriteDialog");
        // Confirming the publish dialog opens the works manager, closes the editor and removes the
        // local draft.
        click(sure.getDialog().findViewById(R.id.tv_sure));
        Intent manager = nextStarted(write);
        assertEquals(AuthorWorksManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertTrue(write.isFinishing());
        assertNull(AuthorMenuDao.find(app, draft.getId()));

        AuthorWorksManagerActivity works2 = start(AuthorWorksManagerActivity.class, manager);
        loaded(works2);
        click(works2.findViewById(R.id.layout_Menu));
        AuthorMenuActivity chapters = start(AuthorMenuActivity.class, nextStarted(works2));
        RecyclerView menus = chapters.findViewById(R.id.rv_Menu);
        // The work now lists four chapters, with the published one last, named as saved.
        idleUntil("the chapter list", () -> menus.getAdapter().getItemCount() == 4);
        AuthorMenu published = (AuthorMenu) ((BaseQuickAdapter) menus.getAdapter()).getData().get(3);
        assertEquals("Chapter4 Ferry", published.getMenuName());
        assertEquals("0", published.getCheckStatus());

        click(works2.findViewById(R.id.layout_DraftMenu));
        AuthorDraftMenuActivity drafts = start(AuthorDraftMenuActivity.class, nextStarted(works2));
        RecyclerView draftList = drafts.findViewById(R.id.rv_Menu);
        // The draft list counts as loaded once its loading view is gone. None of the remaining
        // drafts may have the published draft's id.
        idleUntil("the draft list", () -> drafts.findViewById(R.id.v_loading).getVisibility() == View.GONE);
        for (Object o : ((BaseQuickAdapter) draftList.getAdapter()).getData()) {
            assertFalse(draft.getId().equals(((AuthorMenu) o).getId()));
        }
    }

    @Test
    public void editAPublishedChapterFromTheChapterListAndFindItInTheReviewLog() {
        login("writer", "writer123");
        AuthorWorksManagerActivity works = start(AuthorWorksManagerActivity.class, managerIntent());
        loaded(works);
        click(works.findViewById(R.id.layout_Menu));
        AuthorMenuActivity chapters = start(AuthorMenuActivity.class, nextStarted(works));
        RecyclerView menus = chapters.findViewById(R.id.rv_Menu);
        idleUntil("the chapter list", () -> menus.getAdapter().getItemCount() == 3);
        // Tapping a chapter in the list opens the editor in edit mode, flagged by "menuEdit".
        row(chapters, menus, 1).performClick();

        Intent editIntent = nextStarted(chapters);
        assertTrue(editIntent.getBooleanExtra("menuEdit", false));
        AuthorWriteActivity write = start(AuthorWriteActivity.class, editIntent);
        ((EditText) write.findViewById(R.id.wl_Content)).setText(CHAPTER_TEXT);
        menu(write, R.id.action_Publish);
        // Publishing an edit of a published chapter closes the editor.
        idleUntil("the chapter saved", write::isFinishing);

        click(works.findViewById(R.id.layout_audit_log));
        AuditLogActivity log = start(AuditLogActivity.class, nextStarted(works));
        RecyclerView entries = log.findViewById(R.id.rv_auditlog);
        // Waits until both the adapter and its data hold exactly the one entry, the edited
        // chapter, with the status and last editor the server recorded.
        idleUntil("the review log", () -> entries.getAdapter().getItemCount() > 0
                && ((BaseQuickAdapter) entries.getAdapter()).getData().size() == 1);
        AuthorMenu entry = (AuthorMenu) ((BaseQuickAdapter) entries.getAdapter()).getData().get(0);
        assertEquals("2", entry.getId());
        assertEquals("3", entry.getCheckStatus());
        assertEquals("Tom Reed", entry.getLast_editor());
    }

    @Test
    public void editAWorksInfo() {
        login("writer", "writer123");
        AuthorWorksManagerActivity works = start(AuthorWorksManagerActivity.class, managerIntent());
        loaded(works);
        click(works.findViewById(R.id.layout_DetailEdit));
        AuthorEditBookActivity edit = start(AuthorEditBookActivity.class, nextStarted(works));
        type(edit, R.id.ed_lead_man, "Piet");
        type(edit, R.id.ed_lead_girl, "Anna");
        ((WriteLayout) edit.findViewById(R.id.wl_Detail)).getEditText().setText("A salt trader walks the northern road with three carts.");
        click(edit.findViewById(R.id.btn_Submit));
        idleUntil("the info saved", edit::isFinishing);

        // The work's details are read back from the server, so the assertions check what was
        // saved.
        AuthorWorks saved = fetch(MyParam.AuthorWorksDetailParam.class, AuthorWorks.class, "book_id", "3");
        assertEquals("A salt trader walks the northern road with three carts.", saved.getDetail());
        assertEquals("Piet", saved.getLeading_actor());
    }

    @Test
    public void applyToSign() {
        login("writer", "writer123");
        AuthorWorks works = fetch(MyParam.AuthorWorksDetailParam.class, AuthorWorks.class, "book_id", "3");
        // The work is not yet applied for; after the application screen submits, the server
        // reports it as applied for.
        assertFalse(works.isPublish());
        AuthorApplySignActivity sign = start(AuthorApplySignActivity.class,
                AuthorApplySignActivityAutoBundle.builder(works).createIntent(app));
        ((WriteLayout) sign.findViewById(R.id.wl_Detail)).getEditText().setText("Three carts of salt and a long road north.");
        type(sign, R.id.et_PlanWordCount, "300000");
        type(sign, R.id.et_Contact_QQ, "54321");
        click(sign.findViewById(R.id.btn_Submit));

        Intent submitted = nextStarted(sign);
        assertEquals(AuthorSubmitActivity.class.getName(), submitted.getComponent().getClassName());
        assertEquals(app.getString(R.string.author_submit_apply_success), submitted.getStringExtra("title"));
        assertTrue(fetch(MyParam.AuthorWorksDetailParam.class, AuthorWorks.class, "book_id", "3").isPublish());
    }

    @Test
    public void theIncomePagesShowTheServersFigures() {
        login("reader", "reader123");
        // The reader gives 50 to book 3 before the writer logs in, so the writer's income pages
        // have a gift to show.
        new RewardTask(app, handler, 3, 50).execute();
        await(RewardTask.MSG_REWARD);
        login("writer", "writer123");

        AuthorMoneyActivity money = start(AuthorMoneyActivity.class,
                AuthorMoneyActivityAutoBundle.builder(fetch(MyParam.AuthorWorksDetailParam.class, AuthorWorks.class, "book_id", "3"))
                        .createIntent(app));
        RecyclerView days = money.findViewById(R.id.rv_Menu);
        idleUntil("the gifts by day", () -> days.getAdapter().getItemCount() == 1
                && ((BaseQuickAdapter) days.getAdapter()).getData().size() == 1);
        View day = row(money, days, 0);
        // The gift shows as one row dated today in yyyy-MM-dd form, with the amount followed by 元.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), ((TextView) day.findViewById(R.id.tv_Left)).getText().toString());
        assertEquals("50元", ((TextView) day.findViewById(R.id.tv_Right)).getText().toString());

        AuthorPaymentActivity payment = start(AuthorPaymentActivity.class, null);
        RecyclerView months = payment.findViewById(R.id.rv_payment_search);
        idleUntil("last month's income", () -> months.getAdapter().getItemCount() == 1);
        View month = row(payment, months, 0);
        assertEquals("The Salt Road", ((TextView) month.findViewById(R.id.tv_book_name)).getText().toString());
        // this month's gift is not last month's income
        assertEquals("0", ((TextView) month.findViewById(R.id.tv_payment_month)).getText().toString());
    }

    @Test
    public void aNoticeOpensInTheWebViewAndIsMarkedRead() {
        login("writer", "writer123");
        AuthorHomeActivity home = start(AuthorHomeActivity.class, null);
        click(home.findViewById(R.id.ll_book_notice));
        // The controller is kept so the notice screen can be paused and resumed later.
        ActivityController<AuthorNoticeActivity> shown = Robolectric.buildActivity(AuthorNoticeActivity.class, nextStarted(home)).setup();
        AuthorNoticeActivity notices = shown.get();
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        idleUntil("the notices", () -> list.getAdapter().getItemCount() == 1);
        View notice = row(notices, list, 0);
        assertEquals("The spring writing contest is open", ((TextView) notice.findViewById(R.id.tv_notice_name)).getText().toString());
        // An unread notice shows its dot.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.iv_point).getVisibility());

        notice.findViewById(R.id.rl_notice).performClick();
        Intent web = nextStarted(notices);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The notice opens in `WebViewActivity` with the server's help-detail url for notice 1.
        assertEquals(server.baseUrl() + "User/helpDetail/id/1", web.getStringExtra("url"));
        // Pausing and resuming stands in for coming back from the web page. The list then reloads
        // and the dot turns INVISIBLE.
        shown.pause().resume();
        idleUntil("the notice marked read", () -> row(notices, list, 0).findViewById(R.id.iv_point).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void sendAnAuthorFeedbackMessageWithAnImageAndSeeItListed() throws Exception {
        login("writer", "writer123");
        AuthorMsgActivity msg = start(AuthorMsgActivity.class, null);
        click(msg.findViewById(R.id.tv_feedback));
        RecyclerView thread = msg.findViewById(R.id.rv_content);
        // the thread's first load is shown before the user writes
        idleUntil("the thread", () -> thread.getAdapter() != null);
        type(msg, R.id.ed_PublishContent, "Where do I send my contract?");
        click(msg.findViewById(R.id.ll_Publish));
        // The sent text appears as the thread's first entry.
        idleUntil("the message listed", () -> thread.getAdapter().getItemCount() == 1);

        // The camera permission is granted so the photo tap goes on to start the picker for a
        // result.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(msg.findViewById(R.id.iv_photo));
        Intent picker = shadowOf(msg).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getPath());
        // The picker's result is fed back with the picture's path under Matisse's selection-path
        // extra.
        shadowOf(msg).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        idleUntil("the image listed", () -> thread.getAdapter().getItemCount() == 2);

        Feedback image = (Feedback) ((BaseQuickAdapter) thread.getAdapter()).getData().get(1);
        // After upload, the message's content is the image's server path, which ends in .png.
        assertTrue(image.content.endsWith(".png"));
        row(msg, thread, 1).findViewById(R.id.iv_Message).performClick();
        Intent big = nextStarted(msg);
        assertEquals(FeedBackBigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(image.content, big.getStringExtra("img"));

        // The server's own list holds both messages in order: the text first, then the image.
        List<Feedback> listed = request(MyParam.AuthorMsgFeedbackParam.class, Feedback.class, "type", "");
        assertEquals(2, listed.size());
        assertEquals("Where do I send my contract?", listed.get(0).content);
        assertEquals(image.content, listed.get(1).content);
    }

    @Test
    public void aReadersGiftReachesTheAuthorAsANotificationThatOpensTheBook() {
        login("reader", "reader123");
        new RewardTask(app, handler, 3, 50).execute();
        await(RewardTask.MSG_REWARD);
        login("writer", "writer123");

        // The index screen starts the alert service as the app opens
        Robolectric.buildActivity(IndexActivity.class, new Intent(app, IndexActivity.class)).setup();
        // Started services are taken from the queue one by one until the alert service's intent is
        // found.
        Intent service = shadowOf(app).getNextStartedService();
        while (!AuthorIntentService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        // The alert service handles that intent directly, which posts the gift notification.
        Robolectric.buildIntentService(AuthorIntentService.class, service).create().handleIntent();
        Notification alert = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(3 + 171);
        assertEquals(app.getString(R.string.app_Setting_Notification_Reward_Single_Message, "Avid Reader", "The Salt Road", "50"),
                shadowOf(alert).getContentTitle().toString());
        // The notification's content intent opens the book detail for book 3.
        Intent open = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(BookDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, ((BookInfo) open.getSerializableExtra("bookInfo")).bookId);
    }

    @Test
    public void theSubmitScreenShowsItsStatusOnceTheAnimationHasPlayed() {
        AuthorSubmitActivity submit = start(AuthorSubmitActivity.class,
                new Intent(app, AuthorSubmitActivity.class).putExtra("title", app.getString(R.string.author_submit_audit_success)));
        TextView status = submit.findViewById(R.id.tv_status);
        assertEquals(View.INVISIBLE, status.getVisibility());
        // Each poll advances the main looper clock by 100 ms so the animation can finish; the
        // status stays INVISIBLE until then.
        idleUntil("the status shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return status.getVisibility() == View.VISIBLE;
        });
        assertEquals(app.getString(R.string.author_submit_audit_success), status.getText().toString());
        click(submit.findViewById(R.id.tv_sure));
        // Tapping sure ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        assertTrue(submit.isFinishing());
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void theAuthorFormRefusesEmptyFieldsAShortNameAndABadIdCard() {
        login("reader", "reader123");
        ApplyForAuthorActivity apply = start(ApplyForAuthorActivity.class, null);
        type(apply, R.id.et_Name, "Ann Quill");
        click(apply.findViewById(R.id.btn_Submit));
        // With only the pen name filled in, the form is refused with the empty-field toast.
        assertEquals(app.getString(R.string.write_EmptyAuthorFieldToast), ShadowToast.getTextOfLatestToast());

        type(apply, R.id.et_Phone, "13800000000");
        type(apply, R.id.et_QQ, "12345");
        type(apply, R.id.et_RealName, "Ann Lee");
        type(apply, R.id.et_IdCard, "110101199001011234");
        type(apply, R.id.et_Address, "1 Harbour Road");
        type(apply, R.id.et_Name, "A");
        click(apply.findViewById(R.id.btn_Submit));
        // A one-letter pen name is refused even with every other field filled in.
        assertEquals(app.getString(R.string.write_AuthorNameLengthToast), ShadowToast.getTextOfLatestToast());

        type(apply, R.id.et_Name, "Ann Quill");
        type(apply, R.id.et_IdCard, "1101011990");
        click(apply.findViewById(R.id.btn_Submit));
        // A ten-digit id card is refused. After all three refusals nothing was started and the
        // user is still not an author.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(apply).getNextStartedActivity());
        assertFalse(UserDao.getUser(app).userIsAuthor());
    }

    @Test
    public void theHomeSyncsTheDraftsAndItsBarOpensTheLatestOne() {
        login("writer", "writer123");
        // A local draft "999" for book 3 that the server does not have, stamped with the current
        // time in seconds.
        AuthorMenuDao.save(app, new Gson().fromJson("{id:'999',bookId:'3',editTime:" + System.currentTimeMillis() / 1000 + "}",
                AuthorMenu.class));

        AuthorHomeActivity home = start(AuthorHomeActivity.class, null);
        View bar = home.findViewById(R.id.layout_Bottom);
        idleUntil("the draft bar", () -> bar.getVisibility() == View.VISIBLE);
        // Opening the home syncs the local drafts with the server. The unknown "999" is removed
        // and server draft "1" is stored under its server name.
        assertNull(AuthorMenuDao.find(app, "999"));
        assertEquals("Chapter 4: The Long Way Home", AuthorMenuDao.find(app, "1").getMenuName());
        RecyclerView works = home.findViewById(R.id.rv_Home);
        idleUntil("the works list", () -> works.getAdapter().getItemCount() == 2);

        click(bar);
        Intent write = nextStarted(home);
        assertEquals("1", ((AuthorMenu) write.getSerializableExtra("authorDraftMenu")).getId());
        assertEquals("3", ((AuthorHome) write.getSerializableExtra("authorHome")).bookId);
        // The draft bar opens the editor on draft "1" of book 3, flagged as opened from the home.
        assertTrue(write.getBooleanExtra("isFromHome", false));
    }

    @Test
    public void aShortChapterIsNotPublishedAndADraftGoneFromTheServerClosesTheEditor() {
        login("writer", "writer123");
        AuthorWorks works = fetch(MyParam.AuthorWorksDetailParam.class, AuthorWorks.class, "book_id", "3");
        AuthorDraftMenuActivity drafts = start(AuthorDraftMenuActivity.class,
                AuthorDraftMenuActivityAutoBundle.builder(works).createIntent(app));
        RecyclerView list = drafts.findViewById(R.id.rv_Menu);
        idleUntil("the draft list", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        row(drafts, list, 0).performClick();
        ActivityController<AuthorWriteActivity> writer = Robolectric.buildActivity(AuthorWriteActivity.class, nextStarted(drafts)).setup();
        AuthorWriteActivity write = writer.get();

        menu(write, R.id.action_Publish);
        click(((DialogFragment) shown(write, "authorWriteDialog")).getDialog().findViewById(R.id.tv_sure));
        // The draft is too short, so publishing is refused after the confirm and the server still
        // has its one draft.
        assertEquals("章节字数不满1000字", ShadowToast.getTextOfLatestToast());
        assertEquals(1, request(MyParam.AuthorDraftMenuListParam.class, AuthorMenu.class, "book_id", "3").size());

        // The draft is deleted on the server while the editor is open. The next save closes the
        // editor without starting another screen, and tearing the screen down leaves no local
        // copy.
        fetch(MyParam.AuthorDelMenuDraftParam.class, Result.class, "book_id", "3", "id", "1");
        menu(write, R.id.action_Save);
        idleUntil("the editor closed", write::isFinishing);
        assertNull(shadowOf(write).getNextStartedActivity());
        writer.pause().stop().destroy();
        assertNull(AuthorMenuDao.find(app, "1"));
    }

    @Test
    public void selectingEveryDraftDeletesThemAllOnTheServer() {
        login("writer", "writer123");
        // A second draft is created on the server so the list holds two.
        fetch(MyParam.AuthorWriteCreateDraftMenuParam.class, AuthorMenu.class, "book_id", "3");
        AuthorWorks works = fetch(MyParam.AuthorWorksDetailParam.class, AuthorWorks.class, "book_id", "3");
        AuthorDraftMenuActivity drafts = start(AuthorDraftMenuActivity.class,
                AuthorDraftMenuActivityAutoBundle.builder(works).createIntent(app));
        RecyclerView list = drafts.findViewById(R.id.rv_Menu);
        idleUntil("the draft list", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);

        // The two taps enter selection and select every draft; the delete label then counts 2.
        click(drafts.findViewById(R.id.iv_cancel));
        click(drafts.findViewById(R.id.tv_SelectAction));
        assertEquals(app.getString(R.string.deleteFormat, "2"), ((TextView) drafts.findViewById(R.id.tv_Del)).getText().toString());
        click(drafts.findViewById(R.id.tv_Del));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("the drafts deleted", () -> ((BaseQuickAdapter) list.getAdapter()).getData().isEmpty()
                && drafts.findViewById(R.id.layout_Bottom).getVisibility() == View.GONE);
        assertTrue(request(MyParam.AuthorDraftMenuListParam.class, AuthorMenu.class, "book_id", "3").isEmpty());
    }

    @Test
    public void signingNeedsEnoughWordsAndAWorkIsAppliedForOnce() {
        login("writer", "writer123");
        AuthorWorksManagerActivity manager = start(AuthorWorksManagerActivity.class, managerIntent());
        loaded(manager);
        TextView sign = manager.findViewById(R.id.tv_sign);
        assertEquals(app.getString(R.string.write_Publish), sign.getText().toString());
        click(sign);
        // The sign button only shows the word-count toast and starts nothing.
        assertEquals(app.getString(R.string.write_PublishRight, 2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manager).getNextStartedActivity());

        AuthorWorks works = fetch(MyParam.AuthorWorksDetailParam.class, AuthorWorks.class, "book_id", "3");
        // The work is applied for once directly on the server, so the same application made
        // through the screen is refused and starts nothing.
        fetch(MyParam.AuthorApplySignParam.class, Result.class, "book_id", "3");
        AuthorApplySignActivity again = start(AuthorApplySignActivity.class,
                AuthorApplySignActivityAutoBundle.builder(works).createIntent(app));
        ((WriteLayout) again.findViewById(R.id.wl_Detail)).getEditText().setText("Three carts of salt.");
        type(again, R.id.et_PlanWordCount, "300000");
        type(again, R.id.et_Contact_QQ, "54321");
        click(again.findViewById(R.id.btn_Submit));
        idleUntil("the second application refused",
                () -> "You have already applied for this book".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(again).getNextStartedActivity());

        AuthorWorksManagerActivity after = start(AuthorWorksManagerActivity.class, managerIntent());
        // A manager opened after the application shows the sign button disabled, with the
        // `write_public` text.
        idleUntil("the sign button", () -> !after.findViewById(R.id.tv_sign).isEnabled());
        assertEquals(app.getString(R.string.write_public), ((TextView) after.findViewById(R.id.tv_sign)).getText().toString());
    }

    // ---- helpers ----

    private static String repeat(String s, int times) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent means a plain intent for the activity class.
        return Robolectric.buildActivity(type, intent != null ? intent : new Intent(app, type)).setup().get();
    }

    private Intent managerIntent() {
        // The author's first listed work, as the server returns it, chosen for the works manager.
        AuthorHome home = request(MyParam.AuthorBookListParam.class, AuthorHome.class).get(0);
        return AuthorWorksManagerActivityAutoBundle.builder(home).createIntent(app);
    }

    /** Waits until the works manager shows the work's info from the server (its first view has no detail). */
    private static void loaded(AuthorWorksManagerActivity activity) {
        idleUntil("the work's info", () -> ((TextView) activity.findViewById(R.id.tv_Detail)).length() > 0);
    }

    private static void click(View view) {
        // Both waits have a condition that already holds, so the tap is bracketed by `idleUntil`
        // calls before and after it.
        idleUntil("a click", () -> true);
        view.performClick();
        idleUntil("the click handled", () -> true);
    }

    /**
     * Unlike the account tests' `type`, this only sets the text and does not move focus.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The activity that this one started last, once it has started one. */
    private static Intent nextStarted(Activity activity) {
        // The one-slot array lets the lambda keep the intent it took. `getNextStartedActivity`
        // removes the intent from the queue, so it can be read only once.
        Intent[] next = new Intent[1];
        idleUntil("no activity started from " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Object shown(FragmentActivity activity, String tag) {
        Object[] dialog = new Object[1];
        // The dialog counts as shown once the fragment is found and its dialog has been created.
        idleUntil("no dialog " + tag, () -> (dialog[0] = activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && ((DialogFragment) dialog[0]).getDialog() != null);
        return dialog[0];
    }

    /** Picks an item of the toolbar's options menu, as a tap on it does. */
    private static void menu(Activity activity, int id) {
        // The options menu is on the toolbar with id `action_bar`. The test waits for the item to
        // be inflated, requires it to be visible, then performs it.
        Toolbar toolbar = activity.findViewById(R.id.action_bar);
        idleUntil("no menu item " + id, () -> toolbar.getMenu().findItem(id) != null);
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        idleUntil("the menu item handled", () -> true);
    }

    /** A row of a list, laid out on a phone-sized window. */
    private static View row(Activity activity, RecyclerView list, int position) {
        View decor = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at 720×1280 so the RecyclerView creates view
        // holders. Without that, `findViewHolderForAdapterPosition` has no holder to return.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Asks the server for a list through the app's own request layer, as the screens do. */
    private <T> List<T> request(Class<?> param, Class<T> bean, String... namesAndValues) {
        Object reply = ask(param, bean, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK, namesAndValues);
        // A reply that is not a list becomes an empty list, so callers can check `size` or
        // `isEmpty` directly.
        return reply instanceof List ? (List<T>) reply : new ArrayList<T>();
    }

    /** Asks the server for one object (a model, or the reply itself as a Result). */
    private <T> T fetch(Class<?> param, Class<T> bean, String... namesAndValues) {
        return (T) ask(param, bean, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK, namesAndValues);
    }

    private Object ask(Class<?> param, Class<?> bean, LogicManager.LogicManagerType type, String... namesAndValues) {
        // Each request carries the app's common parameters and the current user's encryptId, so it
        // acts as whoever last logged in.
        LogicManager request = new LogicManager(handler, bean, type)
                .fromParam(param).putAll(RequestHelper.buildCommonParams()).put("encryptId", UserDao.getEncryptId());
        // Names and values come in pairs; an odd count runs past the array's end.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            request.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        request.execute();
        // The reply is the `obj` of the handler message whose `what` is the param class's `WHAT`.
        return await(readWhat(param)).obj;
    }

    private static int readWhat(Class<?> param) {
        try {
            // `WHAT` is read as a public static int field on the param class. A class without one
            // fails with IllegalStateException.
            return param.getField("WHAT").getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private AuthorMenu serverDraft(String id) {
        // Looks only among book 3's drafts on the server, returning the one with this id or null
        // when none has it.
        for (AuthorMenu draft : request(MyParam.AuthorDraftMenuListParam.class, AuthorMenu.class, "book_id", "3")) {
            if (draft.getId().equals(id)) {
                return draft;
            }
        }
        return null;
    }
}
