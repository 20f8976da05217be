package cn.zalritra.core.util;

import java.io.File;

/**
 * 文件辅助类
 */
public class FileHelper {

    private static final String FILE_HEAD = "file://";

    /**
     * 文件大小（字节），文件不存在时为 0
     */
    public static long getFileSize(String path) {
        if (StringHelper.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        // isFile is false for directories and missing paths, so both give 0.
        return file.isFile() ? file.length() : 0;
    }

    /**
     * 本地路径前加 file:// 成为 Uri 字符串；已带 file:// 的原样返回
     */
    public static String addFileHead(String path) {
        if (path == null || path.startsWith(FILE_HEAD)) {
            return path;
        }
        return FILE_HEAD + path;
    }
}
