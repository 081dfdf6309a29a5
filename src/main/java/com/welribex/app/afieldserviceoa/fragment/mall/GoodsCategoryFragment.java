/*
 * Shows a two-pane product browser: a RecyclerView of grade-1 categories on the left and an
 * ExpandableListView on the right. The right pane's groups are the grade-2 children of the
 * selected left entry. Its children are either grade-3 categories or brands, depending on which
 * title tab (mType or mBrand) is selected. getCates and getBrands post requests, and their
 * callbacks replace the cached lists and rebuild the right pane for currentPositon. Group and
 * child clicks open GoodsListActivity with extras that depend on the same tab state, so mType's
 * selected flag is shared between list building and navigation.
 */
package com.welribex.app.afieldserviceoa.fragment.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.GoodsListActivity;
import com.welribex.app.afieldserviceoa.activity.mall.SearchActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.GoodsCategoryFirstListAdapter;
import com.welribex.app.afieldserviceoa.adapter.mall.GoodsCategorySecondEAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.ProductCatesInfo;
import com.welribex.app.afieldserviceoa.fragment.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 产品分类 商品分类
 */
public class GoodsCategoryFragment extends BaseFragment {
    public static final String SEARCH_KEY = "search";

    @ViewInject(R.id.view_product_category_back_btn)
    private Button mBack;
    @ViewInject(R.id.view_product_category_search_btn)
    private Button mSearch;

    @ViewInject(R.id.view_product_category_type_tv)
    private TextView mType;
    @ViewInject(R.id.view_product_category_brand_tv)
    private TextView mBrand;

    @ViewInject(R.id.goodscategory_firstlist)
    private RecyclerView firstListView;
    @ViewInject(R.id.goodscategory_listview)
    private ExpandableListView expandableListView;
    /**
     * Built once in initView; setListener must run after it, because it registers callbacks on
     * these adapter instances.
     */
    private GoodsCategoryFirstListAdapter firstAdapter;
    private GoodsCategorySecondEAdapter adapter;
    @ViewInject(R.id.search)
    private EditText search;
    @ViewInject(R.id.search_bt)
    private ImageButton searchButton;

    /**
     * All three lists are replaced together by getCates: firstList holds grade 1, secondList grade
     * 2 and thirdList grade 3. Entries link through parentId, which matches the parent's catId.
     */
    private List<ProductCatesInfo> firstList = new ArrayList<ProductCatesInfo>();
    private List<ProductCatesInfo> secondList = new ArrayList<ProductCatesInfo>();
    private List<ProductCatesInfo> thirdList = new ArrayList<ProductCatesInfo>();
    /**
     * Replaced whole by each successful getBrands response; its entries hang under grade-2 groups
     * by parentId, like thirdList.
     */
    private List<ProductCatesInfo> brandList = new ArrayList<ProductCatesInfo>();
    /**
     * Index into firstList of the last clicked left row; the network callbacks rebuild the right
     * pane for this index, so a reload keeps the current selection.
     */
    private int currentPositon = 0;
    private SharedPreferencesUtil spUtil;
    /**
     * Cached so the layout is inflated, injected and loaded only once, however many times
     * onCreateView runs.
     */
    private View rootView;
    /**
     * Starts false; after the first switch click sets it, later switch clicks reuse the cached
     * brandList and thirdList instead of requesting brands again.
     */
    private boolean isChangeType;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: ViewUtils.inject fills the @ViewInject fields, which initView needs;
        // initView creates the adapters that setListener attaches to. getCates is asynchronous, so
        // its callback runs after the listeners are in place.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_product_category_fragment, null);
            ViewUtils.inject(this, rootView);
            spUtil = SharedPreferencesUtil.getInstance(getActivity());
            initView();
            getCates();
            setListener();

            initTitle();
        }

        // A cached rootView may still be attached to the container of an earlier onCreateView
        // call; a view can have only one parent, so it is detached before being returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    /**
     * Wires the four title controls. mType and mBrand act as a pair of tabs whose selected flag
     * decides both which children the right pane shows and which extras setIntent sends.
     */
    private void initTitle() {
        mType.setSelected(true);
        mBrand.setSelected(false);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored shop id, area id and shop name before closing the host
                // activity.
                spUtil.setShopId(null);
                spUtil.setAreaId(null);
                spUtil.setShopName(null);
                getActivity().finish();
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),SearchActivity.class);
                startActivity(intent);
            }
        });

        mType.setSelected(true);
        mType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType.setSelected(true);
                mBrand.setSelected(false);
                mType.setTextColor(getResources().getColor(R.color.base_white));
                mBrand.setTextColor(getResources().getColor(R.color.base_black));
                // Choosing the category tab re-requests the whole category tree rather than
                // reusing the lists already in memory.
                getCates();
            }
        });
        mBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType.setSelected(false);
                mBrand.setSelected(true);
                mType.setTextColor(getResources().getColor(R.color.base_black));
                mBrand.setTextColor(getResources().getColor(R.color.base_white));
                // Passing null sends a null catid, and because changeContent is also null the
                // callback rebuilds the right pane from the new brandList.
                getBrands(null);
            }
        });
    }

    public void initView() {
        SharedPreferencesUtil spUtil = SharedPreferencesUtil.getInstance(getActivity());
        spUtil.getShopName();
        firstListView.setHasFixedSize(true);
        firstListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        firstAdapter = new GoodsCategoryFirstListAdapter(getActivity());
        firstListView.setAdapter(firstAdapter);
        // The second-level adapter receives data only later, through clear and addTowList in
        // setExpandableListView.
        adapter = new GoodsCategorySecondEAdapter(getActivity());
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);//删除ExpandableListView默认向下箭头
        expandableListView.setDivider(null);//去掉分割线
    }

    public void setListener() {
        // A left row click marks that row in its adapter, rebuilds the right pane for the clicked
        // index, then records it in currentPositon for later reloads.
        firstListView.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                firstAdapter.setSelet(position);
                setExpandableListView(position);
                currentPositon = position;

            }
        });
        // Returning true consumes the click, so tapping a group opens the goods list (type 2)
        // instead of collapsing or expanding it.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                setIntent(adapter.getGroupCateInfo(groupPosition), 2);
                return true;
            }
        });
        // A child item opens the goods list with type 3, as opposed to 2 for a group header.
        adapter.setOnTextViewClickListener(new GoodsCategorySecondEAdapter.OnTextViewClickListener() {
            @Override
            public void onClickListener(ProductCatesInfo info) {
                setIntent(info, 3);
            }
        });
        // Switches one group between brand children and category children. The first such click
        // fetches brands with a null catid and applies the switch in the callback. Later clicks
        // apply it at once from the cached lists.
        adapter.setOnChangeClickListner(new GoodsCategorySecondEAdapter.OnChangeTypeClickListerner() {
            @Override
            public void onClickListener(int position, String content) {
                int parentId = adapter.getGroupCateInfo(position).catId;
                if (!isChangeType) {
                    getBrands(null, content, parentId, position);
                    isChangeType = true;
                } else
                    setChangeType(content, parentId, position);
            }
        });


        // The inline search button is shown only while the box holds at least one character, and
        // hidden again when it is emptied.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchButton.setVisibility(View.VISIBLE);
                } else {
                    searchButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Replaces the children of the single group at position. For content "品牌" they are taken from
     * brandList, and for "分类" from thirdList, in each case keeping only entries whose parentId
     * equals parentId. If the chosen source list is empty, or content matches neither string,
     * nothing changes. Example: parentId 12 with brandList parentIds [12, 9, 12] gives two
     * children, and resetBooleanList(position, true) records that the group now shows brands.
     */
    public void setChangeType(String content, int parentId, int position) {

        List<ProductCatesInfo> temp = null;
        if ("品牌".equals(content)) {
            if (brandList.size() != 0) {
                temp = getNextList(parentId, brandList);
                adapter.resetBooleanList(position, true);
                adapter.resectChildList(position, temp);
            }
        } else if ("分类".equals(content)) {
            if (thirdList.size() != 0) {
                temp = getNextList(parentId, thirdList);
                adapter.resetBooleanList(position, false);
                adapter.resectChildList(position, temp);
            }
        }
    }

    public void setFirstListView(List<ProductCatesInfo> firstList) {
        firstAdapter.setList(firstList);
    }

    /**
     * Linear filter that keeps list order; it returns a new, possibly empty list and leaves the
     * input untouched.
     */
    public List<ProductCatesInfo> getNextList(int id, List<ProductCatesInfo> list) {
        List<ProductCatesInfo> mList = new ArrayList<ProductCatesInfo>();
        for (int i = 0; i < list.size(); i++) {
            ProductCatesInfo mProduct = list.get(i);
            if (mProduct.parentId == id) {
                mList.add(mProduct);
            }
        }
        return mList;
    }

    /**
     * Returns one child list per entry of list1, in the same order, so index i of the result
     * always lines up with group i. Example: group catIds [5, 7] and list2 parentIds [5, 7, 5]
     * give [[first, third], [second]]. A group with no match gets an empty list, never a missing
     * slot.
     */
    public List<List<ProductCatesInfo>> getChildList(List<ProductCatesInfo> list1, List<ProductCatesInfo> list2) {
        List<List<ProductCatesInfo>> childList = new ArrayList<List<ProductCatesInfo>>();
        for (int i = 0; i < list1.size(); i++) {
            List<ProductCatesInfo> goodsTypes = new ArrayList<ProductCatesInfo>();
            for (ProductCatesInfo type : list2) {
                if (type.parentId == list1.get(i).catId) {
                    goodsTypes.add(type);
                }
            }
            childList.add(goodsTypes);
        }
        return childList;
    }

    /**
     * Keeps only entries with the given grade, in their original order; getCates uses it to split
     * one flat response into three levels.
     */
    public List<ProductCatesInfo> getGradeList(int grade, List<ProductCatesInfo> list) {
        List<ProductCatesInfo> mList = new ArrayList<ProductCatesInfo>();
        for (int i = 0; i < list.size(); i++) {
            ProductCatesInfo mProduct = list.get(i);
            if (mProduct.grade == grade) {
                mList.add(mProduct);
            }
        }
        return mList;
    }

    /**
     * Opens the goods list with the trimmed text as keyword; an empty or whitespace-only query
     * does nothing.
     */
    @OnClick(R.id.search_bt)
    public void onButtonClick(View v) {
        String searchName = search.getText().toString().trim();
        if (!TextUtils.isEmpty(searchName)) {
            Intent intent = new Intent(getActivity(), GoodsListActivity.class);
            intent.putExtra("keyword", searchName);
            startActivity(intent);
        }
    }

    /**
     * Expects firstList to hold an entry at position. Groups are the grade-2 entries whose
     * parentId is that entry's catId. Children come from thirdList when the category tab is
     * selected and from brandList otherwise. The adapter is cleared before the new lists are
     * added, so earlier groups do not remain.
     */
    public void setExpandableListView(int position) {
        List<ProductCatesInfo> groupList = getNextList(firstList.get(position).catId, secondList);
        List<List<ProductCatesInfo>> childList;
        if (mType.isSelected())
            childList = getChildList(groupList, thirdList);
        else
            childList = getChildList(groupList, brandList);
        adapter.clear();
        adapter.addTowList(groupList, childList);
        // Every group is expanded after each rebuild, so all children are visible without extra
        // taps.
        for (int i = 0; i < adapter.getGroupListSize(); i++) {
            if (!expandableListView.isGroupExpanded(i))
                expandableListView.expandGroup(i);
        }
    }

    /**
     * Posts oper "getCates" with para holding the stored area id. On code 200 with a "cate" array,
     * the flat result is split into three grades and both panes are refreshed for currentPositon.
     * An empty array leaves the previous lists in place. A parse error is only printed, and code 4
     * shows a "no goods category" toast.
     */
    public void getCates() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getCates");
        requestInfo.addString("type", "product");
        HashMap<String, String> areaId = new HashMap<String, String>();
        areaId.put("areaid", spUtil.getAreaId());
        requestInfo.addString("para", areaId);
        HttpQpwa httpQpwa = new HttpQpwa(getActivity());
        httpQpwa.sendPost(requestInfo, null, true,new OnHttpResult() {
            @Override
            public void onSuccess(int code,String message,Object json) {
                if (code == 200 && json != null) {
                    try {
                        JSONObject result = new JSONObject(json.toString());
                        if (result.has("cate")) {
                            String resultString = result.getJSONArray("cate").toString();
                            List<ProductCatesInfo> list = JSONUtils.fromJsonArray(resultString, new TypeToken<List<ProductCatesInfo>>() {
                            });
                            if (list.size() != 0) {
                                firstList = getGradeList(1, list);
                                secondList = getGradeList(2, list);
                                thirdList = getGradeList(3, list);
                                setFirstListView(firstList);
                                setExpandableListView(currentPositon);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (code == 4) {
                    Toast.makeText(getActivity(), R.string.no_goods_category, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                // Error code 40004 gets the network error message; any other failure code gets the
                // server error message.
                if (40004 == errorCode) {
                    Toast.makeText(getActivity(), R.string.error_net, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.error_server, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Convenience overload. A null changeContent and -1 for parentId and position send the
     * callback down the full-rebuild path instead of setChangeType.
     */
    public void getBrands(String brandCId) {
        getBrands(brandCId, null, -1, -1);
    }

    /**
     * Posts oper "getBrand" with catid and the stored area id. changeContent, parentId and
     * position are final so the anonymous callback can read them and decide how the new brands are
     * applied.
     */
    public void getBrands(String brandcId, final String changeContent, final int parentId, final int position) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getBrand");
        requestInfo.addString("type", "product");
        HashMap<String, String> id = new HashMap<String, String>();
        id.put("catid", brandcId);
        id.put("areaid", spUtil.getAreaId());
        requestInfo.addString("para", id);
        HttpQpwa httpQpwa = new HttpQpwa(getActivity());
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int code,String message,Object json) {
                if (code == 200 && json != null) {
                    try {
                        JSONObject result = new JSONObject(json.toString());
                        if (result.has("brand")) {
                            String resultString = result.getJSONArray("brand").toString();
                            // brandList is replaced on every response that has a "brand" key, even
                            // when the array is empty.
                            brandList = JSONUtils.fromJsonArray(resultString, new TypeToken<List<ProductCatesInfo>>() {
                            });
                            // With changeContent set, only the group at position is switched;
                            // otherwise the whole right pane is rebuilt for currentPositon.
                            if (changeContent != null)
                                setChangeType(changeContent, parentId, position);
                            else
                                setExpandableListView(currentPositon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (code == 4) {
                    Toast.makeText(getActivity(), R.string.no_goods_category, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.e("errorcode=" + errorCode + " msssage=" + message);
                if (40004 == errorCode) {
                    Toast.makeText(getActivity(), R.string.error_net, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), R.string.error_server, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The extras depend on the tab. With the category tab selected it sends typeNum 2, the given
     * type, the name as keyword and catId. With the brand tab it sends typeNum 1, catId as
     * brandcId, parentId and keyword. Ids go out as strings, so catId 15 becomes "15". The name is
     * saved through putStringSetToSp before the activity starts.
     */
    public void setIntent(ProductCatesInfo productCatesInfo, int type) {
        Intent intent = new Intent(getActivity(), GoodsListActivity.class);
        if (mType.isSelected()) {
            intent.putExtra("typeNum", 2);
            intent.putExtra("type", type);
            intent.putExtra("keyword", productCatesInfo.catName);
            intent.putExtra("catId", productCatesInfo.catId + "");
        } else {
            intent.putExtra("typeNum", 1);
            intent.putExtra("brandcId", productCatesInfo.catId + "");
            intent.putExtra("parentId", productCatesInfo.parentId + "");
            intent.putExtra("keyword", productCatesInfo.catName);
        }
        spUtil.putStringSetToSp(productCatesInfo.catName);
        startActivity(intent);
    }

}
