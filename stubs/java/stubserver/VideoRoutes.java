// Stands in for the video service of the app's server (paths under /video/): lists computed from the
// seed videos (stubserver/videos.json), favourites kept per account, placeholder cover images, and
// a silent sound track of each video's length at its play address.
package stubserver;

import static stubserver.VmonServer.json;
import static stubserver.VmonServer.row;
import static stubserver.VmonServer.send;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class VideoRoutes {
    private final List<JsonObject> videos = new ArrayList<>();
    private final List<JsonObject> authors = new ArrayList<>();
    private final Map<Integer, Set<String>> favourites;

    /** The seed videos and authors, each given its addresses on this server (base). */
    private VideoRoutes(String base, Map<Integer, Set<String>> favourites) {
        this.favourites = favourites;
        JsonObject seed = VmonServer.seed("videos.json");
        seed.getAsJsonArray("videos").forEach(e -> {
            JsonObject v = e.getAsJsonObject();
            String id = v.get("id").getAsString();
            v.addProperty("playUrl", base + "video/play/" + id + ".wav");
            JsonObject cover = new JsonObject();
            cover.addProperty("feed", base + "video/cover/" + id + "-feed.png");
            cover.addProperty("detail", base + "video/cover/" + id + ".png");
            cover.addProperty("blurred", base + "video/cover/" + id + "-blurred.png");
            v.add("cover", cover);
            videos.add(v);
        });
        seed.getAsJsonArray("authors").forEach(a -> {
            a.getAsJsonObject().addProperty("icon", base + "video/cover/author-" + (authors.size() + 1) + ".png");
            authors.add(a.getAsJsonObject());
        });
    }

    public static void register(HttpServer http, String base, Map<Integer, Set<String>> favourites) {
        http.createContext("/video/", new VideoRoutes(base, favourites)::handle);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/video/".length());
        if (path.startsWith("cover/")) {
            // Each cover address gets a flat one-colour PNG whose colour comes from the path's
            // hash, not from the video. The feed, detail and blurred covers of one video therefore
            // differ only in colour, and the blurred one is not blurred.
            send(ex, 200, "image/png", png(path.hashCode()));
            return;
        }
        Map<String, String> in = params(ex);
        JsonObject video = path.startsWith("play/") ? byId(num(path.replaceAll("\\D", ""))) : byUrl(in.get("videoPlayUrl"));
        if (path.startsWith("play/") && video != null) {
            send(ex, 200, "audio/wav", silence(video.get("duration").getAsInt()));
            return;
        }
        Object out;
        synchronized (this) {
            switch (path) {
                case "find":
                    out = find(num(in.get("categoryId")));
                    break;
                case "hot":
                    List<JsonObject> hot = new ArrayList<>(videos);
                    hot.sort(Comparator.comparingInt(this::collections).reversed());
                    out = row("itemList", items(hot, null));
                    break;
                case "category":
                    int categoryId = num(in.get("categoryId"));
                    out = row("itemList", items(filter(v -> v.get("categoryId").getAsInt() == categoryId), null));
                    break;
                case "related":
                    out = row("itemList", related(byId(num(in.get("id")))));
                    break;
                case "authors":
                    out = authors(Math.max(0, num(in.get("start"))));
                    break;
                case "checkCollection":
                case "collectionCount":
                    out = collection(path, video, String.valueOf(in.get("account")), in.get("type"));
                    break;
                default:
                    out = null;
            }
        }
        json(ex, out);
    }

    /** The category's card, its video list with header and footer, and its authors. */
    private Map<String, Object> find(int categoryId) {
        List<JsonObject> vs = filter(v -> v.get("categoryId").getAsInt() == categoryId);
        List<Object> sections = new ArrayList<>();
        if (!vs.isEmpty()) {
            String name = vs.get(0).get("category").getAsString();
            sections.add(row("type", "horizontalScrollCardSection", "itemList", Collections.singletonList(item("video",
                    data(top(vs), row("title", name + "精选", "description", "收藏最多的" + name + "视频"))))));
            sections.add(row("type", "videoListSection", "header", text("textHeader", name + "视频"),
                    "itemList", items(vs, null), "footer", text("textFooter", "全部" + name + "视频")));
            List<Object> byAuthor = new ArrayList<>();
            for (String a : vs.stream().map(v -> v.get("author").getAsString()).collect(Collectors.toCollection(LinkedHashSet::new))) {
                byAuthor.add(item("videoCollectionWithBrief", data(top(filter(v -> vs.contains(v) && author(v, a))), header(a))));
            }
            sections.add(row("type", "authorSection", "itemList", byAuthor));
        }
        return row("categoryInfo", row("id", categoryId), "sectionList", sections);
    }

    /** Creators from start, ten a page: one with several videos as a card of its favourite one. */
    private Map<String, Object> authors(int start) {
        List<Object> out = new ArrayList<>();
        List<JsonObject> page = authors.subList(Math.min(start, authors.size()), Math.min(start + 10, authors.size()));
        if (start == 0 && !page.isEmpty()) {
            out.add(text("leftAlignTextHeader", "全部作者"));
        }
        for (JsonObject a : page) {
            String name = a.get("name").getAsString();
            List<JsonObject> vs = filter(v -> author(v, name));
            out.add(vs.size() > 1 ? item("videoCollectionWithBrief", data(top(vs), header(name)))
                    : item("briefCard", header(name)));
        }
        return row("itemList", out);
    }

    /** The author's other videos, then the category's videos by others. */
    private List<Object> related(JsonObject video) {
        List<Object> out = new ArrayList<>();
        if (video != null) {
            String a = video.get("author").getAsString();
            int categoryId = video.get("categoryId").getAsInt();
            List<JsonObject> same = filter(v -> v != video && author(v, a));
            List<JsonObject> near = filter(v -> !author(v, a) && v.get("categoryId").getAsInt() == categoryId);
            if (!same.isEmpty()) {
                out.add(text("textHeader", a + "的更多视频"));
                out.addAll(items(same, null));
            }
            if (!near.isEmpty()) {
                out.add(text("textHeader", "更多" + video.get("category").getAsString() + "视频"));
                out.addAll(items(near, null));
            }
        }
        return out;
    }

    /** checkCollection: status 1 if the account holds the video; collectionCount: "add" or "delete" it. */
    private Map<String, Object> collection(String path, JsonObject video, String account, String type) {
        if (video == null) {
            return row("status", 2, "message", "视频不存在", "collectionCount", 0);
        }
        Set<String> holders = favourites.computeIfAbsent(video.get("id").getAsInt(), k -> new LinkedHashSet<>());
        int status = 0;
        String message;
        if (path.equals("checkCollection")) {
            status = holders.contains(account) ? 1 : 0;
            message = status == 1 ? "已收藏" : "未收藏";
        } else if ("add".equals(type)) {
            holders.add(account);
            message = "收藏成功";
        } else if ("delete".equals(type)) {
            holders.remove(account);
            message = "取消收藏成功";
        } else {
            status = 1;
            message = "未知操作";
        }
        return row("status", status, "message", message, "collectionCount", holders.size());
    }

    private List<Object> items(List<JsonObject> vs, Object header) {
        return vs.stream().map(v -> item("video", data(v, header))).collect(Collectors.toList());
    }

    private static Map<String, Object> item(String type, Object data) {
        return row("type", type, "data", data);
    }

    private static Map<String, Object> text(String type, String text) {
        return item(type, row("text", text));
    }

    private Map<String, Object> data(JsonObject v, Object header) {
        return row("id", v.get("id"), "title", v.get("title"), "description", v.get("description"),
                "category", v.get("category"), "duration", v.get("duration"), "playUrl", v.get("playUrl"),
                "cover", v.get("cover"), "consumption", row("collectionCount", v.get("collectionCount"),
                        "shareCount", v.get("shareCount")), "header", header);
    }

    private Map<String, Object> header(String name) {
        JsonObject a = authors.stream().filter(x -> x.get("name").getAsString().equals(name)).findFirst().orElse(new JsonObject());
        return row("title", name, "description", (a.has("description") ? a.get("description").getAsString() + " · " : "")
                + filter(v -> author(v, name)).size() + " 个视频", "icon", a.get("icon"));
    }

    /** The seed's collection count plus the accounts holding the video now. */
    private int collections(JsonObject v) {
        return v.get("collectionCount").getAsInt() + favourites.getOrDefault(v.get("id").getAsInt(), Collections.emptySet()).size();
    }

    private JsonObject top(List<JsonObject> vs) {
        return Collections.max(vs, Comparator.comparingInt(this::collections));
    }

    private static boolean author(JsonObject v, String name) {
        return v.get("author").getAsString().equals(name);
    }

    private List<JsonObject> filter(Predicate<JsonObject> p) {
        return videos.stream().filter(p).collect(Collectors.toList());
    }

    private JsonObject byId(int id) {
        return videos.stream().filter(v -> v.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private JsonObject byUrl(String url) {
        return videos.stream().filter(v -> v.get("playUrl").getAsString().equals(url)).findFirst().orElse(null);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Query and body parameters; the body may be JSON or a form. */
    private static Map<String, String> params(HttpExchange ex) {
        Map<String, String> p = new HashMap<>();
        String body = new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                .lines().collect(Collectors.joining("\n")).trim();
        String query = ex.getRequestURI().getRawQuery();
        String form = (query == null ? "" : query) + "&";
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null);
            }
        } else {
            form += body;
        }
        for (String kv : form.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                try {
                    p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return p;
    }

    /** A 160×90 PNG of one colour picked from the address. */
    static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 90];
        Arrays.fill(pixels, 0x404040 | seed & 0xbfbfbf);
        img.setRGB(0, 0, 160, 90, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A WAV of the given seconds of silence (8 kHz, 8 bit, mono). */
    private static byte[] silence(int seconds) throws IOException {
        byte[] pcm = new byte[8000 * seconds];
        Arrays.fill(pcm, (byte) 128);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), new AudioFormat(8000f, 8, 1, false, false), pcm.length),
                AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }
}
