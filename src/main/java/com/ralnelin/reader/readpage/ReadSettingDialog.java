/*
 * Bottom panel where reading settings are changed and, where they affect the page, applied through
 * PageController. Each setting is written to ReadSettings (font size through ReadFontSize), and
 * show refreshes every control from storage, so the panel always opens on the stored values.
 * Brightness goes to the window through WindowUtil, while line spacing and font size make
 * PageController re-layout. Background tiles switch theme or night mode, and the font entry opens
 * another activity whose result the read page handles.
 */
package com.ralnelin.reader.readpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.setting.ReadBg;
import com.ralnelin.reader.been.setting.ReadFontSize;
import com.ralnelin.reader.util.ReadSettings;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.util.WindowUtil;

/**
 * 阅读设置面板：亮度、字号、行距、背景（末项为夜间）、字体、翻页模式、音量键翻页
 */
public class ReadSettingDialog extends PopupWindow {

    /**
     * 与 BookReadActivity.REQUEST_SETTINGS 相同，返回后阅读页按新字体重排
     */
    private static final int REQUEST_SETTINGS = 1000;
    /**
     * Each tap changes the size by this much before ReadFontSize.formatFontSize adjusts it.
     */
    private static final int FONT_SIZE_STEP = 2;

    RelativeLayout read_setting_ll_menu;
    SeekBar seekBar_Light;
    TextView tv_LightSystem;
    TextView tv_FontSize;
    RecyclerView mRvBg;
    ImageButton ib_lineSpaceMax;
    ImageButton ib_lineSpaceSecond;
    ImageButton ib_lineSpaceThird;
    ImageButton ib_lineSpaceMin;
    TextView tv_CurFontName;
    /**
     * Created once with the panel and reused on every open.
     */
    ReadModeSelectPopupWin modePopup;

    private Activity activity;
    private PageController pageController;
    private ReadSettings settings = ReadSettings.getInstance();
    private CheckBox cbVolumeTurnPage;

    public ReadSettingDialog(Activity activity, PageController pageController) {
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_read_setting, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.pageController = pageController;
        ButterKnife.bind(this, getContentView());
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        modePopup = new ReadModeSelectPopupWin(activity, pageController);

        // The range matches the stored brightness; setBrightness divides by 255 for the window.
        // Example: 128 gives about 0.502.
        seekBar_Light.setMax(255);
        seekBar_Light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags count; setProgress calls from show and setBrightness arrive with
                // fromUser false, so they do not loop back into saving.
                if (fromUser) {
                    setBrightness(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Looked up by id, not through ButterKnife like the other controls.
        cbVolumeTurnPage = getContentView().findViewById(R.id.cb_VolumeTurnPage);
        cbVolumeTurnPage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when show sets the checked state, which rewrites the value just read.
                settings.setVolumeTurnPage(ReadSettingDialog.this.activity, isChecked);
            }
        });
        mRvBg.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRvBg.setAdapter(new BgAdapter());
    }

    public void show(View anchor) {
        // Controls are reloaded on every show, so changes made elsewhere are reflected.
        seekBar_Light.setProgress(settings.getBrightness(activity));
        tv_LightSystem.setSelected(settings.isBrightnessAuto(activity));
        tv_FontSize.setText(String.valueOf(ReadFontSize.getFontSizeBySP(activity)));
        tv_CurFontName.setText(settings.getFontName(activity));
        cbVolumeTurnPage.setChecked(settings.isVolumeTurnPage(activity));
        selectLineSpace(settings.getLineSpace(activity));
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void setBrightness(int brightness) {
        // Any manual level turns automatic brightness off in storage and on the toggle.
        settings.setBrightnessAuto(activity, false);
        settings.setBrightness(activity, brightness);
        tv_LightSystem.setSelected(false);
        // Keeps the bar in step when the change came from the minus or plus buttons.
        seekBar_Light.setProgress(brightness);
        WindowUtil.setBrightness(activity, brightness / 255.0);
    }

    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.tv_LightSystem:
                // Toggle: when auto is on, fix brightness at the bar's value; when off, enable
                // auto and hand brightness to the system.
                if (settings.isBrightnessAuto(activity)) {
                    setBrightness(seekBar_Light.getProgress());
                } else {
                    settings.setBrightnessAuto(activity, true);
                    tv_LightSystem.setSelected(true);
                    WindowUtil.enableAutoBrightness(activity);
                }
                break;
            case R.id.read_setting_iv_brightness_minus:
                // Steps of 25, clamped to 0..255. Example: 240 + 25 gives 255; 10 - 25 gives 0.
                setBrightness(Math.max(0, seekBar_Light.getProgress() - 25));
                break;
            case R.id.read_setting_iv_brightness_plus:
                setBrightness(Math.min(255, seekBar_Light.getProgress() + 25));
                break;
            case R.id.tv_CurFontName:
                // 字体商店在 activity 包里，按类名打开
                Intent intent = new Intent().setClassName(activity, "com.ralnelin.reader.activity.FontSettingActivity");
                activity.startActivityForResult(intent, REQUEST_SETTINGS);
                break;
            case R.id.tv_SettingMore:
                // Raised by this panel's height, so with bottom gravity the mode popup sits just
                // above the panel.
                modePopup.showAtLocation(view, Gravity.BOTTOM, 0, getContentView().getHeight());
                break;
        }
    }

    public void onClickLineSpace(View view) {
        int level;
        // Levels 0..3 run from widest to narrowest and index PageController's spacing table; any
        // unmatched id falls to level 3.
        switch (view.getId()) {
            case R.id.ib_lineSpaceMax:
                level = 0;
                break;
            case R.id.ib_lineSpaceSecond:
                level = 1;
                break;
            case R.id.ib_lineSpaceThird:
                level = 2;
                break;
            default:
                level = 3;
                break;
        }
        // Selection is updated first, then the page re-laid out with the saved level.
        selectLineSpace(level);
        pageController.setLineSpace(level);
    }

    private void selectLineSpace(int level) {
        ib_lineSpaceMax.setSelected(level == 0);
        ib_lineSpaceSecond.setSelected(level == 1);
        ib_lineSpaceThird.setSelected(level == 2);
        ib_lineSpaceMin.setSelected(level == 3);
    }

    public void onClickFontSizeBar(View view) {
        // Only the plus id adds; any other view subtracts. Example: 18 minus gives 16 before
        // formatting.
        int step = view.getId() == R.id.read_setting_tv_font_plus ? FONT_SIZE_STEP : -FONT_SIZE_STEP;
        int size = ReadFontSize.formatFontSize(ReadFontSize.getFontSizeBySP(activity) + step);
        // The formatted size is both shown and saved, so the label matches the laid-out text.
        tv_FontSize.setText(String.valueOf(size));
        pageController.setFontSize(size);
    }

    /**
     * 背景色块：ReadBg 的各个主题，最后一块是夜间
     */
    private class BgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each tile is a plain 36 dp square with a third of that as right gap; the empty
            // anonymous subclass exists because ViewHolder is abstract.
            View view = new View(parent.getContext());
            int size = ScreenUtils.dp2px(parent.getContext(), 36);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.rightMargin = size / 3;
            view.setLayoutParams(params);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The position one past the last colour is the night tile. Example: 5 colours give
            // themes at 0..4 and night at 5.
            final boolean night = position == ReadBg.BG_COLORS.length;
            holder.itemView.setBackgroundColor(night ? ReadBg.NIGHT_BG_COLORS : ReadBg.BG_COLORS[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (night) {
                        pageController.setNightMode(true);
                    } else {
                        // The adapter position is read at click time, not captured at bind time.
                        pageController.setReadBg(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One extra item for the night tile.
            return ReadBg.BG_COLORS.length + 1;
        }
    }
}
