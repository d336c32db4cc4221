// Stand-in for the app's string decoder, whose data came blank. It decodes nothing: each call returns a
// placeholder naming the file and line that asked for it, so that strings hidden in different places stay apart.
package codec;

public class StringDecoder {

    public static String decode(byte[] data, String key) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String file = caller.getFileName();
        if (file == null) {
            file = caller.getClassName();
        } else if (file.endsWith(".java")) {
            file = file.substring(0, file.length() - 5);
        }
        return file + "_" + caller.getLineNumber();
    }
}
