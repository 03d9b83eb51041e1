/*
 * Shows one invite poster page: a picture sized to a fixed 1080:1920 ratio and a QR code of the
 * share URL with the launcher icon added. getInstance stores the URL in the fragment arguments,
 * and initView reads it back together with the logged-in user's invite code. The share button
 * renders the rl_top layout into a bitmap and passes it to ShareUtils as an image share. The copy
 * button puts the invite code on the clipboard.
 */
package com.evsatix.yibo.project.module.mine.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.common.manager.UserManager;
import com.evsatix.yibo.project.model.data.ShareInfoData;
import com.evsatix.yibo.project.model.data.UserData;
import com.evsatix.yibo.project.utils.EncodingUtils;
import com.evsatix.yibo.project.utils.FileUtils;
import com.evsatix.yibo.project.utils.ShareUtils;
import com.evsatix.yibo.project.utils.UiUtil;
import com.evsatix.yibo.project.utils.YBUtils;
import com.elderix.libbase.base.BaseFragment;
import com.umeng.socialize.media.UMImage;

public class InvitePicFragment extends BaseFragment {

    @BindView(R.id.rl_top)
    RelativeLayout relativeLayout;

    @BindView(R.id.iv_pic)
    ImageView ivPic;

    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;

    /**
     * Invite code of the logged-in user; it keeps the int default 0 when no user data is stored,
     * and that 0 is what the copy button then copies.
     */
    private int mInvite_code;
    private String shareUrl="";

    /**
     * The URL travels in the arguments Bundle rather than a field, so it can be read again when
     * the system recreates the fragment from those arguments.
     */
    public static InvitePicFragment getInstance(String shareUrl)
    {
        InvitePicFragment fragment = new InvitePicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shareUrl", shareUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Without arguments the method returns before sizing the picture or drawing the QR code,
        // so both views keep their layout defaults.
        if (bundle == null)
            return;
        shareUrl = bundle.getString("shareUrl");
        UserData userData = UserManager.getInstance().queryUserData();
        if (userData != null && userData.getUser() != null) {
            mInvite_code = userData.getUser().getInvite_code();
        }

        // The picture is the screen width minus 70dp wide, and its height keeps a 1920:1080 ratio;
        // for example, a width of 900 px gives 900 * 1920 / 1080.0 = 1600 px.
        int width = UiUtil.getScreenWidth() - UiUtil.dip2px(70);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) ((width * 1920) / 1080.0));
        ivPic.setLayoutParams(layoutParams);
        // The QR bitmap is 80dp square; EncodingUtils.addLogo then combines it with the decoded
        // launcher icon before it is shown.
        Bitmap bitmap = EncodingUtils.createQRImage(shareUrl, UiUtil.dip2px(80), UiUtil.dip2px(80));
        bitmap = EncodingUtils.addLogo(bitmap, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        ivQrCode.setImageBitmap(bitmap);
    }

    @OnClick({R.id.tv_share, R.id.tv_copy})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // rl_top is laid out again at the picture width right before capture, so the
                // rendered bitmap has that width however the view currently sits on screen.
                int width = UiUtil.getScreenWidth() - UiUtil.dip2px(70);
                layoutView(relativeLayout, width, (int) ((width * 1920) / 1080.0));
                Bitmap bitmap = YBUtils.viewSaveToImage(relativeLayout);
                UMImage image = new UMImage(getContext(),bitmap);
                // The same captured bitmap serves as both the shared image and its thumbnail.
                UMImage imageThumb = new UMImage(getContext(),bitmap);
                image.setThumb(imageThumb);
                ShareInfoData shareInfoData = new ShareInfoData();
                shareInfoData.setShareType(ShareInfoData.TYPE_IMG);
                shareInfoData.setImg(image);
                ShareUtils.share(_mActivity	, shareInfoData);
                break;
            case R.id.tv_copy:
                try
                {
                    ClipboardManager copy = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clipboard gets the invite code as decimal text; for example, 12345
                    // becomes "12345", and "Label" is only the clip's description.
                    ClipData clipData = ClipData.newPlainText("Label",""+mInvite_code);
                    copy.setPrimaryClip(clipData);
                    ToastUtils.showShort("复制成功");
                } catch (Exception e)
                {
                }
                break;
        }
    }

    /**
     * 按指定宽高测量并布局View
     */
    private void layoutView(View view, int w, int h) {
        // The first layout uses the requested height, but measure then replaces it. The width is
        // forced to exactly w, while the height is whatever the children need, capped at 10000 px,
        // so h only matters until measure runs.
        view.layout(0, 0, w, h);
        int width = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }


    /**
     * 保存二维码
     */
    public void saveBitmap() {
        // Renders rl_top in its current layout and saves the bitmap as invite.jpg through
        // FileUtils; any exception is logged and not rethrown.
        try {
            Bitmap bitmap = YBUtils.viewSaveToImage(relativeLayout);
            FileUtils.saveBitmap(_mActivity, bitmap, "invite.jpg", true);
        } catch (Exception e) {
            LogUtils.e("异常：" + e.getMessage());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_invite;
    }

}
