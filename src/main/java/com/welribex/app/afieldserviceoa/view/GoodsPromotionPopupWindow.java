/*
 * Shows goods promotions in a popup list, with an optional horizontal row of combos as the list
 * footer, and turns each tap into an activity launch followed by closing the window. The
 * constructor does all the wiring: it sizes the window, fills PromotionPopupWindowAdapter,
 * attaches the combo footer through addCombo and sets click handlers on the adapter, the
 * background and the close button. showPopWindow drops the window below an anchor view, and
 * dissmiss closes it if it is open.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.ComboActivity;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsDetialsH5Activity;
import com.welribex.app.afieldserviceoa.activity.mall.PromotionWebActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.ComboPopupWindowAdapter;
import com.welribex.app.afieldserviceoa.adapter.mall.PromotionPopupWindowAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.Giveaway;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;
import com.welribex.qpwalib.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class GoodsPromotionPopupWindow {
    public PopupWindow popupWindow;

    private Activity activity;

    public GoodsPromotionPopupWindow(final Activity activity, final List<PromotionInfo> promotionList,
                                     final List<PromotionInfo> comboList) {
        // activity must be stored first because getStatusBarHeight and addCombo read it.
        this.activity = activity;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);


        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_pop_promotion, null);

        // The window spans the full width and the screen height minus the status bar; e.g. a
        // 1920-pixel screen with a 72-pixel status bar gives 1848 pixels.
        popupWindow = new PopupWindow(contentView, metrics.widthPixels, metrics.heightPixels - getStatusBarHeight());
        // 背景变暗
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));

        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Touches outside the window are delivered to it, so the popup can react to them.
        popupWindow.setOutsideTouchable(true);

        // 背景
        RelativeLayout bgRv = (RelativeLayout) contentView.findViewById(R.id.rvBg);
        // 关闭
        ImageButton closeBtn = (ImageButton) contentView.findViewById(R.id.imgBtnClose);

        ListView mListView = (ListView) contentView.findViewById(R.id.listView);

        // 组合商品
        addCombo(mListView, comboList);

        // addCombo runs before setAdapter because ListView on older platform versions accepts
        // footer views only before an adapter is set.
        final PromotionPopupWindowAdapter adapter = new PromotionPopupWindowAdapter(activity);
        mListView.setAdapter(adapter);
        adapter.addList(promotionList);

        adapter.setOnPromotionPopListener(new PromotionPopupWindowAdapter.OnPromotionPopListener() {

            @Override
            public void onPromotionClick(PromotionInfo info) {
                // A masCode of "WEBPROME" opens PromotionWebActivity with the vendor, pk and ref
                // numbers; any other code, null included, opens the goods detail page with the
                // stock code and pk numbers.
                if ("WEBPROME".equals(info.masCode)) {
                    Intent intent = new Intent(activity, PromotionWebActivity.class);
                    intent.putExtra("type", "detail");
                    intent.putExtra("vendorCode", info.vendorCode);
                    intent.putExtra("pk_no", info.masPkNo);
                    intent.putExtra("REF_NO", info.refNo);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, GoodsDetialsH5Activity.class);
                    intent.putExtra("stkC", info.stkc);
                    intent.putExtra(GoodsDetialsH5Activity.MAS_PK_NO, info.masPkNo);
                    intent.putExtra(GoodsDetialsH5Activity.ITEM_PK_NO, info.itemPkNo);
                    activity.startActivity(intent);
                }
                dissmiss();
            }

            @Override
            public void onGiveAwayClick(Giveaway giveaway) {
                Intent intent = new Intent(activity, GoodsDetialsH5Activity.class);
                intent.putExtra("stkC", giveaway.stkC);
                activity.startActivity(intent);
                dissmiss();
            }
        });

        // Tapping the background or the close button both just close the window.
        bgRv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dissmiss();
            }
        });

    }

    /**
     * 组合商品
     *
     * @param mListView 添加组合商品的列表
     * @param comboList 组合商品列表
     */
    private void addCombo(final ListView mListView, final List<PromotionInfo> comboList) {
        // With a null or empty comboList no footer is added, so the list shows only promotions.
        if (comboList == null || comboList.size() <= 0) {
            return;
        }
        final View v = LayoutInflater.from(activity).inflate(R.layout.layout_detail_combo, null);
        RecyclerView mRecycleView = (RecyclerView) v.findViewById(R.id.rcleViewCombo);
        RelativeLayout comboRv = (RelativeLayout) v.findViewById(R.id.rvCombo);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // The combos scroll sideways in a single row inside the footer.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setHasFixedSize(true);
        final ComboPopupWindowAdapter adapter = new ComboPopupWindowAdapter(activity);
        mRecycleView.setAdapter(adapter);
        adapter.addList(comboList);

        mListView.addFooterView(v);
        mRecycleView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, ComboActivity.class);
                intent.putExtra("positon", position);
                // The cast requires comboList to be an ArrayList; the whole list goes along with
                // the tapped position so ComboActivity can open at that combo.
                intent.putExtra("comboList", (ArrayList<PromotionInfo>) comboList);
                activity.startActivity(intent);
                dissmiss();
            }
        });

        comboRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ComboActivity.class);
                // Tapping the combo header opens ComboActivity at the first combo.
                intent.putExtra("positon", 0);
                intent.putExtra("comboList", (ArrayList<PromotionInfo>) comboList);
                activity.startActivity(intent);
                dissmiss();
            }
        });


    }

    /**
     * @param v 将popupwindow放在v的下方
     */
    public void showPopWindow(View v) {
        // A second call while showing is ignored, so the window is never shown twice.
        if (popupWindow.isShowing()) {
            return;
        }
        Log.d("getStatusBarHeight()=" + getStatusBarHeight());
        // The window is anchored directly below v with no offset.
        popupWindow.showAsDropDown(v, 0, 0);
    }

    public void dissmiss() {
        // Calling this when the window is already closed does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private int getStatusBarHeight() {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }


}
