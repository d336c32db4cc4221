/*
 * Holds app-wide string settings as static fields, each built by StringDecoder.decode when the
 * class is first loaded, so every value is computed once. Final fields keep that value, while the
 * non-final ones are mutable statics that other code can reassign at runtime.
 */
package com.talrolor.four;

import codec.StringDecoder;

public class AppConstants {

    public static String configA = StringDecoder.decode(new byte[]{}, "");
    public static String publishSdkKey = StringDecoder.decode(new byte[]{}, "");

    /**
     * appId is the only field not built by the decoder; it is a final null, so any reader must
     * handle null.
     */
    public static final String appId = null;
    public static String configH = StringDecoder.decode(new byte[]{}, "");


    public static String configJ = StringDecoder.decode(new byte[]{}, "");

    public static final String configC = StringDecoder.decode(new byte[]{}, "");

    public static final String configD = StringDecoder.decode(new byte[]{}, "");

    public static final String configE = StringDecoder.decode(new byte[]{}, "");

    public static final String configF = StringDecoder.decode(new byte[]{}, "");

    public static final String configG = StringDecoder.decode(new byte[]{}, "");

    public static final String configI = StringDecoder.decode(new byte[]{}, "");

    public static final String FEEDBACK_EMAIL = StringDecoder.decode(new byte[]{}, "");

    public static String ironSourceAppKey = StringDecoder.decode(new byte[]{}, "");

    public static String tapjoySdkKey = StringDecoder.decode(new byte[]{}, "");

}
