/*
 * Shows one shop's record to a field-service user, together with a grid of function shortcuts that
 * the user can reorder by dragging. onCreate builds the views and the grid, then getShopDetail
 * loads the shop named by the launching intent. On success initViews fills the fields and sets the
 * field-staff state, then calls setBtn, which fetches the permitted menu entries and merges them
 * with the order saved on the device. The shared shopInfo record is read by every launcher, by the
 * apply and stop requests, by the location picker and by the avatar upload, which changes it in
 * place.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.wlw.ImageUpload;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.model.TResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.account.ChargeAccountActivity;
import com.welribex.app.afieldserviceoa.activity.base.PhotoPickerConfig;
import com.welribex.app.afieldserviceoa.activity.base.TakePicActivity;
import com.welribex.app.afieldserviceoa.activity.mall.ReMallActivity;
import com.welribex.app.afieldserviceoa.activity.mall.StatementAccountActivity;
import com.welribex.app.afieldserviceoa.adapter.ShopDtlAdapter;
import com.welribex.app.afieldserviceoa.bean.EventBusBean;
import com.welribex.app.afieldserviceoa.bean.HelpShopInfo;
import com.welribex.app.afieldserviceoa.bean.MenuInfo;
import com.welribex.app.afieldserviceoa.bean.ShopInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.BlueToothUtils;
import com.welribex.app.afieldserviceoa.utils.GetLoaction;
import com.welribex.app.afieldserviceoa.utils.GetLocationInfo;
import com.welribex.app.afieldserviceoa.utils.GlideHelper;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;
import com.welribex.app.afieldserviceoa.utils.SharedPreferencesUtil;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.PhotoPopwindow;
import com.welribex.app.afieldserviceoa.view.draghelper.MyItemTouchCallback;
import com.welribex.app.afieldserviceoa.view.draghelper.OnRecyclerItemClickListener;
import com.welribex.app.afieldserviceoa.view.draghelper.VibratorUtil;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.BitmapUtilsFancy;
import com.welribex.qpwalib.utils.Log;
import com.welribex.qpwalib.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the drag listener of the shortcut grid, so onFinishDrag runs each time the
 * user drops a dragged shortcut.
 */
public class HelpShopDetailActivity extends TakePicActivity implements MyItemTouchCallback.OnDragListener {

    @ViewInject(R.id.shop_name)
    TextView shopName; //------------客户名称------------//
    @ViewInject(R.id.shop_user_name)
    TextView shopUserName;; //------------用户名------------//
    @ViewInject(R.id.shop_person)
    TextView shopPerson; //------------联系人------------//
    @ViewInject(R.id.shop_type)
    TextView shopType; //------------店铺类型------------//
    @ViewInject(R.id.shop_mobile)
    TextView shopMobile; //------------手机------------//
    @ViewInject(R.id.shop_tel)
    TextView shopTel; //------------电话------------//
    @ViewInject(R.id.shop_measure)
    TextView shopMeasure; //------------营业面积------------//
    @ViewInject(R.id.shop_area)
    TextView shopArea; //------------所在辖区------------//
    @ViewInject(R.id.shop_address)
    TextView shopAddress; //------------地址------------//
    @ViewInject(R.id.shop_sign_date)
    TextView shopSignDate; //------------签约日期------------//
    @ViewInject(R.id.shop_position)
    TextView shopPosition; //------------店铺位置------------//
    @ViewInject(R.id.shop_remark)
    TextView shopRemark; //------------备注------------//
    @ViewInject(R.id.tv_legwork_name)
    TextView tvLegworkName;  //------------外勤名称---------------
    @ViewInject(R.id.lv_all_dtl)
    LinearLayout lvAllDtl; //------------查看更过的全部内容---------------
    @ViewInject(R.id.shop_icon)
    ImageView shopIcon;//------------掌柜头像--------------

    @ViewInject(R.id.lv_function)
    LinearLayout lvFunction;  ////------------底部功能区---------------//
    @ViewInject(R.id.tv_see_more)
    TextView tvSeeMore;    //------------查看更多---------------//

    @ViewInject(R.id.tv_apply_for)
    TextView tvApplyFor; //------------申请外勤---------------//
    @ViewInject(R.id.tv_stop)
    TextView tvStop; //------------终止外勤---------------//


    /**
     * Grid of function shortcuts. setBtn sets its height explicitly from the number of rows.
     */
    @ViewInject(R.id.rcleView_handle)
    RecyclerView rcleView;
    @ViewInject(R.id.shop_detail_bottom)
    View shop_detail_bottom;

    /**
     * Kept as a field so the long-press handler in initTopView can start a drag on the pressed
     * holder.
     */
    private ItemTouchHelper itemTouchHelper;


    @ViewInject(R.id.img_left_btn)
    ImageButton imgLeftBtn;
    @ViewInject(R.id.title)
    TextView title;

    /**
     * Read from the intent extra MAIN_MENU_ID and sent to findResources, which picks the menu
     * entries that this screen shows.
     */
    private String menuId;


    /**
     * Stays null until the detail request succeeds. Later code changes it in place: wlStatus after
     * apply or stop, coordinates after the map returns, and iconUrl after an upload.
     */
    private HelpShopInfo shopInfo; //------------店铺详情----------------//
    private String shopid; //------------店铺id----------------//
    /**
     * Starts false. Only onSeeClick flips it, and setSeeMore turns it into the toggle label.
     */
    private boolean isSeeMore; //------------判断是否显示更多--------------//
    /**
     * Created lazily by onLocationClickListener and then reused. The photo paths dismiss it only
     * when it exists.
     */
    LoadingDialog loadingDialog;
    /**
     * A separate handle from spUtil. It holds the saved shortcut order, which setBtn reads and
     * onFinishDrag writes.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;

    private ShopDtlAdapter mAdapter;  //**************底部功能区列表列表界面的Adapter***************//
    /**
     * The list that the grid shows. setBtn replaces it after each menu load, and onFinishDrag
     * persists it.
     */
    private List<MenuInfo> menuInfos = new ArrayList<>(); //****************菜单功能区集合**********************//


    /**
     * Built on the first avatar tap by initPopuWindow and reused after that.
     */
    private PhotoPopwindow photoPopwindow;
    /**
     * The inflated root is kept so that the photo popup can be anchored to it.
     */
    View mBaseView;
    /**
     * Drives the take-photo and pick-photo actions. onClickHead recreates it if it is null.
     */
    private PhotoPickerConfig pickerConfig;


    /**
     * Defaults to true when the extra is absent. When false, initViews leaves position and remark
     * untouched, and the map is never given the stored coordinates.
     */
    boolean isHasLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand rather than by id so that the root view stays available
        // as the popup anchor.
        mBaseView = View.inflate(this, R.layout.view_helpshop_detail, null);
        setContentView(mBaseView);
        // Must run before initTopView, because injection is what fills every @ViewInject field
        // used there.
        ViewUtils.inject(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        menuId = getIntent().getStringExtra("MAIN_MENU_ID");
        isHasLocation = getIntent().getBooleanExtra("ISHASLOCATION", true);

        initTopView();
        pickerConfig=new PhotoPickerConfig();
        // Runs last because its callbacks use the views, the adapter and the item listeners set up
        // above.
        getShopDetail();

    }

    /**
     * Sets up the back button and title, a four-column grid with drag support, and the routing for
     * taps and long presses on shortcuts.
     */
    public void initTopView() {

        imgLeftBtn.setImageResource(R.mipmap.icon_back_black);
        title.setText(getResources().getString(R.string.shop_detail));
        imgLeftBtn.setOnClickListener((v) -> finish());

        rcleView.setItemAnimator(new DefaultItemAnimator());//设置动画效果
        GridLayoutManager manager = new GridLayoutManager(this, 4);//设置为网格布局，每行有四列，即每一个图标占列数的1/4
        rcleView.setHasFixedSize(true);
        rcleView.setLayoutManager(manager);
        mAdapter = new ShopDtlAdapter(this);
        rcleView.setAdapter(mAdapter);

        // The callback is given the adapter so drag moves reach the list, and given this activity
        // so the end of a drag reaches onFinishDrag.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(mAdapter).setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(rcleView);
        // A long press starts a drag and vibrates. A plain tap checks permission for the entry on
        // the server before opening anything.
        rcleView.addOnItemTouchListener(new OnRecyclerItemClickListener(rcleView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                //切换到拖拽状态
                itemTouchHelper.startDrag(vh);
                VibratorUtil.Vibrate(HelpShopDetailActivity.this, 70);
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The entry is looked up by its current layout position, so a tap after a drag
                // resolves to the moved entry.
                MenuInfo menuInfo = mAdapter.getMenuInfo(vh.getLayoutPosition());
                // An entry with an empty name is treated as having no function. Only a message is
                // shown and no request is sent.
                if (TextUtils.isEmpty(menuInfo.getName())) {
                    T.showShort("没有匹配的功能");
                    return;
                }
                // Asks getSysRoleByResourceId whether this user may use the entry with this id.
                // The function opens only when the answer code is 200; otherwise the server
                // message is shown.
                RequestInfo requestInfo = new RequestInfo();
                requestInfo.addString("oper", "getSysRoleByResourceId");//表示操作的方法
                requestInfo.addString("type", "user"); //表示接口的类型
                HashMap<String, String> params = new HashMap<>();
                params.put("userName", spUtil.getUserName());
                params.put("resourceId", menuInfo.getId());
                requestInfo.addString("para", params);

                HttpQpwa<String> httpQpwa = new HttpQpwa<>(HelpShopDetailActivity.this);

                httpQpwa.sendPost(requestInfo, null, false, new OnHttpResult<String>() {
                    @Override
                    public void onSuccess(int code, String msg, String obj) {
                        if (200 == code) {
                            // A urlType of "N" means the url holds a key for a native screen; any
                            // other urlType builds a web page URL. A key that no case matches does
                            // nothing.
                            if (menuInfo.getUrlType().equals("N")) {
                                switch (menuInfo.getUrl().trim()) {
                                    case "xiadan":
                                        startMall();
                                        break;
                                    case "baifang":
                                        startVisite();
                                        break;
                                    case "tuihuo":
                                        startReturn();
                                        break;

                                    case "caiji":
                                        startCollection();
                                        break;
                                    case "chexiao":
                                        startCarsell();
                                        //------------------车销找可用su蓝牙打印--------------------
                                        BlueToothUtils su = BlueToothUtils.getDefaultService(HelpShopDetailActivity.this);
                                        // In the car-sell case, after the car-sell screen starts,
                                        // the saved printer is reconnected only when the print
                                        // service is not already connected and the device adapter
                                        // exists and is switched on.
                                        if (su.mService.getState() != 3) {//CONNECTED = 3
                                            // This local variable shadows the grid adapter field
                                            // for the rest of this block only.
                                            BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
                                            if (mAdapter != null && mAdapter.isEnabled()) {
                                                connectBluetooth(su);
                                            }
                                        }
                                        break;
                                    case "chargeAccount":
                                        // The charge-account screen receives the shop's display
                                        // name and its user name.
                                        Intent intent = new Intent(HelpShopDetailActivity.this, ChargeAccountActivity.class);
                                        intent.putExtra("shop_name", shopInfo.name);
                                        intent.putExtra("place_order_user_account", shopInfo.userName);
                                        startActivity(intent);
                                        break;
                                }
                            } else {
                                // These stay null unless encoding succeeds. The user id and the
                                // area id go into the query without encoding.
                                String customerName = null;
                                String customerId = null;
                                String pickingIdName = null;
                                String pickingId = null;
                                String custCode = null;
                                try {
                                    // The names are URL-encoded as UTF-8 so that non-ASCII text
                                    // survives in the query string.
                                    customerName = URLEncoder.encode(spUtil.getUserName(), "utf-8");
                                    pickingIdName = URLEncoder.encode(spUtil.getVendorName(), "utf-8");
                                    pickingId = URLEncoder.encode(spUtil.getVendorUserName(), "utf-8");
                                    custCode = URLEncoder.encode(shopInfo.userName, "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                // The entry's url becomes the path. For an entry url "x" the
                                // result is the base, then
                                // "x?userid=…&username=…&vandercode=…&vandername=…&areaid=…&custcode=…&version=1012".
                                String url = "https://api.fieldservice.example/" + menuInfo.getUrl() + "?"
                                        + String.format("userid=%s&username=%s&vandercode=%s&vandername=%s&areaid=%s&custcode=%s&version=%s",
                                        spUtil.getUserId(), customerName, pickingId, pickingIdName,
                                        shopInfo.areaId, custCode, 1012);
                                startStateMentAccountActivity(url);
                            }

                        } else {
                            T.showShort(msg);
                        }
                    }

                    @Override
                    public void onFailed(int code, String info) {
                        T.showShort(info);
                    }

                });
            }
        });
    }

    /**
     * 链接打印机
     */
    public void connectBluetooth(BlueToothUtils su) {
        // The printer address comes from stored settings. When it is empty nothing is connected
        // and no message is shown.
        String SAVE_PRINTER_ADDRESS = spUtil.getBluetoothAddress();
        if (!TextUtils.isEmpty(SAVE_PRINTER_ADDRESS)) {
            su.connect(SAVE_PRINTER_ADDRESS);
        }
    }


    /**
     * Reflects isSeeMore in the toggle label, so it must be called after the flag changes.
     */
    public void setSeeMore() {

        if (isSeeMore == false) {
            tvSeeMore.setText("查看更多");
        } else {
            tvSeeMore.setText("收起");
        }
    }

    /**
     * Fills the detail fields from the loaded record, with each null field shown as an empty
     * string. It then sets the field-staff state and starts the menu request.
     */
    public void initViews(HelpShopInfo helpShopInfo) {

        displayImgHead(helpShopInfo);
        // Only the name and user name carry a label prefix; the other fields show the bare value.
        shopName.setText(String.format("客户名称：%s", helpShopInfo.name == null ? "" : helpShopInfo.name));
        shopUserName.setText(String.format("用  户  名：%s", helpShopInfo.userName == null ? "" : helpShopInfo.userName));
        shopPerson.setText(helpShopInfo.pic == null ? "" : helpShopInfo.pic);
        shopType.setText(helpShopInfo.shopType == null ? "" : helpShopInfo.shopType);
        shopMobile.setText(helpShopInfo.mobile == null ? "" : helpShopInfo.mobile);
        shopTel.setText(helpShopInfo.tel == null ? "" : helpShopInfo.tel);
        shopMeasure.setText(helpShopInfo.businessArea == null ? "" : helpShopInfo.businessArea);
        shopArea.setText(helpShopInfo.fullAddress == null ? "" : helpShopInfo.fullAddress);
        shopAddress.setText(helpShopInfo.address == null ? "" : helpShopInfo.address);
        shopSignDate.setText(helpShopInfo.createDate == null ? "" : helpShopInfo.createDate);
        // When isHasLocation is false, the position and remark views keep whatever text the layout
        // gives them.
        if (isHasLocation) {
            // The ternary mixes int 0 with a double, so a null side prints as 0.0. For example,
            // latitude "31.2" with a null longitude shows "31.2,0.0". Text that is not numeric
            // makes parseDouble throw NumberFormatException.
            shopPosition.setText((helpShopInfo.latitude == null ? 0 : Double.parseDouble(helpShopInfo.latitude)) + "," + (helpShopInfo.longitude == null ? 0 : Double.parseDouble(helpShopInfo.longitude)));
            shopRemark.setText(helpShopInfo.remark == null ? "" : helpShopInfo.remark);
        }

        // Because setBtn is called here, the menu is requested only after the detail request
        // succeeds.
        setLegworkView(helpShopInfo);

        setBtn();

    }



    /**
     * A relative icon path gets the head-image host prepended and written back into the record.
     * The next call therefore sees a value starting with "http" and does not prefix it twice.
     */
    private void displayImgHead(HelpShopInfo helpShopInfo) {
        if (!TextUtils.isEmpty(helpShopInfo.iconUrl) && !helpShopInfo.iconUrl.startsWith("http")) {
            helpShopInfo.iconUrl = "http://head.fieldservice.example/" + helpShopInfo.iconUrl;
        }
        // The default shop icon is the placeholder while the image loads or when the URL is empty.
        GlideHelper.loadFitXyWithHint(this, helpShopInfo.iconUrl, R.mipmap.shop_icon_default).into(shopIcon);
    }

    /**
     * Chooses among three field-staff states. A wlStatus of 2 (under review) wins over status. A
     * status of "Y" shows the assigned staff name, and "N" shows only the apply button. Any other
     * status leaves the views as they were.
     */
    public void setLegworkView(HelpShopInfo helpShopInfo) {
        if (2 == helpShopInfo.wlStatus) {
            //------------外勤审核中状态------------//
            tvLegworkName.setVisibility(View.VISIBLE);
            tvApplyFor.setVisibility(View.GONE);
            tvLegworkName.setText("审核中");
            tvLegworkName.setTextColor(getResources().getColor(R.color.color_orange));
            tvLegworkName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    T.showShort("正在审核中，请耐心等待。");
                }
            });
            tvStop.setVisibility(View.GONE);


        } else if ("Y".equals(helpShopInfo.status)) {
            //------------已有外勤状态，当前用户为该外勤时可终止-----------------//
            tvLegworkName.setVisibility(View.VISIBLE);
            tvApplyFor.setVisibility(View.GONE);
            tvLegworkName.setText(helpShopInfo.wlfiledName);
            tvLegworkName.setTextColor(getResources().getColor(R.color.color_item_nike));
            // The stop button appears only when the logged-in user id equals the record's
            // wlUserno.
            if (spUtil.getUserId().equals(helpShopInfo.wlUserno)) {
                tvStop.setVisibility(View.VISIBLE);
            } else {
                tvStop.setVisibility(View.GONE);
            }
        } else if ("N".equals(helpShopInfo.status)) {
            //-------------------状态为未有外勤--------------------//
            tvApplyFor.setVisibility(View.VISIBLE);
            tvStop.setVisibility(View.GONE);
            tvLegworkName.setVisibility(View.GONE);

        }


    }

    /**
     * Loads the menu entries for this user and menuId, orders them, lays them out in the grid and
     * sets the grid height. A failed request is ignored silently.
     */
    public void setBtn() {

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "findResources");
        requestInfo.addString("type", "user");

        HashMap<String, String> map = new HashMap<>();
        map.put("userName", spUtil.getUserName());
        map.put("menuId", menuId);
        requestInfo.addString("para", map);
        HttpQpwa<String> http = new HttpQpwa<>(this);
        http.sendPost(requestInfo, null, false, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int code, String msg, String obj) {
                // A null body is treated like an error code and shows the message.
                if (200 == code && obj != null) {
                    // The saved order is read before parsing, so getDifferent can lay the fresh
                    // entries over it.
                    List<MenuInfo> order = sharedPreferencesUtil.getShopDetailListPosition();
                    Gson gson = new Gson();
                    menuInfos = gson.fromJson(obj, new TypeToken<List<MenuInfo>>() {
                    }.getType());
                    // Sorts ascending by sortBy. This order survives only when no saved order
                    // exists, because getDifferent returns the saved sequence otherwise.
                    Collections.sort(menuInfos, new Comparator<MenuInfo>() {
                        @Override
                        public int compare(MenuInfo menuInfo, MenuInfo t1) {
                            Integer numm = new Integer(menuInfo.getSortBy());
                            return numm.compareTo(new Integer(t1.getSortBy()));
                        }
                    });
                    menuInfos = getDifferent(order, menuInfos);


                    // The adapter gets the merged list, which is the same list object that
                    // onFinishDrag later saves.
                    mAdapter.setList(menuInfos);
                    // Height equals image height plus label height, cast to int, times the number
                    // of rows. Rows is size/4 rounded up: 9 entries give 2 plus 1, so 3 rows; 8
                    // give 2 rows; 0 give height 0.
                    int totaiHeight = ((int) (getResources().getDimension(R.dimen.shop_dtl_img_height) + getResources().getDimension(R.dimen.shop_dtl_tv_height))) * (menuInfos.size() / 4 + (menuInfos.size() % 4 == 0 ? 0 : 1));
                    ((LinearLayout.LayoutParams) rcleView.getLayoutParams()).height = totaiHeight;

                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int code, String info) {
            }

        });

    }

    /**
     * Asks for confirmation before ending field service. Only the positive button calls
     * exitCustField; the negative one just closes the dialog.
     */
    public void showDialog() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.stop_shop_legwork))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        exitCustField();

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    @OnClick(R.id.tv_see_more)
    public void onSeeClick(View view) {
        MobclickAgent.onEvent(this, "dianpuxiangqingchakangengguo");
        // Toggles the extra block and the flag together, then refreshes the label.
        if (isSeeMore == false) {
            lvAllDtl.setVisibility(View.VISIBLE);
            isSeeMore = true;
        } else {
            lvAllDtl.setVisibility(View.GONE);
            isSeeMore = false;

        }
        setSeeMore();
    }

    @OnClick(R.id.shop_position)
    public void onLocationClickListener(View view) {
        // The map screen is started with request code 1, which onActivityResult watches for its
        // picked position.
        Intent intent = new Intent();
        intent.setClass(this, MapStoreActivity.class);
        intent.putExtra("shopId", shopInfo.shopId + "");
        // Stored coordinates are used only when latitude is non-empty and greater than zero and
        // isHasLocation is true. For example, latitude "0" falls through to locating the device
        // instead.
        if (!TextUtils.isEmpty(shopInfo.latitude) && Double.parseDouble(shopInfo.latitude) > 0 && isHasLocation) {
            GetLocationInfo location = new GetLocationInfo();
            location.lat = Double.parseDouble(shopInfo.latitude);
            location.lon = Double.parseDouble(shopInfo.longitude);
            location.address = shopInfo.address;
            intent.putExtra("location", location);
            startActivityForResult(intent, 1);
        } else {
            // Created once and reused on later taps.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, getString(R.string.locationing));
            }
            loadingDialog.show();
            // When a fix arrives, the dialog is closed and the device's current position and
            // address are passed to the map instead of the shop's.
            new GetLoaction(getApplication(), location -> {
                loadingDialog.dismiss();
                String lat = location.getLat() + "";
                String lon = location.getLon() + "";
                GetLocationInfo currentPosition = new GetLocationInfo();
                currentPosition.lat = Double.parseDouble(lat);
                currentPosition.lon = Double.parseDouble(lon);
                currentPosition.address = location.address;
                intent.putExtra("location", currentPosition);
                startActivityForResult(intent, 1);
            });
        }

    }

    /**
     * Accepts only paths that end in jpg, png or jpeg. The test is case-sensitive, so "PNG" is
     * rejected with the unsupported-file message.
     */
    public void pictureResult(String picPath) {
        //--------判断是否是 图片-----------
        if (!TextUtils.isEmpty(picPath) && (picPath.endsWith("jpg") || picPath.endsWith("png") || picPath.endsWith("jpeg"))) {

            // The thumbnail is cut to the icon view's current size, so the compressed and uploaded
            // image matches what is shown.
            Bitmap tmpBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(picPath), shopIcon.getWidth(),shopIcon.getHeight());
            // The limit passed is 200 * 1024 = 204800.
            tmpBitmap = BitmapUtilsFancy.compressImage(tmpBitmap, 200 * 1024);
            // The rotation is read from the original file but applied to the thumbnail, because
            // the thumbnail no longer carries the file's data.
            int degree = BitmapUtilsFancy.readPictureDegree(picPath);
            Bitmap bitmap = BitmapUtilsFancy.degreeBitmap(tmpBitmap, degree);
            shopIcon.setImageBitmap(bitmap);
            // The timestamp file name gives each saved avatar a new file under /fieldoa/img/.
            String savePath = BitmapUtilsFancy.saveBitmapSD(bitmap, "/fieldoa/img/" + System.currentTimeMillis() + ".jpg");
            uploadImage(savePath);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            T.showShort("暂不支持此类文件");
        }
    }

    @OnClick(R.id.tv_stop)
    public void onStopClick(View view) {
        showDialog();
    }

    @OnClick(R.id.tv_apply_for)
    public void onApplyClick(View view) {

        applyCustField();
    }

    /**************************************点击底部个功能时候的去往的界面********************************/


    /**
     * 点击车销功能
     */
    public void startCarsell() {
        // An operations-centre user (opc flag "Y") is blocked from car selling, ordering and
        // returns. Visit and collection have no such check.
        if ("Y".equals(spUtil.getOpcFlg())) {
            T.showShort("运营中心角色不能车销");
        } else {
            MobclickAgent.onEvent(this, "quchexiao");  //友盟
            IntentUtils.intentToCarSellPage(this, String.valueOf(shopInfo.shopId), shopInfo.name, shopInfo.userName, shopInfo.areaId);
        }
    }

    /**
     * 点击拜访功能
     */
    public void startVisite() {
        MobclickAgent.onEvent(this, "dianpuxiangqingbaifang");  //友盟
        Intent intent = new Intent(this, RecordVisitingActivity.class);
        intent.putExtra("shopInfo", shopInfo);
        startActivity(intent);
    }

    /**
     * 点击采集功能
     */
    public void startCollection() {
        MobclickAgent.onEvent(this, "dianpuxiangqingcaiji");  //友盟
        Intent intent = new Intent(this, RecordPriceActivity.class);
        intent.putExtra("shopInfo", shopInfo);
        startActivity(intent);
    }

    /**
     * 点击下单的功能
     */
    public void startMall() {
        if ("Y".equals(spUtil.getOpcFlg())) {
            T.showShort("运营中心角色不能下单");
        } else {
            Intent intent = new Intent(this, ReMallActivity.class);
            intent.putExtra("shopid", shopInfo.shopId);
            // The area id here comes from addressObj, while car selling and the web URL use the
            // record's top-level areaId.
            intent.putExtra("areaid", shopInfo.addressObj.areaId);
            intent.putExtra("shopname", shopInfo.name);
            intent.putExtra("shopusername", shopInfo.userName);
            startActivity(intent);
        }
    }

    /**
     * 点击退货的功能
     */
    public void startReturn() {
        if ("Y".equals(spUtil.getOpcFlg())) {
            T.showShort("运营中心角色不能退货");
        } else {
            MobclickAgent.onEvent(this, "dianpuxiangqingtuihuo");  //友盟
            Intent intent = new Intent(this, ReturnBillListRedoActivity.class);
            intent.putExtra("shopMobile", shopInfo.mobile);
            intent.putExtra("shopusername", shopInfo.userName);
            intent.putExtra("shopname", shopInfo.name);
            // The extra keys cross over: the short address goes under AREA_DETAIL and the full
            // address under shopAddress.
            intent.putExtra("AREA_DETAIL", shopInfo.address);
            intent.putExtra("shopAddress", shopInfo.fullAddress);
            startActivity(intent);
        }
    }

    /**
     * 点击对账单功能
     */
    public void startStateMentAccountActivity(String url) {
        MobclickAgent.onEvent(this, "dianpuxiangqingduizhangdan");
        Intent intent = new Intent(this, StatementAccountActivity.class);
        // Logs the complete URL, including the encoded user and vendor names.
        Log.e("url=" + url);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**************************************数据请求********************************/

    //**********************根据店铺id获取店铺详情*****************************
    public void getShopDetail() {
        // The shop id comes from the launching intent and is also stored through spUtil.setShopId.
        shopid = getIntent().getStringExtra("shopid");
        spUtil.setShopId(shopid);
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "detail");//表示操作的方法
        requestInfo.addString("type", "shopvisit"); //表示接口的类型
        Map<String, String> params = new HashMap<>();
        // The key "shipid" is what this request sends; the value is the intent's shop id as text.
        params.put("shipid", shopid + "");
        params.put("userno", spUtil.getUserId());
        requestInfo.addString("para", params);


        HttpQpwa<HelpShopInfo> http = new HttpQpwa<>(this);
        http.sendPost(requestInfo, HelpShopInfo.class, true, new OnHttpResult<HelpShopInfo>() {
            @Override
            public void onSuccess(int code, String msg, HelpShopInfo helpShopInfo) {
                if (200 == code) {
                    if (helpShopInfo != null) {
                        // initViews runs before shopInfo is assigned. Anything initViews reads
                        // therefore comes from the parameter, not the field.
                        initViews(helpShopInfo);
                        shopInfo = helpShopInfo;

                    }

                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int code, String info) {
                // Code 40004 shows the network error; every other failure code shows the server
                // error.
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

        });

    }

    /**
     * 终止外勤
     */

    public void exitCustField() {
        // The intent id is read again, but the request sends shopInfo.shopId as custcode.
        shopid = getIntent().getStringExtra("shopid");
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "exitcustfield");
        requestInfo.addString("type", "user");
        Map params = new HashMap();
        params.put("userno", spUtil.getUserId());
        params.put("custcode", shopInfo.shopId + "");
        requestInfo.addString("para", params);

        HttpQpwa<HelpShopInfo> http = new HttpQpwa<>(this);
        http.sendPost(requestInfo, HelpShopInfo.class, true, new OnHttpResult<HelpShopInfo>() {
            @Override
            public void onSuccess(int code, String msg, HelpShopInfo helpShopInfo) {
                if (200 == code) {
                    // On success the local record is switched to review state (2), so the view
                    // changes without reloading the detail.
                    shopInfo.wlStatus = 2;
                    setLegworkView(shopInfo);
                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int code, String info) {
                if (40004 == code) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }

        });
    }



    /**
     * 申请外勤
     */

    public void applyCustField() {
        shopid = getIntent().getStringExtra("shopid");
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "applycustfield");
        requestInfo.addString("type", "user");
        Map params = new HashMap();
        params.put("userno", spUtil.getUserId());
        params.put("custcode", shopInfo.shopId + "");
        requestInfo.addString("para", params);

        HttpQpwa<HelpShopInfo> http = new HttpQpwa<>(this);
        http.sendPost(requestInfo, HelpShopInfo.class, true, new OnHttpResult<HelpShopInfo>() {
            @Override
            public void onSuccess(int code, String msg, HelpShopInfo helpShopInfo) {
                if (200 == code) {
                    MobclickAgent.onEvent(HelpShopDetailActivity.this, "dianpuxiangqingwulianwaiqin");
                    // Same local switch to review state as after a stop; applying also logs an
                    // analytics event.
                    shopInfo.wlStatus = 2;
                    setLegworkView(shopInfo);
                } else {
                    T.showShort(msg);
                }
            }

            @Override
            public void onFailed(int code, String info) {
                if (40004 == code) {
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
        // Only the map's result (code 1) with RESULT_OK and data is handled.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ShopInfo shopInfo = (ShopInfo) data.getSerializableExtra("shopinfo");
            // Coordinates are copied into the loaded record as strings, so the next map tap passes
            // the picked spot.
            this.shopInfo.latitude = shopInfo.latitude + "";
            this.shopInfo.longitude = shopInfo.longitude + "";
            if (shopInfo != null) {
                shopPosition.setText(shopInfo.latitude + "," + shopInfo.longitude);
            }
        }

    }


    @Override
    public void onFinishDrag() {

        // Persists the grid list in its dragged order; setBtn reads this saved order back on the
        // next load.
        sharedPreferencesUtil.saveShopDetailListPosition(menuInfos);
        // Posts a refresh event to the home page after the order is saved.
        EventBus.getDefault().post(new EventBusBean(EventBusBean.EVENT_BUS_RERESH_HOMEPAGE, ""));


    }

    /**
     * 从本地拿到的排序好的数据和从网络上拿到的数据次数混乱无法匹配的数据，重建数据
     * 如果本地数据没有的加进来
     * 已经删除的剔除掉
     *
     * @param old     本地保存的排序数据
     * @param newList 从网络上拿到的最新数据
     * @return 按本地顺序重建后的数据
     */

    private static List<MenuInfo> getDifferent(List<MenuInfo> old, List<MenuInfo> newList) {

        // A null or empty saved order means the server's sorted list is returned unchanged.
        if (old == null) {
            return newList;
        }
        if (old.size() == 0) {
            return newList;
        }
        // Example: saved [A,B,C] and server [C,D,A]. This pass gives [A',B,C'], the add pass gives
        // [A',B,C',D], and the remove pass gives [A',C',D]. The saved list itself is mutated and
        // returned.
        for (int i = 0; i < old.size(); i++) {
            MenuInfo oldMenu = old.get(i);
            for (int i1 = 0; i1 < newList.size(); i1++) {
                // Each saved entry is replaced by the server copy with the same id, keeping its
                // saved position but taking the current name, url and urlType.
                if (oldMenu.getId().equals(newList.get(i1).getId())) {
                    old.set(i, newList.get(i1));
                }
            }

        }

        //向集合中加数据
        List<MenuInfo> diff = new ArrayList<>();
        // Indexes the saved ids after replacement, so the add pass can find entries that are new
        // on the server.
        Map<String, MenuInfo> oldMap = new HashMap<>();
        for (MenuInfo test : old) {
            oldMap.put(test.getId(), test);
        }
        // New entries are appended after the saved ones, in the server's sortBy order.
        for (int i = 0; i < newList.size(); i++) {

            if (oldMap.get(newList.get(i).getId()) == null) {
                old.add(newList.get(i));
            }
        }

        //-----------------从集合中减数据---------------//
        List<MenuInfo> diff2 = new ArrayList<>();
        // Indexes the server ids, so the remove pass can find saved entries that the server no
        // longer returns.
        Map<String, MenuInfo> oldMap1 = new HashMap<>();
        for (MenuInfo newTest : newList) {
            oldMap1.put(newTest.getId(), newTest);
        }
        // Walks backwards so that each removal does not shift the indices still to be visited.
        for (int i = old.size() - 1; i >= 0; i--) {
            if (oldMap1.get(old.get(i).getId()) == null) {
                old.remove(i);
            }
        }
        return old;
    }


    /***********************更新头像********************/
    @OnClick(R.id.shop_icon)
    public void onClickHead(View view){
        // The popup is built on first use. If it is already showing it is closed, then shown again
        // anchored to the root view.
        if (photoPopwindow == null) {
            initPopuWindow();
        }
        if (photoPopwindow.isShowing()) {
            photoPopwindow.dissmiss();
        }
        if(pickerConfig==null){
            pickerConfig=new PhotoPickerConfig();
        }
        photoPopwindow.showPopWindow(mBaseView);

    }

    public void takePhoto() {
        // Both actions hand the picker's take-photo helper to the config; the result comes back
        // through takeSuccess.
        pickerConfig.onClickPhoto(getTakePhoto());
    }

    public void selectPicture() {
        pickerConfig.onClickPickPhoto(getTakePhoto(),1);
    }

    private void initPopuWindow() {
        // Routes the popup's three items to take photo, pick from gallery and close.
        photoPopwindow = new PhotoPopwindow(this);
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
    }



    @Override
    public void takeSuccess(final TResult result) {
        super.takeSuccess(result);
        // The popup is closed before the compressed image path is processed.
        photoPopwindow.dissmiss(); //关闭泡泡
        pictureResult(result.getImage().getCompressPath());

    }


    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * 取消了拍照.
     */
    @Override
    public void takeCancel() {
        super.takeCancel();
    }



    /**
     * 上传图片
     */
    private void uploadImage(String zoumPath) {
        // A null path from a failed save only closes the loading dialog, with no message.
        if (zoumPath == null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            return;
        }
        // The saved file must exist before upload; otherwise a save-failed message is shown.
        File file = new File(zoumPath);
        if (file != null && file.exists()) {
            // Uploads under "app/head/b2b/" followed by the user id. The callback gets a result
            // code and, as its last argument, the new image URL.
            ImageUpload.instance().uploadImage(zoumPath, "app/head/b2b/" + spUtil.getUserId(), (i, s, s1) -> {
                if (200 == i) {
                    if (shopInfo != null) {
                        // View updates are posted with runOnUiThread. Nothing happens if the shop
                        // record has not loaded.
                        runOnUiThread(() -> {
                            // The server is told the new URL first. The record's iconUrl is then
                            // replaced, and displayImgHead adds the host to it if it is relative.
                            updateShopHeadImg(s1, shopInfo.shopId);
                            shopInfo.iconUrl = s1;
                            displayImgHead(shopInfo);
                        });

                    }
                } else {
                    T.showShort("图片上传失败,请重新上传");
                }

            });
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            T.showShort("图片保存失败,请重新上传");
        }
    }

    /**
     * Reports the uploaded image URL for this shop id to updateShopHeadPic.
     */
    private void updateShopHeadImg(String imgUrl, int shopId) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "updateShopHeadPic");
        requestInfo.addString("type", "shopvisit");
        Map<String, String> params = new HashMap<>();
        params.put("headImg", imgUrl);
        params.put("shopId", String.valueOf(shopId));
        requestInfo.addString("para", params);
        HttpQpwa<HelpShopInfo> http = new HttpQpwa<>(this);
        http.sendPost(requestInfo, HelpShopInfo.class, true, new OnHttpResult<HelpShopInfo>() {

            @Override
            public void onSuccess(int code, String msg, HelpShopInfo helpShopInfo) {
                // Only code 200 counts as success; any other code shows the failure message.
                switch (code) {
                    case 200:
                        T.showShort("头像更新成功");
                        break;
                    default:
                        T.showShort("头像更新失败");
                        break;
                }
            }

            @Override
            public void onFailed(int code, String info) {
                // Every failure code shows the network error, unlike the 40004 split used by the
                // other requests.
                T.showErrorNet();
            }
        });
    }


}
