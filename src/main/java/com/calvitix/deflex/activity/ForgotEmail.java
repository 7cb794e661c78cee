/*
 * Collects an email address and a user-type radio choice, checks the email, and sends both to a
 * forgot-password endpoint through Retrofit. Control runs from the button click to
 * CheckValidation, then checkEmail, then forgotPassword, which builds its request map with
 * passParameter. The reply arrives on an asynchronous callback that shows an alert; only a reply
 * with status 1 lets the OK button leave the screen. init must run after setContentView, because
 * it looks up views that only exist once the layout is set.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvitix.deflex.R;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.CommenResponse;
import com.calvitix.deflex.utilities.Constant;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotEmail extends AppCompatActivity implements View.OnClickListener{

    /**
     * Holds the activity itself, so the anonymous Retrofit and dialog callbacks can build dialogs;
     * inside them, `this` would mean the callback object.
     */
    private Context mContext;
    /**
     * Looked up again from the radio group on each submit, so it always reflects the choice made
     * at send time.
     */
    private RadioButton rbSelectedButton;
    private EditText mTxtEmail;
    private TextInputLayout inputLayoutEmail;
    private RadioGroup mRgUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_email);
        mContext = this;
        init();
    }

    /**
     * Wires the submit button to this activity and keeps the input views that validation and the
     * request read later.
     */
    private void init() {
        Button btnLogin = (Button) findViewById(R.id.fogot_password_btn_login);
        btnLogin.setOnClickListener(this);

        mTxtEmail = (EditText) findViewById(R.id.fogot_password_input_email);
        inputLayoutEmail = (TextInputLayout) findViewById(R.id.fogot_password_input_layout_email);
        mRgUser = (RadioGroup) findViewById(R.id.fogot_password_rg_type);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fogot_password_btn_login:
                CheckValidation();
                break;
        }
    }


    /**
     * The request is sent only when the email passes checkEmail.
     */
    private void CheckValidation() {
        if (checkEmail())
            forgotPassword();
    }

    private boolean checkEmail() {
        String email = mTxtEmail.getText().toString().trim();

        if (email.isEmpty() || !Constant.isValidEmail(email)) {
            inputLayoutEmail.setError(getString(R.string.err_msg_email));
            requestFocus(mTxtEmail);
            return false;
        } else {
            // Clears any error left on the field by an earlier failed attempt.
            inputLayoutEmail.setErrorEnabled(false);
        }

        return true;
    }

    private void requestFocus(View view) {
        // The keyboard is forced open only when the field actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private Map<String, String> passParameter() {
        Map<String, String> parm = new HashMap<>();
        parm.put("email", mTxtEmail.getText().toString().trim());
        // Uses the id of the checked radio button in the group to find that button.
        rbSelectedButton = (RadioButton) findViewById(mRgUser.getCheckedRadioButtonId());

        // Compares the button's label with the dealer string resource: a dealer choice sends
        // user_type "2", any other choice sends "1".
        if (rbSelectedButton.getText().equals(getResources().getString(R.string.dealer)))
            parm.put("user_type", "2");
        else
            parm.put("user_type", "1");

        Log.e("Map", parm.toString());

        return parm;
    }

    private void forgotPassword() {
        // The dialog is shown and the request is sent only when Constant.checkNetwork returns
        // true; otherwise the click does nothing.
        if (Constant.checkNetwork(this)) {
            Constant.showDialog(this);

            // passParameter runs here, as the call is built, so the map holds the email and radio
            // choice at the moment of submit.
            Call<CommenResponse> mService = ApiHandler.getApiService("https://backend.example/app/api/").forgotPassword(passParameter());

            mService.enqueue(new Callback<CommenResponse>() {
                @Override
                public void onResponse(Call<CommenResponse> call, Response<CommenResponse> response) {
                    Log.e("Response :", "" + response.message());
                    // Only HTTP 200 with a parsed body reaches the status check; everything else
                    // falls to the generic server-problem alert.
                    if (response.code() == 200 && response.body() != null) {
                        Constant.dismissDialog();
                        // Status 1 shows the server's message, and OK goes back and leaves this
                        // screen.
                        if (response.body().getStatus() == 1) {
                            if (response.body() != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                                builder.setMessage(response.body().getMessage())
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                onBackPressed();
                                            }
                                        }).show();
                            }
                        } else {
                            // Any other status shows the server's message with an OK that only
                            // closes the dialog, leaving the user on the form to try again.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    }).show();
                        }
                    } else {
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<CommenResponse> call, Throwable t) {
                    // Reached when the call cannot complete, for example on a connection error, so
                    // the dialog is dismissed before the alert is shown.
                    Constant.dismissDialog();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });

        }

    }
}
