/*
 * Opens LiveActivity as a signed-in user with camera and storage permissions and two shadow
 * cameras, back id 0 and front id 1. It then checks camera switching, the GPU filter chain, the
 * dialogs for filters, beauty, marquee and matting, touch gestures, the sound grid and the
 * material library stored through greenDAO. setUp builds the activity once per test and keeps its
 * LiveCameraView. Private fields of the camera view and its loader are read by reflection to reach
 * the opened device and the preview listener. The last two tests call DbOpenHelper.onUpgrade
 * directly and check that stored materials survive.
 */
package com.evsatix.yibo.project.module.live;

import static com.evsatix.yibo.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.evsatix.yibo.Host;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.manager.DbHelper;
import com.evsatix.yibo.project.db.DbOpenHelper;
import com.evsatix.yibo.project.gen.DaoMaster;
import com.evsatix.yibo.project.gen.DaoSession;
import com.evsatix.yibo.project.gen.MaterialDataDao;
import com.evsatix.yibo.project.model.data.MaterialData;
import com.evsatix.yibo.project.model.event.ClickPositionEvent;
import com.evsatix.yibo.project.module.live.adapter.LocalMaterialAdapter;
import com.evsatix.yibo.project.utils.AppConstants;
import com.evsatix.yibo.project.utils.UiUtil;
import com.evsatix.yibo.project.widget.CustomViewPager;
import com.evsatix.yibo.project.widget.CustomerVideoView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.zallerio.livetoolsdk.cameraloader.Camera2Loader;
import com.zallerio.livetoolsdk.cameraloader.CameraLoader;
import com.zallerio.livetoolsdk.filter.GPUImageBeautyFilter;
import com.zallerio.livetoolsdk.filter.Lookup64Filter;
import com.zallerio.livetoolsdk.filter.LookupFilter;
import com.zallerio.livetoolsdk.filter.MaskKeyFilter;
import com.zallerio.livetoolsdk.filter.TransparentChromaKeyFilter;
import com.zallerio.livetoolsdk.view.LiveCameraView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * The live screen opened as a user would: logged in, permissions granted, a back and a front
 * camera on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenTest {

    /**
     * Built fresh in setUp for each test; camera holds its LiveCameraView.
     */
    private LiveActivity live;
    private LiveCameraView camera;

    @Before
    public void setUp() throws Exception {
        Host.freshInstall();
        Host.signIn("13800000031");
        // Reported before the activity is built, together with the permissions and cameras, so all
        // of them are in place while LiveActivity sets up.
        Host.reportOpenGlEs2();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Back camera id 0 with sensor orientation 90, front id 1 with 270.
        // cameraStartsAndSwitches expects id 0 first and id 1 after switching.
        addCamera(cameras, "0", CameraCharacteristics.LENS_FACING_BACK, 90);
        addCamera(cameras, "1", CameraCharacteristics.LENS_FACING_FRONT, 270);
        live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        Host.idleMain(200);
        camera = live.findViewById(R.id.live_camera_view);
    }

    /**
     * The shadow camera's characteristics carry only lens facing and sensor orientation; nothing
     * else is set.
     */
    private static void addCamera(CameraManager cameras, String id, int facing, int orientation) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadowOf(cameras).addCamera(id, characteristics);
    }

    private CameraLoader loader() throws Exception {
        // Reflection on LiveCameraView's private mCameraLoader. If that field is renamed,
        // getDeclaredField throws NoSuchFieldException and every caller fails.
        Field loaderField = LiveCameraView.class.getDeclaredField("mCameraLoader");
        loaderField.setAccessible(true);
        return (CameraLoader) loaderField.get(camera);
    }

    /** The camera device that the CameraManager opened and handed to the loader, or null. */
    private CameraDevice openedCamera() throws Exception {
        // Declared on Camera2Loader, so Field.get throws IllegalArgumentException if the loader is
        // of another class.
        Field deviceField = Camera2Loader.class.getDeclaredField("mCameraDevice");
        deviceField.setAccessible(true);
        return (CameraDevice) deviceField.get(loader());
    }

    @Test
    public void cameraStartsAndSwitches() throws Exception {
        // Starts on the back camera with matting enabled; tapping turn-camera reopens the device
        // as id 1.
        assertFalse(camera.isFrontCamera());
        assertEquals("0", openedCamera().getId());
        assertTrue(camera.isEnableMatting());
        click(live.findViewById(R.id.iv_turn_camera));
        Host.idleMain(100);
        assertTrue(camera.isFrontCamera());
        assertEquals("1", openedCamera().getId());
    }

    private Dialog openDialog(int button) throws InterruptedException {
        // Taps a bottom-bar button, idles, and checks that the bar constraint_layout7 is hidden
        // while the dialog is up before returning the latest dialog.
        click(live.findViewById(button));
        Host.idleMain(100);
        assertFalse(live.findViewById(R.id.constraint_layout7).isShown());
        return ShadowDialog.getLatestDialog();
    }

    private void closeDialog(Dialog dialog) {
        // latestToast is called and its result dropped, as in swipe and doubleTap. Then the bar
        // must be visible again.
        dialog.dismiss();
        Host.latestToast();
        assertEquals(View.VISIBLE, live.findViewById(R.id.constraint_layout7).getVisibility());
    }

    /**
     * Returns the filter classes in the group's order. A GPU filter that is not a group yields an
     * empty list, so an empty chain means no group is set.
     */
    private List<Class<?>> chain() {
        GPUImageFilter filter = ((GPUImageView) live.findViewById(R.id.zallerio_gpuimage_view)).getFilter();
        List<Class<?>> classes = new ArrayList<>();
        if (filter instanceof GPUImageFilterGroup) {
            for (GPUImageFilter f : ((GPUImageFilterGroup) filter).getFilters()) {
                classes.add(f.getClass());
            }
        }
        return classes;
    }

    @Test
    public void filterDialogKeepsOneCheckedAndSetsTheCameraFilter() throws Exception {
        // Tapping row 1 and then row 2 leaves only row 2's check shown and sets FILTER_B. The
        // chain becomes the lookup filter ahead of the chroma key.
        Dialog dialog = openDialog(R.id.tv_lj);
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        list.getLayoutManager().findViewByPosition(1).performClick();
        Host.idleMain(100);
        list.getLayoutManager().findViewByPosition(2).performClick();
        Host.idleMain(100);
        assertEquals(LiveCameraView.FILTER_TYPE.FILTER_B, camera.getCurrentFilterType());
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 2, list.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_check).isShown());
        }
        assertEquals(Arrays.asList(LookupFilter.class, TransparentChromaKeyFilter.class), chain());
        closeDialog(dialog);
    }

    @Test
    public void beautyDialogAppliesOnlyWhatItsSwitchesAllow() throws Exception {
        Dialog dialog = openDialog(R.id.tv_bszb);
        SeekBar whiteBar = dialog.findViewById(R.id.seekbar_white);
        // With the white switch off, setting 10 does not stick: the bar snaps back to 80 and the
        // camera keeps 80.
        whiteBar.setProgress(10);
        assertEquals(80, whiteBar.getProgress());
        assertEquals(80, camera.getBeautyWhite());

        ((Switch) dialog.findViewById(R.id.switch_white)).setChecked(true);
        // Once the switches are on, values pass through: white 30 and beauty 60. The chain gains
        // Lookup64Filter and GPUImageBeautyFilter after the chroma key.
        whiteBar.setProgress(30);
        ((Switch) dialog.findViewById(R.id.switch_beauty)).setChecked(true);
        ((SeekBar) dialog.findViewById(R.id.seekbar_beauty)).setProgress(60);
        assertTrue(camera.isEnableWhite());
        assertEquals(30, camera.getBeautyWhite());
        assertTrue(camera.isHasBeautyFace());
        assertEquals(60, camera.getBeautyValue());
        assertEquals(Arrays.asList(TransparentChromaKeyFilter.class, Lookup64Filter.class, GPUImageBeautyFilter.class), chain());
        closeDialog(dialog);
    }

    @Test
    public void settingsDialogDrivesMarqueeAndMattingAndTheFilterChain() throws Exception {
        // Before any setting, the chain is the chroma-key filter alone.
        assertEquals(Collections.singletonList(TransparentChromaKeyFilter.class), chain());
        Dialog dialog = openDialog(R.id.tv_sz);
        View marqueeBg = live.findViewById(R.id.rl_marquee_bg);
        TextView marquee = live.findViewById(R.id.tv_marquee);
        ((Switch) dialog.findViewById(R.id.switch_pmd)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_content)).setText("今日特价");
        ((SeekBar) dialog.findViewById(R.id.seekbar_tmd)).setProgress(50);
        RecyclerView colors = dialog.findViewById(R.id.recyclerview_color);
        // A colour applies to whichever target is selected at the time. Row 3 colours the
        // background; tv_text_content then switches the target to the text, which row 1 colours.
        colors.getLayoutManager().findViewByPosition(3).performClick();
        dialog.findViewById(R.id.tv_text_content).performClick();
        colors.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue(marqueeBg.isShown());
        assertEquals("今日特价", marquee.getText().toString());
        // Transparency progress 50 gives the marquee background alpha 0.5.
        assertEquals(0.5f, marqueeBg.getAlpha(), 0.001f);
        assertEquals(0xFFF1A0FF, ((ColorDrawable) marqueeBg.getBackground()).getColor());
        assertEquals(0xFFA5A9AF, marquee.getCurrentTextColor());

        ((Switch) dialog.findViewById(R.id.switch_ai)).setChecked(true);
        ((SeekBar) dialog.findViewById(R.id.seekbar_qd)).setProgress(70);
        ((SeekBar) dialog.findViewById(R.id.seekbar_ph)).setProgress(30);
        // AI matting replaces the chroma key with MaskKeyFilter and takes sensitivity 70 and
        // smoothness 30. The reset button returns these to 40 and 10.
        assertTrue(camera.isAIMatting());
        assertEquals(70, camera.getMattingSensitivityPercent());
        assertEquals(30, camera.getMattingSmoothPercent());
        assertEquals(Collections.singletonList(MaskKeyFilter.class), chain());
        dialog.findViewById(R.id.tv_chongzhi).performClick();
        assertEquals(40, camera.getMattingSensitivityPercent());
        assertEquals(10, camera.getMattingSmoothPercent());
        closeDialog(dialog);

        // A click event 10 px from the left and 5 px above the bottom edge turns matting off and
        // leaves no filter group.
        EventBus.getDefault().post(new ClickPositionEvent(10, UiUtil.getScreenHeight() - 5));
        assertFalse(camera.isEnableMatting());
        assertEquals(Collections.emptyList(), chain());
    }

    @Test
    public void framesAreSegmentedIntoTheMaskFilterWithAiMatting() throws Exception {
        // Enables AI matting, then takes the loader's private preview listener so that a frame can
        // be fed by hand instead of through a camera callback.
        camera.enableAIMatting(true);
        Field listenerField = CameraLoader.class.getDeclaredField("onPreviewFrameListener");
        listenerField.setAccessible(true);
        CameraLoader.OnPreviewFrameListener listener = (CameraLoader.OnPreviewFrameListener) listenerField.get(loader());

        // Semi-planar YUV 4:2:0: 640 × 480 = 307200 luma bytes, then one interleaved chroma pair
        // per 2×2 block, 460800 bytes in all.
        int width = 640, height = 480;
        byte[] frame = new byte[width * height * 3 / 2];
        // Every luma byte is 120, so only chroma tells the square apart from the rest.
        Arrays.fill(frame, 0, width * height, (byte) 120);
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                // The chroma grid is 320 × 160 pairs wide by 240 rows. Cells within 40 of (160,
                // 120) get the pair 150/120 and all others 60/60; for example x 150, y 110 is
                // inside and x 10, y 10 is outside.
                boolean person = Math.abs(x - width / 4) < 40 && Math.abs(y - height / 4) < 40;
                // Offset of the pair for chroma cell (x, y): for y 1, x 2 that is 307200 + 640 + 4
                // = 307844.
                int at = width * height + y * width + x * 2;
                frame[at] = (byte) (person ? 150 : 60);
                frame[at + 1] = (byte) (person ? 120 : 60);
            }
        }
        listener.onPreviewFrame(frame, width, height);

        // Keeps the last MaskKeyFilter found in the group.
        MaskKeyFilter mask = null;
        for (GPUImageFilter f : ((GPUImageFilterGroup) ((GPUImageView) live.findViewById(R.id.zallerio_gpuimage_view)).getFilter()).getFilters()) {
            mask = f instanceof MaskKeyFilter ? (MaskKeyFilter) f : mask;
        }
        Bitmap bitmap = mask.getBitmap();
        // The mask is 216 × 384, taller than wide and unlike the 640 × 480 frame. Its centre (108,
        // 192) is white for the square, and a corner pixel is black.
        assertEquals(216, bitmap.getWidth());
        assertEquals(384, bitmap.getHeight());
        assertEquals(0xFFFFFFFF, bitmap.getPixel(108, 192));
        assertEquals(0xFF000000, bitmap.getPixel(5, 5));
    }

    @Test
    public void watermarkAsksANonMemberToBuyAndBackAsksBeforeLeaving() throws Exception {
        // A non-member closing the watermark is offered a purchase. Confirming opens the benefits
        // page with a token, and the logo stays shown.
        click(live.findViewById(R.id.iv_logo_close));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").contains("benefits.html?token="));
        assertTrue(live.findViewById(R.id.iv_logo).isShown());

        // Back asks first; confirming finishes the activity.
        click(live.findViewById(R.id.iv_back));
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        click(leave.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(live.isFinishing());
    }

    /** Touches go through the activity's window, as a finger's would. */
    private void touch(long down, long at, int action, float x, float y) {
        // Dispatched from the decor view, so the event reaches whichever view lies under the
        // point; metaState is 0.
        live.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    private void swipe(float fromX, float fromY, float toX, float toY) {
        // Down, one move at the midpoint and up, spread over 100 ms. All three share downTime t,
        // as events of one gesture must.
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(t, t + 100, MotionEvent.ACTION_UP, toX, toY);
        Host.latestToast();
    }

    private void doubleTap(float x, float y) {
        // Two 50 ms taps whose downs are 150 ms apart. The second down comes 100 ms after the
        // first up, inside the platform's double-tap timeout.
        long t = SystemClock.uptimeMillis();
        touch(t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
        Host.latestToast();
    }

    @Test
    public void swipesSwitchBetweenBackgroundVideoAndPicture() throws Exception {
        CustomerVideoView video = live.findViewById(R.id.video_live);
        CustomViewPager pictures = live.findViewById(R.id.viewPager_hor);
        // The sound panel is opened first. An upward swipe then shows the background video on the
        // raw video resource and hides the picture pager, and a leftward swipe brings the pictures
        // back.
        click(live.findViewById(R.id.tv_yx));
        Host.idleMain(100);
        assertTrue(live.findViewById(R.id.recyclerview_sound).isShown());
        swipe(150, 300, 150, 100);
        assertTrue(video.isShown());
        assertFalse(pictures.isShown());
        assertEquals("android.resource://com.evsatix.yibo/" + R.raw.video, shadowOf(video).getVideoURIString());

        swipe(250, 200, 50, 200);
        assertTrue(pictures.isShown());
        assertFalse(video.isShown());
    }

    @Test
    public void soundGridShowsHidesAndPlaysTheTappedCell() throws Exception {
        // Turns asset descriptors into data-source keys and gives every source a 400 ms duration
        // so shadow players can prepare and start. players collects each player's shadow as it is
        // created.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RecyclerView grid = live.findViewById(R.id.recyclerview_sound);

        click(live.findViewById(R.id.tv_yx));
        Host.idleMain(100);
        // Nine cells. A second tap on tv_yx hides the panel and blanks the first cell's name, and
        // a third shows the panel again.
        assertEquals(9, grid.getAdapter().getItemCount());
        TextView first = grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_sound_name);
        assertEquals("爱咿呀咿呀", first.getText().toString());
        click(live.findViewById(R.id.tv_yx));
        Host.idleMain(100);
        assertEquals("", ((TextView) grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_sound_name)).getText().toString());
        click(live.findViewById(R.id.tv_yx));

        // The grid is 450 dp tall and centred vertically. The tap lands one sixth of the width
        // across and 225 dp below the grid top; for example, on an 800 px screen at density 1 the
        // top is 175 and the tap is at y 400.
        int cellTop = (UiUtil.getScreenHeight() - UiUtil.dip2px(450)) / 2;
        doubleTap(UiUtil.getScreenWidth() / 6f, cellTop + UiUtil.dip2px(75) + UiUtil.dip2px(150));
        // The first player's data source must equal the one built from that asset's descriptor,
        // offset and length, and the player must be started.
        AssetFileDescriptor played = live.getAssets().openFd("sound/guanzhu.mp3");
        assertEquals(DataSource.toDataSource(played.getFileDescriptor(), played.getStartOffset(), played.getLength()),
                players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // tv_yc hides the bottom bar and the back button. A double tap near the bottom-left turns
        // matting off, and two taps on tv_three_click bring the bar back.
        click(live.findViewById(R.id.tv_yc));
        assertFalse(live.findViewById(R.id.constraint_layout7).isShown());
        assertFalse(live.findViewById(R.id.iv_back).isShown());
        doubleTap(10, UiUtil.getScreenHeight() - 5);
        assertFalse(camera.isEnableMatting());
        click(live.findViewById(R.id.tv_three_click));
        click(live.findViewById(R.id.tv_three_click));
        assertTrue(live.findViewById(R.id.constraint_layout7).isShown());
    }

    @Test
    public void pictureAddedInTheLibraryIsStoredAppliedShownAndDeleted() throws Exception {
        // The shadow content resolver serves this uri as a 30 × 40 solid-colour PNG.
        Uri picked = Uri.parse("content://com.example.gallery/images/beach.png");
        Bitmap beach = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        beach.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        beach.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        View local = openLibrary();
        click(local.findViewById(R.id.tv_pic_bg));
        assertEquals("image/*", pick(local, picked).getType());

        // The added copy is stored with path type 2 and material type 2, and its file name ends
        // with the picked name.
        String path = storedPath(2);
        assertTrue(new File(path).getName().endsWith("beach.png"));
        assertEquals(2, ((RecyclerView) local.findViewById(R.id.recyclerview)).getAdapter().getItemCount());

        CustomViewPager pictures = live.findViewById(R.id.viewPager_hor);
        // Apply loads both pictures into the pager. A leftward swipe moves to item 1, whose image
        // is the 30 px wide picture.
        click(local.findViewById(R.id.tv_apply));
        assertEquals(2, pictures.getAdapter().getCount());
        swipe(250, 200, 50, 200);
        assertEquals(1, pictures.getCurrentItem());
        Host.idleMain(100);
        assertEquals(30, ((BitmapDrawable) ((ImageView) pictures.getChildAt(1)).getDrawable()).getBitmap().getWidth());

        // A second LiveActivity reads the same two pictures back from storage.
        LiveActivity restarted = Robolectric.buildActivity(LiveActivity.class).setup().get();
        assertEquals(2, ((CustomViewPager) restarted.findViewById(R.id.viewPager_hor)).getAdapter().getCount());

        RecyclerView list = local.findViewById(R.id.recyclerview);
        // Deleting row 1 and confirming, then applying, leaves one picture in the pager and no
        // database row with the added path.
        click(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        click(local.findViewById(R.id.tv_apply));
        assertEquals(1, pictures.getAdapter().getCount());
        for (MaterialData material : DbHelper.getInstance().queryMaterialData()) {
            assertFalse(path.equals(material.getPath()));
        }
    }

    @Test
    public void videoAddedOnThePromoVideoTabIsStoredShownAndDeletedAndTheDefaultReturns() throws Exception {
        // The gallery uri is served as 64 zero bytes, which is enough to copy as a video file.
        Uri picked = Uri.parse("content://com.example.gallery/video/clip.mp4");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(new byte[64]));
        View local = openLibrary();
        RecyclerView list = local.findViewById(R.id.recyclerview);
        click(local.findViewById(R.id.tv_pic_bg));
        click(local.findViewById(R.id.tv_xc_video));
        // After switching to the promo-video tab, the first row is a type 1 material.
        assertEquals(1, ((LocalMaterialAdapter) list.getAdapter()).getData().get(0).getMaterialType());

        assertEquals("video/*", pick(local, picked).getType());
        String path = storedPath(1);
        assertTrue(new File(path).getName().endsWith("clip.mp4"));
        assertEquals(2, list.getAdapter().getItemCount());

        // Idles so the list has laid out its rows before findViewByPosition, which returns null
        // for rows not laid out.
        Host.idleMain(100);
        click(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(storedPath(1));

        Host.idleMain(100);
        click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, list.getAdapter().getItemCount());
        // With the list emptied, a new LiveActivity puts the raw video resource back into
        // AppConstants.mMaterialDataList.
        Robolectric.buildActivity(LiveActivity.class).setup();
        assertTrue(AppConstants.mMaterialDataList.stream().anyMatch(material -> material.getResourceId() == R.raw.video));
    }

    /** The material library's local page, opened from the live screen. */
    private View openLibrary() throws InterruptedException {
        // Takes the first fragment of the activity as the library dialog and that dialog's first
        // child as the local page, then returns the page's root view.
        click(live.findViewById(R.id.tv_sc));
        Host.idleMain(200);
        MaterialDialogFragment library = (MaterialDialogFragment) live.getSupportFragmentManager().getFragments().get(0);
        return library.getChildFragmentManager().getFragments().get(0).getView();
    }

    /** Taps add on the page's current tab and picks the content; returns what the picker asked for. */
    private static Intent pick(View local, Uri picked) {
        // Add starts the picker activity. The picker then starts its own request for a result,
        // which is answered with RESULT_OK and the uri as if an item had been chosen; that request
        // is returned for its type.
        click(local.findViewById(R.id.tv_add));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PictureSelectorActivity> picker = Robolectric.buildActivity(PictureSelectorActivity.class, open).setup();
        Intent ask = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        shadowOf(picker.get()).receiveResult(ask, Activity.RESULT_OK, new Intent().setData(picked));
        return ask;
    }

    /** The path of the stored material of the type that the user added, or null. */
    private static String storedPath(int materialType) {
        // Goes through all stored materials and keeps the last one with path type 2 and the
        // requested type, or null if none matches.
        String path = null;
        for (MaterialData material : DbHelper.getInstance().queryMaterialData()) {
            path = material.getPathType() == 2 && material.getMaterialType() == materialType ? material.getPath() : path;
        }
        return path;
    }

    @Test
    public void schemaUpgradeKeepsStoredMaterials() throws Exception {
        // Inserts one checked material and runs the version 1 to 2 upgrade on the app's own
        // database. The row must survive with its path and checked flag.
        DbHelper.getInstance().insertMaterialData(Collections.singletonList(new MaterialData("/m/a.png", "", 0, 2, 2, true)));
        Database db = DbHelper.getInstance().getDaoSession().getDatabase();
        new DbOpenHelper(RuntimeEnvironment.getApplication(), "yibo.db").onUpgrade(db, 1, 2);

        List<MaterialData> kept = DbHelper.getInstance().queryMaterialData();
        assertEquals(1, kept.size());
        assertEquals("/m/a.png", kept.get(0).getPath());
        assertTrue(kept.get(0).getIsChecked());
    }

    @Test
    public void schemaUpgradeCreatesTablesTheStoredFileLacksAndKeepsItsMaterials() {
        Context context = RuntimeEnvironment.getApplication();
        // A separate old.db with only the material table and two rows stands in for a schema-1
        // file. After the upgrade both rows remain in order.
        Database db = new StandardDatabase(SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null));
        MaterialDataDao.createTable(db, false);
        new DaoMaster(db).newSession().getMaterialDataDao().insertInTx(
                new MaterialData("/sdcard/old/beach.png", "", 0, 2, 2, true),
                new MaterialData("/sdcard/old/intro.mp4", "", 0, 1, 2, false));
        new DbOpenHelper(context, "old.db").onUpgrade(db, 1, 2);

        DaoSession session = new DaoMaster(db).newSession();
        List<MaterialData> kept = session.getMaterialDataDao().loadAll();
        assertEquals(2, kept.size());
        assertEquals("/sdcard/old/beach.png", kept.get(0).getPath());
        assertTrue(kept.get(0).getIsChecked());
        assertEquals("/sdcard/old/intro.mp4", kept.get(1).getPath());
        // count() works only because the upgrade created the user-data table, and the table is
        // empty.
        assertEquals(0, session.getUserDataDao().count());
    }
}
