package com.welribex.app.afieldserviceoa.activity.base;

/**
 * The dialog base of these screens is core.widget.dialog.BaseDialogFragment; this name, which part
 * of the dialogs import, is the same class.
 */
public class BaseDialogFragment extends com.welribex.app.afieldserviceoa.core.widget.dialog.BaseDialogFragment {
}
