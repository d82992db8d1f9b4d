// Stand-in for the material library's Chip: a check box with a close icon listener and its touch helper.
package com.google.android.material.chip;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import ui.chip.ChipTouchHost;

public class Chip extends CheckBox {
    public View.OnClickListener onCloseIconClickListener;
    public boolean touchHelperEnabled;
    public final ChipTouchHost touchHelper;

    /**
     * Unlike the material Chip, this constructor applies no styled attributes or chip drawable; it
     * only creates the touch helper.
     */
    public Chip(Context context) {
        super(context);
        touchHelper = new ChipTouchHost(this);
    }
}
