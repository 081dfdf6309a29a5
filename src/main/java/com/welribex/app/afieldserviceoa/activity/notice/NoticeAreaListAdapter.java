/*
 * Renders each area-name string in the list as one item_notice_arealist row, putting the text into
 * tv_item_notice_arealit.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.content.Context;
import android.support.annotation.NonNull;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 通知查看详情-区域列表
 *
 */
public class NoticeAreaListAdapter extends BaseRVAdapter<String> {

    private List<String> list = new ArrayList<>();



    public NoticeAreaListAdapter(Context context, @NonNull List<String> data) {
        super(context, data);
        // Keeps the caller's list by reference, so appends and clears made by
        // NoticeAreaListActivity show here after notifyDataSetChanged.
        list = data;
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        holder.setTextView(R.id.tv_item_notice_arealit, list.get(position));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_notice_arealist;
    }
}
