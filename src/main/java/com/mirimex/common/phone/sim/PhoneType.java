/*
 * Enumerates telephony radio types and converts the integer from TelephonyManager.getPhoneType
 * into one of them. toString returns a short lowercase label instead of the constant name, so
 * concatenation and logging show that label.
 */
package com.mirimex.common.phone.sim;

import android.telephony.TelephonyManager;

public enum PhoneType {
    // Phone type (telephony phone manager PHONE TYPE)
    SIM_PHONE_TYPE_UNKNOWN("unkown"),
    SIM_PPHONE_TYPE_GSM("gsm"),
    SIM_PHONE_TYPE_CDMA("cdma"),
    SIM_PHONE_TYPE_SIP("sip");

    private String label = "uk";

    PhoneType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    /**
     * Codes outside the four TelephonyManager constants fall through the switch and keep the
     * default, so an unrecognised value yields SIM_PHONE_TYPE_UNKNOWN, the same as
     * PHONE_TYPE_NONE.
     */
    public static PhoneType fromCode(int code) {
        PhoneType type = PhoneType.SIM_PHONE_TYPE_UNKNOWN;
        switch (code) {
            case TelephonyManager.PHONE_TYPE_NONE:
                type = PhoneType.SIM_PHONE_TYPE_UNKNOWN;
                break;
            case TelephonyManager.PHONE_TYPE_GSM:
                type = PhoneType.SIM_PPHONE_TYPE_GSM;
                break;
            case TelephonyManager.PHONE_TYPE_CDMA:
                type = PhoneType.SIM_PHONE_TYPE_CDMA;
                break;
            case TelephonyManager.PHONE_TYPE_SIP:
                type = PhoneType.SIM_PHONE_TYPE_SIP;
                break;
        }
        return type;
    }
}
