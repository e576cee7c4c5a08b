/*
 * An asset that fails to open, or a path that is not a file, gives STATUS_NOT_FOUND with null
 * entries; a null read throws; otherwise STATUS_OK with one entry of all bytes, or none for an
 * empty file.
 */
package unnamed;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.realsil.sdk.dfu.DfuException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Realtek DFU SDK's firmware loader (not served): reads the firmware file; its
 * bytes are the one image to send.
 */
public class FirmwareLoader {

    public static final int STATUS_OK = 4096;
    public static final int STATUS_NOT_FOUND = 4097;

    public static class FirmwareInfo {
        public int status;
        public String fileName;
        public List<byte[]> entries;
    }

    public static FirmwareInfo load(FirmwareRequest request) throws DfuException {
        FirmwareInfo info = new FirmwareInfo();
        info.fileName = new File(request.filePath).getName();
        byte[] data;
        if (request.fileLocation == 1) {
            try (InputStream in = request.context.getAssets().open(request.filePath)) {
                data = ConvertUtils.inputStream2Bytes(in);
            } catch (IOException e) {
                info.status = STATUS_NOT_FOUND;
                return info;
            }
        } else {
            if (!new File(request.filePath).isFile()) {
                info.status = STATUS_NOT_FOUND;
                return info;
            }
            data = FileIOUtils.readFile2BytesByStream(request.filePath);
        }
        if (data == null) {
            throw new DfuException("cannot read " + request.filePath, 1);
        }
        info.status = STATUS_OK;
        info.entries = data.length == 0 ? Collections.emptyList() : Collections.singletonList(data);
        return info;
    }
}
