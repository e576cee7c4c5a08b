package unnamed;

/**
 * The weekdays of a repeating reminder as the watch keeps them: one byte, bit 0 Monday to bit 6
 * Sunday; as an array, one slot a day in that order, 1 when chosen.
 */
public class WeekUtils {

    public static byte[] toWeekArray(byte weeks) {
        byte[] days = new byte[7];
        for (int i = 0; i < 7; i++) {
            days[i] = (byte) (weeks >> i & 1);
        }
        return days;
    }

    public static byte toWeekByte(byte[] days) {
        int weeks = 0;
        for (int i = 0; i < 7; i++) {
            if (days[i] == 1) {
                weeks |= 1 << i;
            }
        }
        return (byte) weeks;
    }
}
