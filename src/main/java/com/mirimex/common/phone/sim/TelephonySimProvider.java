/*
 * Answers SimProvider queries from the platform TelephonyManager, treating the device as having a
 * single SIM: only SimSlot.SIM1 is read, and any other slot reports absent. Most getters first
 * pass a common guard, isManagerReady, which needs a non-null context, slot SIM1, a ready SIM
 * state and a TelephonyManager; when it fails they return null, false or an unknown value without
 * reading the manager. Because that guard and isSimReady both rest on getSimState, its result
 * decides what nearly every method returns. All methods are synchronized on the instance, so calls
 * on one provider run one at a time.
 */
package com.mirimex.common.phone.sim;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import app.reflect.ConnectionType;
import app.reflect.NetworkType;
import app.reflect.NetworkUtils;

// TelephonySimProvider provides sim card related information
public class TelephonySimProvider implements SimProvider {

    /**
     * SIM1 when its SIM is ready and mobile data is connected, otherwise null; null too for a null
     * context or manager. There is no fallback slot, so a ready SIM with data disconnected still
     * yields null.
     */
    @Override
    public synchronized SimSlot getActiveSlot(Context context) {
        SimSlot slot = null;
        if (null != context) {
            TelephonyManager tm = getTelephonyManager(context);
            if (null != tm) {
                if (isSimReady(context, SimSlot.SIM1)
                        && TelephonyManager.DATA_CONNECTED == tm.getDataState()) {
                    slot = SimSlot.SIM1;
                } else {
                    slot = null;
                }
            }
        }
        return slot;
    }

    /**
     * Any state except absent and unknown counts as present, so a SIM that isSimReady rejects can
     * still be present.
     */
    @Override
    public synchronized boolean isSimPresent(Context context, SimSlot slot) {
        SimState simState = getSimState(context, slot);
        return SimState.SIM_STATE_ABSENT != simState && SimState.SIM_STATE_UNKNOW != simState;
    }

    /**
     * Falls back to "uk" when the context or slot is null or no cell location is available; the
     * slot only decides the phone type handed to SimInfoManager, while the location always comes
     * from the default TelephonyManager.
     */
    @Override
    public synchronized String getCellCode(Context context, SimSlot slot) {
        String cell = "uk";
        if (isContextValid(context, slot)) {
            CellLocation cellLocation = getCellLocation(context);
            if (null != cellLocation) {
                cell = SimInfoManager.getCellLocation(cellLocation, getPhoneType(context, slot));
            }
        }
        return cell;
    }

    /**
     * Returns a one-element list holding 0 when SIM1 is ready, and null rather than an empty list
     * otherwise, so callers must check for null.
     */
    @Override
    public synchronized List<Integer> getSlotIds(Context context) {
        List<Integer> slotIDs = null;
        if (isSimReady(context, SimSlot.SIM1)) {
            slotIDs = new ArrayList<Integer>();
            slotIDs.add(0);
        }
        return slotIDs;
    }

    /**
     * Ignores slots entirely and asks the default TelephonyManager; a null context gives null.
     */
    public synchronized CellLocation getCellLocation(Context context) {
        CellLocation cell = null;
        if (null != context) {
            TelephonyManager tm = getTelephonyManager(context);
            cell = tm.getCellLocation();
        }
        return cell;
    }

    /**
     * Because the guard already requires a ready SIM1, an inserted card whose state is not ready
     * yields false without the manager being asked.
     */
    @Override
    public synchronized boolean hasIccCard(Context context, SimSlot slot) {
        boolean hasIccCard = false;
        TelephonyManager tm = getTelephonyManager(context);
        if (isManagerReady(tm, context, slot)) {
            hasIccCard = tm.hasIccCard();
        }
        return hasIccCard;
    }

    /**
     * Looks up the telephony system service on every call; a null context gives null.
     */
    public synchronized TelephonyManager getTelephonyManager(Context c) {
        TelephonyManager tm = null;
        if (null != c) {
            tm = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return tm;
    }

    /**
     * Only SIM1 is read from TelephonyManager; any other non-null slot is reported absent. A null
     * context, slot or manager, or a null from SimState.fromCode, all end as SIM_STATE_UNKNOW, so
     * this never returns null.
     */
    @Override
    public synchronized SimState getSimState(Context context, SimSlot slot) {
        SimState simState = null;
        if (isContextValid(context, slot)) {
            if (slot == SimSlot.SIM1) {
                TelephonyManager tm = getTelephonyManager(context);
                if (null != tm) {
                    simState = SimState.fromCode(tm.getSimState());
                }
            } else {
                simState = SimState.SIM_STATE_ABSENT;
            }
        }
        return (null == simState) ? SimState.SIM_STATE_UNKNOW : simState;
    }

    /**
     * The integer type travels as a decimal string and is parsed back: a null string means the
     * guard failed and maps to unknown, while a reading of 1, PHONE_TYPE_GSM, becomes "1" and then
     * SIM_PPHONE_TYPE_GSM.
     */
    @Override
    public synchronized PhoneType getPhoneType(Context context, SimSlot slot) {
        String phoneTypeName = getPhoneTypeName(context, slot);
        return phoneTypeName == null
                ? PhoneType.SIM_PHONE_TYPE_UNKNOWN
                : PhoneType.fromCode(Integer.valueOf(phoneTypeName));
    }

    /**
     * Same string round trip as getPhoneType; a failed guard gives NETWORK_TYPE_UNKNOWN and any
     * other reading goes to NetworkType.fromCode.
     */
    @Override
    public synchronized NetworkType getNetworkType(Context context, SimSlot slot) {
        String networkTypeName = getNetworkTypeName(context, slot);
        return networkTypeName == null
                ? NetworkType.NETWORK_TYPE_UNKNOWN
                : NetworkType.fromCode(Integer.valueOf(networkTypeName));
    }

    /**
     * This and the following identifier getters return null when the guard fails; a
     * SecurityException from the platform call, as without READ_PHONE_STATE, is not caught here.
     */
    @Override
    public synchronized String getSubscriberId(Context context, SimSlot slot) {
        String subscriberID = null;
        TelephonyManager tm = getTelephonyManager(context);
        if (isManagerReady(tm, context, slot)) {
            subscriberID = tm.getSubscriberId();
        }
        return subscriberID;
    }

    @Override
    public synchronized String getSimSerialNumber(Context context, SimSlot slot) {
        String simSerialNumber = null;
        TelephonyManager tm = getTelephonyManager(context);
        if (isManagerReady(tm, context, slot)) {
            simSerialNumber = tm.getSimSerialNumber();
        }
        return simSerialNumber;
    }

    /**
     * Network operator is the MCC+MNC of the registered network and getSimOperator the one from
     * the SIM; either string can be passed to OperatorTable.findOperator.
     */
    @Override
    public synchronized String getNetworkOperator(Context context, SimSlot slot) {
        String networkOperator = null;
        TelephonyManager tm = getTelephonyManager(context);
        if (isManagerReady(tm, context, slot)) {
            networkOperator = tm.getNetworkOperator();
        }
        return networkOperator;
    }

    @Override
    public synchronized String getSimOperator(Context context, SimSlot slot) {
        String simOperator = null;
        TelephonyManager tm = getTelephonyManager(context);
        if (isManagerReady(tm, context, slot)) {
            simOperator = tm.getSimOperator();
        }
        return simOperator;
    }

    /**
     * False both when not roaming and when the guard fails, so callers cannot tell the two apart.
     */
    @Override
    public synchronized boolean isNetworkRoaming(Context context, SimSlot slot) {
        boolean isNetworkRoaming = false;
        TelephonyManager tm = getTelephonyManager(context);
        if (isManagerReady(tm, context, slot)) {
            isNetworkRoaming = tm.isNetworkRoaming();
        }
        return isNetworkRoaming;
    }

    @Override
    public synchronized String getAliasName(Context context, SimSlot slot) {
        return null;
    }

    @Override
    public synchronized String getLine1Number(Context context, SimSlot slot) {
        String number = null;
        if (this.isContextValid(context, slot)) {
            TelephonyManager manager = getTelephonyManager(context);
            if (isManagerReady(manager, context, slot)) {
                number = manager.getLine1Number();
            }
        }
        return number;
    }

    /**
     * Only SIM_STATE_READY counts, and since getSimState reports other slots absent, this is false
     * for every slot but SIM1.
     */
    @Override
    public synchronized boolean isSimReady(Context context, SimSlot slot) {
        return getSimState(context, slot) == SimState.SIM_STATE_READY;
    }

    /**
     * Wi-Fi takes precedence over the SIM's radio type; only on mobile data is the slot consulted,
     * and any other connection type or a null context yields unknown.
     */
    public synchronized NetworkType getNetworkTypeForSlot(Context context, SimSlot slot) {
        NetworkType netType = NetworkType.NETWORK_TYPE_UNKNOWN;
        if (null != context) {
            if (NetworkUtils.getConnectionType(context) == ConnectionType.WIFI) {
                netType = NetworkType.NETWORK_TYPE_WIFI;
            } else if (NetworkUtils.getConnectionType(context) == ConnectionType.MOBILE_DATA) {
                netType = getNetworkType(context, slot);
            } else {
                netType = NetworkType.NETWORK_TYPE_UNKNOWN;
            }
        }
        return netType;
    }

    /**
     * A ready state already satisfies isSimPresent, so in effect the test is slot SIM1 plus a
     * ready state.
     */
    private synchronized boolean isSimSlotReady(Context context, SimSlot slot) {
        return (null != context) && (null != slot) && (SimSlot.SIM1 == slot) && isSimPresent(context, slot) && this.isSimReady(context, slot);
    }

    private synchronized boolean isContextValid(Context context, SimSlot slot) {
        return (null != context) && (null != slot);
    }

    /**
     * Checks the slot before the manager, so a failed slot test returns false even when the
     * manager is null.
     */
    private synchronized boolean isManagerReady(TelephonyManager manager, Context context, SimSlot slot) {
        return isSimSlotReady(context, slot) && ((null != manager));
    }

    /**
     * Returns the type as a decimal string, or null when the guard fails, letting getPhoneType
     * tell the two cases apart.
     */
    private synchronized String getPhoneTypeName(Context context, SimSlot slot) {
        String phoneType = null;
        TelephonyManager tm = getTelephonyManager(context);
        if (isManagerReady(tm, context, slot)) {
            phoneType = String.valueOf(tm.getPhoneType());
        }
        return phoneType;
    }

    private synchronized String getNetworkTypeName(Context context, SimSlot slot) {
        String networkType = null;
        TelephonyManager tm = getTelephonyManager(context);
        if (isManagerReady(tm, context, slot)) {
            networkType = String.valueOf(tm.getNetworkType());
        }
        return networkType;
    }
}
