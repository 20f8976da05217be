/*
 * Declares an empty class in the utils package with no members.
 */
package com.lanterex.hyw.utils;

public class FileCryptUtil {
}
