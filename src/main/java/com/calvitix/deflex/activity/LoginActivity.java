/*
 * Shows the login screen and signs a user in as either a dealer or a distributor through a remote
 * API. Taps arrive in onClick. The login button runs the field checks in CheckValidation, and the
 * checked radio button then picks LoginDealer or LoginDistributor. Both build the same request map
 * with passParameter and enqueue an asynchronous Retrofit call. On a successful reply that carries
 * data, the profile is written to MyPreferences only after the user confirms the dialog, and
 * CompanyActivity opens with page "0". A local broadcast receiver, registered in onResume and
 * unregistered in onPause, subscribes to the "global" messaging topic when registration completes
 * and logs the stored registration id.
 */
package com.calvitix.deflex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.firebase.messaging.FirebaseMessaging;
import com.calvitix.deflex.R;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.login.GetDealer;
import com.calvitix.deflex.service.login.GetDistributor;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;
import com.calvitix.deflex.utilities.MyPreferencesRegID;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created in onCreate but only listening between onResume and onPause; onPause must unregister
     * the very instance that onResume registered.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Set to the activity itself in onCreate, before init, MyPreferences, dialogs or intents use
     * it.
     */
    private Context mContext;
    private EditText mTxtEmail, mTxtPassword;
    private TextInputLayout inputLayoutEmail, inputLayoutPassword;
    private RadioGroup mRgUser;
    /**
     * Assigned in CheckValidation and read again by passParameter, so passParameter depends on
     * CheckValidation having run first in the same login attempt.
     */
    private RadioButton rbSelectedButton;
    /**
     * Written by the skip-login path and by both successful login paths, which store the user's
     * profile under Constant keys.
     */
    private MyPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        myPreferences = new MyPreferences(mContext);
        // Must follow setContentView, because init looks up views that only exist once the
        // activity_login layout is inflated.
        init();

        // Only built here; it receives nothing until onResume registers it with the
        // LocalBroadcastManager.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration done, subscribe to the `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    // The id is read back from MyPreferencesRegID rather than from the broadcast
                    // intent, so it shows whatever value is stored under Constant.REGID at that
                    // moment.
                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");


                }
            }
        };

    }

    // Reads the reg id from shared preferences and logs it
    private void displayFirebaseRegId() {
        MyPreferencesRegID myPref = new MyPreferencesRegID(mContext);
        // Same preference key that passParameter sends as device_token, so the logged value is the
        // token a login request would carry.
        String regId = (String) myPref.getVelue_fromSharedPreferences(Constant.REGID,"str");


        Log.e("LoginActivity", "Firebase reg id: " + regId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }



    /**
     * Routes clicks from the registration link, forgot-password link, login button and skip-login
     * link to onClick, and caches the inputs, their layouts and the user-type radio group for the
     * validation and request methods.
     */
    private void init() {
        findViewById(R.id.activity_login_txt_Registration).setOnClickListener(this);
        findViewById(R.id.activity_login_txt_forgot_password).setOnClickListener(this);
        findViewById(R.id.activity_login_btn_login).setOnClickListener(this);

        mTxtEmail = (EditText) findViewById(R.id.input_email);
        mTxtPassword = (EditText) findViewById(R.id.input_password);

        inputLayoutEmail = (TextInputLayout) findViewById(R.id.input_layout_email);
        inputLayoutPassword = (TextInputLayout) findViewById(R.id.input_layout_password);

        mRgUser = (RadioGroup) findViewById(R.id.activity_login_rg_type);

        findViewById(R.id.activity_login_txt_skiplogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; a view id not listed here does nothing.
        switch (view.getId()) {

            case R.id.activity_login_btn_login:
                CheckValidation();
                break;

            case R.id.activity_login_txt_Registration:
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
                break;

            case R.id.activity_login_txt_forgot_password:
                startActivity(new Intent(mContext, ForgotEmail.class));
                break;

            case R.id.activity_login_txt_skiplogin:
                // Records entry without an account; both successful login paths later write
                // SKIPLOGIN back to false.
                myPreferences.storeValue_inSharedPrefereces(Constant.SKIPLOGIN,true);
                Intent mIntent = new Intent(mContext, CompanyActivity.class);
                // Uses the same "page" extra of "0" as the two successful login paths, so every
                // route into CompanyActivity from here starts it the same way.
                mIntent.putExtra("page","0");
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, so only one field gets an error and
     * focus per tap; the password is not examined while the email is invalid.
     */
    private void CheckValidation() {

        // Check for a valid email
        if (!checkEmail()) {
            return;
        }

        // Check for a non-empty password
        if (!checkPassword()) {
            return;
        }

        // The checked button is found by id and its label compared with the dealer string; a
        // dealer label calls LoginDealer, and any other label calls LoginDistributor.
        rbSelectedButton = (RadioButton) findViewById(mRgUser.getCheckedRadioButtonId());

        if (rbSelectedButton.getText().equals(getResources().getString(R.string.dealer))) {
            LoginDealer();
        } else {
            LoginDistributor();
        }

    }

    /**
     * The soft keyboard is forced visible only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private boolean checkEmail() {
        String email = mTxtEmail.getText().toString().trim();

        if (email.isEmpty() || !Constant.isValidEmail(email)) {
            inputLayoutEmail.setError(getString(R.string.err_msg_email));
            requestFocus(mTxtEmail);
            return false;
        } else {
            // Disabling the error removes the message, and the space it took, left by an earlier
            // failed attempt.
            inputLayoutEmail.setErrorEnabled(false);
            return true;
        }

    }

    private boolean checkPassword() {
        // Trimming applies only to this emptiness test, so "   " fails, while a password such as "
        // pw " passes and is sent with its spaces, because passParameter does not trim it.
        if (mTxtPassword.getText().toString().trim().isEmpty()) {
            inputLayoutPassword.setError(getString(R.string.err_msg_password));
            requestFocus(mTxtPassword);
            return false;
        } else {
            inputLayoutPassword.setErrorEnabled(false);
        }
        return true;

    }

    /**
     * Builds the form fields shared by both login endpoints: trimmed email, raw password, device
     * type, stored push token, app version and a numeric user type.
     */
    private Map<String, String> passParameter() {
        Map<String, String> map = new HashMap<>();
        map.put("email",mTxtEmail.getText().toString().trim());
        map.put("password",mTxtPassword.getText().toString());
        map.put("device_type", Constant.DeviceType());

        MyPreferencesRegID myPref = new MyPreferencesRegID(mContext);
        map.put("device_token",(String) myPref.getVelue_fromSharedPreferences(Constant.REGID,"str"));

        map.put("app_version",Constant.getVersionInfo(mContext));

        // Repeats the label comparison from CheckValidation, so the endpoint and user_type agree:
        // a dealer sends "2" to the dealer endpoint, and anything else sends "1" to the
        // distributor endpoint.
        if (rbSelectedButton.getText().equals(getResources().getString(R.string.dealer))) {
            map.put("user_type","2");
        } else {
            map.put("user_type","1");
        }


        // log the request without the password
        Map<String, String> logMap = new HashMap<>(map);
        logMap.remove("password");
        Log.e("Map", logMap.toString());
        return  map;
    }

    private void LoginDistributor() {

        // When no network is reported, the method returns without a dialog, a call or any message.
        if (Constant.checkNetwork(this)) {
            // The progress dialog opens before the call, and every callback branch below dismisses
            // it before showing its alert, so it cannot stay on screen after a reply or failure.
            Constant.showDialog(this);
            // passParameter runs here, synchronously, while rbSelectedButton still holds the
            // choice made by CheckValidation.
            Call<GetDistributor> getDistributorCall = ApiHandler.getApiService("https://app-server.example/app/api/").GetLoginDistributor(passParameter());
            // enqueue returns at once; Retrofit on Android delivers onResponse or onFailure later
            // on the main thread, which is why the callbacks can build dialogs and start
            // activities.
            getDistributorCall.enqueue(new Callback<GetDistributor>() {
                @Override
                public void onResponse(Call<GetDistributor> call, Response<GetDistributor> response) {

                    Log.e("Response :", "" + response.message());

                    // Only an exact 200 counts as a reply to read; any other code, including other
                    // 2xx codes, gets the generic server-connection message.
                    if (response.code() == 200) {
                        Constant.dismissDialog();

                        // Success needs both status 1 and a non-null data object; status 1 without
                        // data and any other status only show the server's message.
                        if (response.body().getStatus() == 1) {

                            if (response.body().getData() != null) {
                                // The profile is stored only inside the positive-button handler,
                                // so closing the dialog any other way stores nothing and leaves
                                // the user on the login screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                                builder.setMessage(response.body().getMessage())
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // ISLOGIN is set true and SKIPLOGIN false, replacing
                                                // any earlier skip-login choice; USERTYPE stores the
                                                // distributor label string, not the numeric
                                                // user_type sent in the request.
                                                myPreferences.storeValue_inSharedPrefereces(Constant.ISLOGIN,true);
                                                myPreferences.storeValue_inSharedPrefereces(Constant.SKIPLOGIN,false);
                                                myPreferences.storeValue_inSharedPrefereces(Constant.USERTYPE,getResources().getString(R.string.distribute));
                                                // The distributor path stores DISTID but never
                                                // writes DEALERID.
                                                myPreferences.storeValue_inSharedPrefereces(Constant.DISTID,response.body().getData().getDistributorId());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.EMAIL,response.body().getData().getEmail());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.COMPANYNAME,response.body().getData().getCompanyName());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.COMPANYNUMBER,response.body().getData().getCompanyNumber());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.NAME,response.body().getData().getName());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.NUMBER,response.body().getData().getNumber());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.ADDRESS,response.body().getData().getAddress());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.CITYID,response.body().getData().getCityId());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.CITYNAME,response.body().getData().getCityName());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.STATEID,response.body().getData().getStateId());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.STATENAME,response.body().getData().getStateName());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.COUNTRYID,response.body().getData().getCountryId());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.COUNTRYNAME,response.body().getData().getCountryName());
                                               myPreferences.storeValue_inSharedPrefereces(Constant.IMAGE,response.body().getData().getImageUrl());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.DISCOUT,response.body().getData().getDiscount());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.AUTHKEY,response.body().getData().getAuthKey());

                                                Intent mIntent = new Intent(mContext, CompanyActivity.class);
                                                mIntent.putExtra("page","0");
                                               // The login screen is not finished, so it stays on
                                               // the back stack beneath CompanyActivity.
                                               startActivity(mIntent);
                                            }
                                        }).show();
                            } else {


                                // Status 1 with null data: the server message is shown and nothing
                                // is stored.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                                builder.setMessage(response.body().getMessage())
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                            }

                        } else {


                            // Any status other than 1: the server's message is shown with a button
                            // that only closes the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    } else {
                        // Non-200 responses are not parsed; the user sees the fixed
                        // server_connection_problem string.
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<GetDistributor> call, Throwable t) {
                    // A network error or conversion failure ends here and shows the same message
                    // as a non-200 reply.
                    Constant.dismissDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                    builder.setMessage(getResources().getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                }
            });

        }
    }

    /**
     * Follows the same flow as LoginDistributor but calls the dealer endpoint with a GetDealer
     * response, stores the dealer label as USERTYPE, and saves DEALERID as well as DISTID.
     */
    private void LoginDealer() {
        if (Constant.checkNetwork(this)) {
            Constant.showDialog(this);
            Call<GetDealer> getDealerCall = ApiHandler.getApiService("https://app-server.example/app/api/").GetLoginDealer(passParameter());
            getDealerCall.enqueue(new Callback<GetDealer>() {
                @Override
                public void onResponse(Call<GetDealer> call, Response<GetDealer> response) {
                    Log.e("Response :", "" + response.message());

                    if (response.code() == 200) {
                        Constant.dismissDialog();

                        if (response.body().getStatus() == 1) {

                            if (response.body().getData() != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                                builder.setMessage(response.body().getMessage())
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Same writes as the distributor path, plus
                                                // DEALERID; both paths leave ISLOGIN true and
                                                // SKIPLOGIN false.
                                                myPreferences.storeValue_inSharedPrefereces(Constant.ISLOGIN,true);
                                                myPreferences.storeValue_inSharedPrefereces(Constant.SKIPLOGIN,false);
                                                myPreferences.storeValue_inSharedPrefereces(Constant.USERTYPE,getResources().getString(R.string.dealer));
                                                myPreferences.storeValue_inSharedPrefereces(Constant.DEALERID,response.body().getData().getDealerId());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.DISTID,response.body().getData().getDistributorId());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.EMAIL,response.body().getData().getEmail());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.COMPANYNAME,response.body().getData().getCompanyName());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.COMPANYNUMBER,response.body().getData().getCompanyNumber());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.NAME,response.body().getData().getName());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.NUMBER,response.body().getData().getNumber());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.ADDRESS,response.body().getData().getAddress());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.CITYID,response.body().getData().getCityId());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.CITYNAME,response.body().getData().getCityName());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.STATEID,response.body().getData().getStateId());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.STATENAME,response.body().getData().getStateName());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.COUNTRYID,response.body().getData().getCountryId());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.COUNTRYNAME,response.body().getData().getCountryName());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.IMAGE,response.body().getData().getImageUrl());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.DISCOUT,response.body().getData().getDiscount());
                                                myPreferences.storeValue_inSharedPrefereces(Constant.AUTHKEY,response.body().getData().getAuthKey());


                                                Intent mIntent = new Intent(mContext, CompanyActivity.class);
                                                mIntent.putExtra("page","0");
                                                startActivity(mIntent);
                                            }
                                        }).show();
                            } else {
                                // A null listener on the positive button just closes the dialog,
                                // which has the same effect as the empty listeners used elsewhere.
                                new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(response.body().getMessage())
                                        .setPositiveButton(getString(R.string.ok), null).show();
                            }

                        } else {


                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                    } else {
                        // Non-200 codes are handled exactly as in LoginDistributor: dismiss the
                        // progress dialog, then show server_connection_problem.
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<GetDealer> call, Throwable t) {
                    Constant.dismissDialog();
                    // Shows the same message through getString instead of
                    // getResources().getString; both return the same string.
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }
}
