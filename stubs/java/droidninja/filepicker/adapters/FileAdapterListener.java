/**
 * Stand-in for droidninja filepicker 2.x (droidninja.filepicker, not served): told after the user
 * chooses or un-chooses a file in a FileListAdapter.
 */
package droidninja.filepicker.adapters;

public interface FileAdapterListener {

    void onItemSelected();
}
