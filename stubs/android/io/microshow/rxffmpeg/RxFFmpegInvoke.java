// Stand-in for the RxFFmpeg library (io.microshow.rxffmpeg): runs an ffmpeg command line with the system's ffmpeg and waits for it.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public interface IFFmpegListener {
        void onFinish();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public int runCommand(String[] command, IFFmpegListener listener) {
        String last = "";
        int code;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) {
                last = line;
            }
            code = process.waitFor();
        } catch (Exception e) {
            last = e.getMessage();
            code = -1;
        }
        if (listener != null) {
            if (code == 0) {
                listener.onFinish();
            } else {
                listener.onError(last);
            }
        }
        return code;
    }
}
