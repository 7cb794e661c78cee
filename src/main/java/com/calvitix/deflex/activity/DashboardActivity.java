/*
 * Runs the main screen: a left slide-out ResideMenu whose entries swap fragments into the main
 * container and set the header title to match. Which entries exist depends on stored preferences:
 * when the skip-login flag is false the profile, cart, order history and logout entries are added,
 * and the two dealer entries are added only when the stored user type equals the distributor
 * string resource. onCreate builds the menu before choosing the first fragment from the "page"
 * extra. onResume refreshes the cart badge through an asynchronous counter request whose
 * parameters come from the same stored user type and ids. Logout clears preferences and the shared
 * selections, then restarts at the login screen.
 */
package com.calvitix.deflex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitix.deflex.R;
import com.calvitix.deflex.ResideMenu.ResideMenu;
import com.calvitix.deflex.ResideMenu.ResideMenuItem;
import com.calvitix.deflex.fragment.FrmAboutUs;
import com.calvitix.deflex.fragment.FrmCartDetail;
import com.calvitix.deflex.fragment.FrmContactUs;
import com.calvitix.deflex.fragment.FrmDealer;
import com.calvitix.deflex.fragment.FrmDealerOrder;
import com.calvitix.deflex.fragment.FrmHistoryDetail;
import com.calvitix.deflex.fragment.FrmHome;
import com.calvitix.deflex.fragment.FrmPersonalInfo;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.Counter;
import com.calvitix.deflex.service.category.CategoryInfo;
import com.calvitix.deflex.service.login.Data;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DashboardActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    protected MyPreferences mMyPreferences;
    private TextView mTxtTitle;
    private ResideMenu resideMenu;
    private ResideMenuItem itemHome;
    private ResideMenuItem itemDealer;
    private ResideMenuItem itemDealerOrder;
    private ResideMenuItem itemCartInfo;
    private ResideMenuItem itemorderHistory;
    private ResideMenuItem profile, itemLogout, contactus, aboutus;
    /**
     * Empty by default so that, when the intent carries no extras, none of the page checks in
     * onCreate match and no fragment is loaded at start.
     */
    private String mPage="";
    private LinearLayout linear;
    /**
     * setUpMenu must run before any changeFragment call, because changeFragment uses resideMenu,
     * which is only assigned in setUpMenu.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dashboard);
        mContext = this;
        mMyPreferences = new MyPreferences(mContext);
        linear = (LinearLayout)findViewById(R.id.act_dashboard_linear_bg);


        mTxtTitle = (TextView) findViewById(R.id.main_header_txt_title);

        setUpMenu();

        if (getIntent().getExtras() != null)
            mPage = getIntent().getStringExtra("page");

        // Page codes: "0" opens home, "1" the dealer list (DealerDetailActivity sends this after a
        // status change), "2" the cart; any other value leaves the container empty.
        if (mPage.equals("0")) {
            changeFragment(new FrmHome(), getResources().getString(R.string.home));
        } else if (mPage.equals("1")) {
            changeFragment(new FrmDealer(), getResources().getString(R.string.dealer_list));
        } else if (mPage.equals("2")) {
            changeFragment(new FrmCartDetail(), getResources().getString(R.string.my_cart));
        }
    }

    /**
     * Builds the menu from the preferences read at creation time. Entries not added here stay
     * null, and their onClick branches then never match a real view.
     */
    @SuppressWarnings("deprecation")
    private void setUpMenu() {

        resideMenu = new ResideMenu(this);
        resideMenu.setBackgroundColor(getResources().getColor(android.R.color.white));
        resideMenu.attachToActivity(this);
        resideMenu.setMenuListener(menuListener);
        resideMenu.setScaleValue(0.65f);
        // The preferences getter takes a key plus a type tag ("bool", "str", "integer") and
        // returns an Object that is cast here. The profile entry shows the stored company name and
        // image.
        if (!(Boolean) mMyPreferences.getVelue_fromSharedPreferences(Constant.SKIPLOGIN, "bool")) {
            profile = new ResideMenuItem(this, (String) mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYNAME, "str"), (String) mMyPreferences.getVelue_fromSharedPreferences(Constant.IMAGE, "str"));
            profile.setOnClickListener(this);
            resideMenu.addMenuItem(profile, ResideMenu.DIRECTION_LEFT);
        }

        itemHome = new ResideMenuItem(this, getResources().getString(R.string.home));
        itemHome.setOnClickListener(this);
        resideMenu.addMenuItem(itemHome, ResideMenu.DIRECTION_LEFT);

        if (!(Boolean) mMyPreferences.getVelue_fromSharedPreferences(Constant.SKIPLOGIN, "bool")) {
            // Only distributor accounts get the dealer list and dealer order entries; every other
            // logged-in user type skips straight to cart and history.
            if (((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE, "str")).equals(getResources().getString(R.string.distribute))) {
                itemDealer = new ResideMenuItem(this, getResources().getString(R.string.dealer_list));
                itemDealer.setOnClickListener(this);
                resideMenu.addMenuItem(itemDealer, ResideMenu.DIRECTION_LEFT);

                itemDealerOrder = new ResideMenuItem(this, getResources().getString(R.string.dealer_order));
                itemDealerOrder.setOnClickListener(this);
                resideMenu.addMenuItem(itemDealerOrder, ResideMenu.DIRECTION_LEFT);
            }

            itemCartInfo = new ResideMenuItem(this, getResources().getString(R.string.my_cart));
            itemCartInfo.setOnClickListener(this);
            resideMenu.addMenuItem(itemCartInfo, ResideMenu.DIRECTION_LEFT);

            itemorderHistory = new ResideMenuItem(this, getResources().getString(R.string.order_history));
            itemorderHistory.setOnClickListener(this);
            resideMenu.addMenuItem(itemorderHistory, ResideMenu.DIRECTION_LEFT);
        }
        aboutus = new ResideMenuItem(this, getResources().getString(R.string.about_us));
        aboutus.setOnClickListener(this);
        resideMenu.addMenuItem(aboutus, ResideMenu.DIRECTION_LEFT);

        contactus = new ResideMenuItem(this, getResources().getString(R.string.contact_us));
        contactus.setOnClickListener(this);
        resideMenu.addMenuItem(contactus, ResideMenu.DIRECTION_LEFT);

        if (!(Boolean) mMyPreferences.getVelue_fromSharedPreferences(Constant.SKIPLOGIN, "bool")) {
            itemLogout = new ResideMenuItem(this, getResources().getString(R.string.logout));
            itemLogout.setOnClickListener(this);
            resideMenu.addMenuItem(itemLogout, ResideMenu.DIRECTION_LEFT);
        }

        // Swiping is disabled in both directions, so the menu opens only through the header icon
        // handler registered below.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);

        findViewById(R.id.main_header_img_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // itemCartInfo is created only when skip-login is false, so guest sessions never send the
        // counter request. The same check keeps the callback's setCounter from running on a null
        // item.
        if (itemCartInfo != null)
            GetCounter();
    }

    /**
     * Builds the counter request body from the stored account. Example: a distributor with DISTID
     * 12 and COMPANYID 3 gives {distributor_id=12, user_type=1, company_id=3}. Any other user type
     * sends dealer_id with user_type 2 instead. The "" + concatenation turns the stored integers
     * into strings.
     */
    private Map<String, String> passParameter() {
        Map<String, String> mDatarayParam = new HashMap<>();
        if (((String) mMyPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE, "str")).equals(getResources().getString(R.string.distribute))) {
            mDatarayParam.put("distributor_id", "" + mMyPreferences.getVelue_fromSharedPreferences(Constant.DISTID, "integer"));
            mDatarayParam.put("user_type", "1");
        } else {
            mDatarayParam.put("dealer_id", "" + mMyPreferences.getVelue_fromSharedPreferences(Constant.DEALERID, "integer"));
            mDatarayParam.put("user_type", "2");
        }
        mDatarayParam.put("company_id", String.valueOf(mMyPreferences.getVelue_fromSharedPreferences(Constant.COMPANYID, "integer")));
        Log.e("Map", mDatarayParam.toString());
        return mDatarayParam;
    }

    /**
     * Sends nothing when the network check fails. The request is enqueued, so the badge is updated
     * later in the callback rather than on return.
     */
    private void GetCounter() {
        if (Constant.checkNetwork(mContext)) {
            ApiHandler.getApiService("https://shop.example/app/api/").GetCounter(passParameter()).enqueue(new retrofit2.Callback<Counter>() {
                @Override
                public void onResponse(Call<Counter> call, Response<Counter> response) {
                    Log.e("Response :", "" + response.message());
                    // Only a 200 response whose body status is 1 updates the badge. Other HTTP
                    // codes show the server-problem alert. onFailure below is empty, so on failure
                    // the badge keeps its previous value.
                    if (response.code() == 200) {
                        if (response.body().getStatus() == 1) {
                            itemCartInfo.setCounter("" + response.body().getCount());
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                })
                                .show();
                    }
                }

                @Override
                public void onFailure(Call<Counter> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Opening the menu gives the content container a framed background. Closing it restores plain
     * white and zeroes the padding, because setting a drawable background can apply that
     * drawable's own padding to the view.
     */
    private ResideMenu.OnMenuListener menuListener = new ResideMenu.OnMenuListener() {
        @Override
        public void openMenu() {
            linear.setBackground(getResources().getDrawable(android.R.drawable.dialog_holo_light_frame));
        }

        @Override
        public void closeMenu() {
            linear.setBackgroundColor(getResources().getColor(android.R.color.white));
            linear.setPadding(0,0,0,0);
        }
    };

    /**
     * Matches the clicked view by reference against the stored menu items. Every branch, including
     * logout, falls through to closeMenu at the end, so the menu closes while the logout dialog is
     * showing.
     */
    @Override
    public void onClick(View view) {
        if (view == profile) {
            changeFragment(new FrmPersonalInfo(), getResources().getString(R.string.company_info));
        }  else if (view == itemHome) {
            changeFragment(new FrmHome(), getResources().getString(R.string.home));
        } else if (view == itemDealer) {
            changeFragment(new FrmDealer(), getResources().getString(R.string.dealer_list));
        } else if (view == itemDealerOrder) {
            changeFragment(new FrmDealerOrder(), getResources().getString(R.string.dealer_order));
        } else if (view == itemCartInfo) {
            changeFragment(new FrmCartDetail(), getResources().getString(R.string.my_cart));
        } else if (view == itemorderHistory) {
            changeFragment(new FrmHistoryDetail(), getResources().getString(R.string.order_history));
        } else if (view == aboutus) {
            changeFragment(new FrmAboutUs(), getResources().getString(R.string.about_us));
        } else if (view == contactus) {
            changeFragment(new FrmContactUs(), getResources().getString(R.string.contact_us));
        }  else if (view == itemLogout) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
            builder.setMessage(mContext.getResources().getString(R.string.logout_msg))
                    .setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Clears the stored session and resets the shared category and dealer
                            // selections, so the next login does not start with the previous
                            // user's choices.
                            mMyPreferences.clearSharedPreferencesValues();
                            Constant.SELCATEGORYINFO = new CategoryInfo();
                            Constant.SELDEALER = new Data();
                            Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
                            // These flags clear the existing task, so Back from the login screen
                            // cannot return to this dashboard.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            })
                    .show();
        }
        resideMenu.closeMenu();
    }

    /**
     * Sets the header title and uses it as the fragment tag. The replace is not added to the back
     * stack, so menu navigation leaves no entries for onBackPressed to pop. Fragments can reach
     * the menu through getResideMenu, and its ignored-view list is cleared on each switch so views
     * from the replaced fragment do not stay in it.
     */
    private void changeFragment(Fragment targetFragment, String name) {
        mTxtTitle.setText(name);
        resideMenu.clearIgnoredViewList();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, targetFragment, name).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    public ResideMenu getResideMenu() {
        return resideMenu;
    }

    /**
     * Pops a back stack entry if any transaction pushed one; otherwise falls back to the default
     * Back behaviour.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
