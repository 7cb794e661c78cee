package com.calvitix.deflex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the app's host here. With the stub backend running and the setting pointed at it,
 * this launches the activity that the manifest's launcher intent names and prints the texts it shows.
 * Run it with: mvn -q test -Dtest=Start
 */
public class Start extends Flow {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails with IndexOutOfBoundsException if no activity answers the launcher intent; with
        // several, the first one resolved is used.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        System.out.println("Stub backend at " + backend.url());
        System.out.println("Screen " + screen.getClass().getSimpleName() + " shows:");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown also checks every ancestor, so a hidden layout skips its whole subtree.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence hint = text.getHint();
            // An EditText inside a TextInputLayout may have no hint of its own, so each ancestor
            // is checked for a TextInputLayout holding it.
            for (View p = view; hint == null && p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.getParent() instanceof TextInputLayout) hint = ((TextInputLayout) p.getParent()).getHint();
            }
            // Empty views that are not EditTexts print nothing; an empty field with no hint found
            // prints [null].
            if (text.getText().length() > 0) System.out.println("  " + text.getText());
            else if (view instanceof EditText) System.out.println("  [" + hint + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
