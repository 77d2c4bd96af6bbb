/*
 * Registered as a Robolectric shadow of CrashReport, which replaces initCrashReport with an empty
 * method of the same signature, so calling it sets nothing up.
 */
package com.teltadex.ui;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host setting for tests and the start runner: Bugly's crash reporter would upload to its servers, which no run
 *  here may contact, so its start does nothing under Robolectric. */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
