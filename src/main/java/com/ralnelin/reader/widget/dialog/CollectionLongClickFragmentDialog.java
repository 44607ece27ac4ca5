/*
 * Long-press menu for a bookshelf entry that can remove the book from the collection. onCreate
 * reads the book and the delete option from the arguments. The positive button starts
 * DelBookCollectTask, whose result comes back through the handler to handleMessage. There the
 * returned list is saved as the shelf and a toast reports the outcome.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.logic.DelBookCollectTask;
import com.ralnelin.reader.util.BookshelfManager;
import com.ralnelin.reader.util.ReaderUtils;

import java.util.List;

/**
 * 书架长按操作菜单。参数 "bookInfo" 为长按的书，"deleteButton" 为 true 时可将它移出书架
 */
public class CollectionLongClickFragmentDialog extends BaseDialog {

    private BookInfo bookInfo;
    /**
     * Taken in onCreate, because the task and the toasts outlive the dialog, and getContext
     * returns null once the fragment is detached.
     */
    private Context appContext;

    /**
     * Uses the looper of the thread that creates the dialog; the callback returns true, so the
     * message counts as handled.
     */
    private Handler handler = new Handler(msg -> {
        handleMessage(msg);
        return true;
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getContext().getApplicationContext();
        // Arguments are required: missing arguments or a missing "bookInfo" fail here or on the
        // next line.
        bookInfo = (BookInfo) getArguments().getSerializable("bookInfo");
        setTitle(bookInfo.bookName);
        // Without this flag there is no positive button, so the delete path cannot start.
        if (getArguments().getBoolean("deleteButton")) {
            setPositiveButtonRes(R.string.delete);
        }
        setNegativeButtonRes(R.string.cancel);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            new DelBookCollectTask(appContext, handler, String.valueOf(bookInfo.bookId)).execute();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Handled as the bookshelf handles its own delete: the returned list is saved as the
        // shelf. The dialog is already closed by then, so toasts use the application context.
        if (msg.what == DelBookCollectTask.MSG_DEL_COLLECT) {
            if (msg.obj instanceof Result) {
                Result result = (Result) msg.obj;
                List<BookInfo> books = ReaderUtils.parseList(result, BookInfo.class);
                if (result.success && books != null) {
                    // The shelf-updated message is posted back to this same handler, which acts
                    // only on MSG_DEL_COLLECT and so ignores it.
                    BookshelfManager.getInstance().saveBooksAsync(books, handler, BookshelfManager.MSG_SHELF_UPDATED);
                    Toast.makeText(appContext, R.string.delete_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(appContext, result.content, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(appContext, R.string.modification_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
