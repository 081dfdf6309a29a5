/*
 * Shows a filter panel in a popup window where the user picks categories and brands from one
 * shared list and toggles a real-time-saleable flag, then hands the choices to
 * FiltrateDataListener when the finish label is tapped. The constructor builds and sizes the
 * window and wires the views. showPopWindow fills the category and brand lists, each headed by a
 * "全部" entry whose id is empty, and copies in the preselected ids. The brand and category tabs
 * swap which list the adapter shows, and item clicks keep the selected-id lists and each entry's
 * bSelected flag in step. dissmiss empties both lists so the next showPopWindow rebuilds them.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.mall.FiltrateViewAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.FiltrateInfo;
import com.welribex.app.afieldserviceoa.utils.UnitUtils;

import java.util.ArrayList;

public class FiltrateView implements View.OnClickListener {
    // 品牌
    private TextView mBranchTv;
    // 品类
    private TextView mCatTv;

    // 列表
    private RecyclerView mRecycleview;

    // 完成
    private TextView mFinish;
    // 实时可售
    private Button mAtpBtn;
    // 重置
    private TextView mResetBtn;
    // 筛选到XX件商品
    private TextView mNumTv;

    /**
     * Holds whichever of mBrands or mCats the selected tab shows; click positions index into
     * adapter.getList().
     */
    private FiltrateViewAdapter adapter;

    // 品类列表
    private ArrayList<FiltrateInfo> mCats = new ArrayList<>();
    // 品牌列表
    private ArrayList<FiltrateInfo> mBrands = new ArrayList<>();

    // 选中的品类id
    private ArrayList<String> mCatIds = new ArrayList<>();
    // 选中的品牌id
    private ArrayList<String> mBrandIds = new ArrayList<>();
    // 是否在售
    private boolean bOutSale = false;

    private Activity activity;

    public PopupWindow popupWindow;

    /**
     * 筛选接口
     */
    public interface FiltrateDataListener {

        /**
         * Called on finish with the selected category ids, brand ids and saleable flag; empty
         * lists mean the "全部" entry is selected or nothing is.
         */
        void onFiltrate(ArrayList<String> cat, ArrayList<String> brand, boolean outSale);
    }

    private FiltrateDataListener listener;

    public FiltrateView(Activity activity) {
        // activity must be set before getStatusBarHeight runs, since that method reads it to size
        // the window.
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_filtrate_layout, null);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The window height is the screen height minus the status bar and this margin; e.g. a
        // 1920-pixel screen, a 72-pixel status bar and a 270-pixel margin give 1578 pixels.
        int popPadding = UnitUtils.dip2px(activity, 90.0F);
        popupWindow = new PopupWindow(view, metrics.widthPixels, metrics.heightPixels
                - getStatusBarHeight() - popPadding);

        // initView must come after the window is created because it sets the background, touch and
        // focus options on popupWindow.
        initView(view);
        this.initListener();
        // 强制隐藏键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can return null when no view has focus, and then there is no keyboard
        // window token to hide.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    private void initListener() {
        mFinish.setOnClickListener(this);
        mCatTv.setOnClickListener(this);
        mBranchTv.setOnClickListener(this);
        mAtpBtn.setOnClickListener(this);
        mResetBtn.setOnClickListener(this);

        mRecycleview.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tab is read from mCatTv.isSelected(): when it is selected the row is a
                // category, otherwise a brand.
                FiltrateInfo info = adapter.getList().get(position);
                // Deselecting a specific entry removes its id; deselecting the "全部" entry, whose
                // id is empty, removes nothing and leaves no row selected.
                if (info.bSelected) {
                    if (mCatTv.isSelected()) {
                        if (!TextUtils.isEmpty(info.cat3_id)) {
                            mCatIds.remove(info.cat3_id);
                        }
                    } else {
                        if (!TextUtils.isEmpty(info.brand_c)) {
                            mBrandIds.remove(info.brand_c);
                        }
                    }
                } else {
                    if (mCatTv.isSelected()) {
                        if (!TextUtils.isEmpty(info.cat3_id)) {
                            // Picking a specific entry adds its id and clears the "全部" entry at
                            // index 0, which showPopWindow always places first.
                            mCatIds.add(info.cat3_id);
                            mCats.get(0).bSelected = false;
                        } else {
                            // Picking the "全部" entry drops every id and flag, and the toggle below
                            // then sets it back to true; e.g. with ids [A, B] selected, a tap
                            // leaves ids empty and only row 0 selected.
                            mCatIds.clear();
                            for (FiltrateInfo filtrate : mCats) {
                                filtrate.bSelected = false;
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(info.brand_c)) {
                            mBrandIds.add(info.brand_c);
                            mBrands.get(0).bSelected = false;
                        } else {
                            mBrandIds.clear();
                            for (FiltrateInfo filtrate : mBrands) {
                                filtrate.bSelected = false;
                            }
                        }
                    }
                }
                // Flipping after the id bookkeeping covers both branches, so the clicked row
                // always ends opposite to how it started.
                info.bSelected = !info.bSelected;

                // A full redraw is needed because the "全部" row can change along with the clicked
                // row.
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 初始化
     */
    private void initView(View rootView) {
        mBranchTv = (TextView) rootView.findViewById(R.id.view_filtrate_brand_tv);
        mCatTv = (TextView) rootView.findViewById(R.id.view_filtrate_cat_tv);
        mRecycleview = (RecyclerView) rootView.findViewById(R.id.view_filtrate_recycleview);
        mFinish = (TextView) rootView.findViewById(R.id.view_filtrate_finish_tv);
        mAtpBtn = (Button) rootView.findViewById(R.id.view_filtrate_atp_btn);
        mResetBtn = (TextView) rootView.findViewById(R.id.view_filtrate_reset_tv);
        mNumTv = (TextView) rootView.findViewById(R.id.view_filtrate_number_tv);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        mRecycleview.setLayoutManager(manager);

        adapter = new FiltrateViewAdapter(activity);
        mRecycleview.setAdapter(adapter);

        // 半透明黑色背景
        popupWindow.setBackgroundDrawable(new ColorDrawable( 0x90000000));
        popupWindow.setOutsideTouchable(false);
        // 使PopupWindow获取不到焦点
        popupWindow.setFocusable(false);

        // The brand tab starts selected, so showPopWindow first fills the adapter with brands.
        mBranchTv.setSelected(true);
        mCatTv.setSelected(false);
    }

    /**
     * 显示
     *
     * @param v            依附的View
     * @param cats         品类列表
     * @param brands       品牌列表
     * @param categoryList 已选中的品类id
     * @param brandList    已选中的品牌id
     * @param outSale      实时可售
     * @param numText      筛选到多少件商品的提示
     */
    public void showPopWindow(View v, ArrayList<FiltrateInfo> cats, ArrayList<FiltrateInfo> brands, ArrayList<String> categoryList
            , ArrayList<String> brandList, boolean outSale, String numText) {
        // A call while the window is visible returns early, leaving lists, ids and text unchanged.
        if (popupWindow.isShowing()) {
            return;
        }

        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The lists are only built while empty, that is on the first show or after dissmiss; a
        // null cats leaves mCats empty.
        if (mCats.size() == 0 && cats != null) {
            FiltrateInfo info = new FiltrateInfo();
            info.cat3_id = "";
            info.cat3_name = "全部";
            // The "全部" entry starts selected only when no category ids are passed in.
            if (categoryList == null || categoryList.size() == 0) {
                info.bSelected = true;
            }
            mCats.add(info);
            mCats.addAll(cats);
        }
        if (mBrands.size() == 0 && brands != null) {
            FiltrateInfo info = new FiltrateInfo();
            info.brand_c = "";
            info.name = "全部";
            if (brandList == null || brandList.size() == 0) {
                info.bSelected = true;
            }
            mBrands.add(info);
            mBrands.addAll(brands);

        }

        // A null list keeps the previous ids, while an empty list clears them.
        if (categoryList != null) {
            this.mCatIds.clear();
            this.mCatIds.addAll(categoryList);
        }
        if (brandList != null) {
            this.mBrandIds.clear();
            this.mBrandIds.addAll(brandList);
        }

        adapter.clear();
        // The adapter is refilled for whichever tab is currently selected.
        if (mBranchTv.isSelected()) {
            adapter.addList(mBrands);
        } else {
            adapter.addList(mCats);
        }

        this.bOutSale = outSale;
        mAtpBtn.setSelected(outSale);

        mNumTv.setText(numText);
    }

    public boolean bShow() {
        return popupWindow.isShowing();
    }

    /**
     * 关闭
     */
    public void dissmiss() {
        // 关闭并清空列表
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
		// Clearing here makes the next showPopWindow add a fresh "全部" entry and the new lists.
		mCats.clear();
		mBrands.clear();
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the number of pixels the status bar covers.
        return frame.top;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_filtrate_brand_tv: {
                // The brand list is paired with status 0 and the category list with status 1.
                adapter.setStatus(0);
                adapter.clear();
                adapter.addList(mBrands);

                mBranchTv.setSelected(true);
                mCatTv.setSelected(false);
            }
            break;
            case R.id.view_filtrate_cat_tv: {
                adapter.setStatus(1);
                adapter.clear();
                adapter.addList(mCats);

                mBranchTv.setSelected(false);
                mCatTv.setSelected(true);
            }
            break;
            // 重置
            case R.id.view_filtrate_reset_tv: {
                onReset();
            }
            break;
            // 完成
            case R.id.view_filtrate_finish_tv: {
                // setListener must have been called before finish is tapped, since listener is
                // used without a null check.
                listener.onFiltrate(mCatIds, mBrandIds, bOutSale);
                dissmiss();
            }
            break;
            // 实时可售
            case R.id.view_filtrate_atp_btn: {
                // The button's selected state mirrors bOutSale so the toggle shows its current
                // value.
                if (bOutSale) {
                    mAtpBtn.setSelected(false);
                } else {
                    mAtpBtn.setSelected(true);
                }
                bOutSale = !bOutSale;
            }
            break;
        }
    }

    /**
     * 重置
     */
    private void onReset() {

        // Resetting selects the "全部" entry in both lists, clears both id lists and turns the
        // saleable flag off, then redraws the current list.
        bOutSale = false;
        mAtpBtn.setSelected(false);

        mCatIds.clear();
        for (FiltrateInfo info : mCats) {
            // An empty id marks the "全部" entry, which is the only one left selected.
            if (TextUtils.isEmpty(info.cat3_id)) {
                info.bSelected = true;
            } else {
                info.bSelected = false;
            }
        }

        mBrandIds.clear();
        for (FiltrateInfo info : mBrands) {
            if (TextUtils.isEmpty(info.brand_c)) {
                info.bSelected = true;
            } else {
                info.bSelected = false;
            }
        }

        adapter.notifyDataSetChanged();
    }

    public void setListener(FiltrateDataListener listener) {
        this.listener = listener;
    }
}
