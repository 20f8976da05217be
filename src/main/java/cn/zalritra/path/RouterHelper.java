/*
 * Declares an empty class; it has no fields or methods.
 */
package cn.zalritra.path;

public class RouterHelper {
}
