/*
 * A screen that lets a signed-in distributor or dealer change their password. Tapping the submit
 * button runs three field checks in order and stops at the first one that fails. Only when all
 * three pass does it build a request map from stored preferences and the typed passwords, then
 * post it with Retrofit. The reply is shown in a dialog, and on success, pressing OK closes the
 * screen. The header image acts as a back button.
 */
package com.calvitix.deflex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitix.deflex.R;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.CommenResponse;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassowrdActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mImgBack;
    private TextInputLayout mInputNewConfirmPassword;
    private TextInputLayout mInputNewPassword;
    private TextInputLayout mInputOldPassword;
    private EditText mTxtNewConfirmPassword;
    private EditText mTxtNewPassword;
    private EditText mTxtOldPassword;
    private TextView mTxtTitle;
    private MyPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_password);
        // The activity is kept as a field so the anonymous Retrofit and dialog callbacks can build
        // dialogs with it as context.
        this.mContext = this;
        this.myPreferences = new MyPreferences(this.mContext);
        init();
    }

    private void init() {
        // Both the submit button and the header icon send clicks to onClick, which tells them
        // apart by view id.
        findViewById(R.id.act_change_password_btn_login).setOnClickListener(this);
        this.mTxtOldPassword = (EditText) findViewById(R.id.act_change_password_input_old_password);
        this.mInputOldPassword = (TextInputLayout) findViewById(R.id.act_change_password_input_layout_old_password);
        this.mTxtNewPassword = (EditText) findViewById(R.id.act_change_password_input_new_password);
        this.mInputNewPassword = (TextInputLayout) findViewById(R.id.act_change_password_input_layout_new_password);
        this.mTxtNewConfirmPassword = (EditText) findViewById(R.id.act_change_password_input_new_confirm_password);
        this.mInputNewConfirmPassword = (TextInputLayout) findViewById(R.id.act_change_password_input_layout_new_confirm_password);
        this.mTxtTitle = (TextView) findViewById(R.id.main_header_txt_title);
        this.mTxtTitle.setText(getResources().getString(R.string.change_password));
        this.mImgBack = (ImageView) findViewById(R.id.main_header_img_menu);
        // The shared header's menu icon is swapped for a back arrow.
        this.mImgBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
        this.mImgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_change_password_btn_login:
                CheckValidation();
                return;
            case R.id.main_header_img_menu:
                onBackPressed();
                return;
            default:
                return;
        }
    }

    private void CheckValidation() {
        // The && chain short-circuits, so only the first empty or mismatched field gets an error
        // and focus, and later fields keep their earlier error state.
        if (checkOldPassowrd() && checkNewPassowrd() && checkConfirmPassowrd()) {
            ChangePassword();
        }
    }

    private boolean checkOldPassowrd() {
        String password = this.mTxtOldPassword.getText().toString().trim();
        if (password.isEmpty()) {
            this.mInputOldPassword.setError(getString(R.string.err_msg_old_password));
            requestFocus(this.mTxtOldPassword);
            return false;
        }
        // Clears any error left on this field by an earlier failed attempt.
        this.mInputOldPassword.setErrorEnabled(false);
        return true;
    }

    private boolean checkNewPassowrd() {
        String newpassword = this.mTxtNewPassword.getText().toString().trim();
        if (newpassword.isEmpty()) {
            this.mInputNewPassword.setError(getString(R.string.err_msg_new_password));
            requestFocus(this.mTxtNewPassword);
            return false;
        }
        this.mInputNewPassword.setErrorEnabled(false);
        return true;
    }

    private boolean checkConfirmPassowrd() {
        String conf_pass = this.mTxtNewConfirmPassword.getText().toString().trim();
        // Compares trimmed texts, so "abc " and "abc" count as equal. An empty confirmation fails
        // on its own, although an empty new password is already caught by checkNewPassowrd first.
        if (conf_pass.isEmpty() || !conf_pass.equals(this.mTxtNewPassword.getText().toString().trim())) {
            this.mInputNewConfirmPassword.setError(getString(R.string.err_msg_conf_validpassword));
            requestFocus(this.mTxtNewConfirmPassword);
            return false;
        }
        this.mInputNewConfirmPassword.setErrorEnabled(false);
        return true;
    }

    private void requestFocus(View view) {
        // The soft keyboard is forced visible only when the field actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // Distributors and dealers are identified by different id fields and user types
    private Map<String, String> passParameter() {
        Map<String, String> data = new HashMap<>();
        // The stored user type is compared with the distribute string resource, and any other
        // value takes the dealer branch.
        String userType = (String) this.myPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE, "str");
        if (userType.equals(getResources().getString(R.string.distribute))) {
            // The stored id is turned into text by concatenation with an empty string, so an id of
            // 42 is sent as "42".
            data.put("distributor_id", "" + this.myPreferences.getVelue_fromSharedPreferences(Constant.DISTID, "integer"));
            data.put("user_type", "1");
        } else {
            data.put("dealer_id", "" + this.myPreferences.getVelue_fromSharedPreferences(Constant.DEALERID, "integer"));
            data.put("user_type", "2");
        }
        // The passwords are sent trimmed, which matches exactly what the validators checked.
        data.put("old_password", this.mTxtOldPassword.getText().toString().trim());
        data.put("password", this.mTxtNewPassword.getText().toString().trim());
        // Only the map keys are logged, never the password values.
        Log.e("Map", data.keySet().toString());
        return data;
    }

    private void ChangePassword() {
        // Without a network, nothing is sent. Otherwise a progress dialog is shown, and every
        // callback branch must dismiss it.
        if (Constant.checkNetwork(this)) {
            Constant.showDialog(this);
            ApiHandler.getApiService("https://backend.example/mobileapp/api/").changePassword(passParameter()).enqueue(new Callback<CommenResponse>() {
                @Override
                public void onResponse(Call<CommenResponse> call, Response<CommenResponse> response) {
                    Log.e("Response :", "" + response.message());
                    // A 200 reply with a body counts as answered, and the server's status field
                    // then decides between success (1) and a reported error. The server message is
                    // shown in both cases.
                    if (response.code() == 200 && response.body() != null) {
                        Constant.dismissDialog();
                        if (response.body().getStatus() == 1) {
                            if (response.body() != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                                builder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Pressing OK on the success dialog leaves the screen.
                                        onBackPressed();
                                    }
                                }).show();
                                return;
                            }
                            return;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(response.body().getMessage()).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                        return;
                    }
                    // Codes other than 200, or a missing body, get the generic connection-problem
                    // message instead of a server message.
                    Constant.dismissDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                    builder.setMessage(getResources().getString(R.string.server_connection_problem)).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }

                @Override
                public void onFailure(Call<CommenResponse> call, Throwable t) {
                    // Network and parsing failures end up here, and the null listener makes OK
                    // simply close the dialog.
                    Constant.dismissDialog();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }
}
