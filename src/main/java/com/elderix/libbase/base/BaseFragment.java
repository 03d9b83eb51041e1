/*
 * Mirrors the activity template for fragments. onCreateView inflates getLayout() without attaching
 * it and binds ButterKnife to that view. onViewCreated then lets the subclass adjust
 * FragmentConfig, registers EventBus if asked, and calls initView. onDestroyView emits the subject
 * from bindUntilDestroy, unregisters EventBus and unbinds, so all of this follows the view's life
 * rather than the fragment's.
 */
package com.elderix.libbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elderix.libbase.config.FragmentConfig;
import com.elderix.libbase.mvp.IView;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Template of every fragment: inflates getLayout(), binds ButterKnife, registers EventBus when the
 * config asks for it, then initView.
 */
public abstract class BaseFragment extends SupportFragment implements IView {

    private final FragmentConfig mConfig = new FragmentConfig();
    private final PublishSubject<Object> mDestroyEvent = PublishSubject.create();
    private Unbinder mUnbinder;

    protected abstract int getLayout();

    protected abstract void initView();

    protected void updateFragmentConfig(FragmentConfig config) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateFragmentConfig(mConfig);
        // EventBus throws when the same subscriber registers twice, and the same fragment instance
        // can reach this point again when its view is recreated, hence the isRegistered check.
        if (mConfig.isOpenEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    /**
     * Handed to Request.lifeCycle: it fires when the view is destroyed, and the callback is dropped.
     */
    public Observable<Object> bindUntilDestroy() {
        return mDestroyEvent;
    }

    @Override
    public void onDestroyView() {
        // Emits before the views are unbound, so a callback dropped here never touches released
        // views. The subject is never completed, so a recreated view reuses it and emits again.
        mDestroyEvent.onNext(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
