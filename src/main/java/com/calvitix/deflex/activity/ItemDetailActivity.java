/*
 * Shows one catalogue item fetched by id and lets the user set a quantity per colour before
 * sending those quantities to an add-to-cart request. onCreate reads the "itemId" extra, binds the
 * views in init, and starts GetItemInfo. When that request succeeds, the response is stored in
 * mItemDetailInfo and setData fills the texts, the image pager with its dot indicator, and the
 * colour grid. Quantities are kept on the ItemColor objects inside mItemDetailInfo and changed by
 * the plus and minus buttons for the colour at selPos. The buy button turns them into a request
 * map through setItem and posts it in AddTocart, while the stored skip-login flag and user type
 * decide what is shown, checked and sent.
 */
package com.calvitix.deflex.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitix.deflex.R;
import com.calvitix.deflex.adapter.ColorPagerAdapter;
import com.calvitix.deflex.adapter.ItemPagerAdapter;
import com.calvitix.deflex.service.ApiHandler;
import com.calvitix.deflex.service.CommenResponse;
import com.calvitix.deflex.service.iteminfo.GetItemInfo;
import com.calvitix.deflex.service.iteminfo.ItemColor;
import com.calvitix.deflex.service.iteminfo.ItemDetailInfo;
import com.calvitix.deflex.utilities.Constant;
import com.calvitix.deflex.utilities.MyPreferences;
import com.calvitix.deflex.utilities.PositionClickListener;
import com.calvitix.deflex.utilities.VerticalLineDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemDetailActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView mImgBack, mImgMinus, mImgPlus, mImgColor;
    private TextView mTxtTitle, mTxtName, mTxtPrice, mEdtQty, mTxtStandard, mTxtColor, mTxtType,
            mTxtDescription;
    private Context mContext;
    private LinearLayout pager_indicator, mLinearBuy, mLinearQty;
    /**
     * Set by setPageViewIndicator to the pager adapter's page count, one dot per page; the page
     * listener indexes dots with the selected position, so both must stay in step with the
     * adapter.
     */
    private int dotsCount;
    private ImageView[] dots;
    private ViewPager mViewPager;
    private ItemPagerAdapter mItemPagerAdapter;
    private ColorPagerAdapter mColorPagerAdapter;
    /**
     * Filled only by setData, which appends the non-empty image URLs in the order 1 to 4, so it
     * holds between zero and four entries.
     */
    private ArrayList<String> mImageList = null;
    private RecyclerView mRcycleColor;
    /**
     * Stays "" when the intent has no extras; if extras exist without this key, getStringExtra
     * returns null. The value is sent as item_id in both the detail request and the add-to-cart
     * request.
     */
    private String itemId = "";
    /**
     * A new list built with addAll, so it holds the same ItemColor objects as mItemDetailInfo;
     * quantity changes made through mItemDetailInfo show in the grid once the adapter is notified.
     */
    private ArrayList<ItemColor> mItemColorArrayList;
    /**
     * Null until the detail request succeeds; onClick, setData and setItem all read colours and
     * packing values from it.
     */
    private ItemDetailInfo mItemDetailInfo;
    /**
     * Index into mItemDetailInfo.getItemColor() for the colour the plus and minus buttons change;
     * setData resets it to 0 and a colour click sets it.
     */
    private int selPos = 0;
    private MyPreferences myPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frm_detail);
        mContext = this;
        myPreferences = new MyPreferences(mContext);
        // The item id arrives as a string extra; without extras the screen still loads, requesting
        // with an empty id.
        if (getIntent().getExtras() != null) {
            itemId = getIntent().getStringExtra("itemId");

        }
        // init must run before the listeners below are attached, because it assigns mLinearBuy,
        // mImgMinus and mImgPlus; otherwise those calls would hit null fields.
        init();
        GetItemInfo();

        mLinearBuy.setOnClickListener(this);
        mImgMinus.setOnClickListener(this);
        mImgPlus.setOnClickListener(this);


    }

    private void init() {
        mImgBack = (ImageView) findViewById(R.id.main_header_img_menu);
        mImgBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
        mImgBack.setOnClickListener(this);
        mTxtTitle = (TextView) findViewById(R.id.main_header_txt_title);
        mTxtTitle.setText(getResources().getString(R.string.product_info));
        mTxtName = (TextView) findViewById(R.id.frm_detail_name);
        mTxtPrice = (TextView) findViewById(R.id.frm_detail_txt_price);
        mTxtStandard = (TextView) findViewById(R.id.frm_detail_txt_standard);
        mTxtType = (TextView) findViewById(R.id.frm_detail_txt_item);
        mTxtDescription = (TextView) findViewById(R.id.frm_detail_txt_description);
        mImgMinus = (ImageView) findViewById(R.id.frm_detail_img_minus);
        mImgPlus = (ImageView) findViewById(R.id.frm_detail_img_plus);
        mEdtQty = (TextView) findViewById(R.id.frm_detail_edt_qty);

        mRcycleColor = (RecyclerView) findViewById(R.id.frm_detail_recycle_color);
        mRcycleColor.setHasFixedSize(true);
        // Colour swatches are laid out eight per row.
        mRcycleColor.setLayoutManager(new GridLayoutManager(mContext, 8));
        mRcycleColor.addItemDecoration(new VerticalLineDecorator(2));
        mLinearBuy = (LinearLayout) findViewById(R.id.frm_detail_linear_buy);

        // With the stored skip-login flag true, the buy control is hidden for the whole life of
        // this screen.
        if ((boolean) myPreferences.getVelue_fromSharedPreferences(Constant.SKIPLOGIN, "bool")) {
            mLinearBuy.setVisibility(View.GONE);
        }

        mLinearQty = (LinearLayout) findViewById(R.id.frm_detail_liear_qty);

        pager_indicator = (LinearLayout) findViewById(R.id.frm_detail_viewPagerCountDots);
        mViewPager = (ViewPager) findViewById(R.id.frm_detail_viewpager_advertise);
        mImageList = new ArrayList<>();
        mItemColorArrayList = new ArrayList<>();
        // Its background is later cast to GradientDrawable and recoloured with the selected
        // colour's code, so the layout must give it such a background.
        mImgColor = (ImageView) findViewById(R.id.color_row_img_color);
        mTxtColor = (TextView) findViewById(R.id.frm_detail_txt_color);


    }

    @Override
    public void onClick(View v) {
        // the quantity and buy buttons work on the item's detail, once it has come
        if (mItemDetailInfo == null && v.getId() != R.id.main_header_img_menu) return;
        // Back works at any time; the other buttons act on the colour at selPos and need the item
        // detail loaded.
        switch (v.getId()) {
            case R.id.main_header_img_menu:
                onBackPressed();
                break;
            case R.id.frm_detail_img_minus:


                // A quantity of 0 is left alone; otherwise one standard packing is taken off.
                // Example: packing 12, quantity 24 becomes 12, then 0, then stays 0.
                if (mItemDetailInfo.getItemColor().get(selPos).getOrderqty() != 0) {
                    mItemDetailInfo.getItemColor().get(selPos).setOrderqty(mItemDetailInfo.getItemColor().get(selPos).getOrderqty() - mItemDetailInfo.getStandardPacking());
                    mEdtQty.setText(mItemDetailInfo.getItemColor().get(selPos).getOrderqty() + " " + mItemDetailInfo.getPackage());
                    mColorPagerAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.frm_detail_img_plus:
                // A user whose stored type equals the dealer string always adds one standard
                // packing, with no stock check. Example: packing 6 takes quantity 0 to 6 and then
                // to 12, each shown with the package name.
                if (((String) myPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE, "str")).equals(getResources().getString(R.string.dealer))) {
                    mItemDetailInfo.getItemColor().get(selPos).setOrderqty(mItemDetailInfo.getItemColor().get(selPos).getOrderqty() + mItemDetailInfo.getStandardPacking());
                    mEdtQty.setText(mItemDetailInfo.getItemColor().get(selPos).getOrderqty() + " " + mItemDetailInfo.getPackage());
                    mColorPagerAdapter.notifyDataSetChanged();
                } else if (mItemDetailInfo.getItemColor().get(selPos).getStock().equalsIgnoreCase("n")) {
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom)
                            .setMessage("Not available stock")
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            })
                            .show();
                    mEdtQty.setText("" + mItemDetailInfo.getItemColor().get(selPos).getOrderqty());
                } else {
                    // The colour is in stock, so one standard packing is added as in the dealer
                    // branch.
                    mItemDetailInfo.getItemColor().get(selPos).setOrderqty(mItemDetailInfo.getItemColor().get(selPos).getOrderqty() + mItemDetailInfo.getStandardPacking());
                    mEdtQty.setText(mItemDetailInfo.getItemColor().get(selPos).getOrderqty() + " " + mItemDetailInfo.getPackage());
                    mColorPagerAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.frm_detail_linear_buy:
                // The loop stops at the first colour with a positive quantity, so temp ends as 0
                // or 1. When every quantity is 0, the button does nothing, with no message.
                if (!((boolean) myPreferences.getVelue_fromSharedPreferences(Constant.SKIPLOGIN, "bool"))) {
                    int temp = 0;
                    for (int i = 0; i < mItemDetailInfo.getItemColor().size(); i++) {
                        if (mItemDetailInfo.getItemColor().get(i).getOrderqty() > 0) {
                            temp = temp + 1;
                            break;
                        }
                    }

                    if (temp > 0) {
                        AddTocart();
                    }
                } else {
                    // With skip-login set, no order is sent and the user is told that registration
                    // is needed.
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom)
                            .setMessage("Registration Require for Order")
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            })
                            .show();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds the detail request body, which holds only the item id; it is also written to the
     * error log.
     */
    private Map<String, String> passSearchParameter() {
        Map<String, String> map = new HashMap<>();
        map.put("item_id", itemId);
        Log.e("Map", map.toString());
        return map;
    }

    /**
     * Fills the fixed texts from mItemDetailInfo. Example: package "Box" with standard packing 10
     * gives "1 Box * 10 = 10 Box" in the standard line.
     */
    private void setData() {
        mTxtName.setText(mItemDetailInfo.getName() + "(Code:" + mItemDetailInfo.getCode() + ")(HSN:" + mItemDetailInfo.getHsnCode() + ")");
        mTxtPrice.setText(getResources().getString(R.string.price_) + " " + mItemDetailInfo.getAmount());
        mTxtStandard.setText("1 " + mItemDetailInfo.getPackage() + " * " + mItemDetailInfo.getStandardPacking() + " = " + mItemDetailInfo.getStandardPacking() + " " + mItemDetailInfo.getPackage());
        mTxtType.setText(" " + getResources().getString(R.string.per) + " " + mItemDetailInfo.getPackage());
        mTxtDescription.setText(mItemDetailInfo.getNotes());

        // Each image URL that is null or empty is skipped, so the pager only gets real entries and
        // keeps their order.
        if (mItemDetailInfo.getImageUrl1() != null && !mItemDetailInfo.getImageUrl1().equals(""))
            mImageList.add(mItemDetailInfo.getImageUrl1());
        if (mItemDetailInfo.getImageUrl2() != null && !mItemDetailInfo.getImageUrl2().equals(""))
            mImageList.add(mItemDetailInfo.getImageUrl2());
        if (mItemDetailInfo.getImageUrl3() != null && !mItemDetailInfo.getImageUrl3().equals(""))
            mImageList.add(mItemDetailInfo.getImageUrl3());
        if (mItemDetailInfo.getImageUrl4() != null && !mItemDetailInfo.getImageUrl4().equals(""))
            mImageList.add(mItemDetailInfo.getImageUrl4());

        // With no images, no pager adapter or dots are created and the pager stays empty.
        if (mImageList.size() > 0) {
            mItemPagerAdapter = new ItemPagerAdapter(mContext, mImageList);
            mViewPager.setAdapter(mItemPagerAdapter);
            mViewPager.setCurrentItem(0);

            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.d("###onPageSelected, pos ", String.valueOf(position));
                    // All dots are reset to the unselected image first, so only the dot at the new
                    // position is highlighted.
                    for (int i = 0; i < dotsCount; i++) {
                        dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
                    }
                    dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
                    if (position + 1 == dotsCount) {

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // This must come after setAdapter, because the indicator reads its dot count from
            // mItemPagerAdapter.
            setPageViewIndicator();
        }

        // The colour grid, its click handling and the first selection are set up only when the
        // item has at least one colour.
        if (mItemDetailInfo.getItemColor() != null && mItemDetailInfo.getItemColor().size() > 0) {
            mItemColorArrayList = new ArrayList<>();
            mItemColorArrayList.addAll(mItemDetailInfo.getItemColor());
            mColorPagerAdapter = new ColorPagerAdapter(mContext, mItemColorArrayList, new PositionClickListener() {
                @Override
                public void onItemClick(int item) {
                    // Colour clicks change the selection only when skip-login is off. The click
                    // updates selPos, the colour name and the swatch, and for a distributor
                    // picking a colour with stock "n" it hides the quantity row and shows a toast.
                    // In every other case it shows the quantity row and that colour's own stored
                    // quantity.
                    if (!((boolean) myPreferences.getVelue_fromSharedPreferences(Constant.SKIPLOGIN, "bool"))) {
                        selPos = item;
                        mTxtColor.setText(" " + mItemDetailInfo.getItemColor().get(selPos).getName());

                        if (mItemDetailInfo.getItemColor().get(selPos).getColorCode() != null && !mItemDetailInfo.getItemColor().get(selPos).getColorCode().equals("")) {
                            // Recolours the swatch's existing background drawable in place with
                            // the parsed colour code; codes that are null or empty leave the
                            // swatch unchanged.
                            GradientDrawable g = (GradientDrawable) mImgColor.getBackground();
                            g.setColor(Color.parseColor(mItemDetailInfo.getItemColor().get(selPos).getColorCode()));
                        }
                        if (((String) myPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE, "str")).equals(getResources().getString(R.string.distribute)) && mItemDetailInfo.getItemColor().get(selPos).getStock().equalsIgnoreCase("n")) {
                            mLinearQty.setVisibility(View.INVISIBLE);
                            Toast.makeText(mContext, "Not available stock", Toast.LENGTH_LONG).show();

                        } else {
                            mLinearQty.setVisibility(View.VISIBLE);
                            findViewById(R.id.frm_detail_liear_selcolor).setVisibility(View.VISIBLE);
                            mEdtQty.setText(mItemDetailInfo.getItemColor().get(selPos).getOrderqty() + " " + mItemDetailInfo.getPackage());
                        }
                    }
                }
            });
            mRcycleColor.setAdapter(mColorPagerAdapter);

            // Selects the first colour on load with the same rules as a click, so the quantity row
            // starts out matching colour 0. With skip-login set, the quantity row is removed from
            // the layout instead.
            if (!((boolean) myPreferences.getVelue_fromSharedPreferences(Constant.SKIPLOGIN, "bool"))) {
                selPos = 0;
                mTxtColor.setText(" " + mItemDetailInfo.getItemColor().get(selPos).getName());
                if (mItemDetailInfo.getItemColor().get(selPos).getColorCode() != null && !mItemDetailInfo.getItemColor().get(selPos).getColorCode().equals("")) {
                    GradientDrawable g = (GradientDrawable) mImgColor.getBackground();
                    g.setColor(Color.parseColor(mItemDetailInfo.getItemColor().get(selPos).getColorCode()));
                }
                if (((String) myPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE, "str")).equals(getResources().getString(R.string.distribute)) && mItemDetailInfo.getItemColor().get(selPos).getStock().equalsIgnoreCase("n")) {
                    mLinearQty.setVisibility(View.INVISIBLE);
                    Toast.makeText(mContext, "Not available stock", Toast.LENGTH_LONG).show();

                } else {
                    mLinearQty.setVisibility(View.VISIBLE);
                    findViewById(R.id.frm_detail_liear_selcolor).setVisibility(View.VISIBLE);
                    mEdtQty.setText(mItemDetailInfo.getItemColor().get(selPos).getOrderqty() + " " + mItemDetailInfo.getPackage());
                }
            } else {
                mLinearQty.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Adds one dot view per pager page to pager_indicator and marks the first one selected. It is
     * only called after at least one image has been added, so dots[0] exists.
     */
    private void setPageViewIndicator() {
        Log.d("###setPageViewIndicator", " : called");
        dotsCount = mItemPagerAdapter.getCount();
        dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(mContext);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // LayoutParams margins are in pixels, giving 4 pixels on the left and right of each
            // dot.
            params.setMargins(4, 0, 4, 0);
            // The loop index is copied into a final local so each touch listener keeps its own
            // page number.
            final int presentPosition = i;
            dots[presentPosition].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touching a dot jumps the pager to that page; returning true consumes the
                    // touch so no further handling runs.
                    mViewPager.setCurrentItem(presentPosition);
                    return true;
                }
            });

            pager_indicator.addView(dots[i], params);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    /**
     * Requests the item detail only when Constant.checkNetwork returns true; otherwise no request
     * is made here. A progress dialog is shown and dismissed in each response and failure path.
     * The call is enqueued so it runs in the background, and Retrofit on Android delivers the
     * callbacks on the main thread, so setData can touch views.
     */
    private void GetItemInfo() {
        if (Constant.checkNetwork(mContext)) {
            Constant.showDialog(mContext);
            Call<GetItemInfo> call = ApiHandler.getApiService("https://shop.example/app/api/").GetItemDetail(passSearchParameter());

            call.enqueue(new Callback<GetItemInfo>() {
                @Override
                public void onResponse(Call<GetItemInfo> call, Response<GetItemInfo> response) {

                    Log.e("Response :", "" + response.message());
                    // Only HTTP 200 is treated as a reply to read; any other code, including other
                    // 2xx codes, shows the generic server-problem dialog.
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        // A status of 1 with data stores the detail and builds the screen; status
                        // 1 without data, or any other status, shows the server's message instead.
                        if (response.body().getStatus() == 1) {
                            if (response.body().getData() != null) {
                                mItemDetailInfo = response.body().getData();
                                setData();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                                builder.setMessage(response.body().getMessage())
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }

                                        })
                                        .show();

                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }

                                    })
                                    .show();

                        }

                    } else {
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }

                                })
                                .show();

                    }

                }

                @Override
                public void onFailure(Call<GetItemInfo> call, Throwable t) {
                    // Called when the request cannot be completed, for example a network error or
                    // an unreadable response body; the user sees the same server-problem dialog.
                    Constant.dismissDialog();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                    builder.setMessage(getResources().getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }

                            })
                            .show();
                }
            });
        }
    }

    /**
     * Builds the add-to-cart body. The stored user type picks the id key and user_type value: the
     * distributor type sends distributor_id with "1", and every other type sends dealer_id with
     * "2". item_color_id and stock are parallel comma lists, so the n-th stock belongs to the n-th
     * colour id. Example: colours 5, 7 and 9 with quantities 12, 0 and 6 give item_color_id "5,9"
     * and stock "12,6".
     */
    private Map<String, String> setItem() {

        String item_color_id = "";
        String stock = "";
        Map<String, String> map = new HashMap<>();
        if (((String) myPreferences.getVelue_fromSharedPreferences(Constant.USERTYPE, "str")).equals(getResources().getString(R.string.distribute))) {
            // The id is read as an integer preference and concatenated onto "" to turn it into a
            // string value.
            map.put("distributor_id", "" + myPreferences.getVelue_fromSharedPreferences(Constant.DISTID, "integer"));
            map.put("user_type", "1");
        } else {
            map.put("dealer_id", "" + myPreferences.getVelue_fromSharedPreferences(Constant.DEALERID, "integer"));
            map.put("user_type", "2");
        }

        // Comma-separated colour ids and their quantities, only for colours with a quantity set
        for (int i = 0; i < mItemDetailInfo.getItemColor().size(); i++) {
            if (mItemDetailInfo.getItemColor().get(i).getOrderqty() > 0) {
                // An empty string means nothing has been added yet, so the first entry is written
                // without a leading comma.
                if (item_color_id.equals("")) {
                    item_color_id = "" + mItemDetailInfo.getItemColor().get(i).getItemColorId();
                } else {
                    item_color_id = item_color_id + "," + mItemDetailInfo.getItemColor().get(i).getItemColorId();

                }
                if (stock.equals("")) {
                    stock = "" + mItemDetailInfo.getItemColor().get(i).getOrderqty();

                } else {
                    stock = stock + "," + mItemDetailInfo.getItemColor().get(i).getOrderqty();

                }
            }

        }
        map.put("item_id", itemId);
        map.put("item_color_id", item_color_id);
        map.put("stock", stock);
        Log.e("Map", map.toString());
        return map;
    }

    /**
     * Sends the selected quantities when Constant.checkNetwork returns true, showing a progress
     * dialog until a reply or failure. On status 1, a three-button dialog offers DashboardActivity
     * with page "0", going back, or DashboardActivity with page "2". Any other status shows the
     * server's message, and non-200 codes or failures show the server-problem dialog.
     */
    private void AddTocart() {
        if (Constant.checkNetwork(mContext)) {
            Constant.showDialog(mContext);
            Call<CommenResponse> call = ApiHandler.getApiService("https://shop.example/app/api/").AddToCart(setItem());

            call.enqueue(new Callback<CommenResponse>() {
                @Override
                public void onResponse(Call<CommenResponse> call, Response<CommenResponse> response) {

                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        Constant.dismissDialog();
                        if (response.body().getStatus() == 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.gotocat), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent mIntent = new Intent(mContext, DashboardActivity.class);
                                            // NEW_TASK together with CLEAR_TASK clears the current
                                            // task, so the dashboard becomes its only activity and
                                            // back does not return here.
                                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            mIntent.putExtra("page", "0");
                                            startActivity(mIntent);
                                        }

                                    }).setNeutralButton(getString(R.string.gotoback), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Leaves this screen; the quantities set here are not kept.
                                    onBackPressed();
                                }
                            })
                                    .setNegativeButton(getString(R.string.goto_product), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent mIntent = new Intent(mContext, DashboardActivity.class);
                                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            mIntent.putExtra("page", "2");
                                            startActivity(mIntent);

                                        }
                                    })
                                    .show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                            builder.setMessage(response.body().getMessage())
                                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }

                                    })
                                    .show();
                        }


                    } else {
                        Constant.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                        builder.setMessage(getResources().getString(R.string.server_connection_problem))
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }

                                })
                                .show();
                    }

                }

                @Override
                public void onFailure(Call<CommenResponse> call, Throwable t) {
                    // Passing null as the button listener lets the button just close the dialog.
                    Constant.dismissDialog();
                    new AlertDialog.Builder(mContext, R.style.AlertDialogCustom).setMessage(getString(R.string.server_connection_problem))
                            .setPositiveButton(getString(R.string.ok), null).show();
                }
            });
        }
    }
}
