/**
 * Stand-in for droidninja filepicker 2.x (droidninja.filepicker, not served): the items of a
 * collection that pass a predicate.
 */
package droidninja.filepicker.utils;

import com.android.internal.util.Predicate;

import java.util.ArrayList;
import java.util.Collection;

public class Utils {

    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<>();
        for (T element : target) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }
        return result;
    }
}
