/*
 * Drives the account screens under Robolectric: registering distributors and dealers, field
 * checks, forgotten and changed passwords, and logout. Each test builds real activities, types
 * into their fields, taps buttons and confirms the dialogs the backend's answers raise. It then
 * checks the screen's state, the stored preferences or the next activity started. The first test
 * depends on its own steps in order: the distributor it registers is the one the dealer then
 * picks, and that distributor later logs in to see the dealer.
 */
package com.calvitix.deflex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.calvitix.deflex.activity.ChangePassowrdActivity;
import com.calvitix.deflex.activity.DashboardActivity;
import com.calvitix.deflex.activity.ForgotEmail;
import com.calvitix.deflex.activity.LoginActivity;
import com.calvitix.deflex.activity.RegistrationActivity;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends Flow {

    /**
     * Reads the app's shared preferences directly, so the logout test can check what logout leaves
     * stored.
     */
    private final MyPreferences prefs = new MyPreferences(RuntimeEnvironment.getApplication());

    /**
     * Opens a fresh registration screen, checks the radio button for the given user type and fills
     * every field. The password is always secret1 and only the confirmation varies, so a caller
     * can force a mismatch. The company name follows the email: an address starting with rao gets
     * the distributor's company, any other the dealer's, and that is the name the dealer test
     * later picks and finds in the list.
     */
    private static RegistrationActivity registration(int userType, String email, String confirm) {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((RadioButton) reg.findViewById(userType)).setChecked(true);
        String[][] fields = {{"name", "Kiran Rao"}, {"email", email}, {"password", "secret1"}, {"conf_password", confirm},
                {"mobile", "9820000009"}, {"companyname", email.startsWith("rao") ? "Rao Traders" : "Kiran Stores"},
                {"phone_number", "02612000009"}, {"address", "9 Canal Road"}, {"gstnumber", "24DDDDD0000D1Z5"}};
        for (String[] field : fields) {
            // Each field's view id is looked up by name, activity_registration_edt_ plus the key,
            // so for example the key gstnumber reaches activity_registration_edt_gstnumber.
            type(reg, reg.getResources().getIdentifier("activity_registration_edt_" + field[0], "id", reg.getPackageName()), field[1]);
        }
        return reg;
    }

    @Test
    public void distributorAndDealerRegisterAndTheDealerWaitsInactiveWithItsPhoto() throws Exception {
        // A distributor registers first; its company becomes the one the dealer below chooses as
        // its distributor.
        RegistrationActivity reg = registration(R.id.rb_distributor, "rao@example.com", "secret1");
        // Distributors choose no distributor, so that chooser stays hidden for them, while for the
        // dealer below it is shown.
        assertEquals(View.GONE, reg.findViewById(R.id.activity_registration_linear_distributor).getVisibility());
        pick(reg, R.id.activity_registration_txt_country, "India");
        pick(reg, R.id.activity_registration_txt_state, "Gujarat");
        pick(reg, R.id.activity_registration_txt_city, "Surat");
        click(reg.findViewById(R.id.activity_registration_btn_registration));
        // Confirming the success dialog is what closes the screen, as the next assertion checks.
        answer(dialog("you can log in"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(reg.isFinishing());

        // Grants the app's listed permissions before the dealer's photo step, which uses the
        // camera and the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constant.sPermissions);
        reg = registration(R.id.rb_dealer, "kiran@example.com", "secret1");
        assertEquals(View.VISIBLE, reg.findViewById(R.id.activity_registration_linear_distributor).getVisibility());
        pick(reg, R.id.activity_registration_txt_country, "India");
        pick(reg, R.id.activity_registration_txt_state, "Gujarat");
        pick(reg, R.id.activity_registration_txt_city, "Surat");
        pick(reg, R.id.activity_registration_txt_distributor, "Rao Traders");
        // The first tap takes the camera choice, which must launch an image capture whose output
        // URI belongs to the app's file provider.
        click(reg.findViewById(R.id.activity_registration_img_profile));
        click(latestDialog().findViewById(R.id.take_picture_txt_capture));
        Intent camera = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("com.saathiva.grossaryinfo.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The second tap takes the gallery choice, and the returned result hands back a temporary
        // file as the picked photo.
        click(reg.findViewById(R.id.activity_registration_img_profile));
        click(latestDialog().findViewById(R.id.take_picture_txt_gallary));
        File photo = File.createTempFile("photo", ".jpg");
        // A few fixed bytes are enough, since the test only compares them with what the server
        // later serves.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The dealer registers with the picked photo and, unlike the distributor, is told that its
        // distributor must activate it.
        click(reg.findViewById(R.id.activity_registration_btn_registration));
        answer(dialog("your distributor will activate"), AlertDialog.BUTTON_POSITIVE);

        // Logged in as the new distributor, whose dealer list should now hold the dealer just
        // registered, still inactive.
        DashboardActivity dashboard = dashboard("rao@example.com", "secret1", R.id.rb_distributor, 0);
        click(menu(dashboard).get("Dealer List"));
        View dealer = row((RecyclerView) dashboard.findViewById(R.id.frm_dealer_list), 0);
        assertEquals("Kiran Stores", text(dealer, R.id.delare_row_txt_name).getText().toString());
        assertEquals("Inactive", text(dealer, R.id.delare_row_txt_status).getText().toString());
        // Tapping the row selects that dealer into Constant.SELDEALER, whose image URL is then
        // fetched over HTTP.
        click(dealer);
        try (InputStream served = new URL(Constant.SELDEALER.getImageUrl()).openStream()) {
            // Byte-for-byte equality shows that the gallery file was uploaded with the
            // registration and is served back unchanged.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void registrationChecksEachFieldAndATakenEmail() {
        // The confirmation differs from the password, so the first submit stops at the
        // confirm-password field.
        RegistrationActivity reg = registration(R.id.rb_distributor, "rao@example.com", "other");
        click(reg.findViewById(R.id.activity_registration_btn_registration));
        assertEquals(reg.getString(R.string.err_msg_match_confirm_password),
                ((TextInputLayout) reg.findViewById(R.id.activity_registration_layout_conf_password)).getError());
        // With the name emptied, the name's own error appears, and since no dialog was ever shown,
        // neither invalid form reached the backend.
        type(reg, R.id.activity_registration_edt_name, "");
        click(reg.findViewById(R.id.activity_registration_btn_registration));
        assertEquals(reg.getString(R.string.err_msg_name), ((TextInputLayout) reg.findViewById(R.id.activity_registration_layout_name)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        // Same details but with the DISTRIBUTOR address, which is already registered: the backend
        // refuses it, and the screen stays open until its close button is tapped.
        reg = registration(R.id.rb_distributor, DISTRIBUTOR, "secret1");
        click(reg.findViewById(R.id.activity_registration_btn_registration));
        answer(dialog("already registered"), AlertDialog.BUTTON_POSITIVE);
        assertFalse(reg.isFinishing());
        click(reg.findViewById(R.id.activity_registration_img_close));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void forgotPasswordAnswersAKnownEmailAndRefusesOthers() {
        ForgotEmail forgot = Robolectric.buildActivity(ForgotEmail.class).setup().get();
        // A malformed address is caught on the screen and shown on the email field, with no dialog
        // and so no request.
        type(forgot, R.id.fogot_password_input_email, "not-an-email");
        click(forgot.findViewById(R.id.fogot_password_btn_login));
        assertEquals(forgot.getString(R.string.err_msg_email), ((TextInputLayout) forgot.findViewById(R.id.fogot_password_input_layout_email)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        // The known distributor address is sent before the distributor type is chosen, and the
        // backend finds no account, so the screen stays open.
        type(forgot, R.id.fogot_password_input_email, DISTRIBUTOR);
        click(forgot.findViewById(R.id.fogot_password_btn_login));
        answer(dialog("No account"), AlertDialog.BUTTON_POSITIVE);
        assertFalse(forgot.isFinishing());

        ((RadioButton) forgot.findViewById(R.id.rb_distributor)).setChecked(true);
        // With the distributor type chosen, the same address is found and the screen finishes
        // after the notice, so the lookup depends on the user type as well as on the email.
        click(forgot.findViewById(R.id.fogot_password_btn_login));
        answer(dialog("sent to " + DISTRIBUTOR), AlertDialog.BUTTON_POSITIVE);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        // The menu entry titled with the dealer's company leads to its info page and its change
        // button.
        DashboardActivity dashboard = dashboard(DEALER, "deal123", R.id.rb_dealer, 0);
        click(menu(dashboard).get("Patil Hardware"));
        click(dashboard.findViewById(R.id.info_btn_change));
        ChangePassowrdActivity change = next(dashboard, ChangePassowrdActivity.class);
        // Submitting with nothing typed fails first on the old password field.
        click(change.findViewById(R.id.act_change_password_btn_login));
        assertEquals(change.getString(R.string.err_msg_old_password),
                ((TextInputLayout) change.findViewById(R.id.act_change_password_input_layout_old_password)).getError());
        // A wrong old password and a mismatched confirmation: the confirmation error shows before
        // any request is sent.
        type(change, R.id.act_change_password_input_old_password, "wrong");
        type(change, R.id.act_change_password_input_new_password, "fresh9");
        type(change, R.id.act_change_password_input_new_confirm_password, "fresh8");
        click(change.findViewById(R.id.act_change_password_btn_login));
        assertEquals(change.getString(R.string.err_msg_conf_validpassword),
                ((TextInputLayout) change.findViewById(R.id.act_change_password_input_layout_new_confirm_password)).getError());

        // Matching new passwords pass the screen's checks, so this time the wrong old password is
        // rejected by the backend instead.
        type(change, R.id.act_change_password_input_new_confirm_password, "fresh9");
        click(change.findViewById(R.id.act_change_password_btn_login));
        answer(dialog("Old password does not match"), AlertDialog.BUTTON_POSITIVE);
        type(change, R.id.act_change_password_input_old_password, "deal123");
        click(change.findViewById(R.id.act_change_password_btn_login));
        answer(dialog("Password changed"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(change.isFinishing());

        // The new password now logs in, while a fresh login screen given the old password gets the
        // backend's refusal.
        login(DEALER, "fresh9", R.id.rb_dealer);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_email, DEALER);
        type(login, R.id.input_password, "deal123");
        click(login.findViewById(R.id.activity_login_btn_login));
        dialog("Invalid e-mail or password");
    }

    @Test
    public void logoutAsksThenClearsTheProfileAndReturnsToLogin() {
        DashboardActivity dashboard = dashboard(DISTRIBUTOR, "dist123", R.id.rb_distributor, 0);
        click(menu(dashboard).get("Logout"));
        // Declining leaves the login flag set and starts no activity.
        answer(dialog("log out"), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(true, prefs.getVelue_fromSharedPreferences(Constant.ISLOGIN, "bool"));
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        click(menu(dashboard).get("Logout"));
        // Confirming clears the login flag and the stored user type, then opens the login screen
        // and finishes the dashboard.
        answer(dialog("log out"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(false, prefs.getVelue_fromSharedPreferences(Constant.ISLOGIN, "bool"));
        assertEquals("", prefs.getVelue_fromSharedPreferences(Constant.USERTYPE, "str"));
        next(dashboard, LoginActivity.class);
        assertTrue(dashboard.isFinishing());
    }
}
