/*
 * Lets the user pick filters (a date, one or more attendance location types and one subordinate)
 * and hands them to the host activity. onAttach casts the activity to OnChooseFragmentListener,
 * and onClickOk passes both adapters' full item lists with the date text, so the receiver reads
 * the isCheck flags. getTypeList fills the type grid once and puts a synthetic "all" entry at
 * index 0; a click handler re-checks that entry whenever nothing else is checked. getNavList pages
 * the people list, driven by load-more and by keyword searches that reset paging first. A click in
 * the people list leaves at most one person checked.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.routestat.RouteStatPeopleListFragmentAdapter;
import com.welribex.app.afieldserviceoa.adapter.RouteStatChooseFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.BinderSuperInfo;
import com.welribex.app.afieldserviceoa.bean.RouteStatChoose;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.model.PaginationInfo;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the type grid, the date field and the paged people list; results go to the host through
 * OnChooseFragmentListener.
 */
public class RouteStatChooseFragment extends BaseFragment {

    @ViewInject(R.id.tvDateSelect)
    private TextView tvDateSelect;
    @ViewInject(R.id.rcleViewChoose)
    private RecyclerView rcleViewChoose;
    @ViewInject(R.id.chkChooseAll)
    private CheckBox chkChooseAll;
    @ViewInject(R.id.et_search_mydown)
    private EditText etSearchMydown;
    @ViewInject(R.id.btn_search_mydown)
    private Button btnSearchMydown;
    @ViewInject(R.id.ry_routeway_people)
    private RecyclerView ryRoutewayPeople;
    @ViewInject(R.id.smartrefresh_layout)
    SmartRefreshLayout smartrefreshLayout;

    private RouteStatChooseFragmentAdapter adapterChoose;
    private RouteStatPeopleListFragmentAdapter peopleListAdapter;
    private boolean flagCheckAll = false;

    private OnChooseFragmentListener listener;

    private View mView;
    private int pageNum = 1;
    /**
     * Sent with every getNavList call: load-more increments pageNo, a failed load-more reverts it,
     * and resetPaging replaces the object.
     */
    private PaginationInfo paginationInfo = new PaginationInfo();
    /**
     * Last search term, reused by load-more so later pages match the same search.
     */
    private String keyword = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once; later calls reuse it after detaching it from
        // any old parent.
        if (null == mView) {
            mView = inflater.inflate(R.layout.view_routestatchoose, container, false);
            ViewUtils.inject(this, mView);
            initView();
        }
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (null != parent) {
            parent.removeView(mView);
        }
        return mView;
    }


    /**
     * Returns today's date as yyyy-MM-dd, the same format chooseDate parses back from the date
     * field.
     */
    public String getDate() {
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }

    private SimpleDateFormat simpleDateFormat;

    /**
     * Starts a fresh PaginationInfo and clears the no-more-data state, so load-more works again
     * after an earlier search ran out of pages.
     */
    private void resetPaging() {
        paginationInfo = new PaginationInfo();
        smartrefreshLayout.setEnableLoadmore(true);
        smartrefreshLayout.resetNoMoreData();
    }

    private void initView() {
        tvDateSelect.setText(getDate());
        // Only pull-up load-more is enabled here; pull-down refresh is off.
        smartrefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        smartrefreshLayout.setEnableLoadmore(true);//是否启用上拉加载功能

        smartrefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // The page number advances before the request; onFailed undoes this if the load fails.
            paginationInfo.pageNo++;
            getNavList(keyword);
        });

        rcleViewChoose.setHasFixedSize(true);
        rcleViewChoose.setItemAnimator(new DefaultItemAnimator());
        rcleViewChoose.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        adapterChoose = new RouteStatChooseFragmentAdapter(getActivity());
        rcleViewChoose.setAdapter(adapterChoose);
        adapterChoose.setOnChooseItemListener(new RouteStatChooseFragmentAdapter.OnChooseItemListener() {
            @Override
            public void onImteChecked(CheckBox v, boolean isChked, RouteStatChooseFragmentAdapter.ViewHolder holder, int position) {
                // Tapping "all" at index 0 clears every other flag and checks only that entry.
                if (position == 0) {
                    resetSelectStatus();
                    adapterChoose.getItemList().get(0).isCheck = true;
                    adapterChoose.notifyDataSetChanged();
                } else {
                    // Tapping any other entry unchecks "all" and toggles the tapped one.
                    adapterChoose.getItemList().get(0).isCheck = false;
                    if (adapterChoose.getItemList().get(position).isCheck) {
                        adapterChoose.getItemList().get(position).isCheck = false;
                    } else {
                        adapterChoose.getItemList().get(position).isCheck = true;
                    }
                    List<RouteStatChoose> chooses = new ArrayList<>();
                    // Counts checked entries from index 1 onward; if none remain, "all" is checked
                    // again. For example, if only entry 2 is checked and is tapped again, it turns
                    // off, the count is 0, and index 0 becomes checked.
                    for (int j = 1; j < adapterChoose.getItemList().size(); j++) {
                        if (adapterChoose.getItemList().get(j).isCheck) {
                            chooses.add(adapterChoose.getItemList().get(j));
                        }
                    }
                    if (chooses.size() == 0) {
                        adapterChoose.getItemList().get(0).isCheck = true;
                    }
                    adapterChoose.notifyDataSetChanged();
                }

            }
        });

        ryRoutewayPeople.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        peopleListAdapter = new RouteStatPeopleListFragmentAdapter(getActivity());
        ryRoutewayPeople.setAdapter(peopleListAdapter);

        peopleListAdapter.setOnChoosePeoPleListItemListener(new RouteStatPeopleListFragmentAdapter.OnChoosePeopleListItemListener() {
            @Override
            public void onImteChecked(CheckBox v, int position) {
                // The flag is read before changing the selection, so it reflects the state before
                // this click.
                BinderSuperInfo superInfo = peopleListAdapter.getItemList().get(position);
                if (superInfo.isCheck()) {
                    peopleListAdapter.setSelection(-1);
                } else {
                    peopleListAdapter.setSelection(position);
                }
                List<BinderSuperInfo> peopleChooseList = peopleListAdapter.getItemList();

                // Makes the list single-choice: the tapped row toggles and every other row is
                // unchecked. For example, with row 1 checked, tapping row 2 leaves only row 2
                // checked.
                for (int i = 0; i < peopleChooseList.size(); i++) {

                    if (i == position) {
                        if (superInfo.isCheck()) {
                            peopleChooseList.get(i).setCheck(false);
                        } else {
                            peopleChooseList.get(i).setCheck(true);
                        }
                        continue;
                    }
                    peopleChooseList.get(i).setCheck(false);

                }
                peopleListAdapter.resetList(peopleChooseList);
                peopleListAdapter.notifyDataSetChanged();
            }
        });

        // The first page of people (empty keyword) and the type grid load as soon as the view is
        // built.
        getNavList(keyword);
        getTypeList();

        // A search empties the people list, stores the trimmed keyword and restarts paging before
        // fetching the first page.
        btnSearchMydown.setOnClickListener(view -> {
            peopleListAdapter.clear();
            keyword = etSearchMydown.getText().toString().trim();
            resetPaging();
            getNavList(keyword);
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // OnChooseFragmentListener.
        listener = (OnChooseFragmentListener) activity;
    }

    @OnClick(R.id.tvDateSelect)
    public void onClickDate(View view) {
        chooseDate();
    }

    @OnClick(R.id.tv_choose_fragment_ok)
    public void onClickOk(View view) {
        if (null != listener) {
            // Passes every item in both lists, checked or not, with the date text as shown.
            listener.onClickOk(adapterChoose.getItemList(), tvDateSelect.getText().toString(), peopleListAdapter.getItemList());
        }
    }

    @OnClick(R.id.tv_choose_fragment_cancel)
    public void onClickCancel(View view) {
        if (null != listener) {
            listener.onClickCancel();
        }
    }

    @OnCompoundButtonCheckedChange(R.id.chkChooseAll)
    public void onCheckedChooseAll(CompoundButton buttonView, boolean isChecked) {
        clearAdapter();
        tvDateSelect.setText(getDate());
        etSearchMydown.setText("");
        peopleListAdapter.clear();
        keyword = "";
        resetPaging();
        getNavList("");
        // Runs after the people list was emptied and while the new request is pending, so in
        // practice it resets the selection to -1.
        clearPeopleListAdapter();
    }

    /**
     * The copy is shallow, so clearing flags here changes the adapter's own items. Once the type
     * list is loaded, the entry at index 0 is checked again.
     */
    public void clearAdapter() {
        List<RouteStatChoose> list = new ArrayList<>();
        list.addAll(adapterChoose.getItemList());
        for (RouteStatChoose choose : list) {
            choose.isCheck = false;
        }
        if (!adapterChoose.getItemList().isEmpty()) {
            adapterChoose.getItemList().get(0).isCheck = true;
        }
        adapterChoose.notifyDataSetChanged();
    }

    /**
     * Only clears flags; callers call notifyDataSetChanged themselves.
     */
    public void resetSelectStatus() {
        for (RouteStatChoose choose : adapterChoose.getItemList()) {
            choose.isCheck = false;
        }
    }

    public void clearPeopleListAdapter() {
        resetSelectPeopleStatus();
        peopleListAdapter.setSelection(-1);
        peopleListAdapter.notifyDataSetChanged();
    }

    public void resetSelectPeopleStatus() {
        for (BinderSuperInfo item : peopleListAdapter.getItemList()) {
            item.setCheck(false);
        }
    }


    /**
     * Opens a picker showing year, month and day only (hour, minute and second off), preset to the
     * date in the text field.
     */
    private void chooseDate() {
        TimePickerView pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvDateSelect.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();


        String currenttime = tvDateSelect.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = null;
        try {
            // The field text always comes from getDate or getTime, both yyyy-MM-dd, so it parses
            // with this pattern.
            curDate = sdf.parse(currenttime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        pvTime.setDate(calendar);
        pvTime.show();


    }

    /**
     * Uses the same yyyy-MM-dd pattern as getDate so chooseDate can parse the chosen value back.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Posts oper locatecode, type attendance with an empty para map; the response is a JSON array
     * of location types.
     */
    private void getTypeList() {
        String operate = "locatecode";
        String type = "attendance";
        RequestInfo request = new RequestInfo();
        request.addString("oper", operate);
        request.addString("type", type);
        Map<String, String> para = new HashMap<>();
        request.addString("para", para);
        HttpQpwa<String> http = new HttpQpwa<>(getActivity());
        http.sendPost(request, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (200 == code && null != result) {
                    List<RouteStatChoose> listInfos = new ArrayList<>();
                    // The synthetic "all" entry (typeCode ALL) starts checked and always sits at
                    // index 0, which the grid's click handler relies on.
                    RouteStatChoose choose = new RouteStatChoose();
                    choose.name = "全部";
                    choose.typeCode = "ALL";
                    choose.isCheck = true;
                    listInfos.add(choose);
                    listInfos.addAll(JSONUtils.fromJsonArray(result, new TypeToken<List<RouteStatChoose>>() {
                    }));
                    if (null != listInfos && listInfos.size() > 0) {
                        adapterChoose.addList(listInfos);
                    }
                } else {
                    // A non-200 reply shows the server's message text.
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorcode, String errormessage) {
                Log.e("errorcode=" + errorcode + " msssage=" + errormessage);
                // Error code 40004 shows the network error; any other code shows the server error.
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Requests one page of the user's subordinates, filtered by keyWord and paged by
     * paginationInfo.
     */
    private void getNavList(String keyWord) {
        String operate = "getSubordinate";
        String type = "user";
        RequestInfo request = new RequestInfo();
        request.addString("oper", operate);
        request.addString("type", type);
        request.addObject("pagination", paginationInfo);
        Map<String, String> para = new HashMap<>();
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
        para.put("userNo", preferencesUtil.getUserId());
        para.put("keyWord", keyWord);
        request.addString("para", para);
        HttpQpwa<String> http = new HttpQpwa<>(getActivity());
        http.sendPost(request, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (200 == code && null != result) {
                    List<BinderSuperInfo> listInfos = JSONUtils.fromJsonArray(result, new TypeToken<List<BinderSuperInfo>>() {
                    });
                    if (null != listInfos && listInfos.size() > 0) {
                        peopleListAdapter.addList(listInfos);
                        // 20 rows is treated as a full page. Fewer rows, e.g. 7, turn load-more
                        // off; 20 or more finish the current load and return early so more pages
                        // can be fetched.
                        if (listInfos.size() < 20) {
                            smartrefreshLayout.setEnableLoadmore(false);
                        } else {
                            smartrefreshLayout.finishLoadmore();
                            return;
                        }
                    }
                    // Every path except a full page ends here, including empty results and non-200
                    // replies, leaving load-more off and marked as having no more data.
                    smartrefreshLayout.setEnableLoadmore(false);
                    smartrefreshLayout.finishLoadmoreWithNoMoreData();
                }
                smartrefreshLayout.setEnableLoadmore(false);
                smartrefreshLayout.finishLoadmoreWithNoMoreData();
            }

            @Override
            public void onFailed(int errorcode, String errormessage) {
                // The layout is loading only during a load-more, which had already advanced
                // pageNo, so the step is undone and a retry asks for the same page; the first load
                // and search requests never advanced it.
                if (smartrefreshLayout.isLoading()) {
                    paginationInfo.pageNo--;
                }
                smartrefreshLayout.finishLoadmore();
                Log.e("errorcode=" + errorcode + " msssage=" + errormessage);
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Implemented by the host activity: onClickOk receives the type list, the date text and the
     * people list, and onClickCancel is called when the user cancels.
     */
    public interface OnChooseFragmentListener {
        void onClickOk(List<RouteStatChoose> routeStatChooses, String date, List<BinderSuperInfo> binderInfos);

        void onClickCancel();
    }


}
