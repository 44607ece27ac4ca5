/*
 * Tip dialog shown before searching, with a title, a message and one confirm button; confirming
 * stores true under C.SP_SEARCH_TIPS_WASH through PrefsUtil.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.common.PrefsUtil;

/**
 * 首次搜索提示，确认后不再显示
 */
public class SearchTipsDialog extends BaseDialog {

    /**
     * Needs no arguments, because every setting is made in onCreate.
     */
    public static SearchTipsDialog newInstance() {
        return new SearchTipsDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.searchTips_Title);
        setMessageRes(R.string.searchTips_Message);
        setPositiveButtonRes(R.string.submit);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callers show this dialog until the flag is set.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Only the positive button writes the flag; any other dismissal leaves it unset.
            PrefsUtil.putBoolean(getContext(), C.SP_SEARCH_TIPS_WASH, true);
        }
    }
}
