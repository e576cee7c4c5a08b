package com.mirimex.common.phone.sim;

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

    public static PhoneType fromCode(int code) {
        PhoneType type = PhoneType.SIM_PHONE_TYPE_UNKNOWN;
        switch (code) {
            case 0:
                type = PhoneType.SIM_PHONE_TYPE_UNKNOWN;
                break;
            case 1:
                type = PhoneType.SIM_PPHONE_TYPE_GSM;
                break;
            case 2:
                type = PhoneType.SIM_PHONE_TYPE_CDMA;
                break;
            case 3:
                type = PhoneType.SIM_PHONE_TYPE_SIP;
                break;
        }
        return type;
    }
}
