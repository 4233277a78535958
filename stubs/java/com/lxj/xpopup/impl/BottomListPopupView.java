/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: a list dialog at the bottom of
 * the screen; choosing an entry closes it and reports the entry's position and text.
 */
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView {
    private final AlertDialog dialog;

    public BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(data, (d, which) -> selectListener.onSelect(which, data[which]))
                .create();
    }

    public BottomListPopupView show() {
        dialog.show();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }
}
