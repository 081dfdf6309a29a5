/*
 * Lets the user step a count with minus and plus buttons or type it, and reports it on confirm.
 * The EditText holds the only live value. On every click, onViewClicked parses it through
 * getNumber and writes back the stepped value. On confirm it passes the raw text, or "0" when
 * empty, to the OnConfirmBtnClick callback set by setOnConfirmBtnClick, then dismisses the dialog
 * and hides the keyboard.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment;

public class InputNumberDialogFragment extends BaseDialogFragment {

   //初始化numberdialog 中的输入框值
   private String number = "";
   /**
    * Stays null unless setOnConfirmBtnClick is called; confirm then only dismisses.
    */
   private OnConfirmBtnClick mOnConfirmBtnClick;
   @Bind(R.id.edite_dialog_inputnumber_number)
   EditText editeDialogInputnumberNumber;

   public InputNumberDialogFragment() {

   }

   @SuppressLint("ValidFragment")
   public InputNumberDialogFragment(String number) {
      this.number = number;

   }

   public void setOnConfirmBtnClick(OnConfirmBtnClick onConfirmBtnClick) {
      mOnConfirmBtnClick = onConfirmBtnClick;
   }

   @Override
   public void onStart() {
      super.onStart();
      Dialog dialog = getDialog();
      if (dialog != null) {
         DisplayMetrics metrics = new DisplayMetrics();
         getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
         // The width is three quarters of the screen, so on a 1080 px wide display the dialog is
         // 810 px wide; the height wraps the content.
         dialog.getWindow().setLayout((int) (metrics.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
      }
   }


   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
      // The title feature has to be removed before the content view is set on the dialog, so this
      // runs ahead of inflating.
      getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      // Keeps the soft keyboard shown whenever the dialog window gets focus.
      getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      View view = inflater.inflate(R.layout.dialog_inputnumber_dialogfragment, container, false);
      ButterKnife.bind(this, view);
      initView();
      return view;
   }

   private void initView() {
      if (!TextUtils.isEmpty(number)) {
         editeDialogInputnumberNumber.setText(number);
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      ButterKnife.unbind(this);
   }

   @OnClick({R.id.rl_dialog_inputnumber_del, R.id.rl_dialog_inputnumber_add, R.id.btn_dialog_inputnumber_calcle, R.id.btn_dialog_inputnumber_confirm})
   public void onViewClicked(View view) {
      // The field is parsed before the switch, for every button; text that is not an int makes
      // Integer.parseInt throw NumberFormatException.
      int number = getNumber();
      InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      switch (view.getId()) {
         case R.id.rl_dialog_inputnumber_del:// 减号
            // Minus stops at zero: "3" becomes "2", while "0" or an empty field stays unchanged.
            if (number > 0) {
               editeDialogInputnumberNumber.setText(String.valueOf(number - 1));
            }
            break;
         case R.id.rl_dialog_inputnumber_add:// 加号
            // An empty field counts as 0, so plus turns it into "1".
            editeDialogInputnumberNumber.setText(String.valueOf(number + 1));
            break;
         case R.id.btn_dialog_inputnumber_calcle:// 取消
            dismiss();
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            break;
         case R.id.btn_dialog_inputnumber_confirm:// 确认
            if (mOnConfirmBtnClick != null) {
               // The text is sent unparsed, so "007" arrives as "007"; only an empty field is
               // replaced by "0".
               mOnConfirmBtnClick.confirmClick(TextUtils.isEmpty(editeDialogInputnumberNumber.getText().toString())?"0":editeDialogInputnumberNumber.getText().toString());
            }
            dismiss();
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            break;
      }
   }

   // 输入框中的数字
   private int getNumber() {
      return TextUtils.isEmpty(editeDialogInputnumberNumber.getText().toString()) ? 0 : Integer.parseInt(editeDialogInputnumberNumber.getText().toString());
   }

   // 定义一个接口，点击确定的回调
   public interface OnConfirmBtnClick {
      void confirmClick(String number);
   }
}
