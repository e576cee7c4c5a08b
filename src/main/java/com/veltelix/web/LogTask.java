/*
 * Writes a script-supplied message to the Android log at debug level under the shared TAG.
 */
package com.veltelix.web;

import android.util.Log;

class LogTask implements Runnable {
    final XTJsInterface owner;
    final String message;

    LogTask(XTJsInterface owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Log.d(XTJsInterface.TAG, message);
    }
}
