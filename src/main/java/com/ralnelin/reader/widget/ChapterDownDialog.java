/*
 * Shows a dialog built from the dialog_chapter_down layout with the readerDialog style. Its title
 * and body come from one of two string pairs, picked by the monthlyAdd flag when the content is
 * created. The caller supplies the submit button's click handler at construction, and
 * setMonthlyAdd must run before the dialog is first created, because onCreate reads the flag only
 * once.
 */
package com.ralnelin.reader.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralnelin.reader.R;

public class ChapterDownDialog extends Dialog {

    //是否显示 MonthlyAdd 文案
    private boolean monthlyAdd = false;

    private Context context;
    private View.OnClickListener confirmListener;

    public ChapterDownDialog(Context context, View.OnClickListener confirmListener) {
        super(context, R.style.readerDialog);
        this.context = context;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chapter_down);

        TextView dgTitle = findViewById(R.id.dg_title);
        TextView dgContent = findViewById(R.id.dg_content);

        Button btnSubmit = findViewById(R.id.button_Submit);

        //根据进入类型进行文本显示区分
        if (monthlyAdd) {
            dgTitle.setText(R.string.dialog_Title_MonthlyAdd);
            dgContent.setText(R.string.dialog_MonthlyAdd_Content);
        } else {
            dgTitle.setText(R.string.dialog_Title_Monthly);
            dgContent.setText(R.string.dialog_Monthly_Content);
        }

        // With a null listener no handler is attached, so the submit button does nothing from this
        // class.
        if (confirmListener != null) {
            btnSubmit.setOnClickListener(confirmListener);
        }
    }

    /**
     * Takes effect only before onCreate runs; once the content is set, changing the flag does not
     * update the shown texts.
     */
    public void setMonthlyAdd(boolean monthlyAdd) {
        this.monthlyAdd = monthlyAdd;
    }
}
