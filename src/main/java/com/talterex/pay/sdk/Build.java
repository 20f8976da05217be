package com.talterex.pay.sdk;

/**
 * Holds only the build label string; nothing in these files reads it.
 */
public class Build {
	/**
	 * The build number.
	 */
	public static final String BUILD_NUMBER = "Build18051801";
}
