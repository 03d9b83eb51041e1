/*
 * Connects SettingActivity to its views. tv_cache and tv_login_out become the activity's text
 * fields, and tv_login_out plus the three constraint_layout rows send clicks to onClickViewed
 * through DebouncingOnClickListener. The four click views are held in fields so unbind can detach
 * each listener and drop the reference. Unbind also clears both text fields, and calling it again
 * throws IllegalStateException.
 */
package com.evsatix.yibo.project.module.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view7f080268;
    private View view7f080083;
    private View view7f080084;
    private View view7f080085;

    /**
     * Uses the window's decor view as the search root, so the activity's content layout must
     * already be set.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // tv_login_out is both a field and a click source, so it is found once, cast for the field
        // and reused as the listener host. The description names both uses, so an error for a
        // missing view mentions both.
        View view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onClickViewed'");
        target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
        view7f080268 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });

        // The three rows are click-only; onClickViewed tells them apart by view id.
        view7f080083 = Utils.findRequiredView(source, R.id.constraint_layout1, "method 'onClickViewed'");
        view7f080083.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });

        view7f080084 = Utils.findRequiredView(source, R.id.constraint_layout2, "method 'onClickViewed'");
        view7f080084.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });

        view7f080085 = Utils.findRequiredView(source, R.id.constraint_layout3, "method 'onClickViewed'");
        view7f080085.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickViewed(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCache = null;
        target.tvLoginOut = null;

        view7f080268.setOnClickListener(null);
        view7f080268 = null;
        view7f080083.setOnClickListener(null);
        view7f080083 = null;
        view7f080084.setOnClickListener(null);
        view7f080084 = null;
        view7f080085.setOnClickListener(null);
        view7f080085 = null;
    }
}
