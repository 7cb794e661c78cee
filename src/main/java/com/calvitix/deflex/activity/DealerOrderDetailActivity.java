/*
 * Shows a read-only detail screen for one dealer order that is held in the shared static field
 * Constant.SELDEALERORDER, which must be set before this activity starts. onCreate inflates the
 * layout and calls init, which copies the order's header fields, tax totals and dealer name into
 * views. It then lists the order's line items through a HistoryDetailListAdapter in a
 * RecyclerView. The header icon acts as a back button, handled in onClick.
 */
package com.calvitix.deflex.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitix.deflex.R;
import com.calvitix.deflex.adapter.HistoryDetailListAdapter;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;
import com.calvitix.deflex.utilities.VerticalLineDecorator;

/**
 * Implements its own click listener so the header back icon can be routed through onClick.
 */
public class DealerOrderDetailActivity extends AppCompatActivity implements View.OnClickListener {

    protected MyPreferences mMyPreferences;
    private Context mContext;

    private ImageView mImgBack;
    private TextView mTxtTitle, mTxtOrderId, mTxtDate, mTxtAmount, mTxtMessage, mTxtTotalAmount, mTxtTotalSgst, mTxtTotalCgst, mTxtFinalTotalAmount, mTxtDealerName;
    private RecyclerView mRecycleView;


    private HistoryDetailListAdapter mHistoryDetailListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_cartinfo);
        // Keeps the activity itself as the context handed to the adapter and layout manager below.
        mContext = DealerOrderDetailActivity.this;
        init();
    }

    private void init() {

        // Shows the detail header section of the shared layout, which carries the order number,
        // date and amount fields filled below.
        findViewById(R.id.frm_historycartinfo_detail_header).setVisibility(View.VISIBLE);

        mImgBack = (ImageView) findViewById(R.id.main_header_img_menu);
        // Turns the header menu icon into a back arrow, and registers this activity as its click
        // listener.
        mImgBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
        mImgBack.setOnClickListener(this);

        mTxtTitle = (TextView) findViewById(R.id.main_header_txt_title);
        mTxtOrderId = (TextView) findViewById(R.id.company_info_txt_number);
        mTxtDate = (TextView) findViewById(R.id.company_info_txt_date);
        mTxtAmount = (TextView) findViewById(R.id.company_info_txt_totalamount);

        mTxtOrderId.setText(": " + Constant.SELDEALERORDER.getOrderId());
        mTxtDate.setText(Constant.SELDEALERORDER.getCreatedAt());
        mTxtAmount.setText(": " + Constant.SELDEALERORDER.getFinalTotalAmount());
        // The screen title shows the order's company name rather than a fixed label.
        mTxtTitle.setText(Constant.SELDEALERORDER.getCompanyName());

        mRecycleView = (RecyclerView) findViewById(R.id.frm_cartinfo_recycl_item);
        mTxtMessage = (TextView) findViewById(R.id.frm_cartinfo_no_record);

        mTxtTotalAmount = (TextView) findViewById(R.id.frm_dealer_txt_totalamount);
        mTxtTotalSgst = (TextView) findViewById(R.id.frm_dealer_txt_totalsgst);
        mTxtTotalCgst = (TextView) findViewById(R.id.frm_dealer_txt_totalcgst);
        mTxtFinalTotalAmount = (TextView) findViewById(R.id.frm_dealer_txt_finalamount);

        mTxtDealerName = (TextView) findViewById(R.id.company_info_txt_dealer_name);
        mTxtDealerName.setText(Constant.SELDEALERORDER.getDealerName());
        mTxtDealerName.setVisibility(View.VISIBLE);

        // Hides the buy row, since this screen only displays an existing order and offers no
        // purchase action.
        RelativeLayout mRlBuy = ((RelativeLayout) findViewById(R.id.frm_detail_linear_buy));
        mRlBuy.setVisibility(View.GONE);

        mTxtTotalAmount.setText(Constant.SELDEALERORDER.getOrderDetails().getDiscountAmount());
        mTxtTotalSgst.setText(Constant.SELDEALERORDER.getOrderDetails().getTaxAmount());
        mTxtTotalCgst.setText(Constant.SELDEALERORDER.getOrderDetails().getTaxAmount1());
        mTxtFinalTotalAmount.setText(Constant.SELDEALERORDER.getOrderDetails().getTotalAmount());

        // Line items come from the order details' data list, and the adapter renders one row per
        // entry.
        mHistoryDetailListAdapter = new HistoryDetailListAdapter(mContext, Constant.SELDEALERORDER.getOrderDetails().getOrderData());
        // Item changes do not resize the list view itself, so the layout can skip remeasuring it.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws divider lines between rows, built with a value of 2.
        mRecycleView.addItemDecoration(new VerticalLineDecorator(2));
        mRecycleView.setAdapter(mHistoryDetailListAdapter);

    }

    @Override
    public void onClick(View view) {
        // Only the back icon has an action. Any other clicked view is ignored.
        switch (view.getId()) {
            case R.id.main_header_img_menu:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
