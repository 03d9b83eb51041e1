/*
 * MVP contract: the presenter loads gift records by page and ops; the view shows completion, error
 * or empty states.
 */
package com.evsatix.yibo.project.contract;

import com.elderix.libbase.mvp.IView;

public interface GiftRecordContract {
    interface Presenter {
        void getData(int page,  int ops);
    }

    interface View extends IView {

        void showOnCompleteData();

        void showErrorData(String code, String msg);

        void showEmptyData();
    }
}
