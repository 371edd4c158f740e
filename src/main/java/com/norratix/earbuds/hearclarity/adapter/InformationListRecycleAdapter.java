/*
 * Binds each tester entry to a row whose name view shows the entry's name followed by a fixed
 * suffix. BaseQuickAdapter inflates the given layout and calls convert for each bound row.
 */
package com.norratix.earbuds.hearclarity.adapter;

import androidx.annotation.Nullable;

import cn.jallevia.app.doctor.R;

import com.norratix.network.bean.rep.TesterListResp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InformationListRecycleAdapter extends BaseQuickAdapter<TesterListResp.RetDataBean.RetData, BaseViewHolder> {

    public InformationListRecycleAdapter(int layoutResId, @Nullable List<TesterListResp.RetDataBean.RetData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TesterListResp.RetDataBean.RetData item) {
        helper.setText(R.id.name, item.getName() + "资料");
    }
}
