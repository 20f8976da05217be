/*
 * Stateless static helpers over a directory tree: a recursive size sum, byte-count formatting and
 * a recursive delete. None of them reports I/O failures.
 */
package com.lanterex.hyw.activity.mine;

import java.io.File;
import java.util.Locale;

/**
 * 缓存目录的大小统计和清理
 */
public class CacheManager {

    /**
     * 目录（含子目录）中所有文件的字节数；目录不存在时为0
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a plain file, a missing path or an unreadable directory. A
        // plain file then counts its own length, and the other two count 0.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * 字节数格式化为 "0.0B"、"12.5KB"、"3.2MB"、"1.1GB"
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB. For example, 1536 gives
        // 1.5KB, 2097152 gives 2.0MB, and larger sizes stay in GB, such as 5000.0GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f%s", size, units[unit]);
    }

    /**
     * 删除目录下的所有文件
     * @param deleteThisPath 是否同时删除该目录本身
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        // Children are always deleted. The path itself goes when asked or when it is not a
        // directory, so passing false empties a directory but keeps it.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}
