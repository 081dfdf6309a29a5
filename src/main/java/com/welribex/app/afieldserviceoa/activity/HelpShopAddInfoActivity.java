/*
 * Collects the basic details of a new customer shop (contact name, mobile or landline, shop name,
 * type, floor area, location and two photos) into the SubmitHelpShopInfo received in the intent,
 * then passes it on to the logistics screen. Shop types and area options are fetched from the
 * server on first tap and shown in one shared PopBottomMenu, whose position argument tells the
 * item listener which field to fill. A picked photo goes through pictureResult, where it is
 * shrunk, saved on the device and uploaded with ImageUpload; the upload callback posts to
 * imgHandler, which stores the returned key on subInfo and shows the image. subNext validates the
 * fields, then existPhone checks the numbers on the server before starting the next screen, whose
 * OK result also closes this one.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.adduser.HelpShopAddLogisticsActivity;
import com.welribex.app.afieldserviceoa.activity.base.PhotoPickerConfig;
import com.welribex.app.afieldserviceoa.activity.base.TakePicActivity;
import com.welribex.app.afieldserviceoa.bean.BussinessSreaInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.HelpInfoMapInfo;
import com.welribex.app.afieldserviceoa.bean.ShopType;
import com.welribex.app.afieldserviceoa.bean.SubmitHelpShopInfo;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.PopBottomMenu;
import com.welribex.app.afieldserviceoa.view.TitleTop;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.BitmapUtilsFancy;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增客户:填写店铺基本信息
 */
public class HelpShopAddInfoActivity extends TakePicActivity {

    @Bind(R.id.edtNikename)
    EditText edtNikename;
    @Bind(R.id.edtPhone)
    EditText edtPhone;
    @Bind(R.id.edtTell)
    EditText edtTell;
    @Bind(R.id.edtShopName)
    EditText edtShopName;
    @Bind(R.id.tvShopType)
    TextView tvShopType;
    @Bind(R.id.tvAcreage)
    TextView tvAcreage;
    @Bind(R.id.tvShopAddress)
    TextView tvShopAddress;
    @Bind(R.id.btnNext)
    Button btnNext;
    @Bind(R.id.lvBgView)
    LinearLayout lvBgView;
    @Bind(R.id.lineCommenTitle)
    View lineCommenTitle;
    @Bind(R.id.imgShopHead)
    ImageView imgShopHead;
    @Bind(R.id.imgBtnDelShopHead)
    ImageButton imgBtnDelShopHead;
    @Bind(R.id.imgLicense)
    ImageView imgLicense;
    @Bind(R.id.imgbtnDelLicense)
    ImageButton imgbtnDelLicense;

    /**
     * Shown while an image uploads. initView creates it as non-cancellable, and every upload
     * outcome dismisses it.
     */
    private LoadingDialog loadingDialog;

    private PopBottomMenu popBottomMenu;
    //=============图片处理=======================
    private static final String TAKE_PHOTO = "拍照";
    private static final String TAKE_PICTURE = "相册";
    private final int SELECT_PICTURE = 101;
    private final int SELECT_CAMER = 100;

    private final int PHOTO_REQUEST_CUT = 102;// 裁剪

    /**
     * Request code for the map screen, matched in onActivityResult.
     */
    private final int AREAINFO = 103;

    /**
     * Position of the last item picked from the bottom menu: 0 for a shop-head photo source, 3 for
     * a license photo source, and 1 or 2 for type and area. uploadImg and uploadImage read it to
     * choose the local file and the remote folder, so it must already be set when a photo result
     * arrives.
     */
    private int menuType = -1;
    /**
     * Image slot for the next picked photo: 1 is the shop head and 2 is the license. onClick sets
     * it when an image is tapped. While it is still 0, pictureResult does nothing.
     */
    private int IMAGE_SHOP_HEAD = 0;

    /**
     * The two source choices, camera and album, offered in the menu for both images.
     */
    private List<String> photos;

    private List<ShopType> shopTypes;
    private List<BussinessSreaInfo> areaTypes;

    private String filePath;

    private PhotoPickerConfig pickerConfig;
    private HelpInfoMapInfo helpInfoMapInfo;

    /**
     * Received from the previous screen under the key "info". Every step here fills it in place,
     * and it is passed on unchanged in type to the next screen.
     */
    private SubmitHelpShopInfo subInfo;

    /**
     * Paths of the resized copies saved on the device. Each is kept until its upload succeeds,
     * when the handler redisplays the file and clears the path.
     */
    private String localHead, localLicense;

    /**
     * Applies upload results on the thread that created it. msg.what 404 means failure, 0 carries
     * the shop-head key and 1 the license key, each in msg.obj. Any other code does nothing beyond
     * dismissing the dialog.
     */
    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingDialog.dismiss();
            if (404 == msg.what) {
                loadingDialog.dismiss();
                T.showShort("图片上传失败,请重新上传");
                return;
            }
            String key = (String) msg.obj;
            if (msg.what == 0) {
                loadingDialog.dismiss();
                subInfo.shopimage = key;
                // Reloads the saved file, limited to 300 * 1024 = 307200 bytes and 960 by 960, as
                // the preview. Clearing localHead afterwards stops a later uploadImg from sending
                // it again.
                Bitmap bitmap = BitmapUtilsFancy.getimage(localHead, 300 * 1024, 960, 960);
                imgShopHead.setImageBitmap(bitmap);
                imgBtnDelShopHead.setVisibility(View.VISIBLE);
                localHead = null;
            } else if (1 == msg.what) {
                loadingDialog.dismiss();
                subInfo.business_license_url = key;
                Bitmap bitmap = BitmapUtilsFancy.getimage(localLicense, 300 * 1024, 960, 960);
                imgLicense.setImageBitmap(bitmap);
                imgbtnDelLicense.setVisibility(View.VISIBLE);
                localLicense = null;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_helpshopaddinfo);
        ButterKnife.bind(this);
        // subInfo has to be read before initView, which reads subInfo.username to prefill the
        // phone fields.
        subInfo = (SubmitHelpShopInfo) getIntent().getSerializableExtra("info");
        initView();
        pickerConfig = new PhotoPickerConfig();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the logistics screen started by existPhone. When that screen ends with
        // OK, this one returns OK too and closes, so the whole flow unwinds together.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        if (AREAINFO == requestCode && Activity.RESULT_OK == resultCode) {//获取地址
            // The map screen returns a HelpInfoMapInfo under "mapinfo". It is kept so the next map
            // launch starts from it, and its area id, address and coordinates are copied into
            // subInfo.
            helpInfoMapInfo = (HelpInfoMapInfo) data.getSerializableExtra("mapinfo");

            subInfo.areaid = helpInfoMapInfo.areaId;
            subInfo.shopaddress = helpInfoMapInfo.address;
            subInfo.longitude = helpInfoMapInfo.lon;
            subInfo.latitude = helpInfoMapInfo.lat;

            tvShopAddress.setText(helpInfoMapInfo.areaName + helpInfoMapInfo.address);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open bottom menu first instead of leaving the screen.
        if (KeyEvent.KEYCODE_BACK == keyCode && popBottomMenu.isShowing()) {
            popBottomMenu.dissmiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btnNext, R.id.tvShopType, R.id.tvAcreage, R.id.tvShopAddress, R.id.imgShopHead, R.id.imgBtnDelShopHead, R.id.imgLicense, R.id.imgbtnDelLicense})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                subNext();
                break;
            case R.id.tvShopType:
                // The first tap fetches the list and the request callback opens the menu; later
                // taps reuse the cached list. If the request or parsing fails, the list stays null
                // and the next tap tries again.
                if (null == shopTypes) {
                    getShopType();
                } else {
                    popBottomMenu.showPopWindow(lineCommenTitle, shopTypes, 1);
                }
                break;
            case R.id.tvAcreage:
                if (null == areaTypes) {
                    getAreaType();
                } else {
                    popBottomMenu.showPopWindow(lineCommenTitle, areaTypes, 2);
                }
                break;
            case R.id.tvShopAddress:
                Intent intent = new Intent(this, HelpShopAddMapActivity.class);
                // Passes the last chosen location, or null on the first visit.
                intent.putExtra("mapinfo", helpInfoMapInfo);
                startActivityForResult(intent, AREAINFO);
                break;
            case R.id.imgShopHead:
                // The slot is marked before the menu opens, and picking a source then sets
                // menuType to 0. Example: tap the shop head (slot 1), pick the album entry
                // (menuType 0), and the returned photo is saved as localHead and uploaded under
                // "app/head/b2b/".
                IMAGE_SHOP_HEAD = 1;
                popBottomMenu.showPopWindow(lineCommenTitle, photos, 0);
                break;
            case R.id.imgBtnDelShopHead:
                // Deleting only clears the key in subInfo and restores the placeholder. subNext
                // then rejects the form until a new shop-head photo is uploaded.
                imgBtnDelShopHead.setVisibility(View.GONE);
                subInfo.shopimage = null;
                imgShopHead.setImageResource(R.mipmap.shopaddimg);
                break;
            case R.id.imgLicense:
                // License photos use menu position 3, which later selects localLicense and the
                // "app/identity/" folder.
                IMAGE_SHOP_HEAD = 2;
                popBottomMenu.showPopWindow(lineCommenTitle, photos, 3);
                break;
            case R.id.imgbtnDelLicense:
                imgbtnDelLicense.setVisibility(View.GONE);
                subInfo.business_license_url = null;
                imgLicense.setImageResource(R.mipmap.shopaddimg);
                break;
        }
    }

    private void initView() {
        photos = new ArrayList<>();
        photos.add(TAKE_PHOTO);
        photos.add(TAKE_PICTURE);

        loadingDialog = new LoadingDialog(this, "图片上传,请稍后...");
        loadingDialog.setCancelLoading(false);
        TitleTop top = new TitleTop(this);
        top.setTitle("新增客户");
        top.setImageleftButton(R.mipmap.icon_back_black);
        top.setOnLeftListener(new TitleTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        popBottomMenu = new PopBottomMenu(this);
        // One listener serves every menu. The position is the third argument given to
        // showPopWindow (0 shop-head photo, 1 shop type, 2 area, 3 license photo), and object is
        // the picked item from the list that was shown.
        popBottomMenu.setOnPopItemClickListener(new PopBottomMenu.OnPopItemClickListener() {
            @Override
            public void onItemClick(Object object, int postion) {
                // Stored for every pick, including type and area choices, so it reflects the most
                // recent menu use.
                menuType = postion;
                switch (postion) {
                    case 0:
                        String string = (String) object;
                        if (TAKE_PHOTO.equals(string)) {
                            takePhoto();
                        }
                        if (TAKE_PICTURE.equals(string)) {
                            selectPicture();
                        }
                        break;
                    case 1:
                        ShopType typeinfo = (ShopType) object;
                        tvShopType.setText(typeinfo.typeName);
                        // The label shows the readable name, while subInfo keeps the code that is
                        // submitted.
                        subInfo.shoptype = typeinfo.typeCode;
                        break;
                    case 2:
                        BussinessSreaInfo areaInfo = (BussinessSreaInfo) object;
                        tvAcreage.setText(areaInfo.busAreaValue);
                        // As with the shop type, the label shows the value and subInfo keeps the
                        // number.
                        subInfo.shoparea = areaInfo.busAreaNo;
                        break;
                    case 3:
                        String licenses = (String) object;
                        if (TAKE_PHOTO.equals(licenses)) {
                            takePhoto();
                        }
                        if (TAKE_PICTURE.equals(licenses)) {
                            selectPicture();
                        }
                        break;
                }
            }

            @Override
            public void cancleClickListener() {

            }
        });

        //根据用户名判断是手机号还是座机号
        if (StringUtils.isMobileNO(subInfo.username)) {
            // A username matching a mobile number prefills the phone field, one matching a
            // landline prefills the tel field, and anything else prefills neither.
            edtPhone.setText(subInfo.username);
        } else if (StringUtils.isTel(subInfo.username)) {
            edtTell.setText(subInfo.username);
        }

    }

    // 拍照按钮点击事件
    public void takePhoto() {
        pickerConfig.onClickPhoto(getTakePhoto());
    }

    /**
     * 从相册中选取图片时
     */
    public void selectPicture() {
        pickerConfig.onClickPickPhoto(getTakePhoto(), 1);
    }

    /**
     * Only non-empty paths ending in jpg, png or jpeg are accepted; anything else gets the
     * unsupported-file message. An accepted photo is decoded, cropped to the view's current size,
     * rotated by the angle the file records, compressed toward 200 * 1024 = 204800 bytes,
     * previewed, saved under a timestamped name in /qpwaoa/img/ and uploaded.
     */
    public void pictureResult(String picPath) {
        if (IMAGE_SHOP_HEAD == 1) {
            if (!TextUtils.isEmpty(picPath) && (picPath.endsWith("jpg") || picPath.endsWith("png") || picPath.endsWith("jpeg"))) {
                Bitmap headbitmap = BitmapFactory.decodeFile(picPath);
                //按指定宽高截取Bitmap
                headbitmap = ThumbnailUtils.extractThumbnail(headbitmap, imgShopHead.getWidth(), imgShopHead.getHeight());
                //按指定宽高截取Bitmap图片根据旋转角度顺时针选择图片
                headbitmap = BitmapUtilsFancy.degreeBitmap(headbitmap, BitmapUtilsFancy.readPictureDegree(picPath));
                //判断图片大小,如不满足则进行上传图片文件压缩
                headbitmap = BitmapUtilsFancy.compressImage(headbitmap, 200 * 1024);

                imgShopHead.setImageBitmap(headbitmap);
                //将裁剪出来的图片保存的手机里
                localHead = BitmapUtilsFancy.saveBitmapSD(headbitmap, "/qpwaoa/img/" + System.currentTimeMillis() + ".jpg");
                uploadImg();
            } else {
                loadingDialog.dismiss();
                T.showShort("暂不支持此类文件");
            }
        } else if (IMAGE_SHOP_HEAD == 2) {
            // Same steps as the shop head, but the result goes to the license view and
            // localLicense.
            if (!TextUtils.isEmpty(picPath) && (picPath.endsWith("jpg") || picPath.endsWith("png") || picPath.endsWith("jpeg"))) {
                Bitmap headbitmap = BitmapFactory.decodeFile(picPath);
                //按指定宽高截取Bitmap
                headbitmap = ThumbnailUtils.extractThumbnail(headbitmap, imgLicense.getWidth(), imgLicense.getHeight());
                //按指定宽高截取Bitmap图片根据旋转角度顺时针选择图片
                headbitmap = BitmapUtilsFancy.degreeBitmap(headbitmap, BitmapUtilsFancy.readPictureDegree(picPath));
                //判断图片大小,如不满足则进行上传图片文件压缩
                headbitmap = BitmapUtilsFancy.compressImage(headbitmap, 200 * 1024);

                imgLicense.setImageBitmap(headbitmap);
                //将裁剪出来的图片保存的手机里
                localLicense = BitmapUtilsFancy.saveBitmapSD(headbitmap, "/qpwaoa/img/" + System.currentTimeMillis() + ".jpg");
                uploadImg();
            } else {
                loadingDialog.dismiss();
                T.showShort("暂不支持此类文件");
            }
        }
    }

    // 设置到控件上
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            // 图片
            Bitmap photo = extras.getParcelable("data");
            //将裁剪出来的图片保存的手机里
            localHead = BitmapUtilsFancy.saveBitmapSD(photo, "/qpwaoa/img/" + System.currentTimeMillis() + ".jpg");
            uploadImg();

        } else {
            loadingDialog.dismiss();
        }

    }

    /**
     * Runs uploadImg again when an event of type ALIOOSKEY arrives, so an upload that stopped to
     * request the key can continue.
     */
    @Subscribe
    public void onWithDrawResult(EventBusInfo info) {
        if (info.getType().equals(EventBusType.ALIOOSKEY)) {
            uploadImg();
        }
    }

    public void uploadImg() {
        // Without an accessKeyId this only requests the key and uploads nothing now. With a key,
        // menuType 0 uploads localHead, 3 uploads localLicense, and any other value uploads
        // nothing.
        if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
            CommonRequest.getAlioosKey(HelpShopAddInfoActivity.this);
        } else {
            if (menuType == 0) {
                uploadImage(localHead);
            }
            if (3 == menuType) {
                uploadImage(localLicense);
            }
        }
    }

    private void uploadImage(String imgpath) {
        // The dialog is shown before the checks, so each early return dismisses it again.
        loadingDialog.show();
        if (imgpath == null) {
            loadingDialog.dismiss();
            return;
        }
        File upFile = new File(imgpath);
        if (upFile == null || !upFile.exists()) {
            loadingDialog.dismiss();
            T.showShort("图片保存失败,请重新上传");
            return;
        }
        // The remote folder is "app/identity/" by default and "app/head/b2b/" for the shop head,
        // with the user id appended.
        String fileToken = "app/identity/";
        if (menuType == 0) {
            fileToken = "app/head/b2b/";
        }
        // The callback only builds a message for imgHandler and does not touch views itself.
        // menuType is read again when the result comes back, not when the upload started.
        ImageUpload.instance().uploadImage(imgpath, fileToken + spUtil.getUserId(), new ImageUpload.OnUploadResult() {
            @Override
            public void onResult(int statusCode, String message, String result) {
                Log.d("helpshownewStore activity code=" + statusCode + " msg=" + message + " result=" + result);
                if (200 == statusCode) {
                    Message msg = new Message();
                    // Any menuType other than 0 is reported as a license result (what 1).
                    if (menuType == 0) {
                        msg.what = 0;
                    } else {
                        msg.what = 1;
                    }
                    msg.obj = result;
                    imgHandler.sendMessage(msg);
                } else {
                    //上传不成功
                    imgHandler.sendEmptyMessage(404);
                }
            }
        });

    }

    /**
     * 获取门店类型
     */
    public void getShopType() {

        // Asks the server for the shop-category list with an empty parameter map.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getShopCatList");
        info.addString("type", "shopreg");
        HashMap<String, String> sendmap = new HashMap<>();
        info.addString("para", sendmap);

        new HttpQpwa<>(this).sendPost(info, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int statusCode, String message, Object result) {
                if (200 == statusCode && result != null) {
                    try {
                        // Parsing into a JSONArray first checks that the result is an array and
                        // gives JSON text for Gson. A non-array result throws JSONException, which
                        // is only logged, and shopTypes stays null.
                        JSONArray jarray = new JSONArray(result.toString());
                        String datajson = jarray.toString();
                        shopTypes = JSONUtils.fromJsonArray(datajson, new TypeToken<List<ShopType>>() {
                        });
                        popBottomMenu.showPopWindow(lineCommenTitle, shopTypes, 1);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    T.showShort(message);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                // Error code 40004 is shown as a network error; any other code is shown as a
                // server error.
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 获取营业面积类型
     */
    public void getAreaType() {

        // Same request and parse pattern as getShopType, but for floor-area options, which go to
        // menu position 2.
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getbussinessarea");
        info.addString("type", "common");
        HashMap<String, String> sendmap = new HashMap<>();
        info.addString("para", sendmap);

        new HttpQpwa<>(this).sendPost(info, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int statusCode, String message, Object result) {
                if (200 == statusCode && result != null) {
                    try {
                        JSONArray jarray = new JSONArray(result.toString());
                        String datajson = jarray.toString();
                        areaTypes = JSONUtils.fromJsonArray(datajson, new TypeToken<List<BussinessSreaInfo>>() {
                        });
                        popBottomMenu.showPopWindow(lineCommenTitle, areaTypes, 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    T.showShort(message);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 判断手机号是否已经存在
     */
    public void existPhone() {

        RequestInfo info = new RequestInfo();
        info.addString("oper", "existPhone");
        info.addString("type", "wqCustomer");
        HashMap<String, String> sendmap = new HashMap<>();
        // Both numbers are sent, and either may be an empty string because subNext only requires
        // one.
        sendmap.put("phone", subInfo.mobile);
        sendmap.put("tel", subInfo.tel);
        info.addString("para", sendmap);

        new HttpQpwa<>(this).sendPost(info, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int statusCode, String message, String result) {
                if (200 == statusCode && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The mobile number is checked first. A missing or false flag lets the
                        // request pass, and a JSONException also falls through to the next screen.
                        if (object.has("PHONE_EXIST") && object.getBoolean("PHONE_EXIST")) {
                            T.showShort("该手机号码已存在");
                            return;
                        }

                        if (object.has("TEL_EXIST") && object.getBoolean("TEL_EXIST")) {
                            T.showShort("该座机号码已存在");
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Request code 1 is matched in onActivityResult, which closes this screen once
                    // the next one succeeds.
                    Intent intent = new Intent(HelpShopAddInfoActivity.this, HelpShopAddLogisticsActivity.class);
                    intent.putExtra("info", subInfo);
                    startActivityForResult(intent, 1);
                } else {
                    T.showShort(message);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                Log.e("errorcode=" + errorCode + " msssage=" + msg);
                if (40004 == errorCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    private void subNext() {
        // The fields are copied into subInfo before validation, so they are kept on subInfo even
        // when a check stops the submission.
        subInfo.pic = edtNikename.getText().toString();
        subInfo.mobile = edtPhone.getText().toString();
        subInfo.shopname = edtShopName.getText().toString();
        subInfo.tel = edtTell.getText().toString();

        // Checks run in order: contact name, at least one number, shop name, type, area, location,
        // then the shop-head photo. The license photo is not required. existPhone runs only after
        // every check passes.
        if (TextUtils.isEmpty(subInfo.pic)) {
            T.showShort("请输入联系人姓名");
            return;
        }

        if (TextUtils.isEmpty(subInfo.mobile) && TextUtils.isEmpty(subInfo.tel)) {
            T.showShort("请输入手机号码或者座机号码");
            return;
        }

        if (TextUtils.isEmpty(subInfo.shopname)) {
            T.showShort("请输入客户名称");
            return;
        }

        if (TextUtils.isEmpty(subInfo.shoptype)) {
            T.showShort("请选择店铺类型");
            return;
        }

        if (TextUtils.isEmpty(subInfo.shoparea)) {
            T.showShort("请选择营业面积");
            return;
        }

        if (TextUtils.isEmpty(subInfo.areaid)) {
            T.showShort("请选择店铺位置");
            return;
        }
        if (TextUtils.isEmpty(subInfo.shopimage)) {
            T.showShort("请设置店铺门头照片");
            return;
        }
        existPhone();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Uses the compressed path from the TakePhoto result; pictureResult decides which image
        // slot receives it.
        pictureResult(result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }
}
