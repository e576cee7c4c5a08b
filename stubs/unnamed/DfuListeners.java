package unnamed;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;

/**
 * Stand-in for the Realtek DFU SDK (not served): what a firmware update reports.
 */
public class DfuListeners {

    public static class DfuCallback {

        public void onProcessStateChanged(int state, Throughput throughput) {
        }

        public void onProgressChanged(DfuProgressInfo progressInfo) {
        }

        /** A change of the link: 527 connected, 4097 disconnected. */
        public void onResult(int resultCode) {
        }

        public void onError(int errorCode, int errorNumber) {
        }
    }
}
