package com.calvitix.deflex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvitix.deflex.ResideMenu.ResideMenuItem;
import com.calvitix.deflex.activity.CompanyActivity;
import com.calvitix.deflex.activity.DashboardActivity;
import com.calvitix.deflex.activity.LoginActivity;
import com.calvitix.deflex.service.ApiHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.StubBackend;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a fresh stub backend for each test, and the steps a user takes through the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class Flow {

    /**
     * Accounts seeded by the stub backend.
     */
    public static final String DISTRIBUTOR = "dist@deflex.example", DEALER = "dealer@deflex.example";
    protected StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend for each test keeps activations and orders from leaking into other tests.
        backend = StubBackend.launch();
        // Points ApiHandler at the stub for the length of this test.
        System.setProperty(ApiHandler.BASE_URL, backend.url());
        // a device has an id, which the sign-up sends as its token
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c0d2b7e4f61");
    }

    @After
    public void stopBackend() {
        backend.stop();
        // Cleared so the address of a stopped backend does not carry over into the next test.
        System.clearProperty(ApiHandler.BASE_URL);
    }

    /** Runs the main looper, where the backend's answers arrive, until the condition holds. */
    public static void until(BooleanSupplier condition) {
        // The deadline is checked only after the condition fails, so a condition that already
        // holds never times out.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Answers are posted to the main looper from other threads. Idling runs what has
            // arrived, and the sleep lets more arrive.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The alert dialog showing now (waits for it), whose message is asserted, then answered with the button. */
    public static AlertDialog dialog(String message) {
        // Both checks are needed, because the latest dialog may be a dismissed one or not an
        // AlertDialog.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String shown = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // A substring match, with the whole shown message as the failure text.
        assertTrue(shown, shown.contains(message));
        return dialog;
    }

    public static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the work the button posted, such as dismissal and callbacks, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog latestDialog() {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if nothing was started or a different activity was started.
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        // Built from the started intent, so its extras reach the new activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at the position of a list, once the list shows it. */
    public static View row(RecyclerView list, int position) {
        // A position past the end of the list ends in a timeout, not an exception.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static TextView text(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    public static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    /** Taps a picker's text until its list has come from the backend, then picks the row that shows the name. */
    public static void pick(Activity activity, int picker, String name) {
        // Any dialog other than the one showing before counts as the picker having opened.
        Dialog before = ShadowDialog.getLatestDialog();
        until(() -> {
            click(activity.findViewById(picker));
            return ShadowDialog.getLatestDialog() != before;
        });
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_detaillist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                // The row is passed without a view, with its position used as its id.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(name + " not offered");
    }

    /** Opens the side menu with the menu button, and returns its items by their titles (the profile item by its name). */
    public static Map<String, View> menu(Activity activity) {
        click(activity.findViewById(R.id.main_header_img_menu));
        // Insertion order keeps the menu's order, which callers compare as a list.
        Map<String, View> items = new LinkedHashMap<>();
        collect(activity.getWindow().getDecorView(), items);
        return items;
    }

    private static void collect(View view, Map<String, View> items) {
        if (view instanceof ResideMenuItem) {
            TextView title = text(view, R.id.tv_title);
            // An item whose title is hidden is keyed by its name text. A repeated key replaces the
            // earlier item.
            items.put((title.getVisibility() == View.VISIBLE ? title : text(view, R.id.layout_left_txt_name)).getText().toString(), view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), items);
        }
    }

    /** Logs in through the launcher screen, as the user type given (R.id.rb_dealer or rb_distributor), and returns the company list. */
    public static CompanyActivity login(String email, String password, int userType) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_email, email);
        type(login, R.id.input_password, password);
        ((RadioButton) login.findViewById(userType)).setChecked(true);
        click(login.findViewById(R.id.activity_login_btn_login));
        // The app moves on only after the success dialog is confirmed.
        answer(dialog("Login successful"), AlertDialog.BUTTON_POSITIVE);
        return next(login, CompanyActivity.class);
    }

    /** Logs in and picks the company at the position: the dashboard on its home page. */
    public static DashboardActivity dashboard(String email, String password, int userType, int company) {
        CompanyActivity companies = login(email, password, userType);
        click(row((RecyclerView) companies.findViewById(R.id.act_company_recycler_list), company));
        return next(companies, DashboardActivity.class);
    }
}
