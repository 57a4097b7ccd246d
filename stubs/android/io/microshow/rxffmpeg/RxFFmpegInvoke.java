// Stand-in for the RxFFmpeg library (io.microshow.rxffmpeg): runs an ffmpeg command line with the system's ffmpeg, waits for it and answers its exit code.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public interface IFFmpegListener {
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public int runCommand(String[] command, IFFmpegListener listener) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (reader.readLine() != null) {
            }
            return process.waitFor();
        } catch (Exception e) {
            return -1;
        }
    }
}
