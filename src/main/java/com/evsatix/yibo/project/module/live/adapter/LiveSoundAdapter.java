/*
 * Renders sound effect rows in which each item either shows its name on a dark tinted background
 * or appears as an empty transparent slot, depending on isShowView.
 */
package com.evsatix.yibo.project.module.live.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.model.data.SoundData;

import java.util.List;

/**
 * @FileName: com.evsatix.yibo.project.module.live.adapter.LiveSoundAdapter.java
 * @Description: 直播音效列表
 */
public class LiveSoundAdapter extends BaseQuickAdapter<SoundData, BaseViewHolder> {

    public LiveSoundAdapter(List<SoundData> data) {
        super(R.layout.item_live_sound, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundData item) {
        // Both branches set text and background, so a recycled row never keeps the name or tint of
        // the item it showed before.
        if (item.isShowView()) {
            helper.setText(R.id.tv_sound_name, item.getSoundName());
            helper.setBackgroundColor(R.id.tv_sound_name, ColorUtils.getColor(R.color.color_C92D2E31));
        } else {
            helper.setText(R.id.tv_sound_name, "");
            helper.setBackgroundColor(R.id.tv_sound_name, ColorUtils.getColor(android.R.color.transparent));
        }
    }

}
