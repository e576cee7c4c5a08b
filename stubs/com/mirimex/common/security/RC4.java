// Stand-in for the ad SDK's string cipher (the ad service can't be had; see README). It decodes
// nothing: it hands back what it is given (NOTES.md decision 8).
package com.mirimex.common.security;

public class RC4 {

    public static String decry_RC4_string(String hex) {
        return hex;
    }
}
