/*
 * Plain record for one mobile carrier: its numeric code, a short carrier tag kept in operatorName,
 * a region tag and a display alias. describe builds a bracketed one-line text of all four fields,
 * printing null for any unset one.
 */
package com.mirimex.common.phone.sim;

public class OperatorInfo {

    public String code = null;
    public String operatorName = null;
    public String country = null;
    public String aliasName = null;

    public OperatorInfo(String code, String operatorName, String country, String alias) {
        this.code = code;
        this.operatorName = operatorName;
        this.country = country;
        this.aliasName = alias;
    }


    public String describe() {
        return (new StringBuilder()).append("code:[").append(this.code).
                append("] OperatorName:[").append(this.operatorName).
                append("] Country:[").append(this.country).
                append("] AliasName:[").append(this.aliasName).
                append("]")
                .toString();
    }
}
