/*
 * Lets the user pick a logistics provider, a dispatch station under that provider and a route,
 * then posts the SubmitHelpShopInfo received in the intent to the server. On start, getVendor
 * loads the providers for subInfo.areaid. Picking a provider, either in the bottom popup or
 * automatically when only one exists, calls getDs for that provider's stations; a popup pick also
 * clears the station and route first. The route comes back through onActivityResult. After a
 * successful save, HelpShopAddSuccessActivity opens with request code 1, and its RESULT_OK closes
 * this screen with RESULT_OK.
 */
package com.welribex.app.afieldserviceoa.activity.adduser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseFragmentActivity;
import com.welribex.app.afieldserviceoa.activity.HelpShopAddSuccessActivity;
import com.welribex.app.afieldserviceoa.bean.HelpInfoLogistics;
import com.welribex.app.afieldserviceoa.bean.HelpInfoSupplier;
import com.welribex.app.afieldserviceoa.bean.SubmitHelpShopInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.app.afieldserviceoa.utils.T;
import com.welribex.app.afieldserviceoa.view.PopBottomMenu;
import com.welribex.app.afieldserviceoa.view.TitleTop;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;
import com.welribex.qpwalib.utils.JSONUtils;
import com.welribex.qpwalib.utils.Log;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 助手开户 输入物流信息界面
 */
public class HelpShopAddLogisticsActivity extends BaseFragmentActivity {
    @Bind(R.id.tvLogistics)
    TextView tvLogistics;
    @Bind(R.id.tvDispatch)
    TextView tvDispatch;
    @Bind(R.id.tv_chose_routeline)
    TextView tvChonseRouteLine;
    @Bind(R.id.btnNext)
    Button btnNext;
    @Bind(R.id.lineCommenTitle)
    View lineCommenTitle;

    /**
     * Received through the "info" extra and filled in place. logisticsCode, dsc and routeName are
     * set on this screen and spusername at submit, then the whole object is sent and passed on.
     */
    private SubmitHelpShopInfo subInfo;
    private PopBottomMenu popBottomMenu;
    /**
     * Options for the two popups. Each stays null until its request returns a list, and
     * listSupplier is emptied when the provider changes.
     */
    private List<HelpInfoLogistics> listLogistics;
    private List<HelpInfoSupplier> listSupplier;

    /**
     * Display name and code of the chosen route, both empty until a route is picked. submit uses
     * an empty name to tell that no route was chosen.
     */
    private String routename = "";
    private String routeCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_helpshopaddlogistics);
        ButterKnife.bind(this);
        // initView runs first so the popup and its listener exist before any reply arrives.
        // subInfo must be read before getVendor, because the request uses subInfo.areaid and the
        // reply writes into subInfo.
        initView();
        subInfo = (SubmitHelpShopInfo) getIntent().getSerializableExtra("info");
        getVendor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        } else if (10 == resultCode && 1001 == requestCode) {
            routeCode = data.getStringExtra("routenamecode");
            routename = data.getStringExtra("routename");
            subInfo.routeName = routeCode;
            tvChonseRouteLine.setText(routename);
        }
    }

    @OnClick({R.id.tvLogistics, R.id.tvDispatch, R.id.btnNext, R.id.tv_chose_routeline})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLogistics:// 物流商
                // The last argument is a type tag that the popup hands back to onItemClick: 4 for
                // providers, 5 for stations.
                popBottomMenu.showPopWindow(lineCommenTitle, listLogistics, 4);
                break;
            case R.id.tvDispatch:// 配送站
                popBottomMenu.showPopWindow(lineCommenTitle, listSupplier, 5);
                break;
            case R.id.tv_chose_routeline: //路线
                // A route can only be chosen once a provider name is showing, because the route
                // screen is opened with that provider's logisticsCode.
                if (TextUtils.isEmpty(tvLogistics.getText().toString())) {
                    T.showShort("请先选择物流商");
                    return;
                }
                HelpShopAddRouteLineActivity.startHelpShopAddRouteActivity(this, subInfo.logisticsCode);
                break;
            case R.id.btnNext://下一步
                submit();
                break;
            default:
                break;
        }
    }

    private void initView() {
        TitleTop titleTop = new TitleTop(this);
        titleTop.setTitle("新增客户");
        titleTop.setImageleftButton(R.mipmap.icon_back_black);
        titleTop.setOnLeftListener(new TitleTop.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        popBottomMenu = new PopBottomMenu(this);
        // Runs when a popup row is picked. obj is that row's element from the list that was shown,
        // and it is cast according to the same type tag.
        popBottomMenu.setOnPopItemClickListener(new PopBottomMenu.OnPopItemClickListener() {
            @Override
            public void onItemClick(Object obj, int type) {
                switch (type) {

                    case 4:// 物流商
                        HelpInfoLogistics logistics = (HelpInfoLogistics) obj;
                        tvLogistics.setText(logistics.name);
                        subInfo.logisticsCode = logistics.userName;
                        // A new provider makes the old station and route invalid. The station
                        // list, text and dsc and the route are therefore cleared before the new
                        // provider's stations are fetched, so a station of the previous provider
                        // cannot be submitted.
                        if (listSupplier != null) {
                            listSupplier.clear();
                        }
                        tvDispatch.setText("");
                        subInfo.dsc = null;
                        clearRouteInfo();
                        getDs(logistics.userName);
                        break;
                    case 5:// 配送站
                        HelpInfoSupplier supplier = (HelpInfoSupplier) obj;
                        tvDispatch.setText(supplier.name);
                        // Only the station's dsC code is stored; the name is for display only.
                        subInfo.dsc = supplier.dsC;
                        break;
                }
            }

            @Override
            public void cancleClickListener() {

            }
        });
    }

    /**
     * Resets the shown route text and both route strings. subInfo.routeName keeps its value, but
     * submit still requires a new pick because routename is empty.
     */
    private void clearRouteInfo() {
        tvChonseRouteLine.setText("");
        routename = "";
        routeCode = "";
    }

    private void submit() {
        // The checks follow the pick order (provider, station, route) and stop at the first
        // missing one with its own hint.
        if (TextUtils.isEmpty(subInfo.logisticsCode)) {
            T.showShort("请选择物流商");
            return;
        }
        if (TextUtils.isEmpty(subInfo.dsc)) {
            T.showShort("请选择配送站");
            return;
        }
        if (TextUtils.isEmpty(routename)) {
            T.showShort("请选择路线");
            return;
        }
        // spusername is filled from spUtil only here, after all three checks pass.
        subInfo.spusername = spUtil.getUserName();
        submitHelpInfo();
    }

    /**
     * 物流商信息获取
     */
    public void getVendor() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getVendor");
        requestInfo.addString("type", "wqCustomer");
        HashMap<String, String> map = new HashMap<>();
        map.put("areaid", subInfo.areaid);
        requestInfo.addString("para", map);
        HttpQpwa httpQpwa = new HttpQpwa(this);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorcode, String msssage, String jsonData) {
                if (200 == errorcode && jsonData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        if (jsonObject.has("VLIST")) {
                            listLogistics = JSONUtils.fromJsonArray(jsonObject.getString("VLIST"), new TypeToken<List<HelpInfoLogistics>>() {
                            });
                            // With exactly one provider, it is selected without the popup and its
                            // stations are requested at once; no reset is needed because nothing
                            // was chosen yet. With zero or several providers the user must choose.
                            if (listLogistics != null && listLogistics.size() == 1) {
                                tvLogistics.setText(listLogistics.get(0).name);
                                subInfo.logisticsCode = listLogistics.get(0).userName;
                                getDs(listLogistics.get(0).userName);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 code or a null body shows the server's message. A JSON error only
                    // prints a stack trace and leaves the list as it was.
                    T.showShort(msssage);
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // 40004 selects the network error text and any other failure selects the server
                // error text.
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 配送站信息获取
     */
    public void getDs(String username) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "getDs");
        requestInfo.addString("type", "wqCustomer");
        HashMap<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("areaid", subInfo.areaid);
        requestInfo.addString("para", map);
        HttpQpwa httpQpwa = new HttpQpwa(this);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorcode, String msssage, String jsonData) {
                if (200 == errorcode && jsonData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        if (jsonObject.has("DSLIST")) {
                            listSupplier = JSONUtils.fromJsonArray(jsonObject.getString("DSLIST"), new TypeToken<List<HelpInfoSupplier>>() {
                            });
                            // A single station is picked automatically, filling the text and
                            // subInfo.dsc. With more than one, the user chooses in the popup.
                            if (listSupplier != null && listSupplier.size() == 1) {
                                tvDispatch.setText(listSupplier.get(0).name);
                                subInfo.dsc = listSupplier.get(0).dsC;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    T.showShort(msssage);
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }

    /**
     * 提交用户基本信息
     */
    public void submitHelpInfo() {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "saveShop");
        requestInfo.addString("type", "wqCustomer");
        requestInfo.addObject("para", subInfo);
        HttpQpwa httpQpwa = new HttpQpwa(this);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {
            @Override
            public void onSuccess(int errorcode, String msssage, String jsonData) {
                // On success the success screen is started with request code 1, whose RESULT_OK
                // later closes this screen, and then the server's message is shown. Any other
                // reply only shows the message and leaves the form unchanged.
                if (200 == errorcode && jsonData != null) {
                    Intent intent = new Intent(HelpShopAddLogisticsActivity.this, HelpShopAddSuccessActivity.class);
                    intent.putExtra("info", subInfo);
                    startActivityForResult(intent, 1);
                    T.showShort(msssage);
                } else {
                    T.showShort(msssage);
                }
            }

            @Override
            public void onFailed(int errorcode, String msssage) {
                Log.e("errorcode=" + errorcode + " msssage=" + msssage);
                // Same failure handling as the other requests: the code and message are logged,
                // then 40004 selects the network error text and any other code selects the server
                // error text.
                if (40004 == errorcode) {
                    T.showErrorNet();
                } else {
                    T.showErrorServer();
                }
            }
        });
    }
}
