/*
 * Runs the logic-layer tasks the screens use straight against the test server, then reads each
 * task's answer from the message awaited for that task's what code. The assertions cover both that
 * message's obj and what the task leaves behind: the stored user in UserDao, chapter files under
 * AppConfig.ROOT_DIR, and the shelf cache file under the cache directory. The tests depend on the
 * server's seeded accounts and books. Within a test the steps must run in order, because later
 * calls read what earlier ones stored.
 */
package com.ralnelin.reader;

import android.os.Message;

import com.ixrenia.pluto.logic.LogicManager;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.been.AuthorHome;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.Comment;
import com.ralnelin.reader.been.CommentList;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.AddBookCollectTask;
import com.ralnelin.reader.logic.AddOrderTask;
import com.ralnelin.reader.logic.BookCollectListTask;
import com.ralnelin.reader.logic.BookMenuManager;
import com.ralnelin.reader.logic.BookMenuTask;
import com.ralnelin.reader.logic.CommentListTask;
import com.ralnelin.reader.logic.CommentPublishTask;
import com.ralnelin.reader.logic.DelBookCollectTask;
import com.ralnelin.reader.logic.MyParam;
import com.ralnelin.reader.logic.PasswordLoginTask;
import com.ralnelin.reader.util.FileUtils;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The layers below the screens, run as the screens run them, against the book server's replacement. */
public class LogicLayerTest extends ServerTestCase {

    @Test
    public void loginKeepsTheUserAndAWrongPasswordIsRefused() {
        // The wrong password is tried before any login, so isLogin being false shows that a
        // refused login stores no user; the refusal's obj is a message String, not a User.
        new PasswordLoginTask(app, handler, "reader", "wrong", "", true).execute();
        assertTrue(await(PasswordLoginTask.LOGIN_FAILED_WHAT).obj instanceof String);
        assertFalse(UserDao.isLogin(app));

        // The encrypt id is checked on the returned User and again through UserDao's static
        // getter, and the user name through the stored User, so all three views of the session
        // must agree.
        User user = login("reader", "reader123");
        assertEquals("enc-reader-1001", user.encryptId);
        assertEquals("enc-reader-1001", UserDao.getEncryptId());
        assertEquals("reader", UserDao.getUser(app).userName);
    }

    @Test
    public void bookshelfAddListDelete() {
        login("reader", "reader123");
        // The list must then hold exactly one book, so this account's shelf is expected to start
        // empty in this test.
        new AddBookCollectTask(handler, "2").execute();
        assertTrue(((Result) await(AddBookCollectTask.MSG_ADD_COLLECT).obj).success);

        new BookCollectListTask(handler, app).execute();
        List<BookInfo> shelf = (List<BookInfo>) await(BookCollectListTask.MSG_BOOK_COLLECT_LIST).obj;
        assertEquals(1, shelf.size());
        assertEquals("Rain over Willow Street", shelf.get(0).bookName);

        // After the delete the list task still posts a list, not null; isEmpty on a null obj would
        // throw instead of failing the assertion.
        new DelBookCollectTask(app, handler, "2").execute();
        assertTrue(((Result) await(DelBookCollectTask.MSG_DEL_COLLECT).obj).success);
        new BookCollectListTask(handler, app).execute();
        assertTrue(((List<BookInfo>) await(BookCollectListTask.MSG_BOOK_COLLECT_LIST).obj).isEmpty());
    }

    @Test
    public void directoryAndChapterContentSavedUnderBookcon() {
        // No login is needed for the menu: book 1's directory comes back as four BookMenu entries.
        new BookMenuTask(app, 1, handler).execute();
        List<BookMenu> menus = (List<BookMenu>) await(BookMenuTask.MSG_MENU_LOADED).obj;
        assertEquals(4, menus.size());

        // Only book id 1 and the first menu's id are chosen here; the other positional arguments
        // are the same in every fetch in this class. The content lands in ROOT_DIR +
        // bookcon/<bookId>/<menuId>.t, so menu id 7 of book 1 would be bookcon/1/7.t. The
        // cached-id set holds ids as strings, hence the "" + menuId.
        Result result = new BookMenuManager().fetchChapterContent(true, "", 0, 1, menus.get(0).menuId, true, "", "0", "", "0");
        assertTrue(result.success);
        File chapter = new File(AppConfig.ROOT_DIR + "bookcon/1/" + menus.get(0).menuId + ".t");
        assertEquals(result.content, FileUtils.readFile(chapter.getPath()));
        assertTrue(BookMenuTask.getCachedChapterIds(1).contains("" + menus.get(0).menuId));
    }

    @Test
    public void paidChapterBoughtWithEnoughCoinsRefusedWithTooFew() {
        login("lowcoin", "lowcoin123");
        // Chapter 3 of book 1 is paid: fetching it unbought returns errorMsg no_order and must
        // leave no bookcon/1/3.t behind, so the refused fetch writes no file.
        Result unpaid = new BookMenuManager().fetchChapterContent(true, "", 0, 1, 3, true, "", "0", "", "0");
        assertEquals("no_order", unpaid.errorMsg);
        assertFalse(new File(AppConfig.ROOT_DIR + "bookcon/1/3.t").exists());
        // The lowcoin account lacks the coins for this order, so the order's Result fails with
        // no_money.
        new AddOrderTask(handler, 1, 3, 1, 0).execute();
        Result refused = (Result) await(AddOrderTask.MSG_ADD_ORDER).obj;
        assertFalse(refused.success);
        assertEquals("no_money", refused.errorMsg);

        // Logging in as reader replaces the lowcoin session, so the second order and the fetch
        // after it run under an account with enough coins; once ordered, the same fetch that gave
        // no_order succeeds.
        login("reader", "reader123");
        new AddOrderTask(handler, 1, 3, 1, 0).execute();
        assertTrue(((Result) await(AddOrderTask.MSG_ADD_ORDER).obj).success);
        Result content = new BookMenuManager().fetchChapterContent(true, "", 0, 1, 3, true, "", "0", "", "0");
        assertTrue(content.success);
    }

    @Test
    public void logicManagerPostsAListOrAResultToTheAuthorHost() {
        // LogicManager is built in a fixed order: answer type and manager type, then the param
        // class, the request's fields and the common params, with execute last. The answer arrives
        // with the resource id R.id.w_AuthorBookList as its what. With GET__LIST__ONLY_NETWORK its
        // obj is a list of the given type.
        login("writer", "writer123");
        new LogicManager(handler, AuthorHome.class, LogicManager.LogicManagerType.GET__LIST__ONLY_NETWORK)
                .fromParam(MyParam.AuthorBookListParam.class)
                .put("encryptId", UserDao.getEncryptId())
                .putAll(RequestHelper.buildCommonParams())
                .execute();
        List<AuthorHome> works = (List<AuthorHome>) await(R.id.w_AuthorBookList).obj;
        assertEquals("The Salt Road", works.get(0).bookName);

        // With GET__MODEL__ONLY_NETWORK the obj is a single object of the given class, here the
        // pluto library's Result rather than the app's been.Result; a taken name gives success
        // false with the server's message.
        new LogicManager(handler, com.ixrenia.pluto.model.Result.class, LogicManager.LogicManagerType.GET__MODEL__ONLY_NETWORK)
                .fromParam(MyParam.AuthorWorksNameCheckParam.class)
                .put("book_name", "The Salt Road")
                .putAll(RequestHelper.buildCommonParams())
                .execute();
        com.ixrenia.pluto.model.Result taken = (com.ixrenia.pluto.model.Result) await(R.id.w_AuthorWorksNameCheck).obj;
        assertFalse(taken.success);
        assertEquals("This book name is taken", taken.errorMsg);
    }

    @Test
    public void commentPostedThenListed() {
        login("reader", "reader123");
        Comment comment = new Comment();
        comment.bookId = "2";
        comment.content = "A quiet street and a good rain";
        comment.commentTitle = "";
        new CommentPublishTask(handler, comment).execute();
        assertTrue(((Result) await(R.id.w_CommentPublish).obj).success);

        // The posted comment is expected at index 0 of the first listing for book 2.
        new CommentListTask(handler, "2", 1, 10).execute();
        CommentList list = (CommentList) await(CommentListTask.MSG_COMMENT_LIST).obj;
        assertEquals("A quiet street and a good rain", list.getList().get(0).content);
    }

    @Test
    public void aCachedShelfHandedOverIsNotRefilledByTheNetworksNewerOne() {
        // The first add-and-list leaves a one-book shelf in the cache. After a second book is
        // added, the next list posts the network's two books under MSG_BOOK_COLLECT_LIST and the
        // cache under MSG_BOOK_COLLECT_CACHE. That cached list still has one book, so the
        // network's answer does not refill the list already handed over.
        login("reader", "reader123");
        new AddBookCollectTask(handler, "1").execute();
        await(AddBookCollectTask.MSG_ADD_COLLECT);
        new BookCollectListTask(handler, app).execute();
        await(BookCollectListTask.MSG_BOOK_COLLECT_LIST);

        new AddBookCollectTask(handler, "2").execute();
        await(AddBookCollectTask.MSG_ADD_COLLECT);
        new BookCollectListTask(handler, app).execute();
        assertEquals(2, ((List<?>) await(BookCollectListTask.MSG_BOOK_COLLECT_LIST).obj).size());
        assertEquals(1, ((List<?>) await(BookCollectListTask.MSG_BOOK_COLLECT_CACHE).obj).size());
    }

    @Test
    public void cachedShelfServedWithinExpiryAndFromNetworkAfter() throws Exception {
        login("reader", "reader123");
        new AddBookCollectTask(handler, "1").execute();
        await(AddBookCollectTask.MSG_ADD_COLLECT);
        // This list call fills the cache file that the rest of the test relies on.
        new BookCollectListTask(handler, app).execute();
        await(BookCollectListTask.MSG_BOOK_COLLECT_LIST);

        // Within its expiry the cached list is posted even when the network fails.
        server.stop();
        // With the server stopped the network message carries a null obj, while the cache message
        // carries the stored list, whose one entry is book 1.
        new BookCollectListTask(handler, app).execute();
        assertNull(await(BookCollectListTask.MSG_BOOK_COLLECT_LIST).obj);
        List<BookInfo> cached = (List<BookInfo>) await(BookCollectListTask.MSG_BOOK_COLLECT_CACHE).obj;
        assertEquals(1, cached.get(0).bookId);

        // After it, only the network's list arrives.
        File file = new File(new File(app.getCacheDir(), "data"), BookCollectListTask.CACHE_PREFIX + "enc-reader-1001");
        // 400 * 60 * 1000 = 24,000,000 ms, so the file is dated 400 minutes back, which the test
        // treats as past the expiry.
        assertTrue(file.setLastModified(System.currentTimeMillis() - 400 * 60 * 1000L));
        startServer();
        // Cleared so that messages left from the earlier calls cannot make the final isEmpty check
        // fail; only the new call's messages count.
        messages.clear();
        new BookCollectListTask(handler, app).execute();
        assertNotNull(await(BookCollectListTask.MSG_BOOK_COLLECT_LIST).obj);
        // An empty queue after the network answer has been awaited means no cache message was
        // posted for the expired file.
        assertTrue(messages.isEmpty());
    }
}
