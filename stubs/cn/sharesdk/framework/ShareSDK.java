/*
 * Stand-in for ShareSDK's ShareSDK entry point: hands out the platform of a name (see Platform: none can share here).
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
