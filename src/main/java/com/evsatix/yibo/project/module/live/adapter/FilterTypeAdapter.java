/*
 * Shows each filter's name with a fixed prefix and shows a check mark on checked filters.
 */
package com.evsatix.yibo.project.module.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evsatix.yibo.R;
import com.evsatix.yibo.project.model.data.FilterTypeData;

import java.util.List;

/**
 * @FileName: com.evsatix.yibo.project.module.live.adapter.FilterTypeAdapter.java
 * @Description: 滤镜列表
 */
public class FilterTypeAdapter extends BaseQuickAdapter<FilterTypeData, BaseViewHolder> {

    public FilterTypeAdapter(List<FilterTypeData> data) {
        super(R.layout.item_filter_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterTypeData item) {
        // setGone treats true as visible, so the check mark is shown for a checked item and
        // removed from layout otherwise.
        helper.setGone(R.id.tv_check, item.isChecked());
        helper.setText(R.id.tv_filter_name, "滤镜" + item.getFilterName());
    }

}
