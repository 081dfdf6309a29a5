/*
 * Hosts the mall home screen: a tab bar over a pager of four child pages, a stock toggle image
 * whose state comes from two stored flags, and header buttons for back, goods search and barcode
 * scanning. onCreateView inflates and binds the layout, then onActivityCreated runs initView,
 * which builds the pages and tab listener and loads the shared-preferences helper that the toggle
 * click and tab listener later read. Scanning first asks for camera permission and launches the
 * scanner under request code 101. onActivityResult hands a successful result to praseGoodsQRcode,
 * which opens the goods list searched by the scanned text.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.mallhome;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.QRcodeActivity;
import com.welribex.app.afieldserviceoa.activity.mall.GoodslistWebActivity;
import com.welribex.app.afieldserviceoa.activity.mall.SearchGoodsActivity;
import com.welribex.app.afieldserviceoa.adapter.FirstTabPageAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.utils.CommonUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallHomeFragment extends BaseFragment {

    @Bind(R.id.tab_findfragment_title)
    TabLayout tabFindFragmentTitle;
    @Bind(R.id.vp_FindFragment_pager)
    ViewPager vpFindFragmentPager;
    @Bind(R.id.goods_selected)
    ImageView goodsSelectedImg;
    View mView;
    FirstTabPageAdapter firstTabPageAdapter;
    SharedPreferencesUtil sharedPreferencesUtil;
    private List<Fragment> list_fragment; // 定义要装fragment的列表
    private List<String> list_title; // 定义要装fragment标题的列表
    private MallHomeIndexFragment mallHomeWebFragmentCustom;
    private MallHomeNewFragment mallHomeWebFragmentNew;
    private MallHomeActiveFragment mallHomeWebFragmentPro;
    private MallHomeCommissionFragment mallHomeWebFragmentYong;
    private boolean customFlag = false;
    private boolean yongFlag = false;
    private boolean newFlag = false;
    /**
     * Request code for the scanner; onActivityResult reacts to this code only.
     */
    private static final int CODE_REQUESTQR = 101;
    private int seclectedPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mallhome, container, false);
        ButterKnife.bind(this, mView);

        return mView;
    }

    /**
     * initView runs here, after onCreateView has bound the view fields it touches.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @OnClick(R.id.imagebutton_left)
    public void onClick() {
        getActivity().finish();
    }

    @OnClick(R.id.iv_category_headtitle_search)
    public void onClickSearch() {
        startActivity(new Intent(getActivity(), SearchGoodsActivity.class));

    }

    @OnClick(R.id.iv_category_headtitle_scan)
    public void onClickScan() {
        checkPermissionsForCamera();
    }

    /**
     * Toggles the stock filter from the stored flags: when neither the shop flag nor the user flag
     * reads "Y", the image is selected and "Y" is posted over EventBus; when either reads "Y", it
     * is deselected and "N" is posted. For example shop "Y" and user "N" gives deselect and "N".
     * The flags are read here but not written.
     */
    @OnClick(R.id.rl_selectstock)
    public void OnSeclectBtnClick() {
        if (!sharedPreferencesUtil.getMallhomeIndexStockFlg_SHOPID(sharedPreferencesUtil.getShopId()).equals("Y") && !sharedPreferencesUtil.getMallhomeIndexStockFlg_USERID(sharedPreferencesUtil.getUserId()).equals("Y")) {
            goodsSelectedImg.setSelected(true);
            customFlag = true;
            EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_REFRESH_OFTEN_STOCK_NUMS, "Y"));
        } else {
            goodsSelectedImg.setSelected(false);
            customFlag = false;

            EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_REFRESH_OFTEN_STOCK_NUMS, "N"));

        }
    }

    void initView() {
        // Must be set before the click handler or tab listener run, since both read it.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
        // The initial state is selected only when both stored flags are "Y".
        if (sharedPreferencesUtil.getMallhomeIndexStockFlg_SHOPID(sharedPreferencesUtil.getShopId()).equals("Y") && sharedPreferencesUtil.getMallhomeIndexStockFlg_USERID(sharedPreferencesUtil.getUserId()).equals("Y")) {
            goodsSelectedImg.setSelected(true);
        } else {
            goodsSelectedImg.setSelected(false);
        }
        // Posting queues the indicator sizing to run later on the UI thread rather than during
        // this setup.
        tabFindFragmentTitle.post(() -> CommonUtils.setIndicator(tabFindFragmentTitle, 20, 20));
        list_title = new ArrayList<String>();
        list_fragment = new ArrayList<Fragment>();
        // Pages and titles are added in matching order, so index 1 is the MallHomeActiveFragment
        // page that the tab listener treats specially.
        mallHomeWebFragmentCustom = MallHomeIndexFragment.newInstance("N");
        list_fragment.add(mallHomeWebFragmentCustom);
        list_title.add("常订");
        mallHomeWebFragmentPro = MallHomeActiveFragment.newInstance();
        list_fragment.add(mallHomeWebFragmentPro);
        list_title.add("活动");
        mallHomeWebFragmentYong = MallHomeCommissionFragment.newInstance("N");
        list_fragment.add(mallHomeWebFragmentYong);
        list_title.add("佣金");
        mallHomeWebFragmentNew = MallHomeNewFragment.newInstance("N");
        list_fragment.add(mallHomeWebFragmentNew);
        list_title.add("新品");

        tabFindFragmentTitle.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < list_title.size(); i++) {
            tabFindFragmentTitle.addTab(tabFindFragmentTitle.newTab().setText(list_title.get(i)));
        }
        firstTabPageAdapter = new FirstTabPageAdapter(getChildFragmentManager(), list_fragment, list_title);
        // A limit of 4 with only four pages keeps every page alive while swiping, so none is
        // recreated.
        vpFindFragmentPager.setOffscreenPageLimit(4);//viewpager可见几个fragment
        vpFindFragmentPager.setAdapter(firstTabPageAdapter);
        // Links the tab bar and pager so selecting either one moves the other.
        tabFindFragmentTitle.setupWithViewPager(vpFindFragmentPager);
        tabFindFragmentTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                seclectedPosition = tab.getPosition();
                if (tab.getPosition() == 1) {
                    goodsSelectedImg.setVisibility(View.GONE);

                } else {

                    goodsSelectedImg.setVisibility(View.VISIBLE);
                }
                if (sharedPreferencesUtil.getMallhomeIndexStockFlg_SHOPID(sharedPreferencesUtil.getShopId()).equals("Y") && sharedPreferencesUtil.getMallhomeIndexStockFlg_USERID(sharedPreferencesUtil.getUserId()).equals("Y")) {
                    goodsSelectedImg.setSelected(true);
                } else {
                    goodsSelectedImg.setSelected(false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }


    /**
     * 检查摄像头权限
     */
    private void checkPermissionsForCamera() {
        // RxPermissions emits whether the camera permission was granted; a denial opens the
        // settings prompt, a grant starts the scanner under CODE_REQUESTQR so its result comes
        // back to onActivityResult.
        RxPermissions.getInstance(getActivity()).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (!granted) {
                //权限拒绝
                showPermissionDialog();

            } else {
                //跳转二维码
                Intent intent = new Intent(getActivity(), QRcodeActivity.class);
                startActivityForResult(intent, CODE_REQUESTQR);
            }
        });
    }

    /**
     * 权限弹出框
     */
    private void showPermissionDialog() {
        // The confirm button opens this app's details page in system settings, addressed by a
        // package URI built from the app's package name, where the user can grant the permission.
        new AlertDialog.Builder(getActivity()).setTitle("权限设置").setMessage("请打开所有需要的权限").setPositiveButton("确认", (DialogInterface dialog, int which) -> {
            dialog.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            //注意要在Data里加上app的包名
            intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivity(intent);
        }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scanner result is parsed; other request codes, including the 1 used
        // for the goods list, and cancelled scans are ignored.
        if (CODE_REQUESTQR == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                praseGoodsQRcode(data);
            }
        }
    }

    public void praseGoodsQRcode(Intent data) {
        // The scanner was started with request code 101, so the result is parsed as if it carried
        // IntentIntegrator's own request code and RESULT_OK, which parseActivityResult checks
        // before reading the data; with any other request code it returns null.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, data);
        if (intentResult != null) {
            // Empty or missing scan text shows a toast; otherwise the text is passed as the
            // "keyword" extra to the goods list page.
            if (TextUtils.isEmpty(intentResult.getContents())) {
                T.showShort("没有扫描到条码/二维码");
            } else {
                Intent intent = new Intent(getActivity(), GoodslistWebActivity.class);
                intent.putExtra("keyword", intentResult.getContents());
                startActivityForResult(intent, 1);
            }
        }
    }
}
