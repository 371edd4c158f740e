/*
 * Binds each tester entry to a row that shows only the entry's name, in the tester_name_view of
 * the layout passed to the constructor. BaseQuickAdapter inflates that layout and calls convert
 * for each row.
 */
package com.norratix.earbuds.hearclarity.adapter;

import androidx.annotation.Nullable;

import cn.jallevia.app.doctor.R;

import com.norratix.network.bean.rep.TesterListResp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TesterAdapter extends BaseQuickAdapter<TesterListResp.RetDataBean.RetData, BaseViewHolder> {

    public TesterAdapter(int layoutResId, @Nullable List<TesterListResp.RetDataBean.RetData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TesterListResp.RetDataBean.RetData item) {
        helper.setText(R.id.tester_name_view,item.getName());
    }
}
