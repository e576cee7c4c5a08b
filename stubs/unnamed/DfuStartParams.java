/*
 * build copies the Builder's values into public final fields; a setter that is never called leaves
 * its field null or zero.
 */
package unnamed;

import java.util.UUID;

/**
 * Stand-in for the Realtek DFU SDK (not served): which device to connect for an update, and how.
 */
public class DfuStartParams {

    public final String address;
    public final String controlPointUuid;
    public final int reconnectTimes;
    public final UUID packetUuid;

    private DfuStartParams(Builder builder) {
        address = builder.address;
        controlPointUuid = builder.controlPointUuid;
        reconnectTimes = builder.reconnectTimes;
        packetUuid = builder.packetUuid;
    }

    public static class Builder {
        private String address;
        private String controlPointUuid;
        private int reconnectTimes;
        private UUID packetUuid;

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setControlPointUuid(String controlPointUuid) {
            this.controlPointUuid = controlPointUuid;
            return this;
        }

        public Builder setReconnectTimes(int reconnectTimes) {
            this.reconnectTimes = reconnectTimes;
            return this;
        }

        public Builder setPacketUuid(UUID packetUuid) {
            this.packetUuid = packetUuid;
            return this;
        }

        public DfuStartParams build() {
            return new DfuStartParams(this);
        }
    }
}
