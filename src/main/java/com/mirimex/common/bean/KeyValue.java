/*
 * Mutable holder pairing one string key with one string value.
 */
package com.mirimex.common.bean;

public class KeyValue {

    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
