package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.Collections;

/**
 * Part of the PictureSelector stand-in: a screen without a view that asks the system's content
 * picker and passes its URI on as a LocalMedia.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_MIME_TYPE = "mime_type";
    private static final int REQUEST_PICK = 1;
    static OnResultCallbackListener<LocalMedia> listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(getIntent().getStringExtra(EXTRA_MIME_TYPE))
                .addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnResultCallbackListener<LocalMedia> callback = listener;
        listener = null;
        if (callback != null) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                callback.onResult(Collections.singletonList(new LocalMedia(data.getData().toString())));
            } else {
                callback.onCancel();
            }
        }
        finish();
    }
}
