/*
 * Shows the goods in a truck-sale order and lets the user change each row's quantity and, when
 * allowed, its price. Edits are written straight into the CarSellOrderGoodsBean of that row. After
 * an edit an empty UnitInfo event is posted on EventBus, and a quantity change also sends the new
 * getTotalPrice to the OnOrderChangedListener. getTotalNum and getTotalPrice work on the string
 * fields of the current list, so every goodsNum must parse as an integer.
 */
package com.welribex.app.afieldserviceoa.adapter.selfcarsell;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.ModifyPriceDialogFragment;
import com.welribex.app.afieldserviceoa.activity.carsell.view.AddSubSimpleView;
import com.welribex.app.afieldserviceoa.bean.dbbean.CarSellOrderGoodsBean;
import com.welribex.app.afieldserviceoa.bean.mall.UnitInfo;
import com.welribex.app.afieldserviceoa.dialog.fragment.InputNumberDialogFragment;
import com.welribex.app.afieldserviceoa.utils.DoubleDataProUtils;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 自己的订单
public class GoodsInCarSellOrderAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and replaced by updateAdapter, so the caller and the adapter see the same
     * bean edits.
     */
    List<CarSellOrderGoodsBean> mListData;
    Context mContext;
    SharedPreferencesUtil mSharUtils;
    String mSalesTypeNormal;
    String mShopUserName;
    /**
     * Replaced with a new dialog on each click of a row's modify-price button.
     */
    ModifyPriceDialogFragment mModifyPriceDialog;
    /**
     * When this is null, quantity edits still update the bean, but neither the listener call nor
     * the EventBus post happens.
     */
    OnOrderChangedListener mOrderChangedListener;
    FragmentManager fragmentManager;
    public OnInputNumberClick onInputNumberClick;

    public GoodsInCarSellOrderAdapter(Context context, List<CarSellOrderGoodsBean> listData, String shopUserName, FragmentManager fragmentManager) {
        mListData = listData;
        mContext = context;
        mShopUserName = shopUserName;
        this.fragmentManager = fragmentManager;
        mSharUtils = SharedPreferencesUtil.getInstance(context);
        // Rows whose salesType equals this string hide the sales-type label.
        mSalesTypeNormal = context.getString(R.string.salestypenormal);
    }

    public void setOnInputNumberClick(OnInputNumberClick onInputNumberClick) {
        this.onInputNumberClick = onInputNumberClick;
    }

    public void updateAdapter(List<CarSellOrderGoodsBean> listData) {
        mListData = listData;
        this.notifyDataSetChanged();
    }

    public List<CarSellOrderGoodsBean> getListData() {
        return mListData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates MySelefGoodInCarHolder.
        final MySelefGoodInCarHolder mLocalHolder = (MySelefGoodInCarHolder) holder;
        final CarSellOrderGoodsBean bean = mListData.get(i);
        // 设置图片
        GlideHelper.load(mContext, bean.goodsPic).into(mLocalHolder.mImgViewPic);
        //设置金额
        boolean showModifyBtn = true; // 是否显示修改价格的标示

        // The check is a plain string match, so "0" hides the modify button while "0.0" still
        // shows it.
        boolean hasNetPrice = !(bean.netPrice == null || bean.netPrice.equals("0"));
        if (!hasNetPrice) {
            showModifyBtn = false;
        }

        // The price can be edited only when the stored flag is exactly "Y" and the row has a
        // price. Both checks clear the same flag.
        String app8005 = mSharUtils.getApp8005();
        boolean hasapp8005 = !TextUtils.isEmpty(app8005) && app8005.equals("Y");
        if (!hasapp8005) {
            showModifyBtn = false;
        }

        if (!showModifyBtn) {
            mLocalHolder.mViewModifyPrice.setVisibility(View.GONE);
        } else {
            mLocalHolder.mViewModifyPrice.setVisibility(View.VISIBLE);
            // The listener is set again on every bind so that it captures this row's bean when the
            // holder is recycled.
            mLocalHolder.mViewModifyPrice.setOnClickListener(v -> {
                mModifyPriceDialog = new ModifyPriceDialogFragment(bean.stkc, mShopUserName, bean.netPrice, bean.lastSalesPrice);
                // The context must be a BaseActivity. Its fragment manager shows this dialog, not
                // the one passed to the constructor.
                BaseActivity mContext = (BaseActivity) this.mContext;
                mModifyPriceDialog.setOnPriceModifyCallBack(price -> {
                    // The new price is stored back as a string, so getTotalPrice picks it up on
                    // its next call.
                    bean.netPrice = String.valueOf(price);
                    mLocalHolder.mTvPrice.setText(DoubleDataProUtils.getPriceBaseDouble(price));
                    // All rows are redrawn, but mOrderChangedListener is not told about a price
                    // change.
                    this.notifyDataSetChanged();
                    UnitInfo info = new UnitInfo();
                    EventBus.getDefault().post(info);

                });
                mModifyPriceDialog.show(mContext.getFragmentManager(), "MODIFYDIALOG");
            });
        }

        // 设置数量 --- 初始化
        mLocalHolder.mAddSubView.setUpInPutNum(Integer.parseInt(bean.goodsNum));
        // Stores the new count on the bean before asking for the total, so getTotalPrice already
        // sees it.
        mLocalHolder.mAddSubView.setOnAddSubCallBack(curINumber -> {
            bean.goodsNum = String.valueOf(curINumber);
            if (mOrderChangedListener != null) {
                mOrderChangedListener.onNumChanged(getTotalPrice());
                UnitInfo info = new UnitInfo();
                EventBus.getDefault().post(info);
            }
        });

        // Tapping the quantity field opens a number dialog seeded with the current text.
        mLocalHolder.mAddSubView.setOnEditOnFocusAble(new AddSubSimpleView.OnEditOnFocusAble() {
            @Override
            public void onEditFocus(String num) {
                InputNumberDialogFragment inputNumberDialog = new InputNumberDialogFragment(num);
                inputNumberDialog.setOnConfirmBtnClick(new InputNumberDialogFragment.OnConfirmBtnClick() {
                    @Override
                    public void confirmClick(String value) {
                        // The confirmed value must be an integer string, otherwise parseInt
                        // throws.
                        mLocalHolder.mAddSubView.setUpInPutNum(Integer.parseInt(value));
                    }
                });
                // This dialog uses the fragment manager passed to the constructor.
                inputNumberDialog.show(fragmentManager, "showinputdialog");
            }
        });

        // A null netPrice shows an empty price; otherwise it must be a numeric string here.
        mLocalHolder.mTvPrice.setText(bean.netPrice == null ? "" : DoubleDataProUtils.getPriceBaseDouble(Double.parseDouble(bean.netPrice)));
        //设置商品名称
        mLocalHolder.mTvGoodsName.setText(bean.goodsName);
        //设置商品规格
        mLocalHolder.mTvStkc.setText(String.format(mContext.getString(R.string.formatstck), bean.modle));

        // Example: extendName "Cold" and returnGoosFlg "N" give "[Cold][不可退货]". Any flag other
        // than "N" adds nothing.
        String tempExtendName = "";
        if (!TextUtils.isEmpty(bean.extendName)) {
            tempExtendName = "[" + bean.extendName + "]";
        }

        String returnGoodString = "";
        if (!TextUtils.isEmpty(bean.returnGoosFlg) && bean.returnGoosFlg.equals("N")) {
            returnGoodString = "[不可退货]";
        }

        //设置商品是否可退货 商品名称扩展 [品名不可退货]
        String extendNameString = new StringBuffer(tempExtendName).append(returnGoodString).toString();

        // The label is hidden only when there is neither an extension name nor a no-return mark.
        if (!TextUtils.isEmpty(extendNameString)) {
            mLocalHolder.mTvNameExtends.setVisibility(View.VISIBLE);
            mLocalHolder.mTvNameExtends.setText(extendNameString);
        } else {
            mLocalHolder.mTvNameExtends.setVisibility(View.GONE);
        }

        // salesType must be non-null here. INVISIBLE keeps the label's space for normal rows.
        if (!bean.salesType.equals(mSalesTypeNormal)) {
            mLocalHolder.mTvSalesType.setVisibility(View.VISIBLE);
            mLocalHolder.mTvSalesType.setText(bean.salesType);
        } else {
            mLocalHolder.mTvSalesType.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds every goodsNum and returns the sum as a double. For example, counts 3 and 2 give 5.0,
     * and a null or empty list gives 0. The first-row branch gives the same result as adding to 0.
     */
    public double getTotalNum() {
        if (mListData == null || mListData.size() == 0) {
            return 0;
        } else {
            int totalNum = 0;
            for (int i = 0; i < mListData.size(); i++) {
                CarSellOrderGoodsBean bean = mListData.get(i);
                int num = Integer.parseInt(bean.goodsNum);
                if (i == 0) {
                    totalNum = num;
                } else {
                    totalNum = totalNum + num;
                }
            }
            return totalNum;
        }
    }

    /**
     * Sum of netPrice × goodsNum using DoubleDataProUtils. Example: 2.5×3 = 7.5 and 1.2×2 = 2.4
     * give 9.9. A null price counts as 0; every other row must parse, or this throws.
     */
    public double getTotalPrice() {
        if (mListData == null || mListData.size() == 0) {
            return 0;
        } else {
            double price;
            double total = 0;
            for (int i = 0; i < mListData.size(); i++) {
                CarSellOrderGoodsBean bean = mListData.get(i);
                double doubleNetPrice = bean.netPrice == null ? 0 : Double.parseDouble(bean.netPrice);
                int num = Integer.parseInt(bean.goodsNum);
                // Each row's amount is its price times its count. The running sum is then built
                // with DoubleDataProUtils.add.
                price = DoubleDataProUtils.mul(doubleNetPrice, num);
                if (i == 0) {
                    total = price;
                } else {
                    total = DoubleDataProUtils.add(total, price);
                }
            }
            return total;
        }
    }

    public void setOnOrderChangedListener(OnOrderChangedListener listener) {
        this.mOrderChangedListener = listener;
    }

    /**
     * Gets the recomputed order total after a row's quantity changes through the add/sub control.
     */
    public interface OnOrderChangedListener {
        void onNumChanged(double totalPrice);
    }

    public interface OnInputNumberClick {
        void clickInputNumber(String goodId);
    }

    /**
     * Unlike the totals, this needs mListData to be non-null.
     */
    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.item_carsell_orderconfirm, null);
        MySelefGoodInCarHolder holder = new MySelefGoodInCarHolder(view);
        return holder;
    }

    class MySelefGoodInCarHolder extends RecyclerView.ViewHolder {

        //商品的图片
        @ViewInject(R.id.iv_item_carsellorderconfirm_goodpic)
        ImageView mImgViewPic;
        //商品标签
        @ViewInject(R.id.iv_item_carsellorderconfirm_saletype)
        TextView mTvSalesType;
        //商品名称添加扩展属性 右上角
        @ViewInject(R.id.tv_item_carsellorderconfirm_namextends)
        TextView mTvNameExtends;
        //商品名称
        @ViewInject(R.id.tv_item_carsellorderconfirm_goodsName)
        TextView mTvGoodsName;
        //商品规格
        @ViewInject(R.id.tv_item_carsellorderconfirm_stkc)
        TextView mTvStkc;
        //修改价格的按钮
        @ViewInject(R.id.tv_item_carsellorderconfirm_modifygoodprice)
        View mViewModifyPrice;
        //商品价格
        @ViewInject(R.id.tv_item_carsellorderconfirm_goodprice)
        TextView mTvPrice;
        //数量加减按钮
        @ViewInject(R.id.qpwa_addsub_sample_lesstkc)
        AddSubSimpleView mAddSubView;
        //分割线
        @ViewInject(R.id.item_carsell_orderconfim_devide)
        View mViewDiviLine;

        public MySelefGoodInCarHolder(View itemView) {
            super(itemView);
            // Injection must run here, before onBindViewHolder reads any field.
            ViewUtils.inject(this, itemView);
        }
    }
}
