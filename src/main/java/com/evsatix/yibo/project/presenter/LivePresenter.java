/*
 * Builds the live screen's bottom dialogs and passes each user choice straight to the view as it
 * happens. Each show method inflates a layout into a transparent-styled Dialog, seeds its widgets
 * from the arguments and attaches listeners that call mView. It then sizes the window to full
 * width at the bottom and shows it. Each dialog reports its close through mView.dismissDialog. The
 * only state kept between calls is the pair of sensitivity and smoothness values the settings
 * dialog captures for its reset button.
 */
package com.evsatix.yibo.project.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.contract.LiveContract;
import com.evsatix.yibo.project.model.data.FilterTypeData;
import com.evsatix.yibo.project.model.data.SoundData;
import com.evsatix.yibo.project.module.live.adapter.ColorAdapter;
import com.evsatix.yibo.project.module.live.adapter.FilterTypeAdapter;
import com.elderix.libbase.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class LivePresenter extends BasePresenter<LiveContract.View> implements LiveContract.Presenter {

    public LivePresenter(LiveContract.View mView) {
        super(mView);
    }

    /**
     * Shows a horizontal list of filter types in which at most one item is checked after any tap.
     * The caller's list is changed in place, so its FilterTypeData objects keep the chosen state
     * after the dialog closes.
     */
    @Override
    public void chooseFilterType(Activity activity, final List<FilterTypeData> filterTypeData) {
        Dialog dialog = new Dialog(activity, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_choose_filter);

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        FilterTypeAdapter adapter = new FilterTypeAdapter(filterTypeData);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Clearing every flag before setting the tapped one keeps the single-choice rule.
                // For example, tapping position 2 after position 0 leaves only index 2 checked.
                for (int i = 0; i < filterTypeData.size(); i++) {
                    filterTypeData.get(i).setChecked(false);
                }

                filterTypeData.get(position).setChecked(true);
                // Handing the same list back to the adapter makes it redraw, so the check marks
                // follow the new flags.
                adapter.setNewData(filterTypeData);

                // The view gets the filter type on every tap, including a repeat tap on the item
                // that is already checked.
                mView.chooseFilterTypeValue(filterTypeData.get(position).getFilterType());
            }
        });

        // Closing by outside touch, back press or code all pass through here, so the view hears of
        // each close.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mView.dismissDialog();
            }
        });

        // Window attributes are applied after setContentView and before show so the dialog opens
        // full width at the bottom.
        Window win = dialog.getWindow();
        WindowManager.LayoutParams p = win.getAttributes();
        win.setGravity(Gravity.BOTTOM);
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(p);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.show();
    }

    /**
     * Builds a fixed list of nine sounds, each with an asset path under sound/, a display title
     * and a true flag, and hands it to the view. Each call creates a new list.
     */
    @Override
    public void initSoundData() {
        List<SoundData> list = new ArrayList<>();
        list.add(new SoundData("sound/aiyiyayi.mp3", "爱咿呀咿呀", true));
        list.add(new SoundData("sound/dalian.mp3", "打脸", true));
        list.add(new SoundData("sound/daxiao.mp3", "观众大笑", true));
        list.add(new SoundData("sound/guanzhu.mp3", "给大哥点点关注", true));
        list.add(new SoundData("sound/jialebi.mp3", "加勒比海盗", true));
        list.add(new SoundData("sound/memeda.mp3", "么么哒", true));
        list.add(new SoundData("sound/nibiexiao.mp3", "你别笑", true));
        list.add(new SoundData("sound/xiaopengyou.mp3", "小朋友", true));
        list.add(new SoundData("sound/zhangsheng.mp3", "掌声", true));

        mView.setSoundData(list);
    }

    /**
     * -1 marks a value not yet captured. Because these fields live on the presenter and not in the
     * dialog, a captured value lasts across later openings of the settings dialog.
     */
    int sensitivityPercent = -1;//灵敏度
    int smoothPercent = -1;//平滑度

    // The first sensitivity and smoothness values passed in are kept as the reset values.
    @Override
    public void showSettingDialog(Activity activity,
                                  boolean switchPMD,
                                  String marqueeContent,
                                  final boolean switchLvMu,
                                  final int sensitivity,
                                  final int smooth,
                                  final List<Integer> colors) {
        Dialog dialog = new Dialog(activity, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_setting);

        //跑马灯
        TextView tv_paomadeng    = dialog.findViewById(R.id.tv_paomadeng);
        View     view_paomadeng1 = dialog.findViewById(R.id.view1);

        //绿幕
        TextView tv_lvmu    = dialog.findViewById(R.id.tv_lvmu);
        View     view_lvmu2 = dialog.findViewById(R.id.view2);

        //其他设置
        TextView        tv_other_setting       = dialog.findViewById(R.id.tv_other_setting);
        View            view_other_setting_3   = dialog.findViewById(R.id.view3);

        // The dialog opens on the first tab: its label and underline are selected, and only its
        // panel is shown.
        tv_paomadeng.setSelected(true);
        view_paomadeng1.setSelected(true);
        tv_lvmu.setSelected(false);
        view_lvmu2.setSelected(false);
        tv_other_setting.setSelected(false);
        view_other_setting_3.setSelected(false);


        final View view_paomadeng = dialog.findViewById(R.id.view_paomadeng);
        view_paomadeng.setVisibility(View.VISIBLE);

        final View view_lvmu = dialog.findViewById(R.id.view_lvmu);
        view_lvmu.setVisibility(View.GONE);

        final View view_qita = dialog.findViewById(R.id.view_qita);
        view_qita.setVisibility(View.GONE);


        // Only the first call fills these. Later calls keep the earlier values even if sensitivity
        // or smooth have changed.
        if (sensitivityPercent == -1){
            sensitivityPercent = sensitivity;
        }
        if (smoothPercent == -1){
            smoothPercent = smooth;
        }



        // Each tab handler sets all six selected flags and all three underline and panel
        // visibilities instead of toggling them, so the result is the same whichever tab was
        // active before. Underlines become INVISIBLE and keep their space, while panels become
        // GONE so the chosen one fills the area.
        tv_paomadeng.setOnClickListener((v)->{
            tv_paomadeng.setSelected(true);
            view_paomadeng1.setSelected(true);
            tv_lvmu.setSelected(false);
            view_lvmu2.setSelected(false);
            tv_other_setting.setSelected(false);
            view_other_setting_3.setSelected(false);

            view_paomadeng1.setVisibility(View.VISIBLE);
            view_lvmu2.setVisibility(View.INVISIBLE);
            view_other_setting_3.setVisibility(View.INVISIBLE);

            view_paomadeng.setVisibility(View.VISIBLE);
            view_lvmu.setVisibility(View.GONE);
            view_qita.setVisibility(View.GONE);
        });

        // Same pattern, with the green-screen tab and panel made active.
        tv_lvmu.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_paomadeng.setSelected(false);
                        view_paomadeng1.setSelected(false);
                        tv_lvmu.setSelected(true);
                        view_lvmu2.setSelected(true);
                        tv_other_setting.setSelected(false);
                        view_other_setting_3.setSelected(false);

                        view_paomadeng1.setVisibility(View.INVISIBLE);
                        view_lvmu2.setVisibility(View.VISIBLE);
                        view_other_setting_3.setVisibility(View.INVISIBLE);

                        view_paomadeng.setVisibility(View.GONE);
                        view_lvmu.setVisibility(View.VISIBLE);
                        view_qita.setVisibility(View.GONE);
                    }
                }
        );
        // Same pattern, with the other-settings tab and panel made active.
        tv_other_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_paomadeng.setSelected(false);
                view_paomadeng1.setSelected(false);
                tv_lvmu.setSelected(false);
                view_lvmu2.setSelected(false);
                tv_other_setting.setSelected(true);
                view_other_setting_3.setSelected(true);

                view_paomadeng1.setVisibility(View.INVISIBLE);
                view_lvmu2.setVisibility(View.INVISIBLE);
                view_other_setting_3.setVisibility(View.VISIBLE);

                view_paomadeng.setVisibility(View.GONE);
                view_lvmu.setVisibility(View.GONE);
                view_qita.setVisibility(View.VISIBLE);
            }
        });

        EditText edit = dialog.findViewById(R.id.et_content);
        Switch switchPMDView = dialog.findViewById(R.id.switch_pmd);
        // The switch is seeded before its listener is attached, so opening the dialog does not
        // call openMarquee.
        switchPMDView.setChecked(switchPMD);
        switchPMDView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mView.openMarquee(b);
            }
        });
        // This watcher is attached before the initial text is set below. That setText fires
        // afterTextChanged, so the view receives the starting content once when the dialog opens,
        // or an empty string when there is none.
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mView.editMarqueeContent(s.toString());
            }
        });
        // ObjectUtils.isEmpty is true for both null and empty strings, so a null marqueeContent
        // shows as an empty field.
        if (ObjectUtils.isEmpty(marqueeContent)) {
            edit.setText("");
        } else {
            edit.setText(marqueeContent);
        }

        TextView tv_text_bg = dialog.findViewById(R.id.tv_text_bg);
        TextView tv_text_content = dialog.findViewById(R.id.tv_text_content);

        // The background label starts selected. The two labels then act as a two-way toggle, and
        // its state decides which target the color palette below sets.
        tv_text_bg.setSelected(true);

        tv_text_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is shown by swapping background drawables, and the selected flag
                // is swapped as well for the palette to read.
                tv_text_bg.setBackgroundResource(R.drawable.shape_4694ff_solid_4);
                tv_text_content.setBackgroundResource(R.drawable.shape_4e4e4e_4);
                tv_text_bg.setSelected(true);
                tv_text_content.setSelected(false);
            }
        });

        tv_text_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_text_content.setBackgroundResource(R.drawable.shape_4694ff_solid_4);
                tv_text_content.setSelected(true);
                tv_text_bg.setBackgroundResource(R.drawable.shape_4e4e4e_4);
                tv_text_bg.setSelected(false);
            }
        });

        SeekBar seekBar = dialog.findViewById(R.id.seekbar_tmd);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is scaled to a fraction, so 50 becomes 0.5f. fromUser is ignored, so
                // every progress change is passed on.
                mView.changeMarqueeAlpha(progress / 100F);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        Switch switchAI = dialog.findViewById(R.id.switch_ai);
        // As with the marquee switch, the switch is seeded before its listener is attached, so
        // opening the dialog does not call switchAI.
        switchAI.setChecked(switchLvMu);
        switchAI.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mView.switchAI(b);
            }
        });

        AppCompatSeekBar qdSeekBar = dialog.findViewById(R.id.seekbar_qd);
        AppCompatSeekBar phSeekBar = dialog.findViewById(R.id.seekbar_ph);
        // The bars and labels are seeded before their listeners are attached below, so opening the
        // dialog does not send sensitivity or smoothness back to the view. A value of 70 shows as
        // "70%".
        qdSeekBar.setProgress(sensitivity);
        phSeekBar.setProgress(smooth);
        final TextView tv_qd_num = dialog.findViewById(R.id.tv_qd_num);
        final TextView tv_ph_num = dialog.findViewById(R.id.tv_ph_num);
        tv_qd_num.setText(sensitivity + "%");
        tv_ph_num.setText(smooth + "%");

        // Each way of closing this dialog reaches mView.dismissDialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mView.dismissDialog();
            }
        });

        qdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label and the view are updated on every change, whether it comes from a drag
                // or from the reset button.
                tv_qd_num.setText(progress + "%");
                mView.setSensitivity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        phSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mirrors the sensitivity bar for smoothness: the label shows the progress with a
                // percent sign, and the view gets the raw value.
                tv_ph_num.setText(progress + "%");
                mView.setSmooth(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        TextView tv_chongzhi = dialog.findViewById(R.id.tv_chongzhi);
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset moves both bars back to the values captured on the first opening. Where a
                // value differs from the current progress, the bar listeners update the labels and
                // call setSensitivity or setSmooth before resetLvmu runs.
                qdSeekBar.setProgress(sensitivityPercent);
                phSeekBar.setProgress(smoothPercent);
                mView.resetLvmu();
            }
        });

        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview_color);

        recyclerView.setHasFixedSize(true);
        // A horizontal palette built from the colors list. Positions reported by the adapter index
        // straight into that same list.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

        ColorAdapter colorAdapter = new ColorAdapter(colors);

        recyclerView.setAdapter(colorAdapter);

        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The target flag is 1 while the background label is selected and 2 while the
                // content label is. With the default selection, a tap sends 1 and the tapped
                // color.
                mView.setMarqueeColor(tv_text_bg.isSelected() ? 1 : 2, colors.get(position));
            }
        });

        // Same full-width bottom placement as the filter dialog.
        Window win = dialog.getWindow();
        WindowManager.LayoutParams p = win.getAttributes();
        win.setGravity(Gravity.BOTTOM);
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(p);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.show();
    }

    /**
     * Shows beauty and whitening sliders, each gated by its own switch. The cur values seed the
     * sliders and labels, and they are also the values a slider snaps back to while its switch is
     * off.
     */
    @Override
    public void showBeautyDialog(Activity activity,
                                 int curBeauty,
                                 boolean openBeauty,
                                 int curWhite,
                                 boolean openWhite) {
        Dialog dialog = new Dialog(activity, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_beauty);

        final TextView tvBeautyNum = dialog.findViewById(R.id.tv_beauty_num);
        tvBeautyNum.setText(curBeauty + "%");

        final TextView tvWhiteNum = dialog.findViewById(R.id.tv_white_num);
        tvWhiteNum.setText(curWhite + "%");


        AppCompatSeekBar beautySeekBar = dialog.findViewById(R.id.seekbar_beauty);
        AppCompatSeekBar whiteSeekBar = dialog.findViewById(R.id.seekbar_white);
        // The sliders and switches are seeded before any listener is attached, so opening the
        // dialog sends nothing to the view.
        beautySeekBar.setProgress(curBeauty);
        whiteSeekBar.setProgress(curWhite);

        Switch mSwitchBeauty = dialog.findViewById(R.id.switch_beauty);
        Switch mSwitchWhite = dialog.findViewById(R.id.switch_white);
        mSwitchBeauty.setChecked(openBeauty);
        mSwitchWhite.setChecked(openWhite);

        //美颜值设定
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With the switch off, any move is undone by restoring curBeauty, the value from
                // when the dialog opened, and the label and view are not touched. For example,
                // opened at 40, raised to 60 while on, switched off, then dragged: the bar returns
                // to 40 and the label still reads 60.
                if (mSwitchBeauty.isChecked()) {
                    tvBeautyNum.setText(progress + "%");
                    mView.setBeautyValue(progress);
                } else {
                    beautySeekBar.setProgress(curBeauty);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //美白值设定
        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same gating for whitening, with curWhite as the value the slider is restored to
                // while the switch is off.
                if (mSwitchWhite.isChecked()) {
                    tvWhiteNum.setText(progress + "%");
                    mView.setWhitening(progress);
                } else {
                    whiteSeekBar.setProgress(curWhite);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Switch changes go to the view at once. They do not move the sliders or change their
        // labels.
        mSwitchBeauty.setOnCheckedChangeListener((buttonView, isChecked) -> mView.setOpenBeauty(isChecked));

        mSwitchWhite.setOnCheckedChangeListener((buttonView, isChecked) -> mView.setOpenWhite(isChecked));

        // As in the other dialogs, every close is reported through dismissDialog.
        dialog.setOnDismissListener(dialog1 -> mView.dismissDialog());

        Window win = dialog.getWindow();
        WindowManager.LayoutParams p = win.getAttributes();
        win.setGravity(Gravity.BOTTOM);
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(p);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        dialog.show();
    }
}
