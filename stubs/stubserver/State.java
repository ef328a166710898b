// Stub stand-in for the app's work server and shop server: the in-memory state, loaded fresh for
// each server from the seed file (stubs/stubserver/seed.json, or the path in the system property
// stubserver.seed), with the lookups the handlers share.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class State {

    static final class User {
        String id, mobile, password, userTypeId, roleId;
        String staffName, staffPic, idNumber, idPic, bankCard, bankCardPic, openingBank, regionId, regionName;
        /** Trade shown for a worker (水电工, 瓦工...). */
        String identity;
        /** A leader's workers, by user id. */
        List<String> team = new ArrayList<>();
    }

    static final class Order {
        String orderNumber, status, surveyorId, leaderId;
        String linkMan, linkPhone, regionName, projectName, orderRemark;
        /** Epoch milliseconds as strings. appointedTime is the customer's wished visit time. */
        String createDate, appointedTime, appointmentDate, measureDate, signDate, acceptDate, startUpDate,
                acceptanceDate, doneDate;
        /** Money as decimal strings (yuan): the labour pool to split, each side's income. */
        String laborCost, leaderIncome, surveyorIncome, orderPrice;
        boolean paid;
        List<JsonObject> quotations = new ArrayList<>();
        List<Log> logs = new ArrayList<>();
        List<PlanDay> plan = new ArrayList<>();
        /** Worker user id to the amount the leader gave them. */
        Map<String, String> payments = new LinkedHashMap<>();
        List<JsonObject> clocks = new ArrayList<>();
    }

    static final class Log {
        String id, date;
        List<String> items = new ArrayList<>();
        List<String> pics = new ArrayList<>();
    }

    static final class PlanDay {
        int dayCount;
        String workDate, detail;
        List<String> workers = new ArrayList<>();
    }

    static final class Comment {
        String userId, comment, nickname, userPic, createDate;
        int starLevel;
    }

    static final class Region {
        String regionId, regionName, parentId;
    }

    static final class ShopOrder {
        String order_no, mobile, status, ctime, accept_name, accept_mobile, accept_address, arrive_time,
                decorate_order_id;
        int user_role, type, deliver_way;
        List<Line> items = new ArrayList<>();
    }

    static final class Line {
        String id;
        int num;
    }

    List<User> users = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Region> regions = new ArrayList<>();
    /** Quotation menu by projectId: the ShopNav groups with their items. */
    Map<String, JsonArray> menu = new HashMap<>();
    JsonArray procedures = new JsonArray();
    JsonObject notice = new JsonObject();
    List<JsonObject> materials = new ArrayList<>();
    JsonArray categories = new JsonArray();
    List<ShopOrder> shopOrders = new ArrayList<>();
    /** Seeded images: name to base64 JPEG, served as /files/NAME.jpg. */
    Map<String, String> files = new HashMap<>();

    transient Map<String, String> tokens = new HashMap<>();
    transient Map<String, String> codes = new HashMap<>();
    transient Map<String, byte[]> blobs = new HashMap<>();
    transient int seq = 1;
    /** The server's own URL, for the addresses it hands out. */
    transient String url;

    static State load(String serverUrl) {
        String path = System.getProperty("stubserver.seed", "stubs/stubserver/seed.json");
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("stub server seed not readable: " + path, e);
        }
        JsonElement tree = resolve(new JsonParser().parse(text), System.currentTimeMillis(), serverUrl);
        State s = Frame.GSON.fromJson(tree, State.class);
        s.tokens = new HashMap<>();
        s.codes = new HashMap<>();
        s.blobs = new HashMap<>();
        s.url = serverUrl;
        for (Map.Entry<String, String> f : s.files.entrySet()) {
            s.blobs.put(f.getKey() + ".jpg", Base64.getDecoder().decode(f.getValue()));
        }
        for (User u : s.users) {
            if (u.roleId == null && !"888".equals(u.userTypeId)) u.roleId = u.userTypeId;
        }
        return s;
    }

    private static final Pattern REL = Pattern.compile("now((?:[+-]\\d+[dhm])*)");
    private static final Pattern STEP = Pattern.compile("([+-])(\\d+)([dhm])");

    /** Turns "now-3d+2h" into epoch milliseconds and "{server}" into the server's URL. */
    private static JsonElement resolve(JsonElement e, long now, String url) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                o.add(m.getKey(), resolve(m.getValue(), now, url));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolve(x, now, url));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            Matcher m = REL.matcher(s);
            if (m.matches()) {
                long t = now;
                Matcher st = STEP.matcher(m.group(1));
                while (st.find()) {
                    long unit = st.group(3).equals("d") ? 86400000L : st.group(3).equals("h") ? 3600000L : 60000L;
                    t += (st.group(1).equals("-") ? -1 : 1) * Long.parseLong(st.group(2)) * unit;
                }
                return new JsonPrimitive(String.valueOf(t));
            }
            if (s.contains("{server}")) return new JsonPrimitive(s.replace("{server}", url));
        }
        return e;
    }

    String nextId() {
        return String.valueOf(3000 + seq++);
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    User userByToken(String token) {
        return token == null ? null : user(tokens.get(token));
    }

    User user(String id) {
        if (id == null) return null;
        for (User u : users) if (id.equals(u.id)) return u;
        return null;
    }

    User userByMobile(String mobile) {
        if (mobile == null) return null;
        for (User u : users) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    Order order(String number) {
        if (number == null) return null;
        for (Order o : orders) if (number.equals(o.orderNumber)) return o;
        return null;
    }

    JsonObject material(String id) {
        for (JsonObject m : materials) if (id != null && id.equals(Frame.str(m.get("id")))) return m;
        return null;
    }

    ShopOrder shopOrder(String no) {
        for (ShopOrder o : shopOrders) if (no != null && no.equals(o.order_no)) return o;
        return null;
    }
}
