/*
 * Shows a contact dialog with a title and either a mobile or a landline number, and dials the one
 * the user taps. onCreateView inflates the layout, binds the views, fills the texts in initView
 * and picks the visible row in setView. Clicks reach onViewClicked, which passes the matching
 * number to CallPhone or dismisses the dialog. CallPhone checks for a usable number and a SIM
 * before asking PermissionUtils about the call permission and starting the call intent.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;
import com.welribex.app.afieldserviceoa.utils.PermissionUtils;
import com.welribex.app.afieldserviceoa.utils.T;

public class HomepageCallDialogFragment extends BaseDialogFragment {
      //首页联系方式
      @Bind(R.id.dialog_tv_homepage_name)
      TextView dialogTvHomepageName;
      @Bind(R.id.dialog_tv_homepage_mobile)
      TextView dialogTvHomepageMobile;
      @Bind(R.id.dialog_tv_homepage_tel)
      TextView dialogTvHomepageTel;
      @Bind(R.id.dialog_view_homepage_line)
      View dialogViewHomepageLine;
      @Bind(R.id.dialog_rl_homepage_mobile)
      RelativeLayout dialogRlHomepageMobile;
      @Bind(R.id.dialog_rl_homepage_tel)
      RelativeLayout dialogRlHomepageTel;


      /**
       * These empty defaults are what an instance made through the no-arg constructor shows: the
       * default title, the mobile row hidden and the tel row left with blank text.
       */
      private String title = "";
      private String mobile = "";
      private String tel = "";


      private final String PERMISSION_CALL = Manifest.permission.CALL_PHONE;

      public HomepageCallDialogFragment() {

      }

      /**
       * The three values are held only in these fields, not in fragment arguments.
       */
      @SuppressLint("ValidFragment")
      public HomepageCallDialogFragment(String title, String mobile, String tel) {
         this.title = title;
         this.mobile = mobile;
         this.tel = tel;
      }


      @Nullable
      @Override
      public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
         View view = inflater.inflate(R.layout.dialog_homepage_callphone, container, false);
         // Binding must come before initView and setView, which both use the bound views.
         ButterKnife.bind(this, view);
         initView();
         setView();
         return view;
      }

      /**
       * Only one row stays visible, and the divider is hidden in both branches. With mobile "123",
       * the tel row is hidden even when tel is set; with an empty mobile, only the tel row shows.
       */
      private void setView() {
         if (TextUtils.isEmpty(mobile)) {
            dialogRlHomepageMobile.setVisibility(View.GONE);
            dialogViewHomepageLine.setVisibility(View.GONE);
         } else {
            dialogRlHomepageTel.setVisibility(View.GONE);
            dialogViewHomepageLine.setVisibility(View.GONE);
         }
      }

      private void initView() {
         dialogTvHomepageName.setText(TextUtils.isEmpty(title) ? "店铺联系方式" : title );
         dialogTvHomepageMobile.setText(TextUtils.isEmpty(mobile) ? "" : mobile);
         dialogTvHomepageTel.setText(TextUtils.isEmpty(tel) ? "" : tel);
      }

      @Override
      public void onDestroyView() {
         super.onDestroyView();
         ButterKnife.unbind(this);
      }

      @OnClick({R.id.dialog_rl_homepage_mobile, R.id.dialog_rl_homepage_tel, R.id.dialog_img_homepage_close})
      public void onViewClicked(View view) {
         switch (view.getId()) {
            case R.id.dialog_rl_homepage_mobile:
               CallPhone(mobile);
               break;
            case R.id.dialog_rl_homepage_tel:
               CallPhone(tel);
               break;
            case R.id.dialog_img_homepage_close:
               dismiss();
               break;
         }
      }

      // 拨打给定的号码
      @SuppressLint("MissingPermission")
      public void CallPhone(final String tel) {
         // A literal "null" string counts as no number, as do null and empty; in each case a toast
         // is shown and nothing is dialed.
         if (TextUtils.isEmpty(tel) || tel.equals("null")){
            T.showShort("该业务员暂未提供联系方式");
         } else {
            TelephonyManager telManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // An empty SIM operator code is taken as no SIM inserted; the permission check is then
            // skipped and a toast is shown instead.
            if (!TextUtils.isEmpty(telManager.getSimOperator())){
               PermissionUtils.checkPermission(getActivity(), PERMISSION_CALL, new PermissionUtils.PermissionCheckCallBack() {
                  @Override
                  public void onHasPermission() {
                     // ACTION_CALL dials at once instead of opening the dialer, which is why
                     // CALL_PHONE must be granted first.
                     Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                     startActivity(intent);
                  }

                  @Override
                  public void onUserHasAlreadyTurnedDown(String... permission) {
                     // After an earlier refusal, the permission is requested again with request
                     // code 1.
                     PermissionUtils.requestPermission(getActivity(), PERMISSION_CALL, 1);
                  }

                  @Override
                  public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                     T.showTextToast("您已拒绝拨打电话权限,请到手机设置中开启权限");
                     PermissionUtils.requestPermission(getActivity(), PERMISSION_CALL, 1);
                  }
               });

            } else {
               Toast.makeText(getActivity(), "您的手机没有插入sim卡", Toast.LENGTH_SHORT).show();
            }
         }

      }
}
