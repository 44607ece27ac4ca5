/*
 * Error panel that inflates an image, a message and three operation buttons into itself. The
 * constructor maps each button's view id to its Button. Every button method looks its button up
 * through that map, so callers name buttons by their R.id values.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ViewUtils;

import java.util.HashMap;

public class ErrMsgView extends LinearLayout {

    private ImageView errorImage;
    private TextView errorMessage;
    private Button backButton;
    private Button refreshButton;
    private Button settingButton;

    /**
     * Keys are the three button ids; any other id gives null from get.
     */
    private HashMap<Integer, Button> operationButtons = new HashMap<>();

    public ErrMsgView(Context context) {
        this(context, null);
    }

    public ErrMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this inflate, so every field below is set before any public
        // method runs.
        LayoutInflater.from(context).inflate(R.layout.view_err_layout, this, true);

        errorImage = findViewById(R.id.iv_ErrorImg);
        errorMessage = findViewById(R.id.tv_ErrorMsg);
        backButton = findViewById(R.id.btn_Back);
        refreshButton = findViewById(R.id.btn_Refresh);
        settingButton = findViewById(R.id.btn_Setting);

        operationButtons.put(R.id.btn_Back, backButton);
        operationButtons.put(R.id.btn_Refresh, refreshButton);
        operationButtons.put(R.id.btn_Setting, settingButton);
    }

    public void setErrorMsg(@ErrorMessageRes int errorID) {
        errorMessage.setText(errorID);
    }

    public void setErrorImg(@ErrorImageRes int errorID) {
        errorImage.setImageResource(errorID);
    }

    public void setOnClickListenerByOperationBtn(@OperationButtonRes int resID, View.OnClickListener listener) {
        // For an id outside the map, get returns null and this call throws NullPointerException.
        operationButtons.get(resID).setOnClickListener(listener);

    }

    public Button getOperationButton(@OperationButtonRes int resID) {
        return operationButtons.get(resID);
    }

    /**
     * Each id is made visible through ViewUtils; with no arguments nothing changes.
     */
    public void showButtons(@OperationButtonRes int... operationBtnIds) {
        for (int id : operationBtnIds) {
            ViewUtils.visible(operationButtons.get(id));
        }
    }

    public void hideButtons(@OperationButtonRes int... operationBtnIds) {
        for (int id : operationBtnIds) {
            ViewUtils.gone(operationButtons.get(id));
        }
    }

    /**
     * These three annotations have no members and nothing here reads them; they only mark which
     * kind of id a parameter expects.
     */
    public @interface OperationButtonRes {
    }

    public @interface ErrorMessageRes {
    }

    public @interface ErrorImageRes {
    }

}
