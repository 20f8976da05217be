/**
 * Stand-in for the hidden platform interface com.android.internal.util.Predicate (not in the
 * android-all jar), used with droidninja filepicker's Utils.filter: a test on one value.
 */
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}
