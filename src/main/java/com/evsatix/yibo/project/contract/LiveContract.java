/*
 * MVP contract for a live camera screen. The presenter opens settings, beauty and filter dialogs
 * on an Activity and initializes sound data. The view applies the chosen values, such as beauty,
 * whitening, smoothing, AI, marquee text, colors and alpha, filter type and sounds.
 */
package com.evsatix.yibo.project.contract;

import android.app.Activity;

import com.zallerio.livetoolsdk.view.LiveCameraView;
import com.evsatix.yibo.project.model.data.FilterTypeData;
import com.evsatix.yibo.project.model.data.SoundData;
import com.elderix.libbase.mvp.IView;

import java.util.List;

public interface LiveContract {
    interface Presenter {
        /**
         * Takes the current marquee, AI, sensitivity, smoothing and color state as arguments;
         * changes come back through the View's setters.
         */
        void showSettingDialog(Activity activity, boolean hasOpenTextMarquee, String textMarqueeContent, boolean aiState, int sensitivity, int smooth, List<Integer> colors);

        /**
         * Each value is paired with its own on/off flag.
         */
        void showBeautyDialog(Activity activity, int beautyValue, boolean beautyOn, int whiteningValue, boolean whiteningOn);

        void chooseFilterType(Activity activity, List<FilterTypeData> typeList);

        void initSoundData();
    }

    interface View extends IView {
        void setWhitening(int value);

        void setOpenWhite(boolean isOpen);

        void setSmooth(int smooth);

        void setOpenBeauty(boolean isOpen);

        /**
         * 切换AI
         */
        void switchAI(boolean checked);

        void changeMarqueeAlpha(float textMarqueeAlpha);

        /**
         * 更换跑马灯字体和背景颜色
         */
        void setMarqueeColor(int type, int colorRes);

        /**
         * 修改跑马灯内容
         */
        void editMarqueeContent(String textMarqueeNeedModifyText);

        /**
         * 打开跑马灯
         */
        void openMarquee(boolean openMarquee);


        /**
         * 设置敏感度
         */
        void setSensitivity(int value);

        /**
         * Takes LiveCameraView's own FILTER_TYPE enum rather than a FilterTypeData item.
         */
        void chooseFilterTypeValue(LiveCameraView.FILTER_TYPE filterType);

        void setBeautyValue(int value);

        void setSoundData(List<SoundData> list);

        void resetLvmu();

        void dismissDialog();

    }
}
