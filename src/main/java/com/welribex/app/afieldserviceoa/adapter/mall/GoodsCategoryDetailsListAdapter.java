/*
 * Renders product rows: a display name built by StringUtils.getProductName from the name and
 * model, an image loaded through xUtils BitmapUtils, and the net price with a yuan sign. setList
 * swaps in the caller's list and rebinds every row. Each holder's views are filled by
 * ViewUtils.inject from their ViewInject annotations. Position drives the layout: the first row
 * has no left margin, the others get 30 pixels, and the divider view is hidden on the last row.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.mall.ProductDetailInfo;
import com.welribex.qpwalib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryDetailsListAdapter extends RecyclerView.Adapter<GoodsCategoryDetailsListAdapter.ViewHolder>{

    private List<ProductDetailInfo> list = new ArrayList<>();
    private BitmapUtils bitmapUtils;

    public GoodsCategoryDetailsListAdapter(Context context){
        bitmapUtils = new BitmapUtils(context);
    }

    /**
     * Keeps the caller's list reference instead of copying it, so later changes to that list
     * appear only after another notify call.
     */
    public void setList(List<ProductDetailInfo> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, int i1) {
        // The view is inflated with a null parent, so the RecyclerView is not used to resolve the
        // item root's XML layout params.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_product_details, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder ViewHolder, final int position) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ViewHolder.ll.getLayoutParams();
        // Both branches set the margins because holders are recycled. A holder that showed
        // position 2 with a 30-pixel left margin must have it cleared when it is rebound to
        // position 0.
        if (position != 0) {
            params.setMargins(30, 0, 0, 0);
            ViewHolder.ll.setLayoutParams(params);
        } else {
            params.setMargins(0, 0, 0, 0);
            ViewHolder.ll.setLayoutParams(params);
        }
        // The divider is handled the same way. With 3 items it is hidden only at position 2, and a
        // recycled holder gets it back at any other position.
        if (position == list.size()-1) {
            ViewHolder.view.setVisibility(View.GONE);
        }else {
            ViewHolder.view.setVisibility(View.VISIBLE);
        }
        ProductDetailInfo info = list.get(position);
        ViewHolder.productName.setText(StringUtils.getProductName(info.name, info.modle));
        // The failure placeholder is configured on the shared BitmapUtils before each display
        // request.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
        bitmapUtils.display(ViewHolder.img, info.urlAddr);
        ViewHolder.realPrice.setText("￥" + info.netPrice);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.product_detais_ll)
        public LinearLayout ll;
        @ViewInject(R.id.product_img)
        public ImageView img;
        @ViewInject(R.id.product_name)
        public TextView productName;
        @ViewInject(R.id.textView_realprice)
        public TextView realPrice;
        @ViewInject(R.id.product_details_s)
        public View view;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from the item view. This must happen before
            // onBindViewHolder reads ll, img or the other fields.
            ViewUtils.inject(this, view);
        }
    }

}
