/*
 * Shows a message in a dialog-themed host activity, and its one button sends the user to one of
 * two back-stock screens before closing the host. The host must be a QpwaBaseActivity, because
 * init casts to it to hide its header and reads both intent extras from it.
 */
package com.welribex.app.afieldserviceoa.activity.carsell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.CarSellNewBackBillActivity;
import com.welribex.app.afieldserviceoa.fragment.base.BaseFragment;
import com.welribex.app.afieldserviceoa.revision.QpwaBaseActivity;
import com.welribex.app.afieldserviceoa.utils.IntentUtils;

public class RemoteEnterBackStockFragment extends BaseFragment {

    @ViewInject(R.id.tv_modifypricedialog_body)
    TextView mTvBodyMsg;

    boolean isHasOldData = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme to the host activity in onCreate, before the view is built.
        getActivity().setTheme(android.R.style.Theme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_layout_backstock,null);
        ViewUtils.inject(this,view);
        init();
        return view;
    }

    private void init(){
        QpwaBaseActivity activity = (QpwaBaseActivity) this.getActivity();
        activity.getHeadLayout().setVisibility(View.GONE);
        String message = activity.getIntent().getStringExtra("param_dialogbody");
        isHasOldData = activity.getIntent().getBooleanExtra("param_isHasOldData",false);
        // The default old-data text is used only when the flag is set and no message was passed;
        // otherwise the given message is shown, even if it is empty.
        if(isHasOldData && TextUtils.isEmpty(message)){
            mTvBodyMsg.setText(getString(R.string.hint_hasolddataremote));
        }else{
            mTvBodyMsg.setText(message);
        }
    }

    /**
     * Bound to the tv_modifypricedialog_cancel view. With old data it opens
     * CarSellNewBackBillActivity, otherwise the IntentUtils back-to-stock screen, and in both
     * cases the host activity is finished.
     */
    @OnClick(R.id.tv_modifypricedialog_cancel)
    public void actionMakeSure(View view){
        if(isHasOldData){
            Activity activity = getActivity();
            activity.startActivity(new Intent(activity,CarSellNewBackBillActivity.class));
            getActivity().finish();
        }else{
            IntentUtils.intentToBackToStock(getActivity());
            getActivity().finish();
        }
    }
}
