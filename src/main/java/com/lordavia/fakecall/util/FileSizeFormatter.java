/*
 * Turns a byte count into short text ending in bytes, KB, MB or GB, dividing by 1024 at each step
 * up.
 */
package com.lordavia.fakecall.util;

import java.text.DecimalFormat;

public class FileSizeFormatter {
    public static String formatSize( long size){
        String fileSizeString = null;
        // The pattern always prints two decimals; for example, 1536 is 1536 / 1024 = 1.5, shown as
        // 1.50KB.
        DecimalFormat df = new DecimalFormat("####.00");
        // Sizes under 1024, negative ones included, print as a whole number followed by bytes, for
        // example 500bytes.
        if (size < 1024) {
            fileSizeString = size + "bytes";
        } else if (size < 1024 * 1024) {
            fileSizeString = df.format((float) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            fileSizeString = df.format((float) size / 1024 / 1024) + "MB";
        } else if (size < 1024L * 1024 * 1024 * 1024) {
            fileSizeString = df.format((float) size / 1024 / 1024 / 1024) + "GB";
        }else {
            // Sizes of 1024 GB or more reach this fixed text.
            fileSizeString="size: error";
        }
        return fileSizeString;
    }

}
