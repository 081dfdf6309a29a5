/*
 * Shows a bottom popup that lists mixed item objects, one line of text each, and reports the
 * user's choice through OnPopItemClickListener. The constructor builds the popup, list and click
 * handlers once. Each showPopWindow call then fills the adapter, records the menuCode, sizes the
 * list to at most ten rows and anchors the popup under a view. A row tap passes the row object and
 * the stored menuCode to the listener and closes the popup. A tap on the cancel text or the
 * background calls cancleClickListener and closes it.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.BussinessSreaInfo;
import com.welribex.app.afieldserviceoa.bean.HelpInfoLogistics;
import com.welribex.app.afieldserviceoa.bean.HelpInfoSupplier;
import com.welribex.app.afieldserviceoa.bean.ShopPriceInfo;
import com.welribex.app.afieldserviceoa.bean.ShopType;
import com.welribex.app.afieldserviceoa.bean.SplitGoodsZeroBean;
import com.welribex.app.afieldserviceoa.bean.WarehouseInfo;
import com.welribex.app.afieldserviceoa.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单列表
 */
public class PopBottomMenu {
    /**
     * These codes are passed to showPopWindow and returned unchanged in onItemClick, so one
     * listener can tell which list the pick came from.
     */
    public static final int MENUCODE_PHOTO_HEAD = 0;// 审批头像
    public static final int MENUCODE_SHOPTYPE = 1;// 商户类型
    public static final int MENUCODE_AREATYPE = 2;// 所在区域
    public static final int MENUCODE_PHOTO_LICENSE = 3;// 营业执照
    public static final int MENUCODE_LOGISTICS = 4;// 物流单位
    public static final int MENUCODE_SUPPLIER = 5;// 供应商
    public static final int MENECODE_RETURNLIST = 6;// 退货清单

    /**
     * Stays -1 until the first showPopWindow call with a non-empty list, and keeps the last shown
     * code after dismissal.
     */
    private int menuCode = -1;
    private Activity activity;
    private PopBottomMenuAdapter adapter;
    private PopupWindow popupWindow;
    private OnPopItemClickListener listener;
    private int mScreenHeight;
    private RecyclerView recycleMenu;

    /**
     * 适配器
     */
    class PopBottomMenuAdapter extends RecyclerView.Adapter<PopBottomMenuAdapter.ViewHolder> {
        /**
         * Starts as an empty ArrayList. After setList the adapter holds the caller's own list
         * object, so later clear and addList calls change that caller's list.
         */
        private List list = new ArrayList();
        private BitmapUtils bitmapUtils;

        public PopBottomMenuAdapter(Context context) {
            bitmapUtils = new BitmapUtils(context);
        }

        public void setList(List list) {
            this.list = list;
            notifyDataSetChanged();
        }

        public void clear() {
            this.list.clear();
            notifyDataSetChanged();
        }

        /**
         * Replaces the contents in place instead of swapping the reference, so the list passed to
         * showPopWindow is copied and not kept.
         */
        public void addList(List list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * 添加数据到末尾
         */
        public void addItem(ShopPriceInfo item) {
            // notifyDataSetChanged rebinds every row, not just the new last one.
            this.list.add(item);
            notifyDataSetChanged();
        }

        /**
         * 重置指定位置数据
         */
        public void resetItem(ShopPriceInfo info, int position) {
            // Negative positions are ignored. A position at or past the size still reaches
            // List.set, which throws IndexOutOfBoundsException on an ArrayList.
            if (position < 0)
                return;
            list.set(position, info);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
            // Inflated with a null parent, so the row layout's own layout params are not applied
            // by this call.
            View view = View.inflate(parent.getContext(), R.layout.item_popbottommenu, null);
            ViewHolder holder = new ViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The type checks are independent and pick the text field. ShopType shows typeName,
            // BussinessSreaInfo shows busAreaValue, and logistics, supplier and warehouse show
            // name. A String shows itself, and SplitGoodsZeroBean shows title. An object of any
            // other type leaves whatever text the recycled holder showed before.
            Object o = list.get(position);
            if (o instanceof ShopType) {
                ShopType shopType = (ShopType) o;
                holder.tvItem.setText(shopType.typeName);
            }
            if (o instanceof BussinessSreaInfo) {
                BussinessSreaInfo bussinessSreaInfo = (BussinessSreaInfo) o;
                holder.tvItem.setText(bussinessSreaInfo.busAreaValue);
            }
            if (o instanceof HelpInfoLogistics) {
                HelpInfoLogistics helpInfoLogistics = (HelpInfoLogistics) o;
                holder.tvItem.setText(helpInfoLogistics.name);
            }
            if(o instanceof HelpInfoSupplier){
                HelpInfoSupplier helpInfoSupplier = (HelpInfoSupplier) o;
                holder.tvItem.setText(helpInfoSupplier.name);
            }
            if (o instanceof String) {
                String photoType = (String) o;
                holder.tvItem.setText(photoType);
            }
            if(o instanceof WarehouseInfo){
                WarehouseInfo warehouseInfo = (WarehouseInfo) o;
                holder.tvItem.setText(warehouseInfo.name);
            }
            if(o instanceof SplitGoodsZeroBean){
                SplitGoodsZeroBean bean = (SplitGoodsZeroBean) o;
                holder.tvItem.setText(bean.title);
            }

        }

        /**
         * Used by the row click handler to hand the tapped object back to the listener.
         */
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public List getItemList() {
            return list;
        }

        /**
         * ButterKnife.bind fills tvItem through the matching ViewBinder class.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvItem)
            public TextView tvItem;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }

    }

    /**
     * 条目点击回调接口定义
     */
    public interface OnPopItemClickListener {
        /**
         * bean is the adapter's object at the tapped position, and menuCode is the value from the
         * latest showPopWindow call.
         */
        void onItemClick(Object bean, int menuCode);

        /**
         * Called for a tap on either the cancel text or the dimmed background, before the popup
         * closes.
         */
        void cancleClickListener();
    }

    /**
     * 条目点击回调事件
     */
    public void setOnPopItemClickListener(OnPopItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 构建方法
     */
    public PopBottomMenu(Activity activity) {
        // Display metrics are read once here, so the popup size does not follow later rotation or
        // resizing.
        this.activity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popbottom, null);
        recycleMenu = (RecyclerView) view.findViewById(R.id.recycleMenu);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置纵向排列
        // A fixed size is allowed because showPopWindow sets the list height explicitly from the
        // row count.
        recycleMenu.setHasFixedSize(true);
        recycleMenu.setItemAnimator(new DefaultItemAnimator());
        recycleMenu.setLayoutManager(layoutManager);
        adapter = new PopBottomMenuAdapter(activity);
        recycleMenu.setAdapter(adapter);

        // 添加ItemClickListener
        recycleMenu.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (null != listener) {
                    listener.onItemClick(adapter.getItem(position), menuCode);
                }
                dissmiss();
            }
        });
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.cancleClickListener();
                }
                dissmiss();
            }
        });
        // A tap on the background area counts as a cancel, the same as the cancel text.
        LinearLayout lvPopBg = (LinearLayout) view.findViewById(R.id.lvPopBg);
        lvPopBg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.cancleClickListener();
                }
                dissmiss();
            }
        });

        // The window covers the screen minus one title bar height. For example, a 1920 px screen
        // with a 144 px title height gives a 1776 px tall window.
        int height = dm.heightPixels;
        float h = activity.getResources().getDimension(R.dimen.common_title_h);
        int popHeight = (int) (height - h);
        popupWindow = new PopupWindow(view, dm.widthPixels, popHeight);
        // A translucent black background (ARGB alpha 0x90) dims the content behind the menu.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 显示弹出窗口
     */
    public void showPopWindow(View view, List datas, int menuCode) {
        // A null or empty list only shows a toast and leaves the previous items, menuCode and
        // visibility untouched.
        if (null != datas && datas.size() > 0) {
            this.menuCode = menuCode;
            adapter.addList(datas);
            // The list height is the item count times the row height, capped at ten rows. For
            // example, 3 items at 48 px give 144 px, while 25 items give 480 px and the rest
            // scroll.
            float popHeight = activity.getResources().getDimension(R.dimen.popbottom_menu_item_h);
            // The cast requires the list's parent in layout_popbottom to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recycleMenu.getLayoutParams();
            params.height = (int) (datas.size() * popHeight);
            if (datas.size() > 10) {
                params.height = (int) (popHeight * 10);
            }
            recycleMenu.setLayoutParams(params);
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            mScreenHeight = outMetrics.heightPixels;
            // If the popup is already open, the new items and height still apply, but the popup is
            // not re-anchored to the new view.
            if (popupWindow.isShowing()) {
                return;
            }
            popupWindow.showAsDropDown(view);
        } else {
            T.showShort("当前没有可选内容");
        }
    }

    /**
     * 退出弹出窗口
     */
    public void dissmiss() {
        // The null and isShowing checks let dissmiss be called repeatedly, for example after a
        // click handler has already closed the popup.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 判断是否正在显示
     */

    public boolean isShowing() {
        // popupWindow is created in the constructor, so this never sees null.
        return popupWindow.isShowing();
    }
}
