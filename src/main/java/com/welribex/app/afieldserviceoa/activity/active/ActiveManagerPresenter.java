/*
 * Loads and pages the goods of one promotion, keeps their in-cart counts in step with the server,
 * and builds the promotion texts and the brand and category filter popups shown by the view. The
 * request type in oper, set by initFlg, chooses both the server query and which rule text is
 * built. initFlg must run before any request, because every call reads activity and oper. getData
 * appends a page to list and refreshList replaces it, and both save the list to SharedPreferences
 * under oper, where resetList and updateCartNumsWithCart read it back. Filter choices live in
 * static maps keyed by item position and become the comma-joined brandIds and categroyIds sent
 * with every request.
 */
package com.welribex.app.afieldserviceoa.activity.active;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.MultipleBasePresenter;
import com.welribex.app.afieldserviceoa.bean.ActiveBean;
import com.welribex.app.afieldserviceoa.bean.ActivePromsubsBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.HotActiveTypeBean;
import com.welribex.app.afieldserviceoa.bean.mall.GetUserCartNumsBean;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.widget.AutoFlowLayout;
import com.welribex.app.afieldserviceoa.view.widget.FlowAdapter;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveManagerPresenter extends MultipleBasePresenter<ActiveManagerContract.SingleGiftView> implements ActiveManagerContract.SingleGiftPresenter {

    private Activity activity;
    /**
     * Goods shown so far. getData appends each page here, refreshList and clearList empty it, and
     * onCartAdd reads stock limits from it by adapter position, so its order must match the
     * adapter's.
     */
    private List<ActiveBean> list = new ArrayList<>();
    /**
     * Taken from the "isSystem" field of a getData response. In the mix-gift case it switches both
     * the rule text and the condition text to the repeating "every N gives M" form.
     */
    private boolean isSystem;
    /**
     * Counts loads since initFlg. Only the first successful getData fills the category cache, so
     * later pages keep the categories of the first response.
     */
    private int isFirstLoad = 0;


    /**
     * Static, so every instance shares these filter strings and the popup maps below. initFlg on
     * any instance wipes them for all. They are sent with every getActiveDetail request.
     */
    private static String brandIds = "";
    private static String categroyIds = "";

    private String oper; // 请求参数
    /**
     * Selected brand popup items, keyed by their position in the popup list and holding the item
     * id. reBuildDatas uses the key as an index back into that list, and ProcessData matches the
     * value against ids.
     */
    private static Map<Integer, String> activeTypeMap = new HashMap<>();
    private static Map<Integer, String> cateGroyTypeMap = new HashMap<>();
    /**
     * Lists handed to ProcessData after every successful getData. Only the first load after
     * initFlg clears them, and only the category list is then filled.
     */
    private static List<HotActiveTypeBean> brandsBeansCache = new ArrayList<>();
    private static List<HotActiveTypeBean> categroyBeansCache = new ArrayList<>();

    @Override
    public void initFlg(Activity activity, String oper) {
        // Resets the static filter state as well, so a new screen starts unfiltered even though an
        // earlier instance set brandIds or the maps.
        isFirstLoad = 0;
        brandIds = "";
        categroyIds = "";
        activeTypeMap.clear();
        cateGroyTypeMap.clear();
        this.activity = activity;
        this.oper = oper;
    }

    @Override
    public void clearList() {
        list.clear();
    }

    @Override
    public void getData(final String pageNo) {
        SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(activity);
        RESTApiImpl.getActiveDetail(pageNo, brandIds, categroyIds, util.getUserId(), util.getShopId(), oper,
                util.getAreaId(), PBUtil.getPD(activity))
                .subscribe(baseDomain -> {
                    // detachView nulls mView, so a response that arrives after the screen is gone
                    // is dropped here.
                    if (mView == null) return;
                    if (baseDomain.getCode() == 200) {
                        try {
                            JSONObject jsonObject = baseDomain.getData();
                            // With no "goodses" key the view is emptied here, and getJSONArray
                            // below then throws. The catch absorbs that, so this branch is the
                            // only update the view gets for such a response.
                            if (!jsonObject.has("goodses")) {
                                list.clear();
                                mView.setRecyclerView(list);
                                mView.noDataView(false);
                            }
                            if (jsonObject.has("isSystem")) {
                                isSystem = "Y".equals(jsonObject.getString("isSystem"));
                            }
                            JSONArray goodsList = jsonObject.getJSONArray("goodses");
                            JSONArray categrayList = jsonObject.getJSONArray("categoryNavigationObjects");
                            JSONArray promsubs = jsonObject.getJSONArray("promsubs");
                            List<ActiveBean> goodsBeans = JSONUtils.fromJsonArray(goodsList.toString(), new TypeToken<List<ActiveBean>>() {
                            });
                            List<HotActiveTypeBean> hotCategrayBeans = JSONUtils.fromJsonArray(categrayList.toString(), new TypeToken<List<HotActiveTypeBean>>() {
                            });
                            List<ActivePromsubsBean> activePromsubsBeans = JSONUtils.fromJsonArray(promsubs.toString(), new TypeToken<List<ActivePromsubsBean>>() {
                            });
                            // Appended, not replaced. With pages of 10, the second page leaves 20
                            // items in list and shows all of them.
                            list.addAll(goodsBeans);
                            mView.setActivePromsubs(activePromsubsBeans);
                            // Runs after the append, so the must-buy count in the banner covers
                            // every page loaded so far.
                            rebulidPromsubs(activePromsubsBeans);
                            if (isFirstLoad == 0) {
                                isFirstLoad++;
                                brandsBeansCache.clear();
                                categroyBeansCache.clear();
                                categroyBeansCache.addAll(hotCategrayBeans);
                            }
                            if (list.size() <= 0) {
                                mView.noDataView(false);
                            } else {
                                mView.noDataView(true);
                            }
                            // The saved copy is the one resetList and updateCartNumsWithCart start
                            // from, so it must always match what the view shows.
                            SharedPreferencesUtil.getInstance(activity).saveActiveGoodsList(oper, list);
                            mView.finishRefreshLoadmore();
                            // Puts back the check marks of earlier filter choices on the cached
                            // lists before they reach the popups.
                            ProcessData(brandsBeansCache, categroyBeansCache);
                            mView.setRecyclerView(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mView.finishRefreshLoadmore();
                        // Failures leave a non-empty list on screen. Only an empty screen is
                        // switched to the no-data view with empty filter lists.
                        if (list.size() <= 0) {
                            final List<HotActiveTypeBean> brandsBeans = new ArrayList<>();
                            final List<HotActiveTypeBean> categroyBeans = new ArrayList<>();
                            mView.setBrandsData(brandsBeans);
                            mView.setCategroyData(categroyBeans);
                            mView.setRecyclerView(list);
                            mView.noDataView(false);
                        }
                    }
                }, throwable -> {
                    if (mView == null) return;
                    mView.finishRefreshLoadmore();
                });
    }

    // 拼接满赠规则
    private void rebulidPromsubs(List<ActivePromsubsBean> activePromsubsBeans) {
        StringBuilder sb = new StringBuilder();
        switch (oper) {
            case "getSinglePromotionsGoods"://单品满折
                for (int i = 0; i < activePromsubsBeans.size(); i++) {
                    sb.append("买").append(activePromsubsBeans.get(i).baseQty).append("件打").append(activePromsubsBeans.get(i).discNum).append("折,");
                }
                break;
            case "getMixDiscountPromotionsGoods"://混品满折
                for (int i = 0; i < activePromsubsBeans.size(); i++) {
                    sb.append("买").append(activePromsubsBeans.get(i).baseQty).append("件打").append(activePromsubsBeans.get(i).discNum).append("折,");
                }
                break;
            case "getSingleDiscountPromotionsGoods"://单品满赠
                for (int i = 0; i < activePromsubsBeans.size(); i++) {
                    sb.append("买").append(activePromsubsBeans.get(i).baseQty).append("件赠").append(activePromsubsBeans.get(i).freeQty).append("件,");
                }
                break;
            case "getMixPromotionsGoods"://混品满赠
                for (int i = 0; i < activePromsubsBeans.size(); i++) {
                    // For the system mix gift the rule repeats, so the text reads "每买" for each
                    // multiple. Otherwise each tier is a one-off threshold.
                    if (isSystem) {
                        sb.append("每买").append(activePromsubsBeans.get(i).baseQty).append("赠").append(activePromsubsBeans.get(i).freeQty).append(",");
                    } else {
                        sb.append("买").append(activePromsubsBeans.get(i).baseQty).append("赠").append(activePromsubsBeans.get(i).freeQty).append(",");
                    }
                }
                break;
        }
        if (activePromsubsBeans.size() > 0 && sb.length() > 0) {
            int buyflgCount = 0;
            // Counts must-buy goods (buyFlg "Y") across the whole list. When there are any, a
            // string resource with that count is added after the rules.
            for (int i = 0; i < list.size(); i++) {
                if ("Y".equals(list.get(i).buyFlg)) {
                    buyflgCount++;
                }
            }
            String msgStr;
            if (buyflgCount == 0) {
                msgStr = sb.substring(0, sb.length() - 1);
            } else {
                msgStr = sb.substring(0, sb.length() - 1) + activity.getString(R.string.has_must_buy_count, buyflgCount);
            }
            mView.setTopView(activePromsubsBeans.size(), msgStr);
        }
    }

    @Override
    public void refreshList(final String pageNo) {
        list.clear();
        SharedPreferencesUtil util = SharedPreferencesUtil.getInstance(activity);
        RESTApiImpl.getActiveDetail(pageNo, brandIds, categroyIds, util.getUserId(), util.getShopId(), oper,
                util.getAreaId(), PBUtil.getPD(activity))
                .subscribe(baseDomain -> {
                    if (mView == null) return;
                    if (baseDomain.getCode() == 200) {
                        try {
                            JSONObject jsonObject = baseDomain.getData();
                            // As in getData, a missing "goodses" empties the view, and the
                            // getJSONArray below then throws into the catch.
                            if (!jsonObject.has("goodses")) {
                                list.clear();
                                mView.setRecyclerView(list);
                                mView.noDataView(false);
                            }
                            JSONArray goodsList = jsonObject.getJSONArray("goodses");
                            JSONArray promsubs = jsonObject.getJSONArray("promsubs");
                            List<ActiveBean> goodsBeans = JSONUtils.fromJsonArray(goodsList.toString(), new TypeToken<List<ActiveBean>>() {
                            });
                            List<ActivePromsubsBean> activePromsubsBeans = JSONUtils.fromJsonArray(promsubs.toString(), new TypeToken<List<ActivePromsubsBean>>() {
                            });
                            mView.setActivePromsubs(activePromsubsBeans);
                            list.addAll(goodsBeans);
                            if (list.size() <= 0) {
                                mView.noDataView(false);
                            } else {
                                mView.noDataView(true);
                            }
                            SharedPreferencesUtil.getInstance(activity).saveActiveGoodsList(oper, list);
                            mView.finishRefreshLoadmore();
                            mView.setRecyclerView(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mView.finishRefreshLoadmore();
                        if (list.size() <= 0) {
                            mView.setRecyclerView(list);
                            mView.noDataView(false);
                        }
                    }
                }, throwable -> {
                    if (mView == null) return;
                    mView.finishRefreshLoadmore();
                });
    }


    @Override
    public void countActiveCondition(List<ActivePromsubsBean> activePromsubsBeans, List<ActiveBean> list) {
        //计算筛选完成所选商品的数量
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            boolean isOutAmmount = list.get(i).aptQty <= 0 | list.get(i).leftMaxQty <= 0;
            if (!isOutAmmount) {
                if (list.get(i).inCartNum > 0) {
                    count += list.get(i).inCartNum;
                }
            }
        }

        // Null rules end the call after counting, without touching the view. Single-goods
        // promotions also get no text, since only the two mix cases are handled.
        if (activePromsubsBeans == null) {
            return;
        }
        // 更新混品活动条件文字
        switch (oper) {
            case "getMixDiscountPromotionsGoods"://混品满折
                mView.setActiveConditonTv(getDiscountActionAlert(count, activePromsubsBeans));
                break;
            case "getMixPromotionsGoods"://混品满赠
                mView.setActiveConditonTv(getPresentationActionAlert(count, activePromsubsBeans));
                break;
        }
    }

    /* 混品满折*/
    private String getDiscountActionAlert(int curNum, List<ActivePromsubsBean> beanList) {
        if (beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                ActivePromsubsBean scheme = beanList.get(i);
                if (curNum == 0) {
                    return "满<font color=\"#ff9d00\">" + scheme.baseQty + "</font>件打<font color=\"#ff9d00\">" + scheme.discNum + "</font>折";
                } else if (curNum < scheme.baseQty) {
                    return "再买<font color=\"#ff9d00\">" + (scheme.baseQty - curNum) + "</font>件打<font color=\"#ff9d00\">" + scheme.discNum + "</font>折";
                } else {
                    // The last tier has no next step, so reaching it reports only what is already
                    // met.
                    if (i >= beanList.size() - 1) {
                        return "已满<font color=\"#ff9d00\">" + scheme.baseQty + "</font>件打<font color=\"#ff9d00\">" + scheme.discNum + "</font>折";
                    }
                    ActivePromsubsBean nextScheme = beanList.get(i + 1);
                    if (curNum < nextScheme.baseQty) {
                        int needNum = nextScheme.baseQty - curNum;
                        return "已满<font color=\"#ff9d00\">" + scheme.baseQty + "</font>件打<font color=\"#ff9d00\">" + scheme.discNum + "</font>折,再买<font color=\"#ff9d00\">" + needNum + "</font>件打<font color=\"#ff9d00\">" + nextScheme.discNum + "</font>折";
                    }
                }
            }
        }
        return "";
    }

    //满赠文字规则
    private String getPresentationActionAlert(int curNum, List<ActivePromsubsBean> beanList) {
        if (beanList.size() > 0) {
            if (isSystem) {
                int complete = beanList.get(0).baseQty;
                int giftNum = Integer.valueOf(beanList.get(0).freeQty);
                int count = curNum / complete;
                int residue = curNum % complete;
                if (count != 0) {
                    return "已满足买<font color=\"#ff9d00\">" + complete * count + "</font>赠<font color=\"#ff9d00\">" + count * giftNum + "</font>,再买<font color=\"#ff9d00\">" + (complete * (count + 1) - curNum) + "</font>赠<font color=\"#ff9d00\">" + (count + 1) * giftNum + "</font>";
                } else if (curNum == 0) {
                    return "每满<font color=\"#ff9d00\">" + complete + "</font>赠<font color=\"#ff9d00\">" + giftNum + "</font>";
                } else if (residue != 0) {
                    return "再买<font color=\"#ff9d00\">" + (complete - curNum) + "</font>赠<font color=\"#ff9d00\">" + giftNum + "</font>";
                }
            } else {
                // Tiered form, walked in list order exactly like getDiscountActionAlert.
                for (int i = 0; i < beanList.size(); i++) {
                    ActivePromsubsBean scheme = beanList.get(i);
                    if (curNum == 0) {
                        return "满<font color=\"#ff9d00\">" + scheme.baseQty + "</font>赠<font color=\"#ff9d00\">" + scheme.freeQty + "</font>";
                    } else if (curNum < scheme.baseQty) {
                        return "再买<font color=\"#ff9d00\">" + (scheme.baseQty - curNum) + "</font>赠<font color=\"#ff9d00\">" + scheme.freeQty + "</font>";
                    } else {
                        if (i >= beanList.size() - 1) {
                            return "已满足买<font color=\"#ff9d00\">" + scheme.baseQty + "</font>赠<font color=\"#ff9d00\">" + scheme.freeQty + "</font>";
                        }
                        ActivePromsubsBean nextScheme = beanList.get(i + 1);
                        if (curNum < nextScheme.baseQty) {
                            int needNum = nextScheme.baseQty - curNum;
                            return "已满足买<font color=\"#ff9d00\">" + scheme.baseQty + "</font>赠<font color=\"#ff9d00\">" + scheme.freeQty + "</font>,再买<font color=\"#ff9d00\">" + needNum + "</font>赠<font color=\"#ff9d00\">" + nextScheme.freeQty + "</font>";
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 添加购物车
     */
    @Override
    public void onCartAdd(SingleGiftAdapter singleGiftAdapter, int position) {
        ActiveBean bean = singleGiftAdapter.getData(position);
        int inCartNum = bean.inCartNum;
        int number;
        int realNum;
        // Reads limits from list while the bean comes from the adapter, so both must hold the same
        // goods at this position.
        int min = Math.min(list.get(position).aptQty, list.get(position).leftMaxQty);
        if (inCartNum < min) {
            if ("Y".equals(bean.buyFlg)) {
                if (inCartNum < bean.buyQty) {
                    number = bean.buyQty - inCartNum;
                    realNum = bean.buyQty;
                } else {
                    number = 1;
                    realNum = inCartNum + 1;
                }
            } else {
                number = 1;
                realNum = inCartNum + 1;
            }
            addToCart(bean, number, realNum, position);
        }
    }

    @Override
    public void onCartDel(SingleGiftAdapter singleGiftAdapter, int position) {
        ActiveBean bean = singleGiftAdapter.getData(position);
        int inCartNum = bean.inCartNum;
        int number;
        int realNum;
        if ("Y".equals(bean.buyFlg)) {
            if (inCartNum == bean.buyQty) {// 等于购买数量
                number = -bean.buyQty;
                realNum = inCartNum - bean.buyQty;
            } else {
                if (inCartNum - 1 > 0) {
                    number = -1;
                    realNum = inCartNum - 1;
                } else {
                    number = -1;
                    realNum = 0;
                }
            }
        } else {
            if (inCartNum - 1 > 0) {
                number = -1;
                realNum = inCartNum - 1;
            } else {
                number = -1;
                realNum = 0;
            }
        }
        addToCart(bean, number, realNum, position);
    }

    @Override
    public void onCartEdit(ActiveBean item, int newCount, int oldCount, String stkC, int position) {
        if ("Y".equals(item.buyFlg) && newCount < item.buyQty && newCount != 0) {
            T.showShort(activity.getString(R.string.goods_must_buy_count, item.buyQty));
            return;
        }
        int number = newCount - oldCount;
        if (number != 0) {
            addToCart(item, number, newCount, position);
        }
    }

    /**
     * Sends number as a signed delta. realNum becomes the item's count only after a 200 reply, so
     * a refused or failed call leaves the shown count unchanged. Network errors are ignored
     * without a message.
     */
    private void addToCart(ActiveBean bean, int number, int realNum, int position) {
        RESTApiImpl.addCart(String.valueOf(number), bean.stkC, SharedPreferencesUtil.getInstance(activity).getUserId(),
                SharedPreferencesUtil.getInstance(activity).getShopId(), bean.masPkNo, bean.pkNo, "",
                PBUtil.getPD(activity))
                .subscribe(baseDomain -> {
                    if (mView == null) return;
                    if (baseDomain.getCode() == 200) {
                        bean.inCartNum = realNum;
                        mView.updateRecycleItem(position, bean);
                        //通知购物车刷新
                        EventBus.getDefault().post(new EventBusInfo(EventBusType.REFRESHCARTNUMS, ""));
                    } else {
                        T.showShort(baseDomain.getMsg());
                    }
                }, throwable -> {
                });
    }

    /**
     * 设置FlowLayout每个位置的样式
     *
     * @param view         根布局
     * @param datas        展示的内容
     * @param layoutId     当前布局（品牌布局/分类布局）
     * @param mLayoutInflater
     */
    @Override
    public void setFlowLayout(View view, final List<HotActiveTypeBean> datas, final LayoutInflater mLayoutInflater, final int layoutId, final String pageNo) {
        switch (layoutId) {
            case R.layout.popupwindow_list_brand://品牌
                // 展示FlowLayout对应的子view（布局）
                final AutoFlowLayout brand_flow_layout = (AutoFlowLayout) view.findViewById(R.id.flowlayout_pop_list);
                View view_pop_blank = view.findViewById(R.id.view_pop_blank);
                TextView tv_active_pop_confirm = (TextView) view.findViewById(R.id.tv_active_pop_confirm);
                TextView tv_del = (TextView) view.findViewById(R.id.tv_del);
                brand_flow_layout.setAdapter(new FlowAdapter(datas) {
                    public View getView(final int position) {
                        View view = mLayoutInflater.inflate(R.layout.item_pop_item_active_name, null);
                        TextView tv_item_popseclect_item_name = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                        tv_item_popseclect_item_name.setText(datas.get(position).getName());
                        // Building an item view also syncs the map with the item's stored check
                        // flag, so reopening the popup restores the earlier selection in the map.
                        if (datas.get(position).isActiveCheck()) {
                            activeTypeMap.put(position, datas.get(position).getId());
                            tv_item_popseclect_item_name.setTextColor(activity.getResources().getColor(R.color.white));
                            tv_item_popseclect_item_name.setSelected(true);
                        } else {
                            activeTypeMap.remove(position);
                            tv_item_popseclect_item_name.setTextColor(activity.getResources().getColor(R.color.base_black));
                            tv_item_popseclect_item_name.setSelected(false);
                        }
                        return view;
                    }
                });
                brand_flow_layout.setOnItemClickListener((position, itemView) -> {
                    TextView viewById = (TextView) itemView.findViewById(R.id.tv_item_popseclect_item_name);
                    // Reads the item's selected state as it stands when the listener runs, and
                    // keeps the map and the text colour in line with it.
                    if (viewById.isSelected()) {
                        activeTypeMap.put(position, datas.get(position).getId());
                        viewById.setTextColor(activity.getResources().getColor(R.color.white));
                    } else {
                        activeTypeMap.remove(position);
                        viewById.setTextColor(activity.getResources().getColor(R.color.base_black));
                    }
                });
                // Order matters here. The id strings are set and the list refreshed first, then
                // the popup data are re-marked from the map, then the popup is closed.
                tv_active_pop_confirm.setOnClickListener((v)->{
                    getBrandParamStrings(activeTypeMap, cateGroyTypeMap,pageNo);
                    reBuildDatas(datas, layoutId, activeTypeMap);
                    mView.popupWindowDissmiss();
                });
                // Clears the map and redraws unmarked items, but the check flags in datas stay as
                // they were until confirm rebuilds them from the now empty map.
                tv_del.setOnClickListener((v)->{
                    brand_flow_layout.clearViews();
                    activeTypeMap.clear();
                    brand_flow_layout.setAdapter(new FlowAdapter(datas) {
                        public View getView(int position) {
                            View view = mLayoutInflater.inflate(R.layout.item_pop_item_active_name, null);
                            TextView tv_item_popseclect_item_name = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                            tv_item_popseclect_item_name.setText(datas.get(position).getName());
                            return view;
                        }
                    });
                });
                view_pop_blank.setOnClickListener((v)->{
                    mView.popupWindowDissmiss();
                });
                break;
            case R.layout.popupwindow_list_categroy://分类
                // 展示FlowLayout对应的子view（布局）
                final AutoFlowLayout categroy_flow_layout = (AutoFlowLayout) view.findViewById(R.id.flowlayout_pop_list);
                TextView tv_active_pop_confirm_2 = (TextView) view.findViewById(R.id.tv_active_pop_confirm);
                TextView tv_del_2 = (TextView) view.findViewById(R.id.tv_del);
                View view_pop_blank_2 = view.findViewById(R.id.view_pop_blank);
                categroy_flow_layout.setAdapter(new FlowAdapter(datas) {
                    public View getView(final int position) {
                        View view = mLayoutInflater.inflate(R.layout.item_pop_item_active_name, null);
                        TextView tv_item_popseclect_item_name = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                        tv_item_popseclect_item_name.setText(datas.get(position).getName());
                        if (datas.get(position).isActiveCheck()) {
                            cateGroyTypeMap.put(position, datas.get(position).getId());
                            tv_item_popseclect_item_name.setTextColor(activity.getResources().getColor(R.color.white));
                            tv_item_popseclect_item_name.setSelected(true);
                        } else {
                            cateGroyTypeMap.remove(position);
                            tv_item_popseclect_item_name.setTextColor(activity.getResources().getColor(R.color.base_black));
                            tv_item_popseclect_item_name.setSelected(false);
                        }
                        return view;
                    }
                });
                categroy_flow_layout.setOnItemClickListener((position, itemView) -> {
                    TextView tv_item_popseclect_item_name = (TextView) itemView.findViewById(R.id.tv_item_popseclect_item_name);
                    if (tv_item_popseclect_item_name.isSelected()) {
                        cateGroyTypeMap.put(position, datas.get(position).getId());
                        tv_item_popseclect_item_name.setTextColor(activity.getResources().getColor(R.color.white));
                    } else {
                        cateGroyTypeMap.remove(position);
                        tv_item_popseclect_item_name.setTextColor(activity.getResources().getColor(R.color.base_black));
                    }
                });
                tv_active_pop_confirm_2.setOnClickListener((v)->{
                    getBrandParamStrings(activeTypeMap, cateGroyTypeMap,pageNo);
                    reBuildDatas(datas, layoutId, cateGroyTypeMap);
                    mView.popupWindowDissmiss();
                });
                tv_del_2.setOnClickListener((v)->{
                    categroy_flow_layout.clearViews();
                    cateGroyTypeMap.clear();
                    categroy_flow_layout.setAdapter(new FlowAdapter(datas) {
                        public View getView(int position) {
                            View view = mLayoutInflater.inflate(R.layout.item_pop_item_active_name, null);
                            TextView tv_item_popseclect_item_name = (TextView) view.findViewById(R.id.tv_item_popseclect_item_name);
                            tv_item_popseclect_item_name.setText(datas.get(position).getName());
                            return view;
                        }
                    });
                });
                view_pop_blank_2.setOnClickListener((v)->{
                    mView.popupWindowDissmiss();
                });
                break;
        }
    }

    @Override
    public void resetList() {
        List<ActiveBean> activeGoodsList = SharedPreferencesUtil.getInstance(activity).getActiveGoodsList(oper);
        if (activeGoodsList == null)
            return;
        if (activeGoodsList.size() <= 0)
            return;
        for (int i = 0; i < activeGoodsList.size(); i++) {
            activeGoodsList.get(i).inCartNum = 0;
        }
        SharedPreferencesUtil.getInstance(activity).saveActiveGoodsList(oper, activeGoodsList);
        mView.refreshRecyclerView(activeGoodsList);
    }

    /**
     * 根据购物车中的数量更新商品列表
     */
    @Override
    public void updateCartNumsWithCart(String json) {
        List<GetUserCartNumsBean> responseList = JSONUtils.fromJsonArray(json, new TypeToken<List<GetUserCartNumsBean>>() {
        });
        List<ActiveBean> beans = new ArrayList<>();
        beans.addAll(SharedPreferencesUtil.getInstance(activity).getActiveGoodsList(oper));
        List<String> responseGoodsIdList = new ArrayList<>(responseList.size());
        for (GetUserCartNumsBean result : responseList) {
            String goodsId = result.goodsId;
            responseGoodsIdList.add(goodsId);
            int qty = result.qty;
            for (int i = 0; i < beans.size(); i++) {
                String pkNo = beans.get(i).pkNo;
                if (beans.get(i).pkNo.equals(goodsId)) {
                    beans.get(i).inCartNum = qty;
                } else {
                    if (!responseGoodsIdList.contains(pkNo)) {
                        beans.get(i).inCartNum = 0;
                    }
                }
            }
        }
        SharedPreferencesUtil.getInstance(activity).saveActiveGoodsList(oper, beans);
        mView.refreshRecyclerView(beans);
    }

    /**
     * 判空，数据拼接，刷新列表
     *
     * @param brandMap
     * @param categoryMap
     */
    private void getBrandParamStrings(Map<Integer, String> brandMap, Map<Integer, String> categoryMap, String pageNo) {
        String brandIdString = "";
        String categoryIdString = "";
        //循环获取选中的品牌数据
        for (Map.Entry<Integer, String> entry : brandMap.entrySet()) {
            brandIdString += entry.getValue() + ",";
        }
        if (brandMap.size() == 0) {
            brandIdString = "";
        }
        if (!TextUtils.isEmpty(brandIdString)) {
            //取出数据后，清除最后一个“,”
            brandIdString = brandIdString.substring(0, brandIdString.length() - 1);
        }
        //循环获取选中的分类数据
        for (Map.Entry<Integer, String> entry : categoryMap.entrySet()) {
            categoryIdString += entry.getValue() + ",";
        }
        if (categoryMap.size() == 0) {
            categoryIdString = "";
        }
        if (!TextUtils.isEmpty(categoryIdString)) {
            //取出数据后，清除最后一个“,”
            categoryIdString = categoryIdString.substring(0, categoryIdString.length() - 1);
        }
        brandIds = brandIdString;
        categroyIds = categoryIdString;
        refreshList(pageNo);
    }

    /**
     * 判断数组长度，将多选选中的Item放入集合
     * 重置分类数组数据
     */
    private void reBuildDatas(List<HotActiveTypeBean> datas, int layoutId, Map<Integer, String> selectMap) {
        if (datas == null) {
            return;
        }
        if (datas.size() <= 0) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setActiveCheck(false);
        }
        for (Map.Entry<Integer, String> entry : selectMap.entrySet()) {
            datas.get(entry.getKey()).setActiveCheck(true);
        }
        switch (layoutId) {
            case R.layout.popupwindow_list_brand://品牌
                mView.setBrandsData(datas);
                break;
            case R.layout.popupwindow_list_categroy://分类
                mView.setCategroyData(datas);
                break;
        }
    }

    /**
     * Marks items whose id matches a stored selection. It only sets flags and never clears them,
     * so a flag set earlier stays set until reBuildDatas resets the list.
     */
    private void ProcessData(List<HotActiveTypeBean> datas, List<HotActiveTypeBean> datas1) {
        //循环活动页面之前点过的品牌，设置选中标签
        for (Map.Entry<Integer, String> entry : activeTypeMap.entrySet()) {

            String value = entry.getValue();
            for (int i = 0; i < datas.size(); i++) {
                if (value.equals(datas.get(i).id)) {
                    datas.get(i).setActiveCheck(true);
                }
            }
        }

        mView.setBrandsData(datas);

        //循环活动页面之前点过的分类，设置选中标签
        for (Map.Entry<Integer, String> entry : cateGroyTypeMap.entrySet()) {
            String value = entry.getValue();
            for (int i = 0; i < datas1.size(); i++) {
                if (value.equals(datas1.get(i).id)) {
                    datas1.get(i).setActiveCheck(true);
                }
            }
        }

        mView.setCategroyData(datas1);
    }

    @Override
    public void clearMaps() {
    }


    @Override
    public void clearCache() {
    }

    @Override
    public void detachView() {
        // Nulling mView makes the response callbacks above drop late results instead of touching a
        // gone view.
        super.detachView();
        activity = null;
        mView = null;
    }
}
