/*
 * Turns a list of color resource ids into round color swatches, one per row.
 */
package com.evsatix.yibo.project.module.live.adapter;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsatix.yibo.R;

import java.util.List;

/**
 * @FileName: com.evsatix.yibo.project.module.live.adapter.ColorAdapter.java
 * @Description: 颜色列表
 */
public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public ColorAdapter(List<Integer> data) {
        super(R.layout.item_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        TextView tvColor = helper.getView(R.id.tv_color);
        // A fresh oval GradientDrawable, filled with the color that ColorUtils resolves from the
        // resource id, becomes the background, so each bind fully replaces the previous swatch.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(ColorUtils.getColor(item));
        tvColor.setBackgroundDrawable(gradientDrawable);
    }

}
