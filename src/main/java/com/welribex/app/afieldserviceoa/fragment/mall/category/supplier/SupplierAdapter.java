/*
 * Shows supplier records as list rows, with a name, a contact line and a picture loaded from
 * headImg. onCreateViewHolder inflates the single row layout named by getLayoutId and wraps it in
 * Holder, whose constructor fills its annotated fields through ButterKnife. onBind then casts the
 * holder back to Holder and fills it from mList at the given position.
 */
package com.welribex.app.afieldserviceoa.fragment.mall.category.supplier;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.category.VendorsBean;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;

import java.util.List;

public class SupplierAdapter extends BaseRVAdapter<VendorsBean> {

    public SupplierAdapter(Context context, @NonNull List<VendorsBean> datas) {
        super(context, datas);


    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewtype) {
        // The layout is inflated with a null root, so it is not attached to the parent here; the
        // RecyclerView attaches it later.
        View view = View.inflate(parent.getContext(), getLayoutId(viewtype), null);
        return new Holder(view);
    }

    @Override
    public void onBind(BaseViewHolder holder, int position) {
        // This cast only holds because onCreateViewHolder in this class returns a Holder for every
        // view type.
        Holder mHolder = (Holder) holder;
        VendorsBean goodsBean = mList.get(position);
        mHolder.mTvSupplierName.setText(goodsBean.name);
        // The contact line is the fixed label followed directly by the mobile value; a mobile of
        // 123 would show the label and then 123.
        mHolder.mTvContact.setText(new StringBuffer("联系电话:").append(goodsBean.mobile));
        GlideHelper.load(mContext, goodsBean.headImg).into(mHolder.mSupplierGoodsPic);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every viewType maps to the same row layout, so onCreateViewHolder never varies by type.
        return R.layout.item_category_menu_supplier;
    }


    static class Holder extends BaseViewHolder {
        @Bind(R.id.iv_category_menu_supplierpic)
        ImageView mSupplierGoodsPic;
        @Bind(R.id.tv_categorymenu_supplier_name)
        TextView mTvSupplierName;
        @Bind(R.id.tv_categorymenu_supplier_contact)
        TextView mTvContact;

        public Holder(View itemView) {
            super(itemView);
            // The binding has to happen in the constructor so the three fields are set before
            // onBind reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
