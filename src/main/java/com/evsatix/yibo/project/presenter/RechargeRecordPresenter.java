/*
 * Binds the recharge record contract to BasePresenter, which holds the view given to the
 * constructor; getRechargeData takes a page number as its only input.
 */
package com.evsatix.yibo.project.presenter;

import com.evsatix.yibo.project.contract.RechargeRecordContract;
import com.elderix.libbase.base.BasePresenter;

public class RechargeRecordPresenter extends BasePresenter<RechargeRecordContract.View> implements RechargeRecordContract.Presenter {

    public RechargeRecordPresenter(RechargeRecordContract.View mView) {
        super(mView);
    }

    @Override
    public void getRechargeData(int page) {
    }

}
