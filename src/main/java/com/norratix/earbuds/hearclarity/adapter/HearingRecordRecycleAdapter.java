/*
 * Fills each hearing record row from one list entry. The row shows a label for the test type, the
 * creation time as given, and the tester name after a fixed prefix. A marker view is shown or
 * hidden by the entry's sala value.
 */
package com.norratix.earbuds.hearclarity.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jallevia.app.doctor.R;

import com.norratix.earbuds.hearclarity.bean.HearingRecordRecycleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HearingRecordRecycleAdapter extends BaseQuickAdapter<HearingRecordRecycleBean.RetDataBean.ListBean, BaseViewHolder> {

    public HearingRecordRecycleAdapter(int layoutResId, @Nullable List<HearingRecordRecycleBean.RetDataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HearingRecordRecycleBean.RetDataBean.ListBean item) {
        // Types 0, 1 and 2 map to the in-depth test, quick test and manual entry labels. Any other
        // type leaves the label as the reused row last set it.
        switch (item.getType()) {
            //0深度测试   1快速  2手动
            case 0:
                helper.setText(R.id.hearing_record_recycle_item_type, "深度测试");
                break;
            case 1:
                helper.setText(R.id.hearing_record_recycle_item_type, "快速测试");
                break;
            case 2:
                helper.setText(R.id.hearing_record_recycle_item_type, "手动添加");
                break;
        }
        helper.setText(R.id.hearing_record_recycle_item_time, item.getCreateTime());
        helper.setText(R.id.hearing_record_recycle_item_user_name, "测试人:" + item.getTestName());

        final TextView hearing_record_recycle_item_use= helper.getView(R.id.hearing_record_recycle_item_use);
        // Sala 0 hides the view and 1 shows it. Other values leave its visibility as it was.
        if (item.getSala()==0){
            hearing_record_recycle_item_use.setVisibility(View.GONE);
        }else if (item.getSala()==1){
            hearing_record_recycle_item_use.setVisibility(View.VISIBLE);
        }
    }
}
