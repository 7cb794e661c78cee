/*
 * The same page as FrmAboutUs, showing the contact-us string instead.
 */
package com.calvitix.deflex.fragment;

import com.calvitix.deflex.R;

public class FrmContactUs extends FrmAboutUs {

    public FrmContactUs() {
        text = R.string.contact_us_text;
    }
}
