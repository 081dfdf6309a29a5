/*
 * Shows the signed-in user's profile from values stored in spUtil, and lets the user change the
 * avatar, bind or change a mobile number, change the password, apply for legwork, open the balance
 * screens and log out. The avatar flow runs through activity results: a camera shot or gallery
 * pick goes to a 150x150 square crop. The cropped bitmap is saved to a file and uploaded with
 * ImageUpload, and the returned url is then saved to the server by saveImg. The filePath field
 * holds a pending upload while the upload key is fetched, and the EventBus subscriber resumes it.
 * The isWlfs and getWlCardStatus server calls decide which rows are shown.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.BalanceActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.view.PhotoPopwindow;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.b2bclient.network.RESTApiImpl;
import com.welribex.b2bclient.network.model.WlCardInfo;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.BitmapUtilsFancy;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_mine)
public class UserInfoActivity extends BaseActivity {

    /**
     * Request codes 1 to 6 must stay distinct, because onActivityResult tells the returning
     * screens apart by these values alone.
     */
    private static final int LEGWORK_REQUEST = 6;//物联网外勤申请页面
    /**
     * The literal 5 passed by startChangePasswordByOldActivity equals this value, so an OK result
     * from the password screen also finishes this activity with RESULT_OK.
     */
    private static final int LOGIN_OUT = 5;
    @ViewInject(R.id.mine_name)
    private TextView vUserName;
    @ViewInject(R.id.mine_company)
    private TextView vUserCompany;
    @ViewInject(R.id.mine_img)
    private ImageView vUserImg;
    @ViewInject(R.id.mine_bunding_tv)
    private TextView vBundingTv;
    @ViewInject(R.id.bunding_mobile_tv)
    private TextView vBundingMobile;
    @ViewInject(R.id.rl_mine_wlw_legwork)
    private RelativeLayout rlWlw;
    @ViewInject(R.id.rvWlcard)
    private RelativeLayout rvWlcard;
    @ViewInject(R.id.layout_title_top)
    private LinearLayout titleTop;
    @ViewInject(R.id.tv_legwork)
    private TextView tvLegwork;
    @ViewInject(R.id.tv_change_phone)
    private TextView tvChangePhone;

    private HttpQpwa httpQpwa;
    private BitmapUtils bitmapUtils;
    private PhotoPopwindow photoPopwindow;
    private static final int SELECT_CAMER = 1;
    private static final int SELECT_PICTURE = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Path of the saved crop that is waiting for upload. setPicToView sets it, and uploadImage
     * clears it once the upload key is present. While it is non-empty, a key event retries the
     * upload.
     */
    private String filePath;
    /**
     * Stays null until getWlCardStatus parses a card reply; onClickWlcard passes whatever it holds
     * at that moment.
     */
    private WlCardInfo wlCardInfo;


    /**
     * The handler is built on the thread that constructs the activity, so upload results sent here
     * run the toast and saveImg there rather than on the upload callback's thread.
     */
    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // uploadImage sends 404 on any non-200 upload code; every other message (what 0)
            // carries the uploaded url in obj.
            if (404 == msg.what) {
                Toast.makeText(UserInfoActivity.this, "图片上传失败,请重新上传", Toast.LENGTH_SHORT).show();
                return;
            }
            //成功了
            saveImg((String) msg.obj);
            super.handleMessage(msg);
        }
    };
    private static final int BUNDING_MOBILE_REQUEST = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because setLayoutTop, initView and the server callbacks all
        // use the @ViewInject fields.
        ViewUtils.inject(this);
        httpQpwa = new HttpQpwa(this);
        bitmapUtils = new BitmapUtils(this);
        // Registration is paired with the unregister in onDestroy; without it onWithDrawResult
        // never sees the key event and a pending upload stalls.
        EventBus.getDefault().register(this);
        setLayoutTop();//初始化头部
        isWlfs();
        initView();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 总的控件加载
     */
    private void initView() {
        vUserName.setText(spUtil.getNikeName());
        vUserCompany.setText(spUtil.getVendorName());
        // If the stored image url fails to load, the default avatar is shown instead.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.user_defult);
        bitmapUtils.display(vUserImg, spUtil.getUserImg());
        setBundingView();
        photoPopwindow = new PhotoPopwindow(this);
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
        // Card status is fetched on every creation, so the card row is hidden or shown only after
        // the reply arrives.
        getWlCardStatus();
    }

    /**
     * The row is shown only for a salesman whose opc flag is "N"; otherwise visibility is left as
     * the layout sets it. Example: status 2 gives "审核中"; status 1 with platFlg true gives blank
     * text; status 1 with platFlg false gives the invitation text.
     */
    public void setLegworkView(int status) {
        if (spUtil.getSalesmen() && "N".equals(spUtil.getOpcFlg())) {
            rlWlw.setVisibility(View.VISIBLE);
            if (status == 2) {
                tvLegwork.setText("审核中");
            } else {
                if (spUtil.getPlatFlg()) {
                    tvLegwork.setText("");
                } else {
                    tvLegwork.setText("您还不是物恋外勤，赶快申请吧！");
                }
            }
        }
    }

    /**
     * 绑定手机控件
     */
    public void setBundingView() {
        // Both branches set the same label. With a stored number such as a bound phone, the number
        // and an underlined "更改" link appear; with none, the link is hidden, so a change can only
        // start once a number exists.
        if (!TextUtils.isEmpty(spUtil.getBundingMobile())) {

            vBundingTv.setText("绑定手机");
            vBundingMobile.setText(spUtil.getBundingMobile());
            tvChangePhone.setText(Html.fromHtml("<u>更改</u>"));
            tvChangePhone.setVisibility(View.VISIBLE);
        } else {
            vBundingTv.setText("绑定手机");
            vBundingMobile.setText("");
            tvChangePhone.setVisibility(View.GONE);
        }
    }


    /**
     * 点击进入钱包详情
     *
     * @param view
     */
    @OnClick(R.id.rl_personal_my_wallet)
    public void onClickWallet(View view) {
        startActivity(new Intent(this, BalanceActivity.class));
    }

    /**
     * 物恋卡详情
     *
     * @param view
     */
    @OnClick(R.id.rvWlcard)
    public void onClickWlcard(View view) {
        Intent intent = new Intent(this, BalanceActivity.class);
        // The extra is null if card status has not loaded yet or the reply did not parse.
        intent.putExtra("info", wlCardInfo);
        startActivity(intent);
    }

    /**
     * 点击更换图片
     *
     * @param view
     */
    @OnClick(R.id.rl_mine_user_info)
    public void onChangeImgClick(View view) {
        // The photo choice popup is anchored to the title bar container.
        photoPopwindow.showPopWindow(titleTop);
    }

    /**
     * 点击修改登录密码
     *
     * @param view
     */
    @OnClick(R.id.rl_mine_change_password)
    public void onChangePasswordClick(View view) {
        startChangePasswordByOldActivity();
    }

    /**
     * 点击绑定手机号
     *
     * @param view
     */
    @OnClick(R.id.rl_mine_bunding)
    public void onBundingClick(View view) {
        // Taps on a row that already has a bound number do nothing here; changes go through
        // onPhoneClick instead.
        if (TextUtils.isEmpty(spUtil.getBundingMobile())) {
            startMobileActivity(true);
        }
    }

    /**
     * 退出账号
     *
     * @param view
     */
    @OnClick(R.id.rl_mine_exit)
    public void onExitClick(View view) {
        // The login screen is started before spUtil.clear wipes the stored user values, and the
        // activity then finishes with RESULT_OK for its caller.
        startLoginActivity();
        setResult(RESULT_OK);
        spUtil.clear();
        finish();
    }

    /**
     * 申请物恋外勤
     *
     * @param view
     */
    @OnClick(R.id.rl_mine_wlw_legwork)
    public void onApplyClick(View view) {
        startApplyActivity();
    }

    /**
     * 更改手机号
     *
     * @param view
     */
    @OnClick(R.id.tv_change_phone)
    public void onPhoneClick(View view) {
        startMobileActivity(false);
    }


    /**
     * 初始化头部标题栏
     */
    public void setLayoutTop() {
        LayoutTop layoutTop = new LayoutTop(this);
        layoutTop.setTitle(getString(R.string.mine_info));
        layoutTop.setImageleftButton(R.mipmap.icon_back_black);
        layoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // The full-size shot is written to qpwa.jpg in the external storage root. The SELECT_CAMER
        // branch in onActivityResult rebuilds this same path, so the two file names must match.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 指定调用相机拍照后照片的储存路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "qpwa.jpg")));
        this.startActivityForResult(intent, SELECT_CAMER);
    }

    public void selectPicture() {
        // The result intent's data is the chosen image Uri, which the SELECT_PICTURE branch passes
        // straight to the crop.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        this.startActivityForResult(intent, SELECT_PICTURE);
    }

    public void startPhotoZoom(Uri uri) {
        // Requests a 1:1 crop scaled to 150x150 with return-data true, so the cropped bitmap comes
        // back in the "data" extra read by setPicToView.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * The popup is dismissed only when a crop actually returns extras; with no extras, nothing is
     * saved or uploaded.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photoPopwindow.dissmiss();

            Bitmap photo = extras.getParcelable("data");

            // The millisecond timestamp gives each crop its own file name under /qpwaoa/img/, and
            // the returned path becomes the pending filePath.
            filePath = BitmapUtilsFancy.saveBitmapSD(photo, "/qpwaoa/img/" + System.currentTimeMillis() + ".jpg");
            uploadImage(filePath);
        }
    }

    @Subscribe
    public void onWithDrawResult(EventBusInfo info) {
        // Retries the upload with the pending filePath, if any, once the access key event arrives.
        if (info.getType().equals(EventBusType.ALIOOSKEY) && !TextUtils.isEmpty(filePath)) {
            uploadImage(filePath);
        }
    }

    private void uploadImage(String filePath) {

        // Without a key, the method asks for one and returns while keeping this.filePath set, so
        // the ALIOOSKEY event later calls this method again with that path.
        if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
            CommonRequest.getAlioosKey(this);
            return;
        }
        Log.d("userInfo  uploadImage=" + filePath);
        // The parameter shadows the field. Clearing the field here stops a later key event from
        // uploading the same file a second time.
        this.filePath = null;
        File file = new File(filePath);
        if (file == null || !file.exists()) {
            Toast.makeText(UserInfoActivity.this, "图片保存失败,请重新上传", Toast.LENGTH_SHORT).show();
            return;
        }

        // The remote object key is built from the user id, so a new upload for the same user
        // reuses the same key.
        ImageUpload.instance().uploadImage(filePath, "app/head/360/" + spUtil.getUserId(), new ImageUpload.OnUploadResult() {
            @Override
            public void onResult(int code, String msg, String url) {
                Log.d("userinfo activity code=" + code + " msg=" + msg + " result=" + url);
                if (200 == code) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = url;
                    imgHandler.sendMessage(message);
                } else {
                    imgHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the camera or crop leaves the popup
        // open and filePath unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_CAMER:
                    Uri uri = Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory()
                            + "/"
                            + "qpwa.jpg"));
                    startPhotoZoom(uri);
                    break;
                case SELECT_PICTURE:
                    Uri uri2 = data.getData();
                    startPhotoZoom(uri2);
                    break;

                case PHOTO_REQUEST_CUT:
                    // A crop that returns no intent is skipped, so no upload starts.
                    if (data != null)
                        setPicToView(data);
                    break;
                case BUNDING_MOBILE_REQUEST:
                    setBundingView();
                    break;
                case LOGIN_OUT:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case LEGWORK_REQUEST:
                    // Returning from the legwork application refreshes both the bound mobile row
                    // and the legwork status.
                    setBundingView();
                    isWlfs();
                    break;
            }
        }

    }

    /**
     * Queries the legwork state for the current user id. The reply may carry "platFlg" and
     * "status"; a missing key just skips that step, and a failed call does nothing.
     */
    public void isWlfs() {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "isWlfs");
        info.addString("type", "user");
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("userno", spUtil.getUserId());
        info.addString("para", stringStringHashMap);
        new HttpQpwa<String>(this).sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                if (200 == code) {

                    if (result != null) {
                        try {
                            JSONObject json = new JSONObject(result);
                            if (json.has("platFlg")) {
                                String platFlg = json.getString("platFlg");
                                // platFlg is stored before status is handled, because
                                // setLegworkView reads getPlatFlg to choose its text.
                                spUtil.setPlatFlg("Y".equals(platFlg) ? true : false);
                            }

                            if (json.has("status")) {
                                int status = json.getInt("status");
                                //状态 2-审核中
                                setLegworkView(status);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    /**
     * Sends the uploaded url to the server as the user's image. The call passes false where isWlfs
     * passes true for the same sendPost argument.
     */
    private void saveImg(final String url) {
        Log.d("user InfoActivity saveImage path=" + url);
        RequestInfo info = new RequestInfo();
        info.addString("oper", "saveUserInfo");
        info.addString("type", "user");
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("userno", spUtil.getUserId());
        infoMap.put("userimg", url);
        info.addString("para", infoMap);
        new HttpQpwa<String>(this).sendPost(info, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String result) {
                Log.d("user InfoActivity saveImg code=" + code + "  msg=" + msg + " result=" + result);
                if (200 == code) {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // The IMG value from the reply replaces the stored image url. A reply
                            // without IMG throws and is only printed, leaving the old url in
                            // place.
                            String IMG = object.getString("IMG");
                            spUtil.setUserImg(IMG);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The avatar is redrawn from spUtil, so after a parse failure the previous
                    // image shows, along with the server message.
                    bitmapUtils.configDefaultLoadFailedImage(R.mipmap.user_defult);
                    bitmapUtils.display(vUserImg, spUtil.getUserImg());
                    Toast.makeText(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(UserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("errorcode=" + code + " msssage=" + msg);
                // Code 40004 goes to showErrorNet; every other failure code goes to
                // showErrorServer.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });

    }

    private void getWlCardStatus() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("username", spUtil.getLoginName());
        // Failures in the stream are dropped by the empty throwable handler, and parse errors are
        // only printed, so the card row keeps its layout visibility.
        RESTApiImpl.getWlCardSubaccountInfo(paramMap, null).subscribe(commonResult -> {
                    try {
                        if (commonResult.getCode() == 200) {
                            Gson gson = new Gson();
                            wlCardInfo = gson.fromJson(commonResult.getData().toString(), WlCardInfo.class);
                            if (wlCardInfo == null) {
                                return;
                            }
                            // Account type "N" hides the card row; any other value, including
                            // null, shows it.
                            if ("N".equals(wlCardInfo.getAttachedAccounttype())) {
                                rvWlcard.setVisibility(View.GONE);
                            } else {
                                rvWlcard.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                throwable -> {
                });
    }

    /**
     * Both modes return under BUNDING_MOBILE_REQUEST, so either one refreshes the mobile row when
     * it comes back OK.
     */
    public void startMobileActivity(boolean isBinding) {
        Intent intent = new Intent();
        intent.setClass(this, BundingMobileActivity.class);
        if (isBinding) {
            intent.putExtra("activityKey", "bundingMobile");
        } else {
            intent.putExtra("activityKey", "changeMobile");
        }
        startActivityForResult(intent, BUNDING_MOBILE_REQUEST);

    }

    public void startChangePasswordByOldActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ChangePasswordActivity.class);
        startActivityForResult(intent, 5);
    }

    /**
     * The two flags ask Android to clear the existing back stack on the way to the login screen.
     */
    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void startApplyActivity() {
        // Logs the "wodewdwlwq" event through MobclickAgent before opening the application screen.
        MobclickAgent.onEvent(this, "wodewdwlwq");
        Intent intent = new Intent(this, ApplyForLegworkActivity.class);
        startActivityForResult(intent, LEGWORK_REQUEST);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open photo popup and consumes the key; only when the popup is
        // closed does Back leave the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && photoPopwindow.isShowing()) {
            photoPopwindow.dissmiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
