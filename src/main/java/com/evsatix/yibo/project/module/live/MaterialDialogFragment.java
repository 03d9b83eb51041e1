/*
 * Shows a bottom-aligned dialog with two tabs, local and cloud, that page between a LocalFragment
 * and a CloudFragment. onCreate sets the frameless transparent style, onCreateView inflates the
 * layout and wires the tabs, and onActivityCreated then sets cancel behaviour and window
 * attributes. The two tab TextViews and the pager are kept in step: a tab click selects its page,
 * and any page change re-marks the selected tab. A listener passed to setOnDismissListener is told
 * when the dialog goes away.
 */
package com.evsatix.yibo.project.module.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evsatix.yibo.R;
import com.evsatix.yibo.project.widget.CustomViewPager;

public class MaterialDialogFragment extends DialogFragment {

    private TextView mTvLocal;
    private TextView mTvCloud;
    private CustomViewPager mViewPager;
    private DialogInterface.OnDismissListener mOnDismissListener;

    public MaterialDialogFragment() {

    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and null turns the
     * callback off.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // Back press and touches outside the window both close the dialog, which then runs
        // onDismiss.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The window attributes are edited in place: full screen width, height of the content, and
        // gravity at the bottom edge.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the frameless transparent
        // theme to take effect.
        setStyle(STYLE_NO_FRAME, R.style.dialog_transparent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_materia, container, false);
        mViewPager = view.findViewById(R.id.viewPager);
        mTvLocal = view.findViewById(R.id.tv_local);
        mTvCloud = view.findViewById(R.id.tv_cloud);
        initView();
        return view;
    }

    /**
     * Local starts selected to match the pager, which opens on page 0.
     */
    private void initView() {
        mTvLocal.setSelected(true);
        mTvCloud.setSelected(false);
        // With a limit of 2 and only two pages, both child fragments stay alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        // The child fragment manager ties the pages to this dialog. FragmentPagerAdapter calls
        // getItem only for a page it has not created yet.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return LocalFragment.getInstance();
                    // Any position other than 0 maps to the cloud page; with getCount at 2 that is
                    // position 1 only.
                    default:
                        return CloudFragment.getInstance();
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Also fires after a tab click calls setCurrentItem, so the same selected states
                // get set twice in that case.
                switch (position) {
                    case 0:
                        mTvLocal.setSelected(true);
                        mTvCloud.setSelected(false);
                        break;
                    default:
                        mTvLocal.setSelected(false);
                        mTvCloud.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        mTvLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvLocal.setSelected(true);
                mTvCloud.setSelected(false);
                mViewPager.setCurrentItem(0);
            }
        });
        mTvCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvLocal.setSelected(false);
                mTvCloud.setSelected(true);
                mViewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

}
