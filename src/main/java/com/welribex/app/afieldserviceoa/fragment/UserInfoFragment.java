/*
 * Shows the signed-in user's profile screen: name, vendor, avatar, two money figures, a card row
 * and a legwork-application row, first filled from SharedPreferencesUtil and then refreshed by
 * server calls. onCreateView registers with EventBus and starts the card and isWlfs requests, and
 * onResume reloads the money figures. An avatar change runs from the photo popup or EventBus codes
 * through TakePhoto to uploadImage, then ImageUpload, then imgHandler, then saveImg, which stores
 * and redisplays the returned image address. filePath is shared state that lets an upload blocked
 * on a missing access key resume when the ALIOOSKEY event arrives. Results from the mobile,
 * password and legwork screens come back through onActivityResult.
 */
package com.welribex.app.afieldserviceoa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhotoFragment;
import com.jph.takephoto.model.TResult;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.ApplyForLegworkActivity;
import com.welribex.app.afieldserviceoa.activity.BundingMobileActivity;
import com.welribex.app.afieldserviceoa.activity.ChangePasswordActivity;
import com.welribex.app.afieldserviceoa.activity.CommonH5Activity;
import com.welribex.app.afieldserviceoa.activity.LoginActivity;
import com.welribex.app.afieldserviceoa.activity.SettingAboutActivity;
import com.welribex.app.afieldserviceoa.activity.SettingActivity;
import com.welribex.app.afieldserviceoa.activity.base.PhotoPickerConfig;
import com.welribex.app.afieldserviceoa.activity.mall.BalanceActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.fragment.dialog.DownLoadB2bOrderAppDialog;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.utils.UrlUtils;
import com.welribex.app.afieldserviceoa.view.PhotoPopwindow;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.WlCardInfo;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFragment extends TakePhotoFragment {

    private HttpQpwa httpQpwa;
    private BitmapUtils bitmapUtils;
    private static final int SELECT_CAMER = 1;
    private static final int SELECT_PICTURE = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; the bind-mobile and
     * change-mobile screens both use BUNDING_MOBILE_REQUEST, so their results are handled the same
     * way.
     */
    private static final int BUNDING_MOBILE_REQUEST = 4;
    private static final int LOGIN_OUT = 5;
    private static final int LEGWORK_REQUEST = 6;
    private SharedPreferencesUtil spUtil;
    private PhotoPickerConfig pickerConfig;
    private PhotoPopwindow photoPopwindow;

    @ViewInject(R.id.mine_img)
    private CircleImageView vUserImg;
    @ViewInject(R.id.mine_company)
    private TextView vUserCompany;
    @ViewInject(R.id.mine_name)
    private TextView vUserName;
    @ViewInject(R.id.rl_mine_wlw_legwork)
    private RelativeLayout rlWlw;
    @ViewInject(R.id.mine_bunding_tv)
    private TextView vBundingTv;
    @ViewInject(R.id.bunding_mobile_tv)
    private TextView vBundingMobile;
    @ViewInject(R.id.tv_legwork)
    private TextView tvLegwork;
    @ViewInject(R.id.tv_change_phone)
    private TextView tvChangePhone;
    @ViewInject(R.id.tv_minefragment_brokerage)
    private TextView tvMineFragmentBrokeage;
    @ViewInject(R.id.tv_minefragment_overage)
    private TextView tvMineFragmentOverage;
    @ViewInject(R.id.rvWlcard)
    private RelativeLayout rvWlcard;
    View mView;
    /**
     * Stays null until getWlCardStatus gets a 200 response with parseable data, so onClickWlcard
     * can pass a null extra.
     */
    private WlCardInfo wlCardInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and injected only once, so the @ViewInject fields keep
        // pointing at the same widgets when the view is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_mine_fg, container, false);
            ViewUtils.inject(this, mView);
        }
        pickerConfig = new PhotoPickerConfig();
        httpQpwa = new HttpQpwa(getActivity());
        bitmapUtils = new BitmapUtils(getActivity());
        spUtil = SharedPreferencesUtil.getInstance(getActivity());
        // Registered on every onCreateView and unregistered in onDestroyView, so each view
        // lifetime has exactly one registration.
        EventBus.getDefault().register(this);
        initView();
        // The legwork row is updated only after this request answers, because setLegworkView is
        // called from its callback.
        isWlfs();
        return mView;
    }

    //获取余额
    private void getOverAgeInfo() {
        // Runs on every onResume, so the figures refresh each time the screen comes back to the
        // front.
        RESTApiImpl.getOverageInfo(spUtil.getUserId(), spUtil.getUserName(), null).subscribe(result -> {
            if (result.getCode() == 200) {
                try {
                    JSONObject obj = result.getData();
                    // getString throws if either key is missing; the catch below then leaves both
                    // labels showing their previous text.
                    String acctBalance = obj.getString("balance");
                    String placePrice = obj.getString("PLACE_PRICE");
                    if (!TextUtils.isEmpty(placePrice)) {
                        // "#0.00" always gives two decimals, so "12.5" shows as "￥12.50" and "3"
                        // as "￥3.00"; an empty string shows "￥0.00".
                        DecimalFormat decimal = new DecimalFormat("#0.00");
                        tvMineFragmentBrokeage.setText("￥" + decimal.format(Double.valueOf(placePrice)));
                    } else {
                        tvMineFragmentBrokeage.setText("￥0.00");
                    }
                    if (!TextUtils.isEmpty(acctBalance)) {
                        DecimalFormat decimal = new DecimalFormat("#0.00");
                        tvMineFragmentOverage.setText("￥" + decimal.format(Double.valueOf(acctBalance)));
                    } else {
                        tvMineFragmentOverage.setText("￥0.00");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                T.showShort(result.getMsg());
            }
        }, e -> {
            T.showErrorNet();
        });
    }

    /**
     * Base address prepended to the H5 page URLs; empty until initView assigns it.
     */
    String host = "";

    @Override
    public void onResume() {
        super.onResume();
        getOverAgeInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the photo popup when the screen leaves the foreground so it is not left open over
        // another screen.
        disMissPopwindow();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        host = "https://api.example/";

        // Shows the cached values first; only the avatar is later replaced, after a successful
        // upload in saveImg.
        vUserName.setText(spUtil.getNikeName());
        vUserCompany.setText(spUtil.getVendorName());
        // The failure image is set before display so a missing or broken stored avatar URL falls
        // back to the default picture.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.mine_default_img);
        bitmapUtils.display(vUserImg, spUtil.getUserImg());
        setBundingView();
        photoPopwindow = new PhotoPopwindow(getActivity());
        // Both picker choices go through the same TakePhoto paths used by the EventBus codes in
        // getHeadPic.
        photoPopwindow.setOnPopItemClickListener(new PhotoPopwindow.OnPopItemClickListener() {
            @Override
            public void takePhotoClickListener() {
                takePhoto();
            }

            @Override
            public void photoClickListener() {
                selectPicture();
            }

            @Override
            public void cancleClickListener() {
                photoPopwindow.dissmiss();
            }
        });
        getWlCardStatus();

    }


    public void setLegworkView(int status) {
        // The row is shown only for salesmen whose opc flag is "N"; for everyone else it keeps the
        // visibility set in the layout.
        if (spUtil.getSalesmen() && "N".equals(spUtil.getOpcFlg())) {
            rlWlw.setVisibility(View.VISIBLE);
            // Status 2 shows "审核中" (under review); for any other status the text depends on the
            // platFlg that isWlfs stores just before calling this method.
            if (status == 2) {
                tvLegwork.setText("审核中");
            } else {
                if (spUtil.getPlatFlg()) {
                    tvLegwork.setText("");
                } else {
                    tvLegwork.setText("您还不是示例外勤，赶快申请吧！");
                }
            }
        }
    }

    public void setBundingView() {
        TextUtils.isEmpty(spUtil.getBundingMobile());
    }


    @OnClick(R.id.shop_coupon)
    public void onClickWallet(View view) {
        startActivity(new Intent(getActivity(), BalanceActivity.class));
    }


    /**
     * Opens the same BalanceActivity as the wallet entry but with the card details attached under
     * "info".
     */
    @OnClick(R.id.rvWlcard)
    public void onClickWlcard(View view) {
        Intent intent = new Intent(getActivity(), BalanceActivity.class);
        intent.putExtra("info", wlCardInfo);
        startActivity(intent);
    }

    @OnClick(R.id.modify_img_rely)
    public void onChangeImgClick(View view) {
        // getHeadPic in this class reacts only to the take-photo and choose-photo codes, so this
        // show-popup code does nothing here.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_SHOW_PIC_POPWINDOW, ""));
    }

    @OnClick(R.id.mine_password_rel)
    public void onChangePasswordClick(View view) {
        startChangePasswordByOldActivity();

    }

    @OnClick(R.id.bunding_mobile_rel)
    public void onBundingClick(View view) {
        startMobileActivity(true);
    }

    @OnClick(R.id.ll_custrom_service)
    public void onCustromService(View view) {
        MobclickAgent.onEvent(getActivity(), "wodewlkf");
        IntentUtils.intentToCustromService(getActivity());
    }

    @OnClick(R.id.ll_down_b2b_order_app)
    public void onDownLoadApp(View view) {
        DownLoadB2bOrderAppDialog dialog = new DownLoadB2bOrderAppDialog();
        dialog.show(getActivity().getFragmentManager(), "DownLoadB2bOrderAppDialog");
    }

    @OnClick(R.id.rl_mine_wlw_legwork)
    public void onApplyClick(View view) {
        startApplyActivity();
    }

    @OnClick(R.id.mine_phone)
    public void onPhoneClick(View view) {
        startMobileActivity(false);
    }

    @OnClick(R.id.setting_rl)
    public void onSettingClick(View view) {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }
    @OnClick(R.id.about_us)
    public void onSetAbuoutUs(View view) {
        startActivity(new Intent(getActivity(), SettingAboutActivity.class));
    }

    @OnClick(R.id.version_info_rl)
    public void onOpenVersionInfo(View view) {
        // The version page URL is host, then the time-stamped H5 base path from UrlUtils, then the
        // version route.
        String url = host + UrlUtils.getBaseH5UrlWithTime() + "/resources/wq360/index.html#/version";
        Intent intent = new Intent(getActivity(), CommonH5Activity.class);
        intent.putExtra("key_url", url);
        startActivity(intent);

    }
    @OnClick(R.id.tv_minefragment_overage)
    public void onMineYj(View view) {
        // Appending "" turns a null id into the text "null", which replaceAll then removes, so a
        // missing id gives "...userId=" instead of "...userId=null".
        String userId=spUtil.getUserId()+"";
        String url = String.format(host + UrlUtils.getBaseH5UrlWithTime() + "#/myCommission?userId=%s", userId).replaceAll("null","");
        Intent intent = new Intent(getActivity(), CommonH5Activity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", "我的佣金");
        startActivity(intent);
    }

    /**
     * The back button of this top bar finishes the hosting activity.
     */
    public void setLayoutTop() {
        LayoutTop top = new LayoutTop(getActivity());
        top.setTitle(getString(R.string.mine_info));
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                getActivity().finish();
            }
        });
    }

    @Subscribe
    public void getHeadPic(EventBusBean bean) {
        if (bean != null) {
            // The two checks are independent, and any other event code is ignored.
            if (bean.getCode() == EventBusBean.EVENT_BUS_TAKE_PIC) {
                takePhoto();
            }
            if (bean.getCode() == EventBusBean.EVENT_BUS_CHOSE_PIC) {
                selectPicture();
            }
        }

    }

    public void takePhoto() {
        pickerConfig.onClickPhoto(getTakePhoto());
    }

    public void selectPicture() {
        pickerConfig.onClickPickPhoto(getTakePhoto(), 1);
    }

    private String filePath;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        photoPopwindow.dissmiss();
        // Kept in a field rather than only passed on, so onWithDrawResult can retry this upload if
        // the access key has to be fetched first.
        filePath = result.getImage().getCompressPath();
        uploadImage(filePath);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Fired after CommonRequest.getAlioosKey finishes, this retries the pending upload, if any, of
     * the last taken image.
     */
    @Subscribe
    public void onWithDrawResult(EventBusInfo info) {
        if (info.getType().equals(EventBusType.ALIOOSKEY) && !TextUtils.isEmpty(filePath)) {
            uploadImage(filePath);
        }
    }

    private void uploadImage(String path) {
        // Without an access key the upload is deferred: the key request is sent and filePath stays
        // set, so the ALIOOSKEY event later calls this method again with the same path.
        if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
            CommonRequest.getAlioosKey(getActivity());
            return;
        }
        Log.d("userInfo  uploadImage=" + path);
        // Cleared once the upload actually starts, so a later ALIOOSKEY event does not upload the
        // same image a second time.
        filePath = null;
        File file = new File(path);
        if (file != null && file.exists()) {
            // The object name is the fixed head-image prefix plus the user id, e.g. user 1001
            // gives "app/head/360/1001".
            ImageUpload.instance().uploadImage(path, "app/head/360/" + spUtil.getUserId(),
                    new ImageUpload.OnUploadResult() {
                        @Override
                        public void onResult(int code, String msg, String result) {
                            Log.d("userinfo activity code=" + code + " msg=" + msg + " result=" + result);

                            // The upload callback only posts a message; what 0 carries the
                            // returned address and 404 marks failure, so imgHandler does the
                            // follow-up work on its own thread.
                            if (200 == code) {
                                Message message = new Message();
                                message.what = 0;
                                message.obj = result;
                                imgHandler.sendMessage(message);
                            } else {
                                imgHandler.sendEmptyMessage(404);
                            }
                        }
                    });
        } else {
            T.showShort("图片保存失败,请重新上传");
        }
    }

    /**
     * Built with no Looper argument, so it is bound to the thread that constructs the fragment and
     * handleMessage runs there.
     */
    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (404 == msg.what) {
                T.showShort("图片上传失败,请重新上传");
            } else {
                String img = (String) msg.obj;
                // Any code other than 404 is treated as success, with msg.obj expected to be the
                // String address from the upload.
                saveImg(img);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BUNDING_MOBILE_REQUEST:
                    setBundingView();
                    break;
                case LOGIN_OUT:
                    // A successful password change reports RESULT_OK to whoever started the host
                    // activity and closes it.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
                case LEGWORK_REQUEST:
                    setBundingView();
                    // After a legwork application the status is fetched again so the row can
                    // switch to the under-review text.
                    isWlfs();
                    break;
            }
        }
    }

    public void isWlfs() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "isWlfs");
        info.addString("type", "user");

        HashMap<String, String> map = new HashMap();
        map.put("userno", spUtil.getUserId());
        info.addString("para", map);
        HttpQpwa httpQpwa = new HttpQpwa(getActivity());
        httpQpwa.sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                // Each key is applied only when present; a failed request, a non-200 code or
                // unparseable JSON leaves the stored flag and the row unchanged.
                if (200 == code && result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (json.has("platFlg")) {
                            String platFlg = json.getString("platFlg");
                            // Stored before status is read so setLegworkView sees this response's
                            // flag, e.g. "Y" stores true and then shows empty text for any status
                            // other than 2.
                            spUtil.setPlatFlg("Y".equals(platFlg) ? true : false);
                        }
                        if (json.has("status")) {
                            int status = json.getInt("status");
                            setLegworkView(status);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * 保存上传后的头像地址
     */
    private void saveImg(String img) {
        Log.d("user InfoActivity saveImage path=" + img);
        RequestInfo info = new RequestInfo();
        info.addString("oper", "saveUserInfo");
        info.addString("type", "user");
        Map<String, String> map = new HashMap<>();
        map.put("userno", spUtil.getUserId());
        map.put("userimg", img);
        info.addString("para", map);
        HttpQpwa httpQpwa = new HttpQpwa(getActivity());
        httpQpwa.sendPost(info, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                Log.d("user InfoActivity saveImg code=" + code + "  msg=" + msg + " result=" + result);
                if (200 == code) {
                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String img = json.getString("IMG");
                            // The address read from the server response replaces the stored one;
                            // if parsing fails the display below falls back to the previously
                            // stored address.
                            spUtil.setUserImg(img);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The failure image is set again, this time to a different resource, before
                    // the new avatar is shown.
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.user_defult);
                    bitmapUtils.display(vUserImg, spUtil.getUserImg());

                    T.showShort(msg);
                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("errorcode=" + code + " msssage=" + msg);
                // Failure code 40004 gets the network message; any other code gets the server
                // message.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    private void getWlCardStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("username", spUtil.getLoginName());
        RESTApiImpl.getWlCardSubaccountInfo(map, null).subscribe(result -> {
            if (result.getCode() == 200) {
                // The response data is turned into text and parsed by Gson; an empty result leaves
                // wlCardInfo null, and the early return keeps the current row visibility.
                wlCardInfo = new Gson().fromJson(result.getData().toString(), WlCardInfo.class);
                if (wlCardInfo == null) {
                    return;
                }
                // The card row is hidden only when the attached account type is exactly "N"; any
                // other value, including null, shows it, while a non-200 code or request error
                // hides it.
                if ("N".equals(wlCardInfo.getAttachedAccounttype())) {
                    rvWlcard.setVisibility(View.GONE);
                } else {
                    rvWlcard.setVisibility(View.VISIBLE);
                }
            } else {
                rvWlcard.setVisibility(View.GONE);
            }
        }, e -> {
            rvWlcard.setVisibility(View.GONE);
        });
    }

    public void startMobileActivity(boolean isBunding) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), BundingMobileActivity.class);
        if (isBunding) {
            // The same target screen is opened in bind or change mode depending on this key.
            intent.putExtra("activityKey", "bundingMobile");
        } else {
            intent.putExtra("activityKey", "changeMobile");
        }
        startActivityForResult(intent, BUNDING_MOBILE_REQUEST);
    }

    public void startChangePasswordByOldActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ChangePasswordActivity.class);
        // Uses the LOGIN_OUT code so a successful password change finishes the host activity in
        // onActivityResult.
        startActivityForResult(intent, LOGIN_OUT);
    }

    public void startLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void startApplyActivity() {
        Intent intent = new Intent(getActivity(), ApplyForLegworkActivity.class);
        startActivityForResult(intent, LEGWORK_REQUEST);
    }

    void disMissPopwindow() {
        try {
            // The null check covers a call before initView has created the popup, and any
            // exception thrown while dismissing is printed and swallowed.
            if (photoPopwindow != null && photoPopwindow.isShowing()) {
                photoPopwindow.dissmiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
