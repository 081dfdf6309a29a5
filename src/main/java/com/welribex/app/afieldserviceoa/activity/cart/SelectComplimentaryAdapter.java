/*
 * Lists candidate complimentary goods and tracks how many of each the user picks, keeping the
 * picked total within a limit given at construction. Each row shows a name, an image and the
 * available amount, the smaller of getCount and getSurplusCount. It also has plus and minus
 * buttons and a number field that hands the item to the activity's listener for a dialog.
 * Quantities live in each item's stkQty, so the totals, the JSON selection and the repertory sum
 * read at confirm all come from the same list.
 */
package com.welribex.app.afieldserviceoa.activity.cart;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.cart.CartComplimentary;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectComplimentaryAdapter extends RecyclerView.Adapter<SelectComplimentaryAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Rows are held in this list. setData copies elements in, so the caller's list is not kept,
     * but the item objects are shared and their stkQty is edited in place.
     */
    private List<CartComplimentary> mData = new ArrayList<>();
    /**
     * Upper bound on the sum of stkQty across all rows.
     */
    private int mComplimentaryCount;
    private OnClickListener onClickListener;

    public SelectComplimentaryAdapter(Context context, int complimentaryCount) {
        mComplimentaryCount = complimentaryCount;
        mContext = context;
    }

    public void setData(List<CartComplimentary> data) {
        // A null or empty result leaves the current rows as they are rather than clearing them.
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_complimentary, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CartComplimentary cartComplimentary = mData.get(position);

        holder.mName.setText(cartComplimentary.getName());
        // The available amount is the lower of the two counts, e.g. count 8 and surplus 3 gives 3;
        // zero shows the shade over the row.
        int count = Math.min(cartComplimentary.getCount(), cartComplimentary.getSurplusCount());

        Spannable countValue = new SpannableString(mContext.getString(R.string.residue_count, count));
        // Colours the count's digits red starting at offset 5 of the formatted text; the span
        // length is the number of digits, so 12 covers offsets 5 and 6.
        countValue.setSpan(new ForegroundColorSpan(Color.RED), 5, 5 + String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.mRepertoryCount.setText(countValue);
        Glide.with(mContext).load(cartComplimentary.getUrl()).placeholder(R.drawable.ic_default_place).into(holder.mImg);


        if (count > 0) {
            holder.mShadeView.setVisibility(View.GONE);
        } else {
            holder.mShadeView.setVisibility(View.VISIBLE);
        }

        // Sets the quantity text, enables minus only above zero and enables plus only below the
        // available amount.
        setAddAndDelClickable(holder, cartComplimentary);


        holder.num.setText(String.valueOf(cartComplimentary.getStkQty()));
        holder.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null) {
                    onClickListener.onCartNumInputClick(cartComplimentary);
                }
            }
        });

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no bound check here; setAddAndDelClickable disables the minus button at
                // zero.
                cartComplimentary.setStkQty(cartComplimentary.getStkQty() - 1);
                setAddAndDelClickable(holder, cartComplimentary);
                // A full refresh makes every row rebind with the new quantity.
                notifyDataSetChanged();
            }
        });

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus is allowed only while the total across all rows is below the limit; the
                // per-row cap comes from the disabled state of the button.
                boolean isMeet = isMeetComplimentaryCount();
                if (isMeet) {
                    cartComplimentary.setStkQty(cartComplimentary.getStkQty() + 1);
                    notifyDataSetChanged();
                } else {
                    T.showShort(mContext.getString(R.string.alert_select_complimentary_limit, mComplimentaryCount));
                }
                // Runs in both branches so the row's buttons match the quantity whether or not it
                // changed.
                setAddAndDelClickable(holder, cartComplimentary);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * True while the summed stkQty is under the limit, e.g. limit 3 with 2 picked returns true,
     * and one more click brings the total to 3.
     */
    private boolean isMeetComplimentaryCount() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            CartComplimentary cartComplimentary = mData.get(i);
            count += cartComplimentary.getStkQty();
        }
        if (count < mComplimentaryCount) {
            return true;
        }
        return false;
    }

    private void setAddAndDelClickable(ViewHolder holder, CartComplimentary cartComplimentary) {
        holder.num.setText(String.valueOf(cartComplimentary.getStkQty()));
        if (cartComplimentary.getStkQty() <= 0) {
            holder.del.setClickable(false);
            holder.del.setEnabled(false);
        } else {
            holder.del.setClickable(true);
            holder.del.setEnabled(true);
        }

        int repertoryCount = Math.min(cartComplimentary.getCount(), cartComplimentary.getSurplusCount());
        if (cartComplimentary.getStkQty() >= repertoryCount) {
            holder.add.setClickable(false);
            holder.add.setEnabled(false);
        } else {
            holder.add.setClickable(true);
            holder.add.setEnabled(true);
        }
    }

    /**
     * Builds a list of maps holding goodsId and stkQty as strings, only for rows with a positive
     * quantity, and converts it to JSON; with nothing picked the list is empty.
     */
    public String getSelectGoods() {
        List<Map<String, String>> goodsList = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            CartComplimentary cartComplimentary = mData.get(i);
            if (cartComplimentary.getStkQty() > 0) {
                Map<String, String> map = new HashMap<>();
                map.put("goodsId", cartComplimentary.getId());
                map.put("stkQty", String.valueOf(cartComplimentary.getStkQty()));
                goodsList.add(map);
            }
        }
        return JSONUtils.parser2json(goodsList);
    }

    /**
     * Total picked across all rows; the activity compares it with the limit and with
     * getRepertoryCount.
     */
    public int getSelectGoodsCount() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            count += mData.get(i).getStkQty();
        }
        return count;
    }

    /**
     * Sum of each row's available amount, e.g. rows whose minimum values are 2 and 3 give 5.
     */
    public int getRepertoryCount() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            CartComplimentary cartComplimentary = mData.get(i);
            count += Math.min(cartComplimentary.getCount(), cartComplimentary.getSurplusCount());
        }
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.goods_image)
        ImageView mImg;
        @Bind(R.id.name)
        TextView mName;
        @Bind(R.id.repertory_count)
        TextView mRepertoryCount;
        @Bind(R.id.del)
        ImageView del;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.add)
        ImageView add;
        @Bind(R.id.shade_view)
        View mShadeView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickListener{
        void onCartNumInputClick(CartComplimentary cartComplimentary);
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /**
     * Checks the total as it would be after setting this item to count: the matching row, found by
     * id, contributes count and the others add their current stkQty. E.g. with limit 5 and others
     * holding 2, count 4 gives 6, so the change is refused with a toast; count 3 gives 5 and is
     * applied to that row only.
     */
    public void updateGoodsCount(CartComplimentary cartComplimentary, int count) {
        int finalCount = 0;
        int index = 0;
        for (int i = 0; i < mData.size(); i++) {
            CartComplimentary updateCartComplimentary = mData.get(i);
            if (updateCartComplimentary.getId().equals(cartComplimentary.getId())) {
                finalCount += count;
                index = i;
            } else {
                finalCount += updateCartComplimentary.getStkQty();
            }

        }
        if (finalCount <= mComplimentaryCount) {
            cartComplimentary.setStkQty(count);
            mData.set(index, cartComplimentary);
            notifyItemChanged(index);
        } else {
            T.showShort(mContext.getString(R.string.alert_select_complimentary_limit, mComplimentaryCount));
        }
    }
}
