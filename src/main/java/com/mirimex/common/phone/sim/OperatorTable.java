/*
 * Maps an MCC+MNC string such as "46001" to a carrier record and classifies records by region and
 * carrier. findOperator scans a fixed list of mainland China and Hong Kong codes and, when none
 * matches, returns a fresh record whose other fields all hold the unknown marker. The region
 * checks test the code prefix and the carrier checks compare the short tag, so both work on table
 * entries and fallback records alike.
 */
package com.mirimex.common.phone.sim;

import com.blankj.utilcode.util.StringUtils;

public class OperatorTable {

    private static final String unknownCarrierName = "unknow";
    private static final String carrierCmCode = "cm";
    private static final String carrierCuCode = "cu";
    private static final String carrierCtCode = "ct";
    private static final String carrierCthkCode = "cthk";
    private static final String carrierCuhkCode = "cuhk";
    private static final String carrierCmhkCode = "cmhk";
    private static final String carrierCrhkCode = "crhk";
    private static final String carrierCrCode = "cr";
    /**
     * Mobile country codes, matched as prefixes of the five-digit code.
     */
    private static final String mccChinaMainland = "460";
    private static final String mccHongKong = "454";

    /**
     * Searched linearly in array order; each code appears once, so order only affects speed.
     * Several codes share one tag: 46000, 46002 and 46007 all carry cm.
     */
    private static final OperatorInfo[] operators = {
            new OperatorInfo("46000", carrierCmCode, "CN", "中国移动"),
            new OperatorInfo("46002", carrierCmCode, "CN", "中国移动"),
            new OperatorInfo("46007", carrierCmCode, "CN", "中国移动"),
            new OperatorInfo("45412", carrierCmhkCode, "CNHK", "中国移动香港"),
            new OperatorInfo("45413", carrierCmhkCode, "CNHK", "中国移动香港"),
            new OperatorInfo("46001", carrierCuCode, "CN", "中国联通"),
            new OperatorInfo("46006", carrierCuCode, "CN", "中国联通"),
            new OperatorInfo("45407", carrierCuhkCode, "CNHK", "中国联通香港"),
            new OperatorInfo("46003", carrierCtCode, "CN", "中国电信"),
            new OperatorInfo("46005", carrierCtCode, "CN", "中国电信"),
            new OperatorInfo("45411", carrierCthkCode, "CNHK", "中国电信香港"),
            new OperatorInfo("46020", carrierCrCode, "CN", "中国铁通"),
    };

    /**
     * Null or empty input gives null. A miss still returns a non-null record: "46011" gives code
     * 46011 with the unknown marker everywhere else. A hit returns the shared table instance
     * itself, so changing its public fields affects later lookups.
     */
    public static OperatorInfo findOperator(String mcc_mnc) {
        OperatorInfo operator = null;
        if (!StringUtils.isEmpty(mcc_mnc)) {
            operator = new OperatorInfo(mcc_mnc, unknownCarrierName, unknownCarrierName, unknownCarrierName);
            for (int i = 0; i < operators.length; i++) {
                if (mcc_mnc.equals(operators[i].code)) {
                    operator = operators[i];
                    break;
                }
            }
        }
        return operator;
    }

    /**
     * Prefix test only: "46020" and an unlisted "46011" count as mainland, "45407" does not; a
     * record with a null code throws NullPointerException.
     */
    public static boolean isMainland(OperatorInfo info) {
        return (null != info) && (info.code.startsWith(mccChinaMainland));
    }

    public static boolean isHongKong(OperatorInfo info) {
        return (null != info) && (info.code.startsWith(mccHongKong));
    }

    /**
     * These carrier checks compare the exact tag, so Hong Kong entries tagged cuhk, cmhk or cthk
     * never match, and fallback records carrying the unknown marker match none.
     */
    public static boolean isUnicom(OperatorInfo info) {
        return (null != info) && (carrierCuCode.equals(info.operatorName));
    }

    public static boolean isMobile(OperatorInfo info) {
        return (null != info) && (carrierCmCode.equals(info.operatorName));
    }

    public static boolean isTelecom(OperatorInfo info) {
        return (null != info) && (carrierCtCode.equals(info.operatorName));
    }

    public static boolean isRailcom(OperatorInfo info) {
        return (null != info) && (carrierCrCode.equals(info.operatorName));
    }
}
