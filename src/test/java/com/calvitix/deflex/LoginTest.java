package com.calvitix.deflex;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TextInputLayout;

import com.calvitix.deflex.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends Flow {

    @Test
    public void launcherRefusesAnEmptyEmailWithoutSendingIt() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.calvitix.deflex");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<?> start = Class.forName(launcher.activityInfo.name);
        LoginActivity login = (LoginActivity) Robolectric.buildActivity(start.asSubclass(LoginActivity.class)).setup().get();

        click(login.findViewById(R.id.activity_login_btn_login));

        assertEquals(login.getString(R.string.err_msg_email), ((TextInputLayout) login.findViewById(R.id.input_layout_email)).getError());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
