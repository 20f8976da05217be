/**
 * Stand-in for droidninja filepicker 2.x (droidninja.filepicker, not served): receives the files a
 * MediaStoreHelper query found, on the main thread.
 */
package droidninja.filepicker.cursors.loadercallbacks;

import java.util.List;

public interface FileResultCallback<T> {

    void onResultCallback(List<T> files);
}
