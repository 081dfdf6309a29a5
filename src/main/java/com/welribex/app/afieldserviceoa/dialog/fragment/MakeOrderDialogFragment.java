/*
 * Shows a generic alert with a caller-supplied title, message and button texts, and an optional
 * cancel button. The five values come in through the constructor. Once onCreateView has bound the
 * views, resetDialogContext puts the values on them. Confirm dismisses the dialog and then calls
 * the OnAcceptClickListener, if one was set; cancel only dismisses.
 */
package com.welribex.app.afieldserviceoa.dialog.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.base.BaseDialogFragment;

/**
 * The class-level suppression covers the constructor that takes arguments, which Android's
 * fragment recreation would not call.
 */
@SuppressLint("ValidFragment")
public class MakeOrderDialogFragment extends BaseDialogFragment {
      @Bind(R.id.tv_commondialog_title)
      TextView tvCommondialogTitle;
      @Bind(R.id.tv_commondialog_content)
      TextView tvCommondialogContent;
      @Bind(R.id.tv_commondialog_confirm)
      TextView tvCommondialogConfirm;
      @Bind(R.id.tv_commondialog_cancle)
      TextView tvCommondialogCancle;



      /**
       * Defaults to false, so an instance built with the no-arg constructor hides the cancel
       * button and shows empty texts.
       */
      private boolean isShowCancle;

      private String dialogTitle = "";
      private String contentDetail = "";
      private String cancleText = "";
      private String confirmText = "";
      private OnAcceptClickListener onAcceptClickListener;

      public MakeOrderDialogFragment() {

      }

      public MakeOrderDialogFragment(String dialogTitle, String contentDetail,
                                     boolean isShowCancle,
                                     String cancleText, String confirmText) {
         this.dialogTitle = dialogTitle;
         this.contentDetail = contentDetail;
         this.isShowCancle = isShowCancle;
         this.cancleText = cancleText;
         this.confirmText = confirmText;


      }

      @Nullable
      @Override
      public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
         // Inflated with no parent, so the root's layout params are not resolved against a
         // container.
         View view = View.inflate(getActivity(), R.layout.dialog_commonalert, null);
         ButterKnife.bind(this, view);
         // A transparent window background lets only the layout's own background show.
         getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         resetDialogContext();
         return view;
      }

      private void resetDialogContext() {
         tvCommondialogTitle.setText(dialogTitle);
         tvCommondialogContent.setText(contentDetail);
         tvCommondialogConfirm.setText(confirmText);
         tvCommondialogCancle.setText(cancleText);
         // GONE rather than INVISIBLE, so the hidden cancel button takes no space in the layout.
         if (isShowCancle) {
            tvCommondialogCancle.setVisibility(View.VISIBLE);
         } else {
            tvCommondialogCancle.setVisibility(View.GONE);
         }
      }

      @Override
      public void onDestroyView() {
         super.onDestroyView();
         ButterKnife.unbind(this);
      }


      @OnClick({R.id.tv_commondialog_confirm, R.id.tv_commondialog_cancle})
      public void onViewClicked(View view) {
         switch (view.getId()) {
            case R.id.tv_commondialog_confirm:
               // The dialog is dismissed before the listener runs, so the listener cannot rely on
               // the dialog still showing.
               dismiss();
               if (onAcceptClickListener != null) {
                  onAcceptClickListener.setAcceptClickListener();
               }
               break;
            case R.id.tv_commondialog_cancle:
               dismiss();
               break;
         }
      }


      public void setAcceptClickListener(OnAcceptClickListener onAcceptClickListener) {
         this.onAcceptClickListener = onAcceptClickListener;
      }

      /**
       * Its single method is called with no arguments after a confirm click.
       */
      public interface OnAcceptClickListener {
         void setAcceptClickListener();
      }


}
