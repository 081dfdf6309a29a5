/*
 * Shows the result of a cash or credit payment and reports it to the server through
 * UserCashPayUpLoadApi. The order numbers, amount, shop name and pay type come from the hosting
 * activity's intent. mCashPayUploaded, kept across recreation through saved instance state,
 * decides whether the upload is sent when the view is built. If the upload fails or returns a code
 * other than 200, the activity closes. The return button and system back send the user to the main
 * screen for the "carSell" module and to the courier order list otherwise. Printing first fetches
 * the order's goods details and then passes them to a printer dialog.
 */
package com.welribex.app.afieldserviceoa.activity.carsell.pay;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.carsell.dialog.MakeSureIsCarSellPrinterDialog;
import com.welribex.app.afieldserviceoa.bean.CourierGoodsInfo;
import com.welribex.app.afieldserviceoa.core.http.xhttp.UserCashPayUpLoadApi;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.DoubleDataProUtils;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.util.HashMap;
import java.util.List;

public class PayWithCaseFragment extends BaseFragment {

    @ViewInject(R.id.tv_cashpayshopname)
    TextView mTvPayShopName;
    @ViewInject(R.id.tv_cashpayprice)
    TextView mTvPayTotalPrice;
    @ViewInject(R.id.tv_payway)
    TextView mTvPayway;

    @ViewInject(R.id.tv_paywithcash_print)
    TextView mTvPrint;


    /**
     * The "param_pkno" extra; it is both the upload's order number and the key for the print
     * detail request.
     */
    String pkNos;
    UserCashPayUpLoadApi mUserCashPayUpLoadApi;
    MakeSureIsCarSellPrinterDialog mPrinterDialog;
    /**
     * Set only by the one-argument constructor. With the no-argument constructor it stays null,
     * and navigation then goes to the courier order list.
     */
    String moudlename;
    /**
     * True once the upload has been started; saved under "cash_pay_uploaded".
     */
    boolean mCashPayUploaded;


    public PayWithCaseFragment() {
    }

    @SuppressLint("ValidFragment")
    public PayWithCaseFragment(String moudlename) {
        this.moudlename = moudlename;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_cashpayresult, container, false);
        // Restored before setUpView checks it, so a recreated view does not upload the payment a
        // second time.
        if (savedInstanceState != null) {
            mCashPayUploaded = savedInstanceState.getBoolean("cash_pay_uploaded", mCashPayUploaded);
        }
        ViewUtils.inject(this, view);
        setUpView();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("cash_pay_uploaded", mCashPayUploaded);
    }

    private void setUpView() {
        ((QpwaBaseActivity)getActivity()).getHeadLayout().setLeftVisiable(View.INVISIBLE);
        pkNos = getActivity().getIntent().getStringExtra("param_pkno");
        String price = getActivity().getIntent().getStringExtra("param_amount");
        String shopName = getActivity().getIntent().getStringExtra("shopname");
        String payWay = getActivity().getIntent().getStringExtra("param_paytype");
        getActivity().getIntent().getStringExtra("param_paytime");

        // The amount from "param_amount" is parsed and formatted as a price for display, while the
        // unparsed string is what gets uploaded.
        mTvPayTotalPrice.setText(DoubleDataProUtils.getPriceBaseDouble(Double.parseDouble(price)));
        mTvPayShopName.setText(shopName);
        // The pay type from "param_paytype" is put in parentheses after a fixed label.
        mTvPayway.setText("现金欠款(" + payWay + ")");
        // The upload runs only once per fragment, even when the view is recreated.
        if (!mCashPayUploaded) {
            // The flag is set before the request goes out, so a recreated view does not send it
            // again even if the first request is still pending or has failed.
            mCashPayUploaded = true;
            initPayWithCash(pkNos, price);
        }

        // Underlines the print text so it reads as a tappable link.
        mTvPrint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initPayWithCash(String orderNo, String amount) {
        // Created lazily and then reused for later uploads from this fragment.
        if(mUserCashPayUpLoadApi == null) {
            mUserCashPayUpLoadApi = new UserCashPayUpLoadApi(getActivity());
        }
        mUserCashPayUpLoadApi.sendCashPayInfo(orderNo, amount, new OnHttpResult() {
            @Override
            public void onSuccess(int code, String msg, Object info) {
                // A non-200 code closes the screen, showing the message when present. Code 200
                // changes nothing.
                if(code != 200) {
                    if(!TextUtils.isEmpty(msg)) {
                        T.showShort(msg);
                    }
                    getActivity().finish();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Any failed upload shows the server message, if there is one, and closes the
                // activity, the same as a non-200 success code.
                if(!TextUtils.isEmpty(msg)){
                    T.showShort(msg);
                }
                getActivity().finish();
            }
        });
    }

    @OnClick(R.id.tv_addcustromer_return)
    public void onClickMainPage(View view) {
        // Only an exact "carSell" match goes to the main screen; any other value, null included,
        // goes to the courier order list.
        if("carSell".equals(moudlename)) {
            IntentUtils.intentToMain(getActivity());
        } else {
            IntentUtils.intentToCourierOrderList(getActivity());
        }
        getActivity().finish();
    }

    @Override
    public void onBackPressed() {
        // Same routing as onClickMainPage, so the back key and the return button end up in the
        // same place.
        if("carSell".equals(moudlename)) {
            IntentUtils.intentToMain(getActivity());
        } else {
            IntentUtils.intentToCourierOrderList(getActivity());
        }
        getActivity().finish();
    }

    @OnClick(R.id.tv_paywithcash_print)
    public void onClickPrint(View view) {
        deliveryOrder(pkNos);
    }

    /**
     * Asks the server for order detail lists, keyed by the order numbers and the logged-in user's
     * id as "cno".
     */
    private void deliveryOrder(final String pkNo) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getdetailslists");
        requestInfo.addString("type", "order");
        HashMap<String, String> paraMap = new HashMap<>();
        paraMap.put("pknos", pkNo);
        paraMap.put("cno", SharedPreferencesUtil.getInstance(getActivity()).getUserId());
        requestInfo.addString("para", paraMap);

        HttpQpwa<String> http = new HttpQpwa<>(getActivity());
        http.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                Log.d("code=" + code + "  info=" + info);
                // Only a 200 code with a non-null body moves on to printing; any other successful
                // response is ignored.
                if (200 == code && info != null) {
                    // The body is read as a JSON array of CourierGoodsInfo entries.
                    List<CourierGoodsInfo> goodsList = JSONUtils.fromJsonArray(info, new TypeToken<List<CourierGoodsInfo>>() {
                    });
                    // The dialog is built once and reused, keeping the order number from the first
                    // print request.
                    if(mPrinterDialog == null) {
                        mPrinterDialog = new MakeSureIsCarSellPrinterDialog(pkNo, new MakeSureIsCarSellPrinterDialog.OnCarSellPrinterSelectedListener() {
                            @Override
                            public void onCancleAction() {
                            }

                            @Override
                            public void onPrinterAction() {

                            }
                        }, true, getActivity());
                    }
                    // Prints the fetched goods list directly through the dialog without showing it
                    // first.
                    mPrinterDialog.print(goodsList);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Code 40004 is shown as a network error; every other failure is shown as a server
                // error.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
