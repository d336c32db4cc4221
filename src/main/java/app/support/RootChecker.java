/*
 * Decides whether the device appears rooted by running three checks in order and stopping at the
 * first positive one. It looks for a substring in the build tags, checks whether any of ten file
 * paths exists, and runs a two-part command to see whether it prints anything. Every string
 * involved comes from codec.StringDecoder.decode.
 */
package app.support;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RootChecker {

    public static boolean isDeviceRooted() {

        // The null guard keeps contains from throwing when TAGS is unset.
        if (android.os.Build.TAGS != null && android.os.Build.TAGS.contains(codec.StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        String[] paths = {
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, "")
        };

        // Any exception ends the path scan early and falls through to the command check.
        try {
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<String> outputList = runCommand(new String[]{
                codec.StringDecoder.decode(new byte[]{}, ""),
                codec.StringDecoder.decode(new byte[]{}, "")
        });

        // Any output line at all counts as rooted. A command that cannot start returns null, which
        // reads as not rooted.
        return !(outputList == null || outputList.size() <= 0);
    }

    // Runs the command and collects its standard output line by line; null if it cannot be started.
    private static ArrayList<String> runCommand(String[] command) {
        ArrayList<String> allLines = new ArrayList<>();
        Process process;

        try {
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }

        // Only standard output is read; standard error is not consumed.
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                allLines.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // destroy runs even when reading fails, so lines collected before the error are still
            // returned.
            process.destroy();
        }
        return allLines;
    }
}
