/*
 * Lets the user pick one of two sexes and, on submit, hands a changed choice back through
 * deliverResult as an Intent extra. newInstance puts the current value in the arguments and
 * onCreate reads it into sex. onCreateDialog then builds an AlertDialog whose list rows and
 * buttons all report to onClick.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.LogUtils;

public class EditSexDialog extends BaseDialog {

    private int sex;
    /**
     * Stays -1 until a list row is tapped, which stops an untouched dialog from submitting
     * anything.
     */
    private int selectedSex = -1;

    public static EditSexDialog newInstance(int sex) {
        EditSexDialog fragment = new EditSexDialog();
        Bundle args = new Bundle();
        args.putInt("sex", sex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSex();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.myAccount_EditSex);
        // Values 1 and 2 map to list rows 0 and 1; a stored 0 gives -1, so no row starts checked.
        builder.setSingleChoiceItems(new String[]{getString(R.string.male_rank), getString(R.string.female_rank)}, sex - 1, this);
        builder.setPositiveButton(R.string.submit, this);
        builder.setNegativeButton(R.string.cancel, this);
        dialog = builder.create();
        return dialog;
    }

    private void loadSex() {
        sex = getArguments().getInt("sex");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtils.log("which-->" + which);
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                // Example: sex is 1, the user taps row 1 so selectedSex becomes 2, and submit
                // delivers RESULT_OK with extra "sex" = 2. Picking the stored value again delivers
                // nothing.
                if (selectedSex > 0 && selectedSex != sex) {
                    Intent intent = new Intent();
                    intent.putExtra("sex", selectedSex);
                    deliverResult(Activity.RESULT_OK, intent);
                }
                break;
            case 0:
                selectedSex = 1;
                break;
            case 1:
                selectedSex = 2;
                break;
        }
    }
}
