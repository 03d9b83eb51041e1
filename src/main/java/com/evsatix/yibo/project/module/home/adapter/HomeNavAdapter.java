/*
 * Binds each HomeData item into an item_home_nav row: a background colour, an icon loaded through
 * ImageLoader, three text fields, and the button text registered as a child click so the adapter's
 * item-child listener receives its taps.
 */
package com.evsatix.yibo.project.module.home.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.model.data.HomeData;
import com.elderix.libbase.image.ImageLoader;

/**
 *@describe: 首页nav
 */
public class HomeNavAdapter extends BaseQuickAdapter<HomeData, BaseViewHolder> {
    public HomeNavAdapter(  ) {
        super(R.layout.item_home_nav);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeData item) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // "FF8800" without the leading '#'.
        helper.setBackgroundColor(R.id.tv_left_bg, Color.parseColor(item.getColor()));
        ImageLoader.displayImg(mContext, item.getIcon(), helper.getView(R.id.iv_item_logo));
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_subtitle, item.getDesc());
        helper.setText(R.id.tv_btn_title, item.getButton());
        helper.addOnClickListener(R.id.tv_btn_title);
    }
}
