/**
 * Stand-in for droidninja filepicker 2.x (droidninja.filepicker, not served): the library's
 * document-list fragment. The app lists documents with its own DocFileFragment and only names this
 * class (for a log tag), so it is an empty fragment.
 */
package droidninja.filepicker.fragments;

import androidx.fragment.app.Fragment;

public class DocFragment extends Fragment {
}
