/*
 * Converts bytes for logging and parsing: each byte becomes two lowercase hex digits (0x0A, 0xFF
 * gives "0aff"); hex text becomes an int; bytes are decoded as UTF-8.
 */
package xfkj.fitpro.bluetooth;

import java.nio.charset.StandardCharsets;

public class ByteUtil {

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static int hexStringToAlgorism(String hex) {
        // Throws NumberFormatException on non-hex text or values beyond int range.
        return Integer.parseInt(hex, 16);
    }

    public static String bytetoString(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
