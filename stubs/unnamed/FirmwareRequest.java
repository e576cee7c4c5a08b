package unnamed;

import android.content.Context;

/**
 * Stand-in for the Realtek DFU SDK (not served): which firmware file to load. The stand-in does
 * not check the image against the chip, its sections, banks or version: those settings are taken
 * and not used.
 */
public class FirmwareRequest {

    final Context context;
    final int fileLocation;
    final String filePath;

    private FirmwareRequest(Builder builder) {
        context = builder.context;
        fileLocation = builder.fileLocation;
        filePath = builder.filePath;
    }

    public static class Builder {
        private Context context;
        private int fileLocation;
        private String filePath;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** 1: the file is one of the app's assets; otherwise a file on the phone. */
        public Builder setFileLocation(int fileLocation) {
            this.fileLocation = fileLocation;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setIcCheckEnabled(boolean enabled) {
            return this;
        }

        public Builder setConnection(GattDfuAdapter.Connection connection) {
            return this;
        }

        public Builder setSectionSizeCheckEnabled(boolean enabled) {
            return this;
        }

        public Builder setBankCheckEnabled(boolean enabled) {
            return this;
        }

        public Builder setVersionCheck(boolean enabled, int mode) {
            return this;
        }

        public FirmwareRequest build() {
            return new FirmwareRequest(this);
        }
    }
}
