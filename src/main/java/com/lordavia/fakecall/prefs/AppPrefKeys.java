/*
 * Names the shared preference file and the keys stored in it, such as the rated flag, the
 * page-switch ad flag and the default audio directory.
 */
package com.lordavia.fakecall.prefs;

public class AppPrefKeys {
    public static String prefsName = "PRE_DEFAULT";
    public static String isCommentedKey = "KEY_IS_COMMENTED";
    public static String remainNoCommentCountKey = "KEY_REMAIN_NO_COMMENT_COUNT";
    public static String showPageSwitchAdKey = "KEY_SHOW_PAGE_SWITCH_AD";
    public static String defaultAudioDirectoryKey = "KEY_DEFAULT_AUDIOFILE_DIRECTORY";
    public static String lastQueryInventoryKey = "KEY_LAST_QUERY_INVENTORY";
}
