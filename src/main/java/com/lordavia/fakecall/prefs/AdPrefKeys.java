/*
 * Preference file and key names, the same strings as in AppPrefKeys.
 */
package com.lordavia.fakecall.prefs;

public final class AdPrefKeys {
	public static String prefsName = "PRE_DEFAULT";
	public static String isCommentedKey = "KEY_IS_COMMENTED";
	public static String showPageSwitchAdKey = "KEY_SHOW_PAGE_SWITCH_AD";
}
