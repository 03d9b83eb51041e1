/*
 * Connects ForgetPsdActivity's fields to views found under a root view and routes clicks on three
 * of them to onClickViewed. The constructor looks up each view by id and fails if one is missing
 * or of the wrong type. It keeps the clickable views so that unbind can detach their listeners and
 * null every field it set.
 */
package com.evsatix.yibo.project.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evsatix.yibo.R;

public class ForgetPsdActivity_ViewBinding implements Unbinder {

    private ForgetPsdActivity target;
    private View view7f080066;
    private View view7f08011b;
    private View view7f080065;

    public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target) {
        // Uses the activity's window decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPsdActivity_ViewBinding(final ForgetPsdActivity target, View source) {
        this.target = target;

        View view;
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEtCode'", EditText.class);
        target.mEtPsd = Utils.findRequiredViewAsType(source, R.id.edit_psd, "field 'mEtPsd'", EditText.class);
        target.mEtPsdAgain = Utils.findRequiredViewAsType(source, R.id.edit_psd_again, "field 'mEtPsdAgain'", EditText.class);
        // Clickable views are also kept in the view fields so that unbind can remove their
        // listeners later.
        view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClickViewed'");
        target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
        view7f080066 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding to
        // onClickViewed, so a quick double tap does not fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone' and method 'onClickViewed'");
        target.ivClearPhone = Utils.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'", ImageView.class);
        view7f08011b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClickViewed'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view7f080065 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickViewed(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPsdActivity target = this.target;
        // The first call nulls target, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mEtCode = null;
        target.mEtPsd = null;
        target.mEtPsdAgain = null;
        target.btnSendCode = null;
        target.ivClearPhone = null;
        target.btnLogin = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the activity.
        view7f080066.setOnClickListener(null);
        view7f080066 = null;
        view7f08011b.setOnClickListener(null);
        view7f08011b = null;
        view7f080065.setOnClickListener(null);
        view7f080065 = null;
    }
}
