/*
 * Shows a title, a message, an optional image and two buttons, with an optional agreement checkbox
 * and two agreement links, as a plain AppCompatDialog. The constructor sets the layout and binds
 * the views, so the fluent setters work right after construction and before show(). onStart runs
 * on each show; it sizes the window and shows or hides the agreement rows. OnClick handles taps on
 * five views, sending them to the listener, the checkbox toggle or a web page. A dismiss listener
 * receives a stub whose dismiss() releases the bindings.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.util.ReaderUtils;

public class RemindVisitorsDialog extends AppCompatDialog {

    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.iv_img)
    public ImageView imageView;
    @BindView(R.id.cv_img)
    public CardView cardView;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.ll_agree_one)
    LinearLayout llAgreeOne;
    @BindView(R.id.ll_agree_two)
    LinearLayout llAgreeTwo;
    private Unbinder unbinder;
    private Context context;
    /**
     * When true, the agreement rows are shown and cancel is refused until ivAgree is selected.
     */
    private boolean agreeRequired;

    private OnVisitorsActionListener listener;


    public RemindVisitorsDialog(Context context, boolean agreeRequired) {
        super(context);
        this.context = context;
        this.agreeRequired = agreeRequired;
        setContentView(R.layout.dialog_remind_visitors);
        // Binding the dialog itself looks views up in its window, which setContentView has just
        // filled.
        unbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_agree, R.id.tv_cancel, R.id.tv_confirm, R.id.tv_agree_service, R.id.tv_agree_private})
    public void OnClick(View view) {
        switch (view.getId()) {
            // Confirm calls onConfirm whatever the checkbox state, and the dialog does not dismiss
            // itself here.
            case R.id.tv_confirm:
                if (listener != null) listener.onConfirm();
                break;
            case R.id.tv_cancel:
                // With agreeRequired set and the box unticked, cancel only shows a toast. With
                // agreeRequired false the check is skipped and onCancel runs at once.
                if (!ivAgree.isSelected() && agreeRequired) {
                    ReaderUtils.showToast(context, R.string.agree_warn);
                    return;
                }
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.iv_agree:
                // The selected state is the checkbox's only storage, and onStart clears it on
                // every show.
                if (ivAgree.isSelected()) ivAgree.setSelected(false);
                else ivAgree.setSelected(true);
                break;
            case R.id.tv_agree_service:
                // Both agreement links start a web view intent built from buildUrl, launched from
                // the constructor's context.
                context.startActivity(WebViewActivityAutoBundle.builder().withUrl(buildUrl("http://app.example/User/helpDetail/id/170/")).createIntent(context));
                break;
            case R.id.tv_agree_private:
                context.startActivity(WebViewActivityAutoBundle.builder().withUrl(buildUrl("http://app.example/User/helpDetail/id/281/")).createIntent(context));
                break;
            default:
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        setupWindow();

        // Runs on every start, so showing the same dialog again unticks the agreement box.
        if (agreeRequired) {
            llAgreeOne.setVisibility(View.VISIBLE);
            llAgreeTwo.setVisibility(View.VISIBLE);
            ivAgree.setSelected(false);
        } else {
            llAgreeOne.setVisibility(View.GONE);
            llAgreeTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes imageView in pixels before loading. For example, loadImage(300, 200, null) resizes the
     * view but loads nothing, so it keeps its current drawable; a non-empty url goes to Glide,
     * with book_default shown until the image arrives.
     */
    public RemindVisitorsDialog loadImage(int imgViewWidth, int imgViewHeight, String imgUrl) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = imgViewHeight;
        lp.width = imgViewWidth;
        imageView.setLayoutParams(lp);
        cardView.setCardElevation(2);

        if (imgUrl != null && !imgUrl.isEmpty()) {
            Glide.with(imageView.getContext()).load(imgUrl).placeholder(R.drawable.book_default).into(imageView);
        }
        return this;
    }

    public RemindVisitorsDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public RemindVisitorsDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public RemindVisitorsDialog setCancelText(String text) {
        tvCancel.setText(text);
        return this;
    }

    public RemindVisitorsDialog setConfirmText(String text) {
        tvConfirm.setText(text);
        return this;
    }

    /**
     * Sets both dimensions now, but setupWindow in onStart later replaces the width with 80% of
     * the screen, so only the height survives a call made before show().
     */
    public RemindVisitorsDialog setSize(int width, int height) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = height;
        params.width = width;
        window.setAttributes(params);
        return this;
    }

    public void setupWindow() {
        setCancelable(true);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.full_transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Example: a 1080-pixel screen gives 864; the transparent background leaves only the
        // layout itself visible.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        window.setAttributes(layoutParams);

    }

    /**
     * onDismiss runs when the dialog is dismissed, through a listener registered with super; a
     * null listener clears it.
     */
    @Override
    public void setOnDismissListener(@Nullable final OnDismissListener listener) {
        if (listener == null) {
            super.setOnDismissListener(null);
            return;
        }
        // Each dismissal hands over a fresh stub; calling its dismiss() twice throws, because the
        // binding refuses a second unbind.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // hands the listener a stub whose dismiss() releases the view bindings
                listener.onDismiss(new DialogInterface() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void dismiss() {
                        unbinder.unbind();
                    }
                });
            }
        });
    }

    private String buildUrl(String url) {
        // Passes the url, together with RequestHelper's common parameters, to UrlBuilder.buildUrl
        // and returns the result.
        return UrlBuilder.buildUrl(url, RequestHelper.buildCommonParams());
    }

    /**
     * Returns this for chaining; with no listener set, confirm and an allowed cancel do nothing.
     */
    public RemindVisitorsDialog setListener(OnVisitorsActionListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnVisitorsActionListener {
        void onCancel();

        void onConfirm();
    }
}
