package xfkj.fitpro.utils;

import java.io.File;

public class DeleteFileUtil {

    /**
     * Deletes the file at the path, if there is one.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
