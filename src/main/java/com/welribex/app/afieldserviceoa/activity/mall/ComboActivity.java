/*
 * Shows combo promotions, handed over in the intent, in an expandable list that keeps at most one
 * group open. initView sets up the title bar, the adapter and its listeners; initData then fills
 * the list and expands the requested group. A combo's add action posts a one-item cart request.
 * Tapping a giveaway opens its goods detail page by stkC.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.adapter.mall.ComboExAdapter;
import com.welribex.app.afieldserviceoa.bean.mall.Giveaway;
import com.welribex.app.afieldserviceoa.bean.mall.PromotionInfo;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.view.LayoutTop;

import java.util.HashMap;
import java.util.List;

/**
 * 套餐列表页面
 */
public class ComboActivity extends BaseActivity {
    public static final String COMBO_LIST = "comboList";
    /**
     * The stored key is spelled "positon", so callers must use this constant rather than typing
     * the word.
     */
    public static final String POSITION = "positon";

    @ViewInject(R.id.combo_expLl)
    private ExpandableListView expListView;

    private ComboExAdapter mAdapter;
    private SharedPreferencesUtil spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_combo);
        // ViewUtils.inject fills expListView from the layout, so it must follow setContentView and
        // come before initView uses the list.
        ViewUtils.inject(this);
        spUtils = SharedPreferencesUtil.getInstance(this);
        initView();
        initData();
    }

    public void initView() {
        LayoutTop toptitle = new LayoutTop(this);
        toptitle.setImageleftButton(R.mipmap.icon_back_black);
        toptitle.setOnLeftListener(new LayoutTop.OnLeftListener() {

            @Override
            public void onClick() {
                finish();
            }
        });
        toptitle.setTitle("套餐选择");

        mAdapter = new ComboExAdapter(this);
        expListView.setAdapter(mAdapter);
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            /**
             *group已经展开，将其他group全部collapse
             */
            @Override
            public void onGroupExpand(int position) {
                // Every group except the one just opened is collapsed. For example, with 4 groups,
                // expanding group 2 collapses groups 0, 1 and 3.
                int count = expListView.getExpandableListAdapter().getGroupCount();
                for (int i=0; i<count; i++) {
                    if (position == i) continue;
                    expListView.collapseGroup(i);
                }
            }
        });

        mAdapter.setOnAddCartClickListener(new ComboExAdapter.OnAddCartClickListener() {

            @Override
            public void addCartClickListener(PromotionInfo promotionInfo) {
                HashMap<String, String> maps = new HashMap<>();
                // pkno and cartkey are sent empty and buynum is fixed at 1. The shop id and user
                // id come from stored preferences.
                maps.put("pkno", "");
                maps.put("userid", spUtils.getShopId());
                maps.put("cartkey", "");
                maps.put("itempkno", promotionInfo.itemPkNo);
                maps.put("maspkno", promotionInfo.masPkNo);
                maps.put("stkc", promotionInfo.stkc);
                maps.put("buynum", "1");
                maps.put("spuserno", spUtils.getUserId());
                CommonRequest.addCart(ComboActivity.this, maps);
            }
        });
        mAdapter.setOnGoodsClickListener(new ComboExAdapter.OnGoodsClickListener() {

            @Override
            public void goodsClickListener(Giveaway giveaway) {
                Intent intent = new Intent(ComboActivity.this, GoodsDetialsH5Activity.class);
                intent.putExtra("stkC", giveaway.stkC);
                startActivity(intent);
            }
        });
    }

    public void initData() {
        Intent intent = getIntent();
        // Defaults to group 0 when the caller gives no position. The expansion below triggers the
        // listener, so all other groups collapse.
        int position = intent.getIntExtra(POSITION, 0);
        List<PromotionInfo> comboList = (List<PromotionInfo>) intent.getSerializableExtra(COMBO_LIST);
        // A null or empty list leaves the adapter as it is.
        if (comboList != null && comboList.size() > 0) {
            mAdapter.addList(comboList);
        }
        expListView.expandGroup(position);
    }


}
