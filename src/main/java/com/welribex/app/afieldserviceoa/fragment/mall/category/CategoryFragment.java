/*
 * A category screen in which a left menu fragment reports clicks through OnItemMenuClickListener.
 * The right side holds three containers, for common menus, all brands and suppliers, and each
 * click shows one of them and hides the others. Brand and supplier fragments are loaded lazily and
 * reused. The common menu fragment is tracked in mCommonExpandMenuFragment and popped whenever
 * another pane is chosen. The header icons open the goods search or, after a camera permission
 * check, a QR scanner whose result starts a goods list search.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.QRcodeActivity;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.activity.mall.GoodslistWebActivity;
import com.welribex.app.afieldserviceoa.activity.mall.ReMallActivity;
import com.welribex.app.afieldserviceoa.activity.mall.SearchGoodsActivity;
import com.welribex.app.afieldserviceoa.fragment.mall.category.allbrand.AllBrandFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.category.common.CommonExpandMenuFragment;
import com.welribex.app.afieldserviceoa.fragment.mall.category.supplier.SupplierFragment;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.analytics.MobclickAgent;

public class CategoryFragment extends SupportBaseFragment implements CategoryLeftFragment.OnItemMenuClickListener {

    private static final int CODE_REQUESTQR = 101;
    @Bind(R.id.iv_category_hintnogoods)
    ImageView mImgViewNoDataHint;
    @Bind(R.id.rl_category_body)
    RelativeLayout mViewCategoryBody;
    String mCustCode;
    /**
     * The common menu fragment now shown, or null once another pane has popped it. Each common
     * menu click replaces it with the newest instance.
     */
    SupportBaseFragment mCommonExpandMenuFragment;
    AllBrandFragment mAllBrandFragment;
    SupplierFragment mSupplierFragment;

    @Bind(R.id.fl_category_right)
    ViewGroup mVgRightCommon;
    @Bind(R.id.fl_category_right_allbrand)
    ViewGroup mVgRightAllBrand;
    @Bind(R.id.fl_category_right_supplier)
    ViewGroup mVgRightAllSupplier;
    /**
     * Stays empty unless a non-empty vendor code was passed in. It is forwarded to the left menu
     * and to every common menu fragment.
     */
    String mVendorCode = "";

    public CategoryFragment(String vendorCode){
        // The vendor code goes in the arguments, so a fragment the system recreates reads it back
        // in onCreate.
        Bundle args = new Bundle();
        args.putString("vendorCode", vendorCode);
        setArguments(args);
    }

    public CategoryFragment() {
        this(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both constructors set the arguments, so they are not null here. A null or empty code
        // keeps the empty default.
        String vendorCode = getArguments().getString("vendorCode");
        if (!TextUtils.isEmpty(vendorCode)) mVendorCode = vendorCode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.activity_catrgory, null);
        ButterKnife.bind(this, rootView);
        // The host activity must be a ReMallActivity, or this cast throws.
        mCustCode = ((ReMallActivity) getActivity()).mCustCode;
        // This fragment is registered as the left menu's click listener. The supplier pane is then
        // loaded as the starting pane, and initAbsolutHotFragemnt keeps that same container
        // visible.
        loadRootFragment(R.id.fl_category_left, CategoryLeftFragment.instance(mCustCode, mVendorCode, this));
        onClickAllSupplier();
        initAbsolutHotFragemnt();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 根据是否有商品数据切换空数据提示
     */
    public void setUpNoDataHint(boolean hasGoodsData) {
        // The hint image and the category body are never visible together.
        if (!hasGoodsData) {
            mImgViewNoDataHint.setVisibility(View.VISIBLE);
            mViewCategoryBody.setVisibility(View.GONE);
        } else {
            mImgViewNoDataHint.setVisibility(View.GONE);
            mViewCategoryBody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the supplier container again, just like the starting state, and records an analytics
     * event.
     */
    @Override
    public void onClickHotRecommend() {
        initAbsolutHotFragemnt();
        MobclickAgent.onEvent(getActivity(), "tuijian");
    }

    @Override
    public void onClickAllBrand() {
        initAbsolutBrandFragemnt();
        MobclickAgent.onEvent(getActivity(), "quanbupinpai");

        // A new brand fragment is loaded only when none is held or the held one is no longer found
        // among the child fragments. Otherwise the existing one is reused as it is.
        if (mAllBrandFragment == null || findChildFragment(AllBrandFragment.class) == null) {
            mAllBrandFragment = AllBrandFragment.getInstance(mCustCode);
            loadRootFragment(R.id.fl_category_right_allbrand, mAllBrandFragment);
        }
    }

    @Override
    public void onClickAllSupplier() {
        initAbsolutSupplierFragemnt();
        if (mSupplierFragment == null || findChildFragment(SupplierFragment.class) == null) {
            mSupplierFragment = SupplierFragment.getInstance(mCustCode);
            loadRootFragment(R.id.fl_category_right_supplier, mSupplierFragment);
        }
    }

    /**
     * 点击左半边的item进入界面选择
     *
     * @param origcec，catecodemap
     */
    @Override
    public void onClickCommonMenu(String origcec, String category, String catecodemap) {
        MobclickAgent.onEvent(getActivity(), "remenpinlei");

        initCommonGoodsFragemnt();
        // On the first click, or after another pane has popped the previous fragment, a fresh
        // fragment becomes the root of the common container. Later clicks hand the new instance to
        // the current one's replaceFragment. Either way the field then points at the newest
        // instance, so the next pop acts on it.
        if (mCommonExpandMenuFragment == null || findChildFragment(CommonExpandMenuFragment.class) == null) {
            CommonExpandMenuFragment commonExpandMenuFragment = CommonExpandMenuFragment.getInstance(origcec, mVendorCode, category, catecodemap, mCustCode);
            loadRootFragment(R.id.fl_category_right, commonExpandMenuFragment);
            mCommonExpandMenuFragment = commonExpandMenuFragment;
        } else {
            CommonExpandMenuFragment commonExpandMenuFragment = CommonExpandMenuFragment.getInstance(origcec, mVendorCode, category, catecodemap, mCustCode);
            mCommonExpandMenuFragment.replaceFragment(commonExpandMenuFragment, false);
            mCommonExpandMenuFragment = commonExpandMenuFragment;
        }
    }

    /**
     * 推荐
     */
    private void initAbsolutHotFragemnt() {
        // Same layout as initAbsolutSupplierFragemnt, with only the supplier container visible.
        mVgRightAllBrand.setVisibility(View.GONE);
        mVgRightCommon.setVisibility(View.GONE);
        mVgRightAllSupplier.setVisibility(View.VISIBLE);
        // Clearing the field makes the next common menu click take the first branch of
        // onClickCommonMenu and load a new root fragment.
        if (mCommonExpandMenuFragment != null) {
            mCommonExpandMenuFragment.pop();
            mCommonExpandMenuFragment = null;
        }
    }

    /**
     * 全部供应商
     */
    private void initAbsolutSupplierFragemnt() {
        mVgRightAllBrand.setVisibility(View.GONE);
        mVgRightCommon.setVisibility(View.GONE);
        mVgRightAllSupplier.setVisibility(View.VISIBLE);
        if (mCommonExpandMenuFragment != null) {
            mCommonExpandMenuFragment.pop();
            mCommonExpandMenuFragment = null;
        }
    }

    /**
     * 全部品牌
     */
    private void initAbsolutBrandFragemnt() {
        mVgRightAllBrand.setVisibility(View.VISIBLE);
        mVgRightCommon.setVisibility(View.GONE);
        mVgRightAllSupplier.setVisibility(View.GONE);
        if (mCommonExpandMenuFragment != null) {
            mCommonExpandMenuFragment.pop();
            mCommonExpandMenuFragment = null;
        }
    }

    /**
     * 普通菜单
     */
    private void initCommonGoodsFragemnt() {
        // Unlike the other three switches, this one keeps mCommonExpandMenuFragment, because
        // onClickCommonMenu loads or replaces it right after.
        mVgRightAllBrand.setVisibility(View.GONE);
        mVgRightCommon.setVisibility(View.VISIBLE);
        mVgRightAllSupplier.setVisibility(View.GONE);
    }

    /**
     * 搜索
     */
    @OnClick(R.id.iv_category_headtitle_search)
    public void onClickSearch() {
        startActivity(new Intent(getActivity(), SearchGoodsActivity.class));
    }

    @OnClick(R.id.iv_category_headtitle_scan)
    public void onClickScan() {
        checkPermissionsForCamera();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled scans, and results of the goods list started with
        // request code 1, are ignored.
        if (CODE_REQUESTQR == requestCode && -1 == resultCode) {
            praseGoodsQRcode(data);
        }
    }

    public void praseGoodsQRcode(Intent intent) {
        // IntentIntegrator only parses results that carry its own request code. So the scanner's
        // result is passed on with that code and an OK result code.
        IntentResult result = IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, -1, intent);
        if (result != null) {
            // An empty scan shows a toast. Any other content becomes the keyword of a goods list
            // search.
            if (TextUtils.isEmpty(result.getContents())) {
                Toast.makeText(getActivity(), "没有扫描到条码/二维码", Toast.LENGTH_LONG).show();
            } else {
                Intent intent1 = new Intent(getActivity(), GoodslistWebActivity.class);
                intent1.putExtra("keyword", result.getContents());
                startActivityForResult(intent1, 1);
            }
        }
    }

    /**
     * 校验相机权限，有权限才能打开相机
     */
    private void checkPermissionsForCamera() {
        // RxPermissions emits true when the camera permission is granted. The scanner is then
        // started with CODE_REQUESTQR so its result reaches onActivityResult, while a denial shows
        // the settings dialog instead.
        RxPermissions.getInstance(getActivity())
                .request(Manifest.permission.CAMERA)
                .subscribe(v -> {
                    if (!v) {
                        showPermissionDialog();
                    } else {
                        startActivityForResult(new Intent(getActivity(), QRcodeActivity.class), CODE_REQUESTQR);
                    }
                });
    }

    /**
     * 显示对话框，打开应用程序权限设置界面 等
     */
    private void showPermissionDialog() {
        //  没有权限的时候弹出提示
        new AlertDialog.Builder(getActivity())
                .setTitle("权限设置")
                .setMessage("请打开所有需要的权限")
                .setPositiveButton("确认", (dialog, which) -> {
                    dialog.dismiss();
                    // Opens this app's details page in the system settings, addressed by a package
                    // URI, where the permission can be granted by hand.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    //  设置的包名
                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                    startActivity(intent);
                }).create().show();
    }

}
