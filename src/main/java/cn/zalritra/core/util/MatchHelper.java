/*
 * Linear membership tests of an int against a varargs list; with no values isInIntegers returns
 * false and isNotInIntegers returns true.
 */
package cn.zalritra.core.util;

/**
 * desc：匹配器
 */
public class MatchHelper {

	public static boolean isInIntegers(int base, int... nums) {

		for (int item : nums) {
			if (item == base) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNotInIntegers(int base, int... nums) {

		for (int item : nums) {
			if (item == base) {
				return false;
			}
		}
		return true;
	}
}
