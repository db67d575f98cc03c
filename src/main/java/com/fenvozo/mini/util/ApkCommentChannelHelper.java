/*
 * Reads the channel from the comment of the installed APK's zip file; a missing comment and an
 * unreadable file both give null.
 */
package com.fenvozo.mini.util;

import android.content.Context;

import java.io.IOException;
import java.util.zip.ZipFile;

public class ApkCommentChannelHelper {
    public static String getChannel(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            return apk.getComment();
        } catch (IOException e) {
            return null;
        }
    }
}
