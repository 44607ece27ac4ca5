/*
 * Connects a ReadSettingDialog to the views inside its layout and later disconnects them. The
 * constructor looks up each required view in source by id, stores it in the matching field of the
 * dialog, and attaches debounced click listeners that forward to the dialog's handlers. Every
 * clickable view is also kept in a field of this class, so that unbind can remove its listener.
 * unbind is meant to be called once, after which the dialog's view fields are null again.
 */
package com.ralnelin.reader.readpage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
    private ReadSettingDialog target;
    /**
     * References kept only so unbind can detach the listeners; for the brightness, more-settings
     * and font buttons these are the only references, because the dialog has no fields for them.
     */
    private View viewLightSystem;
    private View viewLineSpaceMax;
    private View viewLineSpaceSecond;
    private View viewLineSpaceThird;
    private View viewLineSpaceMin;
    private View viewCurFontName;
    private View viewBrightnessMinus;
    private View viewBrightnessPlus;
    private View viewSettingMore;
    private View viewFontMinus;
    private View viewFontPlus;

    /**
     * The constructor touches views and listeners, so it is meant to run on the UI thread.
     */
    @UiThread
    public ReadSettingDialog_ViewBinding(ReadSettingDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source, and the quoted text names
        // the field in that error message.
        target.read_setting_ll_menu = Utils.findRequiredViewAsType(source, R.id.read_setting_ll_menu, "field 'read_setting_ll_menu'", RelativeLayout.class);
        target.seekBar_Light = Utils.findRequiredViewAsType(source, R.id.seekBar_Light, "field 'seekBar_Light'", SeekBar.class);
        // One local variable is reused for each clickable view in turn, since each is stored
        // elsewhere right after lookup.
        View view;
        // Lookup and cast are split here because the same view is needed twice, once as the typed
        // field and once as the holder of the click listener.
        view = Utils.findRequiredView(source, R.id.tv_LightSystem, "field 'tv_LightSystem' and method 'onMenuClick'");
        target.tv_LightSystem = Utils.castView(view, R.id.tv_LightSystem, "field 'tv_LightSystem'", TextView.class);
        viewLightSystem = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap runs the handler
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onMenuClick receives the clicked view, which lets one handler serve the
                // light-system, font-name, brightness and more-settings views.
                target.onMenuClick(v);
            }
        });
        target.tv_FontSize = Utils.findRequiredViewAsType(source, R.id.tv_FontSize, "field 'tv_FontSize'", TextView.class);
        target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
        // All four line-spacing buttons route to the same onClickLineSpace handler, which receives
        // the clicked view to tell them apart.
        view = Utils.findRequiredView(source, R.id.ib_lineSpaceMax, "field 'ib_lineSpaceMax' and method 'onClickLineSpace'");
        target.ib_lineSpaceMax = Utils.castView(view, R.id.ib_lineSpaceMax, "field 'ib_lineSpaceMax'", ImageButton.class);
        viewLineSpaceMax = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLineSpace(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_lineSpaceSecond, "field 'ib_lineSpaceSecond' and method 'onClickLineSpace'");
        target.ib_lineSpaceSecond = Utils.castView(view, R.id.ib_lineSpaceSecond, "field 'ib_lineSpaceSecond'", ImageButton.class);
        viewLineSpaceSecond = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLineSpace(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_lineSpaceThird, "field 'ib_lineSpaceThird' and method 'onClickLineSpace'");
        target.ib_lineSpaceThird = Utils.castView(view, R.id.ib_lineSpaceThird, "field 'ib_lineSpaceThird'", ImageButton.class);
        viewLineSpaceThird = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLineSpace(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_lineSpaceMin, "field 'ib_lineSpaceMin' and method 'onClickLineSpace'");
        target.ib_lineSpaceMin = Utils.castView(view, R.id.ib_lineSpaceMin, "field 'ib_lineSpaceMin'", ImageButton.class);
        viewLineSpaceMin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLineSpace(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_CurFontName, "field 'tv_CurFontName' and method 'onMenuClick'");
        target.tv_CurFontName = Utils.castView(view, R.id.tv_CurFontName, "field 'tv_CurFontName'", TextView.class);
        viewCurFontName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        // The brightness buttons are bound only for clicks; the dialog gets no field for them, so
        // the quoted text mentions only the method.
        view = Utils.findRequiredView(source, R.id.read_setting_iv_brightness_minus, "method 'onMenuClick'");
        viewBrightnessMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.read_setting_iv_brightness_plus, "method 'onMenuClick'");
        viewBrightnessPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_SettingMore, "method 'onMenuClick'");
        viewSettingMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
        // Both font buttons call onClickFontSizeBar with the clicked view, so that handler must
        // distinguish minus from plus itself.
        view = Utils.findRequiredView(source, R.id.read_setting_tv_font_minus, "method 'onClickFontSizeBar'");
        viewFontMinus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFontSizeBar(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.read_setting_tv_font_plus, "method 'onClickFontSizeBar'");
        viewFontPlus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFontSizeBar(v);
            }
        });
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the dialog can still be cleared after the field is nulled.
        ReadSettingDialog target = this.target;
        // A second call finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields releases the dialog's hold on its views.
        target.read_setting_ll_menu = null;
        target.seekBar_Light = null;
        target.tv_LightSystem = null;
        target.tv_FontSize = null;
        target.mRvBg = null;
        target.ib_lineSpaceMax = null;
        target.ib_lineSpaceSecond = null;
        target.ib_lineSpaceThird = null;
        target.ib_lineSpaceMin = null;
        target.tv_CurFontName = null;

        // The anonymous listeners capture the dialog, so leaving them on the views would keep the
        // dialog reachable through its views; each listener is removed before its reference is
        // dropped.
        viewLightSystem.setOnClickListener(null);
        viewLightSystem = null;
        viewLineSpaceMax.setOnClickListener(null);
        viewLineSpaceMax = null;
        viewLineSpaceSecond.setOnClickListener(null);
        viewLineSpaceSecond = null;
        viewLineSpaceThird.setOnClickListener(null);
        viewLineSpaceThird = null;
        viewLineSpaceMin.setOnClickListener(null);
        viewLineSpaceMin = null;
        viewCurFontName.setOnClickListener(null);
        viewCurFontName = null;
        viewBrightnessMinus.setOnClickListener(null);
        viewBrightnessMinus = null;
        viewBrightnessPlus.setOnClickListener(null);
        viewBrightnessPlus = null;
        viewSettingMore.setOnClickListener(null);
        viewSettingMore = null;
        viewFontMinus.setOnClickListener(null);
        viewFontMinus = null;
        viewFontPlus.setOnClickListener(null);
        viewFontPlus = null;
    }
}
