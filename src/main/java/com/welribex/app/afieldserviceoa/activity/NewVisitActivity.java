/*
 * Creates a shop visit record, or updates an existing visit and ends it, with an optional photo.
 * onCreate calls initData first. initData injects the views and reads the mode, shop and visit
 * extras into the shopVisite bean. initView then fills the fields and buttons from that bean. Save
 * and end clicks validate input through getContent and upload a newly chosen photo first, then go
 * through toSubmit, which needs the location permission, to saveVisit, which posts the bean to the
 * server. The isSuccessRequest and changeImg flags are shared across these paths to block double
 * posts and repeated uploads.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.bumptech.glide.Glide;
import com.jph.takephoto.model.TResult;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.PhotoPickerConfig;
import com.welribex.app.afieldserviceoa.activity.base.TakePicActivity;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;
import com.welribex.app.afieldserviceoa.bean.ShopVisitInfo;
import com.welribex.app.afieldserviceoa.bean.requestBean.ShopVisitForSaveVisitInfo;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.AndPermissionUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.PhotoPopwindow;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.welribex.qpwalib.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新建拜访界面
 */
@ContentView(R.layout.view_new_visit)
public class NewVisitActivity extends TakePicActivity {

    /**
     * Intent flag for a shop that has no id yet. When it is true, initData shows an editable shop
     * name box instead of the fixed name, and saveVisit sends the typed name as custName.
     */
    public static final String EXTRA_ISNEWSHOPWITHOUTID = "isNewShopWithOutId";
    /**
     * 新店铺(无店铺id)进入拜访新建页面
     */
    boolean isWithOutShopId = false;
    /**
     * 判断是否切换了图片
     */
    private boolean changeImg = false;
    private String imagePath = "/qpwaoa/img/visit.jpg";
    private int isTakeOrPick = 0;
    /**
     * 店铺信息
     */
    public static final String SHOP_INFO = "shopInfo";
    /**
     * 上传图片地址
     */
    private String uploadPath;
    /**
     * 判断是否是更新
     */
    public static final String NEW_OR_AMEND = "newOrAmend";
    /**
     * 拜访信息
     */
    public static final String SHOP_VISIT_INFO = "shopVisitInfo";
    /**
     * 状态更新
     */
    public static final int AMEND_STATE = -1;
    /**
     * 状态新建
     */
    public static final int NEW_VISIT = 1;

    private static final int SELECT_CAMER = 1;
    /**
     * 进行中状态
     */
    private static final String VISITTING = "A";
    /**
     * 已完成状态
     */
    private static final String FINISH = "P";
    private static final int SELECT_PICTURE = 2;
    /**
     * 拍照文件
     */
    private final String photoTemp = "qpwanewvisit.jpg";
    @ViewInject(R.id.up_load_img_view)
    private ImageView upLoadImgView;
    /**
     * Bottom divider. initView hides it together with the post row when there is no post date, and
     * onUpLoadImage uses its window token to hide the keyboard.
     */
    @ViewInject(R.id.view_bottom)
    private View view;
    @ViewInject(R.id.view_layout)
    private LinearLayout viewLayout;
    /**
     * 拜访提交bean
     */
    private ShopVisitForSaveVisitInfo shopVisite; // 拜访提交bean
    /**
     * sp
     */
    private SharedPreferencesUtil spUtil;
    /**
     * 判断即将要做何种操作
     */
    private int newOrAmend;
    @ViewInject(R.id.store_img)
    private ImageView storeImg;
    @ViewInject(R.id.store_name)
    private TextView storeName;
    @ViewInject(R.id.store_name_et)
    private EditText mEditShopName;

    /**
     * Shown when the shop comes with an id; initData makes exactly one of this view and
     * mShopInfoWithOutCustName visible.
     */
    @ViewInject(R.id.visit_rl_withshopcustname)
    View mShopInfoWithCustName;
    @ViewInject(R.id.visit_rl_withoutshopcustname)
    View mShopInfoWithOutCustName;
    @ViewInject(R.id.store_address)
    private TextView storeAddress;
    @ViewInject(R.id.visit_state)
    private TextView visitState;
    @ViewInject(R.id.visit_time)
    private TextView visitTime;
    @ViewInject(R.id.visit_theme)
    private EditText visitTheme;
    /**
     * Date picker state. getDate fills it from the current calendar, and each picker change
     * updates it. The month is zero-based, as in Calendar and DatePicker, so showDate adds one.
     */
    private int day;
    private int month;
    private int year;
    @ViewInject(R.id.new_visit_rightbutton)
    private Button rightButton;
    @ViewInject(R.id.new_visit_leftbutton)
    private Button leftButton;
    @ViewInject(R.id.content)
    private EditText content;
    @ViewInject(R.id.post_time)
    private TextView postTime;
    @ViewInject(R.id.linear_post)
    private LinearLayout linearPost;
    private PhotoPopwindow photoPopwindow; // 自定义弹出类
    /**
     * 拍照选图配置
     */
    private PhotoPickerConfig pickerConfig;

    /**
     * 初始化界面内容
     */
    public void initView(ShopVisitForSaveVisitInfo shopVisites, int newOrAmends) {
        setEditText(shopVisites, newOrAmends);
        setTopLayout(newOrAmends);
        initButton(newOrAmends, shopVisites);
        // 设置状态
        setState(shopVisites);
        // 加载商店的图片和名称
        setShopView(shopVisites);
        // With no post date the post row and divider are hidden. A new visit also gets today's
        // date as yyyy-MM-dd, and the getData call seeds year, month and day for the date picker.
        if (TextUtils.isEmpty(shopVisites.postDate)) {
            linearPost.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            if (newOrAmends == NEW_VISIT) {
                visitTime.setText(getData());
            }
        }
        // The popup offers camera, gallery or cancel. Each choice dismisses the popup first, and a
        // picked image comes back through takeSuccess.
        photoPopwindow = new PhotoPopwindow(this);
        // 设置popwindow点击事件
        photoPopwindow.setOnPopItemClickListener(new PhotoPopwindow.OnPopItemClickListener() {

            @Override
            public void takePhotoClickListener() {
                photoPopwindow.dissmiss();
                takePhoto();
            }

            @Override
            public void photoClickListener() {
                photoPopwindow.dissmiss();
                selectPicture();
            }

            @Override
            public void cancleClickListener() {
                photoPopwindow.dissmiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so that onWithDrawResult receives the storage-key event that restarts a
        // pending upload; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        pickerConfig = new PhotoPickerConfig();
        // initData must run before initView, because it injects the view fields and builds
        // shopVisite, and initView reads both.
        initData();
        initView(shopVisite, newOrAmend);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Binds the @ViewInject fields and @OnClick handlers; every view access after this depends
        // on it running first.
        ViewUtils.inject(this);
        spUtil = SharedPreferencesUtil.getInstance(this);
        // With no extra, the mode defaults to 1, which is NEW_VISIT.
        newOrAmend = getIntent().getIntExtra(NEW_OR_AMEND, 1);
        isWithOutShopId = getIntent().getBooleanExtra(EXTRA_ISNEWSHOPWITHOUTID, false);
        // In update mode the bean is copied from the visit extra. In new mode it starts empty and
        // is filled from the shop extra and the stored user id, which is used as both the visiting
        // user and the creating user.
        shopVisite = getShopVisite(newOrAmend);
        if (newOrAmend == NEW_VISIT) {
            getShopInfo();
            shopVisite.spuserNo = spUtil.getUserId();
            shopVisite.createuserNo = spUtil.getUserId();
        }
        if (isWithOutShopId) {
            mShopInfoWithCustName.setVisibility(View.GONE);
            mShopInfoWithOutCustName.setVisibility(View.VISIBLE);
            mEditShopName.setText(shopVisite.custName);
            // The shop name of an existing visit is locked; only a new visit to a shop without an
            // id lets the user type it.
            if (newOrAmend != NEW_VISIT) {
                mEditShopName.setEnabled(false);
            }
        } else {
            mShopInfoWithCustName.setVisibility(View.VISIBLE);
            mShopInfoWithOutCustName.setVisibility(View.GONE);
        }
    }

    private void getShopInfo() {
        HelpShopInfo shopInfo = (HelpShopInfo) getIntent().getSerializableExtra(
                SHOP_INFO);
        if (shopInfo != null) {
            // A shopId of 0 counts as absent, so the string extra "shopid" is used instead. If
            // that extra is also missing, custUserNo stays null and saveVisit leaves custuserno
            // out.
            if (shopInfo.shopId != 0) {
                shopVisite.custUserNo = shopInfo.shopId +"";
            } else {
                shopVisite.custUserNo = getIntent().getStringExtra("shopid");
            }
            // If the shop extra is null, the bean keeps a null name, address and icon.
            shopVisite.custName = shopInfo.name;
            shopVisite.address = shopInfo.address;
            shopVisite.iconUrl = shopInfo.iconUrl;
        }
    }

    /**
     * 设置各个button状态
     */
    public void initButton(int ini, ShopVisitForSaveVisitInfo info) {
        // New visit: left saves and right cancels. Update of an ongoing visit: left saves and
        // right ends the visit. Finished visit: both buttons are hidden, which makes the screen
        // read-only. Any other status keeps the layout's button text.
        if (ini == NEW_VISIT) { // 新建
            leftButton.setText("保存");
            rightButton.setText("取消");
        } else if (ini == AMEND_STATE) { // 更新
            if (VISITTING.equals(info.statusFlg)) {
                leftButton.setText("保存");
                rightButton.setText("结束拜访");
            } else if (FINISH.equals(info.statusFlg)) {
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置图片和名称等
     */
    public void setShopView(ShopVisitForSaveVisitInfo mshopVisite) {
        // New visits show the upload placeholder. In update mode the shop icon and the visit photo
        // load only when a photo URL exists. Each configDefaultLoadFailedImage call comes before
        // its display, so the icon and the photo get different failure images. Without a photo, an
        // ongoing visit shows the placeholder so one can be added, and other statuses hide the
        // image.
        if (newOrAmend == NEW_VISIT) {
            upLoadImgView.setImageResource(R.mipmap.up_img_view);
        } else {
            if (!TextUtils.isEmpty(mshopVisite.picUrl)) {
                BitmapUtils bUtils = new BitmapUtils(this);
                bUtils.configDefaultLoadFailedImage(R.mipmap.shop_icon_default);// 设置默认图片
                bUtils.display(storeImg, mshopVisite.iconUrl);
                bUtils.configDefaultLoadFailedImage(R.mipmap.item_loading_img);// 设置默认图片
                bUtils.display(upLoadImgView, mshopVisite.picUrl);
            } else {
                if (VISITTING.equals(mshopVisite.statusFlg)) {
                    upLoadImgView.setImageResource(R.mipmap.up_img_view);
                } else {
                    upLoadImgView.setVisibility(View.GONE);
                }
            }
        }
        storeName.setText(mshopVisite.custName);
        storeAddress.setText(mshopVisite.address);
    }

    public void setEditText(ShopVisitForSaveVisitInfo mshopVisite, int newOrAmend) {
        // New visits start with "日常拜访" in both the theme and the content, so validation passes
        // unless the user clears them.
        if (newOrAmend == NEW_VISIT) {
            visitTheme.setText("日常拜访");
            content.setText("日常拜访");
        } else {
            visitTheme.setText(mshopVisite.title);
            content.setText(mshopVisite.description);
        }
        // The saved visit date is shown only in update mode; in new mode initView puts today's
        // date in this label.
        if (newOrAmend == AMEND_STATE && !TextUtils.isEmpty(mshopVisite.visitDate)) {
            visitTime.setText(mshopVisite.visitDate);
            visitTime.setTextColor(getResources().getColor(R.color.text_black_color));
        }
        if (!TextUtils.isEmpty(mshopVisite.postDate)) {
            postTime.setText(mshopVisite.postDate);
            postTime.setTextColor(getResources().getColor(R.color.text_black_color));
        }
        // Finished visits lock the theme and content; initButton hides the save buttons for the
        // same status.
        if (FINISH.equals(mshopVisite.statusFlg)) {
            visitTheme.setEnabled(false);
            content.setEnabled(false);
        }
    }

    /**
     * 设置拜访当前状态
     */
    public void setState(ShopVisitForSaveVisitInfo mshopVisite) {
        // An empty pkNo means the server has not stored this visit yet. Otherwise the status text
        // follows statusFlg, and any other flag keeps the layout's default text.
        if (TextUtils.isEmpty(mshopVisite.pkNo)) {
            visitState.setText(getString(R.string.new_visit));
            visitState.setTextColor(getResources().getColor(R.color.new_visit_blackclolr));
        } else {
            if (VISITTING.equals(mshopVisite.statusFlg)) {
                visitState.setText(getString(R.string.visitting));
                visitState.setTextColor(getResources().getColor(R.color.new_visit_blackclolr));
            } else if (FINISH.equals(mshopVisite.statusFlg)) {
                visitState.setText(getString(R.string.visit_complete));
                visitState.setTextColor(getResources().getColor(R.color.new_visit_blackclolr));
            }
        }
    }

    /**
     * 设置顶部栏布局 title
     */
    public void setTopLayout(int type) {
        // The title depends on the mode, and any other type keeps LayoutTop's default title. The
        // back button only closes the screen, so unsaved input is discarded.
        final LayoutTop mLayoutTop = new LayoutTop(this);
        if (NEW_VISIT == type) {
            mLayoutTop.setTitle(R.string.new_visit_title);
        } else if (AMEND_STATE == type) {
            mLayoutTop.setTitle(R.string.visit_amend_title);
        }
        mLayoutTop.setImageleftButton(R.mipmap.icon_back_black);
        mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {

            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @OnClick(R.id.visit_time)
    public void onTimeClick(View view) {
        // The visit date can be picked only for a new visit; updates keep the stored date.
        if (newOrAmend == NEW_VISIT) {
            showSelecTimeDialog(visitTime);
        }
    }

    @OnClick(R.id.new_visit_rightbutton)
    public void onRightClick(View view) {
        // In new mode this button cancels. Otherwise it ends the visit: the bean is marked
        // finished before submission, and the screen closes once the save succeeds.
        if (newOrAmend == NEW_VISIT) {
            finish();
        } else {
            if (getContent()) {
                shopVisite.statusFlg = FINISH;
                // isSuccessRequest marks a save in flight. toSubmit sets it just before saveVisit,
                // and the save response clears it, so repeated taps show a toast
                // instead of posting twice.
                if (changeImg) {
                    // Uploads the new photo first; the submit then happens from imgHandler with
                    // the close flag set to true.
                    uploadImage(true);
                } else if (isSuccessRequest) {
                    T.showShort("正在提交中...");
                } else {
                    toSubmit(shopVisite, true);
                }
            }
        }
    }

    @OnClick(R.id.new_visit_leftbutton)
    public void onLeftClick(View view) {
        // A new visit closes after a successful save (true). An update stays open (false) so the
        // visit can be ended later.
        if (getContent()) {
            if (newOrAmend == NEW_VISIT) {
                if (changeImg) {
                    uploadImage(true);
                } else {
                    if (isSuccessRequest) {
                        T.showShort("正在提交中...");
                    } else {
                        toSubmit(shopVisite, true);
                    }
                }
            } else {
                if (changeImg) {
                    uploadImage(false);
                } else {
                    if (isSuccessRequest) {
                        T.showShort("正在提交中...");
                    } else {
                        toSubmit(shopVisite, false);
                    }
                }
            }
            // Cleared after every valid save click, whatever the outcome. Until a new picture is taken or
            // picked, later clicks submit the stored picUrl without uploading again.
            changeImg = false;
        }
    }

    @OnClick(R.id.up_load_img_view)
    public void onUpLoadImage(View view) {
        // A finished visit cannot change its photo, so a tap opens the full-size viewer with
        // picUrl. Otherwise the keyboard is hidden and the photo popup is shown over viewLayout.
        if (FINISH.equals(shopVisite.statusFlg)) {
            Intent intent= new Intent(NewVisitActivity.this, ImageShowerActivity.class);
            intent.putExtra("url",shopVisite.picUrl);
            startActivity(intent);
        } else {
            InputMethodManager m = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            m.showSoftInput(this.view, 2);
            m.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
            photoPopwindow.showPopWindow(viewLayout);
        }

    }

    // 从接口返回数据值中补全拜访申请传值对象
    private ShopVisitForSaveVisitInfo setShopVisitInfo(ShopVisitInfo shopVisit,
                                                       ShopVisitForSaveVisitInfo newbie) {
        // Copies only these fields from the server record. address, iconUrl, spuserNo and
        // createuserNo keep the defaults of the fresh bean.
        newbie.pkNo = shopVisit.pkNo;
        newbie.custName = shopVisit.custName;
        newbie.custUserNo = shopVisit.custUserNo;
        newbie.visitDate = shopVisit.visitDate;
        newbie.postDate = shopVisit.postDate;
        newbie.description = shopVisit.description;
        newbie.statusFlg = shopVisit.statusFlg;
        newbie.title = shopVisit.title;
        newbie.title = shopVisit.title;
        newbie.picUrl = shopVisit.picUrl;
        return newbie;
    }

    /**
     * Update mode expects a ShopVisitInfo under SHOP_VISIT_INFO; any other mode returns a fresh
     * empty bean.
     */
    public ShopVisitForSaveVisitInfo getShopVisite(int newOrAmend) {
        ShopVisitForSaveVisitInfo newVisitAtom = new ShopVisitForSaveVisitInfo();
        if (newOrAmend == AMEND_STATE) {
            ShopVisitInfo info = (ShopVisitInfo) getIntent().getSerializableExtra(SHOP_VISIT_INFO);
            newVisitAtom = setShopVisitInfo(info, newVisitAtom);
            return newVisitAtom;
        }
        return newVisitAtom;
    }

    /**
     * Returns today as zero-padded yyyy-MM-dd. The getDate call also sets year, month and day, so
     * the picker opens on today.
     */
    public String getData() {
        getDate();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new java.util.Date());
    }

    public void getDate() {
        Calendar c = Calendar.getInstance();
        year = (c.get(Calendar.YEAR)); // 获取当前年份
        month = c.get(Calendar.MONTH);// 获取当前月份
        day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
    }

    public boolean getContent() {

        // Checks the theme, then the content, then the shop name (only for a shop without an id).
        // The first empty field shows a toast and returns false, leaving shopVisite unchanged.
        // Input that is only whitespace counts as empty.
        if (TextUtils.isEmpty(visitTheme.getText().toString().trim())) {
            Toast.makeText(this, "拜访主题不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(content.getText().toString().trim())) {
            Toast.makeText(this, "详细内容不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (isWithOutShopId && TextUtils.isEmpty(mEditShopName.getText().toString().trim())) {
            Toast.makeText(this, "店铺名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only new visits take the ongoing status and the date from the visit time label. Updates
        // keep the stored status and date, except that onRightClick sets the finished status after
        // this returns.
        if (newOrAmend == NEW_VISIT) {
            shopVisite.statusFlg = VISITTING;
        }
        if (newOrAmend == NEW_VISIT) {
            shopVisite.visitDate = visitTime.getText().toString().trim();
        }
        // The trimmed theme and content are written on every valid click, so the bean holds the
        // latest text before any upload or submit.
        shopVisite.title = visitTheme.getText().toString().trim();
        shopVisite.description = content.getText().toString().trim();
        return true;
    }

    @Subscribe
    public void onWithDrawResult(EventBusInfo info) {
        // This event arrives after CommonRequest.getAlioosKey has fetched the storage key, and the
        // pending upload is restarted now that a key is present.
        if (info.getType().equals(EventBusType.ALIOOSKEY)) {
            // 已获取OSS key,重新上传
            uploadImage(newOrAmend == 1);
        }
    }

    //-------------------------------图片上传处理-------------------------------------
    private boolean isCanRequest = false;
    private boolean isSuccessRequest = false;
    /**
     * Created once on first use and reused afterwards; it is dismissed when an upload result
     * arrives.
     */
    LoadingDialog mLoadingDialog;

    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, "上传数据中");
        }
        mLoadingDialog.show();
    }

    // 进平台上传图片
    private void uploadImage(final boolean IsClose) {
        // With no access key yet, the key is requested and the dialog stays up; the upload
        // restarts from onWithDrawResult when the key event arrives.
        showLoadingDialog();
        if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {
            CommonRequest.getAlioosKey(this);
        } else {
            // uploadPath is set only by pictureResult, from the compressed image of a taken or
            // picked photo.
            File f = new File(uploadPath);
            if (!f.exists()) {
                Toast.makeText(this, "图片保存失败,请重新上传", Toast.LENGTH_SHORT).show();
                return;
            }
            // Photos are stored under a folder for each user id. The callback turns success into
            // message 1 (close after save) or 0 (stay open), carrying the returned URL. Any other
            // code becomes 404, which only shows a failure toast.
            ImageUpload.instance().uploadImage(uploadPath, "app/visit/" + spUtil.getUserId(), new ImageUpload.OnUploadResult() {

                @Override
                public void onResult(int code, String msg, String picUrl) {
                    if (mLoadingDialog != null && mLoadingDialog.isShow()) {
                        mLoadingDialog.dismiss();
                    }
                    Log.d("newVisit activity code=" + code + " msg=" + msg + " result=" + picUrl);
                    if (200 == code) {
                        Message msg1 = new Message();
                        if (IsClose) {
                            msg1.what = 1;
                        } else {
                            msg1.what = 0;
                        }
                        msg1.obj = picUrl;
                        imgHandler.sendMessage(msg1);
                    } else {
                        imgHandler.sendEmptyMessage(404);
                    }
                }
            });
        }
    }

    /**
     * Built without a looper argument, so it is bound to the thread that creates the activity.
     * handleMessage therefore touches shopVisite and the views on that thread, not on the upload
     * callback's thread.
     */
    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (404 == msg.what) {
                Toast.makeText(NewVisitActivity.this, "图片上传失败,请重新上传", Toast.LENGTH_SHORT).show();
            } else {
                // The uploaded URL replaces picUrl before the submit, so saveVisit sends the new
                // photo. If a save is already in flight, the URL is still stored but no second
                // post is made.
                shopVisite.picUrl = (String) msg.obj;
                if (isSuccessRequest) {
                    T.showShort("正在提交中...");
                } else {
                    toSubmit(shopVisite, msg.what == 1);
                    super.handleMessage(msg);
                }
            }
        }
    };

    private void toSubmit(final ShopVisitForSaveVisitInfo shopInforBean, final boolean finish) {
        // Asks for the location permission group. Only onConfirm sets isCanRequest, and nothing
        // here resets it, so once it is true it stays true for the life of the activity.
        new AndPermissionUtils().setOnPermisssionConfirm(new AndPermissionUtils.onPermisssionConfirm() {
            @Override
            public void onConfirm() {
                isCanRequest = true;
            }

            @Override
            public void onCancle() {
                T.showShort("请到设置中开启定位权限,才可以保存拜访..");
            }

            @Override
            public void onBackToActivity() {

            }
        }, this, Permission.Group.LOCATION);
        // The post goes out only if onConfirm has already run when this check happens. On cancel,
        // a toast says location must be enabled and nothing is sent.
        if (isCanRequest) {
            isSuccessRequest = true;
            saveVisit(shopInforBean, finish);
        }
    }

    /**
     * 保存拜访
     */
    public void saveVisit(final ShopVisitForSaveVisitInfo k, final boolean isFinish) {
        // All fields go under "para". pkno, custuserno and postdate are added only when non-empty,
        // so a visit without a pkNo is sent without pkno.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "savevisit");
        requestInfo.addString("type", "shopvisit");
        HashMap<String, String> para = new HashMap<>();
        if (!TextUtils.isEmpty(k.pkNo)) {
            para.put("pkno", k.pkNo);
        }
        if (!TextUtils.isEmpty(k.custUserNo)) {
            para.put("custuserno", k.custUserNo);
        }
        para.put("description", k.description);
        para.put("statusflg", k.statusFlg);
        para.put("spuserno", k.spuserNo);
        para.put("visitdate", k.visitDate);
        if (!TextUtils.isEmpty(k.postDate)) {
            para.put("postdate", k.postDate);
        }
        para.put("createuserno", k.createuserNo);
        para.put("title", k.title);
        para.put("picurl", k.picUrl);
        // A shop without an id sends the name typed in the edit box; other shops send the name
        // taken from the shop or visit extras.
        if (isWithOutShopId) {
            para.put("custName", mEditShopName.getText().toString().trim());
        } else {
            para.put("custName", k.custName);
        }
        requestInfo.addString("para", para);

        HttpQpwa<String> upShopVisit = new HttpQpwa<String>(this);
        upShopVisit.sendPost(requestInfo, null, true, new OnHttpResult<String>() {

            @Override
            public void onSuccess(int errno, String errmsg, String pkNo) {
                // Code 200 means success; any other code shows the server's message. Both branches
                // and onFailed clear isSuccessRequest, so the user can try again.
                if (200 == errno) {
                    isSuccessRequest = false;
                    setResult(RESULT_OK);
                    rightButton.setClickable(true);
                    // Only closing saves finish the screen. For a new visit, the returned pkNo is
                    // parsed and passed with "V" to CommonRequest.getPosAndUpload, and an
                    // analytics event is logged before finishing. setResult(RESULT_OK) is already
                    // set, so the caller sees success even when the screen stays open.
                    if (isFinish) {
                        if (newOrAmend == NEW_VISIT) {
                            String parsedPkno = StringUtils.parsePkNo(pkNo);
                            CommonRequest.getPosAndUpload(getApplication(), "V", parsedPkno);
                            MobclickAgent.onEvent(NewVisitActivity.this,"qubaifang");
                        }
                        finish();
                    }
                } else {
                    isSuccessRequest = false;
                    T.showShort(errmsg);
                }
            }

            @Override
            public void onFailed(int errorno, String message) {
                Log.e("errorcode=" + errorno + " msssage=" + message);
                isSuccessRequest = false;
                // Code 40004 shows the network-error toast; every other failure code shows the
                // server-error toast.
                if (40004 == errorno) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    // 选择拜访日期
    private void showSelecTimeDialog(final TextView visitTime) {
        // The picker starts at year, month and day and writes each change back to them. OK copies
        // them to the label through showDate. Cancel closes the dialog without touching the label
        // but keeps any changed fields, so the next open starts from there.
        final Dialog dialog = new Dialog(NewVisitActivity.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(NewVisitActivity.this);
        View view = inflater.inflate(R.layout.select_time_dialog, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        Button button_ok = (Button) view.findViewById(R.id.button_ok);
        Button button_cancel = (Button) view.findViewById(R.id.button_cancel);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                NewVisitActivity.this.year = year;
                month = monthOfYear;
                day = dayOfMonth;
            }
        });
        // Future days cannot be chosen, so a new visit's date is never later than today.
        datePicker.setMaxDate(new java.util.Date().getTime());

        button_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDate(visitTime, year, month, day);
                dialog.cancel();
            }
        });
        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * month is zero-based, hence the +1. There is no zero padding, so month index 2 and day 5 come
     * out as "-3-5" after the year, unlike the yyyy-MM-dd form of getData.
     */
    protected void showDate(TextView red, int year, int month, int day) {
        red.setText(year + "-" + (month + 1) + "-" + day);
    }

    /**
     * Camera capture goes through the shared PhotoPickerConfig with this activity's TakePhoto
     * instance, and the result arrives in takeSuccess.
     */
    public void takePhoto() {
        //拍照
        pickerConfig.onClickPhoto(getTakePhoto());
    }

    /**
     * Works like takePhoto but picks from the gallery, limited to one picture.
     */
    public void selectPicture() {
        //选择
        pickerConfig.onClickPickPhoto(getTakePhoto(), 1);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Uses the compressed copy, so that is the file shown in the preview and later uploaded.
        pictureResult(result.getImage().getCompressPath());
    }

    /**
     * Shows the picked file in the upload image view and records it. changeImg makes the next save
     * upload it first, and uploadPath is the file that uploadImage reads.
     */
    private void pictureResult(String compressPath) {
        //设置图片
        Glide.with(this)
                .load(new File(compressPath))
                .into(upLoadImgView);
        changeImg = true;
        uploadPath = compressPath;
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
