/*
 * Binds shop records into rows that show an icon, name, address, distance and several Y/N flags,
 * with an optional checkbox. Callers append data through addItems and turn the checkbox column on
 * with setIsCanSelect. onBindViewHolder then enables the box only for rows whose status is P and
 * whose isMyShop is N. Checking a box writes isCheck back onto the record and reports the new
 * value and position to the registered OnCheckChangeListener. The isCheckStart flag is shared
 * between binding and the checkbox callbacks so that state set by code is not reported.
 */
package com.welribex.app.afieldserviceoa.adapter;

import android.content.Context;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meg7.widget.CircleImageView;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.HelpShopList;

import java.util.ArrayList;
import java.util.List;

public class HelpShopListAdapter extends RecyclerView.Adapter<HelpShopListAdapter.ShopViewHolder> {
	private static final String TYPE_CAN = "Y";
	private static final String TYPE_NO = "N";
    private Context mContext;
    private List<HelpShopList> mItems;
	/**
	 * True only while onBindViewHolder sets a checkbox state, and checkbox listeners return early
	 * while it is set.
	 */
	private boolean isCheckStart = false;
	private OnCheckChangeListener listener;
	private boolean isCanSelect;
    private BitmapUtils bitmapUtils;

    public HelpShopListAdapter(Context context) {
        mContext = context;
        mItems = new ArrayList<>();
        bitmapUtils = new BitmapUtils(context);
    }

    /**
     * Appends rather than replaces; null or empty input leaves both the list and the view
     * untouched.
     */
    public void addItems(List<HelpShopList> items) {
        if (null != items && items.size() > 0) {
            mItems.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, so edits made through it show only after the adapter is
     * notified.
     */
    public List<HelpShopList> getList() {
        return mItems;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener l) {
        listener = l;
    }

	public void setIsCanSelect(Boolean isCanSelect) {
		this.isCanSelect = isCanSelect;
		notifyDataSetChanged();
	}

    public void clear() {
        // Empties the data without notifying; clearWithNotify is the variant that also refreshes
        // the view.
        mItems.clear();
    }

    public void clearWithNotify() {
        clear();
        notifyDataSetChanged();
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int index) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_helpshop_list, parent, false);
        ShopViewHolder shopViewHolder = new ShopViewHolder(inflate);
        return shopViewHolder;
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
	    final HelpShopList info = mItems.get(position);
        bitmapUtils.configDefaultLoadingImage(R.mipmap.shop_icon_default);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.shop_icon_default);

        // Relative paths get a fixed image host as a prefix. The record itself is modified, so
        // later binds see the full URL and skip this step.
        if (!TextUtils.isEmpty(info.imgUrl) && !info.imgUrl.startsWith("http")) {
            info.imgUrl = "http://img.example/" + info.imgUrl;
        }
        bitmapUtils.display(holder.shop_icon, info.imgUrl);

	    // Position 0 takes the color named odd, matching a row count that starts at one.
	    if (position % 2 == 0) {
            holder.item_help_shop.setBackgroundColor(mContext.getResources().getColor(R.color.color_item_background_odd));
	    } else {
            holder.item_help_shop.setBackgroundColor(mContext.getResources().getColor(R.color.color_item_background_even));
	    }

	    holder.shop_name.setText(info.name);
	    holder.shop_address.setText(info.address);

	    if (!TextUtils.isEmpty(info.distance)) {
		    holder.shopRange.setVisibility(View.VISIBLE);
            // The string is parsed as a number, so "1.5" is shown as 1.50KM; a non-numeric value
            // makes parseDouble throw NumberFormatException.
            Double distance = Double.parseDouble(info.distance);
            holder.shopRange.setText(String.format("%1$.2f", distance) + "KM");
	    } else {
		    holder.shopRange.setVisibility(View.GONE);
	    }

	    if (TYPE_NO.equals(info.type)) {
		    holder.shopFlag.setVisibility(View.GONE);
	    } else if (TYPE_CAN.equals(info.type)) {
		    holder.shopFlag.setVisibility(View.VISIBLE);
	    }

	    if (TYPE_CAN.equals(info.salesmenFlg)) {
		    holder.iconBuy.setVisibility(View.VISIBLE);
	    } else {
		    holder.iconBuy.setVisibility(View.GONE);
	    }

        if (TYPE_CAN.equals(info.purchaserFlg)) {
            holder.iconSale.setVisibility(View.VISIBLE);
        } else {
            holder.iconSale.setVisibility(View.GONE);
        }

        if (TYPE_CAN.equals(info.logisticsProviderFlg)) {
            holder.iconLeg.setVisibility(View.VISIBLE);
        } else {
            holder.iconLeg.setVisibility(View.GONE);
        }

	    if (isCanSelect) {
			holder.chkShop.setVisibility(View.VISIBLE);
			// A recycled holder still carries the listener set for its previous record. Raising
			// this flag makes that listener ignore the setChecked call below instead of writing
			// the old record's isCheck and calling back.
			isCheckStart = true;
		    if ("P".equals(info.status) && "N".equals(info.isMyShop)) {
			    holder.chkShop.setEnabled(true);
				holder.chkShop.setChecked(info.isCheck);
			    holder.chkShop.setButtonDrawable(mContext.getResources().getDrawable(R.drawable.check_shoplist));
		    } else {
			    holder.chkShop.setEnabled(false);
			    holder.chkShop.setButtonDrawable(mContext.getResources().getDrawable(R.mipmap.checkbox_cant_check));
		    }
			isCheckStart = false;
		    // The listener captures this row's record and position, so a user toggle updates the
		    // right record; it calls back only when the new state differs from info.isCheck.
		    holder.chkShop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			    @Override
			    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				    if (isCheckStart) {
					    return;
				    }
				    if (info.isCheck != isChecked) {
					    info.isCheck = isChecked;
					    listener.checkChange(isChecked, position);
				    }
			    }
		    });
	    } else {
		    holder.chkShop.setVisibility(View.GONE);
	    }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public HelpShopList getItem(int position) {
        // Returns null for a position at or past the end instead of throwing.
        if ((null != mItems) && (mItems.size() > position)) {
            return mItems.get(position);
        }
        return null;
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.shop_icon)
        CircleImageView shop_icon;
        @ViewInject(R.id.shop_flag)
        ImageView shopFlag;
        @ViewInject(R.id.shop_name)
        TextView shop_name;
        @ViewInject(R.id.shop_address)
        TextView shop_address;
        @ViewInject(R.id.img_shop_buy)
        ImageView iconBuy;
        @ViewInject(R.id.img_shop_sell)
        ImageView iconSale;
        @ViewInject(R.id.img_shop_wlw)
        ImageView iconLeg;
        @ViewInject(R.id.shop_range)
        TextView shopRange;
        @ViewInject(R.id.item_help_shop)
        RelativeLayout item_help_shop;
		@ViewInject(R.id.chkShop)
	    CheckBox chkShop;
        public ShopViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

	public interface OnCheckChangeListener {
        void checkChange(boolean isCheck, int position);
    }
}
