/*
 * Helpers for raw Lists that treat null like an empty list: emptiness checks, size, a bounds
 * check, clearing and trimming the tail.
 */
package cn.zalritra.core.util;

import java.util.List;

/**
 * desc：列表处理类
 */
public class ListHelper {

	public static boolean isEmpty(List list) {
		return list == null || list.isEmpty();
	}

	public static boolean isNotEmpty(List list) {
		return !ListHelper.isEmpty(list);
	}

	/**
	 * True when postion is below the size, so a negative postion also returns true for a non-empty
	 * list.
	 */
	public static boolean isInList(List list, int postion) {
		if (isEmpty(list)) {
			return false;
		} else {
			return list.size() > postion;
		}
	}

	public static int getListSize(List list) {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	public static void clearList(List list) {
		if (!isEmpty(list)) {
			list.clear();
		}
	}

	/**
	 * 移除多余进的
	 *
	 * @param list       集合
	 * @param startIndex 开始的index
	 */
	public static void removeMore(List list, int startIndex) {
		int size = getListSize(list);
		if (startIndex > 0 && size > startIndex) {
			// The i++ and i-- cancel each other, so i stays at startIndex and each pass removes
			// that element until the size drops to startIndex. Example: size 5 with startIndex 2
			// removes three elements. A startIndex of 0 removes nothing.
			for (int i = startIndex; i < getListSize(list); i++, i--) {
				list.remove(i);
			}
		}
	}


	public static boolean isNotEmptyGroup(Object[] objs) {

		return objs != null && objs.length > 0;
	}

}
