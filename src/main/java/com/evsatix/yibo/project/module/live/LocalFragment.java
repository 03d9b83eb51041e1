/*
 * Keeps three filtered copies of the shared AppConstants.mMaterialDataList, one each for material
 * types 1, 2 and 3. It shows one of them in a RecyclerView according to the selected tab. The user
 * can add items through a picker, delete them after a confirmation dialog, or apply the current
 * tab. Every add and delete edits the filtered lists, then resetData rewrites the shared list from
 * them and replaces the stored rows through DbHelper. The clickType field selects which picker,
 * list and filter each handler and callback uses.
 */
package com.evsatix.yibo.project.module.live;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.manager.DbHelper;
import com.evsatix.yibo.project.model.data.MaterialData;
import com.evsatix.yibo.project.model.event.ApplySuccEvent;
import com.evsatix.yibo.project.module.live.adapter.LocalMaterialAdapter;
import com.evsatix.yibo.project.utils.AppConstants;
import com.evsatix.yibo.project.utils.FileUtils;
import com.evsatix.yibo.project.utils.RxTimer;
import com.evsatix.yibo.project.utils.TakePhotoUtils;
import com.evsatix.yibo.project.widget.EasyAlertDialogHelper;
import com.elderix.libbase.base.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *@describe: 本地资源库
 */
public class LocalFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener{
    /**
     * Local material library with tabs over AppConstants.mMaterialDataList, split by material
     * type: 1 video, 2 picture, 3 for the third tab. The fourth tab's picker adds videos, and it
     * lists the videos too.
     */
    @BindView(R.id.recyclerview)
    RecyclerView    mRecyclerView;

    @BindView(R.id.tv_video_bg)
    TextView tvVideoBg;
    @BindView(R.id.tv_pic_bg)
    TextView tvPicBg;
    @BindView(R.id.tv_xc_pic_bg)
    TextView tvXCPic;
    @BindView(R.id.tv_xc_video)
    TextView tvXCVideo;
    private LocalMaterialAdapter    mAdapter;

    private RxTimer mRxTimer;
    /**
     * Current tab, 1 to 4; starts at 1 to match the video tab that initView selects and the video
     * list the adapter is created with.
     */
    private int clickType = 1;
    private String TAG = "robin";
    /**
     * Each list is filled from the shared list by its init method, and the adapter is always
     * handed one of these three lists.
     */
    private List<MaterialData> materialPicData = new ArrayList<>();
    private List<MaterialData> materialVideoData = new ArrayList<>();
    private List<MaterialData> materialxcPicData = new ArrayList<>();

    public static LocalFragment getInstance() {
        LocalFragment fragment = new LocalFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        tvVideoBg.setSelected(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRxTimer = new RxTimer();
        initPicData();
        initVideoData();
        initXCPic();
        // The three lists must be filled before the adapter is built; it starts on the video list,
        // matching clickType 1.
        mAdapter = new LocalMaterialAdapter(materialVideoData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
    }

    @OnClick({R.id.tv_add, R.id.tv_apply,R.id.tv_pic_bg,R.id.tv_video_bg,R.id.tv_xc_pic_bg,R.id.tv_xc_video})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Tabs 1 and 4 open the video picker; tabs 2 and 3 open the photo picker.
                if(clickType == 1 || clickType == 4){
                    TakePhotoUtils.takeVideo(_mActivity, mOnVideoResultCallbackListener);
                }else{
                    TakePhotoUtils.takePhoto(_mActivity, mOnResultCallbackListener);
                }
                break;
            case R.id.tv_apply:
                // Marks as checked every shared entry whose material type equals the current tab
                // number, leaves the rest unchanged, and posts an ApplySuccEvent carrying that
                // number.
                for(int i = 0 ;i< AppConstants.mMaterialDataList.size();i++){
                    if(AppConstants.mMaterialDataList.get(i).getMaterialType() == clickType){
                        AppConstants.mMaterialDataList.get(i).setIsChecked(true);
                    }
                }
                ToastUtils.showShort("应用成功");
                EventBus.getDefault().post(new ApplySuccEvent(clickType));
                break;
            case R.id.tv_video_bg:
                tvVideoBg.setSelected(true);
                tvPicBg.setSelected(false);
                tvXCPic.setSelected(false);
                tvXCVideo.setSelected(false);
                clickType =1;
                mAdapter.setNewData(materialVideoData);
                break;
            case R.id.tv_pic_bg:
                tvVideoBg.setSelected(false);
                tvPicBg.setSelected(true);
                tvXCPic.setSelected(false);
                tvXCVideo.setSelected(false);
                clickType =2;
                mAdapter.setNewData(materialPicData);
                break;
            case R.id.tv_xc_pic_bg:
                tvVideoBg.setSelected(false);
                tvPicBg.setSelected(false);
                tvXCPic.setSelected(true);
                tvXCVideo.setSelected(false);
                clickType =3;
                mAdapter.setNewData(materialxcPicData);
                break;
            case R.id.tv_xc_video:
                tvVideoBg.setSelected(false);
                tvPicBg.setSelected(false);
                tvXCPic.setSelected(false);
                tvXCVideo.setSelected(true);
                clickType =4;
                // Tab 4 reuses the video list, so it shows and edits the same entries as tab 1.
                mAdapter.setNewData(materialVideoData);
                break;
        }
    }

    /**
     * Rebuilds the picture list by scanning the shared list for type 2; clearing first keeps
     * repeated calls from duplicating entries. The next two methods do the same for types 1 and 3.
     */
    private void initPicData(){
        materialPicData.clear();
        int size = AppConstants.mMaterialDataList.size();
        for(int i = 0;i<size;i++){
            if(AppConstants.mMaterialDataList.get(i).getMaterialType() == 2)
                materialPicData.add(AppConstants.mMaterialDataList.get(i));
        }
    }

    private void initVideoData(){
        materialVideoData.clear();
        int size = AppConstants.mMaterialDataList.size();
        for(int i = 0;i<size;i++){
            if(AppConstants.mMaterialDataList.get(i).getMaterialType() == 1)
                materialVideoData.add(AppConstants.mMaterialDataList.get(i));
        }
    }

    private void initXCPic(){
        materialxcPicData.clear();
        int size = AppConstants.mMaterialDataList.size();
        for(int i = 0;i<size;i++){
            if(AppConstants.mMaterialDataList.get(i).getMaterialType() == 3)
                materialxcPicData.add(AppConstants.mMaterialDataList.get(i));
        }
    }

    /**
     * Photo picker result: each returned media becomes a new shared entry, then the visible list
     * is rebuilt from the shared list and everything is saved.
     */
    private OnResultCallbackListener<LocalMedia>    mOnResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());

                // Where no file exists at the reported path, the path is parsed as a URI and
                // replaced by the file path that FileUtils resolves from it, so the new entry
                // stores that resolved path.
                if (new File(media.getPath()).exists()) {
                    LogUtils.e(" file is exists");
                } else {
                    media.setPath(FileUtils.getFilePathFromURI(_mActivity, Uri.parse(media.getPath())));
                }

                // The entry carries clickType, 2 or 3 here, in the slot where the video callback
                // passes 1, so it lands in the list of the tab that opened the picker.
                MaterialData data = new MaterialData(media.getPath(),"",0,clickType, 2,false);
                AppConstants.mMaterialDataList.add(data);

                if(clickType == 2){
                    initPicData();
                    mAdapter.setNewData(materialPicData);
                }else if(clickType == 3){
                    initXCPic();
                    mAdapter.setNewData(materialxcPicData);
                }

                // Runs once per picked item, so with three picks the shared list is rewritten and
                // the stored rows replaced three times.
                resetData();
            }
        }

        @Override
        public void onCancel() {

        }
    };

    private OnResultCallbackListener<LocalMedia>    mOnVideoResultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
            for (LocalMedia media : result) {
                Log.i(TAG, "是否压缩:" + media.isCompressed());
                Log.i(TAG, "压缩:" + media.getCompressPath());
                Log.i(TAG, "原图:" + media.getPath());
                Log.i(TAG, "是否裁剪:" + media.isCut());
                Log.i(TAG, "裁剪:" + media.getCutPath());
                Log.i(TAG, "是否开启原图:" + media.isOriginal());
                Log.i(TAG, "原图路径:" + media.getOriginalPath());
                Log.i(TAG, "Android Q 特有Path:" + media.getAndroidQToPath());

                if (new File(media.getPath()).exists()) {
                    LogUtils.e(" file is exists");
                } else {
                    media.setPath(FileUtils.getFilePathFromURI(_mActivity, Uri.parse(media.getPath())));
                }

                // Stored with type 1 whichever of tabs 1 and 4 opened the picker.
                MaterialData data = new MaterialData(media.getPath(),"",0,1, 2,false);
                AppConstants.mMaterialDataList.add(data);

                // The video list is rebuilt on both tabs whose picker adds videos.
                if(clickType == 1 || clickType == 4){
                    initVideoData();
                    mAdapter.setNewData(materialVideoData);
                }

                resetData();
            }
        }

        @Override
        public void onCancel() {

        }
    };

    @Override
    protected int getLayout() {
        return R.layout.fragment_local;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()){
            case R.id.iv_delete:
                showDeleteSureDialog(position);
                break;
        }
    }

    private void showDeleteSureDialog(final int position) {
        EasyAlertDialogHelper.createOkCancelDiolag(_mActivity,
                "温馨提示", "确定删除当前素材吗？",
                "确定",  "取消",  true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        // clickType picks the list to remove from, so it must still name the tab
                        // that was shown when the dialog opened, since position refers to that
                        // list.
                        if(clickType == 1 || clickType == 4){
                            materialVideoData.remove(position);
                            mAdapter.setNewData(materialVideoData);
                        }else if(clickType == 2){
                            materialPicData.remove(position);
                            mAdapter.setNewData(materialPicData);
                        }else if(clickType == 3){
                            materialxcPicData.remove(position);
                            mAdapter.setNewData(materialxcPicData);
                        }
                        // Removing only from the filtered list is enough, because resetData
                        // rebuilds the shared list and stored rows from the filtered lists.
                        // Example: shared [V1, P1, V2], video tab shows [V1, V2]; deleting
                        // position 1 drops V2 and the shared list becomes [V1, P1].
                        resetData();
                    }
                }).show();
    }

    /**
     * Makes the filtered lists the source of truth: the shared list becomes their concatenation,
     * videos first, then pictures, then type 3, so entries of any other type are not carried over.
     */
    private void resetData() {
        AppConstants.mMaterialDataList.clear();
        AppConstants.mMaterialDataList.addAll(materialVideoData);
        AppConstants.mMaterialDataList.addAll(materialPicData);
        AppConstants.mMaterialDataList.addAll(materialxcPicData);

        // Stored rows are cleared first and reinserted only when the rebuilt list has entries, so
        // deleting the last item leaves storage empty.
        DbHelper.getInstance().clearMaterialData();
        if (ObjectUtils.isNotEmpty(AppConstants.mMaterialDataList) && AppConstants.mMaterialDataList.size() > 0) {
            DbHelper.getInstance().insertMaterialData(AppConstants.mMaterialDataList);
        }
    }
}
