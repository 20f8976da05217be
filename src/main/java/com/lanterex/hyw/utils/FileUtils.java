/*
 * Creates a directory path on demand, including any missing parents, before callers write into it.
 */
package com.lanterex.hyw.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 目录不存在时创建，返回该目录
     */
    public static String isExistFile(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, and dirPath is returned as passed in.
            dir.mkdirs();
        }
        return dirPath;
    }
}
