/*
 * Fragment that inflates frm_page, whose root must be a TextView, and sets the string resource
 * held in text; subclasses change the page by assigning text in their constructor.
 */
package com.calvitix.deflex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitix.deflex.R;

public class FrmAboutUs extends Fragment {

    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    protected int text = R.string.about_us_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView rootView = (TextView) inflater.inflate(R.layout.frm_page, container, false);
        rootView.setText(text);
        return rootView;
    }
}
