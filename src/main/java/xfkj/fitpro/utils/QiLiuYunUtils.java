package xfkj.fitpro.utils;

import android.net.Uri;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.UUID;

/**
 * Uploads a file with Qiniu's upload SDK, under the token the app's server hands out. The upload
 * host is the app's server (Constant.BASE_URL), which stores the file and answers with its key.
 */
public class QiLiuYunUtils {

    public static void uploadAvatarFile(File file, String token, UpCompletionHandler handler, UploadOptions options) {
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{Uri.parse(Constant.BASE_URL).getEncodedAuthority()}))
                .useHttps(false)
                .build();
        // The file goes under a new key of its own, which the handler is given back.
        new UploadManager(config).put(file, UUID.randomUUID() + "-" + file.getName(), token, handler, options);
    }
}
