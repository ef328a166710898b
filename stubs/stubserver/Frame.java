// Stub stand-in for the app's work server (api.app.example and its upload hosts) and shop server
// (eshop.example): the request/response frame shared by the handlers (parsing, envelopes, paging,
// times, the Fingerprint check).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Frame {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SALT = "SIGN_SALT_PLACEHOLDER";
    static final int PAGE_SIZE = 10;

    private Frame() {
    }

    /** One request: method, normalized path (no leading or doubled slashes), parameters, caller. */
    static final class Req {
        String method;
        String path;
        String[] seg;
        Map<String, String> headers = new HashMap<>();
        byte[] body;
        String text;
        /** Query, form and JSON-object body parameters merged; the raw JSON body is in json. */
        JsonObject params = new JsonObject();
        JsonElement json;
        Map<String, Part> parts = new HashMap<>();
        State.User user;

        /** Matches method and path; "*" stands for any one segment. */
        boolean is(String m, String pattern) {
            if (!method.equals(m)) return false;
            String[] p = pattern.split("/");
            if (p.length != seg.length) return false;
            for (int i = 0; i < p.length; i++) {
                if (!p[i].equals("*") && !p[i].equals(seg[i])) return false;
            }
            return true;
        }

        String p(String key) {
            return str(params.get(key));
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    static final class Part {
        String filename;
        byte[] data;
    }

    /** An answer: HTTP status, content type and bytes. */
    static final class Res {
        final int status;
        final String type;
        final byte[] body;

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod().toUpperCase();
        r.path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        r.seg = r.path.split("/");
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) r.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        r.body = readAll(ex.getRequestBody());
        r.text = new String(r.body, StandardCharsets.UTF_8);
        form(ex.getRequestURI().getRawQuery(), r.params);
        String type = r.header("Content-Type") == null ? "" : r.header("Content-Type");
        if (type.startsWith("multipart/form-data")) {
            multipart(r, type);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form(r.text, r.params);
        } else if (!r.text.trim().isEmpty()) {
            try {
                r.json = new JsonParser().parse(r.text);
            } catch (RuntimeException e) {
                r.json = null;
            }
            if (r.json != null && r.json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                    r.params.add(e.getKey(), e.getValue());
                }
            }
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String raw, JsonObject into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.addProperty(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body into its named parts. */
    private static void multipart(Req r, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(r.body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < r.body.length && r.body[start] == '-' && r.body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(r.body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(r.body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next delimiter
            Part part = new Part();
            part.data = java.util.Arrays.copyOfRange(r.body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = attr(head, "name");
            part.filename = attr(head, "filename");
            if (name != null) {
                r.parts.put(name, part);
                if (part.filename == null) r.params.addProperty(name, new String(part.data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The Fingerprint that SignInterceptor computes for this body, timestamp and token. */
    static String fingerprint(String content, String timestamp, String token) {
        String head = content == null || content.isEmpty() ? "null" : md5(content);
        return md5(head + SALT + timestamp + (token == null ? "null" : token) + "Android");
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- envelopes ----

    static Res json(int status, JsonElement body) {
        return new Res(status, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Work API success: code 1, the model's fields at top level. */
    static Res ok(JsonObject o) {
        if (!o.has("code")) o.addProperty("code", 1);
        if (!o.has("msg")) o.addProperty("msg", "成功");
        return json(200, o);
    }

    static Res ok(String msg) {
        return ok(obj("msg", msg));
    }

    /** Work API refusal: code 0 with a message. */
    static Res fail(String msg) {
        return json(200, obj("code", 0, "msg", msg));
    }

    /** Shop API success: code 0. */
    static Res shop(String msg, JsonElement data) {
        JsonObject o = obj("code", 0, "msg", msg);
        if (data != null) o.add("data", data);
        return json(200, o);
    }

    static Res shopFail(String msg) {
        return json(200, obj("code", 1, "msg", msg));
    }

    /** A JSON object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) continue;
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** Page pageNo (from 1) of a list, PAGE_SIZE a page. */
    static <T> List<T> page(List<T> list, String pageNo) {
        int p = Math.max(1, toInt(pageNo, 1));
        int from = (p - 1) * PAGE_SIZE;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static boolean isNumber(String s) {
        return s != null && s.trim().matches("-?\\d+(\\.\\d+)?");
    }

    static String plain(BigDecimal d) {
        String s = d.stripTrailingZeros().toPlainString();
        return s.equals("-0") ? "0" : s;
    }

    static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    // ---- times: epoch milliseconds kept as strings, as the app sends and reads them ----

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    static Long ms(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String fmt(String ms, String pattern) {
        Long t = ms(ms);
        return t == null ? null : new SimpleDateFormat(pattern).format(new Date(t));
    }

    static LocalDate day(String ms) {
        Long t = ms(ms);
        return t == null ? null : Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static boolean thisMonth(String ms) {
        LocalDate d = day(ms);
        return d != null && YearMonth.from(d).equals(YearMonth.now());
    }

    /** 1-based day number of date counted from the first day start. */
    static long dayNumber(String start, String date) {
        return ChronoUnit.DAYS.between(day(start), day(date)) + 1;
    }

    /** Chinese numeral for 1..99, as the app labels days ("第一天"). */
    static String chinese(int n) {
        String[] d = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        if (n < 10) return d[Math.max(n, 0)];
        if (n < 20) return "十" + (n % 10 == 0 ? "" : d[n % 10]);
        return d[n / 10 % 10] + "十" + (n % 10 == 0 ? "" : d[n % 10]);
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }
}
