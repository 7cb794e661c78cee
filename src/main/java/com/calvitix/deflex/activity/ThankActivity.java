/*
 * Shows a thank-you screen whose one button opens the dashboard with a "page" extra of the string
 * "0" and finishes; the flags clear the whole task, so the dashboard is left alone and back does
 * not return here.
 */
package com.calvitix.deflex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.calvitix.deflex.R;

public class ThankActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_thank);
        findViewById(R.id.act_thank_btn_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent mIntent = new Intent(this, DashboardActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.putExtra("page", "0");
        startActivity(mIntent);
        finish();
    }
}
