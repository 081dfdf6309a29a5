/*
 * Backs one tab of the mall home list, chosen by the position passed to the constructor: 0 shows
 * new products, 1 daily specials and 2 combo packages. Callers fill the matching list through
 * addList, read it through getList or getItem, and empty it with clear; each change refreshes the
 * view. Product rows keep a quantity in the row text and in the item's count field. The minus and
 * plus buttons or the number dialog change it, and the cart button sends it with the shop id to
 * CommonRequest.addCart. Combo rows instead open ShoppingOrderActivity with the combo id and the
 * chosen count.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.ShoppingOrderActivity;
import com.welribex.app.afieldserviceoa.bean.mall.ComboMasInfo;
import com.welribex.app.afieldserviceoa.bean.mall.ContentInfo;
import com.welribex.app.afieldserviceoa.bean.mall.DailySpecialInfo;
import com.welribex.app.afieldserviceoa.bean.mall.NewProductInfo;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 商城首页配货
 */
public class MallIndexFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating, image loading, dialogs and starting activities; the cart buttons cast it
     * to Activity, so it must be one.
     */
    private Context mContext;
    /**
     * Tab index fixed for the adapter's lifetime; it picks the row layout, the bind branch and
     * which list the number dialog updates.
     */
    private int mPosition;
    private LayoutInflater mLayoutInflater;
    private BitmapUtils mBitmapUtils;
    /**
     * Only read for tab 1: when true, daily-special rows show stkName and promPrice instead of
     * name and netPrice.
     */
    private boolean isPromotion = false;
    /**
     * Read once in the constructor and sent as userid with every add-to-cart request, so a later
     * change to the stored shop id is not picked up by this adapter.
     */
    private String shopId;

    /**
     * One list per tab; only the one matching mPosition is meant to be filled, because
     * getItemCount counts the first non-empty list.
     */
    private List<NewProductInfo> newProducts;
    private List<DailySpecialInfo> dailySpecials;
    private List<ContentInfo> contents;

    /**
     * posi selects the tab; the three lists start empty and are filled through addList.
     */
    public MallIndexFragmentAdapter(Context context, int posi) {
        mContext = context;
        this.mPosition = posi;
        newProducts = new ArrayList<>();
        dailySpecials = new ArrayList<>();
        contents = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
        mBitmapUtils = new BitmapUtils(context);
        shopId = SharedPreferencesUtil.getInstance(context).getShopId();
    }

    /**
     * Does not refresh the list itself, so rows already bound keep the names and prices they were
     * bound with until they are bound again.
     */
    public void setPromotion(boolean promotion) {
        isPromotion = promotion;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int i) {
        // Tabs 0 and 1 share the product layout and holder; tab 2 uses the combo layout; any other
        // mPosition yields no holder.
        if (mPosition == 0 || mPosition == 1) {// 新品热卖单品
            View view = mLayoutInflater.inflate(R.layout.item_mall_index_product, parent, false);
            return new ProdctsViewHolder(view);
        } else if (mPosition == 2) {// 组合套餐
            View view = mLayoutInflater.inflate(R.layout.item_mall_index_combo, parent, false);
            return new ComboViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Each bind resets the row's quantity to 1 and rewires every button to the item at this
        // position, so a recycled row never keeps the listeners or count of the item it showed
        // before.
        if (mPosition == 0) {// 新品热卖单品
            final NewProductInfo info = newProducts.get(position);
            // The same placeholder image is shown while loading and when the load fails.
            mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
            mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
            mBitmapUtils.display(((ProdctsViewHolder) viewHolder).prodIcon, info.urlAddr);
            // A stock of 0 or below shows the out-of-stock label; otherwise it is hidden
            // explicitly so a recycled row does not keep it.
            if (info.goodsNum < 1) {// 库存小于1
                ((ProdctsViewHolder) viewHolder).noGoods.setVisibility(View.VISIBLE);
            } else {
                ((ProdctsViewHolder) viewHolder).noGoods.setVisibility(View.GONE);
            }
            ((ProdctsViewHolder) viewHolder).prodName.setText(StringUtils.getProductName(info.name, info.modle));
            ((ProdctsViewHolder) viewHolder).prodPrice.setText("￥" + (new DecimalFormat("#0.00")).format(info.netPrice));
            ((ProdctsViewHolder) viewHolder).proSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            ((ProdctsViewHolder) viewHolder).proSalePrice.getPaint().setAntiAlias(true);
            ((ProdctsViewHolder) viewHolder).proSalePrice.setText("￥" + (new DecimalFormat("#0.00")).format(info.orgPrice));
            ((ProdctsViewHolder) viewHolder).numMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row text is the source of the quantity: minus never goes below 1, so "3"
                    // becomes 2 and "1" stays 1, and the result is copied into info.count.
                    int num = Integer.parseInt(((ProdctsViewHolder) viewHolder).numCon.getText().toString());
                    if (num <= 1) {
                        ((ProdctsViewHolder) viewHolder).numCon.setText(String.valueOf(1));
                    } else {
                        ((ProdctsViewHolder) viewHolder).numCon.setText(String.valueOf(--num));
                    }
                    info.count = num;
                }
            });
            ((ProdctsViewHolder) viewHolder).numAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(((ProdctsViewHolder) viewHolder).numCon.getText().toString());
                    // Plus caps the quantity at 99999: "99998" becomes 99999, and at 99999 neither
                    // the text nor the count changes.
                    if (num < 99999) {
                        ((ProdctsViewHolder) viewHolder).numCon.setText(String.valueOf(++num));
                        info.count = num;
                    }
                }
            });
            ((ProdctsViewHolder) viewHolder).numCon.setText("1");
            // Keeps the model in step with the "1" just written to the row.
            info.count = 1;
            ((ProdctsViewHolder) viewHolder).numCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TextView numCon = ((ProdctsViewHolder) viewHolder).numCon;
                    // The dialog writes the chosen number back into this TextView and into the
                    // item at this position.
                    showNumDialog(numCon, position);
                }
            });
            ((ProdctsViewHolder) viewHolder).cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the add-to-cart request from the current count; afterwards both the
                    // count and the row text go back to 1 for the next add.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pkno", "");
                    params.put("userid", shopId);
                    params.put("cartkey", "");
                    params.put("stkc", info.stkC);
                    params.put("buynum", String.valueOf(info.count));
                    // The cast here is why the adapter must be created with an Activity context.
                    CommonRequest.addCart((Activity) mContext, params);
                    info.count = 1;
                    ((ProdctsViewHolder) viewHolder).numCon.setText(String.valueOf(1));
                }
            });
        } else if (mPosition == 1) { //热卖单品
            // Daily-special rows follow the same quantity and cart rules as tab 0, using atp as
            // the stock value.
            final DailySpecialInfo info = dailySpecials.get(position);
            mBitmapUtils.configDefaultLoadingImage(R.mipmap.item_loading_img);
            mBitmapUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);
            mBitmapUtils.display(((ProdctsViewHolder) viewHolder).prodIcon, info.urlAddr);
            if (info.atp < 1) {// 库存小于1
                ((ProdctsViewHolder) viewHolder).noGoods.setVisibility(View.VISIBLE);
            } else {
                ((ProdctsViewHolder) viewHolder).noGoods.setVisibility(View.GONE);
            }
            // Both branches format with #0.00, so a price of 12.5 shows as ￥12.50 and 3 shows as
            // ￥3.00.
            if (isPromotion) {
                ((ProdctsViewHolder) viewHolder).prodName.setText(StringUtils.getProductName(info.stkName, info.modle));
                ((ProdctsViewHolder) viewHolder).prodPrice.setText(String.format("￥%s", (new DecimalFormat("#0.00")).format(info.promPrice)));
            } else {
                ((ProdctsViewHolder) viewHolder).prodName.setText(StringUtils.getProductName(info.name, info.modle));
                ((ProdctsViewHolder) viewHolder).prodPrice.setText(String.format("￥%s", (new DecimalFormat("#0.00")).format(info.netPrice)));
            }
            ((ProdctsViewHolder) viewHolder).proSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            ((ProdctsViewHolder) viewHolder).proSalePrice.getPaint().setAntiAlias(true);
            ((ProdctsViewHolder) viewHolder).proSalePrice.setText(String.format("￥%s", (new DecimalFormat("#0.00")).format(info.orgPrice)));
            ((ProdctsViewHolder) viewHolder).numMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(((ProdctsViewHolder) viewHolder).numCon.getText().toString());
                    if (num <= 1) {
                        ((ProdctsViewHolder) viewHolder).numCon.setText(String.valueOf(1));
                    } else {
                        ((ProdctsViewHolder) viewHolder).numCon.setText(String.valueOf(--num));
                    }
                    info.count = num;
                }
            });
            ((ProdctsViewHolder) viewHolder).numAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(((ProdctsViewHolder) viewHolder).numCon.getText().toString());
                    if (num < 99999) {
                        ((ProdctsViewHolder) viewHolder).numCon.setText(String.valueOf(++num));
                        info.count = num;
                    }
                }
            });
            ((ProdctsViewHolder) viewHolder).numCon.setText("1");
            info.count = 1;
            ((ProdctsViewHolder) viewHolder).numCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final TextView numCon = ((ProdctsViewHolder) viewHolder).numCon;
                    showNumDialog(numCon, position);
                }
            });
            ((ProdctsViewHolder) viewHolder).cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("pkno", "");
                    params.put("userid", shopId);
                    params.put("cartkey", "");
                    params.put("stkc", info.stkC);
                    params.put("buynum", String.valueOf(info.count));
                    // Unlike tab 0, the cart request also carries the item's itemPkNo and masPkNo.
                    params.put("itempkno", String.valueOf(info.itemPkNo));
                    params.put("maspkno", String.valueOf(info.masPkNo));
                    CommonRequest.addCart((Activity) mContext, params);
                    info.count = 1;
                    ((ProdctsViewHolder) viewHolder).numCon.setText(String.valueOf(1));
                }
            });
        } else if (mPosition == 2) {// 组合套餐
            // The combo's count is reset to 1 on each bind, matching the "1" written to productNum
            // below.
            ContentInfo info = contents.get(position);
            final ComboMasInfo comboMASInfo = info.comboMas;
            comboMASInfo.count = 1;
            ((ComboViewHolder) viewHolder).comboName.setText(comboMASInfo.comboName);
            // Prices are printed with two decimals, so 99.5 shows as 99.50.
            double netPrice = comboMASInfo.comboPrice;
            ((ComboViewHolder) viewHolder).netPrice.setText(String.format("%1$.2f", netPrice));
            double listPrice = comboMASInfo.sumNetPrice;
            ((ComboViewHolder) viewHolder).listPrice.setText(String.format("%1$.2f", listPrice));
            // The saving is the sum of the item net prices minus the combo price, computed with
            // BigDecimal and shown with two decimals: sumNetPrice 120.0 and comboPrice 99.5 give
            // 20.50.
            final BigDecimal savePrice = new BigDecimal(comboMASInfo.sumNetPrice)
                    .subtract(new BigDecimal(comboMASInfo.comboPrice));
            ((ComboViewHolder) viewHolder).savePrice.setText(String.format("%1$.2f", savePrice.doubleValue()));
            ((ComboViewHolder) viewHolder).listPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((ComboViewHolder) viewHolder).listPrice.getPaint().setAntiAlias(true);
            // The combo quantity lives in this view's text; both buttons parse it, keep it between
            // 1 and 99999 and copy it into comboMASInfo.count.
            final TextView count = ((ComboViewHolder) viewHolder).productNum;
            count.setText("1");
            ((ComboViewHolder) viewHolder).addProduNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(count.getText().toString().trim());
                    if (num < 99999) {
                        ++num;
                        count.setText(String.valueOf(num));
                        comboMASInfo.count = num;
                    }
                }
            });
            ((ComboViewHolder) viewHolder).reduceProduNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = Integer.parseInt(count.getText().toString().trim());
                    // At 1 or below the text is reset to 1 and count is left as it was.
                    if (num <= 1) {
                        count.setText(String.valueOf(1));
                    } else {
                        count.setText(String.valueOf(--num));
                        comboMASInfo.count = num;
                    }
                }
            });
            ((ComboViewHolder) viewHolder).buyCombo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the combo id and chosen count to ShoppingOrderActivity as the extras
                    // "comboid" and "count".
                    Intent intent = new Intent(mContext, ShoppingOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("comboid", comboMASInfo.comboid);
                    bundle.putInt("count", comboMASInfo.count);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Returns the size of the first non-empty list, checked in the order new products, daily
     * specials, combos, or 0 when all are empty; mPosition is not consulted.
     */
    @Override
    public int getItemCount() {
        if (newProducts != null && newProducts.size() > 0) {
            return newProducts.size();
        } else if (dailySpecials != null && dailySpecials.size() > 0) {
            return dailySpecials.size();
        } else if (contents != null && contents.size() > 0) {
            return contents.size();
        }
        return 0;
    }

    /**
     * index is the row and position the tab (0, 1 or 2); any other tab returns null, and an index
     * outside the chosen list throws IndexOutOfBoundsException.
     */
    public Object getItem(int index, int position) {
        Object o;
        switch (position) {
            case 0:
                o = newProducts.get(index);
                break;
            case 1:
                o = dailySpecials.get(index);
                break;
            case 2:
                o = contents.get(index);
                break;
            default:
                o = null;
                break;
        }
        return o;
    }

    /**
     * Appends to the list for tab posi and refreshes. The elements must be of that tab's type
     * (NewProductInfo, DailySpecialInfo or ContentInfo) because the cast is unchecked; null or
     * empty input and unknown tabs change nothing and skip the refresh.
     */
    public void addList(int posi, List<? extends Serializable> lists) {
        if (lists != null && lists.size() > 0) {
            switch (posi) {
                case 0:
                    newProducts.addAll((Collection<? extends NewProductInfo>) lists);
                    notifyDataSetChanged();
                    break;
                case 1:
                    dailySpecials.addAll((Collection<? extends DailySpecialInfo>) lists);
                    notifyDataSetChanged();
                    break;
                case 2:
                    contents.addAll((Collection<? extends ContentInfo>) lists);
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits through it change the adapter's
     * data but do not refresh the view; unknown tabs give null.
     */
    public List<? extends Serializable> getList(int posi) {
        List<? extends Serializable> list;
        switch (posi) {
            case 0:
                list = newProducts;
                break;
            case 1:
                list = dailySpecials;
                break;
            case 2:
                list = contents;
                break;
            default:
                list = null;
                break;
        }
        return list;
    }

    /**
     * Empties one tab's list and refreshes; unknown tabs do nothing.
     */
    public void clear(int posi) {
        switch (posi) {
            case 0:
                newProducts.clear();
                notifyDataSetChanged();
                break;
            case 1:
                dailySpecials.clear();
                notifyDataSetChanged();
                break;
            case 2:
                contents.clear();
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Lets the user type or step the quantity of the product row at position. text is the row's
     * quantity view: the dialog starts from its value, and OK copies the typed number back into
     * it.
     */
    private void showNumDialog(final TextView text, final int position) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_shoppingcart_num, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView minusView = (TextView) view.findViewById(R.id.num_minus);
        final TextView addView = (TextView) view.findViewById(R.id.num_add);
        final EditText num_con = (EditText) view.findViewById(R.id.num_con);
        final TextView okView = (TextView) view.findViewById(R.id.button_ok);
        final TextView cancelView = (TextView) view.findViewById(R.id.button_cancel);

        num_con.setText(text.getText().toString());
        num_con.setSelectAllOnFocus(true);
        // Places the cursor after the starting number; with select-all-on-focus set above, typing
        // replaces the whole value.
        Selection.setSelection(num_con.getEditableText(), text.getText().length()); // 设置光标到末尾
        num_con.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String str = charSequence.toString();
                // Empty or non-numeric text is left alone; a value of 0 or below is replaced with
                // 1, so typing 0 gives 1.
                if (!TextUtils.isEmpty(str)) {
                    int num;
                    try {
                        num = Integer.parseInt(num_con.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (num <= 0)
                        num_con.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = num_con.getText().toString();
                // Minus and plus ignore an empty field and keep the number between 1 and 99999.
                // They write it into the item's count for tabs 0 and 1 right away, before OK is
                // pressed.
                if (TextUtils.isEmpty(numStr)) return;
                int num = Integer.parseInt(numStr);
                if (num > 1) --num;
                num_con.setText(String.valueOf(num));

                if (mPosition == 0) {
                    newProducts.get(position).count = num;
                } else if (mPosition == 1) {
                    dailySpecials.get(position).count = num;
                }
            }
        });
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String numStr = num_con.getText().toString();
                if (TextUtils.isEmpty(numStr)) return;
                int num = Integer.parseInt(numStr);
                if (num < 99999) {
                    ++num;
                    num_con.setText(String.valueOf(num));

                    if (mPosition == 0) {
                        newProducts.get(position).count = num;
                    } else if (mPosition == 1) {
                        dailySpecials.get(position).count = num;
                    }
                }
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does nothing while the field is empty; otherwise it copies the text into the
                // row and the item's count and closes the dialog.
                String numStr = num_con.getText().toString();
                if (TextUtils.isEmpty(numStr)) return;
                text.setText(numStr);

                if (mPosition == 0) {
                    newProducts.get(position).count = Integer.parseInt(numStr);
                } else if (mPosition == 1) {
                    dailySpecials.get(position).count = Integer.parseInt(numStr);
                }

                dialog.cancel();
            }
        });
        // Cancel closes the dialog without changing the row text.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        // Applied once the dialog is shown: the keyboard is forced visible and the screen behind
        // is dimmed by half.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        // Assigning flags replaces the window's existing flags, leaving only the dim-behind flag.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
    }
    /*==================== 配货单品 ViewHolder======================*/
    private class ProdctsViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.prod_icon)
        ImageView prodIcon;
        @ViewInject(R.id.item_index_nogoods)
        TextView noGoods;
        @ViewInject(R.id.prod_name)
        TextView prodName;
        @ViewInject(R.id.prod_price)
        TextView prodPrice;
        @ViewInject(R.id.prod_sale_price)
        TextView proSalePrice;
        /**
         * Read and written by the row's minus, plus and dialog handlers, which parse it as an
         * integer.
         */
        @ViewInject(R.id.tvComboNum)
        public TextView numCon;
        @ViewInject(R.id.imgBtnComboMinus)
        public TextView numMinus;
        @ViewInject(R.id.imgComboBtnAdd)
        public TextView numAdd;
        @ViewInject(R.id.add_shoppingcart)
        public ImageButton cart;

        private ProdctsViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }

    /*=========================== 组合套餐ViewHolder ========================*/
    private static class ComboViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.combo_name)
        TextView comboName;
        @ViewInject(R.id.net_price2)
        TextView netPrice;
        @ViewInject(R.id.list_price2)
        TextView listPrice;
        @ViewInject(R.id.save_price2)
        TextView savePrice;
        @ViewInject(R.id.add_produ_num)
        ImageView addProduNum;
        @ViewInject(R.id.product_num)
        TextView productNum;
        @ViewInject(R.id.reduce_produ_num)
        ImageView reduceProduNum;
        @ViewInject(R.id.buy_combo)
        Button buyCombo;

        private ComboViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }
}
