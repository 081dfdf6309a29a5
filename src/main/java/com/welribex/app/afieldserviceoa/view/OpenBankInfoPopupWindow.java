/*
 * Shows a fixed-height list in a PopupWindow under an anchor, built from whatever beans the caller
 * loads. mItems holds the beans and mTexts their labels at the same indexes; every load rebuilds
 * mTexts through refreshTexts, and the ArrayAdapter reads that same list. Taps map a row position
 * back to its bean in mItems. A scroll listener, active only when paging was switched on in
 * setOnOpenBankItemClickListener, asks the listener for more rows once the last row is on screen,
 * and the caller appends them with addBankCardRecords.
 */
package com.welribex.app.afieldserviceoa.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.welribex.b2bclient.network.model.BankTypeListInfo;
import com.welribex.b2bclient.network.model.OpenBankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of the bank card screen: either bank categories or the opening-branch records of
 * a search. A tap hands the picked bean to the listener. With paging on, reaching the end of the
 * list asks the listener for the next page (isScrolled(true)); the next page is appended with
 * addBankCardRecords.
 */
public class OpenBankInfoPopupWindow {

    private final PopupWindow mPopupWindow;
    /**
     * The picked beans, in display order; a row's position indexes this list directly.
     */
    private final List<Object> mItems = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    /**
     * Labels shown by the list, rebuilt in the same order as mItems so both lists always have the
     * same size.
     */
    private final List<String> mTexts = new ArrayList<>();
    private OpenBankItemListener mListener;
    private boolean mPaging;

    public OpenBankInfoPopupWindow(Context context) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        // The adapter is given mTexts itself, so refreshTexts edits that list in place and then
        // only has to notify the adapter.
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mTexts);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // Valid because mTexts, and with it the rows, is built from mItems in the same
                    // order.
                    mListener.onItemClick(mItems.get(position));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling comes to rest with the last row visible; for example, with
                // 20 items it needs getLastVisiblePosition to be 19. Each time scrolling settles
                // there it asks again.
                if (scrollState == SCROLL_STATE_IDLE && mPaging && mListener != null
                        && view.getLastVisiblePosition() == mItems.size() - 1) {
                    mListener.isScrolled(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // 300 dp in pixels, e.g. 900 px at density 3; the list scrolls inside this height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                context.getResources().getDisplayMetrics());
        mPopupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        // With a background drawable set, an outside touchable popup closes when the user taps
        // outside it.
        mPopupWindow.setOutsideTouchable(true);
    }

    public void showPopWindow(View anchor) {
        // Only shows when hidden, so repeated calls keep the first anchor.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAsDropDown(anchor);
        }
    }

    public void dissmiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Replaces the rows: the first page of a new search.
     */
    public void setBankCardRecords(List<?> records) {
        mItems.clear();
        addBankCardRecords(records);
    }

    /**
     * Appends a further page after the rows already shown, so positions of earlier rows don't
     * change.
     */
    public void addBankCardRecords(List<?> records) {
        mItems.addAll(records);
        refreshTexts();
    }

    /**
     * Replaces the rows with bank categories; labels come from bankName in refreshTexts.
     */
    public void setBankCardTypes(List<?> types) {
        mItems.clear();
        mItems.addAll(types);
        refreshTexts();
    }

    /**
     * paging turns the next-page request at the end of the list on or off.
     */
    public void setOnOpenBankItemClickListener(OpenBankItemListener listener, boolean paging) {
        mListener = listener;
        mPaging = paging;
    }

    /**
     * Labels: branch name for a branch record, bankName for a category, and String.valueOf for
     * anything else, which gives "null" for a null item.
     */
    private void refreshTexts() {
        mTexts.clear();
        for (Object item : mItems) {
            if (item instanceof OpenBankInfo.DataBean.BankCodesBean) {
                mTexts.add(((OpenBankInfo.DataBean.BankCodesBean) item).getBankBranchName());
            } else if (item instanceof BankTypeListInfo.DataBean.BankCardType) {
                mTexts.add(((BankTypeListInfo.DataBean.BankCardType) item).bankName);
            } else {
                mTexts.add(String.valueOf(item));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public interface OpenBankItemListener {
        void onItemClick(Object obj);

        void isScrolled(boolean isScrolled);
    }
}
