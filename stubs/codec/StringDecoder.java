// Stand-in for the app's string decoder, whose data came blank. It decodes nothing: each call returns a
// placeholder naming the file and line that asked for it, so that strings hidden in different places stay apart.
package codec;

public class StringDecoder {

    public static String decode(byte[] data, String key) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String file = caller.getFileName().replace(".java", "");
        return file + "_" + caller.getLineNumber();
    }
}
