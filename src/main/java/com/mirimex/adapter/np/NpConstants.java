package com.mirimex.adapter.np;

public class NpConstants {

    /**
     * SDK version constant
     */
    public static final String sdkVersion = "1.0.0";

    /**
     * Platform name constant
     */
    public static final String platformName = "Np";

    /**
     * Class name for Np ad factory
     */
    public static final String adFactoryClassName = "yels.ies.api.NPAdFactory";

    /**
     * Required permissions for ad operation
     */
    public static final String[] requiredPermissions = {
        "android.permission.READ_PHONE_STATE",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Application ID key for configuration
     */
    public static final String appIdKey = "np_appId";
}
