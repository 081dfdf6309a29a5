/*
 * Shows a paged list of area names for the notice identified by the intent's "msgUserNo" extra.
 * onCreate binds the views, installs the refresh/load-more listener and fetches page 1 through
 * initData. Each successful response appends its "list" array to the shared list, which the
 * adapter holds by reference, so notifyDataSetChanged is enough to redraw it. Pull-to-refresh
 * clears the list and restarts at page 1. Load-more increments pageNo before the request and
 * decrements it again when the request fails.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc : 通知查看详情-区域列表
 *
 */
public class NoticeAreaListActivity extends BaseActivity{

    @Bind(R.id.ry_arealist)
    RecyclerView ryArealist;
    @Bind(R.id.refreshlayout_arealist)
    SmartRefreshLayout refreshlayoutArealist;
    @Bind(R.id.titleTextTv)
    TextView titleTextTv;

    private NoticeAreaListAdapter adapter;
    private int pageNo = 1;
    private static final int pageSize = 20;
    /**
     * The same list object is handed to the adapter and is never replaced, only cleared or
     * appended to; replacing it would leave the adapter showing the old list.
     */
    private List<String> list = new ArrayList();
    private String msgUserNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_arealist);
        ButterKnife.bind(this);
        msgUserNo = getIntent().getStringExtra("msgUserNo");
        titleTextTv.setText("区域列表");
       initListRefeshLoadmore();
       initData();
    }


    private void initData(){
        // Requests page pageNo of pageSize items with the current PBUtil.getPD value; both result
        // callbacks end in finishRefreshLoad so the refresh indicator always stops.
        RESTApiImpl.getNoticeAreaList(pageNo, pageSize, msgUserNo,PBUtil.getPD(this)).subscribe(result -> {
            if (result.getCode() == 200) {
                JSONObject jsonObject = result.getData();
                try {
                    List<String> page = JSONUtils.fromJsonArray(jsonObject.getJSONArray("list").toString(), new TypeToken<List<String>>() {
                    });
                    list.addAll(page);
                    initList();
                    // A short page marks the end of the data. With 45 items, pages 1 and 2 return
                    // 20 each, and page 3 returns 5 < 20, which disables load-more. With exactly
                    // 40 items, page 3 returns 0 and disables it instead.
                    if (page.size() < pageSize) {
                        refreshlayoutArealist.setEnableLoadmore(false);
                    }
                    finishRefreshLoad();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                // Undoes the increment from onLoadmore so that the next load-more asks for the
                // same page again.
                pageNo--;
                finishRefreshLoad();
            }
        }, throwable -> {
            T.showErrorNet();
            // The decrement happens only above page 1, so a failed first load or refresh stays on
            // page 1.
            if (pageNo > 1) {
                pageNo--;
            }
            finishRefreshLoad();
        });
    }

    private void initList() {
        if (adapter == null) {
            ryArealist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            adapter = new NoticeAreaListAdapter(this, list);
            ryArealist.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 刷新完毕关闭刷新状态
    private void finishRefreshLoad() {
        // Both calls are made because either gesture, refresh or load-more, may have started the
        // request.
        refreshlayoutArealist.finishLoadmore();
        refreshlayoutArealist.finishRefresh();
    }

    private void initListRefeshLoadmore() {
        refreshlayoutArealist.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // 上拉加载，页加载
                pageNo++;
                // pageNo has already been advanced here, so initData requests the next page.
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 下拉刷新，清空列表，页归一
                resetParam();
                initData();
            }
        });
    }

    // 重置参数
    private void resetParam() {
        list.clear();
        // The adapter is still null until the first successful response.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageNo = 1;
        // Load-more is re-enabled because a short final page may have disabled it.
        refreshlayoutArealist.setEnableLoadmore(true);
    }


    @OnClick(R.id.back_ll)
    public void onViewClicked() {
      finish();
    }
}
