/*
 * Looks up the signed-in user's stock-check goods in the local database and lists them. A barcode
 * must match PLU_C or PACK_PLU_C exactly; a keyword is a substring match that also covers
 * STK_NAME. The host sets the barcode and the scan flag before the view is made, and
 * onViewStateRestored then calls setUpSearch, which fills the search box and runs the query. Typed
 * searches and search-all go through searchByKeyword, and every result passes through showGoods. A
 * tapped row, or a barcode with a single match, opens SelectCheckedGoodsDialog for that goods.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.activity.stockcheck.StockCheckGoodSearchView;
import com.welribex.app.afieldserviceoa.activity.stockcheck.adapter.SerarchGoodsAdapter;
import com.welribex.app.afieldserviceoa.activity.stockcheck.dialog.SelectCheckedGoodsDialog;
import com.welribex.app.afieldserviceoa.bean.dbbean.StockCheckGoods;
import com.welribex.app.afieldserviceoa.core.db.StockCheckGoodsDbManager;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.QpwaWqHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the downloaded goods (STOCKCHECKGOODS of the current user) by a scanned barcode or a
 * typed keyword; picking a goods opens the count dialog, which adds it to the stock-check list. A
 * barcode with exactly one match opens the count dialog at once.
 */
public class GoodsSearchFragment extends SupportBaseFragment {

    /**
     * Exact match on either barcode column; the barcode is bound twice, once for each column.
     */
    private static final String SQL_BY_BARCODE = "SELECT * FROM STOCKCHECKGOODS WHERE USER_NO = ? AND (PLU_C = ? OR PACK_PLU_C = ?)";
    /**
     * Each of the three LIKE arguments is the keyword wrapped in %, so an empty keyword matches
     * every goods of the user whose code or name is not null.
     */
    private static final String SQL_BY_KEYWORD = "SELECT * FROM STOCKCHECKGOODS WHERE USER_NO = ? AND (PLU_C LIKE ? OR PACK_PLU_C LIKE ? OR STK_NAME LIKE ?)";

    private QpwaWqHeadLayout mHeadLayout;
    private StockCheckGoodSearchView mSearchView;
    private SerarchGoodsAdapter mAdapter;

    /** Barcode to look up when the page shows or setUpSearch runs; empty for a typed search. */
    private String mBarCode = "";
    /**
     * Read only in onCreateView to choose the title, so it must be set before the view is created.
     */
    private boolean mIsBlueToothScan;

    public void isBlueToothScan(boolean isBlueToothScan) {
        mIsBlueToothScan = isBlueToothScan;
    }

    public void setBarCode(String barCode) {
        // Null is stored as empty, and setUpSearch treats empty as no barcode.
        mBarCode = barCode == null ? "" : barCode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stockcheck_goodsearch, container, false);
        mHeadLayout = (QpwaWqHeadLayout) view.findViewById(R.id.qpwa_headlayout);
        mSearchView = (StockCheckGoodSearchView) view.findViewById(R.id.goodsearch_searchview);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_goodsearch);
        mHeadLayout.setUpHeadTitle(mIsBlueToothScan ? "扫描结果" : "商品搜索");
        mHeadLayout.setUpLeftClickListener(v -> pop());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SerarchGoodsAdapter(getActivity(), new ArrayList<>());
        // Tapping a row opens the count dialog for that row's goods.
        mAdapter.setOnItemClickListener(this::showCountDialog);
        recyclerView.setAdapter(mAdapter);
        mSearchView.setOnSearchCallBack(new StockCheckGoodSearchView.OnSearchCallBack() {
            @Override
            public void onSearchListener(String searchContent) {
                showGoods(searchByKeyword(searchContent));
            }

            @Override
            public void onSearchAll() {
                // Search-all is a keyword search with an empty keyword.
                showGoods(searchByKeyword(""));
            }
        });
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // after the search box got back its text of the last visit: show this visit's code
        setUpSearch();
    }

    /**
     * Runs the search for the current barcode (or lists all goods when there is none).
     */
    public void setUpSearch() {
        // Does nothing before the view exists, while mAdapter is still null; onViewStateRestored
        // calls it again once the view is ready.
        if (mAdapter == null) return;
        // The box shows the barcode, or is cleared when there is none, replacing whatever text it
        // kept from the last visit.
        mSearchView.setSearchText(mBarCode);
        if (TextUtils.isEmpty(mBarCode)) {
            showGoods(searchByKeyword(""));
            return;
        }
        List<StockCheckGoods> goods = query(SQL_BY_BARCODE, userId(), mBarCode, mBarCode);
        showGoods(goods);
        // Exactly one match opens the count dialog at once; zero matches or several matches only
        // show the list.
        if (goods.size() == 1) {
            showCountDialog(goods.get(0));
        }
    }

    private void showGoods(List<StockCheckGoods> goods) {
        // The list is still replaced when the result is empty, so earlier results do not stay on
        // screen under the hint.
        if (goods.isEmpty()) {
            T.showShort(getString(R.string.hint_nosearchdata));
        }
        mAdapter.notifyApater(goods);
    }

    private void showCountDialog(StockCheckGoods goods) {
        new SelectCheckedGoodsDialog(goods).show(getActivity().getFragmentManager(), "selectCheckedGoods");
    }

    private List<StockCheckGoods> searchByKeyword(String keyword) {
        // Example: the keyword "123" becomes "%123%" and matches any code or name containing 123;
        // a % or _ typed into the keyword also acts as a wildcard.
        String like = "%" + keyword + "%";
        return query(SQL_BY_KEYWORD, userId(), like, like, like);
    }

    private String userId() {
        String userId = SharedPreferencesUtil.getInstance(getActivity()).getUserId();
        // A missing user id is bound as an empty string, which matches only rows whose USER_NO is
        // empty.
        return userId == null ? "" : userId;
    }

    private List<StockCheckGoods> query(String sql, String... args) {
        List<StockCheckGoods> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Each call opens the database through a new StockCheckGoodsDbManager; the finally
            // block closes the cursor whether the loop ends or throws.
            cursor = new StockCheckGoodsDbManager().getDbUtils().getDatabase().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                StockCheckGoods goods = new StockCheckGoods();
                // Columns are looked up by name, so the mapping does not depend on the column
                // order of SELECT *.
                goods.userNo = cursor.getString(cursor.getColumnIndex("USER_NO"));
                goods.vendorCode = cursor.getString(cursor.getColumnIndex("VENDOR_CODE"));
                goods.whc = cursor.getString(cursor.getColumnIndex("WH_C"));
                goods.stkC = cursor.getString(cursor.getColumnIndex("STK_C"));
                goods.stkName = cursor.getString(cursor.getColumnIndex("STK_NAME"));
                goods.thumbNail = cursor.getString(cursor.getColumnIndex("THUMBNAIL"));
                goods.plus = cursor.getString(cursor.getColumnIndex("PLU_C"));
                goods.packPluc = cursor.getString(cursor.getColumnIndex("PACK_PLU_C"));
                goods.stdQty = cursor.getInt(cursor.getColumnIndex("STD_QTY"));
                goods.uom = cursor.getString(cursor.getColumnIndex("UOM"));
                goods.stdUom = cursor.getString(cursor.getColumnIndex("STD_UOM"));
                goods.stkQty = cursor.getInt(cursor.getColumnIndex("STK_QTY"));
                list.add(goods);
            }
        } catch (RuntimeException e) {
            // a missing table or a failed query gives the rows read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
