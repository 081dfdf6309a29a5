/*
 * Shows a drop-down popup under an anchor view with a vertical list of GiftsTypes entries, and
 * tells a listener which entry was tapped along with the current menu code. The constructor builds
 * the popup, list and adapter once. showPopWindow then fills the adapter, sizes the list to at
 * most ten rows, and shows or dismisses the popup. Tapping a row marks it as the only selected
 * entry, reports it and closes the popup. Tapping the background reports a cancel and closes it.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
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

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.GiftsTypes;
import com.welribex.app.afieldserviceoa.utils.T;

import java.util.ArrayList;
import java.util.List;

public class SwitchPopMenu {
    public static final int MENUCODE_NOTICE_LIST = 0;
    private Activity activity;
    private OnPopItemClickListener itemClickListener;
    /**
     * Stays -1 until showPopWindow is called with non-empty data, and is passed back unchanged in
     * every onItemClick.
     */
    private int menuCode = -1;
    private PopupWindow popupWindow;
    private int mScreenHeight;

    private RecyclerView recycleMenu;
    private PopBottomMenuAdapter adapter;

    public SwitchPopMenu(Activity activity) {
        this.activity = activity;

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        View view = LayoutInflater.from(activity).inflate(R.layout.layout_popbottom_notice, null);
        recycleMenu = (RecyclerView) view.findViewById(R.id.recycleMenu);

        //RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleMenu.setHasFixedSize(true);
        //设置item动画
        recycleMenu.setItemAnimator(new DefaultItemAnimator());
        recycleMenu.setLayoutManager(linearLayoutManager);
        adapter = new PopBottomMenuAdapter(activity);
        recycleMenu.setAdapter(adapter);


        // This background area fills the space around the list, so tapping outside the rows counts
        // as a cancel.
        LinearLayout llStep = (LinearLayout) view.findViewById(R.id.lvPopBg);
        //点击消失
        llStep.setOnClickListener(view1 -> {
            if(itemClickListener!=null){
                itemClickListener.cancelClickListener();
            }
            dismiss();
        });
        // 创建PopupWindow对象
        int screenHeight = (int) (outMetrics.heightPixels - activity.getResources().getDimension(R.dimen.common_title_h));//整个屏幕-app标题栏
        popupWindow = new PopupWindow(view, outMetrics.widthPixels, screenHeight);

        //给popWindow 设置半透明黑色背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Because a background drawable is set, touches outside the window also dismiss the popup.
        popupWindow.setOutsideTouchable(true);
    }


    public void setOnPopItemClickListener(OnPopItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void showPopWindow(View v, List<GiftsTypes> data, int menuCode) {
        // For null or empty data nothing is shown and menuCode keeps its previous value, and a
        // fixed message goes to T.showShort instead.
        if (data == null || data.size() <= 0) {
            T.showShort("\u5f53\u524d\u6ca1\u6709\u53ef\u9009\u5185\u5bb9");
        } else {
            this.menuCode = menuCode;
            // Copies the entries into the adapter's own list, so later changes to data do not
            // reach the popup.
            adapter.addList(data);
            //修改列表高度
            float itemH = activity.getResources().getDimension(R.dimen.popbottom_menu_item_h);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recycleMenu.getLayoutParams();
            // The height grows with the row count up to a cap, for example 4 rows of 48 px give
            // 192 px, while 15 rows are capped at 10 × 48 = 480 px.
            params.height = (int) (data.size() * itemH);
            if (data.size() > 10) {
                params.height = (int) (10 * itemH);
            }
            recycleMenu.setLayoutParams(params);

            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            mScreenHeight = outMetrics.heightPixels ;

            // When the popup is already open, this call closes it even though the list has just
            // been replaced.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                //出现在下方
                popupWindow.showAsDropDown(v);
            }
        }

    }

    public interface OnPopItemClickListener {
        void onItemClick(GiftsTypes bean, int menuCode);
        void cancelClickListener();
    }

    /**
     * Replaces the list contents without showing the popup. A null list makes addAll throw a
     * NullPointerException.
     */
    public void setData(List<GiftsTypes> data){
        if (adapter!=null){
            adapter.addList(data);
            adapter.notifyDataSetChanged();
        }
    }


    public void dismiss(){
        if (popupWindow != null&&popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }



    class PopBottomMenuAdapter extends RecyclerView.Adapter<PopBottomMenuAdapter.ViewHolder> {
        /**
         * The adapter owns this list unless setList is used. setList swaps in the caller's list,
         * so a later clear or addList then changes the caller's list too.
         */
        private List<GiftsTypes> mData;

        public PopBottomMenuAdapter(Context context) {
            mData = new ArrayList<>();
        }

        public void setList(List data) {
            this.mData = data;
            this.notifyDataSetChanged();
        }

        public void clear() {
            mData.clear();
            this.notifyDataSetChanged();
        }

        public void addList(List<GiftsTypes> data) {
            mData.clear();
            mData.addAll(data);
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
            View view = View.inflate(parent.getContext(), R.layout.item_pop_switch_menu, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final GiftsTypes itemModel = mData.get(position);
            holder.mName.setText(itemModel.getTypeName());

            // A selected row gets the highlighted background, primary-dark text and a hidden
            // divider, while other rows get a white background, black text and a visible divider.
            if (itemModel.isSselect()){
                //选中状态
                holder.itemView.setBackground(ContextCompat.getDrawable(activity, R.drawable.bg_switch_gift_type));
                holder.mName.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
                holder.mDivide.setVisibility(View.GONE);
            }else {
                holder.itemView.setBackground(ContextCompat.getDrawable(activity, R.color.white));
                holder.mName.setTextColor(ContextCompat.getColor(activity, R.color.black));
                holder.mDivide.setVisibility(View.VISIBLE);
            }


            //设置点击事件
            holder.itemView.setOnClickListener(view -> {
                //响应事件
                if(itemClickListener!=null){
                    // The selection only changes when a listener is set. The new flags take effect
                    // the next time the rows are bound.
                    selectGift(position);

                    // This runs after selectGift, so the listener receives the bean with its
                    // select flag already true.
                    itemClickListener.onItemClick(adapter.getItem(position), menuCode);
                }
                // The popup closes on every row tap, whether or not a listener is set.
                dismiss();
            });

        }

        /**
         * Keeps exactly one row selected, for example with 5 rows and position 2, only index 2 is
         * set to true and the rest to false.
         */
        private void selectGift(int position) {
            for (int i = 0; i < mData.size(); i++) {
                if (position == i){
                    mData.get(i).setSselect(true);
                }else {
                    mData.get(i).setSselect(false);
                }
            }
        }

        public GiftsTypes getItem(int position) {
            return mData.get(position);
        }


        @Override
        public int getItemCount() {
            return mData.size();
        }

        public List getItemList() {
            return mData;
        }

        /**
         * The generated ViewBinder fills mName and mDivide during ButterKnife.bind, so both fields
         * must stay non-private.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.name)
            public TextView mName;
            @Bind(R.id.divide)
            public View mDivide;


            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(ViewHolder.this, view);
            }
        }
    }


}
