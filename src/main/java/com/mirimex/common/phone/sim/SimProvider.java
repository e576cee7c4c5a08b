/*
 * Defines the queries a SIM information source answers about device slots, their state,
 * identifiers, operators and network. Every method takes the Context to read from; all but
 * getActiveSlot and getSlotIds also take the SimSlot to ask about. getActiveSlot and getSlotIds
 * tell callers which slots to pass to the per-slot methods, and each implementation decides how
 * slots map to hardware.
 */
package com.mirimex.common.phone.sim;

import android.content.Context;

import java.util.List;

import app.reflect.NetworkType;

public interface SimProvider {

    public SimSlot getActiveSlot(Context context);

    public boolean isSimPresent(Context context, SimSlot slot);

    public String getCellCode(Context context, SimSlot slot);

    public List<Integer> getSlotIds(Context context);

    public boolean hasIccCard(Context context, SimSlot slot);

    public SimState getSimState(Context context, SimSlot slot);

    public PhoneType getPhoneType(Context context, SimSlot slot);

    public NetworkType getNetworkType(Context context, SimSlot slot);

    public String getSubscriberId(Context context, SimSlot slot);

    public String getSimSerialNumber(Context context, SimSlot slot);

    public String getNetworkOperator(Context context, SimSlot slot);

    public String getSimOperator(Context context, SimSlot slot);

    public boolean isNetworkRoaming(Context context, SimSlot slot);

    public String getAliasName(Context context, SimSlot slot);

    public String getLine1Number(Context context, SimSlot slot);

    public boolean isSimReady(Context context, SimSlot slot);
}
