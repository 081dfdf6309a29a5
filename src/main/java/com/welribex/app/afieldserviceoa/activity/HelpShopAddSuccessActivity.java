/*
 * Shows the details of a newly added shop, passed as a SubmitHelpShopInfo in the "info" extra:
 * image, name, address, account and password. Each way out of the screen (title back button,
 * finish button and hardware back key) sets result -1, which equals Activity.RESULT_OK, before
 * finishing. The caller therefore gets the same result however the page is closed.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.BitmapUtils;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.SubmitHelpShopInfo;
import com.welribex.app.afieldserviceoa.view.TitleTop;

/**
 * 新增客户成功页
 */
public class HelpShopAddSuccessActivity extends BaseFragmentActivity{

    @Bind(R.id.imgHead)
    ImageView imgHead;
    @Bind(R.id.tvShopName)
    TextView tvShopName;
    @Bind(R.id.tvShopAddress)
    TextView tvShopAddress;
    @Bind(R.id.tvShopAccount)
    TextView tvShopAccount;
    @Bind(R.id.tvShopPwd)
    TextView tvShopPwd;
    @Bind(R.id.btnOver)
    Button btnOver;
    /**
     * Loads the shop image asynchronously into imgHead.
     */
    private BitmapUtils bitmapUtils;
    private SubmitHelpShopInfo subInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_helpshopaddsuccess);
        ButterKnife.bind(this);
        bitmapUtils = new BitmapUtils(this);
        // 设置头部
        TitleTop title = new TitleTop(this);
        title.setTitle("新增客户");
        title.setImageleftButton(R.mipmap.icon_back_black);
        title.setOnLeftListener(new TitleTop.OnLeftListener() {
            @Override
            public void onClick() {
                setResult(-1);
                finish();
            }
        });
        //获取数据
        subInfo = (SubmitHelpShopInfo) getIntent().getSerializableExtra("info");
        // Set before display so that a failed shop image load shows def_bg.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.def_bg);
        bitmapUtils.display(imgHead, subInfo.shopimage);//店铺头像
        tvShopName.setText(subInfo.shopname);// 店名
        tvShopAddress.setText(subInfo.shopaddress);// 地址
        tvShopAccount.setText(subInfo.username);// 账号
        tvShopPwd.setText(subInfo.password);// 密码
    }

    @OnClick({R.id.btnOver})
    public void onClick() {
        setResult(-1);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so the result is still set; returning true consumes the key, and
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截back返回键
            setResult(-1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
