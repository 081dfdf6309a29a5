package com.welribex.app.afieldserviceoa.core.widget.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.TypedValue;

import com.welribex.app.afieldserviceoa.R;

/**
 * Dialog fragment whose dialog always gets a theme: the one passed to setStyle, or LeWorkDialog
 * when none was set.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int theme = resolveTheme();
        return new Dialog(getActivity(), theme);
    }

    @StyleRes
    protected int resolveTheme() {
        // getTheme() is nonzero only after setStyle was given a theme, as the dialogs here do in
        // onCreate.
        int theme = getTheme();
        if (theme != 0) {
            // If the developer has set a theme, return that.
            return theme;
        }

        return R.style.LeWorkDialog;
    }

    /**
     * Inspect the hosting activity's theme, and return true if it is a 'light' themed.
     */
    private boolean isActivityThemeLight() {
        try {
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.isLightTheme, typedValue, true);
            TypedArray a = getActivity().obtainStyledAttributes(typedValue.data, new int[]{R.attr.isLightTheme});
            boolean themeType = a.getBoolean(0, false);
            a.recycle();
            return themeType;
        } catch (RuntimeException re) {
            // Any lookup failure, such as the attribute missing from the activity theme, counts as
            // light.
            return true; // Default themeType will be light
        }
    }
}
