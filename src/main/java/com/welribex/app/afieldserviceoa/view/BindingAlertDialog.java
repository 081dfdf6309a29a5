/*
 * Dialog with a single text view. Tapping it closes the dialog and opens the phone-binding screen,
 * passing extras flag and title that mark it as binding a phone number. The view is bound through
 * ButterKnife in onCreate.
 */
package com.welribex.app.afieldserviceoa.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.BundingMobileActivity;

public class BindingAlertDialog extends Dialog {
    private Context context;

    @Bind(R.id.dialog_bind_tv)
    TextView mBindTv;

    public BindingAlertDialog(Context context) {
        super(context, R.style.BindingDialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_binding);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.dialog_bind_tv)
    public void onClick() {
        // The dialog closes first, then the context stored by the constructor launches the screen,
        // so that context must be able to start activities.
        dismiss();
        Intent i = new Intent();
        i.setClass(context, BundingMobileActivity.class);
        i.putExtra("flag", "bindPhone");
        i.putExtra("title", "绑定手机号码");
        context.startActivity(i);
    }
}
