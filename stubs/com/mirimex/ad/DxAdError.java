// Stand-in for the ad SDK's error type (the ad service can't be had; see README).
package com.mirimex.ad;

public class DxAdError {
    private final int code;
    private final String message;

    public DxAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "DxAdError{code=" + code + ", message='" + message + "'}";
    }
}
