/*
 * Writes a script-supplied message to the Android log at the level named by a one-letter grade.
 */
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
        // A null grade is reported under TAG and the message is dropped.
        if (null == grade) {
            Log.d(XTJsInterface.TAG, "grade is null.");
            return;
        }
        // Grades match the GRADE_ constants exactly, so "D" is not "d"; an unmatched grade logs
        // only a note under TAG, not the message.
        if (XTJsInterface.GRADE_DEBUG.equals(grade)) {
            Log.d(tag, message);
        } else if (XTJsInterface.GRADE_ERROR.equals(grade)) {
            Log.e(tag, message);
        } else if (XTJsInterface.GRADE_INFO.equals(grade)) {
            Log.i(tag, message);
        } else if (XTJsInterface.GRADE_VERBOSE.equals(grade)) {
            Log.v(tag, message);
        } else if (XTJsInterface.GRADE_WARN.equals(grade)) {
            Log.w(tag, message);
        } else {
            Log.d(XTJsInterface.TAG, "unknown grade:" + grade);
        }
    }
}
