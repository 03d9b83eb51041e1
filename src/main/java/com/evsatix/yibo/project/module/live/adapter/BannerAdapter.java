/*
 * Binds each MaterialData to one banner row's image, drawn either from a bundled resource or from
 * a file on disk, chosen by the item's path type.
 */
package com.evsatix.yibo.project.module.live.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.model.data.MaterialData;

import java.io.File;
import java.util.List;

public class BannerAdapter extends BaseQuickAdapter<MaterialData, BaseViewHolder> {

    public BannerAdapter(List<MaterialData> data) {
        super(R.layout.item_banner_live, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialData item) {
        // Path type 1 means getResourceId holds a drawable id; type 2 means getPath is a file
        // path, decoded in full on the binding thread only when the file exists.
        if (item.getPathType() == 1) {
            helper.setImageResource(R.id.iv_live_bg, item.getResourceId());
        } else if (item.getPathType() == 2) {
            File file = new File(item.getPath());
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(item.getPath());
                helper.setImageBitmap(R.id.iv_live_bg, bitmap);
            }
        }
    }

}
