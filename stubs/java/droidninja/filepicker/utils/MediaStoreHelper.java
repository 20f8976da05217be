/**
 * Stand-in for droidninja filepicker 2.x (droidninja.filepicker, not served): finds the documents
 * (media store files that are neither image, audio nor video) through the ContentResolver on a
 * worker thread, newest first, and hands them to the callback on the main thread (an empty list
 * when the store gives nothing).
 */
package droidninja.filepicker.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import droidninja.filepicker.cursors.loadercallbacks.FileResultCallback;
import droidninja.filepicker.models.Document;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreHelper {

    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE};

    public static void getDocs(Activity activity, final FileResultCallback<Document> callback) {
        final ContentResolver resolver = activity.getContentResolver();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final List<Document> documents = queryDocs(resolver);
            mainHandler.post(() -> callback.onResultCallback(documents));
        }, "MediaStoreHelper").start();
    }

    private static List<Document> queryDocs(ContentResolver resolver) {
        List<Document> documents = new ArrayList<>();
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Files.getContentUri("external"), PROJECTION, selection, null,
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || new File(path).isDirectory()) {
                    continue;
                }
                documents.add(new Document(new File(path).getName(), path, cursor.getLong(1)));
            }
        } catch (RuntimeException e) {
            // No media store answering (e.g. no provider or no permission): no documents.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return documents;
    }
}
