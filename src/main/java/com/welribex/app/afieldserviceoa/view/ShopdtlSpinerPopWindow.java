/*
 * Shows a drop-down list, inflated from popwindow_shopdtl_spiner, whose rows live only in a
 * ShopDelSpinerAdapter. The caller loads rows with refreshData, marks the current value with
 * setSelectCode and receives taps through OnSpItemClickListener together with the adapter itself.
 * Because this class keeps no list of its own, the caller reads the tapped item from that adapter.
 */
package com.welribex.app.afieldserviceoa.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.ShopDelSpinerAdapter;

import java.util.List;

/**
 * Drop-down list under a form field of the new-store screen (shop types, business areas). The
 * entry whose code was set with setSelectCode is highlighted; a tap reports the position and the
 * adapter, from which the caller reads the item.
 */
public class ShopdtlSpinerPopWindow extends PopupWindow {

    private final ShopDelSpinerAdapter mAdapter;
    private OnSpItemClickListener mListener;

    public ShopdtlSpinerPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_shopdtl_spiner, null);
        setContentView(view);
        // Wrap content in both directions, so the popup takes the size of its inflated layout
        // rather than the screen's.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Outside touchable with a background drawable set: a tap outside the list closes it, and
        // focusable lets back close it too.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xffffffff));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycle_shopdtl_spiner);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ShopDelSpinerAdapter(context);
        recyclerView.setAdapter(mAdapter);
        // Taps come from this RecyclerView's own setOnItemClickListener; the position is passed on
        // unchanged for the caller to look up in the adapter it also receives.
        recyclerView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (mListener != null) {
                    mListener.onSpItemClick(position, mAdapter);
                }
            }
        });
    }

    public void setOnSpItemClickListener(OnSpItemClickListener listener) {
        mListener = listener;
    }

    public void setSelectCode(String selectCode) {
        // Only forwarded; how the matching row is shown is up to ShopDelSpinerAdapter.
        mAdapter.setSelectCode(selectCode);
    }

    public void refreshData(List<Object> list) {
        // Forwards the list to the adapter's setList; the popup keeps no reference to it.
        mAdapter.setList(list);
    }

    public interface OnSpItemClickListener {
        void onSpItemClick(int position, ShopDelSpinerAdapter adapter);
    }
}
