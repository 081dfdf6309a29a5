/*
 * Shows a bottom popup for picking a warehouse, with one text row per WarehouseInfo showing its
 * whC value. The constructor builds the popup and its handlers once. Each showPopWindow call loads
 * the items, stores the menuCode, sizes the list to at most ten rows and drops the popup below an
 * anchor view. A row tap passes the tapped object and that code to OnPopItemClickListener and
 * closes the popup. The cancel text and the background both call cancleClickListener and close it.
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
import com.welribex.app.afieldserviceoa.bean.ShopPriceInfo;
import com.welribex.app.afieldserviceoa.bean.WarehouseInfo;
import com.welribex.app.afieldserviceoa.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 仓库选择
 */
public class PopBottomReturnListMenu {
    /**
     * Holds -1 until showPopWindow receives a non-empty list, then the code of the latest such
     * call.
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
         * After setList this field refers to the caller's list, so clear and addList then modify
         * that caller's object.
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
         * Clears and copies into the existing list, so the adapter does not keep the list passed
         * to showPopWindow.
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
            this.list.add(item);
            notifyDataSetChanged();
        }

        /**
         * 重置指定位置数据
         */
        public void resetItem(ShopPriceInfo info, int position) {
            // Only negative positions are rejected. Positions at or past the size reach List.set,
            // which throws IndexOutOfBoundsException for an ArrayList.
            if (position < 0)
                return;
            list.set(position, info);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
            View view = View.inflate(parent.getContext(), R.layout.item_popbottommenu, null);
            ViewHolder holder = new ViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Object o = list.get(position);
            // Only WarehouseInfo rows get text, taken from whC. Rows of any other type keep the
            // recycled holder's previous text.
            if (o instanceof WarehouseInfo) {
                WarehouseInfo warehouseInfo = (WarehouseInfo) o;
                holder.tvItem.setText(warehouseInfo.whC);
            }
        }

        /**
         * The row click handler reads the selected object through this method.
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
         * menuCode is whatever the latest successful showPopWindow call stored.
         */
        void onItemClick(Object bean, int menuCode);

        /**
         * Fired for both the cancel text and a background tap, just before dissmiss.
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
    public PopBottomReturnListMenu(Activity activity) {
        // The screen size is measured once, so the popup dimensions are fixed for this instance's
        // lifetime.
        this.activity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popbottom, null);
        recycleMenu = (RecyclerView) view.findViewById(R.id.recycleMenu);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置纵向排列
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
        // A background tap is handled exactly like the cancel text.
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

        // The popup height is the screen height minus common_title_h, truncated to int. For
        // example, 1280 px minus 96 px gives 1184 px.
        int height = dm.heightPixels;
        float h = activity.getResources().getDimension(R.dimen.common_title_h);
        int popHeight = (int) (height - h);
        popupWindow = new PopupWindow(view, dm.widthPixels, popHeight);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 显示弹出窗口
     */
    public void showPopWindow(View view, List datas, int menuCode) {
        // A null or empty list only shows a toast, keeping the old items and menuCode.
        if (null != datas && datas.size() > 0) {
            this.menuCode = menuCode;
            adapter.addList(datas);
            // The list grows by one row height per item up to ten rows. For example, 4 items at 50
            // px give 200 px, and 12 items are capped at 500 px.
            float popHeight = activity.getResources().getDimension(R.dimen.popbottom_menu_item_h);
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
            // An open popup keeps its position, but its rows and list height are already updated
            // by this point.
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
        // Calling dissmiss when the popup is closed does nothing, so the click handlers can call
        // it unconditionally.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 判断是否正在显示
     */

    public boolean isShowing() {
        return popupWindow.isShowing();
    }
}
