/*
 * Lists TTS voice names and marks at most one of them: convert sets each name's selected state by
 * comparing its layout position with selectedPosition.
 */
package com.ralnelin.reader.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;

import java.util.List;

public class TtsVoiceAdapter extends BaseQuickAdapter<String> {

    /**
     * -1 matches no row, so nothing is selected until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public TtsVoiceAdapter(List<String> mNames) {
        super(R.layout.item_tts_voice_name, mNames);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        TextView tvVoiceName = holder.getView(R.id.tv_VoiceName);
        tvVoiceName.setText(item);
        tvVoiceName.setSelected(selectedPosition == holder.getLayoutPosition());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows already bound keep their old selected state until they are bound
     * again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
