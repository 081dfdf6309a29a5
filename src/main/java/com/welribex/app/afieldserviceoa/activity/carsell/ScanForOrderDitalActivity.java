/*
 * Shows one loading order fetched by its sequence id and lets the user move it through its status
 * steps. onCreate reads the id from the intent and sends the fetch request with the stored user
 * id. A 200 reply is parsed into a bean that fills the text views and sets up the submit button.
 * Any other reply, or a failed request, returns result 404 with the id under "key" and closes the
 * screen. The bean kept by updateUI is shared with the click handler and the status update, which
 * change its flag and redraw the button.
 */
package com.welribex.app.afieldserviceoa.activity.carsell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ScanForOrderBean;
import com.welribex.app.afieldserviceoa.core.http.xhttp.RequestCarSellGoodsApi;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.utils.JSONUtils;

public class ScanForOrderDitalActivity extends QpwaBaseActivity {
    /**
     * Intent extra key under which callers pass the sequence id; a missing extra leaves mSeqId
     * null, and it is passed on as is.
     */
    public static final String SEQID = "seqId";
    @Bind(R.id.act_carsell_tv_cch)
    TextView mTvChecihao;
    @Bind(R.id.act_carsell_tv_routename)
    TextView mTvRouteName;
    @Bind(R.id.act_carsell_tv_psy)
    TextView mTvPeisy;
    @Bind(R.id.act_carsell_tv_carinfo)
    TextView mTvCarInfo;
    @Bind(R.id.act_carsell_tv_drivename)
    TextView mTvDriveName;
    @Bind(R.id.act_carsell_tv_tiji)
    TextView mTvTiji;
    @Bind(R.id.act_carsell_tv_zhongliang)
    TextView mTvZhongliang;
    @Bind(R.id.act_carsell_tv_jianshu)
    TextView mTvJianshu;
    @Bind(R.id.act_carsell_tv_printdate)
    TextView mTvPrintDate;
    @Bind(R.id.act_bt_scanfororder_submit)
    Button mBtSubmitStatus;


    /**
     * Created on the first fetch and reused for status updates; while it is null, updateStatus
     * does nothing.
     */
    RequestCarSellGoodsApi mRequestCarGoodsApi;
    /**
     * Null until a successful fetch is parsed; the click handler ignores taps while it is null.
     */
    ScanForOrderBean mScanOrderBean;
    String mSeqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carsell_scanfororder);
        ButterKnife.bind(this);
        afterInject();
        mSeqId = getIntent().getStringExtra(SEQID);
        SharedPreferencesUtil inStance = SharedPreferencesUtil.getInstance(this);
        scanfororder(mSeqId, inStance.getUserId());
        getHeadLayout().setUpHeadTitle("装车订单");
    }

    private void updateUI(ScanForOrderBean scanOrderBean) {
        // A null bean leaves the fields blank and the button untouched, and the screen stays open.
        if (scanOrderBean == null) {
            return;
        }
        mScanOrderBean = scanOrderBean;
        mTvChecihao.setText(scanOrderBean.getMasNo());
        mTvRouteName.setText(scanOrderBean.getRouteName());
        mTvRouteName.setText(scanOrderBean.getRouteName());
        // The delivery person shown comes from spUtil rather than from the bean.
        mTvPeisy.setText(spUtil.getNikeName());
        mTvCarInfo.setText(scanOrderBean.getTruckCode());
        mTvRouteName.setText(scanOrderBean.getRouteName());
        mTvDriveName.setText(scanOrderBean.getDriveName());
        mTvZhongliang.setText(scanOrderBean.getWeight());
        mTvTiji.setText(scanOrderBean.getVolumn());
        mTvJianshu.setText(scanOrderBean.getPackQty());
        // The print date is optional; without it the field keeps its layout text.
        if (scanOrderBean.getPrintDate() != null) {
            mTvPrintDate.setText(scanOrderBean.getPrintDate().getFormatTime());
        }
        updateSubmitBtn();
    }

    private void updateSubmitBtn() {
        // Maps the order flag to the button. O and T leave it enabled with an action label, and E
        // and S disable it with a done label. Any other flag disables it with the cancelled label,
        // and a null flag hides the button.
        String status = mScanOrderBean.getStatusFlg();
        if (status != null) {
            if (status.equals("O")) {
                mBtSubmitStatus.setEnabled(true);
                mBtSubmitStatus.setText("接收");
            } else if (status.equals("T")) {
                mBtSubmitStatus.setEnabled(true);
                mBtSubmitStatus.setText("装车");
            } else if (status.equals("E")) {
                mBtSubmitStatus.setEnabled(false);
                mBtSubmitStatus.setText("已装车");
            } else if (status.equals("S")) {
                mBtSubmitStatus.setEnabled(false);
                mBtSubmitStatus.setText("已签收");
            } else {
                mBtSubmitStatus.setEnabled(false);
                mBtSubmitStatus.setText("已取消");
            }
        } else {
            mBtSubmitStatus.setVisibility(View.GONE);
        }

    }

    private void scanfororder(String seqId, String userId) {
        // The request is sent only when no API object exists yet, so calls after the first do
        // nothing.
        if (mRequestCarGoodsApi == null) {
            mRequestCarGoodsApi = new RequestCarSellGoodsApi(this);
            mRequestCarGoodsApi.scanForOrder(seqId, userId, new OnHttpResult() {
                @Override
                public void onSuccess(int code, String msg, Object result) {
                    if (200 == code) {
                        ScanForOrderBean scanOrderBean = JSONUtils.fromJson((String) result, ScanForOrderBean.class);
                        updateUI(scanOrderBean);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("key", seqId);
                        setResult(404, intent);
                        finish();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    Intent intent = new Intent();
                    intent.putExtra("key", seqId);
                    setResult(404, intent);
                    finish();
                }
            });
        }
    }

    private void updateStatus(String seqId, String status) {
        if (mRequestCarGoodsApi == null) {
            return;
        }
        if (mRequestCarGoodsApi != null) {
            mRequestCarGoodsApi.updateSeqStatus(seqId, status, new OnHttpResult() {
                @Override
                public void onSuccess(int code, String msg, Object result) {
                    if (code == 200) {
                        // Steps the local flag forward only after the server accepts. O becomes T,
                        // so the button stays enabled for the next step, and T becomes E, which
                        // disables it. Other flags are left as they are, and the button is redrawn
                        // unchanged.
                        if (status.equals("O")) {
                            mScanOrderBean.setStatusFlg("T");
                        } else if (status.equals("T")) {
                            mScanOrderBean.setStatusFlg("E");
                        }
                        updateSubmitBtn();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    // A failed status update closes the screen without setting a result.
                    finish();
                }
            });
        }

    }

    @OnClick(R.id.act_bt_scanfororder_submit)
    public void onClickSubmitOrderStatus() {
        // The current flag is sent as the status to advance; for example, flag O sends O, and a
        // 200 reply turns it into T.
        if (mScanOrderBean == null || mScanOrderBean.getStatusFlg() == null) {
            return;
        }
        updateStatus(mSeqId, mScanOrderBean.getStatusFlg());
    }
}
