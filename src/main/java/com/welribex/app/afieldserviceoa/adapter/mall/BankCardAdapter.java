/*
 * Lists bank cards in a RecyclerView with three kinds of rows: card rows, an add-card header row
 * and a bottom row. The flags set through setItemHeader and setItemBottomer, together with the
 * list size, decide how many rows there are and which kind each one is. onCreateViewHolder
 * inflates a separate layout for each kind. Card rows show a round bank logo, the names, a masked
 * card number and a message. Taps on a card or on the header go to the BankCardAdapterListener.
 */
package com.welribex.app.afieldserviceoa.adapter.mall;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.b2bclient.network.model.BankCardInfo;

import java.util.ArrayList;
import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caps the number of card rows shown when the bottom row is on.
     */
    private static final int LIMITED_COUNT = 3;
    private static final int ITEM_HEADER = 0;
    private static final int ITEM_CONTENT = 1;
    private static final int ITEM_BOTTOM = 2;
    private List<BankCardInfo.DataBean.BankCardsBean> list;
    private Context context;
    /**
     * Neither flag setter calls notifyDataSetChanged, so a change takes effect at the next notify,
     * for example from addList or clear.
     */
    private boolean isHeader = false;
    private boolean isBooter = false;
    private BankCardAdapterListener mOnItemClickListener;
    public BankCardAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setmOnCardAdapterClickListener(BankCardAdapterListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface BankCardAdapterListener {
        void onAddItemClick();
        void onCardItemClick(BankCardInfo.DataBean.BankCardsBean bankCard);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, int position) {
        if (viewType == ITEM_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_bank_card, parent, false);
            // 创建一个ViewHolder
            HeaderViewHoler mHoler = new HeaderViewHoler(view);
            return mHoler;
        } else if (viewType == ITEM_BOTTOM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_display_bank_bottom, parent, false);
            BottomViewHolder mBottomHoler = new BottomViewHolder(view);
            return mBottomHoler;

        }
        View view = LayoutInflater.from(context).inflate(R.layout.bank_card_item_layout, parent, false);
        // 创建一个ViewHolder
        ContentViewHolder mHolder = new ContentViewHolder(view);
        return mHolder;
    }

    public void setItemHeader(boolean ishead) {
        this.isHeader = ishead;
    }

    public void setItemBottomer(boolean isBooter) {
        this.isBooter = isBooter;
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the current rows with the new data rather than appending to them.
     */
    public void addList(List<BankCardInfo.DataBean.BankCardsBean> datalist) {
        list.clear();
        list.addAll(datalist);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Worked counts: with the header flag on and no cards, there is 1 row. With the bottom
        // flag on and 5 cards, there are 4 rows (three cards plus the bottom row). With the bottom
        // flag on and 2 cards, the last return gives 3 rows.
        if (isHeader && list.size() == 0) {
            return 1;
        } else if (isBooter && list != null && list.size() >= LIMITED_COUNT) {
            return 4;
        }
        return list.size() + 1;

    }

    @Override
    public int getItemViewType(int position) {
        // Branch order matters. With both flags on and 5 cards, position 3 passes the header check
        // first and becomes a header rather than a bottom row. With only the bottom flag on and 2
        // cards, position 2 equals min(2, 3) and becomes the bottom row.
        if (isHeader && list.size() == 0) {
            return ITEM_HEADER;
        } else if (isHeader && position == getItemCount() - 1) {
            return ITEM_HEADER;
        } else if (isBooter && position == Math.min(list.size(), LIMITED_COUNT)) {
            return ITEM_BOTTOM;
        }
        return ITEM_CONTENT;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHoler) {
            holder.itemView.setOnClickListener(view -> {
                mOnItemClickListener.onAddItemClick();
            });

        } else if (holder instanceof ContentViewHolder) {
            // Card rows occupy positions 0 up to the card count or the cap, so the position
            // indexes the card list directly.
            BankCardInfo.DataBean.BankCardsBean bean = list.get(position);
            ContentViewHolder holer = ((ContentViewHolder) holder);
            holer.mBandCardName.setText(bean.getBANKCARDNAME());
            if(!TextUtils.isEmpty(bean.getBANKCARDNO())){
                // Keeps the first six and the last four characters; for example,
                // "1234567890123456" becomes "123456  ****  3456". A null or empty number skips
                // this step and leaves the view's text unchanged.
                String cardNumber = bean.getBANKCARDNO().substring(0, 6) + "  ****  " + bean.getBANKCARDNO().substring(bean.getBANKCARDNO().length() - 4, bean.getBANKCARDNO().length());
                holer.bankCardNumber.setText(cardNumber);
            }
            // The logo is loaded as a center-cropped bitmap and then wrapped in a circular
            // RoundedBitmapDrawable, which produces the round icon.
            Glide.with(context).load(bean.getPIC_URL()).asBitmap().centerCrop().into(new BitmapImageViewTarget(holer.bankIcon) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    ((ContentViewHolder) holder).bankIcon.setImageDrawable(circularBitmapDrawable);
                }
            });
            holer.bankName.setText(bean.getBANK_NAME());
            holer.mDisplayBandCardInfo.setText(bean.message);
            // The lambda captures this row's bean, so a tap reports the card that was bound to the
            // row.
            holder.itemView.setOnClickListener(view -> {
                mOnItemClickListener.onCardItemClick(bean);
            });
        } else if (holder instanceof BottomViewHolder) {

        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.bank_icon_im)
        ImageView bankIcon;
        @Bind(R.id.bank_name_tv)
        TextView bankName;
        @Bind(R.id.bank_card_number_tv)
        TextView bankCardNumber;
        @Bind(R.id.tv_display_bank_card_info)
        TextView mDisplayBandCardInfo;
        @Bind(R.id.bank_card_type_tv)
        TextView mBankCardType;
        @Bind(R.id.bank_cardname_tv)
        TextView mBandCardName;

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class HeaderViewHoler extends RecyclerView.ViewHolder {
        public HeaderViewHoler(View view) {
            super(view);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 获取银行卡类型
     *
     * @param bandCardCategory
     */
    public String getBandCardCategory(String bandCardCategory) {
        // Category "1" maps to the savings-card label and "2" to the credit-card label; any other
        // value, including null, returns null.
        String mBandCardCategory = null;
        if ("1".equals(bandCardCategory)) {
            mBandCardCategory = "储蓄卡";
        } else if ("2".equals(bandCardCategory)) {
            mBandCardCategory = "信用卡";
        }
        return mBandCardCategory;
    }

    /**
     * 验证银行卡的状态
     */
    public String validBankCardState(String code) {
        // Codes "00" to "03" map to texts for awaiting verification, verification in progress,
        // verified, and wrong card details; any other code returns null.
        String mState = null;
        if ("00".equals(code)) {
            mState = "待验证";
        } else if ("01".equals(code)) {
            mState = "正在验证中，预计下个工作日生效";
        } else if ("02".equals(code)) {
            mState = "通过验证";
        } else if ("03".equals(code)) {
            mState = "银行卡信息错误，请修改";
        }
        return mState;
    }
}
