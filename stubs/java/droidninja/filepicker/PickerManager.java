/**
 * Stand-in for droidninja filepicker 2.x (droidninja.filepicker, not served): the picker's shared
 * state, kept for the app's lifetime: the chosen photo and document paths and the most that may be
 * chosen together.
 */
package droidninja.filepicker;

import droidninja.filepicker.models.FileType;

import java.util.ArrayList;

public class PickerManager {

    public static final int FILE_TYPE_MEDIA = 1;
    public static final int FILE_TYPE_DOCUMENT = 2;

    private static final PickerManager INSTANCE = new PickerManager();

    private final ArrayList<String> mSelectedPhotos = new ArrayList<>();
    private final ArrayList<String> mSelectedFiles = new ArrayList<>();
    private int mMaxCount = -1;

    public static PickerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a chosen path of the given kind; false when it is already chosen or the most allowed
     * (setMaxCount; -1 is no limit) are chosen.
     */
    public boolean add(String path, int type) {
        ArrayList<String> selected = type == FILE_TYPE_MEDIA ? mSelectedPhotos : mSelectedFiles;
        if (selected.contains(path) || (mMaxCount >= 0 && getCurrentCount() >= mMaxCount)) {
            return false;
        }
        selected.add(path);
        return true;
    }

    public void remove(String path, int type) {
        (type == FILE_TYPE_MEDIA ? mSelectedPhotos : mSelectedFiles).remove(path);
    }

    public ArrayList<String> getSelectedPhotos() {
        return mSelectedPhotos;
    }

    public ArrayList<String> getSelectedFiles() {
        return mSelectedFiles;
    }

    public int getCurrentCount() {
        return mSelectedPhotos.size() + mSelectedFiles.size();
    }

    public void clearSelections() {
        mSelectedPhotos.clear();
        mSelectedFiles.clear();
    }

    public void setMaxCount(int count) {
        mMaxCount = count;
    }

    /**
     * Accepted: the document kinds travel with the app's own tabs (FileType arguments).
     */
    public void addFileType(FileType fileType) {
    }

    /**
     * Accepted: options of the library's own picker screens, which the app does not use.
     */
    public void setShowImages(boolean showImages) {
    }

    public void setEnableCamera(boolean enableCamera) {
    }

    public void setShowFolderView(boolean showFolderView) {
    }

    public void setDocSupport(boolean docSupport) {
    }
}
