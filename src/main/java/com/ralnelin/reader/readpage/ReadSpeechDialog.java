/*
 * Shows a bottom popup that reads chapter text aloud with the platform TextToSpeech engine. The
 * constructor inflates the panel; init then creates the engine and wires the speed bar and the
 * voice list, and onInit fills the voice list once the engine is ready. speakPage hands the
 * controller's chapter text to the engine, and when an utterance completes, onDone moves the
 * controller to the following chapter. exitSpeech stops speaking and release shuts the engine
 * down, so init must run before any other method that touches tts.
 */
package com.ralnelin.reader.readpage;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.TTSVoiceNameRecycleAdapter;
import com.ralnelin.reader.been.C;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音朗读面板：由系统的 TextToSpeech 从当前页读到章末，读完接着读下一章；可选声音、调语速、退出
 */
public class ReadSpeechDialog extends PopupWindow implements TextToSpeech.OnInitListener {

    /**
     * Panel views; init dereferences the speed bar and the voice list, so both must be set before
     * init runs.
     */
    RelativeLayout read_speech_ll_menu;
    RecyclerView recyclerView_TTSVoiceName;
    SeekBar seekBar_TTSSpeed;

    private Activity activity;
    private PageController pageController;
    private TextToSpeech tts;
    /**
     * Filled in onInit in the engine's iteration order; voices and voiceNames stay index-aligned,
     * so an adapter position picks the matching Voice in onItemClick.
     */
    private List<Voice> voices = new ArrayList<>();
    private List<String> voiceNames = new ArrayList<>();
    private TTSVoiceNameRecycleAdapter voiceAdapter = new TTSVoiceNameRecycleAdapter(voiceNames);

    public ReadSpeechDialog(Activity activity, PageController pageController) {
        // Focusable, full-width popup whose height wraps the inflated panel.
        super(LayoutInflater.from(activity).inflate(R.layout.dialog_read_speech, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.pageController = pageController;
        ButterKnife.bind(this, getContentView());
        // A transparent background is set together with outside-touchable, so a tap outside the
        // panel can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void init() {
        // The engine initializes asynchronously and reports to onInit; until then voices stays
        // empty.
        tts = new TextToSpeech(activity, this);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // 本章读完，翻到下一章，章节显示后阅读页会再调用 speakPage
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pageController.getCurrentMenuId() < pageController.getMenuList().size()) {
                            pageController.loadChapter(pageController.getCurrentMenuId() + 1);
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
        // Progress runs from 0 to twice the default, and speakPage divides it by the default, so
        // the rate spans 0 to 2.0 and the default position gives 1.0.
        seekBar_TTSSpeed.setMax(C.TTS_DEFAULT_SPEED * 2);
        seekBar_TTSSpeed.setProgress(C.TTS_DEFAULT_SPEED);
        seekBar_TTSSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A new rate only applies on the next speak call, so the current page is restarted
                // when the user releases the bar.
                speakPage(pageController.getCurrentPage());
            }
        });
        recyclerView_TTSVoiceName.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView_TTSVoiceName.setAdapter(voiceAdapter);
        voiceAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The voice and adapter position share an index because voices and voiceNames are
                // built together in onInit.
                tts.setVoice(voices.get(position));
                voiceAdapter.setSelectedPosition(position);
                voiceAdapter.notifyDataSetChanged();
                // Speaking restarts so the chosen voice applies at once.
                speakPage(pageController.getCurrentPage());
            }
        });
    }

    @Override
    public void onInit(int status) {
        // A failed init or a null voice set leaves the list empty.
        if (status != TextToSpeech.SUCCESS || tts.getVoices() == null) {
            return;
        }
        voices.clear();
        voiceNames.clear();
        for (Voice voice : tts.getVoices()) {
            voices.add(voice);
            voiceNames.add(voice.getName());
        }
        // indexOf yields -1 when the engine's current voice is not in the collected list.
        voiceAdapter.setSelectedPosition(voices.indexOf(tts.getVoice()));
        voiceAdapter.notifyDataSetChanged();
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 从本章第 page 页读起
     */
    public void speakPage(int page) {
        // For example, progress equal to the default gives rate 1.0 and half the default gives
        // 0.5.
        tts.setSpeechRate(seekBar_TTSSpeed.getProgress() / (float) C.TTS_DEFAULT_SPEED);
        // QUEUE_FLUSH drops whatever is being spoken, so a restart for a new speed or voice does
        // not queue behind the old text; the utterance id is "page" plus the page number.
        tts.speak(pageController.getChapterText(page), TextToSpeech.QUEUE_FLUSH, null, "page" + page);
    }

    public void exitSpeech() {
        tts.stop();
    }

    public void release() {
        // After shutdown the engine cannot speak again, so this belongs at the end of the panel's
        // life.
        tts.shutdown();
    }

    public void onMenuClick(View view) {
        // 退出朗读由阅读页的返回处理（朗读中返回即退出朗读）
        dismiss();
        activity.onBackPressed();
    }
}
