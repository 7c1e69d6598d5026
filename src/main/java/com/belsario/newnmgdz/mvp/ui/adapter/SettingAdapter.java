/*
 * List adapter that shows each string in item_setting's tv_setting_item view.
 */
package com.belsario.newnmgdz.mvp.ui.adapter;

import com.belsario.newnmgdz.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SettingAdapter(List<String> data) {
        super(R.layout.item_setting, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // BaseQuickAdapter calls this for each bound row, passing that row's string.
        helper.setText(R.id.tv_setting_item, item);
    }
}
