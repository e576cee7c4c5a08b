/*
 * Chooses a fallback classic Bluetooth device name from a code stored in preferences: codes 1 and
 * 2 map to names, and any other code keeps the default.
 */
package xfkj.fitpro.utils;

public class ClassicBlutoothNameUtils {

    public static String getBlutoothNameByCode() {
        String name="LH728-Audio";
        int classicBleNmaeCode = MySPUtils.getClassicBleNameCode();
        switch (classicBleNmaeCode) {
            case 1: {
                name = "WellAudio";
                break;
            }
            case 2: {
                name = "LH722-Audio";
                break;
            }
            default:
        }
        return name;
    }
}
