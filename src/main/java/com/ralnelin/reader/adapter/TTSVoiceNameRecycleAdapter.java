/*
 * Lists voice names as plain strings and highlights the entry at selectedPosition through the
 * TextView's selected state. The caller sets the position and then refreshes the list so the
 * change shows.
 */
package com.ralnelin.reader.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;

import java.util.List;

public class TTSVoiceNameRecycleAdapter extends BaseQuickAdapter<String> {

    /**
     * -1 means no voice is selected, because no layout position ever equals it.
     */
    private int selectedPosition = -1;

    public TTSVoiceNameRecycleAdapter(List<String> data) {
        super(R.layout.item_tts_voice_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvVoiceName = helper.getView(R.id.tv_VoiceName);
        tvVoiceName.setText(item);
        tvVoiceName.setSelected(selectedPosition == helper.getLayoutPosition());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
