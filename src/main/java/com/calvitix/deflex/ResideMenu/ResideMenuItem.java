/*
 * A menu row view that inflates a single layout and shows it in one of three modes, chosen by the
 * constructor used. The modes are a title with a counter badge, a title alone, or a user block
 * with a name and a circular image loaded through Glide. Every constructor calls initViews first,
 * because all the other members read the view fields it fills from the inflated layout. After
 * construction, setTitle and setCounter update the plain title row.
 */
package com.calvitix.deflex.ResideMenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.calvitix.deflex.R;

public class ResideMenuItem extends LinearLayout {
    private static final String TAG = ResideMenuItem.class.getSimpleName();
    private ImageView imgProfile;
    private LinearLayout linearImage;
    private RelativeLayout ll_main;
    private TextView tvTitle;
    private TextView tv_counter;
    private TextView tv_title;

    public ResideMenuItem(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * The title comes from a string resource, and the counter starts empty but visible, so
     * setCounter can later fill it or hide it.
     */
    public ResideMenuItem(Context context, int title) {
        super(context);
        initViews(context);
        this.tv_title.setText(title);
        this.tv_counter.setText("");
        this.tv_title.setVisibility(VISIBLE);
        this.tv_counter.setVisibility(VISIBLE);
        this.linearImage.setVisibility(GONE);
    }

    /**
     * The title is plain text, and the counter stays hidden until setCounter gets a value other
     * than null or "0".
     */
    public ResideMenuItem(Context context, String title) {
        super(context);
        initViews(context);
        this.tv_title.setText(title);
        this.tv_counter.setText("");
        this.tv_title.setVisibility(VISIBLE);
        this.tv_counter.setVisibility(GONE);
        this.linearImage.setVisibility(GONE);
    }

    /**
     * In user block mode the name goes to tvTitle, not tv_title, and str_Image is passed to Glide
     * as the load source.
     */
    public ResideMenuItem(final Context context, String title, String str_Image) {
        super(context);
        initViews(context);
        this.tv_title.setVisibility(GONE);
        this.tv_counter.setVisibility(GONE);
        this.linearImage.setVisibility(VISIBLE);
        this.tvTitle.setText(title);
        // Without an image URL, show the logo; either way the bitmap is drawn as a circle
        if (str_Image == null || str_Image.equals("")) {
            Glide.with(context).load(R.drawable.login_logo).asBitmap().centerCrop().placeholder(R.drawable.login_logo).error(R.drawable.login_logo).into(new BitmapImageViewTarget(this.imgProfile) {
                @Override
                protected void setResource(Bitmap resource) {
                    // Wraps the decoded bitmap so it is drawn clipped to a circle rather than as
                    // the plain square centre crop.
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imgProfile.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            Glide.with(context).load(str_Image).asBitmap().centerCrop().placeholder(R.drawable.login_logo).error(R.drawable.login_logo).into(new BitmapImageViewTarget(this.imgProfile) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    imgProfile.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    /**
     * Inflates residemenu_item into this layout and caches its child views; it must run before any
     * field is used, or those fields stay null.
     */
    private void initViews(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.residemenu_item, this);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.ll_main = (RelativeLayout) findViewById(R.id.ll_main);
        this.tv_counter = (TextView) findViewById(R.id.tv_counter);
        this.linearImage = (LinearLayout) findViewById(R.id.layout_left_userinfo);
        this.tvTitle = (TextView) findViewById(R.id.layout_left_txt_name);
        this.imgProfile = (ImageView) findViewById(R.id.layout_left_img_photo);
    }

    public void setTitle(int title) {
        this.tv_title.setText(title);
    }

    public void setTitle(String title) {
        this.tv_title.setText(title);
    }

    public void setCounter(String count) {
        // Both null and "0" hide the badge, while an empty string passes the check and shows a
        // visible but empty badge.
        if (count == null || count.equalsIgnoreCase("0")) {
            this.tv_counter.setVisibility(GONE);
            return;
        }
        this.tv_counter.setText(count);
        this.tv_counter.setVisibility(VISIBLE);
    }
}
