/*
 * Connects a ReadSpeechDialog to its layout's views: the constructor finds the required views by
 * id, stores them in the dialog's fields and routes clicks on the exit view to onMenuClick. unbind
 * reverses this once, clearing those fields and removing the listener.
 */
package com.ralnelin.reader.readpage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnelin.reader.R;

public class ReadSpeechDialog_ViewBinding implements Unbinder {
    private ReadSpeechDialog target;
    /**
     * Kept only so unbind can remove the click listener, because the dialog has no field for the
     * exit view.
     */
    private View viewTTSExit;

    @UiThread
    public ReadSpeechDialog_ViewBinding(ReadSpeechDialog target, View source) {
        this.target = target;

        target.read_speech_ll_menu = Utils.findRequiredViewAsType(source, R.id.read_speech_ll_menu, "field 'read_speech_ll_menu'", RelativeLayout.class);
        target.recyclerView_TTSVoiceName = Utils.findRequiredViewAsType(source, R.id.recyclerView_TTSVoiceName, "field 'recyclerView_TTSVoiceName'", RecyclerView.class);
        target.seekBar_TTSSpeed = Utils.findRequiredViewAsType(source, R.id.seekBar_TTSSpeed, "field 'seekBar_TTSSpeed'", SeekBar.class);
        View view;
        // findRequiredView throws if the exit view is missing from source; the view is bound only
        // for its click.
        view = Utils.findRequiredView(source, R.id.tv_TTSExit, "method 'onMenuClick'");
        viewTTSExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMenuClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadSpeechDialog target = this.target;
        // A repeated unbind throws, because target was set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing these fields releases the dialog's hold on the layout's views.
        target.read_speech_ll_menu = null;
        target.recyclerView_TTSVoiceName = null;
        target.seekBar_TTSSpeed = null;

        viewTTSExit.setOnClickListener(null);
        viewTTSExit = null;
    }
}
