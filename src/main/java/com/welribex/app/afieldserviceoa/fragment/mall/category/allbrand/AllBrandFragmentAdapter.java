/*
 * Shows the flat brand list with one row per brand, and shows a group letter above the first brand
 * of each group. The letter rows are driven by mKeyPosition, a map from list index to prefix that
 * the fragment builds while flattening the groups. setKeyPosition must be called before any row
 * binds. getSectionForPosition and getPositionForSection convert between list indexes and the
 * character code of a brand's firstLetterKey.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.allbrand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.category.ItemBrandBean;

import java.util.HashMap;
import java.util.List;

public class AllBrandFragmentAdapter extends BaseRVAdapter<ItemBrandBean> {


    /**
     * Keys are list indexes; only the first index of each group has an entry.
     */
    HashMap<Integer,String> mKeyPosition;

    public void setKeyPosition(HashMap<Integer, String> keyPosition) {
        this.mKeyPosition = keyPosition;
    }


    public AllBrandFragmentAdapter(Context context, @NonNull List<ItemBrandBean> list) {
        super(context, list);
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allbrand, parent, false);
        return new Holder(view) {};
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        ItemBrandBean itemBrandBean = getItem(position);
        Holder mHolder = (Holder) holder;
        // For groups A (3 brands) and B (2), the map holds 0 and 3, so rows 0 and 3 show their
        // letters and rows 1, 2 and 4 hide theirs.
        if (!TextUtils.isEmpty(mKeyPosition.get(position))) {
            mHolder.mTvFirstLetterView.setVisibility(View.VISIBLE);
            mHolder.mTvFirstLetterView.setText(itemBrandBean.firstLetterKey);
        } else {
            mHolder.mTvFirstLetterView.setVisibility(View.GONE);
        }
        mHolder.mTvContentView.setText(itemBrandBean.name);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_allbrand;
    }

    private ItemBrandBean getItem(int position) {
        return mList.get(position);
    }

    public int getSectionForPosition(int position) {
        ItemBrandBean bean = getItem(position);
        // Returns the character code of the key's first character without changing its case, for
        // example 66 for "B"; an empty key throws.
        return bean.firstLetterKey.charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < mList.size(); i++) {
            ItemBrandBean itemContact = getItem(i);
            // Upper-cases before comparing, so section 66 matches keys that start with "b" or "B".
            // The first match wins, and -1 means no match.
            char firstChar = itemContact.firstLetterKey.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public class Holder extends BaseViewHolder {

        @Bind(R.id.tv_itemallbrand_firstletter)
        public TextView mTvFirstLetterView;

        @Bind(R.id.tv_itemallbrand_name)
        public TextView mTvContentView;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
