/*
 * Supplies the library's version as a fixed string through a static getter, with no state.
 */
package com.calveto.library.android;

public class EPFAppVersion {
	public static String getVersion() {
		return "1.10";
	}

}
