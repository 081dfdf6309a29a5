/*
 * Fills the shared one-line list with return reasons, using the item_return_cause row and its name
 * view, and takes each row's text from reason.
 */
package com.welribex.app.afieldserviceoa.adapter;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.bean.ReturnReasonInfo;

/**
 * Return reasons for the reason dialog, one line a reason text.
 */
public class ReturnEdtCauseAdapter extends OneLineAdapter<ReturnReasonInfo> {

    public ReturnEdtCauseAdapter() {
        super(R.layout.item_return_cause, R.id.item_return_cause_name);
    }

    @Override
    protected String text(ReturnReasonInfo item) {
        return item.reason;
    }
}
