/*
 * Shows and edits the dealer held in the shared Constant.SELDEALER. init fills the business name,
 * address, discount, contact name, logo and active status from that object. The call and email
 * icons start the dialer or an email intent only when the matching field is non-empty. Tapping the
 * status box either asks for a discount and activates the dealer, or deactivates it, through an
 * ActiveDeactive request. A successful request writes the discount and flag back into SELDEALER,
 * redraws the screen and sets isUpdate, so Back then reopens the dashboard on the dealer list
 * page.
 */
package com.calvitix.deflex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvitix.deflex.R;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.CommenResponse;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class DealerDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView mImgprofile, mImgBack;
    private TextView mTxtTitle;
    private TextView mTxtBusName, mTxtaddress, mTxtDiscount, mTxtName, mTxtStatus;
    private MyPreferences myPreferences;
    private LinearLayout mLinearStatus;
    /**
     * Becomes true only after a status request succeeds; onBackPressed uses it to decide whether
     * to relaunch the dashboard.
     */
    private Boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealerinfo);
        mContext = this;
        myPreferences = new MyPreferences(mContext);
        init();
        // Must follow init, because mLinearStatus is assigned inside init.
        mLinearStatus.setOnClickListener(this);
    }

    private void init() {
        ImageView mImgEmail = (ImageView) findViewById(R.id.activity_dealerinfo_img_email);
        mImgEmail.setOnClickListener(this);

        ImageView mImgCall = (ImageView) findViewById(R.id.activity_dealerinfo_img_call);
        mImgCall.setOnClickListener(this);

        ImageView mImgPerCall = (ImageView) findViewById(R.id.activity_dealerinfo_img_per_call);
        mImgPerCall.setOnClickListener(this);

        mImgBack = (ImageView) findViewById(R.id.main_header_img_menu);
        mImgBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
        mImgBack.setOnClickListener(this);

        mImgprofile = (ImageView) findViewById(R.id.activity_dealerinfo_img_company);

        mTxtTitle = (TextView) findViewById(R.id.main_header_txt_title);
        mTxtTitle.setText(getResources().getString(R.string.dealer_info));
        mTxtBusName = (TextView) findViewById(R.id.activity_dealerinfo_txt_businessname);
        mTxtaddress = (TextView) findViewById(R.id.activity_dealerinfo_txt_address);
        mTxtDiscount = (TextView) findViewById(R.id.activity_dealerinfo_txt_discount);
        mTxtName = (TextView) findViewById(R.id.activity_dealerinfo_txt_per_name);

        mTxtBusName.setText(Constant.SELDEALER.getCompanyName());
        // Renders three lines from the dealer fields, e.g. "Street 1\nCityA,StateA\nCountryA".
        mTxtaddress.setText(Constant.SELDEALER.getAddress() + "\n" + Constant.SELDEALER.getCityName() + "," + Constant.SELDEALER.getStateName() + "\n" + Constant.SELDEALER.getCountryName());
        mTxtDiscount.setText(Constant.SELDEALER.getDiscount() + " %");
        mTxtName.setText(Constant.SELDEALER.getName());

        // A null or empty image URL loads the bundled logo directly; a URL that fails to load also
        // falls back to the same logo through error().
        if (Constant.SELDEALER.getImageUrl() != null && !Constant.SELDEALER.getImageUrl().equals(""))
            Glide.with(mContext).load(Constant.SELDEALER.getImageUrl()).error(R.drawable.login_logo).into(mImgprofile);
        else {
            Glide.with(mContext).load(R.drawable.login_logo).error(R.drawable.login_logo).into(mImgprofile);
        }

        mTxtStatus = (TextView) findViewById(R.id.activity_dealerinfo_txt_action);
        mLinearStatus = (LinearLayout) findViewById(R.id.activity_dealerinfo_linear_action);

        // Only the exact value "Y" shows as active; every other value shows the inactive text and
        // background.
        if (Constant.SELDEALER.getIsActive().equals("Y")) {
            mTxtStatus.setText(mContext.getResources().getString(R.string.active));
            mLinearStatus.setBackground(getResources().getDrawable(R.drawable.active_bg_round));
        } else {
            mTxtStatus.setText(mContext.getResources().getString(R.string.inactive));
            mLinearStatus.setBackground(getResources().getDrawable(R.drawable.inactive_bg_round));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The two call icons use different numbers: the company number and
        // the contact person's number.
        switch (view.getId()) {
            case R.id.activity_dealerinfo_img_call:
                if (Constant.SELDEALER.getCompanyNumber() != null && !Constant.SELDEALER.getCompanyNumber().equals(""))
                    Constant.CallNumber(mContext, Constant.SELDEALER.getCompanyNumber());
                break;

            case R.id.activity_dealerinfo_img_email:
                if (Constant.SELDEALER.getEmail() != null && !Constant.SELDEALER.getEmail().equals(""))
                    startActivity(Constant.createEmailIntent(mContext, Constant.SELDEALER.getEmail(), "Activation Query", ""));
                break;

            case R.id.activity_dealerinfo_img_per_call:
                if (Constant.SELDEALER.getNumber() != null && !Constant.SELDEALER.getNumber().equals(""))
                    Constant.CallNumber(mContext, Constant.SELDEALER.getNumber());
                break;

            case R.id.activity_dealerinfo_linear_action:
                // An inactive dealer ("n" or "N") is first asked for a discount and then sent "Y".
                // Any other value sends "N" together with the current discount, so deactivating
                // leaves the discount unchanged.
                if (Constant.SELDEALER.getIsActive().equalsIgnoreCase("n")) {
                    askDiscount();
                } else {
                    Discount("N", "" + Constant.SELDEALER.getDiscount());
                }
                break;

            case R.id.main_header_img_menu:
                onBackPressed();
                break;
        }
    }

    /**
     * After a successful update, starts the dashboard on the dealer list page ("1") with the old
     * task cleared, so the list is rebuilt from the changed data. Otherwise the screen simply
     * closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isUpdate) {
            Intent mIntent = new Intent(mContext, DashboardActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mIntent.putExtra("page", "1");
            startActivity(mIntent);
        } else {
            finish();
        }
    }

    /**
     * Collects the discount in a numeric-type EditText inside the dialog. OK with an empty field
     * sends nothing, and there is no cancel button, so dismissing the dialog leaves the dealer as
     * it is.
     */
    private void askDiscount() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);

        alertDialog.setMessage(getResources().getString(R.string.discount_));

        final EditText input = new EditText(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        input.setLayoutParams(lp);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setBackground(getResources().getDrawable(R.drawable.rounded_shape_green_tr));
        alertDialog.setView(input);

        alertDialog.setIcon(R.mipmap.ic_launcher);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (!input.getText().toString().equals(""))
                    Discount("Y", input.getText().toString());
            }
        });

        alertDialog.show();
    }

    /**
     * Example: DISTID 12, dealer id 40, type "Y", discount "15" gives {distributor_id=12,
     * dealer_id=40, is_active=Y, discount=15}.
     */
    private Map<String, String> passParameter(String type, String discount) {
        Map<String, String> mDatarayParam = new HashMap<>();
        mDatarayParam.put("distributor_id", "" + myPreferences.getVelue_fromSharedPreferences(Constant.DISTID, "integer"));
        mDatarayParam.put("dealer_id", "" + Constant.SELDEALER.getDealerId());
        mDatarayParam.put("is_active", type);
        mDatarayParam.put("discount", discount);

        Log.e("Map", mDatarayParam.toString());
        return mDatarayParam;
    }

    /**
     * Does nothing without a network connection. Otherwise it shows the progress dialog, which
     * both callbacks dismiss before handling the result.
     */
    private void Discount(String type, String discount) {
        if (Constant.checkNetwork(mContext)) {
            Constant.showDialog(mContext);
            ApiHandler.getApiService("https://shop.example/app/api/").ActiveDeactive(passParameter(type, discount)).enqueue(new retrofit2.Callback<CommenResponse>() {
                @Override
                public void onResponse(Call<CommenResponse> call, Response<CommenResponse> response) {
                    Log.e("Response :", "" + response.message());
                    Constant.dismissDialog();
                    // Local state changes only on a 200 response with body status 1; any other
                    // response is dropped after the dialog closes.
                    if (response.code() == 200) {
                        if (response.body().getStatus() == 1) {
                            isUpdate = true;
                            // Parses the sent discount string back to an int for SELDEALER, then
                            // redraws the status with the same "Y" rule that init uses.
                            Constant.SELDEALER.setDiscount(Integer.parseInt(discount));
                            mTxtDiscount.setText(Constant.SELDEALER.getDiscount() + " %");
                            Constant.SELDEALER.setIsActive(type);
                            if (Constant.SELDEALER.getIsActive().equals("Y")) {
                                mTxtStatus.setText(mContext.getResources().getString(R.string.active));
                                mLinearStatus.setBackground(getResources().getDrawable(R.drawable.active_bg_round));
                            } else {
                                mTxtStatus.setText(mContext.getResources().getString(R.string.inactive));
                                mLinearStatus.setBackground(getResources().getDrawable(R.drawable.inactive_bg_round));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommenResponse> call, Throwable t) {
                    // A transport failure closes the progress dialog and shows the server-problem
                    // alert; SELDEALER and isUpdate stay unchanged.
                    Constant.dismissDialog();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }
}
