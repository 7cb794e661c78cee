/*
 * Exercises the cart and checkout against the test backend: filling a cart from item detail
 * screens, per-line and footer tax totals, quantity edits, line removal, checkout to the buyer's
 * own or another address, and the resulting order history. The static helpers build on each other
 * in order. add opens an item, steps a colour's quantity and buys it, using CatalogueTest's item
 * and order. cart logs in and adds one item, and checkout goes on to the delivery screen. Which
 * GST blocks show depends on the buyer: the dealer pays IGST, the distributor SGST and CGST.
 */
package com.calvitix.deflex;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.calvitix.deflex.activity.DashboardActivity;
import com.calvitix.deflex.activity.DeliveryInfoActivity;
import com.calvitix.deflex.activity.HistoryDetailActivity;
import com.calvitix.deflex.activity.ItemDetailActivity;
import com.calvitix.deflex.activity.ThankActivity;
import com.calvitix.deflex.fragment.FrmHome;
import com.calvitix.deflex.service.ApiHandler;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

import static com.calvitix.deflex.CatalogueTest.item;
import static com.calvitix.deflex.CatalogueTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends Flow {

    /** Logs in, puts 20 of the pipe's first colour in the cart of the first company, and opens the cart. */
    static DashboardActivity cart(String email, String password, int userType) {
        // Company index 0 is the first company; its cart gets item 101 with two presses of +,
        // which at ten per packing gives the quantity 20 the cart tests expect.
        dashboard(email, password, userType, 0);
        return add("101", 2);
    }

    /** Puts the given packings of the item's first colour in the cart, and opens the cart. */
    static DashboardActivity add(String itemId, int packings) {
        ItemDetailActivity detail = item(itemId);
        // Picks the first colour and presses + the given number of times; a negative count would
        // press - instead.
        order(detail, 0, packings);
        click(detail.findViewById(R.id.frm_detail_linear_buy));
        // The negative answer to the added-to-cart dialog still returns to a dashboard, which
        // opens on the cart page.
        answer(dialog("added to cart"), AlertDialog.BUTTON_NEGATIVE);
        return next(detail, DashboardActivity.class);
    }

    /** Fills the user's cart and taps its checkout: the delivery screen. */
    static DeliveryInfoActivity checkout(String email, String password, int userType) {
        DashboardActivity cart = cart(email, password, userType);
        // Requires a first cart line to be shown before checkout is tapped.
        row((RecyclerView) cart.findViewById(R.id.frm_cartinfo_recycl_item), 0);
        click(cart.findViewById(R.id.frm_detail_linear_buy));
        return next(cart, DeliveryInfoActivity.class);
    }

    /**
     * The footer's five figures in order: amount before tax, SGST, CGST, IGST and final amount, so
     * index 4 is the final total.
     */
    private static List<String> footer(DashboardActivity cart) {
        return Arrays.asList(text(cart, R.id.frm_dealer_txt_totalamount).getText().toString(), text(cart, R.id.frm_dealer_txt_totalsgst).getText().toString(),
                text(cart, R.id.frm_dealer_txt_totalcgst).getText().toString(), text(cart, R.id.frm_dealer_txt_totaligst).getText().toString(),
                text(cart, R.id.frm_dealer_txt_finalamount).getText().toString());
    }

    /**
     * Whether each given view under parent is VISIBLE, in argument order; GONE and INVISIBLE both
     * count as false.
     */
    private static boolean[] shown(View parent, int... ids) {
        boolean[] shown = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++) shown[i] = parent.findViewById(ids[i]).getVisibility() == View.VISIBLE;
        return shown;
    }

    /** Taps the first colour of a cart line and its +: that colour's row. */
    private static View plus(View line) {
        // The row is looked up again after the tap, so the + that is pressed belongs to the row as
        // it is now shown.
        click(row((RecyclerView) line.findViewById(R.id.cart_info_row_recyle_color), 0).findViewById(R.id.qty_update_img_color));
        View colour = row((RecyclerView) line.findViewById(R.id.cart_info_row_recyle_color), 0);
        click(colour.findViewById(R.id.fqty_update_img_plus));
        return colour;
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void eachLineStepsByItsOwnPackingAndAFailedUpdateLeavesNothingForTheNext() throws Exception {
        // The dealer adds one packing of each item; the second call's dashboard holds both lines.
        dashboard(DEALER, "deal123", R.id.rb_dealer, 0);
        add("101", 1);
        DashboardActivity cart = add("102", 1);
        RecyclerView lines = cart.findViewById(R.id.frm_cartinfo_recycl_item);
        // Reading the second row makes sure both lines are present before the backend goes down.
        row(lines, 1);
        backend.stop();
        // With the backend stopped, the first line's + still steps locally from 10 to 20, but its
        // update fails with the connection-problem dialog.
        assertEquals("20", text(plus(row(lines, 0)), R.id.qty_update_edt_qty).getText().toString());
        click(row(lines, 0).findViewById(R.id.cart_info_row_txt_update_to_cart));
        answer(dialog(cart.getString(R.string.server_connection_problem)), AlertDialog.BUTTON_POSITIVE);

        // The backend is restarted and callers are pointed at its URL again; ApiHandler reads that
        // property on each getApiService call, so the next request goes there.
        backend.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        System.setProperty(ApiHandler.BASE_URL, backend.url());
        // The second line held one packing, and one + brings it to 10, so it steps by 5 rather
        // than by the first line's 10: each line steps by its own packing.
        assertEquals("10", text(plus(row(lines, 1)), R.id.qty_update_edt_qty).getText().toString());
        click(row(lines, 1).findViewById(R.id.cart_info_row_txt_update_to_cart));
        answer(dialog("Cart updated"), AlertDialog.BUTTON_POSITIVE);
        // After the update the second line shows 10 and the first still shows 10, so the failed
        // edit to 20 was neither saved nor sent along with this one.
        until(() -> text(row(lines, 1), R.id.cart_info_row_txt_qty).getText().toString().equals("10"));
        assertEquals("10", text(row(lines, 0), R.id.cart_info_row_txt_qty).getText().toString());

        // a row's holder, bound to another line while an edit waits, does not offer that edit's update
        plus(row(lines, 0));
        // Rebinding the first row's holder to position 1 while its + edit is pending must hide the
        // update action, since that pending edit belongs to the other line.
        lines.getAdapter().onBindViewHolder(lines.findViewHolderForAdapterPosition(0), 1);
        assertEquals(View.GONE, row(lines, 0).findViewById(R.id.cart_info_row_txt_update_to_cart).getVisibility());
    }

    @Test
    public void cartShowsItsLinesAndTotalsWithIgstOutsideTheCompanysStateAndUpdatesQuantities() {
        // The dealer's cart holds 20 of item 101.
        DashboardActivity cart = cart(DEALER, "deal123", R.id.rb_dealer);
        View line = row((RecyclerView) cart.findViewById(R.id.frm_cartinfo_recycl_item), 0);
        // The line's figures: a line total of 2160, IGST at 18% is 2160 × 0.18 = 388.8, and 2160 +
        // 388.8 = 2548.8.
        assertEquals(Arrays.asList("Pressure Pipe", "Code: PP-20 HSN:3917", "120", "20", "18%", "2160", "388.8", "2548.8"),
                Arrays.asList(text(line, R.id.cart_info_row_txt_name).getText().toString(), text(line, R.id.cart_info_row_txt_code).getText().toString(),
                        text(line, R.id.cart_info_row_txt_price).getText().toString(), text(line, R.id.cart_info_row_txt_qty).getText().toString(),
                        text(line, R.id.cart_info_row_txt_gst).getText().toString(), text(line, R.id.cart_info_row_txt_total_price).getText().toString(),
                        text(line, R.id.cart_info_row_txt_igst).getText().toString(), text(line, R.id.cart_info_row_txt_totalprice).getText().toString()));
        // Only the IGST block shows for this dealer, both on the line and in the footer, where
        // checkout shows as well.
        assertTrue(Arrays.equals(new boolean[]{true, false, false}, shown(line, R.id.cart_info_row_linear_igst, R.id.cart_info_row_linear_sgst, R.id.cart_info_row_linear_cgst)));
        assertEquals("2160", footer(cart).get(0));
        assertEquals(Arrays.asList("388.8", "2548.8"), footer(cart).subList(3, 5));
        assertTrue(Arrays.equals(new boolean[]{true, false, false, true}, shown(cart.getWindow().getDecorView(), R.id.cart_footer_linear_igst,
                R.id.cart_footer_linear_sgst, R.id.cart_footer_linear_cgst, R.id.frm_detail_linear_buy)));

        // Before its colour is tapped, the colour row shows no + button.
        assertEquals(View.GONE, row((RecyclerView) line.findViewById(R.id.cart_info_row_recyle_color), 0).findViewById(R.id.fqty_update_img_plus).getVisibility());
        // One + takes the quantity from 20 to 30 and brings up the line's update action.
        View tapped = plus(line);
        assertEquals("30", text(tapped, R.id.qty_update_edt_qty).getText().toString());
        assertEquals(View.VISIBLE, line.findViewById(R.id.cart_info_row_txt_update_to_cart).getVisibility());
        click(line.findViewById(R.id.cart_info_row_txt_update_to_cart));
        answer(dialog("Cart updated"), AlertDialog.BUTTON_POSITIVE);
        // Waits for the refreshed footer: at 30 the amount is 2160 × 1.5 = 3240, and 3240 × 1.18 =
        // 3823.2.
        until(() -> footer(cart).get(4).equals("3823.2"));
        assertEquals("3240", footer(cart).get(0));
    }

    @Test
    public void distributorInTheCompanysStatePaysSgstAndCgstAndRemovesALine() {
        // The distributor's cart holds the same 20 of item 101, at an amount of 2280.
        DashboardActivity cart = cart(DISTRIBUTOR, "dist123", R.id.rb_distributor);
        View line = row((RecyclerView) cart.findViewById(R.id.frm_cartinfo_recycl_item), 0);
        // The 18% is split in two halves, 2280 × 0.09 = 205.2 each for SGST and CGST, so the final
        // total is 2280 + 410.4 = 2690.4.
        assertEquals(Arrays.asList("205.2", "205.2"), Arrays.asList(text(line, R.id.cart_info_row_txt_sgst).getText().toString(),
                text(line, R.id.cart_info_row_txt_cgst).getText().toString()));
        assertEquals(Arrays.asList("2280", "205.2", "205.2"), footer(cart).subList(0, 3));
        assertEquals("2690.4", footer(cart).get(4));
        assertTrue(Arrays.equals(new boolean[]{false, true, true}, shown(cart.getWindow().getDecorView(), R.id.cart_footer_linear_igst,
                R.id.cart_footer_linear_sgst, R.id.cart_footer_linear_cgst)));

        // Removing the only line takes three dialogs: the confirmation, the removed notice, then
        // the empty cart.
        click(line.findViewById(R.id.cart_info_row_img_delete));
        answer(dialog("Remove this item"), AlertDialog.BUTTON_POSITIVE);
        answer(dialog("Item removed"), AlertDialog.BUTTON_POSITIVE);
        answer(dialog("Your cart is empty"), AlertDialog.BUTTON_POSITIVE);
        // The empty cart shows its no-record text and hides checkout and the footer.
        assertTrue(Arrays.equals(new boolean[]{true, false, false}, shown(cart.getWindow().getDecorView(), R.id.frm_cartinfo_no_record,
                R.id.frm_detail_linear_buy, R.id.frm_cart_info_footer)));
    }

    @Test
    public void checkoutToAnotherAddressPlacesTheOrderAndTheHistoryShowsIt() {
        // The delivery screen starts with the dealer's own address, city, state and consignee; the
        // city, state and consignee texts begin with a space.
        DeliveryInfoActivity delivery = checkout(DEALER, "deal123", R.id.rb_dealer);
        assertEquals(Arrays.asList("7 Station Road", " Mumbai", " Maharashtra", " Patil Hardware"), Arrays.asList(
                text(delivery, R.id.act_orderinfo_txt_address).getText().toString(), text(delivery, R.id.act_orderinfo_txt_city_).getText().toString(),
                text(delivery, R.id.act_orderinfo_txt_state_).getText().toString(), text(delivery, R.id.act_orderinfo_txt_consigner).getText().toString()));

        ((RadioButton) delivery.findViewById(R.id.rb_another)).setChecked(true);
        // Choosing another address shows the form for it.
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.act_orderinfo_linear_to).getVisibility());
        // Each row holds the input, its layout and the error expected while that input is empty.
        int[][] fields = {{R.id.act_orderinfo_edt_address, R.id.act_orderinfo_layout_address, R.string.err_msg_address},
                {R.id.act_orderinfo_edt_consigning, R.id.act_orderinfo_layout_consigning, R.string.err_msg_consigner},
                {R.id.act_orderinfo_edt_trasportname, R.id.act_orderinfo_layout_trasportname, R.string.err_msg_transportername}};
        Dialog before = ShadowDialog.getLatestDialog();
        // Each submit fails on the next empty field in turn, and typing into that field moves the
        // failure on to the following one.
        for (int[] field : fields) {
            click(delivery.findViewById(R.id.act_orderinfo_txt_yes));
            assertEquals(delivery.getString(field[2]), ((TextInputLayout) delivery.findViewById(field[1])).getError());
            type(delivery, field[0], "x");
        }
        // No dialog and no new activity: validation stopped every attempt before any request.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(delivery).getNextStartedActivity());
        type(delivery, R.id.act_orderinfo_edt_address, "Godown 5, Sachin GIDC");
        pick(delivery, R.id.act_orderinfo_txt_state, "Gujarat");
        // Counts the dialogs shown so far, so that only those raised by the double tap are counted
        // afterwards.
        int shown = ShadowDialog.getShownDialogs().size();
        // Two performClick calls back to back, with no looper work between them.
        delivery.findViewById(R.id.act_orderinfo_txt_yes).performClick();
        delivery.findViewById(R.id.act_orderinfo_txt_yes).performClick();
        answer(dialog("Your order has been placed"), AlertDialog.BUTTON_POSITIVE);
        // a quick second tap sends no second order
        assertEquals(1, ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size()).stream().filter(d -> d instanceof ProgressDialog).count());
        // The thank-you screen's home button returns to a dashboard on the home page.
        ThankActivity thanks = next(delivery, ThankActivity.class);
        click(thanks.findViewById(R.id.act_thank_btn_home));
        DashboardActivity home = next(thanks, DashboardActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_fragment) instanceof FrmHome);

        click(menu(home).get("Order History"));
        View order = row((RecyclerView) home.findViewById(R.id.frm_cartinfo_recycl_item), 0);
        // The order number and timestamp come from the backend, so only their form is checked.
        assertTrue(text(order, R.id.second_row_txt_orderid).getText().toString().matches("Order No: \\d+"));
        assertTrue(text(order, R.id.second_row_txt_date).getText().toString().matches("Order Date: \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The order keeps the cart's final total of 2548.8.
        assertEquals("Total Amount: 2548.8", text(order, R.id.second_row_txttotal).getText().toString());
        click(order);
        HistoryDetailActivity detail = next(home, HistoryDetailActivity.class);
        // The detail's header shows the name of the company the order was placed with.
        assertEquals("Deflex Pipes", text(detail, R.id.main_header_txt_title).getText().toString());
        View line = row((RecyclerView) detail.findViewById(R.id.frm_cartinfo_recycl_item), 0);
        assertEquals("Pressure Pipe", text(line, R.id.cart_info_row_txt_name).getText().toString());
        // The line's colour shows the 20 that were ordered.
        assertEquals("20", text(row((RecyclerView) line.findViewById(R.id.cart_info_row_recyle_color), 0), R.id.color_row_txt_qty).getText().toString());
        assertEquals(Arrays.asList("240", "388.8", "0", "2548.8"), Arrays.asList(text(detail, R.id.frm_dealer_txt_totalamount).getText().toString(),
                text(detail, R.id.frm_dealer_txt_totalsgst).getText().toString(), text(detail, R.id.frm_dealer_txt_totalcgst).getText().toString(),
                text(detail, R.id.frm_dealer_txt_finalamount).getText().toString()));
    }

    @Test
    public void distributorPlacesAnOrderToItsOwnAddressAndTheCartIsThenEmpty() {
        DeliveryInfoActivity delivery = checkout(DISTRIBUTOR, "dist123", R.id.rb_distributor);
        // The distributor accepts its own address as it is, so a single tap on yes places the
        // order; the wait covers the request before the thanks screen starts.
        click(delivery.findViewById(R.id.act_orderinfo_txt_yes));
        until(() -> shadowOf(delivery).peekNextStartedActivity() != null);
        next(delivery, ThankActivity.class);

        // Logging in again shows the cart emptied by the order, and the history holding that order
        // at the distributor's total of 2690.4.
        DashboardActivity again = dashboard(DISTRIBUTOR, "dist123", R.id.rb_distributor, 0);
        click(menu(again).get("My Cart"));
        answer(dialog("Your cart is empty"), AlertDialog.BUTTON_POSITIVE);
        click(menu(again).get("Order History"));
        View order = row((RecyclerView) again.findViewById(R.id.frm_cartinfo_recycl_item), 0);
        assertEquals("Total Amount: 2690.4", text(order, R.id.second_row_txttotal).getText().toString());
    }
}
