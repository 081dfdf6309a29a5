/*
 * A full-screen dialog where the user enters counted quantities for one goods item in a stock
 * check. It runs in two modes chosen by whether a StockCheckDital came in the arguments: with only
 * a StockCheckGoods it creates a new record and inserts it through StockCheckDitalDbManager, while
 * with a StockCheckDital it prefills the inputs and updates that record by its pkNo, then hands
 * the changed record to an OnItemUpdateClickListener. onCreate reads the arguments, onCreateView
 * binds views and fills them, and the confirm click parses the inputs and saves.
 */
package com.welribex.app.afieldserviceoa.activity.stockcheck.dialog;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.dbbean.StockCheckDital;
import com.welribex.app.afieldserviceoa.bean.dbbean.StockCheckGoods;
import com.welribex.app.afieldserviceoa.core.db.StockCheckDitalDbManager;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;
import com.welribex.app.afieldserviceoa.utils.KeyboardUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;

public class SelectCheckedGoodsDialog extends DialogFragment {


    @Bind(R.id.dialog_stockcheck_goodselect_goodpic)
    ImageView mImgGoodsPic;
    /**
     * 基本单位
     */
    @Bind(R.id.dialog_stockcheck_goodselect_stduom)
    TextView mStdUom;
    /**
     * 中包整件设置文本对应stkc字段
     */
    @Bind(R.id.dialog_stockcheck_goodselect_stkc)
    TextView mTvStkc;
    @Bind(R.id.dialog_stockcheck_goodselect_goodname)
    TextView mTvGoodsName;
    /**
     * 基本单位输入框
     */
    @Bind(R.id.et_dialog_selectgoods_basestk)
    EditText mEdTextStd;
    /**
     * 边整提示
     */
    @Bind(R.id.et_dialog_selectgoods_stkcnum)
    EditText mEdTextSideMinStd;
    /**
     * 中包
     */
    @Bind(R.id.dialog_tv_goodsbasestkc)
    TextView mTvUom;
    /**
     * 边整单位
     */
    @Bind(R.id.dialog_tv_goodsstkc)
    TextView mTvStdUom;

    /**
     * Each argument constructor sets just one of these two; mStockCheckDital being non-null is
     * what selects edit mode in initView and onClickSure.
     */
    StockCheckGoods mStockCheckGoods;
    StockCheckDital mStockCheckDital;
    /**
     * Created lazily by whichever save path runs first and reused afterwards.
     */
    StockCheckDitalDbManager mStockCheckDitalDb;

    public SelectCheckedGoodsDialog() {
    }

    /**
     * The item goes in the arguments, so a dialog the system recreates reads it back in onCreate.
     */
    public SelectCheckedGoodsDialog(StockCheckGoods stockCheckGoods) {
        Bundle args = new Bundle();
        args.putSerializable("goods", stockCheckGoods);
        setArguments(args);
    }

    /**
     * Only the record is stored; in this mode mStockCheckGoods stays null and every view is filled
     * from the record instead.
     */
    public SelectCheckedGoodsDialog(StockCheckDital stockCheckDital) {
        Bundle args = new Bundle();
        args.putSerializable("dital", stockCheckDital);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key that was not put reads back as null, which is how the other mode's field ends up
        // empty.
        mStockCheckGoods = (StockCheckGoods) getArguments().getSerializable("goods");
        mStockCheckDital = (StockCheckDital) getArguments().getSerializable("dital");
        setStyle(STYLE_NORMAL, android.R.style.Theme_NoTitleBar_OverlayActionModes);
    }

    @OnClick(R.id.dialog_selectgoods_bt_sure)
    public void onClickSure() {
        String textBasestkc = mEdTextStd.getText().toString().trim();
        String textstkcnum = mEdTextSideMinStd.getText().toString().trim();
        // An empty box counts as zero, so one of the two quantities may be left blank; for example
        // base empty and side "3" gives basenum 0, sidenum 3 and the save proceeds.
        int basenum = 0;
        if (!TextUtils.isEmpty(textBasestkc)) {
            basenum = Integer.parseInt(textBasestkc);
        }
        int sidenum = 0;
        if (!TextUtils.isEmpty(textstkcnum)) {
            sidenum = Integer.parseInt(textstkcnum);
        }
        // Only when both are zero is nothing saved, and the dialog stays open with a prompt.
        if (basenum == 0 && sidenum == 0) {
            T.showShort("请输入盘库数量");
            return;
        }
        if (mStockCheckDital==null){
            saveGoodsSearch(basenum, sidenum);
        }else {
            updateCheckStock(basenum,sidenum,mStockCheckDital.pkNo);
        }
    }

    private void saveGoodsSearch(int basenum, int sidenum) {
        // Builds a new record from the searched goods, stamped with the current time and the user
        // id from SharedPreferencesUtil, with the entered quantities as uomQty and stdUomQty.
        StockCheckDital stockCheckDital = new StockCheckDital();
        stockCheckDital.createTime = System.currentTimeMillis();
        stockCheckDital.packPluc = mStockCheckGoods.packPluc;
        stockCheckDital.picUrl = mStockCheckGoods.thumbNail;
        stockCheckDital.pluc = mStockCheckGoods.plus;
        stockCheckDital.stdQty = mStockCheckGoods.stdQty;
        stockCheckDital.stdUom = mStockCheckGoods.stdUom;
        stockCheckDital.stkName = mStockCheckGoods.stkName;
        stockCheckDital.userNo = SharedPreferencesUtil.getInstance(getActivity())
                .getUserId();
        stockCheckDital.stkc = mStockCheckGoods.stkC;
        stockCheckDital.stkQty = mStockCheckGoods.stkQty;
        stockCheckDital.uomQty = basenum;
        stockCheckDital.stdUomQty = sidenum;
        stockCheckDital.uom = mStockCheckGoods.uom;
        if (mStockCheckDitalDb == null) {
            mStockCheckDitalDb = new StockCheckDitalDbManager();
        }
        boolean result = mStockCheckDitalDb.insertDb(stockCheckDital);
        // On success the dialog closes and the keyboard is hidden; on failure it stays open so the
        // entry can be retried.
        if (result) {
            dismiss();
            KeyboardUtils.closeSoftKeyBoard(getActivity());
            T.showShort("已加入盘库单");
        } else {
            T.showShort("保存数据失败");
        }
    }

    OnItemUpdateClickListener mItemUpdateListener;

    public void setItemUpdateListener(OnItemUpdateClickListener itemUpdateListener) {
        mItemUpdateListener = itemUpdateListener;
    }

    /**
     * The update statement is a string resource formatted with the two quantities and the record's
     * pkNo, in that order, so the resource's placeholders must take three integers.
     */
    private void updateCheckStock(int basenum, int sidenum, int pkno) {
        String sql = String.format(getString(R.string.update_stockcheckdital_bypkno),basenum,sidenum,pkno);
        if (mStockCheckDitalDb == null) {
            mStockCheckDitalDb = new StockCheckDitalDbManager();
        }
        boolean result = mStockCheckDitalDb.execUpdate(sql);
        if (result) {
            // The in-memory record is changed only when a listener will receive it, so the caller
            // sees the new quantities without reloading.
            if (mItemUpdateListener!=null){
                mStockCheckDital.uomQty=basenum;
                mStockCheckDital.stdUomQty=sidenum;
                mItemUpdateListener.updateSuccess(mStockCheckDital);
            }
            dismiss();
            T.showShort("已更新盘库单");
            KeyboardUtils.closeSoftKeyBoard(getActivity());
        } else {
            // Unlike the insert path, a failed update also closes the dialog.
            T.showShort("更新数据失败");
            dismiss();
        }

    }

    public interface OnItemUpdateClickListener {
        void updateSuccess(StockCheckDital stockCheckDital);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(getActivity(), R.layout.dialog_selectcheckgoods, null);
        ButterKnife.bind(this, inflate);
        // The window background is replaced by a colour drawable parsed from an ARGB string;
        // getDialog is usable here because DialogFragment creates the dialog before calling
        // onCreateView.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e0000000")));
        initView();
        return inflate;
    }

    private void initView() {
        if (mStockCheckDital == null) {
            initGoodSearchDialog();
        } else {
            initCheckDitalDialog();
        }
        showKeyBoard();
    }

    private void initGoodSearchDialog() {
        mTvUom.setText(mStockCheckGoods.uom);
        mTvStdUom.setText(mStockCheckGoods.stdUom);

        GlideHelper.loadFitXy(getActivity(), mStockCheckGoods.thumbNail)
                .into(mImgGoodsPic);

        mTvGoodsName.setText(mStockCheckGoods.stkName);

        StringBuffer stringBuffer = new StringBuffer();
        // The pack text is "1x" followed by stdQty and stdUom with no spaces, e.g. stdQty 12 and
        // stdUom "box" give "1x12box".
        stringBuffer.append("1x").append(mStockCheckGoods.stdQty)
                .append(mStockCheckGoods.stdUom);
        mTvStkc.setText(stringBuffer);
    }

    private void initCheckDitalDialog() {
        mTvUom.setText(mStockCheckDital.uom);
        mTvStdUom.setText(mStockCheckDital.stdUom);

        GlideHelper.loadFitXy(getActivity(), mStockCheckDital.picUrl)
                .into(mImgGoodsPic);

        mTvGoodsName.setText(mStockCheckDital.stkName);

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("1x").append(mStockCheckDital.stdQty)
                .append(mStockCheckDital.stdUom);
        mTvStkc.setText(stringBuffer);

        // Prefills the stored quantities so the user edits the previous count; a zero shows as
        // "0".
        mEdTextStd.setText(String.valueOf(mStockCheckDital.uomQty));
        mEdTextSideMinStd.setText(String.valueOf(mStockCheckDital.stdUomQty));
    }

    private void showKeyBoard() {
        mEdTextStd.requestFocus();
        Handler handler = new Handler();
        // Posted 400 ms later on a handler bound to the calling thread's looper, so it runs after
        // onCreateView has returned.
        handler.postDelayed(() -> {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            InputMethodManager imm = (InputMethodManager) mEdTextStd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Selecting all the base-quantity text lets the first keystroke replace a prefilled
            // value in edit mode.
            Selection.selectAll(mEdTextStd.getText());
        }, 400);

    }
}
