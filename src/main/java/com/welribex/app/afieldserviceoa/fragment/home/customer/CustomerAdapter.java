/*
 * Fills each customer list row from a shop record: name, address, last-order text and distance,
 * each with fallback text when empty, plus the shop picture, an on-account badge, and up to two
 * menu buttons. onBind reads rows by position from menuData. updateAdapterList and
 * resetAdapterStatus replace that list and redraw; resetAdapterStatus first clears every row's
 * isShowMenu flag so that no menu panel stays open. Taps are not handled here. Each tap target
 * passes its row position to the listener set through the matching setter, and does nothing if
 * that listener is null.
 */
package com.welribex.app.afieldserviceoa.fragment.home.customer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.HomeShopInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends BaseRVAdapter<HomeShopInfoBean> {
    /**
     * These keywords are compared with a menu entry's url in setMenuImage to choose its icon. A
     * url that matches none of them loads no icon.
     */
    public static final String XIADAN = "xiadan";
    public static final String BAIFANG = "baifang";
    public static final String CAIJI = "caiji";
    public static final String TUIHUO = "tuihuo";
    public static final String CHEXIAO = "chexiao";
    public static final String GUAZHANG="chargeAccount";
    /**
     * Holds the rows that onBind reads. The constructor points it at the list given to the base
     * class, and the update methods replace the reference with a new list.
     */
    private List<HomeShopInfoBean> menuData = new ArrayList<>();
    /**
     * The constant is the receiver of equals, so a null ON_ACCOUNT_FLG hides the badge instead of
     * throwing.
     */
    private static final  String ACCOUNT_FLG = "T";

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list appear on the
     * next bind.
     */
    public void updateAdapterList(List<HomeShopInfoBean> menuData) {
        this.menuData = menuData;
        notifyDataSetChanged();
    }

	/**
	 * Changes the caller's bean objects in place before storing the list. A null list throws
	 * before anything is stored.
	 */
	public void resetAdapterStatus(List<HomeShopInfoBean> menuDatas) {
		for(int i = 0;i<menuDatas.size();i++){
			menuDatas.get(i).isShowMenu = false;
		}
		this.menuData = menuDatas;
        notifyDataSetChanged();
	}

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_homepage_customer;
    }

    /**
     * Returns the live list, so changes made through it affect what onBind draws.
     */
    public List<HomeShopInfoBean> getAdapterList() {
        return menuData;
    }

    public CustomerAdapter(Context context, @NonNull List<HomeShopInfoBean> data) {
        super(context, data);
        menuData = data;
    }

    @Override
    public void onBind(BaseViewHolder holder, final int position) {
        HomeShopInfoBean bean = menuData.get(position);
        holder.getView(R.id.ll_item_homepage_customer_menu).setVisibility(View.GONE);
        // A recycled row view keeps its last visibility, so both branches must set it to avoid
        // showing another row's open panel.
        if(bean.isShowMenu==true){
        	holder.getView(R.id.ll_item_homepage_customer_menu).setVisibility(View.VISIBLE);
        	
        }else{
        	holder.getView(R.id.ll_item_homepage_customer_menu).setVisibility(View.GONE);
        	
        }
        // A null or empty SHOP_IMAGE is passed to Glide as an empty string rather than null.
        Glide.with(mContext).load(TextUtils.isEmpty(menuData.get(position).SHOP_IMAGE) ? "" : menuData.get(position).SHOP_IMAGE).into(holder.getImageView(R.id.img_item_homepage_customer_goods));
        holder.setTextView(R.id.tv_item_homepage_customer_name, TextUtils.isEmpty(bean.SHOP_NAME) ? "暂无店铺名称" : bean.SHOP_NAME);
        holder.setTextView(R.id.tv_item_homepage_customer_area, TextUtils.isEmpty(bean.ADDRESS) ? "暂无店铺地址信息" : bean.ADDRESS);
        // The badge is shown only when the flag is exactly "T". For example, "t" or "Y" hides it.
        if (ACCOUNT_FLG.equals(menuData.get(position).ON_ACCOUNT_FLG)) {
            holder.getImageView(R.id.charge_account).setVisibility(View.VISIBLE);
        }else{
            holder.getImageView(R.id.charge_account).setVisibility(View.GONE);
        }
        holder.setTextView(R.id.tv_item_homepage_customer_time, TextUtils.isEmpty(bean.ORDERINFOR) ? "很久没下单了" : bean.ORDERINFOR);
        holder.setTextView(R.id.tv_item_homepage_customer_location, TextUtils.isEmpty(bean.DISTANCE) ? "暂无坐标" : bean.DISTANCE);
        // Entry 0 fills the first menu and entry 1 the second. A menu without its entry is hidden,
        // as its tap would open that entry.
        holder.getView(R.id.rl_item_homepage_customer_menu01).setVisibility(bean.menuinfolist.size() > 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.rl_item_homepage_customer_menu02).setVisibility(bean.menuinfolist.size() > 1 ? View.VISIBLE : View.GONE);
        // Only entries 0 and 1 of menuinfolist are drawn, and any further entries are ignored. The
        // list must not be null, because size() is called on it unconditionally.
        if (bean.menuinfolist.size() > 0) {
            holder.setTextView(R.id.tv_item_homepage_customer_menu01, TextUtils.isEmpty(bean.menuinfolist.get(0).getName()) ? "下单" : bean.menuinfolist.get(0).getName());
            if (bean.menuinfolist.size() > 1) {
                holder.setTextView(R.id.tv_item_homepage_customer_menu02, TextUtils.isEmpty(bean.menuinfolist.get(1).getName()) ? "下单" : bean.menuinfolist.get(1).getName());
            }
            // If the url type is not "N", the fixed generic icon is shown. With "N", the url text
            // is looked up as a keyword in setMenuImage. getUrlType must not return null, because
            // equals is called on it.
            if (!bean.menuinfolist.get(0).getUrlType().equals("N")) {
                Glide.with(mContext).load(R.drawable.icon_home_menu_dz).into(holder.getImageView(R.id.img_item_homepage_customer_logo01));
            } else {
                setMenuImage(bean.menuinfolist.get(0).getUrl(),  holder.getImageView(R.id.img_item_homepage_customer_logo01));
            }
            if (bean.menuinfolist.size() > 1) {
                if (!bean.menuinfolist.get(1).getUrlType().equals("N")) {
                    Glide.with(mContext).load(R.drawable.icon_home_menu_dz).into( holder.getImageView(R.id.img_item_homepage_customer_logo02));
                } else {
                    setMenuImage(bean.menuinfolist.get(1).getUrl(), holder.getImageView(R.id.img_item_homepage_customer_logo02));
                }
            }
        }
        // Each listener captures the position from bind time. If rows are inserted or removed
        // without a rebind, taps report the old index.
        holder.getView(R.id.rl_item_homepage_customer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (mOnItemViewClick != null) {
                    mOnItemViewClick.itemClick(position);
                }
			}
		});
        holder.getView(R.id.rl_item_homepage_customer_menu01).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (mOnMenu01Click != null) {
                    mOnMenu01Click.menu01Click(position);
                }
			}
		});
        holder.getView(R.id.rl_item_homepage_customer_menu02).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (mOnMenu02Click != null) {
                    mOnMenu02Click.menu02Click(position);
                }
			}
		});
        // Tapping the phone area reports the row position to mOnMenu03Click.
        holder.getView(R.id.rl_item_homepage_customer_tel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (mOnMenu03Click != null) {
                    mOnMenu03Click.menu03Click(position);
                }
			}
		});
        holder.getView(R.id.rl_item_homepage_customer_tel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (mOnMenu03Click != null) {
                    mOnMenu03Click.menu03Click(position);
                }
			}
		});
        // Tapping the "more" area reports the row position to mOnMenu04Click.
        holder.getView(R.id.rl_item_homepage_customer_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (mOnMenu04Click != null) {
                    mOnMenu04Click.menu04Click(position);
                }
			}
		});
    }

    /**
     * Switching on a String throws NullPointerException when form is null. An unknown keyword
     * loads nothing, so a recycled ImageView keeps its previous icon; for example, "chargeAccount"
     * loads the white charge-account drawable.
     */
    private void setMenuImage(String form, ImageView img) {
        switch (form) {
            case XIADAN:
                Glide.with(mContext).load(R.drawable.icon_home_menu_xd).into(img);
                break;
            case BAIFANG:
                Glide.with(mContext).load(R.drawable.icon_home_menu_bf).into(img);
                break;
            case CAIJI:
                Glide.with(mContext).load(R.drawable.icon_home_menu_cj).into(img);
                break;
            case TUIHUO:
                Glide.with(mContext).load(R.drawable.icon_home_menu_th).into(img);
                break;
            case CHEXIAO:
                Glide.with(mContext).load(R.drawable.icon_home_menu_cx).into(img);
                break;
            case GUAZHANG:
                Glide.with(mContext).load(R.drawable.ic_charge_account_white).into(img);
                break;
        }
    }

    /**
     * Each callback has a single slot. A later setter call replaces the earlier listener, and
     * passing null turns taps off.
     */
    private CustomerAdapter.OnItemViewClick mOnItemViewClick;

    public interface OnItemViewClick {
        void itemClick(int position);
    }

    public void setOnItemViewClick(CustomerAdapter.OnItemViewClick onItemViewClick) {
        this.mOnItemViewClick = onItemViewClick;
    }

    private CustomerAdapter.OnMenu01Click mOnMenu01Click;

    public interface OnMenu01Click {
        void menu01Click(int position);
    }

    public void setOnMenu01Click(CustomerAdapter.OnMenu01Click onMenu01Click) {
        this.mOnMenu01Click = onMenu01Click;
    }

    private CustomerAdapter.OnMenu02Click mOnMenu02Click;

    public interface OnMenu02Click {

        void menu02Click(int position);
    }

    public void setOnMenu02Click(CustomerAdapter.OnMenu02Click onMenu02Click) {
        this.mOnMenu02Click = onMenu02Click;
    }

    private CustomerAdapter.OnMenu03Click mOnMenu03Click;

    public interface OnMenu03Click {

        void menu03Click(int position);
    }

    public void setOnMenu03Click(CustomerAdapter.OnMenu03Click onMenu03Click) {
        this.mOnMenu03Click = onMenu03Click;
    }

    private CustomerAdapter.OnMenu04Click mOnMenu04Click;

    public interface OnMenu04Click {

        void menu04Click(int position);
    }

    public void setOnMenu04Click(CustomerAdapter.OnMenu04Click onMenu04Click) {
        this.mOnMenu04Click = onMenu04Click;
    }

}
