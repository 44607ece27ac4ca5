/*
 * Starts the app as a launcher would and follows it through the welcome flow into the index and
 * its four tabs. Welcome covers the instruction dialog, permissions, guide, splash ad and device
 * mark. It then exercises the shelf's edit mode, exit and update dialogs, the tabs' web pages and
 * their JS bridge, the user tab, reward video and new-chapter notifications. Helpers wrap
 * Robolectric: nextStarted, shelfList and item advance the main looper's clock in small steps
 * until the expected intent or row appears. Most flows wait on timers or server answers, so tests
 * advance time rather than sleep, except where a separate HTTP server thread needs real time.
 */
package com.ralnelin.reader;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.GuideActivity;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.LoginSMSActivity;
import com.ralnelin.reader.activity.TaskCenterActivity;
import com.ralnelin.reader.activity.WebViewActivity;
import com.ralnelin.reader.activity.WelcomeActivity;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.cache.CacheManager;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.fragment.FragmentBookCity;
import com.ralnelin.reader.fragment.FragmentDiscover;
import com.ralnelin.reader.fragment.FragmentUser;
import com.ralnelin.reader.fragment.FragmentWebView;
import com.ralnelin.reader.logic.AddBookCollectTask;
import com.ralnelin.reader.util.FeaturedClickHandler;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.webview.X5JsEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program's start, its four tabs, the shelf, the web pages and their JS bridge. */
@Config(qualifiers = "w360dp-h640dp")
public class StartTest extends ServerTestCase {

    /**
     * The three runtime permissions the welcome screen asks for; tests that grant them skip the
     * permission request, the others meet it.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private Intent launcher() {
        // The intent a launcher would send for this package; start pairs it with WelcomeActivity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start, post-create and resume, so the activity is visible and has
        // run its start-up code.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A user who agreed and chose a sex before: the start goes straight to the index. */
    private IndexActivity index() {
        PrefsUtil.putBoolean(app, "IS_AGREE_USER_INSTRUCTION", true);
        PrefsUtil.putInt(app, "BOOK_COLLECT_SEX_INT", 1);
        return start(IndexActivity.class, new Intent(app, IndexActivity.class));
    }

    /** Runs the main looper, letting time pass, until the activity has started another one. */
    private Intent nextStarted(Activity activity) {
        // A one-element array holds the found intent, because the lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        idleUntil("nothing started from " + activity.getClass().getSimpleName(), () -> {
            // Each check moves the clock 100 ms, so timed posts such as countdowns can fire while
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** A tap; the looper then runs, so ButterKnife's click guard lets the next tap through. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void idleFor(int millis) {
        // millis / 100 is integer division, so 250 gives two steps (200 ms) and anything below 100
        // runs nothing.
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Only the activity's own fragments are searched, not child fragments; the first match by
        // type wins, and null means none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static View button(DialogFragment dialog, int id) {
        // A dialog fragment's views live in its Dialog, not in the activity, so ids are looked up
        // there.
        return dialog.getDialog().findViewById(id);
    }

    private RecyclerView shelfList(IndexActivity index, int books) {
        RecyclerView list = index.findViewById(R.id.collection_book_list);
        idleUntil("the shelf does not list " + books + " books", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A view holder for the last row shows the list has been laid out as well as filled,
            // so item can reach every row.
            return list.getAdapter().getItemCount() == books && list.findViewHolderForAdapterPosition(books - 1) != null;
        });
        return list;
    }

    /** The list's row for this position, once the list has been laid out. */
    private static View item(RecyclerView list, int position) {
        idleUntil("no row " + position, () -> {
            // Steps of 20 ms keep the wait short when layout is all that is left.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void firstStartAgreesChoosesASexAndReachesTheFourTabs() {
        // Granting the permissions up front lets agreeing go straight on to the guide instead of
        // the permission request.
        shadowOf(app).grantPermissions(PERMISSIONS);
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher());
        // The user-instruction dialog is found under the tag RewardGiftDialog.
        DialogFragment instruction = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("RewardGiftDialog");
        click(button(instruction, R.id.tv_agree));

        Intent guideIntent = nextStarted(welcome);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // Agreeing finishes the welcome screen and records the agreement flag.
        assertTrue(welcome.isFinishing());
        assertTrue(PrefsUtil.getBoolean(app, "IS_AGREE_USER_INSTRUCTION", false));
        // the device mark reached the server (MarkInfoTask stops resending once it succeeds)
        assertTrue(PrefsUtil.getBoolean(app, "WEIBO_ADV", false));

        GuideActivity guide = start(GuideActivity.class, guideIntent);
        // Choosing the girl icon marks it selected, and next then stores 2 as
        // BOOK_COLLECT_SEX_INT.
        click(guide.findViewById(R.id.iv_girl));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.iv_girl_sel).getVisibility());
        click(guide.findViewById(R.id.tv_next));
        assertEquals(2, PrefsUtil.getInt(app, "BOOK_COLLECT_SEX_INT", 0));

        IndexActivity index = start(IndexActivity.class, nextStarted(guide));
        TabLayout tabs = index.findViewById(R.id.tl_TabLayout);
        // The tabs use custom views, so each title is read from its tv_TabText.
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Shelf", "Store", "Discover", "Me"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_TabText)).getText().toString());
        }
    }

    @Test
    public void secondStartGoesStraightToTheIndex() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        PrefsUtil.putBoolean(app, "IS_AGREE_USER_INSTRUCTION", true);
        PrefsUtil.putInt(app, "BOOK_COLLECT_SEX_INT", 1);
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher());
        // With both flags already set, no instruction dialog is added and the index follows.
        assertNull(welcome.getSupportFragmentManager().findFragmentByTag("RewardGiftDialog"));
        assertEquals(IndexActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void decliningAllThreeInstructionPagesExits() {
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher());
        for (int page = 1; page <= 3; page++) {
            DialogFragment instruction = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("RewardGiftDialog");
            // Pending transactions run so the current page's dialog has its view before its button
            // is read.
            welcome.getSupportFragmentManager().executePendingTransactions();
            TextView disagree = (TextView) button(instruction, R.id.tv_disagree);
            // The decline label changes page by page, from Disagree to Still disagree to Exit the
            // app; only the third decline finishes the screen.
            assertEquals(page == 3 ? "Exit the app" : page == 2 ? "Still disagree" : "Disagree", disagree.getText().toString());
            assertFalse(welcome.isFinishing());
            click(disagree);
            welcome.getSupportFragmentManager().executePendingTransactions();
        }
        assertTrue(welcome.isFinishing());
        // Declining leaves the agreement flag unset and starts nothing.
        assertFalse(PrefsUtil.getBoolean(app, "IS_AGREE_USER_INSTRUCTION", false));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void instructionLinksOpenTheirPagesOnTheServerInTheWebView() {
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher());
        DialogFragment instruction = (DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("RewardGiftDialog");
        TextView text = (TextView) button(instruction, R.id.tv_instruction);
        // The instruction text holds two clickable links; the second is tapped.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(text);

        Intent page = nextStarted(welcome);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = start(WebViewActivity.class, page);
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webView)).getView();
        // The page URL is built on the server's base URL; the web view gets JavaScript and the
        // X5JsEvent bridge under the name webView.
        assertEquals(server.baseUrl() + "User/helpDetail/id/281/", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(view).getJavascriptInterface("webView") instanceof X5JsEvent);
    }

    @Test
    public void deniedPermissionsOfferSettingsOrExit() {
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher());
        // No permissions are granted here, so agreeing starts the system permission request.
        click(button((DialogFragment) welcome.getSupportFragmentManager().findFragmentByTag("RewardGiftDialog"), R.id.tv_agree));
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(welcome).getNextStartedActivity().getAction());
        // The denial is delivered by hand, with request code 1000 and all three permissions
        // denied.
        welcome.onRequestPermissionsResult(1000, PERMISSIONS, denied);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button opens this app's settings page and finishes the welcome
        // screen, with nothing else started.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void theSplashAdTheIndexCachedShowsItsTimerOnTheNextStartAndATapOpensItsBook() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        index();
        // The index fetches a splash ad and stores it under welcome_featured; the next welcome
        // screen reads it from there.
        idleUntil("no splash ad cached", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !TextUtils.isEmpty(CacheManager.getInstance().get("welcome_featured"));
        });
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.lin_WelcomeTime).getVisibility());
        // The cached ad is shown with its countdown reading Skip 2.
        assertEquals("Skip 2", ((TextView) welcome.findViewById(R.id.tv_welcomeTimer)).getText().toString());

        // Tapping the ad opens the detail of book 1 instead of going on.
        click(welcome.findViewById(R.id.iv_welcome));
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, ((BookInfo) page.getSerializableExtra("bookInfo")).bookId);
        // the countdown no longer opens the index; coming back from the ad does
        idleFor(3000);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // Delivering the ad page's RESULT_CANCELED is what sends the welcome screen on to the
        // index.
        shadowOf(welcome).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertEquals(IndexActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
    }

    @Test
    public void aSplashAdForAnAppThatIsNotThereGoesOnToTheIndex() throws Exception {
        shadowOf(app).grantPermissions(PERMISSIONS);
        index();
        idleUntil("no splash ad cached", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !TextUtils.isEmpty(CacheManager.getInstance().get("welcome_featured"));
        });
        JsonObject ad = JsonParser.parseString(CacheManager.getInstance().get("welcome_featured")).getAsJsonObject();
        // The cached ad is rewritten to type 3 with a custom-scheme URL that no activity handles.
        ad.addProperty("type", "3");
        ad.addProperty("url", "novel-wake://open");
        CacheManager.getInstance().put("welcome_featured", ad.toString());
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents
        // nothing resolves, so the scheme link fails to open as on a device without that app.
        shadowOf(app).checkActivities(true);
        WelcomeActivity welcome = start(WelcomeActivity.class, launcher());
        click(welcome.findViewById(R.id.iv_welcome));
        // When the link cannot open, the welcome screen goes on to the index.
        assertEquals(IndexActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());

        // the same link as a banner opens nothing
        Featured banner = new Featured();
        banner.type = "3";
        banner.url = "novel-wake://open";
        // Through FeaturedClickHandler with false, the same link starts nothing and does not
        // throw.
        FeaturedClickHandler.handleFeatured(welcome, banner, false);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void aFailedDeviceMarkIsSentOnceMoreAndThenLeftForTheNextStart() throws Exception {
        AtomicInteger marks = new AtomicInteger();
        // Port 0 takes any free port. Every path answers 500 with no body (length -1), and only
        // Index/markInfoData requests are counted.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("Index/markInfoData")) {
                marks.incrementAndGet();
            }
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        // The reader.server property points the app at this failing server for this test.
        System.setProperty("reader.server", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        shadowOf(app).grantPermissions(PERMISSIONS);
        PrefsUtil.putBoolean(app, "IS_AGREE_USER_INSTRUCTION", true);
        start(WelcomeActivity.class, launcher());
        // Two requests mean the first failed send was repeated once.
        idleUntil("the mark not resent", () -> marks.get() == 2);
        // Runs the looper for about half a second of wall time (20 × 25 ms), giving the server
        // thread room to record a third request if one were sent.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        failing.stop(0);
        assertEquals(2, marks.get());
        // WEIBO_ADV stays false, so the mark is still unsent for the next start.
        assertFalse(PrefsUtil.getBoolean(app, "WEIBO_ADV", false));
    }

    @Test
    public void theShelfListsTheUsersBooksOpensOneAndDeletesOneInEditMode() {
        login("reader", "reader123");
        // Both books are added in one call, with their ids separated by a comma.
        new AddBookCollectTask(handler, "1,2").execute();
        await(AddBookCollectTask.MSG_ADD_COLLECT);
        IndexActivity index = index();
        RecyclerView list = shelfList(index, 2);

        click(item(list, 0));
        Intent read = shadowOf(index).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), read.getComponent().getClassName());
        // The test does not fix the row order, so it records which book the first row opened.
        int first = ((BookInfo) read.getSerializableExtra("bookInfo")).bookId;

        // A long press enters edit mode, shown by the bottom selection bar; taps then mark rows
        // instead of opening them.
        assertTrue(item(list, 1).performLongClick());
        assertEquals(View.VISIBLE, index.findViewById(R.id.bottom_root_selected).getVisibility());
        click(item(list, 0));
        assertEquals("1", ((TextView) index.findViewById(R.id.select_count_tv)).getText().toString());
        click(index.findViewById(R.id.ll_delete));

        // Deleting the one marked book leaves one row and hides the bar; the remaining row must be
        // the other book, 2 if the first was 1 and 1 otherwise.
        list = shelfList(index, 1);
        assertEquals(View.GONE, index.findViewById(R.id.bottom_root_selected).getVisibility());
        click(item(list, 0));
        int left = ((BookInfo) shadowOf(index).getNextStartedActivity().getSerializableExtra("bookInfo")).bookId;
        assertEquals(first == 1 ? 2 : 1, left);
    }

    @Test
    public void deletingWithNothingMarkedSendsNothingAndBackLeavesEditMode() {
        login("reader", "reader123");
        new AddBookCollectTask(handler, "1").execute();
        await(AddBookCollectTask.MSG_ADD_COLLECT);
        IndexActivity index = index();
        RecyclerView list = shelfList(index, 1);
        item(list, 0).performLongClick();
        // The long press alone marks nothing, so delete only shows No book selected.
        click(index.findViewById(R.id.ll_delete));
        assertEquals("No book selected", ShadowToast.getTextOfLatestToast());

        // Back in edit mode only leaves edit mode, with no exit dialog.
        index.onBackPressed();
        assertEquals(View.GONE, index.findViewById(R.id.bottom_root_selected).getVisibility());
        assertNull(index.getSupportFragmentManager().findFragmentByTag("exitAppDialog"));
        // After a second the shelf still has its book, showing that no delete took effect.
        idleFor(1000);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void backOnTheIndexShowsTheServersExitAdOrAsksBeforeExiting() {
        IndexActivity index = index();
        // the shelf's first answer brings the server's exit ad into the cache
        idleUntil("no exit ad cached", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !TextUtils.isEmpty(CacheManager.getInstance().get("exit_featured"));
        });
        // Back with an exit ad cached shows the ad's dialog, and tapping its image opens the ad's
        // special page in WebViewActivity.
        index.onBackPressed();
        assertTrue(index.isExitAdShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_advertising));
        Intent ad = shadowOf(index).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(server.baseUrl() + "BookSpecial/specialInfo?id=1", ad.getStringExtra("url"));

        // Without the cached ad, back adds the exitAppDialog instead and the index stays open.
        CacheManager.getInstance().remove("exit_featured");
        index.onBackPressed();
        index.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(index.getSupportFragmentManager().findFragmentByTag("exitAppDialog"));
        assertFalse(index.isFinishing());
    }

    @Test
    public void theIndexOffersTheServersNewerVersionAndStartsItsDownload() {
        // External storage is reported mounted so the download can start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The server is given a newer release, version 2 named 1.1, which the index offers in
        // updateVersionDialog.
        server.releaseVersion(2, "1.1");
        IndexActivity index = index();
        idleUntil("no update offered", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return index.getSupportFragmentManager().findFragmentByTag("updateVersionDialog") != null;
        });
        DialogFragment update = (DialogFragment) index.getSupportFragmentManager().findFragmentByTag("updateVersionDialog");
        assertEquals("New version 1.1", ((TextView) button(update, R.id.tv_version_name)).getText().toString());
        click(button(update, R.id.tv_update));
        // the server's version names no package to fetch, so the download ends with its error
        idleUntil("no download result", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "Download failed".equals(ShadowToast.getTextOfLatestToast());
        });
        // After the failure the latest popup window is no longer showing and the index stays open.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertFalse(index.isFinishing());
    }

    @Test
    public void jsCallsFromTheBookCityPageOpenTheAppsScreens() {
        IndexActivity index = index();
        ((TabLayout) index.findViewById(R.id.tl_TabLayout)).getTabAt(1).select();
        idleFor(200);
        FragmentWebView page = null;
        // Every child of the book city is taken as a FragmentWebView; the one whose url contains
        // Index/newRecommend is the page under test.
        for (Fragment f : fragment(index, FragmentBookCity.class).getChildFragmentManager().getFragments()) {
            if (((FragmentWebView) f).url.contains("Index/newRecommend")) {
                page = (FragmentWebView) f;
            }
        }
        // The X5 view's inner android WebView carries the loaded URL and the registered webView
        // bridge.
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.getView().findViewById(R.id.webView)).getView();
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(server.baseUrl() + "Index/newRecommend?"));
        X5JsEvent bridge = (X5JsEvent) shadowOf(view).getJavascriptInterface("webView");

        // startAct takes a what code and a JSON string; the book detail screen gets bookId 2 in
        // its BookInfo.
        bridge.startAct(X5JsEvent.WHAT_BOOK_DETAIL, "{\"bookId\":2}");
        Intent detail = nextStarted(index);
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((BookInfo) detail.getSerializableExtra("bookInfo")).bookId);

        bridge.startAct(X5JsEvent.RREA_BOOK, "{\"bookId\":1}");
        Intent read = nextStarted(index);
        assertEquals(BookReadActivity.class.getName(), read.getComponent().getClassName());
        // A book opened from the page sets isNeedRequestDetail, so the reader fetches the book's
        // detail itself.
        assertTrue(read.getBooleanExtra("isNeedRequestDetail", false));

        bridge.startAct(X5JsEvent.WHAT_LOGIN, "");
        assertEquals(LoginSMSActivity.class.getName(), nextStarted(index).getComponent().getClassName());

        // a category call switches the index to its discover tab
        bridge.startAct(X5JsEvent.BOOK_CATEGORY, "");
        idleFor(200);
        // Item 2 of vp_index is the Discover tab, and its first child fragment loads
        // Book/typeList.
        assertEquals(2, ((ViewPager) index.findViewById(R.id.vp_index)).getCurrentItem());
        Fragment discoverPage = fragment(index, FragmentDiscover.class).getChildFragmentManager().getFragments().get(0);
        android.webkit.WebView discoverView = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) discoverPage.getView().findViewById(R.id.webView)).getView();
        assertTrue(shadowOf(discoverView).getLastLoadedUrl().startsWith(server.baseUrl() + "Book/typeList?"));
    }

    @Test
    public void theUserTabShowsTheVisitorsLoginEntryOrTheUsersHeaderAndEntries() {
        IndexActivity visitor = index();
        ((TabLayout) visitor.findViewById(R.id.tl_TabLayout)).getTabAt(3).select();
        // Tab 3 is Me; without a login it shows the login entry, and the task row leads to SMS
        // login.
        idleFor(500);
        FragmentUser me = fragment(visitor, FragmentUser.class);
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.tv_user_login).getVisibility());
        click(me.getView().findViewById(R.id.rl_rask));
        assertEquals(LoginSMSActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());

        User user = login("reader", "reader123");
        // A new index is built after login, since the first one was made for the visitor.
        IndexActivity index = index();
        ((TabLayout) index.findViewById(R.id.tl_TabLayout)).getTabAt(3).select();
        FragmentUser mine = fragment(index, FragmentUser.class);
        idleUntil("no user header", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return mine.getView().findViewById(R.id.user_name_tv).getVisibility() == View.VISIBLE;
        });
        // The header shows the nickname and balance of the User that login returned.
        assertEquals(user.nickName, ((TextView) mine.getView().findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals("" + user.balance, ((TextView) mine.getView().findViewById(R.id.tv_cool_coin)).getText().toString());
        click(mine.getView().findViewById(R.id.rl_rask));
        Intent tasks = shadowOf(index).getNextStartedActivity();
        assertEquals(TaskCenterActivity.class.getName(), tasks.getComponent().getClassName());
        // The task row now opens the task centre carrying the logged-in User.
        assertEquals(user.encryptId, ((User) tasks.getSerializableExtra("user")).encryptId);
    }

    @Test
    public void aRewardVideoOnTheShelfEarnsGoldAndCountsTowardsTheDailyFive() {
        // login returns a fresh User, so its goldBalance gives the balance before the video and
        // again after it.
        int gold = login("reader", "reader123").goldBalance;
        IndexActivity index = index();
        TextView progress = index.findViewById(R.id.tv_video_adv_progress_scale);
        idleUntil("no video card", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The card's progress reads n/5, today's count out of five videos; 0/5 means the card
            // has loaded.
            return progress.getText().toString().endsWith("0/5");
        });
        click(index.findViewById(R.id.iv_tv));
        idleUntil("no reward counted", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return progress.getText().toString().endsWith("1/5");
        });
        // One video selects the first progress mark only.
        assertTrue(index.findViewById(R.id.iv_progress_one).isSelected());
        assertFalse(index.findViewById(R.id.iv_progress_two).isSelected());
        // The one video adds 10 gold.
        assertEquals(gold + 10, login("reader", "reader123").goldBalance);
    }

    @Test
    public void shelfBooksWithNewChaptersPostANotification() {
        login("reader", "reader123");
        new AddBookCollectTask(handler, "1,2").execute();
        await(AddBookCollectTask.MSG_ADD_COLLECT);
        // the last exit was long before the seed's chapters were added
        PrefsUtil.putString(app, ReaderUtils.buildPrefKey("last_exit_time"), "0");
        index();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        idleUntil("no notification", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !shadowOf(notifications).getAllNotifications().isEmpty();
        });
        // The first notification's title counts the shelf books with new chapters, here both.
        String text = shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString();
        assertEquals("2 books on your shelf have new chapters", text);
    }
}
