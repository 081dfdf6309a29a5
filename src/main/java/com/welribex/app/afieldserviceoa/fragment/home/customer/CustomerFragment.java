/*
 * Shows the home customer list along with a banner, a type filter, a keyword box and an area
 * picker, and hands all loading to a CustomerPresenter that answers through the CustomerView
 * callbacks. The filter state lives in the type, AREAID and pageno fields. The radio group,
 * EventBus ProvinceResult events and the keyword field update that state, and initList, reLoadList
 * and loadmoreData requests pass it to the presenter. The presenter returns data to
 * setRecycleview, notifyList, setBanner and finishLoadmoreAndRefresh, and the menuId it supplies
 * decides how a pull refresh reloads. onViewCreated registers on EventBus and binds and subscribes
 * the presenter; onDestroyView and onDestroy undo these steps in that order.
 */
package com.welribex.app.afieldserviceoa.fragment.home.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.LegWorkApp;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.ApplyForLegworkActivity;
import com.welribex.app.afieldserviceoa.activity.HelpShopDetailActivity;
import com.welribex.app.afieldserviceoa.activity.WebMarketingActivity;
import com.welribex.app.afieldserviceoa.activity.adduser.HelpShopAddAccountActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.HomeShopInfoBean;
import com.welribex.app.afieldserviceoa.bean.ProvinceResult;
import com.welribex.app.afieldserviceoa.dialog.fragment.HomepageCallDialogFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BaseMvpLazyFragment;
import com.welribex.app.afieldserviceoa.fragment.base.BasePresenter;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerFragment extends BaseMvpLazyFragment implements CustomerContract.CustomerView {

    @Bind(R.id.radiogroup_home_type)
    RadioGroup radioGroupHomeType;
    @Bind(R.id.btn_home_confirm_type)
    Button btnHomeConfirmType;
    @Bind(R.id.ll_swithtype_view)
    LinearLayout llSwithtypeView;
    @Bind(R.id.ry_home_customerlist)
    RecyclerView ryHomeCustomerlist;
    @Bind(R.id.ry_home_customerlist_refresh)
    SmartRefreshLayout ryHomeCustomerlistRefresh;
    @Bind(R.id.img_banner_ad)
    ImageView imgBannerAd;
    @Bind(R.id.rl_home_selector_area)
    RelativeLayout rlHomeSelectorArea;
    @Bind(R.id.edit_home_keywords)
    EditText editHomeKeywords;
    @Bind(R.id.img_home_chage_user)
    ImageView imgHomeChageUser;
    @Bind(R.id.tv_home_customer_selectarea)
    TextView tvHomeCustomerSelectarea;

    /**
     * True shows the refreshable list and false shows the type-switch panel. rl_home_chage_user
     * flips it, and the confirm button forces it back to true.
     */
    private boolean isShowRyList = true;
    private CustomerAdapter customerAdapter;
    /**
     * Customer type filter: "0" for all, "1" for my, "2" for company, matching the radio buttons
     * in initListener. The default "0" agrees with the all option.
     */
    private String type = "0";
    /**
     * Page number sent to initList; onLoadmore increments it before each load-more request.
     */
    private int pageno = 1;

    private SharedPreferencesUtil SpUtil;
    //选中省市区的id
    private String AREAID = "";

        /**
         * These three values come from setBanner and are read when the banner is clicked. onlyWlwq
         * "Y" together with isWlwq "N" opens the dialog, and any other pair opens eventLink in a
         * web page.
         */
        private String eventLink = "";
    private String isWlwq = "";
    private String onlyWlwq = "";

    /**
     * Stays empty until finishLoadmoreAndRefresh supplies it. While empty, a pull refresh calls
     * initList with the current filters; once set, it calls refreshData. It is also sent as an
     * extra to the detail and web pages.
     */
    private String menuId = "";

    /**
     * The presenter is built with this fragment as its view when the field initialises, but it
     * gets the activity only later, in onViewCreated.
     */
    private CustomerContract.CustomerPretener customerPretener = new CustomerPresenter(this);
    //recyleview当前的位置
    private RecycleviewHelper recycleviewHelper = new RecycleviewHelper();

    @Override
    public int getContentView() {
        return R.layout.fragment_customer;
    }

    /**
     * Returns null; the fragment drives its own customerPretener field directly.
     */
    @Override
    public BasePresenter intPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so the check keeps a view that
        // is recreated without onDestroyView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SpUtil = SharedPreferencesUtil.getInstance(getActivity());
        customerPretener.bindActivity(getActivity());
        customerPretener.subscribe();
    }

    @Override
    public void initView() {
        customerPretener.initBanner();
        customerPretener.initRecycle();
    }

    @Override
    public void initListener() {
        // A checked id that matches none of the cases leaves type unchanged. The new type is not
        // applied until the next confirm, keyword search or refresh.
        radioGroupHomeType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radiobtn_home_my:
                    type = "1";
                    break;
                case R.id.radiobtn_home_all:
                    type = "0";
                    break;
                case R.id.radiobtn_home_company:
                    type = "2";
                    break;
            }
        });
        ryHomeCustomerlistRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageno++;
                customerPretener.loadmoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (TextUtils.isEmpty(menuId)) {
                    customerPretener.initList(SpUtil.getUserName(), pageno, editHomeKeywords.getText().toString(), type, AREAID);
                } else {
                    customerPretener.refreshData();
                }
            }
        });
        // Only the IME DONE action reloads. Returning false leaves the event unconsumed, so the
        // keyboard still does its default handling.
        editHomeKeywords.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                customerPretener.reLoadList(editHomeKeywords.getText().toString(), type, AREAID);
            }
            return false;
        });
    }

    @Override
    public void onLazyLoad() {
        // The first lazy load uses the default filters (type "0", page 1, empty area) plus any
        // typed keyword.
        customerPretener.initList(SpUtil.getUserName(), pageno, editHomeKeywords.getText().toString(), type, AREAID);
        customerPretener.initBanner();
    }

    @Override
    public void setRecycleview(List<HomeShopInfoBean> list) {
        // Each call builds a new layout manager and adapter, so every item listener below is
        // registered again on the new adapter.
        ryHomeCustomerlist.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        customerAdapter = new CustomerAdapter(getActivity(), list);
        ryHomeCustomerlist.setAdapter(customerAdapter);
        if (recycleviewHelper == null) {
            recycleviewHelper = new RecycleviewHelper();
        }
        //设置recycleview列表
        recycleviewHelper.memoryListPosition(ryHomeCustomerlist);
        recycleviewHelper.scrollToPosition(ryHomeCustomerlist);

        customerAdapter.setOnItemViewClick(position -> {
            // The tapped item's isShowMenu is read before resetAdapterStatus runs and then set to
            // the opposite. A menu that was open therefore ends up closed, and a closed one ends
            // up open.
            if (list.get(position).isShowMenu) {
                customerAdapter.resetAdapterStatus(list);
                list.get(position).isShowMenu = false;
            } else {
                customerAdapter.resetAdapterStatus(list);
                list.get(position).isShowMenu = true;
            }
            customerAdapter.updateAdapterList(list);
        });
        customerAdapter.setOnMenu01Click(position -> {
            HomeShopInfoBean homeShopInfoBean = customerAdapter.getData(position);
            // Menus 01 and 02 differ only in the index passed to requestMenuId, 0 and 1.
            customerPretener.requestMenuId(homeShopInfoBean, 0);
        });
        customerAdapter.setOnMenu02Click(position -> {
            HomeShopInfoBean homeShopInfoBean = customerAdapter.getData(position);
            customerPretener.requestMenuId(homeShopInfoBean, 1);
        });
        customerAdapter.setOnMenu03Click(position -> {
            //拨打电话
            HomeShopInfoBean homeShopInfoBean = customerAdapter.getData(position);
            HomepageCallDialogFragment homepageDialogFragment = new HomepageCallDialogFragment(homeShopInfoBean.SHOP_NAME, homeShopInfoBean.MOBILE, homeShopInfoBean.TEL);
            homepageDialogFragment.show(getActivity().getFragmentManager(), "homepagedialog");
        });
        customerAdapter.setOnMenu04Click(position -> {
            //店铺详情
            HomeShopInfoBean homeShopInfoBean = customerAdapter.getData(position);
            MobclickAgent.onEvent(getActivity(), "customerlistmore");
            Intent intent = new Intent(getActivity(), HelpShopDetailActivity.class);
            intent.putExtra("MAIN_MENU_ID", menuId);
            // Location is reported as present unless DISTANCE equals the no-coordinates
            // placeholder text exactly.
            intent.putExtra("ISHASLOCATION", !homeShopInfoBean.DISTANCE.equals("暂无坐标"));
            intent.putExtra("shopid", homeShopInfoBean.SHOP_CODE);
            startActivity(intent);
        });
    }

    @Override
    public void setBanner(String adCode, String onlyWlwq, String isWlwq, String eventLink) {
        this.onlyWlwq = onlyWlwq;
        this.isWlwq = isWlwq;
        this.eventLink = eventLink;
        // Glide loads adCode as the image source; the flags are stored first so a click after this
        // call sees them.
        Glide.with(getActivity()).load(adCode).into(imgBannerAd);
    }

    @Override
    public void finishLoadmoreAndRefresh(String menuId) {
        this.menuId = menuId;
        // The bound view can already be cleared by unbind when a late presenter callback arrives,
        // hence the null check.
        if (ryHomeCustomerlistRefresh != null) {
            ryHomeCustomerlistRefresh.finishLoadmore();
            ryHomeCustomerlistRefresh.finishRefresh();
        }
    }

    @Override
    public void notifyList(List<HomeShopInfoBean> list) {
        // Needs setRecycleview to have run first, because customerAdapter is only created there.
        customerAdapter.updateAdapterList(list);
    }

    @Override
    public void showLoadDataProgress() {
        if (ryHomeCustomerlistRefresh != null) {
        }
    }

    @Override
    public void hideLoadDataProgress() {
        if (ryHomeCustomerlistRefresh != null) {
            ryHomeCustomerlistRefresh.finishRefresh();
        }
    }


    @Override
    public void onDestroyView() {
        // Unregistering here matches registering in onViewCreated, so a recreated view registers
        // again cleanly.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter outlives the view and is released only when the fragment itself is
        // destroyed.
        customerPretener.unSubscribe();
    }

    /**
     * One handler serves all five ids; the ButterKnife binder calls it through debounced
     * listeners.
     */
    @OnClick({R.id.img_banner_ad, R.id.rl_home_chage_user, R.id.img_home_add_user, R.id.rl_home_selector_area, R.id.btn_home_confirm_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_banner_ad:
                //广告图
                if ("Y".equals(onlyWlwq) && "N".equals(isWlwq)) {
                    showWlwq();
                } else {
                    Intent intent = new Intent(getActivity(), WebMarketingActivity.class);
                    intent.putExtra("kehuliebiao", menuId);
                    intent.putExtra("url", eventLink);
                    startActivity(intent);
                }
                break;
            case R.id.rl_home_chage_user:
                //切换列表
                isShowRyList = !isShowRyList;
                setChangeHomeView();
                break;
            case R.id.img_home_add_user:
                //手动添加账户
                if (SharedPreferencesUtil.getInstance(LegWorkApp.getApp()).getOpcFlg().equals("Y")) {
                    T.showShort(getString(R.string.yyzxcanotcreatecustrom));
                } else {
                    startActivityForResult(new Intent(getActivity(), HelpShopAddAccountActivity.class), 1);
                }
                break;
            case R.id.rl_home_selector_area:
                //选择区域
                EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_SHOW_PROVINCE, ""));
                break;
            case R.id.btn_home_confirm_type:
                // Confirm closes the type panel and reloads using the current keyword, the type
                // chosen in the radio group and AREAID.
                isShowRyList = true;
                setChangeHomeView();
                customerPretener.reLoadList(editHomeKeywords.getText().toString(), type, AREAID);
                break;
        }
    }

    //切换列表
    private void setChangeHomeView() {
        if (isShowRyList) {
            // The switch icon is enabled only while the list is showing, so in panel mode only the
            // confirm button returns to the list.
            imgHomeChageUser.setEnabled(true);
            //显示列表
            ryHomeCustomerlistRefresh.setVisibility(View.VISIBLE);
            //隐藏切换更多
            llSwithtypeView.setVisibility(View.GONE);
        } else {
            ryHomeCustomerlistRefresh.setVisibility(View.GONE);
            llSwithtypeView.setVisibility(View.VISIBLE);
            imgHomeChageUser.setEnabled(false);
        }
    }

    //获取省市区
    @Subscribe
    public void getProvinceInfo(ProvinceResult provinceResult) {
        // The names are joined with no separator, and the text is updated even when no area id is
        // given.
        String address = provinceResult.getProviceName() + provinceResult.getCityName() + provinceResult.getAreaName();
        // An area id of 0 clears AREAID to "", so the next load runs with no area filter; an id of
        // 12 would set it to "12".
        if (provinceResult.getAreaId() != 0) {
            AREAID = String.valueOf(provinceResult.getAreaId());
        } else {
            AREAID = "";
        }
        tvHomeCustomerSelectarea.setText(address);
    }

    //重新加载list
    @Subscribe
    public void reloadList(EventBusBean eventBusBean) {
        // Reloads only for the refresh-homepage code, through refreshData, which ignores the
        // current menuId state.
        if (eventBusBean.getCode() == EventBusBean.EVENT_BUS_RERESH_HOMEPAGE) {
            customerPretener.refreshData();
        }
    }

    private void showWlwq() {
        // A Dialog styled with R.style.dialog over a layout inflated without a parent.
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_wlwq, null);
        ImageView imageClose = (ImageView) view.findViewById(R.id.imgClose);
        TextView textWlWq = (TextView) view.findViewById(R.id.tvWlWq);
        imageClose.setOnClickListener(v -> dialog.dismiss());
        textWlWq.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ApplyForLegworkActivity.class));
            dialog.dismiss();
        });
        // Outside touches do not dismiss it, so the close icon or the apply text, which opens
        // ApplyForLegworkActivity first, is the on-screen way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }
}
