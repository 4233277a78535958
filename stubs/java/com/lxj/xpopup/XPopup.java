/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the bottom list is a plain list
 * dialog at the bottom of the screen.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BottomListPopupView asBottomList(CharSequence title, String[] data, OnSelectListener selectListener) {
            return new BottomListPopupView(context, title, data, selectListener);
        }
    }
}
