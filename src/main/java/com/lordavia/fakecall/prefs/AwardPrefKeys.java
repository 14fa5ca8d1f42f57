/*
 * Names the shared-preferences file for award data; LuckyRollerJobsTest reads the no-ad expiry and
 * the coupon code from a file of this same name.
 */
package com.lordavia.fakecall.prefs;

/**
 * The award manager keeps the coupon code in this file, where CouponDialogFragment reads it through
 * AdPrefKeys, so the name must stay the same as there.
 */
public final class AwardPrefKeys {
	public static String prefsName = "PRE_DEFAULT";
}
