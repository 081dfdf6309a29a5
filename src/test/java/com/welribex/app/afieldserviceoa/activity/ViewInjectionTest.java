/*
 * Checks that screens wired by xUtils injection get their layout, view fields and click and check
 * handlers. Each test builds an activity and acts on injected views. A handler that was not bound
 * would leave the field text, the started activity or the clickable state unchanged. No Backend
 * runs here; only permissions are set up first.
 */
package com.welribex.app.afieldserviceoa.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.welribex.app.afieldserviceoa.R;
import com.welribex.app.afieldserviceoa.activity.mall.ShoppingOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens built by xUtils injection: @ContentView layout, @ViewInject fields, @OnClick and check handlers. */
@RunWith(RobolectricTestRunner.class)
public class ViewInjectionTest {

    @Before
    public void setUp() {
        // Location and phone state permissions are granted before any screen is built, so the
        // screens find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void loginClearButtonEmptiesUserName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.text_username);
        name.setText("zhangsan");
        // The close button's injected handler must clear the user name field; an empty string
        // shows it ran.
        login.findViewById(R.id.imgBtnCloseId).performClick();
        assertEquals("", name.getText().toString());
    }

    @Test
    public void loginForgetPasswordOpensItsScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The injected click on the forget-password link starts its screen, seen as the next
        // started activity.
        login.findViewById(R.id.forgetpasswrod).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void orderPointsBoxUnlocksPointsField() {
        ShoppingOrderActivity order = Robolectric.buildActivity(ShoppingOrderActivity.class).setup().get();
        CheckBox points = order.findViewById(R.id.cb_points);
        TextView pointsUse = order.findViewById(R.id.tvPointsUse);
        // The check-change handler follows the box both ways, so both the checked and unchecked
        // states are asserted.
        points.setChecked(true);
        assertTrue(pointsUse.isClickable());
        points.setChecked(false);
        assertFalse(pointsUse.isClickable());
    }
}
