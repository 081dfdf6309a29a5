/*
 * Shows the user's messages as a paged list filtered by a type code. Each load goes through
 * initData(int), which requests 20 items for the current pageNo and msgType, appends them to
 * noticeList and rebuilds the adapter. onResume, pull-to-refresh and a pick in the title popup all
 * reset pageNo to 1 and clear noticeList before fetching; load-more advances pageNo instead. Each
 * rebuild puts back the scroll position that the scroll listener last saved, so a page appended at
 * the bottom does not jump the list to the top.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.notice.NoticeListBean;
import com.welribex.app.afieldserviceoa.core.hack.FastSpeedLinearLayoutManager;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.NoDoubleClickListener;
import com.welribex.app.afieldserviceoa.view.PopNoticeListMenu;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMainActivity extends BaseActivity {

    @Bind(R.id.ry_noticemain)
    RecyclerView ryNoticemain;
    @Bind(R.id.smartrefresh_layout)
    SmartRefreshLayout smartrefreshLayout;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.no_data)
    LinearLayout noDataView;

    /**
     * Sent with every request as the type filter; only the title popup changes it, and the empty
     * default matches Msg_All.
     */
    private String msgType = "";//消息类型 通知公告 znbb wdsp
    //消息类型
    public static final String Msg_All = "";//全部消息
    public static final String Msg_Chart = "znbb";
    public static final String Msg_Apply = "wdsp";
    public static final String Msg_Notice = "tzgg";
    public static final String Msg_Mission = "wdrw";
    /**
     * Page numbers start at 1. Load-more raises this before it requests, and the error callback
     * steps it back.
     */
    private int pageNo = 1;

    private PopNoticeListMenu popNoticeListMenu;
    @Bind(R.id.layout_notice_title)
    View layoutNoticeTitle;

    /**
     * This same list object is handed to every adapter that is built, so clearing it empties what
     * the screen shows.
     */
    private List<NoticeListBean> noticeList = new ArrayList<NoticeListBean>();

    /**
     * Scroll anchor saved by the scroll listener: the offset of the first visible child and that
     * child's adapter position, both starting at the top.
     */
    private int lastOffset = 0;
    private int lastPosition = 0;
    /**
     * Set true when a request goes out and false once either callback runs.
     */
    boolean isRefershData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticemain);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes back to the front, including on return
        // from NoticeContentActivity, so read states shown are current.
        initData();
    }

    private void initData() {
        // Both gestures are turned back on here because a non-200 reply turns them off.
        smartrefreshLayout.setEnableLoadmore(true);
        smartrefreshLayout.setEnableRefresh(true);
        pageNo = 1;
        noticeList.clear();
        initData(pageNo);
    }

    private void initView() {

        //箭头大小，颜色可以改
        Drawable img = getResources().getDrawable(R.mipmap.icon_arrow_down);
        // setCompoundDrawables draws using the drawable's own bounds, so without these bounds the
        // arrow would not appear.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        titleTextTv.setCompoundDrawables(null, null, img, null);
        titleTextTv.setCompoundDrawablePadding(4);
        titleTextTv.setText("全部消息 ");

        smartrefreshLayout.setEnableLoadmore(true);
        smartrefreshLayout.setEnableRefresh(true);
        smartrefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Moves to the next page before requesting it; if the request fails, the error
                // callback moves pageNo back.
                ++pageNo;
                initData(pageNo);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                noticeList.clear();
                // A short last page turned load-more off, so a refresh turns it on again.
                smartrefreshLayout.setEnableLoadmore(true);
                initData(pageNo);

            }
        });
        popNoticeListMenu = new PopNoticeListMenu(this);
        popNoticeListMenu.setOnPopItemClickListener(new PopNoticeListMenu.OnPopItemClickListener() {
            @Override
            public void cancleClickListener() {
                popNoticeListMenu.dissmiss();
            }

            @Override
            public void onItemClick(Object obj, int pos) {
                // Only a pos of 0 is handled; any other value leaves the filter, the list and the
                // popup as they are.
                if (pos == 0) {
                    String goodsname = (String) obj;

                    // Labels are matched by exact text against those added in onTitleClicked. A
                    // label that matches none keeps the old msgType but still reloads.
                    if (goodsname.equals("全部消息")) {
                        msgType = "";
                        titleTextTv.setText("全部消息");

                    } else if (goodsname.equals("通知公告")) {
                        msgType = Msg_Notice;
                        titleTextTv.setText("通知公告");

                    } else if (goodsname.equals("我的审批")) {
                        msgType = Msg_Apply;
                        titleTextTv.setText("我的审批");

                    } else if (goodsname.equals("我的任务")) {
                        msgType = Msg_Mission;
                        titleTextTv.setText("我的任务");

                    } else if (goodsname.equals("智能报表")) {
                        msgType = Msg_Chart;
                        titleTextTv.setText("智能报表");

                    }

                    // Any filter pick restarts from page 1 on an emptied list and turns both
                    // gestures back on.
                    pageNo = 1;
                    noticeList.clear();
                    smartrefreshLayout.setEnableLoadmore(true);
                    smartrefreshLayout.setEnableRefresh(true);
                    initData(pageNo);

                    popNoticeListMenu.dissmiss();
                }
            }
        });

    }

    public void initData(int pageno) {
        isRefershData = true;
        // A refresh, a filter change or onResume may have just emptied noticeList; the shown
        // adapter is told before the reply comes.
        if (ryNoticemain.getAdapter() != null) {
            ryNoticemain.getAdapter().notifyDataSetChanged();
        }
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(this);
        // Page number and page size go as strings; the page size "20" must match the 20 in the
        // short-page check below.
        RESTApiImpl.getNoticeInfoList(String.valueOf(pageno), "20", instance.getUserId(), msgType, PBUtil.getPD(NoticeMainActivity.this)).subscribe(commonResult -> {
            if (commonResult.getCode() == 200) {
                try {
                    JSONObject result = commonResult.getData();
                    // Size before appending, used to count the new page: with 40 items before and
                    // 55 after, 15 < 20, so load-more turns off.
                    int sizeBefore = noticeList.size();
                    noticeList.addAll(JSONUtils.fromJsonArray(result.getJSONArray("list").toString(), new TypeToken<List<NoticeListBean>>() {
                    }));
                    // This checks the page just received. A short page turns off load-more and
                    // leaves pull-to-refresh on.
                    if (noticeList.size() - sizeBefore < 20) {
                        smartrefreshLayout.setEnableLoadmore(false);
                    }

                    // Both are finished whichever gesture started the request.
                    smartrefreshLayout.finishLoadmore();
                    smartrefreshLayout.finishRefresh();

                    if (noticeList.size() > 0) {
                        noDataView.setVisibility(View.GONE);
                        smartrefreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.VISIBLE);
                        smartrefreshLayout.setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    // On a parse failure the error is only logged; showNoticeList below still
                    // redraws whatever noticeList holds.
                    e.printStackTrace();
                }
            } else {
                // A reply whose code is not 200 keeps items already loaded on screen and shows the
                // empty view only when none are held.
                if (noticeList.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                    smartrefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    smartrefreshLayout.setVisibility(View.GONE);
                }

                // Both gestures stay off until onResume or a filter pick turns them on again; a
                // refresh cannot be pulled in the meantime.
                smartrefreshLayout.setEnableLoadmore(false);
                smartrefreshLayout.setEnableRefresh(false);

                smartrefreshLayout.finishLoadmore();
                smartrefreshLayout.finishRefresh();
            }
            // Runs for 200 and non-200 replies alike, so the adapter is rebuilt after every reply.
            showNoticeList(noticeList, ryNoticemain);
            isRefershData = false;
        }, throwable -> {
            isRefershData = false;
            // Steps the page back so the next load-more asks for the same page again: if page 3
            // fails, pageNo returns to 2. A failure on page 1 leaves pageNo at 1.
            if (pageno > 1) {
                pageNo = pageno - 1;
            }
            smartrefreshLayout.finishLoadmore();
            smartrefreshLayout.finishRefresh();
            T.showErrorNet();
        });
    }

    public void showNoticeList(final List<NoticeListBean> list, RecyclerView mRResources) {
        // A new layout manager and adapter are set on every reply. The saved position is applied
        // to the new manager so it does not start at the top.
        mRResources.setLayoutManager(new FastSpeedLinearLayoutManager(this));
        scrollToPosition(mRResources);


        mRResources.setAdapter(new BaseRVAdapter<NoticeListBean>(this, list) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_notice_list;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                String typestr = "";
                // Each known type code picks a label and an icon. Any other code leaves the label
                // empty and loads no icon.
                if (list.get(position).type.equals("wdsp")) {
                    typestr = "我的审批";
                    Glide.with(NoticeMainActivity.this).load(R.mipmap.icon_notice_wdsp).into(holder.getImageView(R.id.img_noticelist_type));
                } else if (list.get(position).type.equals("tzgg")) {
                    typestr = "通知公告";
                    Glide.with(NoticeMainActivity.this).load(R.mipmap.icon_notice_tzgg).into(holder.getImageView(R.id.img_noticelist_type));
                } else if (list.get(position).type.equals("znbb")) {
                    typestr = "智能报表";
                    Glide.with(NoticeMainActivity.this).load(R.mipmap.icon_notice_znbb).into(holder.getImageView(R.id.img_noticelist_type));
                } else if (list.get(position).type.equals("wdrw")) {
                    typestr = "我的任务";
                    Glide.with(NoticeMainActivity.this).load(R.mipmap.icon_notice_wdrw).into(holder.getImageView(R.id.img_noticelist_type));
                }
                holder.setTextView(R.id.tv_noticelist_type, typestr);
                // Only "Y" hides the unread dot; any other value shows it.
                if (list.get(position).isRead.equals("Y")) {
                    holder.getView(R.id.tv_noticelist_red_point).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_noticelist_red_point).setVisibility(View.VISIBLE);
                }

                holder.setTextView(R.id.tv_noticelist_detail, list.get(position).title);
                holder.setTextView(R.id.tv_noticelist_time, list.get(position).timeFormat);
                holder.getView(R.id.ll_item_notice_all).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Only "N" marks the message read on the server. The next step runs only
                        // once the server replies with 200.
                        if (list.get(position).isRead.equals("N")) {
                            RESTApiImpl.chageMsgIsRead(String.valueOf(list.get(position).id), null).subscribe(commonResult -> {
                                if (commonResult.getCode() == 200) {

                                    // Type "wdsp" opens NoticeContentActivity with the item under
                                    // "noticecontent". The other types reload the list instead, so
                                    // the cleared dot shows.
                                    if (list.get(position).type.equals("wdsp")) {
                                        Intent intent = new Intent(NoticeMainActivity.this, NoticeContentActivity.class);
                                        intent.putExtra("noticecontent", list.get(position));
                                        startActivity(intent);
                                    } else {
                                        // reload from the first page so earlier pages are not lost
                                        pageNo = 1;
                                        noticeList.clear();
                                        initData(pageNo);
                                    }
                                } else {
                                    T.showTextToast(commonResult.getMsg());
                                }
                            }, throwable -> {
                                T.showErrorNet();
                            });
                        } else {
                            // A read item opens the detail screen only for type "wdsp"; clicks on
                            // other read items do nothing.
                            if (list.get(position).type.equals("wdsp")) {
                                Intent intent = new Intent(NoticeMainActivity.this, NoticeContentActivity.class);
                                intent.putExtra("noticecontent", list.get(position));
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        });


        // The position is saved each time the scroll state changes, so a rebuilt list can return
        // to it.
        mRResources.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null)
                    getPositionAndOffset(recyclerView);
            }
        });
    }

    /**
     * 记录RecyclerView当前位置
     */
    private void getPositionAndOffset(RecyclerView recyclerView) {
        // The cast requires the layout manager to be a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        // With no children on screen, the previous anchor is kept.
        if (topView != null) {

            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);
        }
    }

    /**
     * 让RecyclerView滚动到指定位置
     */
    private void scrollToPosition(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() != null && lastPosition >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Puts the saved item back with its top at the saved offset, so a reload keeps the
            // same view.
            layoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    @OnClick(R.id.img_iteminfo_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.title_text_tv)
    public void onTitleClicked() {
        // The order added here is the order shown in the popup. These labels must match the
        // strings checked in onItemClick.
        List<Object> lst = new ArrayList<Object>();
        lst.add("全部消息");
        lst.add("我的任务");
        lst.add("通知公告");
        lst.add("我的审批");
        lst.add("智能报表");
        // The popup opens anchored to the title bar layout, with 0 as its last argument.
        popNoticeListMenu.showPopWindow(layoutNoticeTitle, lst, 0);

    }
}
