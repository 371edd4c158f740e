package com.norratix.earbuds.hearclarity.adapter;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.jallevia.app.doctor.R;

import com.norratix.network.bean.rep.FeedbackListResp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Shows one consultation entry per row: name, creation date, contact and message.
 */
public class ConsultListAdapter extends BaseQuickAdapter<FeedbackListResp.RetDataBean.RetData, BaseViewHolder> {
    private final String TAG = ConsultListAdapter.class.getSimpleName();

    public ConsultListAdapter(int layoutResId, @Nullable List<FeedbackListResp.RetDataBean.RetData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackListResp.RetDataBean.RetData item) {
        Log.d(TAG, "ConsultListAdapter:" + item.getName());

        // An empty value and the literal text "null" are both treated as absent, and the view is
        // then cleared, so a reused row keeps nothing of the entry it showed before.
        if (!TextUtils.isEmpty(item.getName()) && !"null".equals(item.getName())) {
            helper.setText(R.id.consult_list_item_name_info, "姓名:" + item.getName());
        } else {
            helper.setText(R.id.consult_list_item_name_info, "");
        }

        // The creation time is parsed as yyyy-MM-dd HH:mm:ss and shown only as yyyy-MM-dd,
        // dropping the time of day. A time in another form shows no date.
        helper.setText(R.id.consult_list_item_time_info, "创建日期:" + dataToString(stringToDate(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));

        if (!TextUtils.isEmpty(item.getIphone()) && !"null".equals(item.getIphone())) {
            helper.setText(R.id.consult_list_item_phone_info, "联系方式:" + item.getIphone());
        } else {
            helper.setText(R.id.consult_list_item_phone_info, "");
        }

        if (!TextUtils.isEmpty(item.getMessage()) && !"null".equals(item.getMessage())) {
            helper.setText(R.id.consult_list_item_message, item.getMessage());
        } else {
            helper.setText(R.id.consult_list_item_message, "");
        }
    }

    /**
     * Returns null when the text does not match the pattern; the parse error is only printed.
     */
    private Date stringToDate(String resTime, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date data = null;
        try {
            data = sdf.parse(resTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    private String dataToString(Date data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = data == null ? "" : sdf.format(data);
        return time;
    }
}
