/*
 * Shows brand images in a RecyclerView. Each Holder binds its ImageView through ButterKnife when
 * it is created. onBind then loads the item's urlAddr into that view with Glide, falling back to a
 * placeholder drawable when loading fails.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.allbrand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.category.ItemBrandBean;

import java.util.List;

/**
 * 热门品牌Adapter
 */
public class HotBrandAdapter extends BaseRVAdapter<ItemBrandBean> {

    public HotBrandAdapter(Context context, @NonNull List<ItemBrandBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        Holder vh = (Holder) holder;
        ItemBrandBean itemBrandBean = mList.get(position);

        // fitCenter scales the image to fit inside the view and keeps its proportions. Because
        // holders are reused, each bind replaces the earlier load for that ImageView.
        Glide.with(mContext).load(itemBrandBean.urlAddr).error(R.drawable.default_placeholder).fitCenter().into(vh.mImgView);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's root layout attributes are not applied, so RecyclerView
        // supplies default layout params.
        View view = View.inflate(parent.getContext(), getLayoutId(viewType), null);
        return new Holder(view);
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_categorybrand_hotrecommend;
    }


    static class Holder extends BaseViewHolder {
        @Bind(R.id.iv_item_category_brand)
        public ImageView mImgView;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
