package unnamed;

/**
 * The firmware update's settings: no throughput display, no image checks, the SDK's own
 * characteristics (no UUIDs given), the link parameters the SDK starts with, no debug log.
 */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public boolean isThroughputEnabled() {
        return false;
    }

    public boolean isIcCheckEnabled() {
        return false;
    }

    public boolean isSectionSizeCheckEnabled() {
        return false;
    }

    public boolean isBankCheckEnabled() {
        return false;
    }

    public boolean isVersionCheckEnabled() {
        return false;
    }

    public int getVersionCheckMode() {
        return 0;
    }

    public String getControlPointUuid() {
        return null;
    }

    public String getPacketUuid() {
        return null;
    }

    public int getMinInterval() {
        return 6;
    }

    public int getMaxInterval() {
        return 17;
    }

    public int getLatency() {
        return 0;
    }

    public int getTimeout() {
        return 500;
    }

    public boolean isDebugEnabled() {
        return false;
    }
}
