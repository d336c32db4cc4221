/*
 * Holds event-name strings, each produced by StringDecoder.decode when the class is first loaded.
 * Analytics and ad code can then refer to them by field name instead of repeating the decode call.
 */
package app.support;

import codec.StringDecoder;

public class EventNames {

    /**
     * Every field except platformTag is final, so its value is fixed once class initialisation
     * completes.
     */
    public static final String osArch = StringDecoder.decode(new byte[]{}, "");
    public static final String pushClick = StringDecoder.decode(new byte[]{}, "");
    public static final String pushReceiver = StringDecoder.decode(new byte[]{}, "");
    public static final String launcherTime = StringDecoder.decode(new byte[]{}, "");
    public static final String newUserOnResume = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkRequest = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkImpression = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkRewarded = StringDecoder.decode(new byte[]{}, "");
    public static final String videoSdkClick = StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialSdkRequest = StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialSdkImpression = StringDecoder.decode(new byte[]{}, "");
    public static final String interstitialSdkClick = StringDecoder.decode(new byte[]{}, "");
    public static final String bannerSdkRequest = StringDecoder.decode(new byte[]{}, "");
    public static final String bannerSdkImpression = StringDecoder.decode(new byte[]{}, "");
    public static final String newUserInitLauncherPage = StringDecoder.decode(new byte[]{}, "");
    public static final String bannerSdkClick = StringDecoder.decode(new byte[]{}, "");
    public static final String initLauncherPage = StringDecoder.decode(new byte[]{}, "");
    public static final String emptyEvent = StringDecoder.decode(new byte[]{}, "");
    /**
     * platformTag alone is a mutable static, so any code can reassign it and every later reader
     * sees the new value.
     */
    public static String platformTag = StringDecoder.decode(new byte[]{}, "");
}
