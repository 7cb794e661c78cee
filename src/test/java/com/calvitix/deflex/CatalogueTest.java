/*
 * Checks the browsing flow against the test backend: the company list, the dashboard's side menu
 * for each user type, the cart badge, the home page's adverts and categories, search, a category's
 * item list and the item detail screen with its colour quantities. Tests log in through helpers,
 * act on views and assert texts, visibility and the fragment shown in the dashboard's main frame.
 * item and order are static and package-visible because CartTest builds its carts with them. Some
 * tests stop the backend or redirect ApiHandler's base URL through its system property to see how
 * screens behave when calls fail.
 */
package com.calvitix.deflex;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.calvitix.deflex.activity.CompanyActivity;
import com.calvitix.deflex.activity.DashboardActivity;
import com.calvitix.deflex.activity.ItemDetailActivity;
import com.calvitix.deflex.fragment.FrmAboutUs;
import com.calvitix.deflex.fragment.FrmCartDetail;
import com.calvitix.deflex.fragment.FrmContactUs;
import com.calvitix.deflex.fragment.FrmDealer;
import com.calvitix.deflex.fragment.FrmDealerOrder;
import com.calvitix.deflex.fragment.FrmHistoryDetail;
import com.calvitix.deflex.fragment.FrmHome;
import com.calvitix.deflex.fragment.FrmItem;
import com.calvitix.deflex.fragment.FrmPersonalInfo;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogueTest extends Flow {

    /**
     * Collects the texts of the given views under parent, in argument order, so a whole row can be
     * compared in one assertion.
     */
    private static List<String> texts(View parent, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) texts.add(text(parent, id).getText().toString());
        return texts;
    }

    /**
     * Whichever fragment the dashboard currently shows in its main frame.
     */
    private static Fragment page(DashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private static String title(DashboardActivity dashboard) {
        return text(dashboard.getWindow().getDecorView(), R.id.main_header_txt_title).getText().toString();
    }

    /** The item detail screen, opened the way the item lists open it. */
    static ItemDetailActivity item(String itemId) {
        // Only the item id travels in the intent, under the key itemId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class).putExtra("itemId", itemId);
        return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
    }

    /** Taps a colour of the item and presses + (or -) the given number of times. */
    static void order(ItemDetailActivity detail, int colour, int plus) {
        // The tap selects the colour, then the loop presses + for a positive count, - for a
        // negative one and nothing for zero, so order(detail, 1, 0) only selects colour 1.
        click(row((RecyclerView) detail.findViewById(R.id.frm_detail_recycle_color), colour));
        for (int i = 0; i < Math.abs(plus); i++) click(detail.findViewById(plus > 0 ? R.id.frm_detail_img_plus : R.id.frm_detail_img_minus));
    }

    @Test
    public void companiesShowTheirDetailsAndATapOpensTheCompanysHome() {
        // Login leads to the company list, and the second row's six texts are the second company's
        // details.
        CompanyActivity companies = login(DEALER, "deal123", R.id.rb_dealer);
        View second = row((RecyclerView) companies.findViewById(R.id.act_company_recycler_list), 1);
        assertEquals(Arrays.asList("Flowline Fittings", "Flowline Ltd", "www.flowline.example", "info@flowline.example", "MIDC, Andheri, Mumbai", "02233445566"),
                texts(second, R.id.second_row_txt_prduct, R.id.second_row_txt_mfg, R.id.second_row_txt_web, R.id.second_row_txt_email,
                        R.id.second_row_txt_add, R.id.second_row_txt_phone));
        click(second);
        DashboardActivity dashboard = next(companies, DashboardActivity.class);
        // Tapping a company stores its id, 2 for the second company, and replaces the list with
        // that company's dashboard on the home page.
        assertEquals(2, new MyPreferences(companies).getVelue_fromSharedPreferences(Constant.COMPANYID, "integer"));
        assertTrue(page(dashboard) instanceof FrmHome);
        assertEquals("Home", title(dashboard));
        assertTrue(companies.isFinishing());
    }

    @Test
    public void sideMenuOffersWhatTheUserTypeAllowsAndEachItemOpensItsPage() {
        DashboardActivity dashboard = dashboard(DISTRIBUTOR, "dist123", R.id.rb_distributor, 0);
        Map<String, View> items = menu(dashboard);
        // A distributor's menu, in order, starts with its own company name and includes the dealer
        // pages.
        assertEquals(Arrays.asList("Shah Distributors", "Home", "Dealer List", "Dealer Orders", "My Cart", "Order History", "About Us", "Contact Us", "Logout"),
                new ArrayList<>(items.keySet()));
        // each page with the message it gets from the backend for this distributor, who has no orders yet
        Object[][] pages = {{"Shah Distributors", FrmPersonalInfo.class, "Company Info", null}, {"Dealer Orders", FrmDealerOrder.class, "Dealer Orders", "No order found"},
                {"My Cart", FrmCartDetail.class, "My Cart", "Your cart is empty"}, {"Order History", FrmHistoryDetail.class, "Order History", "No order found"},
                {"About Us", FrmAboutUs.class, "About Us", null}, {"Contact Us", FrmContactUs.class, "Contact Us", null},
                {"Dealer List", FrmDealer.class, "Dealer List", null}, {"Home", FrmHome.class, "Home", null}};
        // Each menu entry must swap in its fragment and set the header title; where the backend
        // has nothing to show, its dialog is dismissed before the next entry is tapped.
        for (Object[] page : pages) {
            click(menu(dashboard).get(page[0]));
            assertEquals(page[1], page(dashboard).getClass());
            assertEquals(page[2], title(dashboard));
            if (page[3] != null) answer(dialog((String) page[3]), AlertDialog.BUTTON_POSITIVE);
        }

        // A dealer's menu has no dealer pages.
        DashboardActivity dealer = dashboard(DEALER, "deal123", R.id.rb_dealer, 0);
        assertEquals(Arrays.asList("Patil Hardware", "Home", "My Cart", "Order History", "About Us", "Contact Us", "Logout"),
                new ArrayList<>(menu(dealer).keySet()));
    }

    @Test
    public void cartBadgeCountsTheLinesInTheCart() {
        dashboard(DEALER, "deal123", R.id.rb_dealer, 0);
        // Adding two different items makes the badge count lines, 1 and then 2, not quantities.
        for (String itemId : new String[]{"101", "102"}) {
            ItemDetailActivity detail = item(itemId);
            order(detail, 0, 1);
            click(detail.findViewById(R.id.frm_detail_linear_buy));
            // Here the dialog is answered positively, and the dashboard that follows carries the
            // badge.
            answer(dialog("added to cart"), AlertDialog.BUTTON_POSITIVE);
            DashboardActivity dashboard = next(detail, DashboardActivity.class);
            View cart = menu(dashboard).get("My Cart");
            // The badge shows only once the cart count arrives, hence the wait.
            until(() -> text(cart, R.id.tv_counter).getVisibility() == View.VISIBLE);
            assertEquals(itemId.equals("101") ? "1" : "2", text(cart, R.id.tv_counter).getText().toString());
        }
    }

    @Test
    public void homeShowsTheAdvertsWithDotsAndTheCategoriesOfTheCompany() {
        DashboardActivity dashboard = dashboard(DEALER, "deal123", R.id.rb_dealer, 0);
        ViewPager adverts = dashboard.findViewById(R.id.frm_home_viewpager_advertise);
        RecyclerView categories = dashboard.findViewById(R.id.frm_home_recycle_cat);
        // Asking for the first row up front ensures the categories have loaded before their count
        // is read.
        View first = row(categories, 0);
        // Two adverts give two dots.
        assertEquals(2, adverts.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) dashboard.findViewById(R.id.frm_home_viewPagerCountDots)).getChildCount());
        // Advancing the main looper by five seconds lets the pager move on to the second advert by
        // itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, adverts.getCurrentItem());
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("PVC Pipes", text(first, R.id.cat_row_img_cat_name).getText().toString());

        // Tapping a category opens its items, headed by the category's name.
        click(first);
        assertTrue(page(dashboard) instanceof FrmItem);
        assertEquals("PVC Pipes", text(dashboard.getWindow().getDecorView(), R.id.frm_product_txt_cat_name).getText().toString());
    }

    @Test
    public void homeStillShowsTheCategoriesWhenTheAdvertsFail() throws Exception {
        CompanyActivity companies = login(DEALER, "deal123", R.id.rb_dealer);
        DashboardActivity dashboard;
        // the adverts are asked of a server that takes the call and then drops it
        try (ServerSocket dropping = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // Port 0 lets the system pick a free port; the socket never accepts, so the adverts
            // call connects and then fails, and the base URL goes back to the backend before the
            // socket closes.
            System.setProperty(ApiHandler.BASE_URL, "http://127.0.0.1:" + dropping.getLocalPort() + "/app/api/");
            click(row((RecyclerView) companies.findViewById(R.id.act_company_recycler_list), 0));
            dashboard = next(companies, DashboardActivity.class);
            System.setProperty(ApiHandler.BASE_URL, backend.url());
        }
        RecyclerView categories = dashboard.findViewById(R.id.frm_home_recycle_cat);
        // The categories still load despite the failed adverts, and the no-record text stays
        // hidden.
        assertEquals("PVC Pipes", text(row(categories, 0), R.id.cat_row_img_cat_name).getText().toString());
        assertEquals(View.GONE, dashboard.findViewById(R.id.frm_home_txt_no_record).getVisibility());
    }

    @Test
    public void searchFindsCategoriesAndItemsAndAnEmptyTermAsksForOne() {
        DashboardActivity dashboard = dashboard(DEALER, "deal123", R.id.rb_dealer, 0);
        row((RecyclerView) dashboard.findViewById(R.id.frm_home_recycle_cat), 0);
        // Searching with an empty box only shows a toast.
        click(dashboard.findViewById(R.id.frm_home_linear_search));
        assertEquals("Enter Search here", ShadowToast.getTextOfLatestToast());

        // The term pipe returns three results mixing categories and items: the first row is the
        // category, the second the item 101.
        type(dashboard, R.id.frm_home_edt_search, "pipe");
        click(dashboard.findViewById(R.id.frm_home_linear_search));
        RecyclerView found = dashboard.findViewById(R.id.frm_home_recycle_item);
        View category = row(found, 0);
        assertEquals(3, found.getAdapter().getItemCount());
        assertEquals(View.GONE, dashboard.findViewById(R.id.frm_home_recycle_cat).getVisibility());
        assertEquals(Arrays.asList("PVC Pipes", "Pressure Pipe"), Arrays.asList(text(category, R.id.cat_row_img_cat_name).getText().toString(),
                text(row(found, 1), R.id.cat_row_img_cat_name).getText().toString()));
        // An item result opens the item detail with its id.
        click(row(found, 1));
        assertEquals("101", next(dashboard, ItemDetailActivity.class).getIntent().getStringExtra("itemId"));

        // Clearing the box hides the results and brings the categories back.
        type(dashboard, R.id.frm_home_edt_search, "");
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.frm_home_recycle_cat).getVisibility());
        assertEquals(View.GONE, found.getVisibility());
        // The term pvc matches one category; tapping it opens the category's items and records it
        // as the selected category.
        type(dashboard, R.id.frm_home_edt_search, "pvc");
        click(dashboard.findViewById(R.id.frm_home_linear_search));
        until(() -> found.getAdapter().getItemCount() == 1);
        click(row(found, 0));
        assertTrue(page(dashboard) instanceof FrmItem);
        assertEquals("PVC Pipes", Constant.SELCATEGORYINFO.getName());
    }

    @Test
    public void categoryItemsAreSortedByCodeAndSearchWithinNarrowsAndRestores() {
        DashboardActivity dashboard = dashboard(DEALER, "deal123", R.id.rb_dealer, 0);
        // The first category opens its item list, titled Products.
        click(row((RecyclerView) dashboard.findViewById(R.id.frm_home_recycle_cat), 0));
        assertEquals("Products", title(dashboard));
        RecyclerView items = dashboard.findViewById(R.id.frm_product_recycle_productname);
        row(items, 1);
        assertEquals(Arrays.asList("Drain Pipe", "Pressure Pipe"), Arrays.asList(text(row(items, 0), R.id.cat_row_img_cat_name).getText().toString(),
                text(row(items, 1), R.id.cat_row_img_cat_name).getText().toString()));

        // A term matching an item's code, pp-, narrows the list to that one item.
        type(dashboard, R.id.frm_home_edt_search, "pp-");
        click(dashboard.findViewById(R.id.frm_home_linear_search));
        until(() -> items.getAdapter().getItemCount() == 1);
        assertEquals("Pressure Pipe", text(row(items, 0), R.id.cat_row_img_cat_name).getText().toString());
        click(row(items, 0));
        assertEquals("101", next(dashboard, ItemDetailActivity.class).getIntent().getStringExtra("itemId"));

        // A later search replaces the narrowed list rather than filtering it further, and clearing
        // the box restores both items.
        type(dashboard, R.id.frm_home_edt_search, "drain");
        click(dashboard.findViewById(R.id.frm_home_linear_search));
        until(() -> text(row(items, 0), R.id.cat_row_img_cat_name).getText().toString().equals("Drain Pipe"));
        type(dashboard, R.id.frm_home_edt_search, "");
        assertEquals(2, items.getAdapter().getItemCount());
        // A term with no match empties the list, shows the no-record text and a dialog, and
        // clearing the box restores both items again.
        type(dashboard, R.id.frm_home_edt_search, "elbow");
        click(dashboard.findViewById(R.id.frm_home_linear_search));
        answer(dialog("No item found"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, items.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.frm_product_txt_no_record).getVisibility());
        type(dashboard, R.id.frm_home_edt_search, "");
        assertEquals(2, items.getAdapter().getItemCount());
    }

    @Test
    public void itemDetailOrdersColoursByTheStandardPackingIntoTheCart() {
        dashboard(DEALER, "deal123", R.id.rb_dealer, 0);
        ItemDetailActivity detail = item("101");
        // Waits for the item's images, which arrive after the detail has loaded.
        until(() -> ((ViewPager) detail.findViewById(R.id.frm_detail_viewpager_advertise)).getAdapter() != null);
        // The standard packing reads 1 Bundle * 10 = 10 Bundle, so each + or - moves the quantity
        // by 10.
        assertEquals(Arrays.asList("Pressure Pipe(Code:PP-20)(HSN:3917)", "Price: 120", "1 Bundle * 10 = 10 Bundle", "6 m length, 20 mm", " Grey"),
                texts(detail.getWindow().getDecorView(), R.id.frm_detail_name, R.id.frm_detail_txt_price, R.id.frm_detail_txt_standard, R.id.frm_detail_txt_description, R.id.frm_detail_txt_color));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.frm_detail_viewPagerCountDots)).getChildCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.frm_detail_recycle_color)).getAdapter().getItemCount());

        // For colour 0, three presses of + give 30, and one - brings it back to 20.
        order(detail, 0, 3);
        click(detail.findViewById(R.id.frm_detail_img_minus));
        assertEquals("20 Bundle", text(detail, R.id.frm_detail_edt_qty).getText().toString());
        // Selecting colour 1 shows its own quantity, 10 after one +, while colour 0 keeps its 20.
        order(detail, 1, 1);
        assertEquals(Arrays.asList(" White", "10 Bundle"), texts(detail.getWindow().getDecorView(), R.id.frm_detail_txt_color, R.id.frm_detail_edt_qty));
        click(detail.findViewById(R.id.frm_detail_linear_buy));
        answer(dialog("added to cart"), AlertDialog.BUTTON_NEGATIVE);

        DashboardActivity dashboard = next(detail, DashboardActivity.class);
        assertTrue(page(dashboard) instanceof FrmCartDetail);
        View line = row((RecyclerView) dashboard.findViewById(R.id.frm_cartinfo_recycl_item), 0);
        // The cart line sums its colours, 20 + 10 = 30, and lists each colour's quantity in order.
        assertEquals("30", text(line, R.id.cart_info_row_txt_qty).getText().toString());
        RecyclerView colours = line.findViewById(R.id.cart_info_row_recyle_color);
        assertEquals(Arrays.asList("20", "10"), Arrays.asList(text(row(colours, 0), R.id.qty_update_edt_qty).getText().toString(),
                text(row(colours, 1), R.id.qty_update_edt_qty).getText().toString()));

        // without the item's detail, -, + and buy do nothing
        backend.stop();
        // With the backend down, loading the detail fails with the connection-problem dialog.
        ItemDetailActivity offline = item("101");
        answer(dialog(offline.getString(R.string.server_connection_problem)), AlertDialog.BUTTON_POSITIVE);
        for (int id : new int[]{R.id.frm_detail_img_minus, R.id.frm_detail_img_plus, R.id.frm_detail_linear_buy}) click(offline.findViewById(id));
        // None of those taps started an activity.
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void distributorCannotOrderAColourOutOfStockAndAGuestCannotBuy() {
        dashboard(DISTRIBUTOR, "dist123", R.id.rb_distributor, 0);
        ItemDetailActivity detail = item("101");
        // Zero presses only selects colour 1, which is out of stock for the distributor, so a
        // toast appears and the quantity panel turns invisible.
        order(detail, 1, 0);
        assertEquals("Not available stock", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.frm_detail_liear_qty).getVisibility());
        // Pressing + on that colour raises a dialog, and buy starts nothing.
        click(detail.findViewById(R.id.frm_detail_img_plus));
        answer(dialog("Not available stock"), AlertDialog.BUTTON_POSITIVE);
        click(detail.findViewById(R.id.frm_detail_linear_buy));
        assertFalse(shadowOf(detail).getNextStartedActivity() != null);

        // Clearing the preferences and setting the skip-login flag makes a guest, and a fresh
        // detail screen then hides buy and the quantity panel entirely.
        new MyPreferences(detail).clearSharedPreferencesValues();
        new MyPreferences(detail).storeValue_inSharedPrefereces(Constant.SKIPLOGIN, true);
        ItemDetailActivity guest = item("101");
        // Waits for the colour list, so the hiding is checked only after the detail has loaded.
        until(() -> ((RecyclerView) guest.findViewById(R.id.frm_detail_recycle_color)).getAdapter() != null);
        assertEquals(View.GONE, guest.findViewById(R.id.frm_detail_linear_buy).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.frm_detail_liear_qty).getVisibility());
    }
}
