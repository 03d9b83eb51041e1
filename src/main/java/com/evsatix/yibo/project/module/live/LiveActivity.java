/*
 * Drives a camera screen with matting, filters and beauty settings, a logo, a scrolling marquee, a
 * three-by-three grid of sound clips, and backgrounds that swipe between still images and looping
 * videos. It is the view side of a presenter: menu taps ask the presenter to open dialogs or load
 * sound data, and the presenter calls back through the view methods to change the camera, the
 * marquee and the menu bar. Backgrounds come from a shared material list, which is filled from the
 * database plus built-in defaults and then split by material type into image, video and promo
 * lists. Swipes reported by a gesture layer over the camera switch between pager images and
 * videos. Tap events from the event bus are mapped to grid cells to play sounds or to toggle
 * matting, and the camera starts only once the permission callback has fired.
 */
package com.evsatix.yibo.project.module.live;

import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zallerio.livetoolsdk.view.LiveCameraView;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.help.ItemCourseDecoration;
import com.evsatix.yibo.project.common.helper.PermissionHelper;
import com.evsatix.yibo.project.common.manager.DbHelper;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.contract.LiveContract;
import com.evsatix.yibo.project.gen.MaterialDataDao;
import com.evsatix.yibo.project.listen.SlideListener;
import com.evsatix.yibo.project.model.data.FilterTypeData;
import com.evsatix.yibo.project.model.data.MaterialData;
import com.evsatix.yibo.project.model.data.SoundData;
import com.evsatix.yibo.project.model.event.ApplySuccEvent;
import com.evsatix.yibo.project.model.event.ClickPositionEvent;
import com.evsatix.yibo.project.module.live.adapter.BannerAdapter;
import com.evsatix.yibo.project.module.live.adapter.LiveSoundAdapter;
import com.evsatix.yibo.project.module.web.H5WebActivity;
import com.evsatix.yibo.project.presenter.LivePresenter;
import com.evsatix.yibo.project.utils.AppConstants;
import com.evsatix.yibo.project.utils.UiUtil;
import com.evsatix.yibo.project.widget.CustomViewPager;
import com.evsatix.yibo.project.widget.CustomerVideoView;
import com.evsatix.yibo.project.widget.EasyAlertDialogHelper;
import com.evsatix.yibo.project.widget.GestureLayer;
import com.evsatix.yibo.project.widget.livebanner.BannerLayout;
import com.elderix.libbase.base.BaseActivity;
import com.elderix.libbase.config.ActivityConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view callbacks and the four swipe callbacks that the gesture layer
 * calls.
 */
public class LiveActivity extends BaseActivity implements LiveContract.View, SlideListener {

    @BindView(R.id.live_camera_view)
    LiveCameraView mLiveCameraView;
    @BindView(R.id.video_content)
    FrameLayout mFrameLayout;
    @BindView(R.id.constraint_layout7)
    ConstraintLayout mConstraintLayoutBottom;
    @BindView(R.id.viewPager_hor)
    CustomViewPager mViewPagerHor;
    @BindView(R.id.video_live)
    CustomerVideoView mVideoView;
    @BindView(R.id.recycler_banner)
    BannerLayout mBannerLayout;
    @BindView(R.id.recyclerview_sound)
    RecyclerView mRvSound;
    @BindView(R.id.group_logo)
    Group mGroupLogo;
    @BindView(R.id.rl_marquee_bg)
    RelativeLayout rlMarqueeBg;
    @BindView(R.id.tv_marquee)
    TextView tvMarquee;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_turn_camera)
    ImageView ivTurnCamera;

    private LivePresenter mPresenter;

    private BannerAdapter mBannerAdapter;
    private LiveSoundAdapter mSoundAdapter;
    /**
     * Created lazily by playSound and reused for every clip. onPause only pauses it; onDestroy
     * releases it.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Set only by the permission grant callback. It gates camera resume in onResume and camera
     * switching.
     */
    private boolean hasPermission;
    /**
     * Grid geometry in pixels, computed in initView: a column is a third of the screen width,
     * mMarginHeight is the space above a 450dp grid centred vertically, and mHeight150 is the
     * height of one row.
     */
    private int perWidth, height, mMarginHeight, mHeight150;
    /**
     * Matting values read from the camera at startup. They are passed to the settings dialog and
     * restored by resetLvmu.
     */
    private int mMattingSensitivityPercent, mMattingSmoothPercent;

    private AssetManager mAssetManager;

    /**
     * Paired with filterName by index in initData, so both arrays must keep the same length and
     * order.
     */
    private LiveCameraView.FILTER_TYPE filterTypes[] = {LiveCameraView.FILTER_TYPE.NO_FILTER,
            LiveCameraView.FILTER_TYPE.FILTER_A, LiveCameraView.FILTER_TYPE.FILTER_B,
            LiveCameraView.FILTER_TYPE.FILTER_C, LiveCameraView.FILTER_TYPE.FILTER_D,
            LiveCameraView.FILTER_TYPE.FILTER_E};

    private String filterName[] = {"无", "白皙", "柔和", "奶油", "初恋", "微醺"};

    /**
     * Colour resources handed to the settings dialog, in the order they are added in initData.
     */
    private List<Integer> colorResId = new ArrayList<>();

    /**
     * Each filter type is wrapped with its label and an unselected flag. The list is passed to the
     * presenter's filter chooser.
     */
    private List<FilterTypeData> mFilterTypeData = new ArrayList<>();
    private List<SoundData> mSoundDataList = new ArrayList<>();
    /**
     * Per-type views of AppConstants.mMaterialDataList, rebuilt by initPicData, initVideoData and
     * initXCPic. Type 2 feeds the pager, type 1 feeds the video view, and type 3 is gathered into
     * materialxcPicData.
     */
    private List<MaterialData> materialPicData = new ArrayList<>();
    private List<MaterialData> materialVideoData = new ArrayList<>();
    private List<MaterialData> materialxcPicData = new ArrayList<>();

    /**
     * Current positions in the image and video lists. Only the swipe callbacks move them.
     */
    private int picIndex = 0, videoIndex = 0;


    @Override
    protected void updateActivityConfig(ActivityConfig config) {
        super.updateActivityConfig(config);
        // Registers the activity with EventBus so that the two Subscribe handlers below receive
        // events.
        config.setToolbar(false);
        config.setOpenEventBus(true);
    }

    @Override
    protected void beforeSetContentView() {
        // Set before the layout is inflated, so the screen stays on for the whole camera session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_live;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new LivePresenter(this);
    }

    @Override
    protected void initData() {
        // Builds one unselected entry per filter type, with the label at the same index.
        for (int i = 0; i < filterTypes.length; i++) {
            FilterTypeData typeData = new FilterTypeData(filterTypes[i], filterName[i], false);
            mFilterTypeData.add(typeData);
        }

        colorResId.add(R.color.app_white);
        colorResId.add(R.color.color_A5A9AF);
        colorResId.add(R.color.color_79869E);
        colorResId.add(R.color.color_F1A0FF);
        colorResId.add(R.color.color_564545);
        colorResId.add(R.color.color_DBC859);
        colorResId.add(R.color.color_DD9898);
        colorResId.add(R.color.color_7B2CA1);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Done once the window is attached, making the status bar transparent over the content.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(android.R.color.transparent));
    }

    @Override
    protected void initView() {
        // Only requests the permission. The camera itself starts in init, which runs from the
        // grant callback.
        initPermission();

        // A marquee TextView scrolls only while it is selected, so the text is selected here and
        // again in openMarquee.
        tvMarquee.setSelected(true);

        mRvSound.setHasFixedSize(true);
        // Three columns, the same number as the tap-grid columns used in getPositionByXY.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRvSound.setLayoutManager(layoutManager);
        ItemCourseDecoration decoration = new ItemCourseDecoration();
        mRvSound.addItemDecoration(decoration);
        // The adapter is built over mSoundDataList, which stays empty until setSoundData adds the
        // presenter's data.
        mSoundAdapter = new LiveSoundAdapter(mSoundDataList);
        mRvSound.setAdapter(mSoundAdapter);

        // The shared static list is cleared first, so entries left by an earlier instance are
        // dropped before the database rows are added.
        AppConstants.mMaterialDataList.clear();
        List<MaterialData> queryMaterialData = DbHelper.getInstance().queryMaterialData();
        if (queryMaterialData != null && queryMaterialData.size() > 0) {
            AppConstants.mMaterialDataList.addAll(queryMaterialData);
        }

        //增加默认背景、视频、宣传图
        // Each default is looked up by its resource id. greenDAO's unique() returns null when no
        // row matches, and only then is the built-in item appended.
        MaterialData mMaterialData = DbHelper.getInstance().getDaoSession().getMaterialDataDao().queryBuilder().
                where(MaterialDataDao.Properties.ResourceId.eq(R.drawable.ic_yb_default_bg)).unique();
        if (mMaterialData == null) {
            MaterialData defaultData = new MaterialData("", "默认背景", R.drawable.ic_yb_default_bg,
                    2, 1, true);
            AppConstants.mMaterialDataList.add(defaultData);
        }
        mMaterialData = DbHelper.getInstance().getDaoSession().getMaterialDataDao().queryBuilder().
                where(MaterialDataDao.Properties.ResourceId.eq(R.raw.video)).unique();
        if (mMaterialData == null) {
            MaterialData defaultData = new MaterialData("", "默认视频", R.raw.video,
                    1, 1, true);
            AppConstants.mMaterialDataList.add(defaultData);
        }
        mMaterialData = DbHelper.getInstance().getDaoSession().getMaterialDataDao().queryBuilder().
                where(MaterialDataDao.Properties.ResourceId.eq(R.drawable.ic_live_logo)).unique();
        if (mMaterialData == null) {
            MaterialData defaultData = new MaterialData("", "默认宣传图", R.drawable.ic_live_logo,
                    3, 1, true);
            AppConstants.mMaterialDataList.add(defaultData);
        }

        // Must run before the pager adapter is set, because getCount reads materialPicData.
        initPicData();
        initVideoData();
        initXCPic();

        mViewPagerHor.setAdapter(mPagerAdapterHor);
        // Every prepared video starts and loops, so a video picked by a vertical swipe repeats
        // until a later swipe replaces or stops it.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });

        // Example on a 1080 x 2340 screen at density 3: perWidth is 360, dip2px(450) is 1350,
        // mMarginHeight is (2340 - 1350) / 2 = 495, and mHeight150 is 450.
        perWidth = UiUtil.getScreenWidth() / 3;
        height = UiUtil.getScreenHeight();
        mMarginHeight = (height - UiUtil.dip2px(450)) / 2;
        mHeight150 = UiUtil.dip2px(150);
        // Captured before any dialog changes them, so resetLvmu can return to these starting
        // values.
        mMattingSensitivityPercent = mLiveCameraView.getMattingSensitivityPercent();
        mMattingSmoothPercent = mLiveCameraView.getMattingSmoothPercent();
    }

    /**
     * Called from initView, and again from the camera-switch button while the grant is missing. A
     * denial only shows a toast and leaves hasPermission false.
     */
    private void initPermission() {
        //校验权限
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                //权限通过
                hasPermission = true;
                init();
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                //权限拒绝
                ToastUtils.showShort("您的手机没有授予相机权限，请开启后再试");
            }
        });
    }

    /**
     * Starts the camera preview, overlays the gesture layer that reports swipes, and turns matting
     * on.
     */
    private void init() {
        mLiveCameraView.onResume();
        initGesture(mFrameLayout);
        mLiveCameraView.setEnableMatting(true);
    }

    /**
     * One handler, dispatched by view id, for the menu bar, the logo close button and the two
     * hide-menu triggers.
     */
    @OnClick({R.id.iv_back, R.id.iv_logo_close, R.id.tv_sc, R.id.tv_yx, R.id.tv_lj, R.id.tv_bszb,
            R.id.tv_sz, R.id.iv_turn_camera, R.id.tv_yc, R.id.tv_three_click})
    public void onClickViewed(View v) {
        switch (v.getId()) {
            case R.id.iv_turn_camera:
                // Without the grant the camera was never started, so this tap asks for permission
                // instead of switching.
                if (hasPermission)
                    mLiveCameraView.switchCamera();
                else initPermission();
                break;
            case R.id.iv_back:
                showQuitDialog();
                break;
            case R.id.iv_logo_close:
                // VIP users can hide the logo group. Others get a dialog whose confirm button
                // opens the benefits web page with the user token appended.
                if (UserManager.getInstance().isVIP()) {
                    mGroupLogo.setVisibility(View.GONE);
                } else {
                    new AlertDialog.Builder(LiveActivity.this)
                            .setTitle("提示")
                            .setMessage("您还不是会员，无法去掉水印，是否前往开通?")
                            .setPositiveButton("确定", ((dialog, which) -> {
                                H5WebActivity.start("https://www.vendor.example/wap/user/benefits.html?token=" +
                                        UserManager.getInstance().getUserToken(), 1);
                            }))
                            .setNegativeButton("取消", ((dialog, which) -> {
                                dialog.dismiss();
                            })).show();
                }
                break;
            case R.id.tv_sc:
                // The bottom bar is hidden while the material dialog is open, and its dismiss
                // listener shows the bar again.
                mConstraintLayoutBottom.setVisibility(View.GONE);
                MaterialDialogFragment fragment = new MaterialDialogFragment();
                fragment.show(getSupportFragmentManager(), null);
                fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mConstraintLayoutBottom.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case R.id.tv_yx:
                // Once sounds are loaded, each tap flips every item's showView flag. The first tap
                // instead shows the grid and asks the presenter for the data, which arrives
                // through setSoundData.
                if (mSoundDataList != null && mSoundDataList.size() > 0) {
                    for (int i = 0; i < mSoundDataList.size(); i++) {
                        mSoundDataList.get(i).setShowView(!mSoundDataList.get(i).isShowView());
                    }
                    mSoundAdapter.setNewData(mSoundDataList);
                } else {
                    mRvSound.setVisibility(View.VISIBLE);
                    mPresenter.initSoundData();
                }
                break;
            case R.id.tv_lj:
                mConstraintLayoutBottom.setVisibility(View.GONE);
                // The filter and beauty dialogs hide the bar; dismissDialog makes it visible
                // again.
                mPresenter.chooseFilterType(this, mFilterTypeData);
                break;
            case R.id.tv_bszb:
                mConstraintLayoutBottom.setVisibility(View.GONE);
                mPresenter.showBeautyDialog(this, mLiveCameraView.getBeautyValue(),
                        mLiveCameraView.isHasBeautyFace(), mLiveCameraView.getBeautyWhite(),
                        mLiveCameraView.isEnableWhite());
                break;
            case R.id.tv_sz:
                // INVISIBLE rather than GONE keeps the bar's space in the layout while the
                // settings dialog is open.
                mConstraintLayoutBottom.setVisibility(View.INVISIBLE);
                mPresenter.showSettingDialog(this, rlMarqueeBg.getVisibility() == View.VISIBLE,
                        tvMarquee.getText().toString(), mLiveCameraView.isAIMatting(), mMattingSensitivityPercent,
                        mMattingSmoothPercent, colorResId);
                break;
            case R.id.tv_three_click:
                // isFastClick returns true only for a tap within 500 ms of the last recorded one,
                // so the menu toggles on a double tap. A single slow tap just records its time.
                if (isFastClick())
                    showOrHideView();
                break;
            case R.id.tv_yc:
                ToastUtils.showShort("双击屏幕最上方可打开菜单栏");
                showOrHideView();
                break;
            default:
                break;
        }
    }

    /**
     * GestureLayer wraps the camera view and reports swipes back through the SlideListener
     * methods. Its container is added above the views already in the frame.
     */
    private void initGesture(ViewGroup viewGroup) {
        GestureLayer gestureLayer = new GestureLayer(this, mLiveCameraView);
        gestureLayer.setSlideListener(this);
        View contentView = gestureLayer.getContainer();
        viewGroup.addView(contentView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the grant, the camera is left alone here, because init calls onResume itself when
        // permission arrives.
        if (hasPermission) mLiveCameraView.onResume();
        // Checked on every resume, so the logo disappears when VIP status is found on return to
        // the screen.
        if (UserManager.getInstance().isVIP()) {
            mGroupLogo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera, then the sound player, then the video view. The fields are nulled
        // so later null checks skip them.
        if (mLiveCameraView != null) mLiveCameraView.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLiveCameraView != null) mLiveCameraView.onPause();
        // The sound player is only paused here; onResume does not restart it.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void chooseFilterTypeValue(LiveCameraView.FILTER_TYPE type) {
        // Applies the filter only when it differs from the current one.
        if (mLiveCameraView.getCurrentFilterType() != type) {
            mLiveCameraView.setFilterType(type);
        }
    }

    @Override
    public void setSoundData(List<SoundData> soundData) {
        // Null or empty data leaves the list unchanged; otherwise the items are appended after any
        // existing ones.
        if (soundData != null && soundData.size() > 0) {
            mSoundDataList.addAll(soundData);
            mSoundAdapter.setNewData(mSoundDataList);
        }
    }

    @Override
    public void dismissDialog() {
        mConstraintLayoutBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void editMarqueeContent(String content) {
        tvMarquee.setText(content);
    }

    /**
     * Reselects the text when the marquee is shown, so that it scrolls again.
     */
    @Override
    public void openMarquee(boolean openOrClose) {
        if (openOrClose)
            tvMarquee.setSelected(true);
        rlMarqueeBg.setVisibility(openOrClose ? View.VISIBLE : View.GONE);
    }

    @Override
    public void changeMarqueeAlpha(float alpha) {
        rlMarqueeBg.setAlpha(alpha);
    }

    @Override
    public void switchAI(boolean enable) {
        mLiveCameraView.enableAIMatting(enable);
    }

    @Override
    public void setSensitivity(int sensitivity) {
        mLiveCameraView.setMattingSensitivityPercent(sensitivity);
    }

    @Override
    public void setSmooth(int smooth) {
        mLiveCameraView.setMattingSmoothPercent(smooth);
    }

    @Override
    public void setBeautyValue(int progress) {
        mLiveCameraView.setBeautyValue(progress);
    }

    @Override
    public void setOpenBeauty(boolean openBeauty) {
        mLiveCameraView.setOnBeautyFace(openBeauty);
    }

    @Override
    public void setWhitening(int progress) {
        if (mLiveCameraView != null)
            mLiveCameraView.setBeautyWhite(progress);
    }

    @Override
    public void setOpenWhite(boolean openWhite) {
        if (mLiveCameraView != null)
            mLiveCameraView.setEnableWhite(openWhite);
    }

    /**
     * Restores the matting sensitivity and smoothness captured in initView.
     */
    @Override
    public void resetLvmu() {
        if (mLiveCameraView != null) {
            mLiveCameraView.setMattingSensitivityPercent(mMattingSensitivityPercent);
            mLiveCameraView.setMattingSmoothPercent(mMattingSmoothPercent);
        }
    }

    @Override
    public void setMarqueeColor(int type, int colorRes) {
        // Type 1 colours the marquee background; any other type colours the text.
        if (type == 1) {
            rlMarqueeBg.setBackgroundColor(ColorUtils.getColor(colorRes));
        } else {
            tvMarquee.setTextColor(ColorUtils.getColor(colorRes));
        }
    }

    /**
     * soundPath names a file in the app's assets. The player is reused: reset clears the previous
     * source, and prepare runs synchronously before start. Any failure, such as a missing asset,
     * is logged and the clip is skipped.
     */
    private void playSound(String soundPath) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            if (mAssetManager == null) {
                mAssetManager = getResources().getAssets();
            }
            AssetFileDescriptor assetFileDescriptor = mAssetManager.openFd(soundPath);
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            // MediaPlayer allows the caller to close the descriptor once setDataSource returns.
            assetFileDescriptor.close();
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Toggles the whole menu: the bottom bar, the back button and the camera switch. Hiding also
     * clears every sound item's showView flag; showing leaves those flags off.
     */
    private void showOrHideView() {
        //隐藏
        if (mConstraintLayoutBottom.getVisibility() == View.VISIBLE) {
            mConstraintLayoutBottom.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            ivTurnCamera.setVisibility(View.GONE);

            for (int i = 0; i < mSoundDataList.size(); i++) {
                mSoundDataList.get(i).setShowView(false);
            }
            mSoundAdapter.setNewData(mSoundDataList);
        } else {
            //显示
            mConstraintLayoutBottom.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            ivTurnCamera.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static, so the double-tap timer is shared by every instance of this activity.
     */
    private static long lastClickTime;
    final static long DURATION = 500;

    /**
     * Example: with taps at 1000 ms and 1300 ms, the first returns false and records 1000. The
     * second sees 300, which is not over 500, and returns true without updating, so a third tap at
     * 1450 also returns true.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime > DURATION) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    /**
     * Each page is a new ImageView. Path type 1 loads the drawable resource id, and path type 2
     * decodes the file at the path. A missing file or any other type leaves the page blank.
     */
    PagerAdapter mPagerAdapterHor = new PagerAdapter() {
        @Override
        public int getCount() {
            return materialPicData.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(LiveActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            MaterialData mMaterialData = materialPicData.get(position);
            LogUtils.e(mMaterialData.getPathType() + "  " + mMaterialData.getPath() + "  " + mMaterialData.getResourceId());
            if (mMaterialData.getPathType() == 1) {
                imageView.setImageResource(mMaterialData.getResourceId());
            } else if (mMaterialData.getPathType() == 2) {
                if (new File(mMaterialData.getPath()).exists()) {
                    imageView.setImageBitmap(BitmapFactory.decodeFile(mMaterialData.getPath()));
                }
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, which the image refresh
            // in the ApplySuccEvent handler relies on.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    };

    /**
     * Confirm finishes the activity; cancel does nothing.
     */
    private void showQuitDialog() {
        EasyAlertDialogHelper.createOkCancelDiolag(this, "温馨提示",
                "确定退出录像吗？", "确定", "取消", true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        finish();
                    }
                }).show();
    }

    /**
     * Rebuilds only the list whose material type matches the event's click type. Only the image
     * case also notifies the pager; the video list is read afresh on each swipe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ApplySuccEvent event) {
        if (event.getClickType() == 1) {
            initVideoData();
        } else if (event.getClickType() == 2) {
            initPicData();
            mPagerAdapterHor.notifyDataSetChanged();
        } else if (event.getClickType() == 3) {
            initXCPic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClickPositionEvent event) {
        // A hit cell plays the sound at the same index in mSoundDataList, once any sounds are
        // loaded.
        int clickPosition = getPositionByXY(event.getX(), event.getY());
        if (clickPosition != -1) {
            if (mSoundDataList.size() > 0)
                playSound(mSoundDataList.get(clickPosition).getSoundPath());
        }

        // The grid's bottom edge is mMarginHeight + 3 * mHeight150 (1845 in the example below).
        // Any tap below it toggles matting, whether or not a cell was hit.
        if (event.getY() > (mMarginHeight + mHeight150 * 3)) {
            //九宫格下方区域
            mLiveCameraView.setEnableMatting(!mLiveCameraView.isEnableMatting());
        }
    }

    /**
     * Maps a tap to a cell numbered 0 to 8 row by row, or to -1. Using the initView example
     * (perWidth 360, mMarginHeight 495, mHeight150 450), a tap at (500, 1000) falls in the middle
     * column and second row and gives 4. Comparisons are strict, so a tap exactly on an edge,
     * above 495 or below 1845 returns -1.
     */
    private int getPositionByXY(int x, int y) {
        int clickPosition = -1;
        LogUtils.e("处理双击" + x + "  " + y + "  " + mMarginHeight + "  " + mHeight150 + "  " + perWidth);
        if (x < perWidth) {
            //左边
            if (y > mMarginHeight && y < (mMarginHeight + mHeight150)) {
                //第一行
                clickPosition = 0;
            } else if (y > (mMarginHeight + mHeight150) && y < (mMarginHeight + mHeight150 * 2)) {
                //第二行
                clickPosition = 3;
                // This cell alone also shows a toast.
                ToastUtils.showShort("点击位置 4");
            } else if (y > (mMarginHeight + mHeight150 * 2) && y < (mMarginHeight + mHeight150 * 3)) {
                //第三行
                clickPosition = 6;
            }
        } else if (x > perWidth && x < (perWidth * 2)) {
            //中间
            if (y > mMarginHeight && y < (mMarginHeight + mHeight150)) {
                //第一行
                clickPosition = 1;
            } else if (y > (mMarginHeight + mHeight150) && y < (mMarginHeight + mHeight150 * 2)) {
                //第二行
                clickPosition = 4;
            } else if (y > (mMarginHeight + mHeight150 * 2) && y < (mMarginHeight + mHeight150 * 3)) {
                //第三行
                clickPosition = 7;
            }
        } else if (x > (perWidth * 2) && x < (perWidth * 3)) {
            //右边
            if (y > mMarginHeight && y < (mMarginHeight + mHeight150)) {
                //第一行
                clickPosition = 2;
            } else if (y > (mMarginHeight + mHeight150) && y < (mMarginHeight + mHeight150 * 2)) {
                //第二行
                clickPosition = 5;
            } else if (y > (mMarginHeight + mHeight150 * 2) && y < (mMarginHeight + mHeight150 * 3)) {
                //第三行
                clickPosition = 8;
            }
        }

        return clickPosition;
    }

    /**
     * Swipe left hides and stops the video, shows the pager and moves to the next image. With
     * three images, picIndex 2 becomes 3 and wraps to 0.
     */
    @Override
    public void slideLeft() {
        if (mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.setVisibility(View.INVISIBLE);
            mVideoView.stopPlayback();
        }
        if (mViewPagerHor.getVisibility() == View.INVISIBLE) {
            mViewPagerHor.setVisibility(View.VISIBLE);
        }

        // The index moves before the empty check, so swipes with no images still change it; the
        // modulo brings it back in range once images exist.
        picIndex++;
        if (materialPicData.size() == 0) return;
        if (picIndex >= materialPicData.size()) picIndex = picIndex % materialPicData.size();
        mViewPagerHor.setCurrentItem(picIndex);
    }

    /**
     * Swipe right steps back but does not wrap: picIndex 0 becomes -1 and is clamped to 0, so the
     * first image stays shown.
     */
    @Override
    public void slideRight() {
        if (mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.setVisibility(View.INVISIBLE);
            mVideoView.stopPlayback();
        }
        if (mViewPagerHor.getVisibility() == View.INVISIBLE) {
            mViewPagerHor.setVisibility(View.VISIBLE);
        }

        picIndex--;
        if (materialPicData.size() == 0) return;
        if (picIndex < 0) picIndex = 0;
        mViewPagerHor.setCurrentItem(picIndex);
    }

    /**
     * Swipe down hides the pager and plays the previous video, wrapping backward: with three
     * videos, videoIndex 0 becomes -1 and then 2. Path type 1 plays a raw resource through an
     * android.resource URI built from the package name and the id.
     */
    @Override
    public void slideBottom() {
        if (mVideoView.getVisibility() == View.INVISIBLE) {
            mVideoView.setVisibility(View.VISIBLE);
        }
        if (mViewPagerHor.getVisibility() == View.VISIBLE) {
            mViewPagerHor.setVisibility(View.INVISIBLE);
        }

        videoIndex--;
        if (materialVideoData.size() == 0) return;
        if (videoIndex < 0) videoIndex = materialVideoData.size() - 1;
        String videoPath = "";
        if (materialVideoData.get(videoIndex).getPathType() == 1) {
            videoPath = "android.resource://" + getPackageName() + "/"
                    + materialVideoData.get(videoIndex).getResourceId();
            mVideoView.setVideoURI(Uri.parse(videoPath));
        } else if (materialVideoData.get(videoIndex).getPathType() == 2) {
            // For path type 2, whether the file exists is only logged; the path is handed to the
            // video view either way.
            if (new File(materialVideoData.get(videoIndex).getPath()).exists()) {
                LogUtils.e("file is exists");
            } else {
                LogUtils.e("file is not exists");
            }
            mVideoView.setVideoPath(materialVideoData.get(videoIndex).getPath());
        }
        mVideoView.start();
    }

    /**
     * Swipe up hides the pager and plays the next video, wrapping forward: with three videos,
     * index 2 becomes 3 and then 0.
     */
    @Override
    public void slideTop() {
        if (mVideoView.getVisibility() == View.INVISIBLE) {
            mVideoView.setVisibility(View.VISIBLE);
        }
        if (mViewPagerHor.getVisibility() == View.VISIBLE) {
            mViewPagerHor.setVisibility(View.INVISIBLE);
        }

        videoIndex++;
        if (materialVideoData.size() == 0) return;
        if (videoIndex >= materialVideoData.size())
            videoIndex = videoIndex % materialVideoData.size();
        String videoPath = "";
        if (materialVideoData.get(videoIndex).getPathType() == 1) {
            videoPath = "android.resource://" + getPackageName() + "/"
                    + materialVideoData.get(videoIndex).getResourceId();
            mVideoView.setVideoURI(Uri.parse(videoPath));
        } else if (materialVideoData.get(videoIndex).getPathType() == 2) {
            mVideoView.setVideoPath(materialVideoData.get(videoIndex).getPath());
        }
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
        mVideoView.start();
    }

    /**
     * Keeps only type 2 entries, in shared-list order. initVideoData and initXCPic do the same for
     * types 1 and 3.
     */
    private void initPicData() {
        materialPicData.clear();
        for (int i = 0; i < AppConstants.mMaterialDataList.size(); i++) {
            if (AppConstants.mMaterialDataList.get(i).getMaterialType() == 2) {
                materialPicData.add(AppConstants.mMaterialDataList.get(i));
            }
        }
    }

    private void initVideoData() {
        materialVideoData.clear();
        for (int i = 0; i < AppConstants.mMaterialDataList.size(); i++) {
            if (AppConstants.mMaterialDataList.get(i).getMaterialType() == 1) {
                materialVideoData.add(AppConstants.mMaterialDataList.get(i));
            }
        }
    }

    private void initXCPic() {
        materialxcPicData.clear();
        for (int i = 0; i < AppConstants.mMaterialDataList.size(); i++) {
            if (AppConstants.mMaterialDataList.get(i).getMaterialType() == 3) {
                materialxcPicData.add(AppConstants.mMaterialDataList.get(i));
            }
        }
    }
}
