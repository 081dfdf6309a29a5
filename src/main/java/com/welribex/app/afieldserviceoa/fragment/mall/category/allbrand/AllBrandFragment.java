/*
 * Shows every brand grouped by its name prefix, with a grid of hot brands in a header and a letter
 * sidebar that jumps to a group. onCreateView binds the views and configures the refresh layout:
 * refresh on, load more off, and a refresh fetches again. It then adds the hot-brand header and an
 * empty adapter, and fetches the data. sortAllBrandData flattens a successful reply into
 * itemBrandBeanList plus two maps between each prefix and the first list index of its group.
 * setUpRecycleView then sizes the sidebar and fills the adapter, and the hot brands are parsed
 * separately. Tapping a brand in either list opens GoodslistWebActivity with the brand name as
 * keyword.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.allbrand;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseFragment;
import com.welribex.app.afieldserviceoa.activity.mall.GoodslistWebActivity;
import com.welribex.app.afieldserviceoa.bean.category.ItemBrandBean;
import com.welribex.app.afieldserviceoa.fragment.mall.category.NormalPushAndLoadMoreLayout;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.quicksidebar.OnQuickSideBarTouchListener;
import com.welribex.app.afieldserviceoa.view.quicksidebar.QuickSideBarView;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllBrandFragment extends SupportBaseFragment implements OnQuickSideBarTouchListener {
    @Bind(R.id.qsbv_allbrand)
    QuickSideBarView mQuickSideBarView;
    @Bind(R.id.allbrand_recycleview)
    NormalPushAndLoadMoreLayout mPushAndLoadLayout;
    /**
     * Sidebar letters, in the order their groups first appear in the reply.
     */
    List<String> mLetters = new ArrayList<>();
    AllBrandFragmentAdapter mAllBrandFragmentSortAdapter;
    SwipeMenuRecyclerView mRecycleViewAllBrand;
    LinearLayoutManager mLinearManager;
    /**
     * Maps each prefix to the index in itemBrandBeanList of its group's first brand;
     * onLetterChanged reads it.
     */
    HashMap<String,Integer> mHashPosition;
    /**
     * The inverse of mHashPosition; it is handed to the adapter to place the letter rows.
     */
    HashMap<Integer,String> mHashAdpaterPosition;
    List<ItemBrandBean> itemBrandBeanList;
    List<ItemBrandBean> itemHotBrandBeanList;
    //热门品牌
    RecyclerView mRecycleViewHotBrand;
    View mViewHead;
    SharedPreferencesUtil SpUtil;
    String mCustCode;

    public static AllBrandFragment getInstance(String custCode) {
        return new AllBrandFragment(custCode);
    }

    public AllBrandFragment() {
    }

    public AllBrandFragment(String custCode) {
        this.mCustCode = custCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_category_allbrand, null);
        ButterKnife.bind(this, view);
        SpUtil = SharedPreferencesUtil.getInstance(getActivity());
        // setUpRecycleManager must run first, because it assigns mRecycleViewAllBrand, which
        // setUpHeadView uses.
        setUpRecycleManager();
        setUpHeadView();
        getAllBrandData();
        return view;
    }


    /**
     * 初始化刷新与加载设置
     */
    private void setUpRecycleManager() {
        // Load more stays off, because each fetch returns the full list; onLoadMore below is
        // empty.
        mPushAndLoadLayout.setEnableLoadMore(false);
        mPushAndLoadLayout.setEnableRefresh(true);
        mPushAndLoadLayout.setRefreAndLoadListener(new NormalPushAndLoadMoreLayout.ILoadOrRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh fetches and rebuilds the whole list.
                getAllBrandData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mRecycleViewAllBrand = mPushAndLoadLayout.getRecycleView();
    }

    /**
     * 设置热门品牌头布局和列表适配器
     */
    private void setUpHeadView() {
        //添加热门品牌的头布局
        mViewHead = View.inflate(getActivity(), R.layout.layout_category_allbrandhead, null);
        mRecycleViewHotBrand = ((RecyclerView) mViewHead.findViewById(R.id.recycleview_allbrand_hotbrand));
        // The header takes adapter position 0, which is why the brand click handler and the
        // sidebar scroll both account for it.
        mRecycleViewAllBrand.addHeaderView(mViewHead);
        //适配器处理
        mLinearManager = new LinearLayoutManager(getActivity());
        mRecycleViewAllBrand.setLayoutManager(mLinearManager);
        // Starts empty, so no row binds before setUpRecycleView calls setKeyPosition.
        mAllBrandFragmentSortAdapter = new AllBrandFragmentAdapter(getActivity(), new ArrayList<>());
        mQuickSideBarView.setOnQuickSideBarTouchListener(this);
        mRecycleViewAllBrand.setAdapter(mAllBrandFragmentSortAdapter);
    }

    /**
     * 侧边栏拖动
     */
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // mHashPosition is built by sortAllBrandData. Before the data loads, or for a letter
        // with no group, nothing scrolls.
        Integer positionScroll = mHashPosition == null ? null : mHashPosition.get(letter);
        // Group indexes count only brands, so the header rows are added. With one header, a group
        // starting at index 12 scrolls to row 13 and is placed at the top with offset 0.
        if (positionScroll != null && positionScroll != -1) {
            mLinearManager.scrollToPositionWithOffset(positionScroll + mRecycleViewAllBrand.getHeaderItemCount(), 0);
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
    }

    /**
     * 插入热门品牌
     */
    private void insertAllBrandHead() {
        //插入热门推荐品牌，3列的GridLayout
        HotBrandAdapter adapter = new HotBrandAdapter(getActivity(), itemHotBrandBeanList);
        // Three columns. A new adapter is built on each successful load and replaces the previous
        // one.
        mRecycleViewHotBrand.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecycleViewHotBrand.setAdapter(adapter);

        adapter.addItemClickListener(position -> {
            Intent intent = new Intent(getActivity(),GoodslistWebActivity.class);
            // The grid has no header, so position indexes itemHotBrandBeanList directly.
            intent.putExtra("keyword", itemHotBrandBeanList.get(position).name);
            startActivityForResult(intent,1);
        });
    }

    /**
     * 获取所有的品牌的数据
     */
    private void getAllBrandData() {
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
        // All request parameters come from stored shop and login values; the subscribe callbacks
        // handle the reply.
        RESTApiImpl.getCategorysAllBrand(
                sharedPreferencesUtil.getShopId(),
                sharedPreferencesUtil.getShopUserName(),
                sharedPreferencesUtil.getAreaId(),
                sharedPreferencesUtil.getVendorUserName(),
                sharedPreferencesUtil.getLoginName(), PBUtil.getPD(getActivity()))
                .subscribe(commonResult -> {
                    try {
                        // If anything in this block throws, the method returns, so the hot brands
                        // are not updated either.
                        mPushAndLoadLayout.dismissHint();
                        sortAllBrandData(commonResult.getData().getJSONArray("brandGroups"));
                        setUpRecycleView();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                        // Failures here are ignored, and the hot-brand grid keeps whatever it
                        // showed before.
                        setUpHotBrand(commonResult.getData().getJSONArray("hotSaleBrands"));
                    }catch (Exception e) {
                    }

               },  e-> {
                    // On a request error, the spinner stops and a short network-error toast
                    // appears; the list keeps its old contents.
                    mPushAndLoadLayout.dismissHint();
                    T.showShort(R.string.error_net);
                });
    }

    /**
     * 绘制全部品牌界面
     **/
    private void setUpRecycleView() {
        int SIZE = getResources().getDimensionPixelOffset(R.dimen.DIMEN_60_0PX);
        int HEIGHT = getResources().getDimensionPixelOffset(R.dimen.DIMEN_800_0PX);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mQuickSideBarView.getLayoutParams();
        layoutParams.width = SIZE;
        // Dividing as float keeps the fraction. With 13 letters and HEIGHT at 800 px, 13 / 26 *
        // 800 gives 400 px, while integer division would give 0. More than 26 letters makes the
        // bar taller than HEIGHT.
        layoutParams.height = (int) ((float)mLetters.size() / 26 * HEIGHT);
        mQuickSideBarView.setLayoutParams(layoutParams);
        mQuickSideBarView.setLetters(mLetters);
        // The key map is set before the item list, so rows bind with the new letter positions.
        mAllBrandFragmentSortAdapter.setKeyPosition(mHashAdpaterPosition);
        mAllBrandFragmentSortAdapter.updateAdapter(itemBrandBeanList);
        // The reported position counts the header as 0, so it is decremented first. Position 0 is
        // the header and is ignored; position 3 opens the brand at index 2.
        mAllBrandFragmentSortAdapter.addItemClickListener(position -> {
            //点击HeaderView不做处理
            if (--position < 0) {
                return;
            }

            Intent intent = new Intent(getActivity(),GoodslistWebActivity.class);
            intent.putExtra("keyword",  itemBrandBeanList.get(position).name);
            startActivityForResult(intent,1);
        });
    }

    /**
     * 处理将获取到的品牌数据
     */
    private void sortAllBrandData(JSONArray contentArray) throws Exception {
        // The list object is reused and cleared, and both maps are replaced, so each reply
        // rebuilds the list, letters and maps from scratch.
        if (itemBrandBeanList == null) {
            itemBrandBeanList = new ArrayList<>();
        }
        itemBrandBeanList.clear();
        mLetters.clear();
        //设置适配器的即可选择的位置
        mHashPosition = new HashMap<>();
        mHashAdpaterPosition = new HashMap<>();
        JSONArray array = new JSONArray(contentArray.toString());
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            // getString and getJSONArray throw when a key is missing, and the exception reaches
            // the catch in getAllBrandData.
            String prefixKey = jsonObject.getString("brandNamePrefix");
            // Only the first group with a given prefix records a start index and a letter; a
            // repeated prefix only appends its brands. For groups A (3 brands) then B (2),
            // mHashPosition is {A=0, B=3}, mHashAdpaterPosition is {0=A, 3=B}, and the list has 5
            // items.
            if (!mHashPosition.containsKey(prefixKey)) {
                mHashPosition.put(prefixKey, itemBrandBeanList.size());
                mHashAdpaterPosition.put(itemBrandBeanList.size(), prefixKey);
                mLetters.add(prefixKey);
            }
            JSONArray brands = jsonObject.getJSONArray("brands");
            Gson gson = new Gson();
            for (int j = 0; j < brands.length(); j++) {
                ItemBrandBean itemBrandBean = gson.fromJson(brands.getJSONObject(j).toString(), ItemBrandBean.class);
                // Each brand carries its group prefix, so the adapter can show the letter on the
                // group's first row.
                itemBrandBean.firstLetterKey = prefixKey;
                itemBrandBeanList.add(itemBrandBean);
            }
        }
    }

    /**
     * 拥有的热门品牌
     */
    private void setUpHotBrand(JSONArray hotSaleBrands) {
        // Parsed as a list of ItemBrandBean; insertAllBrandHead then builds a new grid adapter
        // from it.
        itemHotBrandBeanList = JSONUtils.fromJsonArray(hotSaleBrands.toString(), new TypeToken<List<ItemBrandBean>>() {});
        insertAllBrandHead();
    }

}
