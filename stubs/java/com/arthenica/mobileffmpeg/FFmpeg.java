/*
 * Stand-in for mobile-ffmpeg (com.arthenica.mobileffmpeg), which no registry serves: runs the
 * machine's ffmpeg (Debian's package) with the same arguments.
 */
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    /**
     * Returns ffmpeg's exit code: 0 on success.
     */
    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner", "-loglevel", "error"));
        command.addAll(Arrays.asList(arguments));
        try {
            return new ProcessBuilder(command).inheritIO().start().waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
}
