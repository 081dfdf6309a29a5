/*
 * Shows the current user's truck-sale goods, loaded from the server, and lets the user delete
 * entries, open a detail screen, or add goods. onCreate injects the views, builds the list and
 * starts the first load. onResume reloads on every later return, so changes made on the select or
 * detail screens show up. The add button first asks the server whether ERP is in use, and opens
 * the select screen only when it is not. Each server reply comes back through an OnHttpResult
 * callback that updates the adapter and switches between the list and the empty view.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.DefaultItemAnimator;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.adapter.CarSellGoodsListAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.ProductInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_carsell_goods_list)
public class CarSellGoodsListActivity extends BaseActivity{
    /**
     * The scan button sends SCAN_CODE under SCAN_CODE_KEY to the select screen. The add button
     * opens the same screen with no extra, so the extra tells the two entry points apart.
     */
    public static final String SCAN_CODE_KEY = "scanCodeKey";
    private CarSellGoodsListAdapter mAdapter;
    public static final String SCAN_CODE = "scanCode";
    /**
     * The detail screen receives the clicked ProductInfo under this key. putExtra only accepts it
     * because ProductInfo is Serializable or Parcelable.
     */
    public static final String GOODS_INFO_KEY="goodsInfo";
    /**
     * onCreate already issues the first load, so the first onResume skips it to avoid a duplicate
     * request.
     */
    private boolean isFirstResume=true;
    @ViewInject(R.id.no_data)
    private LinearLayout lvNoData;
    @ViewInject(R.id.rcleView_caSell)
    private RecyclerView rcleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView, because it fills rcleView and lvNoData; otherwise
        // initView would dereference null fields.
        ViewUtils.inject(this);
        initView();
        getCarSellGoods(spUtil.getUserName());
    }

    public void initView(){
        initTop();
        rcleView.setHasFixedSize(true);
        rcleView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcleView.setLayoutManager(linearLayoutManager);
        mAdapter = new CarSellGoodsListAdapter(this);
        rcleView.setAdapter(mAdapter);
        // Only entries whose source is "M" are deleted on the server; any other source just shows
        // a message, and no request is sent.
        mAdapter.setOnDeleteClickListener(new CarSellGoodsListAdapter.OnDeleteClickListener() {
            @Override
            public void delete(ProductInfo info,int position) {
                if("M".equals(info.source)){
                    deleteGoods(info,position);
                }else{
                    T.showShort(R.string.carsell_goodslist_delete);
                }
            }
        });
        // Only entries whose source is "S" open the detail screen; clicks on other entries do
        // nothing.
        rcleView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ProductInfo info=mAdapter.getItemInfo(position);
                if ("S".equals(info.source)){
                    Intent intent=new Intent(CarSellGoodsListActivity.this,CarSellGoodsIODetailActivity.class);
                    intent.putExtra(GOODS_INFO_KEY,info);
                    startActivity(intent);
                }
            }
        });
    }
    public void initTop(){
        LayoutTop top=new LayoutTop(this);
        top.setTitle(getString(R.string.carsell_goods));
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setImagerightButton(R.mipmap.btn_scan_code);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        top.setOnRightListener(new LayoutTop.OnRightListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(CarSellGoodsListActivity.this, CarSellSelectListActivity.class);
                intent.putExtra(SCAN_CODE_KEY,SCAN_CODE);
                startActivity(intent);
            }
        });
    }


    /**
     * Exactly one of the list and the empty-data layout is visible after each call.
     */
    public void setNoDataView(boolean hasData) {
        if (hasData){
            rcleView.setVisibility(View.VISIBLE);
            lvNoData.setVisibility(View.GONE);
        }else {
            rcleView.setVisibility(View.GONE);
            lvNoData.setVisibility(View.VISIBLE);
        }
    }
    @OnClick(R.id.btn_add)
    public void onAddClick(View view){
        isUseErp();
    }

    public void startSelectActivity(){
        Intent intent = new Intent(this, CarSellSelectListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the activity returns to the foreground, except on the first resume that
        // follows onCreate.
        if (!isFirstResume){
            getCarSellGoods(spUtil.getUserName());
        }else{
            isFirstResume=false;
        }
    }

    /***
     * 获取车销商品
     */
    private void getCarSellGoods(String user_name) {
        // The request carries oper "getListForErp", type "truck", and a para map holding the
        // username and mascode "O".
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getListForErp");
        info.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("username", user_name);
        map.put("mascode", "O");
        info.addString("para", map);

        HttpQpwa<String> http = new HttpQpwa<>(this);
        http.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String message, String object) {
                // On code 200 with a non-empty list, the adapter is cleared before the new items
                // are added, so the list is replaced rather than appended to. A null or empty
                // list, or any other code, only shows the empty view and leaves the adapter's old
                // items hidden.
                if (200 == code) {
                    List<ProductInfo> goodsList = JSONUtils.fromJsonArray(object, new TypeToken<List<ProductInfo>>() {
                    });
                    if (null != goodsList && goodsList.size() > 0) {
                        setNoDataView(true);
                        mAdapter.clear();
                        mAdapter.addList(goodsList);
                    } else {
                        setNoDataView(false);
                    }
                } else {
                    setNoDataView(false);
                }

            }

            @Override
            public void onFailed(int code, String message) {
                Log.e("errorcode=" + code + " msssage=" + message);
                // Code 40004 shows the network-error toast and every other failure code shows the
                // server-error toast; in both cases the empty view replaces the list.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
                setNoDataView(false);
            }
        });
    }

    /***
     * 删除车销商品
     * @param goodsInfo
     *            ，删除的车销商品
     * @param position
     *            ，位置
     */
    private void deleteGoods(final ProductInfo goodsInfo, final int position) {
        // The entry is identified to the server by its stkC value, sent under the "stkcs" key
        // together with the current username.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "removeProduct");
        requestInfo.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("username", spUtil.getUserName());
        map.put("stkcs", goodsInfo.stkC);
        requestInfo.addString("para", map);
        HttpQpwa<String> httpQpwa = new HttpQpwa<>(this);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String message, String object) {
                // The item is removed at the position captured when delete was tapped, whatever
                // success code comes back, and the server's message is shown as a toast.
                mAdapter.removeItem(position);
                T.showShort(message);
            }

            @Override
            public void onFailed(int code, String message) {
                // Failure only shows a toast; the item stays in the list.
                Log.e("errorcode=" + code + " msssage=" + message);
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
    /**
     * Asks the server whether the user's account uses ERP before allowing goods to be added by
     * hand.
     */
    private void isUseErp() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "isUseErp");
        info.addString("type", "truck");
        Map<String, String> map = new HashMap<>();
        map.put("username", spUtil.getUserName());
        info.addString("para", map);

        HttpQpwa<String> http = new HttpQpwa<>(this);
        http.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String message, String object) {
                // A code other than 200, or a null body, falls through to showing the server's
                // message.
                if (200 == code && object != null) {
                    try {
                        JSONObject json = new JSONObject(object);
                        // Only an explicit false opens the select screen, and true shows the ERP
                        // reminder. If the key is missing, nothing happens, and a malformed body
                        // just prints its stack trace.
                        if (json.has("isUseErp")){
                            if (!json.getBoolean("isUseErp")){
                                startSelectActivity();
                            }else{
                                T.showShort(getString(R.string.open_ERP_reminder));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    T.showShort(message);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                Log.e("errorcode=" + code + " msssage=" + message);
                // As with the other requests, 40004 maps to the network-error toast and other
                // codes to the server-error toast; no navigation happens.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
