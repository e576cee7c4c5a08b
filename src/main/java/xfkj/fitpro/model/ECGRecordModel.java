/*
 * Carries an ECG record through an Android Parcel: writeToParcel writes device id, date, heart
 * rate and key in that order, and the protected constructor reads them back in the same order,
 * which any new field must follow on both sides.
 */
package xfkj.fitpro.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One ECG measurement: the device, when, the heart rate found and the key of its data.
 */
public class ECGRecordModel implements Parcelable {

    private String deviceId;
    private Date date;
    private int heartRate;
    private int key;

    public ECGRecordModel() {
    }

    protected ECGRecordModel(Parcel in) {
        deviceId = in.readString();
        long time = in.readLong();
        // -1 is the marker for a missing date, matching writeToParcel; a date whose time is
        // exactly -1 ms would also come back as null.
        date = time == -1 ? null : new Date(time);
        heartRate = in.readInt();
        key = in.readInt();
    }

    /**
     * Android needs this public static CREATOR to rebuild instances, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<ECGRecordModel> CREATOR = new Creator<ECGRecordModel>() {
        @Override
        public ECGRecordModel createFromParcel(Parcel in) {
            return new ECGRecordModel(in);
        }

        @Override
        public ECGRecordModel[] newArray(int size) {
            return new ECGRecordModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeInt(heartRate);
        dest.writeInt(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setKey(int key) {
        this.key = key;
    }
}
