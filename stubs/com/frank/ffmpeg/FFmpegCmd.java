// Stand-in for the FFmpeg command library (com.frank.ffmpeg): instead of a bundled native build it
// runs the system's `ffmpeg` program (found on PATH) in a child process.
package com.frank.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.frank.ffmpeg.listener.OnHandleListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegCmd {
    /** How many characters of the output end go to onEnd. */
    private static final int TAIL = 2000;

    /**
     * Runs "ffmpeg" with cmd as its arguments (cmd holds no program name) on a worker thread, stdin
     * read from /dev/null. onBegin, then onEnd(exit code, output tail) are called on the main
     * thread, since the callers touch views and finish their activity in onEnd.
     */
    public static void execute(final String[] cmd, final OnHandleListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            main.post(listener::onBegin);
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            command.addAll(Arrays.asList(cmd));
            StringBuilder out = new StringBuilder();
            int code;
            try {
                Process process = new ProcessBuilder(command)
                        .redirectErrorStream(true)
                        .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                        .start();
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        out.append(line).append('\n');
                        if (out.length() > 2 * TAIL) {
                            out.delete(0, out.length() - TAIL);
                        }
                    }
                }
                code = process.waitFor();
            } catch (Exception e) {
                out.append(e);
                code = -1;
            }
            final int resultCode = code;
            final String resultMsg = out.length() > TAIL ? out.substring(out.length() - TAIL) : out.toString();
            main.post(() -> listener.onEnd(resultCode, resultMsg));
        }, "ffmpeg").start();
    }
}
