/*
 * Stand-in for MobTech's MobSDK (served by no registry here). Its service can't be reached, so init starts nothing;
 * sharing answers "not done" through cn.sharesdk.framework.Platform.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    /**
     * Starts nothing in this stub, unlike MobSDK, whose init starts its SDK.
     */
    public static void init(Context context) {
    }
}
