package com.evsatix.yibo.project.module.live;

import static com.evsatix.yibo.Host.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.evsatix.yibo.Host;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.model.event.ClickPositionEvent;
import com.evsatix.yibo.project.utils.UiUtil;
import com.zallerio.livetoolsdk.cameraloader.CameraLoader;
import com.zallerio.livetoolsdk.filter.GPUImageBeautyFilter;
import com.zallerio.livetoolsdk.filter.Lookup64Filter;
import com.zallerio.livetoolsdk.filter.LookupFilter;
import com.zallerio.livetoolsdk.filter.MaskKeyFilter;
import com.zallerio.livetoolsdk.filter.TransparentChromaKeyFilter;
import com.zallerio.livetoolsdk.view.LiveCameraView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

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

    private LiveActivity live;
    private LiveCameraView camera;

    @Before
    public void setUp() throws Exception {
        Host.freshInstall();
        Host.signIn("13800000031");
        Host.reportOpenGlEs2();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        addCamera(cameras, "0", CameraCharacteristics.LENS_FACING_BACK, 90);
        addCamera(cameras, "1", CameraCharacteristics.LENS_FACING_FRONT, 270);
        live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        Host.idleMain(200);
        camera = live.findViewById(R.id.live_camera_view);
    }

    private static void addCamera(CameraManager cameras, String id, int facing, int orientation) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadowOf(cameras).addCamera(id, characteristics);
    }

    @Test
    public void cameraStartsAndSwitches() throws Exception {
        assertFalse(camera.isFrontCamera());
        assertTrue(camera.isEnableMatting());
        click(live.findViewById(R.id.iv_turn_camera));
        assertTrue(camera.isFrontCamera());
    }

    private Dialog openDialog(int button) throws InterruptedException {
        click(live.findViewById(button));
        Host.idleMain(100);
        assertFalse(live.findViewById(R.id.constraint_layout7).isShown());
        return ShadowDialog.getLatestDialog();
    }

    private void closeDialog(Dialog dialog) {
        dialog.dismiss();
        Host.latestToast();
        assertEquals(View.VISIBLE, live.findViewById(R.id.constraint_layout7).getVisibility());
    }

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
        whiteBar.setProgress(10);
        assertEquals(80, whiteBar.getProgress());
        assertEquals(80, camera.getBeautyWhite());

        ((Switch) dialog.findViewById(R.id.switch_white)).setChecked(true);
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
        assertEquals(Collections.singletonList(TransparentChromaKeyFilter.class), chain());
        Dialog dialog = openDialog(R.id.tv_sz);
        View marqueeBg = live.findViewById(R.id.rl_marquee_bg);
        TextView marquee = live.findViewById(R.id.tv_marquee);
        ((Switch) dialog.findViewById(R.id.switch_pmd)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.et_content)).setText("今日特价");
        ((SeekBar) dialog.findViewById(R.id.seekbar_tmd)).setProgress(50);
        RecyclerView colors = dialog.findViewById(R.id.recyclerview_color);
        colors.getLayoutManager().findViewByPosition(3).performClick();
        dialog.findViewById(R.id.tv_text_content).performClick();
        colors.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue(marqueeBg.isShown());
        assertEquals("今日特价", marquee.getText().toString());
        assertEquals(0.5f, marqueeBg.getAlpha(), 0.001f);
        assertEquals(0xFFF1A0FF, ((ColorDrawable) marqueeBg.getBackground()).getColor());
        assertEquals(0xFFA5A9AF, marquee.getCurrentTextColor());

        ((Switch) dialog.findViewById(R.id.switch_ai)).setChecked(true);
        ((SeekBar) dialog.findViewById(R.id.seekbar_qd)).setProgress(70);
        ((SeekBar) dialog.findViewById(R.id.seekbar_ph)).setProgress(30);
        assertTrue(camera.isAIMatting());
        assertEquals(70, camera.getMattingSensitivityPercent());
        assertEquals(30, camera.getMattingSmoothPercent());
        assertEquals(Collections.singletonList(MaskKeyFilter.class), chain());
        dialog.findViewById(R.id.tv_chongzhi).performClick();
        assertEquals(40, camera.getMattingSensitivityPercent());
        assertEquals(10, camera.getMattingSmoothPercent());
        closeDialog(dialog);

        EventBus.getDefault().post(new ClickPositionEvent(10, UiUtil.getScreenHeight() - 5));
        assertFalse(camera.isEnableMatting());
        assertEquals(Collections.emptyList(), chain());
    }

    @Test
    public void framesAreSegmentedIntoTheMaskFilterWithAiMatting() throws Exception {
        camera.enableAIMatting(true);
        Field loaderField = LiveCameraView.class.getDeclaredField("mCameraLoader");
        loaderField.setAccessible(true);
        Field listenerField = CameraLoader.class.getDeclaredField("onPreviewFrameListener");
        listenerField.setAccessible(true);
        CameraLoader.OnPreviewFrameListener listener = (CameraLoader.OnPreviewFrameListener) listenerField.get(loaderField.get(camera));

        int width = 640, height = 480;
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, 0, width * height, (byte) 120);
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                boolean person = Math.abs(x - width / 4) < 40 && Math.abs(y - height / 4) < 40;
                int at = width * height + y * width + x * 2;
                frame[at] = (byte) (person ? 150 : 60);
                frame[at + 1] = (byte) (person ? 120 : 60);
            }
        }
        listener.onPreviewFrame(frame, width, height);

        MaskKeyFilter mask = null;
        for (GPUImageFilter f : ((GPUImageFilterGroup) ((GPUImageView) live.findViewById(R.id.zallerio_gpuimage_view)).getFilter()).getFilters()) {
            mask = f instanceof MaskKeyFilter ? (MaskKeyFilter) f : mask;
        }
        Bitmap bitmap = mask.getBitmap();
        assertEquals(216, bitmap.getWidth());
        assertEquals(384, bitmap.getHeight());
        assertEquals(0xFFFFFFFF, bitmap.getPixel(108, 192));
        assertEquals(0xFF000000, bitmap.getPixel(5, 5));
    }

    @Test
    public void watermarkAsksANonMemberToBuyAndBackAsksBeforeLeaving() throws Exception {
        click(live.findViewById(R.id.iv_logo_close));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").contains("benefits.html?token="));
        assertTrue(live.findViewById(R.id.iv_logo).isShown());

        click(live.findViewById(R.id.iv_back));
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        click(leave.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(live.isFinishing());
    }
}
