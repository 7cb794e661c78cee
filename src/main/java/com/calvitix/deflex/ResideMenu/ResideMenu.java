/*
 * Wraps an activity's content in a frame that also holds a scrollable menu column, hidden until
 * opened. Items go into one of two vertical columns, one per side. openMenu puts that side's
 * column in the scroll view, pins it to that edge, shrinks the content toward the other edge and
 * then tells the listener; closeMenu hides the column and restores full size. attachToActivity has
 * to run before either, since both use the content view and layout params it sets up.
 */
package com.calvitix.deflex.ResideMenu;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The side menu: it wraps the activity's content, and when opened shows its items beside the content,
 * which shrinks by the scale value; it tells the listener when it opens and closes.
 */
public class ResideMenu extends FrameLayout {

    /**
     * Each direction is also the index of its column in layoutMenu, so only 0 and 1 are valid.
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private ViewGroup viewActivity;
    private ScrollView scrollMenu;
    private LinearLayout[] layoutMenu = new LinearLayout[2];
    private OnMenuListener menuListener;
    private float mScaleValue = 0.5f;

    public ResideMenu(Activity activity) {
        super(activity);
        scrollMenu = new ScrollView(activity);
        scrollMenu.setVisibility(GONE);
        for (int i = 0; i < layoutMenu.length; i++) {
            layoutMenu[i] = new LinearLayout(activity);
            layoutMenu[i].setOrientation(LinearLayout.VERTICAL);
        }
    }

    public void attachToActivity(Activity activity) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        viewActivity = (ViewGroup) decorView.getChildAt(0);
        // The content root is detached first, because a view that still has a parent cannot be
        // added to another.
        decorView.removeView(viewActivity);
        addView(viewActivity);
        addView(scrollMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        decorView.addView(this, 0);
    }

    public void setMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setScaleValue(float scaleValue) {
        this.mScaleValue = scaleValue;
    }

    public void addMenuItem(ResideMenuItem menuItem, int direction) {
        layoutMenu[direction].addView(menuItem);
    }

    // The menu opens with its button only: there is no swipe to disable, and no view kept from swipes
    public void setSwipeDirectionDisable(int direction) {
    }

    public void clearIgnoredViewList() {
    }

    public void openMenu(int direction) {
        scrollMenu.removeAllViews();
        scrollMenu.addView(layoutMenu[direction]);
        ((LayoutParams) scrollMenu.getLayoutParams()).gravity = direction == DIRECTION_LEFT ? android.view.Gravity.LEFT : android.view.Gravity.RIGHT;
        scrollMenu.setVisibility(VISIBLE);
        // The pivot sits on the edge away from the menu: opening left on a 1080-pixel-wide frame
        // at scale 0.5 leaves the content spanning 540 to 1080.
        viewActivity.setPivotX(direction == DIRECTION_LEFT ? getWidth() : 0);
        viewActivity.setPivotY(getHeight() / 2f);
        viewActivity.setScaleX(mScaleValue);
        viewActivity.setScaleY(mScaleValue);
        if (menuListener != null) menuListener.openMenu();
    }

    public void closeMenu() {
        scrollMenu.setVisibility(GONE);
        viewActivity.setScaleX(1f);
        viewActivity.setScaleY(1f);
        if (menuListener != null) menuListener.closeMenu();
    }

    public interface OnMenuListener {
        void openMenu();

        void closeMenu();
    }
}
