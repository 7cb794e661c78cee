/*
 * End-to-end tests of the distributor's screens, run under Robolectric against the stub backend
 * that Flow starts for each test, so every expected text depends on what that backend serves. Each
 * test logs in through the launcher screen with Flow's helpers, clicks views, starts whatever
 * activity the current screen asked for, and then asserts the texts shown. The tests cover dealer
 * activation and deactivation, the dealer contact intents, the dealers' order list, the profile
 * page and two static pages. Two tests also use CartTest: one to read a dealer's cart and one to
 * place a dealer order before the distributor views it.
 */
package com.calvitix.deflex;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calvitix.deflex.activity.CompanyActivity;
import com.calvitix.deflex.activity.DashboardActivity;
import com.calvitix.deflex.activity.DealerDetailActivity;
import com.calvitix.deflex.activity.DealerOrderDetailActivity;
import com.calvitix.deflex.activity.DeliveryInfoActivity;
import com.calvitix.deflex.activity.LoginActivity;
import com.calvitix.deflex.fragment.FrmDealer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extending Flow gives each test Flow's before and after steps, so a fresh backend with its
 * starting data is in place for every test and is stopped afterwards.
 */
public class DistributorTest extends Flow {

    /**
     * Reads the text of each id in the order given, so one list comparison checks several fields
     * of a screen at once.
     */
    private static List<String> texts(android.app.Activity activity, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(activity, id).getText().toString());
        return texts;
    }

    /**
     * Depth-first search for the first EditText in a view tree, used to reach the discount
     * dialog's input, which the test has no id for. It returns the view itself when that view is
     * an EditText, and null when no descendant is; for a view that is not a group, the loop
     * condition stops at once.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) return (EditText) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the dealer list of the distributor's dashboard and taps the dealer at the position. */
    private static DealerDetailActivity dealer(DashboardActivity dashboard, int position) {
        // The menu is opened on every call because menu() clicks the menu button; the row click
        // makes the dashboard request DealerDetailActivity, which next() asserts and starts.
        click(menu(dashboard).get("Dealer List"));
        click(row((RecyclerView) dashboard.findViewById(R.id.frm_dealer_list), position));
        return next(dashboard, DealerDetailActivity.class);
    }

    @Test
    public void distributorActivatesADealerWithADiscountThatItsCartThenGets() {
        // Company 0 is the first company in the list that appears after login.
        DashboardActivity dashboard = dashboard(DISTRIBUTOR, "dist123", R.id.rb_distributor, 0);
        click(menu(dashboard).get("Dealer List"));
        RecyclerView dealers = dashboard.findViewById(R.id.frm_dealer_list);
        // Row 1 is the dealer that is not yet active, and row 0 an active one, so the two rows
        // show both states of the status text.
        assertEquals(Arrays.asList("Joshi Traders", "Neha Joshi", "Inactive"), Arrays.asList(text(row(dealers, 1), R.id.delare_row_txt_name).getText().toString(),
                text(row(dealers, 1), R.id.delare_row_txt_personname).getText().toString(), text(row(dealers, 1), R.id.delare_row_txt_status).getText().toString()));
        assertEquals("Active", text(row(dealers, 0), R.id.delare_row_txt_status).getText().toString());

        DealerDetailActivity detail = dealer(dashboard, 1);
        assertEquals(Arrays.asList("Joshi Traders", "3 Market Lane\nSurat,Gujarat\nIndia", "0 %", "Neha Joshi", "Inactive"),
                texts(detail, R.id.activity_dealerinfo_txt_businessname, R.id.activity_dealerinfo_txt_address, R.id.activity_dealerinfo_txt_discount,
                        R.id.activity_dealerinfo_txt_per_name, R.id.activity_dealerinfo_txt_action));
        click(detail.findViewById(R.id.activity_dealerinfo_linear_action));
        // Answering the Discount dialog with its input left empty leaves the dealer Inactive, as
        // the next assertion checks.
        answer(dialog("Discount"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Inactive", text(detail, R.id.activity_dealerinfo_txt_action).getText().toString());
        click(detail.findViewById(R.id.activity_dealerinfo_linear_action));
        AlertDialog ask = dialog("Discount");
        // The dialog's input has no id here, so it is found by searching the dialog window's
        // views.
        input(ask.getWindow().getDecorView()).setText("12");
        answer(ask, AlertDialog.BUTTON_POSITIVE);
        // The activation goes through the backend, whose answer is only applied when the main
        // looper runs, so the test polls instead of asserting at once.
        until(() -> text(detail, R.id.activity_dealerinfo_txt_action).getText().toString().equals("Active"));
        assertEquals("12 %", text(detail, R.id.activity_dealerinfo_txt_discount).getText().toString());
        // Back must return to the dashboard with the dealer list fragment still in place, and the
        // reloaded row 1 must now say Active.
        detail.onBackPressed();
        DashboardActivity back = next(detail, DashboardActivity.class);
        assertTrue(back.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof FrmDealer);
        assertEquals("Active", text(row((RecyclerView) back.findViewById(R.id.frm_dealer_list), 1), R.id.delare_row_txt_status).getText().toString());

        DashboardActivity cart = CartTest.cart("new@deflex.example", "new123", R.id.rb_dealer);
        // The returned row is discarded; the call only waits until the cart's first line is shown,
        // so the total is read after the list has loaded.
        row((RecyclerView) cart.findViewById(R.id.frm_cartinfo_recycl_item), 0);
        assertEquals("2112", text(cart, R.id.frm_dealer_txt_totalamount).getText().toString());
    }

    @Test
    public void deactivatedDealerShowsInactiveAndCanNoLongerLogIn() {
        // Dealer 0 starts Active with a 10 % discount; deactivating asks no question, so no dialog
        // is answered before the wait.
        DealerDetailActivity detail = dealer(dashboard(DISTRIBUTOR, "dist123", R.id.rb_distributor, 0), 0);
        assertEquals("Active", text(detail, R.id.activity_dealerinfo_txt_action).getText().toString());
        click(detail.findViewById(R.id.activity_dealerinfo_linear_action));
        until(() -> text(detail, R.id.activity_dealerinfo_txt_action).getText().toString().equals("Inactive"));
        assertEquals("10 %", text(detail, R.id.activity_dealerinfo_txt_discount).getText().toString());

        // The dealer account that was just deactivated must now be refused at login with the
        // not-activated message.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.input_email, DEALER);
        type(login, R.id.input_password, "deal123");
        click(login.findViewById(R.id.activity_login_btn_login));
        answer(dialog("not yet activated"), AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void dealerDetailCallsAndMailsTheDealer() {
        DealerDetailActivity detail = dealer(dashboard(DISTRIBUTOR, "dist123", R.id.rb_distributor, 0), 0);
        // Each icon starts one activity, and getNextStartedActivity removes the intent it returns,
        // so each intent is read right after its own click.
        click(detail.findViewById(R.id.activity_dealerinfo_img_call));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02226000002", dial.getData().toString());
        click(detail.findViewById(R.id.activity_dealerinfo_img_per_call));
        assertEquals("tel:9820000002", shadowOf(detail).getNextStartedActivity().getData().toString());
        click(detail.findViewById(R.id.activity_dealerinfo_img_email));
        // The email icon wraps its send intent in a chooser, so the address is read from the inner
        // intent carried as EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(DEALER, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void distributorSeesItsDealersOrdersWithTheirLines() {
        // A dealer order is placed first, confirmed on the delivery screen, so the distributor's
        // order list has an entry at row 0.
        DeliveryInfoActivity delivery = CartTest.checkout(DEALER, "deal123", R.id.rb_dealer);
        click(delivery.findViewById(R.id.act_orderinfo_txt_yes));
        answer(dialog("Your order has been placed"), AlertDialog.BUTTON_POSITIVE);

        DashboardActivity dashboard = dashboard(DISTRIBUTOR, "dist123", R.id.rb_distributor, 0);
        click(menu(dashboard).get("Dealer Orders"));
        View order = row((RecyclerView) dashboard.findViewById(R.id.frm_cartinfo_recycl_item), 0);
        assertEquals("Dealer Name: Patil Hardware", text(order, R.id.second_row_txt_dear_name).getText().toString());
        // The same total 2548.8 must appear in the list row, in the detail header after ": ", and
        // as the final amount on the detail screen.
        assertEquals("Total Amount: 2548.8", text(order, R.id.second_row_txttotal).getText().toString());
        click(order);
        DealerOrderDetailActivity detail = next(dashboard, DealerOrderDetailActivity.class);
        assertEquals(Arrays.asList("Deflex Pipes", "Patil Hardware", ": 2548.8"), texts(detail, R.id.main_header_txt_title,
                R.id.company_info_txt_dealer_name, R.id.company_info_txt_totalamount));
        View line = row((RecyclerView) detail.findViewById(R.id.frm_cartinfo_recycl_item), 0);
        assertEquals(Arrays.asList("Pressure Pipe", "20"), Arrays.asList(text(line, R.id.cart_info_row_txt_name).getText().toString(),
                text(line, R.id.cart_info_row_txt_qty).getText().toString()));
        assertEquals("2548.8", text(detail, R.id.frm_dealer_txt_finalamount).getText().toString());
    }

    @Test
    public void profileShowsTheStoredCompanyAndPersonalInfo() {
        DashboardActivity dashboard = dashboard(DISTRIBUTOR, "dist123", R.id.rb_distributor, 0);
        // The profile item is keyed by the distributor's company name, because collect uses the
        // name text whenever the item's title is hidden.
        click(menu(dashboard).get("Shah Distributors"));
        assertEquals(Arrays.asList("Shah Distributors", "12 Ring Road", "Ahmedabad", "Gujarat", "5%", "07926000001", DISTRIBUTOR, "Ravi Shah", "9820000001"),
                texts(dashboard, R.id.activity_dealerinfo_txt_businessname, R.id.activity_dealerinfo_txt_address, R.id.activity_dealerinfo_txt_city,
                        R.id.activity_dealerinfo_txt_state, R.id.activity_dealerinfo_txt_discount, R.id.activity_dealerinfo_txt_call,
                        R.id.activity_dealerinfo_txt_email, R.id.activity_dealerinfo_txt_per_name, R.id.activity_dealerinfo_txt_per_call));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.info_btn_change).getVisibility());
    }

    @Test
    public void aboutUsAndContactUsShowTheirPages() {
        // Skipping login reaches the company list without credentials, so the static pages are
        // checked with no user signed in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.activity_login_txt_skiplogin));
        CompanyActivity companies = next(login, CompanyActivity.class);
        click(row((RecyclerView) companies.findViewById(R.id.act_company_recycler_list), 0));
        DashboardActivity dashboard = next(companies, DashboardActivity.class);
        click(menu(dashboard).get("About Us"));
        // Page texts are compared with the app's string resources rather than literals, so
        // changing the wording does not break the test.
        assertEquals(dashboard.getString(R.string.about_us_text), text(dashboard, R.id.frm_page_txt).getText().toString());
        click(menu(dashboard).get("Contact Us"));
        assertEquals(dashboard.getString(R.string.contact_us_text), text(dashboard, R.id.frm_page_txt).getText().toString());
        assertEquals("Contact Us", text(dashboard, R.id.main_header_txt_title).getText().toString());
    }
}
