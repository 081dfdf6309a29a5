/*
 * A callback that both the stock and the supplier list adapters use, receiving the tapped row's
 * adapter position.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.adapter;

/**
 * Description: 搜索仓库和供应商列表点击的回调
 */
public interface IStockCheckItemClickListener {
    void onClickItem(int position);
}
