/*
 * Shows the promotion page as one flat, typed row list for PromotionFragmentAdapter: a header row,
 * an optional coupon row, and then discount and buy-with-gift sections, all fetched by a single
 * POST. getData sends the request and parses three JSON arrays. setData refills the two lists that
 * the adapter shares with the fragment and notifies it. Tapping a coupon calls getCoupons, which
 * reloads through getData on success. spUtil is assigned only in setUserVisibleHint, so that
 * method must have run before onCreateView calls getData.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.PromotionGoodsActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.PromotionFragmentAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.CouponsInfo;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionSpecial;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionSpecialViewInfo;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionFragment extends BaseFragment {

    /**
     * Records the last value passed to setUserVisibleHint.
     */
    protected boolean isVisible;
    private View mView;
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;

    private PromotionFragmentAdapter adapter;
    // 列表显示数据
    private List<PromotionSpecialViewInfo> saleProductInfos;
    // 优惠券
    private List<CouponsInfo> couponInfos;

    private HttpQpwa httpQpwa;
    private SharedPreferencesUtil spUtil;
    /**
     * 初始化
     */
    public static PromotionFragment newInstance() {
        PromotionFragment fragment = new PromotionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view, both lists and the adapter are built once. Later calls reuse them, and setData
        // refills the same two list objects in place.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_promotionfragment, container, false);
            ViewUtils.inject(this, mView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            saleProductInfos = new ArrayList<>();
            couponInfos = new ArrayList<>();
            adapter = new PromotionFragmentAdapter(saleProductInfos, couponInfos, getActivity());
            recyclerView.setAdapter(adapter);
            setListener();
        }

        // 缓存的mView需要判断是否已经被加入到parent中，如果有则需要移除，不然再次被add至fragmentmanager会发生异常
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        // Runs on every onCreateView, including when the cached view is reused, so each return to
        // the page fetches again.
        getData(0);
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        httpQpwa = new HttpQpwa<>(getActivity());
        // getData and getCoupons both read spUtil, so this assignment is a precondition for either
        // of them.
        spUtil = SharedPreferencesUtil.getInstance(getActivity());
        if (isVisibleToUser) {
            isVisible = true;
            // Becoming visible reloads with couponsPosition 0.
            getData(0);
        } else {
            isVisible = false;
        }
    }

    private void setListener() {
        adapter.setListener(new PromotionFragmentAdapter.SaleListAdapterListener() {
            @Override
            public void onCouponsItemClick(CouponsInfo couponsInfo, int position) {
                // A coupon is claimed only while stock remains and this customer is below the
                // per-customer cap. Example: leftQty 5, cpQty 1, singleCustMaxQty 1 fails the cap
                // and passes the stock check, so it shows the already-claimed toast. leftQty 0
                // shows the all-claimed toast whatever cpQty is.
                if (couponsInfo.leftQty > 0 && couponsInfo.cpQty < couponsInfo.singleCustMaxQty)
                    // 领取优惠券
                    getCoupons(couponsInfo.code, position);
                else if (couponsInfo.leftQty <= 0) {
                    Toast.makeText(getActivity(), "已领完", Toast.LENGTH_SHORT).show();
                } else if (couponsInfo.cpQty >= couponsInfo.singleCustMaxQty)
                    Toast.makeText(getActivity(), "已领取", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSaleGoodsItemClick(PromotionSpecialViewInfo saleInfo) {
                Intent intent = new Intent(getActivity(), PromotionGoodsActivity.class);
                // Passes the PromotionSpecial behind the tapped row, not the row wrapper itself.
                intent.putExtra("info", saleInfo.saleInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * i is carried through to setData as couponsPosition. It is 0 for ordinary loads and the
     * claimed coupon's position after getCoupons.
     */
    private void getData(int i) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "prommasindexApp");
        requestInfo.addString("type", "webprom");
        HashMap<String, String> map = new HashMap<>();
        // PromotionWebFragment sends these same three user fields as URL query parameters.
        map.put("areaid", spUtil.getAreaId());
        map.put("username", spUtil.getShopUserName());
        map.put("spusername", spUtil.getUserName());

        requestInfo.addString("para", map);
        new HttpQpwa<>(getActivity()).sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int statusCode, String message, String result) {
                if (statusCode == 200) {
                    // 优惠券
                    List<CouponsInfo> couponsInfos = null;
                    // 折扣
                    List<PromotionSpecial> promalist = null;
                    // 买赠
                    List<PromotionSpecial> promblist = null;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing key leaves its list null, and setData then skips that section
                        // as if the list were empty.
                        if (jsonObject.has("COUPONLIST"))
                            couponsInfos = JSONUtils.fromJsonArray(jsonObject.get("COUPONLIST").toString(), new TypeToken<List<CouponsInfo>>() {
                            });
                        if (jsonObject.has("PROMALIST"))
                            promalist = JSONUtils.fromJsonArray(jsonObject.get("PROMALIST").toString(), new TypeToken<List<PromotionSpecial>>() {
                            });
                        if (jsonObject.has("PROMBLIST"))
                            promblist = JSONUtils.fromJsonArray(jsonObject.get("PROMBLIST").toString(), new TypeToken<List<PromotionSpecial>>() {
                            });
                    } catch (JSONException e) {
                        // After a parse error, the lists parsed before it are kept and setData
                        // still runs, so the page shows whatever did parse.
                        e.printStackTrace();
                    }

                    setData(couponsInfos, promalist, promblist, i);
                } else {
                    // A non-200 status leaves the current rows untouched.
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {

            }
        });
    }

    /**
     * Rebuilds the row list from scratch. Row types are 0 for the header (always first), 1 for the
     * single coupon row, 2 for a section title and 3 for a goods row. Example: 2 coupons, 3
     * discounts and no gifts give types 0,1,2,3,3,3, with couponInfos holding the 2 coupons.
     */
    private void setData(List<CouponsInfo> couponList, List<PromotionSpecial> discountList, List<PromotionSpecial> giftList, int couponsPosition) {
        saleProductInfos.clear();
        couponInfos.clear();
        // The header row is added even when every list is empty, so the adapter has at least one
        // row.
        PromotionSpecialViewInfo saleInfo0 = new PromotionSpecialViewInfo();
        saleInfo0.type = 0;
        saleProductInfos.add(saleInfo0);
        if (couponList != null && couponList.size() > 0) {
            // 优惠券
            PromotionSpecialViewInfo saleInfo1 = new PromotionSpecialViewInfo();
            saleInfo1.type = 1;
            // All coupons share this one row. The coupons themselves go into couponInfos, the
            // second list the adapter was built with.
            saleInfo1.couponsPosition = couponsPosition;
            couponInfos.addAll(couponList);

            saleProductInfos.add(saleInfo1);
        }

        if (discountList != null && discountList.size() > 0) {
            if (discountList.size() > 0) {
                // 折扣专区
                PromotionSpecialViewInfo title = new PromotionSpecialViewInfo();
                title.type = 2;
                title.title = "折扣专区";
                // titleId 2 marks the discount section and 1 the gift section.
                // addItemToSaleProductInfos stamps the same id on each goods row, which ties that
                // row to its section.
                title.titleId = 2;
                saleProductInfos.add(title);
            }

            // 添加对应的商品
            addItemToSaleProductInfos(discountList, 2);
        }

        if (giftList != null && giftList.size() > 0) {
            if (giftList.size() > 0) {
                // 买赠专区
                PromotionSpecialViewInfo title2 = new PromotionSpecialViewInfo();
                title2.type = 2;
                title2.title = "买赠专区";
                title2.titleId = 1;
                saleProductInfos.add(title2);
            }

            addItemToSaleProductInfos(giftList, 1);
        }

        // One full refresh after both shared lists have been refilled.
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends one type 3 row per item. salePosition is 1 for every row except the section's last,
     * which gets 0 and so shows no divider. For 3 items the values are 1,1,0.
     */
    private void addItemToSaleProductInfos(List<PromotionSpecial> saleInfos, int titleId) {
        for (int i = 0; i < saleInfos.size(); i++) {
            PromotionSpecialViewInfo saleInfo3 = new PromotionSpecialViewInfo();
            saleInfo3.type = 3;
            saleInfo3.titleId = titleId;
            if (i == saleInfos.size() - 1) {
                // 标识不显示分割线
                saleInfo3.salePosition = 0;
            } else {
                saleInfo3.salePosition = 1;
            }

            saleInfo3.saleInfo = saleInfos.get(i);
            saleProductInfos.add(saleInfo3);
        }
    }

    private void getCoupons(String code, final int position) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "savecouponcam");
        requestInfo.addString("type", "webprom");
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("username", spUtil.getShopUserName());
        // 业务员为客户编号
        map.put("userno", spUtil.getShopId());

        requestInfo.addString("para", map);
        new HttpQpwa<>(getActivity()).sendPost(requestInfo, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int statusCode, String message, String result) {
                if (statusCode == 200) {
                    // Rebuilds the whole list, passing the tapped coupon's position into the
                    // coupon row.
                    getData(position);
                    Toast.makeText(getActivity(), "领取成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int statusCode, String message) {
            }
        });
    }
}
