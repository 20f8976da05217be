/**
 * Stand-in for droidninja filepicker 2.x (droidninja.filepicker, not served): a document file found
 * in the media store. Two documents with the same path are equal.
 */
package droidninja.filepicker.models;

import java.util.Locale;

public class Document {

    private final String title;
    private final String path;
    private final long size;

    public Document(String title, String path, long size) {
        this.title = title;
        this.path = path;
        this.size = size;
    }

    /**
     * The file name with its extension.
     */
    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    /**
     * Whether the file's extension is one of types (compared without case, e.g. "doc", "docx").
     */
    public boolean isThisType(String[] types) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String type : types) {
            if (extension.equals(type.trim().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Document && path != null && path.equals(((Document) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
