/*
 * Binds promotion goods to the item_flashsale row layout and keeps per-row cart counts consistent
 * across rows. onBind draws the image, names, price and count, enables the plus and minus buttons
 * against min(aptQty, leftMaxQty), and forwards taps by position to an optional
 * OnCartNumAddDelListener. synCartCount is the write path: it puts an updated bean at one row,
 * adjusts inCartNum on other rows according to buyFlg, and then redraws every row. The
 * constructor's list is kept by reference and returned by getList, so changes through either path
 * are seen by both.
 */
package com.welribex.app.afieldserviceoa.activity.active;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseRVAdapter;
import com.welribex.app.afieldserviceoa.activity.base.BaseViewHolder;
import com.welribex.app.afieldserviceoa.bean.ActiveBean;
import com.welribex.qpwalib.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SingleGiftAdapter extends BaseRVAdapter<ActiveBean> {

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_flashsale;
    }

    public interface OnCartNumAddDelListener {

        void OnAddListener(int position);

        void OnDelListener(int position);

        void OnItemListener(int position);

        void OnEditListener(int position);
    }

    /**
     * Same list object handed to the base class; rows are read and replaced in place here.
     */
    private List<ActiveBean> list;
    /**
     * Compared in onBind against the SINGLEDISCOUNT and MIXDISCOUNT values of ActiveCommons to
     * choose the price field.
     */
    private String mType;

    public SingleGiftAdapter(Context context, @NonNull List<ActiveBean> list, String mType) {
        super(context, list);
        this.list = list;
        this.mType = mType;
    }

    /**
     * Rows with buyFlg "Y" are the ones onBind marks with iv_must_buy_label. The branch depends on
     * whether the changed row is such a row and on its new inCartNum.
     */
    public void synCartCount(int currPosition, ActiveBean bean) {

        if ("Y".equals(bean.buyFlg)) {
            // A marked row dropped to 0 resets every other row, marked or not, to 0; for example,
            // rows holding 3 and 2 both become 0.
            if (bean.inCartNum == 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == currPosition) {
                        list.set(currPosition, bean);
                    } else {
                        list.get(i).inCartNum = 0;
                    }
                }
                notifyDataSetChanged();
            } else {
                // A marked row still in the cart sets every other marked row to exactly its
                // buyQty; for example, buyQty 2 with inCartNum 5 becomes 2. Unmarked rows keep
                // their counts.
                for (int i = 0; i < list.size(); i++) {
                    if ("Y".equals(list.get(i).buyFlg)) {
                        if (i == currPosition) {
                            list.set(currPosition, bean);
                        } else {
                            list.get(i).inCartNum = list.get(i).buyQty;
                        }
                    }
                }
                notifyDataSetChanged();
            }
        } else {
            list.set(currPosition, bean);
            notifyDataSetChanged();
            // Runs only when an unmarked row lands on exactly 1, whether from 0 or from 2. Each
            // marked row below its buyQty is raised to it; for example, buyQty 3 with inCartNum 0
            // becomes 3, while inCartNum 4 stays 4.
            if (bean.inCartNum == 1) {
                for (int i = 0; i < list.size(); i++) {
                    if ("Y".equals(list.get(i).buyFlg)) {
                        //判断是否够最小购买数量
                        if (list.get(i).inCartNum < list.get(i).buyQty) {
                            list.get(i).inCartNum = list.get(i).buyQty;
                        }
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    public List<ActiveBean> getList() {
        return list;
    }

    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private OnCartNumAddDelListener onCartNumAddDelListener;

    public void setOnCartNumAddDelListener(OnCartNumAddDelListener onCartNumAddDelListener) {
        this.onCartNumAddDelListener = onCartNumAddDelListener;
    }

    @Override
    public void onBind(final BaseViewHolder holder, final int position) {
        if (TextUtils.isEmpty(list.get(position).urlAddr)) {
            Glide.with(mContext).load(R.drawable.ic_default_place).into(holder.getImageView(R.id.img_flashsale_pic));
        } else {
            Glide.with(mContext).load(list.get(position).urlAddr).placeholder(R.drawable
                    .ic_default_place).into(holder.getImageView(R.id.img_flashsale_pic));
        }
        if ("Y".equals(list.get(position).buyFlg)) {
            holder.setVisibility(R.id.iv_must_buy_label, true);
        } else {
            holder.setVisibility(R.id.iv_must_buy_label, false);
        }
        holder.setTextView(R.id.tv_flashsale_name, StringUtils.NotNULLString(list.get(position).stkName, ""));

        
        if (TextUtils.isEmpty(list.get(position).stkNameExt)) {
        	holder.setTextView(R.id.tv_flashsale_type, "[空]");
		} else {
			holder.setTextView(R.id.tv_flashsale_type, "[" + list.get(position).stkNameExt + "]");
		}
        holder.setTextView(R.id.tv_flashsale_format, StringUtils.NotNULLString(list.get(position).uom, "") + "(" + StringUtils.NotNULLString
                (list.get(position).model, "") + ")");
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // listPrice is shown for the SINGLEDISCOUNT and MIXDISCOUNT types and promPrice otherwise.
        // The "#0.00" pattern keeps two decimals and a leading zero, so 5 gives "¥5.00" and 0.5
        // gives "¥0.50".
        holder.setTextView(R.id.tv_flashsale_price, "¥" + ("getMixDiscountPromotionsGoods".equals(mType) || "getSinglePromotionsGoods".equals(mType) ? decimalFormat.format(list.get(position).listPrice) : decimalFormat.format(list.get(position).promPrice)));
        // Buttons are re-enabled first because rows are recycled; the checks below then disable
        // them for this row only.
        holder.getView(R.id.img_flashsale_del).setClickable(true);
        holder.getView(R.id.img_flashsale_del).setEnabled(true);
        holder.getView(R.id.img_flashsale_add).setClickable(true);
        holder.getView(R.id.img_flashsale_add).setEnabled(true);
        holder.setTextView(R.id.tv_flashsale_num, String.valueOf(list.get(position).inCartNum));
        if (list.get(position).inCartNum <= 0) {
            holder.getView(R.id.img_flashsale_del).setClickable(false);
            holder.getView(R.id.img_flashsale_del).setEnabled(false);
        }
        // Plus is disabled once inCartNum reaches the smaller limit; for example, aptQty 10 and
        // leftMaxQty 3 with 3 in the cart. A zero limit disables it even at 0.
        int max = Math.min(list.get(position).aptQty, list.get(position).leftMaxQty);
        if (list.get(position).inCartNum >= max) {
            holder.getView(R.id.img_flashsale_add).setClickable(false);
            holder.getView(R.id.img_flashsale_add).setEnabled(false);
        }
        // Each callback receives the position captured when this row was bound.
        holder.getView(R.id.img_flashsale_add).setOnClickListener(view -> {
            if (onCartNumAddDelListener != null)
                onCartNumAddDelListener.OnAddListener(position);
        });
        holder.getView(R.id.img_flashsale_del).setOnClickListener(view -> {
            if (onCartNumAddDelListener != null)
                onCartNumAddDelListener.OnDelListener(position);
        });
        holder.getView(R.id.tv_flashsale_num).setOnClickListener(view -> {
            if (onCartNumAddDelListener != null)
                onCartNumAddDelListener.OnEditListener(position);
        });

        holder.itemView.setOnClickListener(view -> {
            if (onCartNumAddDelListener != null)
                onCartNumAddDelListener.OnItemListener(position);
        });

        // Alpha is reset before the sold-out check so that a recycled dimmed row does not stay at
        // 0.4.
        holder.getView(R.id.rl_flashsale_goodsinfo).setAlpha(1);
        // salesFlg "N" dims the row, hides the add controls and shows the sold-out text regardless
        // of counts.
        if ("N".equals(list.get(position).salesFlg)) {
            holder.getView(R.id.rl_flashsale_goodsinfo).setAlpha(0.4f);
            holder.getView(R.id.rl_flashsale_add).setVisibility(View.GONE);
            holder.setTextView(R.id.tv_flashsale_havesaledall, "已售罄");
            holder.getView(R.id.tv_flashsale_havesaledall).setVisibility(View.VISIBLE);
        } else {
            // Add controls are restored and the sold-out text hidden only when both limits are
            // positive.
            if (list.get(position).aptQty > 0 && list.get(position).leftMaxQty > 0) {
                holder.getView(R.id.rl_flashsale_add).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_flashsale_goodsinfo).setAlpha(1);
                holder.getView(R.id.tv_flashsale_havesaledall).setVisibility(View.GONE);
            }

        }
    }
}
