/*
 * Shows a QR code for a pending payment, together with the amount and a label and hint chosen by
 * payment type. All of these come from the AgriculturalPayStatus passed in the "key" extra. After
 * paying by scanning, the user taps the confirm text, which asks the server for the batch's
 * status. Pending states show a notice dialog. SUCCESS or FAIL is returned to the caller under
 * "key" with RESULT_OK, and the screen closes. The back button closes it without a result.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.SupportBaseActivity;
import com.welribex.app.afieldserviceoa.bean.AgriculturalPayStatus;
import com.welribex.app.afieldserviceoa.utils.CreateQRCode;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.util.L;
import com.welribex.qpwalib.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class AgriculturalPayScanCodeActivity extends SupportBaseActivity {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.imgViewQrCode)
    ImageView mImgQrCode;
    @Bind(R.id.label_text)
    TextView mPayLabel;
    @Bind(R.id.pay_alert)
    TextView mPayAlert;
    @Bind(R.id.label)
    ImageView mLabel;
    @Bind(R.id.tvOderAmount)
    TextView mTvAmountPrice;
    @Bind(R.id.right_text_tv)
    TextView mConfirm;
    @Bind(2131755318)
    ImageButton mBack;

    /**
     * Filled from the starting intent and dereferenced at once in onCreate, so the caller must
     * supply it.
     */
    private AgriculturalPayStatus mAgriculturalPayStatus;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agricultural_scan_code);
        // Must come after setContentView, because binding looks up the views in the layout just
        // set.
        ButterKnife.bind(this);
        mTitle.setText(R.string.pay_confirm);
        mConfirm.setText(R.string.pay_success);
        mAgriculturalPayStatus = getIntent().getParcelableExtra("key");
        // isWeiXin selects one of two sets of icon, label text and scan hint.
        if (mAgriculturalPayStatus.isWeiXin()) {
            mLabel.setImageResource(R.mipmap.paybywei);
            mPayLabel.setText("微信支付");
            mPayAlert.setText(R.string.hint_letusepaywithwxscan);
        } else {
            mLabel.setImageResource(R.drawable.ic_agricultural);
            mPayLabel.setText("邯郸农行");
            mPayAlert.setText(R.string.hint_letusepaywith_agricultural_scan);
        }
        // createQRCode's helpers reuse this same dialog, because showLoadingQrDialog builds a new
        // one only when the field is null.
        mLoadingDialog = new LoadingDialog(this, "");
        mLoadingDialog.show(30000);
        // Formats the first argument with two decimals, so a value of 12.5 shows as 12.50.
        mTvAmountPrice.setText(String.format("%1$.2f", Double.valueOf(mAgriculturalPayStatus.getPaymoneyay())));
        createQRCode(mAgriculturalPayStatus.getQrCode());
        mBack.setOnClickListener(view -> finish());
        mConfirm.setOnClickListener((view -> getAgriculturalPayStatus()));
    }

    /**
     * Sends the batch id and reacts only to code 200 with a "status" field. Any status other than
     * the four checked does nothing. A non-200 reply shows the server message, or a fixed failure
     * text when there is none. Stream errors are only logged.
     */
    private void getAgriculturalPayStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("batchId", mAgriculturalPayStatus.getBatchId());
        RESTApiImpl.getAgriculturalPayStatus(map, PBUtil.getPD(this)).subscribe(commonResult -> {
            if (commonResult.getCode() == 200) {
                try {
                    String status = commonResult.getData().getString("status");
                    // Both in-progress states only show a notice, and the screen stays open so the
                    // user can check again.
                    if ("INPAYMENT".equals(status) | "UNKNOWN".equals(status)) {
                        showAlertDialog("订单支付中");
                    } else if ("SUCCESS".equals(status) | "FAIL".equals(status)) {
                        Intent intent = new Intent();
                        intent.putExtra("key", status);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // The message is turned into a String with toString, so a non-String message
                // object still shows.
                String msg = commonResult.getMsg() != null ? commonResult.getMsg().toString() : null;
                if (msg != null) {
                    showAlertDialog(msg);
                } else {
                    showAlertDialog("支付失败，请稍后再试！");
                }
            }
        }, throwable -> L.ee(throwable.toString()));
    }

    /**
     * Builds a one-button dialog under a payment-result title. The button only dismisses the
     * dialog.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * 生成二维码
     */
    private void createQRCode(String text) {
        try {
            showLoadingQrDialog();
            // Asks CreateQRCode for a bitmap of the text, with 500 as the size argument. A
            // WriterException leaves the image view unchanged.
            Bitmap bitmap = CreateQRCode.createQRCode(text, 500);
            mImgQrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Runs after the try, so the dialog closes whether or not encoding failed. It also closes
        // the dialog shown in onCreate, since that is the same object.
        dismissQrDialog();
    }

    private void showLoadingQrDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, "正在生成二维码");
        }
        mLoadingDialog.show();
    }

    private void dismissQrDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
