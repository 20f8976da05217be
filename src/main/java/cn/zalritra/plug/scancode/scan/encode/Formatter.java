/*
 * Package-level hook that rewrites content text given a width.
 */
package cn.zalritra.plug.scancode.scan.encode;

interface Formatter {

  CharSequence format(CharSequence contents, int width);

}
