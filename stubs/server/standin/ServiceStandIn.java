// Stand-in for the maker's processing service and object storage: simple local picture work and ffmpeg on this machine.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Okio;

public class ServiceStandIn {

    static class Task {
        int polls;
        volatile String result;
        volatile boolean failed;
    }

    private static final Gson GSON = new Gson();
    private static final ExecutorService WORK = Executors.newFixedThreadPool(2);
    private static final Map<String, Task> TASKS = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(1000);
    private static File dir;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18931;
        dir = args.length > 1 ? new File(args[1]) : Files.createTempDirectory("standin").toFile();
        new File(dir, "files").mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            int status;
            try {
                status = handle(ex);
            } catch (Exception e) {
                status = reply(ex, 400, map("code", 1, "msg", "请求无法处理: " + e.getMessage()));
            }
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status);
            ex.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("service stand-in on http://127.0.0.1:" + port + "/, data in " + dir);
    }

    private static int handle(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex);
        switch (path) {
            case "/ai/textToImage": {
                JsonObject body = json(ex);
                String prompt = text(body, "prompt");
                if (prompt.trim().isEmpty()) {
                    return reply(ex, 200, map("code", 1, "msg", "描述不能为空", "data", -1));
                }
                String id = String.valueOf(IDS.incrementAndGet());
                submit(id, ".png", out -> Files.write(out.toPath(), Pictures.png(Pictures.fromText(prompt, text(body, "style")))));
                return reply(ex, 200, map("code", 0, "msg", "ok", "data", Long.parseLong(id)));
            }
            case "/ai/textToImage/result":
                if (!TASKS.containsKey(q.get("taskId"))) {
                    return reply(ex, 404, map("code", 1, "msg", "任务不存在"));
                }
                return poll(ex, q.get("taskId"));
            case "/photo/cartoon":
            case "/photo/anime":
            case "/photo/beautify":
            case "/photo/colourise":
            case "/photo/clarity":
            case "/cutout/general":
            case "/cutout/head":
            case "/cutout/portrait":
            case "/cutout/object":
                return photo(ex, path);
            case "/photo/style": {
                JsonObject body = json(ex);
                BufferedImage out = Pictures.style(base64(body, "contentBase64"), base64(body, "styleBase64"));
                return reply(ex, 200, map("code", 0, "msg", "ok", "data", keep(ex, out)));
            }
            case "/photo/repair": {
                JsonObject body = json(ex);
                BufferedImage out = base64(body, "base64");
                for (JsonElement e : body.getAsJsonArray("rectangles")) {
                    JsonObject r = e.getAsJsonObject();
                    out = Pictures.repair(out, r.get("x").getAsInt(), r.get("y").getAsInt(), r.get("width").getAsInt(), r.get("height").getAsInt());
                }
                return reply(ex, 200, map("code", 0, "msg", "ok", "data", map("imageUrl", keep(ex, out))));
            }
            case "/idphoto/make": {
                JsonObject body = json(ex);
                BufferedImage out;
                try {
                    out = Pictures.idPhoto(base64(body, "base64"), body.get("mmWidth").getAsDouble(), body.get("mmHeight").getAsDouble(),
                            body.get("dpi").getAsInt(), new Color(Integer.parseInt(text(body, "bgColor"), 16)), text(body, "dress"));
                } catch (Exception e) {
                    return reply(ex, 200, map("code", 1, "msg", "证件照制作失败，请更换照片"));
                }
                return reply(ex, 200, map("code", 0, "msg", "ok", "data", map("idPhotoImage", keep(ex, out))));
            }
            case "/video/matting": {
                File in = object(q.get("videoUrl"));
                if (in == null) {
                    return reply(ex, 200, map("code", 1, "msg", "视频不存在"));
                }
                String flag = "vm" + IDS.incrementAndGet();
                submit(flag, ".mp4", out -> Clips.matting(in, out, q.containsKey("mattingType")));
                return reply(ex, 200, map("code", 0, "msg", "ok", "data", map("taskFlag", flag)));
            }
            case "/video/photoToVideo": {
                File in = object(q.get("imageUrl"));
                if (in == null) {
                    return reply(ex, 200, map("code", 1, "msg", "图片不存在", "data", -1));
                }
                long id = IDS.incrementAndGet();
                int template = Integer.parseInt(q.getOrDefault("templateId", "1"));
                submit(String.valueOf(id), ".mp4", out -> Clips.photoToVideo(in, out, template));
                return reply(ex, 200, map("code", 0, "msg", "ok", "data", id));
            }
            case "/video/matting/result":
            case "/video/photoToVideo/result": {
                String id = q.containsKey("taskFlag") ? q.get("taskFlag") : q.get("taskId");
                if (id == null || !TASKS.containsKey(id)) {
                    return reply(ex, 200, map("code", 1, "msg", "任务不存在", "data", map("status", "fail", "resultUrl", "")));
                }
                return poll(ex, id);
            }
            default:
                return storage(ex, path);
        }
    }

    interface Job {
        void make(File out) throws Exception;
    }

    private static void submit(String id, String ext, Job job) {
        Task task = new Task();
        TASKS.put(id, task);
        WORK.execute(() -> {
            File out = new File(dir, "files/" + id + ext);
            try {
                job.make(out);
                task.result = "files/" + out.getName();
            } catch (Exception e) {
                System.out.println("task " + id + " failed: " + e);
                task.failed = true;
            }
        });
    }

    private static int poll(HttpExchange ex, String id) throws IOException {
        Task task = TASKS.get(id);
        Object status = 0;
        String url = "";
        synchronized (task) {
            task.polls++;
            if (task.failed) {
                status = "fail";
            } else if (task.polls > 1 && task.result != null) {
                status = 1;
                url = base(ex) + task.result;
            }
        }
        return reply(ex, 200, map("code", 0, "msg", "ok", "data", map("status", status, "resultUrl", url)));
    }

    private static int photo(HttpExchange ex, String path) throws Exception {
        Map<String, byte[]> parts = multipart(ex);
        BufferedImage in;
        try {
            in = Pictures.decode(parts.get("file"));
        } catch (IOException e) {
            return reply(ex, 200, map("code", 1, "msg", "没有可处理的图片"));
        }
        BufferedImage out;
        switch (path) {
            case "/photo/cartoon":
                out = Pictures.cartoon(in);
                break;
            case "/photo/anime":
                out = Pictures.anime(in);
                break;
            case "/photo/beautify":
                out = Pictures.beautify(in);
                break;
            case "/photo/colourise":
                out = Pictures.colourise(in);
                break;
            case "/photo/clarity":
                out = Pictures.clarity(in);
                break;
            default:
                byte[] colour = parts.get("bgcolor");
                out = Pictures.cutout(in, path.substring("/cutout/".length()),
                        colour == null ? null : new Color(Integer.parseInt(new String(colour, StandardCharsets.UTF_8).replace("#", ""), 16)));
        }
        return send(ex, 200, "image/png", Pictures.png(out));
    }

    private static int storage(HttpExchange ex, String path) throws Exception {
        File f = new File(dir, path.substring(1));
        if ("PUT".equals(ex.getRequestMethod())) {
            f.getParentFile().mkdirs();
            byte[] data = Okio.buffer(Okio.source(ex.getRequestBody())).readByteArray();
            Files.write(f.toPath(), data);
            String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
            ex.getResponseHeaders().add("ETag", "\"" + md5 + "\"");
            return send(ex, 200, "text/plain", new byte[0]);
        }
        if (!"GET".equals(ex.getRequestMethod()) || !f.isFile()) {
            return send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String name = f.getName().toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        return send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    /** Finds an upload by the public address https://<bucket>.<domain>/<key>. */
    private static File object(String url) {
        if (url == null) {
            return null;
        }
        URI u = URI.create(url);
        String host = u.getHost() == null ? "" : u.getHost();
        File f = new File(dir, host.split("\\.")[0] + u.getPath());
        return f.isFile() ? f : null;
    }

    private static String keep(HttpExchange ex, BufferedImage img) throws IOException {
        String name = "files/" + IDS.incrementAndGet() + ".png";
        Files.write(new File(dir, name).toPath(), Pictures.png(img));
        return base(ex) + name;
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort()) + "/";
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        JsonObject o = GSON.fromJson(new String(Okio.buffer(Okio.source(ex.getRequestBody())).readByteArray(), StandardCharsets.UTF_8), JsonObject.class);
        return o == null ? new JsonObject() : o;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static BufferedImage base64(JsonObject o, String key) throws IOException {
        return Pictures.decode(Base64.getMimeDecoder().decode(text(o, key)));
    }

    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        MediaType type = MediaType.parse(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (type == null || type.parameter("boundary") == null) {
            return parts;
        }
        MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(ex.getRequestBody())), type.parameter("boundary"));
        MultipartReader.Part part;
        while ((part = reader.nextPart()) != null) {
            String disposition = String.valueOf(part.headers().get("Content-Disposition"));
            int at = disposition.indexOf("name=\"");
            if (at >= 0) {
                parts.put(disposition.substring(at + 6, disposition.indexOf('"', at + 6)), part.body().readByteArray());
            }
        }
        return parts;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static int reply(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        return send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        return status;
    }
}
