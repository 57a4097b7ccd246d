package standin;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

final class Clips {

    private static void ffmpeg(File out, String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(args));
        cmd.add(out.getAbsolutePath());
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(out.getParentFile(), "ffmpeg.log"))).start();
        if (p.waitFor() != 0 || !out.isFile()) {
            throw new IOException("ffmpeg failed for " + out.getName());
        }
    }

    /** anime: edge-lined, saturated colours; otherwise the first frame's border colour is keyed out onto its complement. */
    static void matting(File in, File out, boolean anime) throws Exception {
        String src = in.getAbsolutePath();
        if (anime) {
            ffmpeg(out, "-i", src, "-an", "-vf", "edgedetect=mode=colormix:low=0.05:high=0.2,eq=saturation=1.6,scale=trunc(iw/2)*2:trunc(ih/2)*2",
                    "-c:v", "libx264", "-pix_fmt", "yuv420p");
            return;
        }
        File frame = new File(out.getParentFile(), out.getName() + ".png");
        ffmpeg(frame, "-i", src, "-frames:v", "1");
        BufferedImage first = ImageIO.read(frame);
        frame.delete();
        int key = Pictures.borderColour(first) & 0xFFFFFF;
        int w = first.getWidth() / 2 * 2, h = first.getHeight() / 2 * 2;
        ffmpeg(out, "-i", src, "-an", "-filter_complex",
                String.format("color=c=0x%06X:s=%dx%d[bg];[0:v]scale=%d:%d,colorkey=0x%06X:0.3:0.1[fg];[bg][fg]overlay=shortest=1,format=yuv420p",
                        ~key & 0xFFFFFF, w, h, w, h, key),
                "-c:v", "libx264");
    }

    /** A three-second clip of the photo; the template picks zoom in, zoom out or a pan. */
    static void photoToVideo(File in, File out, int template) throws Exception {
        BufferedImage img = ImageIO.read(in);
        double s = Math.min(1, 720.0 / Math.max(img.getWidth(), img.getHeight()));
        int w = (int) (img.getWidth() * s) / 2 * 2, h = (int) (img.getHeight() * s) / 2 * 2;
        String[] moves = {
                "z='min(zoom+0.004,1.3)':x='iw/2-iw/zoom/2':y='ih/2-ih/zoom/2'",
                "z='if(eq(on,0),1.3,max(zoom-0.004,1))':x='iw/2-iw/zoom/2':y='ih/2-ih/zoom/2'",
                "z=1.25:x='(iw-iw/zoom)*on/75':y='ih/2-ih/zoom/2'"};
        ffmpeg(out, "-i", in.getAbsolutePath(), "-vf",
                String.format("scale=%d:%d,zoompan=%s:d=75:s=%dx%d:fps=25,format=yuv420p", w * 2, h * 2, moves[Math.abs(template) % 3], w, h),
                "-frames:v", "75", "-c:v", "libx264");
    }
}
