/*
 * Shows one approval request passed in through the intent. The viewer can call the applicant, open
 * the applicant's area list, or agree or refuse. onCreate binds views, registers with EventBus,
 * reads the NoticeListBean, fills the fixed fields in initView and then loads areas in initData.
 * Agreeing goes straight to NoticeHelper.checkApply, while refusing first opens
 * NoticeDialogFragment, which calls the same helper. The helper's result comes back as an
 * EventBusBean to applyChecked, which sets the buttons to their final state; registration in
 * onCreate and unregistration in onDestroy bracket this flow.
 */
package com.welribex.app.afieldserviceoa.activity.notice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.notice.NoticeListBean;
import com.welribex.app.afieldserviceoa.utils.PBUtil;
import com.welribex.app.afieldserviceoa.utils.PermissionUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.qpwalib.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批申请界面
 */
public class NoticeContentActivity extends BaseActivity {


    /**
     * Request read from the NOTICECONTENT extra. initView, initData and the click paths
     * dereference its content, so the extra must be present.
     */
    private NoticeListBean noticeListBean;
    @Bind(R.id.title_text_tv)
    TextView titleTextTv;
    @Bind(R.id.tv_notice_content_detail)
    TextView tvNoticeContentDetail;
    @Bind(R.id.tv_notice_content_applytime)
    TextView tvNoticeContentApplytime;
    @Bind(R.id.tv_notice_content_area)
    TextView tvNoticeContentArea;
    @Bind(R.id.tv_notice_content_phone)
    TextView tvNoticeContentPhone;
    @Bind(R.id.btn_notice_agree)
    Button btnNoticeAgree;
    @Bind(R.id.btn_notice_refuse)
    Button btnNoticeRefuse;
    @Bind(R.id.ll_notice_area_list)
    LinearLayout llNoticeAreaList;
    @Bind(R.id.img_notie_content_right)
    ImageView imgNotieContentRight;

    /**
     * Runtime permission checked in CallPhone; REQUEST_CODE_CALLPHONE_CODE is sent with each
     * request for it.
     */
    private final String PERMISSION_CALL = "android.permission.CALL_PHONE";
    private final int REQUEST_CODE_CALLPHONE_CODE = 1;
    private int pageNo = 1;
    private static final int pageSize = 20;
    /**
     * Area names appended from the response. Only list.get(0) is shown, and a size above one
     * enables navigation to NoticeAreaListActivity.
     */
    private List<String> list = new ArrayList<>();
    public boolean isEnableToNext = false;//管辖区域多于一个时可查看列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_content);

        // Binding must come before initView and initData, because both write to the bound fields.
        // The EventBus registration here is matched by unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        noticeListBean = (NoticeListBean) getIntent().getSerializableExtra(NoticeHelper.NOTICECONTENT);

        initView();
        initData();
    }

    /**
     * 管辖区域请求
     */
    private void initData() {
        // Requests the applicant's areas and, on code 200, appends the JSON list of strings to
        // list. Example: ["A","B"] shows A after the label, sets isEnableToNext and reveals the
        // arrow; ["A"] shows A only; [] leaves the area text as it was and the flag false. Other
        // codes are ignored, and request errors go to T.showErrorNet.
        RESTApiImpl.getNoticeAreaList(pageNo, pageSize, noticeListBean.content.applicantId, PBUtil.getPD(this))
                .subscribe(result -> {
                    if (result.getCode() == 200) {
                        JSONObject data = result.getData();
                        try {
                            list.addAll(JSONUtils.fromJsonArray(data.getJSONArray("list").toString(), new TypeToken<List<String>>() {
                            }));
                            if (list.size() >= 1) {
                                tvNoticeContentArea.setText("管辖区域:" + list.get(0));
                                if (list.size() > 1) {
                                    isEnableToNext = true;
                                    imgNotieContentRight.setVisibility(View.VISIBLE);
                                }
                            } else {
                                isEnableToNext = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, e -> T.showErrorNet());

    }

    private void initView() {
        titleTextTv.setText("我的审批");

        tvNoticeContentDetail.setText(noticeListBean.title);
        // An empty value and the literal string "null" are both treated as missing, so only the
        // label is shown.
        if (TextUtils.isEmpty(noticeListBean.content.time)) {
            tvNoticeContentApplytime.setText("申请时间:");
        } else {
            if (noticeListBean.content.time.equals("null")) {
                tvNoticeContentApplytime.setText("申请时间:");
            } else {
                tvNoticeContentApplytime.setText("申请时间:" + noticeListBean.content.time);
            }
        }

        // The same rule applies to the phone, and CallPhone repeats that check before dialing.
        if (TextUtils.isEmpty(noticeListBean.content.phone)) {
            tvNoticeContentPhone.setText("");
        } else {
            if (noticeListBean.content.phone.equals("null")) {
                tvNoticeContentPhone.setText("");
            } else {
                tvNoticeContentPhone.setText(noticeListBean.content.phone);
            }
        }
        // isAccepted sets the button state. Empty leaves both buttons active, "Y" shows the agreed
        // state, and any other value, not only "N", shows the refused state.
        String isAccepted = noticeListBean.content.isAccepted;
        if (TextUtils.isEmpty(isAccepted)) {
            btnNoticeAgree.setText("同意");
            btnNoticeAgree.setTextColor(getResources().getColor(R.color.white));
            btnNoticeAgree.setBackgroundResource(R.drawable.bg_button_notice_agree);
            btnNoticeRefuse.setText("拒绝");
            btnNoticeRefuse.setTextColor(getResources().getColor(R.color.gray_424242));
            btnNoticeRefuse.setBackgroundResource(R.drawable.bg_button_notice_refuse_circle);
        } else {
            if (isAccepted.equals("Y")) {
                agreeUi();
            } else {
                refuseUi();
            }
        }

    }

    /**
     * Refused state: the agree button is hidden and disabled, and the refuse button stays visible
     * but greyed and disabled. No further approval action can then be sent from this screen.
     */
    private void refuseUi() {
        btnNoticeAgree.setText("同意");
        btnNoticeAgree.setVisibility(View.GONE);
        btnNoticeAgree.setTextColor(getResources().getColor(R.color.white));
        btnNoticeAgree.setBackgroundResource(R.drawable.bg_button_notice_agree);//背景
        btnNoticeAgree.setClickable(false);
        btnNoticeAgree.setEnabled(false);
        btnNoticeRefuse.setText("已拒绝");
        btnNoticeRefuse.setTextColor(getResources().getColor(R.color.white));
        btnNoticeRefuse.setBackgroundResource(R.drawable.bg_button_notice_gray);
        btnNoticeRefuse.setClickable(false);
        btnNoticeRefuse.setEnabled(false);
    }

    /**
     * Mirror of refuseUi: the refuse button is hidden and disabled, and the agree button stays
     * visible, greyed and disabled.
     */
    private void agreeUi() {
        btnNoticeAgree.setText("已同意");//已同意
        btnNoticeAgree.setTextColor(getResources().getColor(R.color.white));
        btnNoticeAgree.setBackgroundResource(R.drawable.bg_button_notice_gray);//背景
        btnNoticeAgree.setClickable(false);
        btnNoticeAgree.setEnabled(false);
        btnNoticeRefuse.setText("拒绝");//拒绝
        btnNoticeRefuse.setVisibility(View.GONE);
        btnNoticeRefuse.setTextColor(getResources().getColor(R.color.gray_424242));
        btnNoticeRefuse.setBackgroundResource(R.drawable.bg_button_notice_refuse_circle);
        btnNoticeRefuse.setClickable(false);
        btnNoticeRefuse.setEnabled(false);
    }

    /**
     * Also reached from the back button's listener, which then calls onViewClicked(View) as well;
     * both paths call finish().
     */
    @OnClick(R.id.btn_notice_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.btn_notice_back, R.id.tv_notice_content_phone, R.id.btn_notice_agree, R.id.btn_notice_refuse, R.id.ll_notice_area_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_notice_back://返回
                finish();
                break;
            case R.id.tv_notice_content_phone://申请人电话联系方式
                //需要进行拨号权限校验
                CallPhone(noticeListBean.content.phone);
                break;
            case R.id.ll_notice_area_list://管辖区域
                // The area row takes clicks in every case but only navigates when more than one
                // area was loaded. It passes applicantId as msgUserNo.
                if (isEnableToNext) {
                    Intent mIntent = new Intent(this, NoticeAreaListActivity.class);
                    mIntent.putExtra("msgUserNo", noticeListBean.content.applicantId);
                    startActivity(mIntent);
                }

                break;
            // Agreement is sent without a confirmation step. isAgree true makes the helper post
            // "Y" on success, which applyChecked turns into agreeUi.
            case R.id.btn_notice_agree://同意
                //调用检查申请审批接口
                new NoticeHelper().checkApply(noticeListBean.content.applicantId, noticeListBean.content.reciverId,
                        NoticeHelper.AGREE_WITH_APPLY, String.valueOf(noticeListBean.id), this, true);
                break;
            case R.id.btn_notice_refuse://拒绝
                //拒绝下级
                String contentDetail = "您确认要拒绝[" + noticeListBean.content.applicantName + "]";
                NoticeDialogFragment mDialogFragment = new NoticeDialogFragment("拒绝下级", contentDetail, "取消", "确认",
                        "noticedialog", noticeListBean, this, NoticeHelper.REFUSE_WITH_APPLY);
                mDialogFragment.show(getFragmentManager(), "noticeDialog");
                break;
        }
    }

    /**
     * 拨打电话
     *
     * @param tel
     */
    @SuppressLint("MissingPermission")
    public void CallPhone(final String tel) {
        // Checks run in this order: a usable number, then a SIM operator (an empty operator string
        // means no SIM is ready), then the call permission. Only the has-permission callback
        // places the call, using ACTION_CALL with a tel: URI.
        if (TextUtils.isEmpty(tel) || tel.equals("null")) {
            T.showShort("该业务员暂未提供联系方式");
        } else {
            String simOperator = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperator();
            if (TextUtils.isEmpty(simOperator)) {
                Toast.makeText(this, "您的手机没有插入sim卡", Toast.LENGTH_SHORT).show();
            } else {
                PermissionUtils.checkPermission(this, PERMISSION_CALL, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        // Both turned-down callbacks request the permission again with
                        // REQUEST_CODE_CALLPHONE_CODE; neither one places the call.
                        PermissionUtils.requestPermission(NoticeContentActivity.this, PERMISSION_CALL, REQUEST_CODE_CALLPHONE_CODE);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        T.showTextToast("您已拒绝拨打电话权限,请到手机设置中开启权限");
                        PermissionUtils.requestPermission(NoticeContentActivity.this, PERMISSION_CALL, REQUEST_CODE_CALLPHONE_CODE);
                    }
                });
            }
        }
    }

    /**
     * Receives every EventBusBean posted while this activity is registered. Only
     * EVEBT_BUS_REFRESH_APPLY_STATUS with message "Y" or "N" changes the buttons, and any other
     * message is ignored.
     */
    @Subscribe
    public void applyChecked(EventBusBean bean) {
        if (bean != null && bean.getCode() == EventBusBean.EVEBT_BUS_REFRESH_APPLY_STATUS && bean.getMsg().equals("Y")) {
            agreeUi();
        }
        if (bean != null && bean.getCode() == EventBusBean.EVEBT_BUS_REFRESH_APPLY_STATUS && bean.getMsg().equals("N")) {
            refuseUi();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further events from reaching this destroyed instance.
        EventBus.getDefault().unregister(this);
    }
}
