package com.calvitix.deflex;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.calvitix.deflex.activity.CompanyActivity;
import com.calvitix.deflex.activity.DashboardActivity;
import com.calvitix.deflex.activity.LoginActivity;
import com.calvitix.deflex.fragment.FrmHome;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends Flow {

    /**
     * Reads the same shared preferences the app writes during login.
     */
    private final MyPreferences prefs = new MyPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void launcherRefusesAnEmptyEmailWithoutSendingIt() throws Exception {
        // Resolves the launcher activity from the manifest. The cast fails if it is not a
        // LoginActivity, and get(0) throws if there is none.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.calvitix.deflex");
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<?> start = Class.forName(launcher.activityInfo.name);
        LoginActivity login = (LoginActivity) Robolectric.buildActivity(start.asSubclass(LoginActivity.class)).setup().get();

        // Both fields are still empty.
        click(login.findViewById(R.id.activity_login_btn_login));

        assertEquals(login.getString(R.string.err_msg_email), ((TextInputLayout) login.findViewById(R.id.input_layout_email)).getError());
        // With no dialog and no started activity, the request never reached the backend.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void dealerAndDistributorLogInAndTheirProfilesAreStored() {
        login(DEALER, "deal123", R.id.rb_dealer);
        // The second argument names the stored type. Expected values come from the stub's seeded
        // DEALER account.
        assertEquals("Dealer", prefs.getVelue_fromSharedPreferences(Constant.USERTYPE, "str"));
        assertEquals(1, prefs.getVelue_fromSharedPreferences(Constant.DEALERID, "integer"));
        assertEquals(10, prefs.getVelue_fromSharedPreferences(Constant.DISCOUT, "integer"));
        assertEquals("Maharashtra", prefs.getVelue_fromSharedPreferences(Constant.STATENAME, "str"));

        // Logging in as the distributor replaces the stored profile with its own.
        login(DISTRIBUTOR, "dist123", R.id.rb_distributor);
        assertEquals("Distributor", prefs.getVelue_fromSharedPreferences(Constant.USERTYPE, "str"));
        assertEquals(1, prefs.getVelue_fromSharedPreferences(Constant.DISTID, "integer"));
        assertEquals("Shah Distributors", prefs.getVelue_fromSharedPreferences(Constant.COMPANYNAME, "str"));
        assertEquals("Ahmedabad", prefs.getVelue_fromSharedPreferences(Constant.CITYNAME, "str"));
        assertEquals(true, prefs.getVelue_fromSharedPreferences(Constant.ISLOGIN, "bool"));
    }

    @Test
    public void refusedLoginsShowTheBackendsMessageAndStay() {
        // Three cases: a wrong password, a dealer using the distributor's password, and an account
        // not yet activated.
        for (String[] attempt : new String[][]{{DISTRIBUTOR, "wrong", "Invalid e-mail or password"},
                {DEALER, "dist123", "Invalid e-mail or password"}, {"new@deflex.example", "new123", "not yet activated"}}) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.input_email, attempt[0]);
            type(login, R.id.input_password, attempt[1]);
            ((RadioButton) login.findViewById(attempt[0].startsWith("dist") ? R.id.rb_distributor : R.id.rb_dealer)).setChecked(true);
            click(login.findViewById(R.id.activity_login_btn_login));
            answer(dialog(attempt[2]), AlertDialog.BUTTON_POSITIVE);
            assertNull(shadowOf(login).getNextStartedActivity());
        }
        // No refused login sets the logged-in flag.
        assertEquals(false, prefs.getVelue_fromSharedPreferences(Constant.ISLOGIN, "bool"));
    }

    @Test
    public void unreachableBackendShowsTheConnectionProblem() {
        // Stopped before the request is made, so the login cannot connect.
        backend.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_email, DISTRIBUTOR);
        type(login, R.id.input_password, "dist123");
        ((RadioButton) login.findViewById(R.id.rb_distributor)).setChecked(true);
        click(login.findViewById(R.id.activity_login_btn_login));
        answer(dialog(login.getString(R.string.server_connection_problem)), AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void guestSkipsLoginAndBrowsesWithTheGuestMenu() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.activity_login_txt_skiplogin));
        CompanyActivity companies = next(login, CompanyActivity.class);
        RecyclerView list = companies.findViewById(R.id.act_company_recycler_list);
        View first = row(list, 0);
        assertEquals("Deflex Pipes", text(first, R.id.second_row_txt_prduct).getText().toString());
        // Guests see both companies.
        assertEquals(2, list.getAdapter().getItemCount());

        click(first);
        DashboardActivity dashboard = next(companies, DashboardActivity.class);
        // Picking the first company stores its id, 1.
        assertEquals(1, prefs.getVelue_fromSharedPreferences(Constant.COMPANYID, "integer"));
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof FrmHome);
        // The guest menu holds only these three items, in this order, with no profile or dealer
        // entries.
        assertEquals(Arrays.asList("Home", "About Us", "Contact Us"), new ArrayList<>(menu(dashboard).keySet()));
    }
}
