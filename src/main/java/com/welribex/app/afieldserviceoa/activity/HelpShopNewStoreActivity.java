/*
 * Runs the form for registering a new customer shop or editing an existing one, and onCreate picks
 * the mode by whether a shop id came in the intent. One ShopInfo in the shop field is the shared
 * model: it is filled from the device location or from a detail request, changed by the type and
 * area popups, the area and map screens and the image pickers, and then loaded from the form by
 * getContent before saveShop posts it. A picked image is first saved as a local file in mapShop or
 * mapBusi, then uploaded through ImageUpload. imgHandler writes the returned address into shop and
 * clears the pending path. The left button saves the shop, while the right button saves and then
 * queries a setting and opens the upgrade screen, whose success also closes this one. Shop types
 * and business areas are fetched at start and fetched again on tap if the list is still empty.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.fancy.LinearLayoutManager;
import android.support.v7.widget.fancy.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.AreaActivity;
import com.welribex.app.afieldserviceoa.adapter.ShopDelSpinerAdapter;
import com.welribex.app.afieldserviceoa.adapter.ShopTypeAdapter;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;
import com.welribex.app.afieldserviceoa.bean.BussinessSreaInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusInfo;
import com.welribex.app.afieldserviceoa.bean.EventBusType;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;
import com.welribex.app.afieldserviceoa.bean.QuerySettingInfo;
import com.welribex.app.afieldserviceoa.bean.ShopInfo;
import com.welribex.app.afieldserviceoa.bean.ShopType;
import com.welribex.app.afieldserviceoa.bean.mall.NewShopCodeInfo;
import com.welribex.app.afieldserviceoa.http.CommonRequest;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BitmapUtil;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.qpwalib.utils.StringUtils;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.PhotoPopwindow;
import com.welribex.app.afieldserviceoa.view.ShopdtlSpinerPopWindow;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.BitmapUtilsFancy;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LayoutTop;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.view_helpshop_new_store)
public class HelpShopNewStoreActivity extends BaseActivity {

    /**
     * Mode values held in addOrAmend: 1 for a shop that has no code yet, -1 for editing a shop
     * that already has one.
     */
    public static final int NEW_STORE = 1;
    public static final int STORE_UPGRADE = -1;
    public static final String NEW_OR_UPGRADE = "newOrUpgrade";
    /**
     * Request codes for startActivityForResult: 2 gallery, 1 camera, 333 crop, 5 area, 3 upgrade,
     * 12 map; onActivityResult tells the returns apart only by these, so each must stay distinct.
     */
    private final int SELECT_PICTURE = 2;
    private final int SELECT_CAMER = 1;
    private final int PHOTO_REQUEST_CUT = 333;
    public static final String IS_SUBMIT_FLG = "isSubmitFlg";
    public static final String MAP_REQUEST = "map_request";
    public static final int AREA_REQUEST_CODE = 5;
    /**
     * Keys into mapShop and mapBusi, and the values imgFlg takes to say which image a camera or
     * gallery result belongs to.
     */
    private final String IMG_SHOP = "imgShop";
    private final String IMG_BU = "imgbu";
    public static final int UPGRADE_CODE = 3;
    public static final int MAP_REQUEST_CODE = 12;
    @ViewInject(R.id.newstore_leftbutton)
    private Button leftButton;
    @ViewInject(R.id.newstore_rightbutton)
    private Button rightButton;
    @ViewInject(R.id.newstore_name)
    private EditText storeName;
    @ViewInject(R.id.newstore_store_user)
    private EditText storeUser;
    @ViewInject(R.id.newstore_mobile)
    private EditText storeMobile;
    @ViewInject(R.id.newstore_tel)
    private TextView vStoreTel;
    @ViewInject(R.id.newstore_area)
    private TextView storeArea;
    @ViewInject(R.id.newstore_remark)
    private EditText storeRemark;
    @ViewInject(R.id.newstore_img)
    private ImageView shopImg;
    @ViewInject(R.id.newstore_whrer)
    private TextView storeWhere;
    @ViewInject(R.id.check_buy)
    private CheckBox checkBuy;
    @ViewInject(R.id.check_sale)
    private CheckBox checkSale;
    @ViewInject(R.id.check_leg)
    private CheckBox checkLeg;
    @ViewInject(R.id.shop_type)
    private TextView storeType;
    @ViewInject(R.id.newstore_address)
    private EditText storeAddress;
    @ViewInject(R.id.lv_shop_type)
    private LinearLayout lvShopType;
    @ViewInject(R.id.img_shop_type)
    private ImageView imgShopType;
    @ViewInject(R.id.newstore_longitude)
    private TextView storeLongitude;
    @ViewInject(R.id.img_newstore_area)
    private ImageView imgAreaType;
    @ViewInject(R.id.lv_area_type)
    private LinearLayout lvAreaType;
    @ViewInject(R.id.ivBusinessLicense)
    private ImageView busiImg;
    @ViewInject(R.id.rl_top)
    private RelativeLayout rlTopView;
    @ViewInject(R.id.lvForm)
    private LinearLayout lvForm;
    @ViewInject(R.id.bottom_title)
    private LinearLayout bottomTitle;
    @ViewInject(R.id.lv_store_enter)
    private LinearLayout lvStoreEnter;
    @ViewInject(R.id.text_host_home)
    private TextView tvHostHome;
    @ViewInject(R.id.text_host_collection)
    private TextView tvHostCollection;
    @ViewInject(R.id.tv_store_name_t)
    private TextView tvStoreNameT;
    @ViewInject(R.id.tv_store_area_t)
    private TextView tvStoreAreaT;
    @ViewInject(R.id.tv_store_where_t)
    private TextView tvStoreWhereT;
    @ViewInject(R.id.tv_store_address_t)
    private TextView tvStoreAddressT;
    @ViewInject(R.id.tv_store_user_t)
    private TextView tvStoreUserT;
    @ViewInject(R.id.tv_store_mobile_t)
    private TextView tvStoreMobileT;
    @ViewInject(R.id.tv_store_tel_t)
    private TextView tvStoreTelT;
    @ViewInject(R.id.tv_store_type_t)
    private TextView tvStoreTypeT;
    @ViewInject(R.id.tv_store_enter_t)
    private TextView tvStoreEnterT;
    /**
     * Local file of the last cropped shop icon, written in setPicToView.
     */
    private String filePath;
    private PhotoPopwindow photoPopwindow;
    private LinearLayout noData;
    private ShopTypeAdapter shopTypeAdapter;
    private RecyclerView rclerShopType;
    /**
     * The one model edited by this screen; getShopDetail and the map result replace it as a whole
     * object, so keep no other reference to an older instance.
     */
    private ShopInfo shop;
    private LayoutTop mLayoutTop;
    private BitmapUtils bitmapUtils;
    /**
     * Set to IMG_SHOP or IMG_BU by the two image click handlers before the photo popup opens;
     * camerResult and pictureResult read it to choose between cropping into the icon and storing a
     * licence image.
     */
    private String imgFlg;
    private ShopdtlSpinerPopWindow userTypePop, areaTypePop;
    private String shopId;
    /**
     * Filled by getShopType and getAreaType; while null or empty, a tap on the matching row
     * fetches the list again instead of opening a popup.
     */
    private List<Object> shopTypes;
    private List<Object> areaTypes;
    private HttpQpwa httpQpwa;
    /**
     * Holds NEW_STORE or STORE_UPGRADE; saveShop switches it to STORE_UPGRADE after the first
     * successful save of a new shop, so later saves send the returned shop code.
     */
    private int addOrAmend;
    private String userName;
    /**
     * Local image paths still to upload, keyed by IMG_SHOP and IMG_BU; a non-empty entry makes the
     * buttons upload first, and imgHandler clears the map once its upload succeeds.
     */
    private Map<String, String> mapShop, mapBusi;
    private SharedPreferencesUtil spUtil;
    /**
     * Submit flag from the intent; when it equals "I" the left button is greyed out and ignores
     * taps, and the right button is not made visible.
     */
    private String isSubmit;
    /**
     * Which button started the save; false for the left one, true for the right one, and saveShop
     * is passed this value.
     */
    private boolean isUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject binds the annotated views and click handlers, so it must run before any
        // of them is used; the EventBus registration is what lets onWithDrawResult receive the
        // access key event.
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopid");
        isSubmit = intent.getStringExtra(IS_SUBMIT_FLG);
        spUtil = SharedPreferencesUtil.getInstance(this);
        // An empty or missing shopid extra means a new shop; any other value means editing that
        // shop.
        if (TextUtils.isEmpty(shopId)) {
            addOrAmend = NEW_STORE;
        } else {
            addOrAmend = STORE_UPGRADE;
        }
        // initView must come first: it creates mLayoutTop, which setView in initData uses, and it
        // sets the default check boxes for a new shop.
        initView();
        initData();
        // Both lists are prefetched with flag false, so no popup opens when they arrive; a tap
        // later opens the popup from the cached list.
        getShopType(false);
        getAreaType(false);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the subscriber added in onCreate so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void initData() {
        // bitmapUtils and httpQpwa are created before setShopInfo because, in edit mode, the
        // detail reply calls updateView, which uses bitmapUtils to load both images.
        bitmapUtils = new BitmapUtils(HelpShopNewStoreActivity.this);
        httpQpwa = new HttpQpwa(this);
        userName = spUtil.getUserName();
        setShopInfo(addOrAmend);
        if (addOrAmend == NEW_STORE) {
            // Only a new shop starts from the device location; an edited shop keeps the position
            // from its detail reply.
            getPoint();
        }
        setView(addOrAmend);

    }

    /**
     * Sets the button labels and visibility, the edit title, and hides the bottom links for a new
     * shop; saveShop calls it again after a new shop is first saved, and then shows the bottom
     * links.
     */
    public void setView(int flg) {
        setButton(flg);
        if (flg == STORE_UPGRADE) {
            mLayoutTop.setTitle("编辑客户");
        }
        if (flg == NEW_STORE) {
            bottomTitle.setVisibility(View.GONE);
        }
    }

    private boolean isTell3(String tell) {
        String[] arr = {"010", "020", "021", "022", "023", "024", "025", "026", "027", "028", "029"};
        for (String num : arr) {
            if (tell.equals(num)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always starts from an empty ShopInfo; in edit mode the fields stay empty until the detail
     * request returns and replaces the object.
     */
    public void setShopInfo(int flg) {
        shop = new ShopInfo();
        if (flg == STORE_UPGRADE) {
            getShopDetail(shopId);
        } else if (flg == NEW_STORE) {
            shop.userno = spUtil.getUserId();
            // The stored user area id must parse as an int, or parseInt throws
            // NumberFormatException during onCreate.
            shop.areaid = Integer.parseInt(spUtil.getUserAreaId());
        }
    }

    public void setButton(int flg) {
        // Label and background first follow the submit flag, then the right button text follows
        // the opc flag: "N" gets one label and every other value the other.
        if ("I".equals(isSubmit)) {
            leftButton.setText("审核中");
            leftButton.setBackgroundResource(R.drawable.bg_button_unclick);
        } else {
            leftButton.setText("保存");
        }
        if ("N".equals(spUtil.getOpcFlg())) {
            rightButton.setText("升级");
        } else {
            rightButton.setText("下一步");
        }
        // A new shop never shows the right button; in edit mode it is made visible unless the flag
        // is "I", and in that case it keeps whatever visibility the layout gave it.
        if (flg == NEW_STORE) {
            rightButton.setVisibility(View.GONE);
        } else if (flg == STORE_UPGRADE && !"I".equals(isSubmit)) {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the shop type popup on first use; a picked row stores its typeCode in shop, marks it
     * selected, closes the popup and shows the type name.
     */
    public void initUserTypePop() {
        userTypePop = new ShopdtlSpinerPopWindow(HelpShopNewStoreActivity.this);
        userTypePop.setOnSpItemClickListener(new ShopdtlSpinerPopWindow.OnSpItemClickListener() {

            @Override
            public void onSpItemClick(int position, ShopDelSpinerAdapter adapter) {
                ShopType type = (ShopType) adapter.getItemInfo(position);
                shop.shopTypeCode = type.typeCode;
                userTypePop.setSelectCode(shop.shopTypeCode);
                dissmissPopWindow(userTypePop, imgShopType);
                storeType.setText(type.typeName);
            }
        });
        // Marks the current type as selected before the list is loaded, so an edited shop opens
        // with its saved type highlighted.
        if (shop.shopTypeCode != null) {
            userTypePop.setSelectCode(shop.shopTypeCode);
        }
        userTypePop.refreshData(shopTypes);
        // Resets the arrow icon however the popup closes, including a tap outside it.
        userTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgShopType.setImageResource(R.mipmap.icon_shop_down);
            }
        });
        showPopWindow(userTypePop, lvShopType, imgShopType, shopTypes);
    }

    /**
     * Same pattern as initUserTypePop for business areas: the picked busAreaNo goes into
     * shop.shoparea, which saveShop sends, and busAreaValue is shown.
     */
    public void initAreaTypePop() {
        areaTypePop = new ShopdtlSpinerPopWindow(HelpShopNewStoreActivity.this);
        areaTypePop.setOnSpItemClickListener(new ShopdtlSpinerPopWindow.OnSpItemClickListener() {

            @Override
            public void onSpItemClick(int position, ShopDelSpinerAdapter adapter) {
                BussinessSreaInfo areaInfo = (BussinessSreaInfo) adapter.getItemInfo(position);
                shop.shoparea = areaInfo.busAreaNo;
                areaTypePop.setSelectCode(shop.shoparea);
                storeArea.setText(areaInfo.busAreaValue);
                dissmissPopWindow(areaTypePop, imgAreaType);
            }
        });
        if (shop.shoparea != null) {
            areaTypePop.setSelectCode(shop.shoparea);
        }
        areaTypePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgAreaType.setImageResource(R.mipmap.icon_shop_down);
            }
        });
        areaTypePop.refreshData(areaTypes);
        showPopWindow(areaTypePop, lvAreaType, imgAreaType, areaTypes);
    }

    /**
     * Opens a popup below the given row at the row's width; the height is the item count times the
     * item height dimension, capped at 500 pixels. For example, 5 items at 40 pixels give 200, and
     * 20 items give 800, which is cut to 500. A popup that is already showing is left as it is.
     */
    public void showPopWindow(ShopdtlSpinerPopWindow pop, LinearLayout view, ImageView imgView, List<Object> list) {
        if (pop != null && !pop.isShowing()) {
            pop.setWidth(view.getWidth());
            int popHeight = (int) (list.size() * getResources().getDimension(R.dimen.shopdtl_spiner_item_height));
            if (popHeight > 500) {
                pop.setHeight(500);
            } else {
                pop.setHeight(popHeight);
            }
            imgView.setImageResource(R.mipmap.icon_shop_up);
            pop.showAsDropDown(view);

        }
    }

    /**
     * Only closes a popup that is showing, and sets the arrow back to the down icon.
     */
    public void dissmissPopWindow(ShopdtlSpinerPopWindow pop, ImageView img) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            img.setImageResource(R.mipmap.icon_shop_down);
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first problem with one toast, returning
     * false; the fields are copied into shop only after every check has passed.
     */
    public boolean getContent() {
        // The icon counts as present either when shop already has an uploaded image address or
        // when a cropped local file is waiting in mapShop.
        if (TextUtils.isEmpty(shop.shopimage) && (mapShop == null || TextUtils.isEmpty(mapShop.get(IMG_SHOP)))) {
            Toast.makeText(HelpShopNewStoreActivity.this, "请上传店铺图标", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(storeName.getText().toString().trim())) {
            Toast.makeText(HelpShopNewStoreActivity.this, "客户名称不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String shopName = storeName.getText().toString().trim();
        // A name made only of digits is refused; the Long.valueOf call is reached only after isNum
        // has passed.
        if (StringUtils.isNum(shopName) && Long.valueOf(shopName) >= 0) {
            Toast.makeText(HelpShopNewStoreActivity.this, "客户名称不能全为数字", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(storeUser.getText().toString().trim())) {
            Toast.makeText(HelpShopNewStoreActivity.this, "联系人不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(storeMobile.getText().toString().trim()) && TextUtils.isEmpty(vStoreTel.getText().toString().trim())) {
            Toast.makeText(HelpShopNewStoreActivity.this, "手机号码和座机号不能同时为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!TextUtils.isEmpty(storeMobile.getText().toString().trim()) && !StringUtils.isMobileNO(storeMobile.getText().toString().trim())) {
            Toast.makeText(HelpShopNewStoreActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!TextUtils.isEmpty(vStoreTel.getText().toString().trim()) && !StringUtils.isTel(vStoreTel.getText().toString().trim())) {
            Toast.makeText(HelpShopNewStoreActivity.this, "请输入正确的座机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(storeAddress.getText().toString().trim())) {
            Toast.makeText(HelpShopNewStoreActivity.this, "地址不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(storeType.getText().toString().trim())) {
            Toast.makeText(HelpShopNewStoreActivity.this, "请点击选择客户类别", Toast.LENGTH_SHORT).show();
            return false;
        } else if (shop.areaid == -1) {
            Toast.makeText(HelpShopNewStoreActivity.this, "请选择三级区域", Toast.LENGTH_SHORT).show();
            return false;
        }
        shop.shopname = storeName.getText().toString().trim();
        shop.shopowner = storeUser.getText().toString().trim();
        shop.mobile = storeMobile.getText().toString().trim();
        shop.shopType = storeType.getText().toString().trim();
        shop.remark = storeRemark.getText().toString().trim();
        shop.address = storeAddress.getText().toString().trim();
        shop.tel = vStoreTel.getText().toString().trim();
        // The three check boxes are sent as "Y" or "N" strings.
        shop.custflg = checkBuy.isChecked() ? "Y" : "N";
        shop.merchantflg = checkSale.isChecked() ? "Y" : "N";
        shop.logisticflg = checkLeg.isChecked() ? "Y" : "N";
        return true;
    }

    /**
     * Copies a fetched shop into the form and the two image views; each image load is given its
     * own fallback image just before its display call.
     */
    public void updateView(ShopInfo shop) {
        storeName.setText(shop.shopname);
        storeUser.setText(shop.shopowner);
        storeType.setText(shop.shopType);
        storeMobile.setText(shop.mobile);
        storeArea.setText(shop.shoparea);
        // The old shoparea value has already been shown at this point; from here on the field
        // holds businessAreaNo, and saveShop and the area popup read this field.
        shop.shoparea = shop.businessAreaNo;
        vStoreTel.setText(shop.tel);
        setPointView(shop);
        storeRemark.setText(shop.remark);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.to_shop_detail);
        bitmapUtils.display(shopImg, shop.shopimage);
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.btn_take_photo);
        bitmapUtils.display(busiImg, shop.business_license_url);
        checkBuy.setChecked("Y".equals(shop.custflg));
        checkSale.setChecked("Y".equals(shop.merchantflg));
        checkLeg.setChecked("Y".equals(shop.logisticflg));
        // With opc flag "N" the three role boxes stay read-only, showing the saved values.
        if ("N".equals(spUtil.getOpcFlg())) {
            checkBuy.setEnabled(false);
            checkSale.setEnabled(false);
            checkLeg.setEnabled(false);
        }
    }

    /**
     * Sets up the title bar, the field labels, the default role boxes for a new shop and the photo
     * source popup; it reads addOrAmend, so onCreate sets that first.
     */
    public void initView() {
        //设置标题
        mLayoutTop = new LayoutTop(this);
        mLayoutTop.setTitle(getString(R.string.create_newstore));
        //返回按钮的点击事件
        mLayoutTop.setImageleftButton(R.mipmap.icon_back_black);
        mLayoutTop.setOnLeftListener(new LayoutTop.OnLeftListener() {

            @Override
            public void onClick() {
                finish();
            }
        });
        //标题主要显示
        StringUtils.setNotNullText(getString(R.string.store_name), tvStoreNameT);
        // These two labels are given as literal strings with non-breaking space entities, while
        // the others come from string resources.
        StringUtils.setNotNullText("联&nbsp 系&nbsp 人", tvStoreUserT);
        StringUtils.setNotNullText(getString(R.string.shop_mobile), tvStoreMobileT);
        StringUtils.setNotNullText("座&nbsp 机&nbsp 号", tvStoreTelT);
        StringUtils.setNotNullText(getString(R.string.shop_type), tvStoreTypeT);
        StringUtils.setNotNullText(getString(R.string.shop_enter), tvStoreEnterT);
        StringUtils.setNotNullText(getString(R.string.shop_where), tvStoreWhereT);
        StringUtils.setNotNullText(getString(R.string.shop_address), tvStoreAddressT);
        if ("N".equals(spUtil.getOpcFlg())) {
            lvStoreEnter.setVisibility(View.GONE);
        } else {
            lvShopType.setVisibility(View.VISIBLE);
        }
        // A new shop starts with the sale box ticked when the flag is "Y"; for any other flag it
        // starts with buy ticked and all three boxes disabled, so the user cannot change the
        // roles.
        if (addOrAmend == NEW_STORE) {
            if ("Y".equals(spUtil.getOpcFlg())) {
                checkSale.setChecked(true);
            } else {
                checkBuy.setChecked(true);
                checkBuy.setEnabled(false);
                checkSale.setEnabled(false);
                checkLeg.setEnabled(false);
            }
        }
        photoPopwindow = new PhotoPopwindow(this);
        // Each popup choice closes the popup before starting the next screen; the camera and
        // gallery results come back through onActivityResult.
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


    public void setPointView(ShopInfo shop) {
        // Shows the position as "longitude , latitude" and also writes the address field, so a new
        // location result or map result overwrites any address the user has typed.
        storeLongitude.setText(shop.longitude + " , " + shop.latitude);
        storeAddress.setText(shop.address);
    }

    public void setStoreWhere(String where) {
        storeWhere.setText(where);
    }

    /**
     * The listener fills position and address in shop; the street and street number joined
     * together become the editable address, while the full address goes to address4, which
     * saveShop sends as well.
     */
    private void getPoint() {
        GetLoaction getLoaction = new GetLoaction(getApplication(), new GetLoaction.GetMyLocationListener() {
            @Override
            public void getMyLocation(GetLocationInfo locationInfo) {
                shop.longitude = locationInfo.lon;
                shop.latitude = locationInfo.lat;
                shop.address = locationInfo.street + locationInfo.streetNumber;
                shop.address4 = locationInfo.address;
                setPointView(shop);
            }
        });

    }

    public void takePhoto() {
        // The camera writes to one fixed file at the root of external storage; camerResult reads
        // the same path, so the two names must match.
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri = Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "examplenewstore.jpg"));
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(takeIntent, SELECT_CAMER);
    }

    public void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, SELECT_PICTURE);
    }

    /**
     * Asks the system crop screen for a square 150 by 150 image returned inline as data;
     * setPicToView reads it from the "data" extra.
     */
    public void startPhotoZoom(Uri uri) {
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
     * Sends the current shop to the map screen; the map_result extra that comes back replaces the
     * whole shop object in onActivityResult.
     */
    public void startMapActivity(ShopInfo shop) {
        Intent intent = new Intent(HelpShopNewStoreActivity.this, MapStoreActivity.class);
        intent.putExtra(MAP_REQUEST, shop);
        startActivityForResult(intent, MAP_REQUEST_CODE);
    }

    /**
     * Shows a dialog with a list of shop types; a tap on any row just cancels the dialog.
     */
    public void showShopTypeDialog() {
        final Dialog dialog = new Dialog(HelpShopNewStoreActivity.this, R.style.dialog);
        LayoutInflater inflater = LayoutInflater.from(HelpShopNewStoreActivity.this);
        View layout = inflater.inflate(R.layout.shop_type_dialog, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        TextView title = (TextView) layout.findViewById(R.id.title);
        title.setText("请选择店铺类型");
        rclerShopType = (RecyclerView) layout.findViewById(R.id.shop_type);
        rclerShopType.setHasFixedSize(true);
        rclerShopType.setLayoutManager(new LinearLayoutManager(HelpShopNewStoreActivity.this));
        //给RecyclerView设置适配器
        shopTypeAdapter = new ShopTypeAdapter();
        rclerShopType.setAdapter(shopTypeAdapter);
        rclerShopType.setOnItemClickListener(new RecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                dialog.cancel();
            }
        });
        dialog.setContentView(layout);
        dialog.show();
    }

    @OnClick(R.id.newstore_leftbutton)
    public void onLeftButtonClick(View v) {
        // While the shop is in review ("I") the save button does nothing.
        if ("I".equals(isSubmit)) {
            return;
        }
        isUpdate = false;
        if (getContent()) {
            // Pending local images are uploaded first; when none are waiting, the shop is saved
            // right away.
            if ((mapShop != null && !TextUtils.isEmpty(mapShop.get(IMG_SHOP))) || mapBusi != null && !TextUtils.isEmpty(mapBusi.get(IMG_BU))) {
                uploadImg();
            } else {
                // A new shop first asks for the device location and saves from inside that
                // callback, so the device position and address4 sent with it are current; an
                // edited shop saves at once.
                if (NEW_STORE == addOrAmend) {
                    GetLoaction getLoaction = new GetLoaction(this, new GetLoaction.GetMyLocationListener() {
                        @Override
                        public void getMyLocation(GetLocationInfo locationInfo) {
                            shop.devicelatitude = locationInfo.lat;
                            shop.devicelongitude = locationInfo.lon;
                            shop.address4 = locationInfo.address;
                            saveShop(shop, isUpdate);
                        }
                    });
                } else if (STORE_UPGRADE == addOrAmend) {
                    saveShop(shop, isUpdate);
                }

            }
        }
    }

    @OnClick(R.id.newstore_img)
    public void onImgClick(View v) {
        imgFlg = IMG_SHOP;
        // Forcing and then hiding the soft keyboard against this view's window closes any open
        // keyboard before the photo popup appears.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(tvStoreEnterT, InputMethodManager.SHOW_FORCED);
        inputManager.hideSoftInputFromWindow(tvStoreEnterT.getWindowToken(), 0);
        photoPopwindow.showPopWindow(rlTopView);
    }

    @OnClick(R.id.ivBusinessLicense)
    public void onBusinessClick(View v) {
        // Same as onImgClick, except it marks the result as the licence image, which is kept as a
        // file and not cropped.
        imgFlg = IMG_BU;
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(tvStoreEnterT, InputMethodManager.SHOW_FORCED);
        inputManager.hideSoftInputFromWindow(tvStoreEnterT.getWindowToken(), 0);
        photoPopwindow.showPopWindow(rlTopView);
    }

    @OnClick(R.id.newstore_rightbutton)
    public void onRightButtonClick(View view) {
        // Unlike the left button there is no "I" guard here, and a successful save goes on to
        // isVerify because flag is true.
        isUpdate = true;
        if (getContent()) {
            if ((mapShop != null && !TextUtils.isEmpty(mapShop.get(IMG_SHOP))) || (mapBusi != null && !TextUtils.isEmpty(mapBusi.get(IMG_BU)))) {
                uploadImg();
            } else {
                saveShop(shop, isUpdate);
            }
        }
    }

    @OnClick(R.id.newstore_whrer)
    public void onWhereClick(View v) {
        // The area screen reply is handled under AREA_REQUEST_CODE, where only a grade 3 area is
        // accepted.
        startActivityForResult(new Intent(HelpShopNewStoreActivity.this, AreaActivity.class), AREA_REQUEST_CODE);
    }

    @OnClick(R.id.lvForm)
    public void onLocationImgClick(View v) {
        startMapActivity(shop);
    }

    @OnClick(R.id.lv_area_type)
    public void onAreaClick(View v) {
        // With no cached list, fetches with flag true so the popup opens once the list arrives;
        // otherwise it reuses or builds the popup.
        if (areaTypes == null || areaTypes.size() == 0) {
            getAreaType(true);
        } else if (areaTypePop != null) {
            showPopWindow(areaTypePop, lvAreaType, imgAreaType, areaTypes);
        } else {
            initAreaTypePop();
        }
    }

    @OnClick(R.id.lv_shop_type)
    public void onShopTypeClick(View v) {

        if (shopTypes == null || shopTypes.size() == 0) {
            getShopType(true);
        } else if (userTypePop != null) {
            showPopWindow(userTypePop, lvShopType, imgShopType, shopTypes);
        } else {
            initUserTypePop();
        }
    }

    @OnClick(R.id.text_host_home)
    public void homeOnClick(View v) {
        // CLEAR_TOP brings back an existing home activity and removes the screens above it; the
        // stored shop and area ids are cleared before this screen finishes.
        Intent intent = new Intent();
        intent.setClass(HelpShopNewStoreActivity.this, HomeAcitivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        spUtil.setShopId(null);
        spUtil.setAreaId(null);
        finish();
    }

    @OnClick(R.id.text_host_visit)
    public void visitOnClick(View v) {
        // Passes the shop code and a small HelpShopInfo built from the current shop; newOrAmend is
        // given as 1.
        Intent intent = new Intent(HelpShopNewStoreActivity.this, RecordVisitingActivity.class);
        HelpShopInfo shopInfo = new HelpShopInfo();
        shopInfo.address = shop.address;
        shopInfo.name = shop.shopname;
        shopInfo.iconUrl = shop.shopimage;
        intent.putExtra("shopid", shop.shopcode);
        intent.putExtra("shopInfo", shopInfo);
        intent.putExtra("newOrAmend", 1);
        startActivity(intent);
    }

    @OnClick(R.id.text_host_collection)
    public void collectionOnClick(View v) {
        // Same hand-off as visitOnClick, without the newOrAmend extra.
        Intent intent = new Intent(HelpShopNewStoreActivity.this, RecordPriceActivity.class);
        HelpShopInfo shopInfo = new HelpShopInfo();
        shopInfo.address = shop.address;
        shopInfo.name = shop.shopname;
        shopInfo.iconUrl = shop.shopimage;
        intent.putExtra("shopid", shop.shopcode);
        intent.putExtra("shopInfo", shopInfo);
        startActivity(intent);
    }

    @Subscribe
    public void onWithDrawResult(EventBusInfo eventBusInfo) {
        if (eventBusInfo.getType().equals(EventBusType.ALIOOSKEY)) {
            uploadImg();
        }
    }

    /**
     * Without an access key it asks for one and returns; the ALIOOSKEY event then calls this
     * method again. With a key, each pending image is uploaded on its own.
     */
    public void uploadImg() {
        if (TextUtils.isEmpty(ImageUpload.accessKeyId)) {  //判断是否已刷新过accesskey
            CommonRequest.getAlioosKey(this);
            return;
        }

        if (mapShop != null && !TextUtils.isEmpty(mapShop.get(IMG_SHOP))) {
            uploadImage(mapShop.get(IMG_SHOP), IMG_SHOP);
        }
        if (mapBusi != null && !TextUtils.isEmpty(mapBusi.get(IMG_BU))) {
            uploadImage(mapBusi.get(IMG_BU), IMG_BU);
        }
    }

    /**
     * A missing file shows a toast and uploads nothing. The remote folder is "app/head/b2b/" for
     * the shop icon and "app/identity/" for the licence, followed by the user id.
     */
    private void uploadImage(String filePath, final String imgType) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (file == null || !file.exists()) {
            Toast.makeText(HelpShopNewStoreActivity.this, "图片保存失败,请重新上传", Toast.LENGTH_SHORT).show();
            return;
        }
        String parentStr = IMG_SHOP.equals(imgType) ? "app/head/b2b/" : "app/identity/";
        ImageUpload.instance().uploadImage(filePath, parentStr + spUtil.getUserId(), new ImageUpload.OnUploadResult() {
            @Override
            public void onResult(int i, String s, String s1) {
                com.welribex.qpwalib.utils.Log.d("helpshownewStore activity code=" + i + " msg=" + s + " result=" + s1);
                // Any result code other than 200 becomes message 404; on success the what value is
                // 0 for the icon and 1 for the licence, and obj carries the returned address.
                if (200 == i) {
                    Message msg = new Message();
                    if (IMG_SHOP.equals(imgType)) {
                        msg.what = 0;
                    } else if (IMG_BU.equals(imgType)) {
                        msg.what = 1;
                    }
                    msg.obj = s1;
                    imgHandler.sendMessage(msg);
                } else {
                    imgHandler.sendEmptyMessage(404);
                }
            }
        });
    }

    /**
     * The handler is created while the activity is built on the main thread, so handleMessage runs
     * there even when the upload answers from another thread, which keeps the view and toast calls
     * on the UI thread.
     */
    Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (404 == msg.what) {
                Toast.makeText(HelpShopNewStoreActivity.this, "图片上传失败,请重新上传", Toast.LENGTH_SHORT).show();
                return;
            }
            String resultImg = (String) msg.obj;
            // Clearing the map drops the pending local path, so the next button press sees no
            // pending image and goes straight to saveShop with the uploaded address now in shop.
            if (msg.what == 0) {
                mapShop.clear();
                shop.shopimage = resultImg;
            } else if (1 == msg.what) {
                mapBusi.clear();
                shop.business_license_url = resultImg;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Posts every shop field as one para map with oper "save"; numbers are turned into strings, so
     * a longitude of 116.4 is sent as "116.4".
     */
    public void saveShop(final ShopInfo shop, final boolean flag) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "save");
        requestInfo.addString("type", "shopreg");
        Map<String, String> map = new HashMap<>();
        map.put("shopcode", shop.shopcode);
        map.put("shopname", shop.shopname);
        map.put("shopowner", shop.shopowner);
        map.put("code", shop.shopTypeCode);
        map.put("address", shop.address);
        map.put("shoparea", shop.shoparea);
        map.put("areaid", shop.areaid + "");
        map.put("shopimage", shop.shopimage);
        map.put("mobile", shop.mobile);
        map.put("tel", shop.tel);
        map.put("userno", shop.userno);
        map.put("longitude", shop.longitude + "");
        map.put("latitude", shop.latitude + "");
        map.put("remark", shop.remark);
        map.put("custflg", shop.custflg);
        map.put("merchantflg", shop.merchantflg);
        map.put("logisticflg", shop.logisticflg);
        map.put("business_license_url", shop.business_license_url);
        map.put("address4", shop.address4);//商城所需
        // Device coordinates go only with a shop that has no code yet, which is the first save of
        // a new shop.
        if (TextUtils.isEmpty(shop.shopcode)) {
            map.put("devicelatitude", shop.devicelatitude + "");
            map.put("devicelongitude", shop.devicelongitude + "");
        }

        requestInfo.addString("para", map);
        HttpQpwa<NewShopCodeInfo> httpQpwa = new HttpQpwa<>(this);
        httpQpwa.sendPost(requestInfo, NewShopCodeInfo.class, true, new OnHttpResult<NewShopCodeInfo>() {
            @Override
            public void onSuccess(int resultCode, String msg, NewShopCodeInfo result) {
                if (200 == resultCode) {
                    // flag true (right button) goes on to isVerify and the upgrade screen.
                    // Otherwise a new shop takes the returned pkno as its code and id and switches
                    // to edit mode, and an edited shop shows the server message.
                    if (flag) {
                        isVerify(userName);
                    } else {
                        if (addOrAmend == NEW_STORE && result != null) {
                            // From here on the shop has a code, so later saves update this shop
                            // and do not send device coordinates.
                            addOrAmend = STORE_UPGRADE;
                            HelpShopNewStoreActivity.this.shop.shopcode = result.pkno;
                            shopId = result.pkno;
                            setView(addOrAmend);
                            bottomTitle.setVisibility(View.VISIBLE);
                            CommonRequest.getPosAndUpload(getApplication(), "N", result.pkno);
                            MobclickAgent.onEvent(HelpShopNewStoreActivity.this, "xinzenkehu");
                        } else if (addOrAmend == STORE_UPGRADE) {
                            Toast.makeText(HelpShopNewStoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        // Sets RESULT_OK for whoever started this screen but keeps the screen
                        // open.
                        setResult(RESULT_OK);
                    }
                } else if (resultCode == 2) {
                    Toast.makeText(HelpShopNewStoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(HelpShopNewStoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                Log.e("errorcode=" + resultCode + " msssage=" + msg);
                // 40004 is routed to T.showErrorNet, every other failure code to
                // T.showErrorServer; the other request callbacks below split failures the same
                // way.
                if (40004 == resultCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Loads an existing shop; its reply is read as a JSON object whose "b2bshopreg" member becomes
     * the new shop and fills the form and the area text.
     */
    public void getShopDetail(String shopId) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getnewshop");
        info.addString("type", "shopvisit");
        Map<String, String> map = new HashMap<>();
        map.put("shopid", shopId);
        info.addString("para", map);
        HttpQpwa<ShopInfo> httpQpwa = new HttpQpwa<>(this);
        httpQpwa.sendPost(info, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String msg, Object result) {
                if (200 == resultCode && result != null) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        if (object.has("b2bshopreg")) {
                            String st = object.getJSONObject("b2bshopreg").toString();
                            // The parsed object replaces the placeholder from setShopInfo, so the
                            // fields set on that placeholder are lost; a reply without the member
                            // leaves the form empty.
                            shop = JSONUtils.fromJson(st, ShopInfo.class);
                            updateView(shop);
                            storeWhere.setText(shop.fullAddress);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == 4) {
                    Toast.makeText(HelpShopNewStoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                Log.e("errorcode=" + resultCode + " msssage=" + msg);
                if (40004 == resultCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Queries a setting for the user name and opens the upgrade screen with the first entry of the
     * returned array; that screen's RESULT_OK closes this one through UPGRADE_CODE.
     */
    public void isVerify(String userName) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "querySetting");
        info.addString("type", "shopreg");
        HashMap<String, String> map = new HashMap<>();
        map.put("accountname", userName);
        info.addString("para", map);
        HttpQpwa<QuerySettingInfo> httpQpwa = new HttpQpwa<>(HelpShopNewStoreActivity.this);
        httpQpwa.sendPost(info, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String msg, Object result) {
                if (200 == resultCode && result != null) {
                    try {
                        JSONArray array = new JSONArray(result.toString());
                        String st = array.toString();
                        List<QuerySettingInfo> data = JSONUtils.fromJsonArray(st, new TypeToken<List<QuerySettingInfo>>() {
                        });
                        // get(0) expects at least one entry in the array.
                        QuerySettingInfo setInfo = data.get(0);
                        Intent intent = new Intent(HelpShopNewStoreActivity.this, StoreUpgradeActivity.class);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("setting", setInfo);
                        startActivityForResult(intent, UPGRADE_CODE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(HelpShopNewStoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                Log.e("errorcode=" + resultCode + " msssage=" + msg);
                if (40004 == resultCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Fetches the shop type list into shopTypes; flag true also opens the popup once the list is
     * stored, which is how a tap made before the list arrived is finished.
     */
    public void getShopType(final boolean flag) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getShopCatList");
        info.addString("type", "shopreg");
        HashMap<String, String> map = new HashMap<>();
        info.addString("para", map);
        HttpQpwa<ShopType> httpQpwa = new HttpQpwa<>(HelpShopNewStoreActivity.this);
        httpQpwa.sendPost(info, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String msg, Object result) {
                if (200 == resultCode && result != null) {
                    try {
                        JSONArray array = new JSONArray(result.toString());
                        String st = array.toString();
                        shopTypes = JSONUtils.fromJsonArray(st, new TypeToken<List<ShopType>>() {
                        });
                        if (flag) {
                            if (userTypePop != null) {
                                showPopWindow(userTypePop, lvShopType, imgShopType, shopTypes);
                            } else {
                                initUserTypePop();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(HelpShopNewStoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                Log.e("errorcode=" + resultCode + " msssage=" + msg);
                if (40004 == resultCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * Same flow as getShopType for business areas, stored in areaTypes and shown in the area
     * popup.
     */
    public void getAreaType(final boolean flag) {
        RequestInfo info = new RequestInfo();
        info.addString("oper", "getbussinessarea");
        info.addString("type", "common");
        HashMap<String, String> map = new HashMap<>();
        info.addString("para", map);
        HttpQpwa<BussinessSreaInfo> httpQpwa = new HttpQpwa<>(HelpShopNewStoreActivity.this);
        httpQpwa.sendPost(info, null, true, new OnHttpResult() {
            @Override
            public void onSuccess(int resultCode, String msg, Object result) {
                if (200 == resultCode && result != null) {
                    try {
                        JSONArray array = new JSONArray(result.toString());
                        String st = array.toString();
                        areaTypes = JSONUtils.fromJsonArray(st, new TypeToken<List<BussinessSreaInfo>>() {
                        });
                        if (flag) {
                            if (areaTypePop != null) {
                                showPopWindow(areaTypePop, lvAreaType, imgAreaType, areaTypes);
                            } else {
                                initAreaTypePop();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(HelpShopNewStoreActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                Log.e("errorcode=" + resultCode + " msssage=" + msg);
                if (40004 == resultCode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled camera or crop, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UPGRADE_CODE:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case AREA_REQUEST_CODE:
                    AreaInfo area = (AreaInfo) data.getSerializableExtra("area");
                    // Only a grade 3 area is kept; any other grade sets areaid to -1, which
                    // getContent then refuses until a grade 3 area is picked.
                    if (area.grade == 3) {
                        shop.areaid = area.areaId;
                        setStoreWhere(area.address);
                    } else {
                        shop.areaid = -1;
                        setStoreWhere("请选择三级区域");
                    }

                    break;
                case MAP_REQUEST_CODE:
                    if (data == null) {
                        return;
                    }
                    // The map screen returns a whole shop object that replaces the current one, so
                    // any form edits not yet copied into shop by getContent are not carried over.
                    shop = (ShopInfo) data.getSerializableExtra("map_result");
                    setPointView(shop);
                    break;
                case SELECT_PICTURE:
                    if (data == null) {
                        return;
                    }
                    pictureResult(data);
                    break;
                // The camera is given EXTRA_OUTPUT, so it writes to the fixed file and data is not
                // needed; camerResult reads the file.
                case SELECT_CAMER:
                    camerResult(data);
                    break;
                case PHOTO_REQUEST_CUT:
                    if (data == null) {
                        return;
                    }
                    setPicToView(data);
                    break;
            }

        }
    }

    /**
     * Reads the fixed camera file, loads it with 300 * 1024 (307200) and 960 by 960 as arguments,
     * rotates it by the angle read from the file and saves a timestamped copy. The icon path crops
     * the original camera file, while the licence path keeps the processed copy.
     */
    public void camerResult(Intent data) {

        // Without mounted external storage the fixed file cannot be reached, so a toast is shown
        // and nothing is stored.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(HelpShopNewStoreActivity.this, "没有内存卡或者内存卡剩余空间不足", Toast.LENGTH_SHORT).show();
            return;
        }
        String sdPath = Environment.getExternalStorageDirectory() + "/examplenewstore.jpg";
        File f = new File(sdPath);
        if (!f.exists()) {
            Toast.makeText(HelpShopNewStoreActivity.this, "照片获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The rotation angle is read from the original camera file, because the loaded bitmap
        // carries no orientation of its own.
        Bitmap bitmap = BitmapUtilsFancy.getimage(sdPath, 300 * 1024, 960, 960);
        bitmap = BitmapUtilsFancy.degreeBitmap(bitmap, BitmapUtilsFancy.readPictureDegree(sdPath));
        String path = BitmapUtilsFancy.saveBitmapSD(bitmap, "/exampleoa/img/" + System.currentTimeMillis() + ".jpg");
        if (IMG_SHOP.equals(imgFlg)) {
            startPhotoZoom(Uri.fromFile(f));
        } else if (IMG_BU.equals(imgFlg)) {
            busiImg.setImageBitmap(bitmap);
            if (mapBusi == null) {
                mapBusi = new HashMap<>();
            }
            mapBusi.put(IMG_BU, path);
        }
    }

    public void pictureResult(Intent data) {

        String path = BitmapUtil.getImageAbsolutePath(HelpShopNewStoreActivity.this, data.getData());
        // Only paths ending in jpg, png or jpeg are accepted, so a .gif file is refused with a
        // toast.
        if (TextUtils.isEmpty(path) || (!path.endsWith("jpg") && !path.endsWith("png") && !path.endsWith("jpeg"))) {
            T.showShort("暂不支持此类文件");
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (IMG_SHOP.equals(imgFlg)) {
            // The icon path crops the picked content Uri; the bitmap decoded above is used only by
            // the licence path.
            startPhotoZoom(data.getData());
        } else if (IMG_BU.equals(imgFlg)) {
            // The licence image is scaled to the image view's current size, rotated by the file's
            // angle, passed to compressImage with 200 * 1024 (204800), shown, and saved as a
            // timestamped file.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, busiImg.getWidth(), busiImg.getHeight());
            bitmap = BitmapUtilsFancy.degreeBitmap(bitmap, BitmapUtilsFancy.readPictureDegree(path));
            bitmap = BitmapUtilsFancy.compressImage(bitmap, 200 * 1024);
            busiImg.setImageBitmap(bitmap);
            if (mapBusi == null) {
                mapBusi = new HashMap<>();
            }
            String bmPath = BitmapUtilsFancy.saveBitmapSD(bitmap, "/exampleoa/img/" + System.currentTimeMillis() + ".jpg");
            mapBusi.put(IMG_BU, bmPath);

        }
    }

    /**
     * Takes the cropped bitmap from the "data" extra, shows it as the icon, saves it as a file,
     * records that path in mapShop and starts its upload at once. No extras means nothing changes.
     */
    private void setPicToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            photoPopwindow.dissmiss();
            Bitmap photo = extras.getParcelable("data");
            shopImg.setImageBitmap(photo);
            if (mapShop == null) {
                mapShop = new HashMap<>();
            }
            filePath = BitmapUtilsFancy.saveBitmapSD(photo, "/exampleoa/img/" + System.currentTimeMillis() + ".jpg");
            mapShop.put(IMG_SHOP, filePath);
            // The upload starts here, and the path stays in mapShop until imgHandler clears it; if
            // the upload has not finished when a button is pressed, the button starts another
            // upload.
            uploadImage(filePath, IMG_SHOP);

        }
    }
}
