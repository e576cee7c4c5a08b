/*
 * Shows a script-supplied message as a long toast, skipping it if the activity was released after
 * the task was posted.
 */
package com.veltelix.web;

import android.widget.Toast;

class ShowToastTask implements Runnable {
    final XTJsInterface owner;
    final String msg;

    ShowToastTask(XTJsInterface owner, String msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void run() {
        if (null == XTJsInterface.activity) {
            return;
        }
        Toast.makeText(XTJsInterface.activity, msg, Toast.LENGTH_LONG).show();
    }
}
