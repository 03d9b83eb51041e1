/*
 * Draws the cover of each local material row and exposes its delete button to the adapter's
 * child-click callback. Material type 1 goes through ImageLoader, while types 2 and 3 set the
 * image on the ImageView directly. Within each, the path type picks a bundled resource or a file
 * on disk; for type 1, any other path string is handed to ImageLoader as is.
 */
package com.evsatix.yibo.project.module.live.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.listen.EditContentListener;
import com.evsatix.yibo.project.model.data.MaterialData;
import com.elderix.libbase.image.ImageLoader;

import java.io.File;
import java.util.List;

public class LocalMaterialAdapter extends BaseQuickAdapter<MaterialData, BaseViewHolder> {

    private EditContentListener mEditContentListener;

    public LocalMaterialAdapter(List<MaterialData> data) {
        super(R.layout.item_local_material, data);
    }

    public void setEditContentListener(EditContentListener editContentListener) {
        mEditContentListener = editContentListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialData item) {
        if (item.getMaterialType() == 1) {
            if (item.getPathType() == 1) {
                String uriStr = "android.resource://" + mContext.getPackageName() + "/" + item.getResourceId();
                Uri uri = Uri.parse(uriStr);
                ImageLoader.displayImgUri(mContext, uri, helper.getView(R.id.iv_cover),
                    R.drawable.ic_default_head, R.drawable.ic_default_head);
            } else if (item.getPathType() == 2) {
                File file = new File(item.getPath());
                // A missing file shows the error image in place of a recycled row's cover.
                if (file.exists()) {
                    ImageLoader.displayImgFile(mContext, file, helper.getView(R.id.iv_cover),
                        R.drawable.ic_default_head, R.drawable.ic_default_head);
                } else {
                    helper.setImageResource(R.id.iv_cover, R.drawable.ic_default_head);
                }
            } else {
                ImageLoader.displayImg(mContext, item.getPath(), helper.getView(R.id.iv_cover),
                    R.drawable.ic_default_head, R.drawable.ic_default_head);
            }
        } else if (item.getMaterialType() == 2 || item.getMaterialType() == 3) {
            if (item.getPathType() == 1) {
                // Here resources and files bypass ImageLoader: the resource is set directly, and
                // the file is decoded into a full-size Bitmap on the calling thread.
                helper.setImageResource(R.id.iv_cover, item.getResourceId());
            } else if (item.getPathType() == 2) {
                File file = new File(item.getPath());
                if (file.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(item.getPath());
                    helper.setImageBitmap(R.id.iv_cover, bitmap);
                } else {
                    helper.setImageResource(R.id.iv_cover, R.drawable.ic_default_head);
                }
            }
        }
        // Registering iv_delete sends its taps to the adapter's OnItemChildClickListener with the
        // row position, whatever the material type.
        helper.addOnClickListener(R.id.iv_delete);
    }

}
