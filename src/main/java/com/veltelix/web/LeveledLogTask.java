package com.veltelix.web;

import android.util.Log;

class LeveledLogTask implements Runnable {
    final XTJsInterface owner;
    final String grade;
    final String tag;
    final String message;

    LeveledLogTask(XTJsInterface owner, String grade, String tag, String message) {
        this.owner = owner;
        this.grade = grade;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        if (null == grade) {
            Log.d("webitf", "grade is null.");
            return;
        }
        if ("d".equals(grade)) {
            Log.d(tag, message);
        } else if ("e".equals(grade)) {
            Log.e(tag, message);
        } else if ("i".equals(grade)) {
            Log.i(tag, message);
        } else if ("v".equals(grade)) {
            Log.v(tag, message);
        } else if ("w".equals(grade)) {
            Log.w(tag, message);
        } else {
            Log.d("webitf", "unknown grade:" + grade);
        }
    }
}
