/*
 * An empty class in the view package that declares no members.
 */
package com.welribex.app.afieldserviceoa.view;

public class ConfirmDialog {
}
