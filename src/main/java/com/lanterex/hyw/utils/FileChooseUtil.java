/*
 * Turns a URI from a document picker into a local path. File URIs pass through unchanged. Any
 * other URI is copied into a cache subdirectory under its display name, and the copy's path is
 * returned. One instance is shared through getInstance and holds only the application context.
 * displayName asks the provider for the name and falls back to the URI's last path segment.
 */
package com.lanterex.hyw.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 系统文件选择器返回的Uri转为本地文件路径
 */
public class FileChooseUtil {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static FileChooseUtil instance;
    private final Context context;

    private FileChooseUtil(Context context) {
        // The application context is kept instead of the caller's, so the shared instance never
        // holds an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileChooseUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileChooseUtil(context);
        }
        return instance;
    }

    /**
     * file: 直接返回路径；content: 复制到缓存目录（保留原文件名）后返回副本路径；失败时为空字符串
     */
    public String getChooseFileResultPath(Uri uri) {
        // File URIs are not copied; their path is returned as is.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(context.getCacheDir(), "choose");
        dir.mkdirs();
        // Files with the same display name overwrite each other in the choose directory.
        File file = new File(dir, displayName(uri));
        // try-with-resources closes both streams, even when the copy fails partway.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream and any IOException both give an empty string.
            if (in == null) {
                return "";
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                // Wrapping the name in a File and taking getName drops any path part, so a name
                // such as "a/b.pdf" cannot put the copy outside the choose directory.
                return new File(cursor.getString(0)).getName();
            }
        }
        String last = uri.getLastPathSegment();
        // With no display name and no last segment, the copy is named "file".
        return last == null ? "file" : new File(last).getName();
    }
}
