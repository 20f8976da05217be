/**
 * Stand-in for droidninja filepicker 2.x (droidninja.filepicker, not served): a kind of document
 * (a tab title, its file extensions and an icon), passed between fragments as a Parcelable.
 */
package droidninja.filepicker.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FileType implements Parcelable {

    public String title;
    public String[] extensions;
    public int drawable;

    public FileType(String title, String[] extensions, int drawable) {
        this.title = title;
        this.extensions = extensions;
        this.drawable = drawable;
    }

    protected FileType(Parcel in) {
        title = in.readString();
        extensions = in.createStringArray();
        drawable = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringArray(extensions);
        dest.writeInt(drawable);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FileType> CREATOR = new Creator<FileType>() {
        @Override
        public FileType createFromParcel(Parcel in) {
            return new FileType(in);
        }

        @Override
        public FileType[] newArray(int size) {
            return new FileType[size];
        }
    };
}
