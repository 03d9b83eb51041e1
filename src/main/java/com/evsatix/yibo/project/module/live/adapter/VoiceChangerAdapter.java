/*
 * Lists voice changer presets, showing each preset's name and a check mark on checked items.
 */
package com.evsatix.yibo.project.module.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.model.data.VoiceChangerData;

import java.util.List;

/**
 * @FileName: com.evsatix.yibo.project.module.live.adapter.VoiceChangerAdapter.java
 * @Description: 变声列表
 */
public class VoiceChangerAdapter extends BaseQuickAdapter<VoiceChangerData, BaseViewHolder> {

    public VoiceChangerAdapter(List<VoiceChangerData> data) {
        super(R.layout.item_voice_changer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceChangerData item) {
        helper.setText(R.id.tv_voice_name, item.getVoiceName());
        // setGone takes a visibility flag: a checked item shows tv_check, and an unchecked one
        // hides it and frees its space.
        helper.setGone(R.id.tv_check, item.isChecked());
    }

}
