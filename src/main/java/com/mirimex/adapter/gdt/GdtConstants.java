/*
 * Holds fixed values the GDT ad adapter reads: a timeout of 30 seconds, the Android permissions it
 * lists as required, and a group of string fields filled through Ut.deCode. All fields are static
 * and final, so they are set once, when the class is first initialized, and shared by every
 * caller.
 */
package com.mirimex.adapter.gdt;

import com.mirimex.Ut;

/**
 * GdtConstants: constants of the GDT ad adapter
 *
 */
public class GdtConstants {

    /**
     * Default empty string
     */
    public static final String emptyText = "";

    public static final int defaultTimeoutSeconds = 30;

    /**
     * Android permissions required by the adapter
     */
    public static final String[] requiredPermissions = {
        "android.permission.READ_PHONE_STATE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    // Encoded configuration values
    public static final String encodedValueB = Ut.deCode("");
    /**
     * These initializers run in declaration order during class initialization, so an exception
     * thrown by any of these calls stops the whole class from loading.
     */
    public static final String encodedValueC = Ut.deCode("");
    public static final String encodedValueE = Ut.deCode("");
    public static final String encodedValueF = Ut.deCode("");
    public static final String encodedValueH = Ut.deCode("");
    public static final String encodedValueI = Ut.deCode("");
    public static final String encodedValueJ = Ut.deCode("");
    public static final String encodedValueK = Ut.deCode("");
    public static final String encodedValueL = Ut.deCode("");
    public static final String encodedValueM = Ut.deCode("");
    public static final String encodedValueN = Ut.deCode("");
    public static final String encodedValueO = Ut.deCode("");
    public static final String encodedValueP = Ut.deCode("");

}
