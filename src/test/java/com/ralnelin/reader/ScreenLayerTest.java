/*
 * Exercises shared UI pieces without the test server, each inside a bare AppCompatActivity that is
 * built fresh before every test. The pieces are the nickname dialog's checks and listener calls,
 * two list adapters bound through a laid-out RecyclerView, the image loader reading a PNG from the
 * cache directory, and the countdown widget's eight-digit display. The show helper gives each
 * adapter one fixed layout pass so that real rows exist to read and click. The other tests drive
 * the views directly and idle the main looper so that posted work runs before they assert.
 */
package com.ralnelin.reader;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.adapter.SearchHistoryRecyclerAdapter;
import com.ralnelin.reader.adapter.SearchHotRecyclerAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.bitmap.ImageLoader;
import com.ralnelin.reader.widget.RushBuyCountDownTimerView;
import com.ralnelin.reader.widget.dialog.EditNicknameDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared screen layer: a dialog, adapters, the image loader and a countdown widget in an activity. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLayerTest {

    /**
     * Recreated in setUp for every test, so content views, dialogs and fragments from one test
     * never reach the next.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show dialogs and setContentView takes effect.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Binds the adapter in a vertical list and forces one measure and layout pass at exactly 720
     * by 1280 pixels; without that pass the RecyclerView creates no child rows and getChildAt
     * would return null.
     */
    private RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    @Test
    public void nicknameDialogRefusesAnEmptyNameSubmitsANewOneAndCancels() {
        // Records every listener call in the order it happens, so the final assertion checks both
        // which calls were made and their sequence.
        final List<String> calls = new ArrayList<>();
        User user = new User();
        user.nickName = "Ann";
        EditNicknameDialog dialog = EditNicknameDialog.newInstance(user, new EditNicknameDialog.OnNicknameEditListener() {
            public void onSubmit(String nickname) {
                calls.add(nickname);
            }

            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "nick");
        activity.getSupportFragmentManager().executePendingTransactions();
        EditText name = dialog.getDialog().findViewById(R.id.ed_Nickname);

        // A name of only spaces must count as empty: the listener is not called and the hint
        // string appears as the latest toast.
        name.setText("   ");
        // Calls the dialog's click handler directly with the positive button id to reach the
        // refusal path without going through the button view.
        dialog.onClick(dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(calls.isEmpty());
        assertEquals(activity.getString(R.string.modification_nickname_hint), ShadowToast.getTextOfLatestToast());

        // The spaces around the name are expected to be trimmed, so the listener receives Bea.
        name.setText("  Bea ");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The previous line clicks the real positive button; idling the main looper runs whatever
        // that click posted before the cancel is triggered.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.onClick(dialog.getDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Exactly two calls in this order: the blank attempt added nothing, the trimmed name came
        // first, then the cancel.
        assertEquals(Arrays.asList("Bea", "cancel"), calls);
    }

    @Test
    public void quickAdapterBindsItsItemsAndReportsAChildClick() {
        List<BookInfo> books = new ArrayList<>();
        // Two books with labels set; only the second row is checked below, so the spaces in the
        // first label do not matter.
        for (String label : new String[]{" first ", "second"}) {
            BookInfo book = new BookInfo();
            book.label = label;
            books.add(book);
        }
        SearchHotRecyclerAdapter adapter = new SearchHotRecyclerAdapter(activity, books);
        // A one-element array lets the anonymous listener write back the position; -1 means no
        // click reached it.
        final int[] clicked = {-1};
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clicked[0] = position;
            }
        });
        RecyclerView list = show(adapter);
        // Row index 1 is the second book; the adapter is expected to show its label and a 1-based
        // rank, so position 1 shows 2.
        View row = list.getChildAt(1);
        assertEquals("second", ((TextView) row.findViewById(R.id.tv_hot)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_num)).getText().toString());
        // Clicking the child view ll_hot, not the row itself, must reach the child-click listener
        // with the row's adapter position.
        row.findViewById(R.id.ll_hot).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void convertedViewBinderBindsTheHistoryRowViews() {
        // Slot 0 receives the position and slot 1 the id handed to the item-click callback; the
        // assertions expect that id to be the clicked view's resource id.
        final int[] picked = {-1, 0};
        RecyclerView list = show(new SearchHistoryRecyclerAdapter(Arrays.asList("lantern", "willow"),
                (parent, view, position, id) -> {
                    picked[0] = position;
                    picked[1] = (int) id;
                }));
        View row = list.getChildAt(1);
        assertEquals("willow", ((TextView) row.findViewById(R.id.tv_History)).getText().toString());
        // Tapping the delete button in row 1 must report position 1 and the button's own id, so
        // the caller can tell a delete from a tap on the row.
        row.findViewById(R.id.ib_Delete).performClick();
        assertEquals(1, picked[0]);
        assertEquals(R.id.ib_Delete, picked[1]);
    }

    @Test
    public void imageLoaderPutsALocalImageIntoAnImageView() throws Exception {
        // An 8 by 8 solid red bitmap is saved as a PNG, which is lossless, so any pixel read back
        // after decoding is still exactly red.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "red.png");
        FileOutputStream out = new FileOutputStream(file);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        // display loads asynchronously; idleUntil keeps running the main looper until a
        // BitmapDrawable has been set or 15 seconds have passed.
        ImageLoader.getInstance(activity).display(view, file.getPath());
        ServerTestCase.idleUntil("no image", () -> view.getDrawable() instanceof BitmapDrawable);
        // Pixel (4,4) lies in the middle of the 8 by 8 image.
        assertEquals(Color.RED, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(4, 4));
    }

    @Test
    public void countdownCountsDownAndBorrowsFromTheHours() throws Exception {
        RushBuyCountDownTimerView timer = new RushBuyCountDownTimerView(activity);
        // Zero days, 10 hours, 0 minutes and 0 seconds; one tick must borrow an hour, giving
        // 9:59:59, which reads as the eight digits 00 09 59 59.
        timer.setTime(0, 10, 0, 0);
        timer.tick();
        assertEquals("00095959", digits(timer));

        // Starting from 3 seconds, a real 1.3 s sleep followed by idling the looper is expected to
        // take two seconds off, leaving 00000001.
        timer.setSeconds(3);
        timer.startTimer();
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
        timer.stopTimer();
        assertEquals("00000001", digits(timer));
    }

    /**
     * Reads the eight digit views in the order days, hours, minutes, seconds, tens before units,
     * so 10 hours with nothing else reads 00100000.
     */
    private String digits(RushBuyCountDownTimerView timer) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tv_day_decade, R.id.tv_day_unit, R.id.tv_hour_decade, R.id.tv_hour_unit,
                R.id.tv_min_decade, R.id.tv_min_unit, R.id.tv_sec_decade, R.id.tv_sec_unit}) {
            text.append(((TextView) timer.findViewById(id)).getText());
        }
        return text.toString();
    }
}
