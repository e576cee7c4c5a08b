/*
 * Stand-in for Umeng's share-board settings (com.umeng.socialize): title, cancel text and the
 * listener told when the board closes.
 */
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {
    public String titleText;
    public String cancelButtonText;
    public PopupWindow.OnDismissListener dismissListener;

    public void setTitleText(String text) {
        titleText = text;
    }

    public void setCancelButtonText(String text) {
        cancelButtonText = text;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }
}
