/*
 * Creates or edits a delivery address. An AddressInfo extra switches the screen to edit mode and
 * is copied into a SubAddressInfo that prefills the form; without it, a blank record defaulting to
 * non-default is used. The area comes back from AreaActivity through onActivityResult, which sets
 * its id. Save copies the fields into the record, validates them, adds the shop id and posts it. A
 * response code of 200 returns RESULT_OK and closes the screen.
 */
package com.welribex.app.afieldserviceoa.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BaseActivity;
import com.welribex.app.afieldserviceoa.bean.AreaInfo;
import com.welribex.app.afieldserviceoa.bean.mall.AddressInfo;
import com.welribex.app.afieldserviceoa.bean.mall.SubAddressInfo;
import com.welribex.app.afieldserviceoa.http.HttpQpwa;
import com.welribex.qpwalib.http.OnHttpResult;
import com.welribex.qpwalib.http.RequestInfo;

/**
 * 收货地址
 */
@ContentView(R.layout.view_addressedit)
public class AddressEditActivity extends BaseActivity {

    @ViewInject(R.id.imagebutton_left)
    private ImageButton buttonLeft;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.imagebutton_right)
    private ImageButton buttonRight;
    @ViewInject(R.id.button_right)
    private Button right;
    @ViewInject(R.id.name)
    private EditText name;// 收货人
    @ViewInject(R.id.phone)
    private EditText phone;// 手机号
    @ViewInject(R.id.tell)
    private EditText tell;// 固定电话
    @ViewInject(R.id.text_area)
    private TextView area;// 所在地区
    @ViewInject(R.id.address_detail)
    private EditText address;// 详细地址
    @ViewInject(R.id.check_def)
    private CheckBox checkDef;// 是否是默认地址
    @ViewInject(R.id.save)
    private Button save;// 保存
    private SubAddressInfo info;

    private HttpQpwa httpQpwa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the annotated view fields and click handlers and, with @ContentView, sets the
        // layout; this must come before any field is used.
        ViewUtils.inject(this);
        httpQpwa = new HttpQpwa(this);

        // 标题
        buttonLeft.setImageResource(R.mipmap.icon_back);
        buttonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 取出数据还是新增
        AddressInfo addressInfo = (AddressInfo) getIntent().getSerializableExtra("address");
        // No address extra means a new address is being added.
        if (addressInfo == null) {
            title.setText(R.string.new_address);
            info = new SubAddressInfo();
            info.defflg = "N";
        } else {
            info = new SubAddressInfo(addressInfo);
            title.setText(R.string.edit_address);
            name.setText(addressInfo.name);
            phone.setText(addressInfo.phone);
            tell.setText(addressInfo.tel);
            address.setText(addressInfo.address);
            area.setText(addressInfo.fullAddress);
            // When def is not "Y", defflg is forced to "N"; on save, the checkbox decides the
            // final value either way.
            if ("Y".equals(addressInfo.def)) { // 默认地址
                checkDef.setChecked(true);
            } else {
                info.defflg = "N";
            }
        }
    }

    // 保存
    @OnClick(R.id.save)
    public void onClickSave(View v) {
        info.rcvname = name.getText().toString();
        info.rcvmobile = phone.getText().toString();
        info.rcvtel = tell.getText().toString();
        info.rcvaddress = address.getText().toString();
        info.defflg = checkDef.isChecked() ? "Y" : "N";
        if (TextUtils.isEmpty(info.rcvname)) {
            Toast.makeText(this, R.string.ads_toast_name, Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(info.rcvmobile) && TextUtils.isEmpty(info.rcvtel)) {
            Toast.makeText(this, R.string.ads_toast_phone, Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(info.rcvaddress)) {
            Toast.makeText(this, R.string.ads_toast_address, Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(info.areaid)) {
            Toast.makeText(this, R.string.ads_toast_area, Toast.LENGTH_LONG).show();
            return;
        }
        info.userid = spUtil.getShopId();
        // TextUtils.isEmpty also treats null as empty, so a null landline is sent as an empty
        // string.
        if (TextUtils.isEmpty(info.rcvtel)) {
            info.rcvtel = "";
        }
        requestAddressAdd(info);
    }

    @OnClick(R.id.text_area)
    public void onClickArea(View view) {
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(new Intent(this, AreaActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // A cancelled pick leaves the current area and its id unchanged.
            if (resultCode == RESULT_OK) {
                AreaInfo areaInfo = (AreaInfo) data.getSerializableExtra("area");
                info.areaid = String.valueOf(areaInfo.areaId);
                area.setText(areaInfo.address);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestAddressAdd(final SubAddressInfo subAddressInfo) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.addString("oper", "save");
        requestInfo.addString("type", "address");
        requestInfo.addObject("para", subAddressInfo);
        httpQpwa.sendPost(requestInfo, null, true, new OnHttpResult<String>() {

            @Override
            public void onSuccess(int retCode, String msg, String result) {
                if (200 == retCode) {
                    setResult(RESULT_OK);
                    // An empty rcvid marks a newly added address, so the "added" toast is shown;
                    // otherwise the "modified" toast is shown.
                    if (TextUtils.isEmpty(subAddressInfo.rcvid)) {
                        Toast.makeText(AddressEditActivity.this, "新增收货地址成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddressEditActivity.this, "修改收货地址成功", Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } else {
                    // For any other code the server message is shown and the screen stays open for
                    // another attempt.
                    Toast.makeText(AddressEditActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

}
