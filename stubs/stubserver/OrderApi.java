// Stub stand-in for the app's work server: orders as each role sees them (home summary and list,
// lists by status, detail, building sites), order actions and status changes, measuring clock-in,
// quotations, construction procedures and construction logs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApi {
    private static final String TIME = "yyyy-MM-dd HH:mm";
    private static final List<String> SIGNED = Arrays.asList("5", "6", "7", "8", "9");

    private OrderApi() {
    }

    static Frame.Res handle(State s, Frame.Req r) {
        State.User u = r.user;
        if (r.is("GET", "workapp/homepage")) {
            int one = 0, two = 0;
            for (State.Order o : mine(s, u)) {
                if ("2".equals(u.userTypeId)) {
                    if (Frame.thisMonth(o.measureDate)) one++;
                    if (Frame.thisMonth(o.signDate)) two++;
                } else {
                    if (Frame.thisMonth(o.acceptDate)) one++;
                    if (Frame.thisMonth(o.doneDate)) two++;
                }
            }
            JsonObject n = s.notice;
            return Frame.ok(Frame.obj("city", u.regionName, "income", totalIncome(s, u),
                    "countOne", String.valueOf(one), "countTwo", String.valueOf(two),
                    "noteTitle", n.get("noteTitle"), "noteDetail", n.get("noteDetail"), "notePic", n.get("notePic"),
                    "noteTime", Frame.fmt(Frame.str(n.get("noteTime")), "yyyy-MM-dd"),
                    "noteUrl", n.has("html") ? s.url + "/notice" : null));
        }
        if (r.is("GET", "workapp/homepage/order/*")) {
            Map<String, String> names = homeGroups(u.userTypeId);
            List<State.Order> list = new ArrayList<>();
            for (State.Order o : mine(s, u)) if (names.containsKey(viewStatus(u, o))) list.add(o);
            List<String> order = new ArrayList<>(names.keySet());
            list.sort(Comparator.comparingInt(o -> order.indexOf(viewStatus(u, o))));
            JsonArray groups = new JsonArray();
            JsonObject group = null;
            String last = null;
            for (State.Order o : Frame.page(list, r.seg[3])) {
                String st = viewStatus(u, o);
                if (!st.equals(last)) {
                    group = Frame.obj("orderTypeName", names.get(st), "orders", new JsonArray());
                    groups.add(group);
                    last = st;
                }
                group.getAsJsonArray("orders").add(bean(s, u, o));
            }
            return Frame.ok(Frame.obj("data", groups));
        }
        if (r.is("GET", "workapp/order/market/*")) {
            List<JsonElement> already = new ArrayList<>(), coming = new ArrayList<>();
            for (State.Order o : mine(s, u)) {
                if (o.status.equals("7") || o.status.equals("8")) already.add(site(s, o));
                if (o.status.equals("5") || o.status.equals("6")) coming.add(site(s, o));
            }
            return Frame.ok(Frame.obj("alreadyWorking", Frame.arr(Frame.page(already, r.seg[3])),
                    "working", Frame.arr(Frame.page(coming, r.seg[3]))));
        }
        if (r.is("GET", "workapp/order/orderdata/*")) {
            Map<YearMonth, int[]> months = new LinkedHashMap<>();
            int measured = 0, signed = 0;
            List<State.Order> list = mine(s, u);
            list.sort(Comparator.comparing((State.Order o) -> Frame.ms(o.measureDate) == null ? 0L : Frame.ms(o.measureDate)).reversed());
            for (State.Order o : list) {
                if (Frame.day(o.measureDate) == null) continue;
                int[] c = months.computeIfAbsent(YearMonth.from(Frame.day(o.measureDate)), k -> new int[2]);
                c[0]++;
                measured++;
                if (SIGNED.contains(o.status)) {
                    c[1]++;
                    signed++;
                }
            }
            List<JsonElement> rows = new ArrayList<>();
            for (Map.Entry<YearMonth, int[]> m : months.entrySet()) {
                rows.add(Frame.obj("month", String.valueOf(m.getKey().getMonthValue()),
                        "measuredOrder", m.getValue()[0], "signedOrder", m.getValue()[1]));
            }
            return Frame.ok(Frame.obj("totalOrder", String.valueOf(measured), "validOrder", String.valueOf(signed),
                    "data", Frame.arr(Frame.page(rows, r.seg[3]))));
        }
        if (r.is("GET", "workapp/order/*/*")) {
            List<JsonElement> rows = new ArrayList<>();
            for (State.Order o : mine(s, u)) if (viewStatus(u, o).equals(r.seg[2])) rows.add(bean(s, u, o));
            return Frame.ok(Frame.obj("data", Frame.arr(Frame.page(rows, r.seg[3]))));
        }
        if (r.is("GET", "workapp/order/*")) {
            State.Order o = s.order(r.seg[2]);
            return o == null || !mine(u, o) ? Frame.fail("订单不存在") : Frame.ok(bean(s, u, o));
        }
        if (r.is("POST", "workapp/orderreceiving/*")) {
            State.Order o = s.order(r.seg[2]);
            if (o == null || !mine(u, o)) return Frame.fail("订单不存在");
            if ("2".equals(u.userTypeId) && o.status.equals("2")) {
                o.status = "3";
            } else if ("3".equals(u.userTypeId) && o.status.equals("6")) {
                o.status = "7";
                o.acceptDate = Frame.now();
            } else {
                return Frame.fail("订单状态已变更，无法接单");
            }
            return Frame.ok("接单成功");
        }
        if (r.is("POST", "workapp/order")) {
            return orderAction(s, r);
        }
        if (r.is("PUT", "workapp/measureorder")) {
            State.Order o = s.order(r.p("orderNumber"));
            if (o == null || !mine(u, o)) return Frame.fail("订单不存在");
            if (!o.status.equals("3")) return Frame.fail("订单状态已变更，无法打卡");
            o.status = "4";
            o.measureDate = Frame.now();
            o.clocks.add(Frame.obj("location", r.p("location"), "locationImg", r.p("locationImg"), "remark", r.p("remark"),
                    "longitude", r.p("longitude"), "latitude", r.p("latitude"), "time", o.measureDate));
            return Frame.ok("打卡成功");
        }
        if (r.is("GET", "workapp/quotation/menu/*")) {
            JsonArray groups = s.menu.get(r.seg[3]);
            return Frame.ok(Frame.obj("data", groups == null ? new JsonArray() : groups));
        }
        if (r.is("GET", "workapp/quotation/*")) {
            State.Order o = s.order(r.seg[2]);
            if (o == null || !mine(u, o)) return Frame.fail("订单不存在");
            return Frame.ok(Frame.obj("orderPrice", o.orderPrice == null ? "0" : o.orderPrice,
                    "settlementSumPrice", Frame.plain(settlementSum(o)), "quotations", Frame.arr(o.quotations)));
        }
        if (r.is("PUT", "workapp/quotation")) {
            State.Order o = s.order(r.p("orderNumber"));
            if (o == null || !u.id.equals(o.surveyorId)) return Frame.fail("订单不存在");
            JsonElement items = r.params.get("quotations");
            if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) return Frame.fail("报价单不能为空");
            List<JsonObject> lines = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                if (line.get("itemId") == null || line.get("itemId").isJsonNull()) line.add("itemId", line.get("id"));
                line.addProperty("id", "q" + s.nextId());
                line.remove("isEdit");
                sum = sum.add(Frame.money(Frame.str(line.get("totalPrice"))));
                lines.add(line);
            }
            o.quotations = lines;
            String price = r.p("orderPrice");
            o.orderPrice = Frame.isNumber(price) ? Frame.plain(Frame.money(price)) : Frame.plain(sum);
            return Frame.ok("报价已提交");
        }
        if (r.is("GET", "workapp/construction/procedure")) {
            return Frame.ok(Frame.obj("data", s.procedures));
        }
        if (r.is("GET", "workapp/construction/log/*/*")) {
            State.Order o = s.order(r.seg[3]);
            if (o == null || !mine(u, o)) return Frame.fail("订单不存在");
            State.Log log = logOfDay(o, Frame.toInt(r.seg[4], 0));
            if (log == null) return Frame.ok("当天没有施工日志");
            return Frame.ok(Frame.obj("logId", log.id, "constructionDate", log.date,
                    "constructionItems", log.items, "constructionPics", log.pics));
        }
        if (r.is("PUT", "workapp/construction/log") || r.is("POST", "workapp/construction/log")) {
            State.Order o = s.order(r.p("orderNumber"));
            if (o == null || !u.id.equals(o.leaderId)) return Frame.fail("订单不存在");
            if (!o.status.equals("7") && !o.status.equals("8")) return Frame.fail("订单不在施工中");
            String date = r.p("constructionDate");
            if (Frame.ms(date) == null) return Frame.fail("请选择施工时间");
            if (Frame.ms(o.startUpDate) == null) return Frame.fail("尚未确定开工时间");
            long day = Frame.dayNumber(o.startUpDate, date);
            if (day < 1) return Frame.fail("施工时间不能早于开工时间");
            String pics = r.p("constructionPics");
            if (pics == null || Arrays.asList(pics.split(",", -1)).contains("")) return Frame.fail("施工照片地址不能为空");
            State.Log log;
            if (r.method.equals("PUT")) {
                if (logOfDay(o, (int) day) != null) return Frame.fail("当天已有施工日志");
                log = new State.Log();
                log.id = s.nextId();
                o.logs.add(log);
            } else {
                log = null;
                for (State.Log l : o.logs) if (l.id.equals(r.p("id"))) log = l;
                if (log == null) return Frame.fail("施工日志不存在");
                State.Log other = logOfDay(o, (int) day);
                if (other != null && other != log) return Frame.fail("当天已有施工日志");
            }
            log.date = date;
            log.items = split(r.p("constructionItems"));
            log.pics = split(r.p("constructionPics"));
            return Frame.ok("提交成功");
        }
        return null;
    }

    /** POST workapp/order: appointment, remark, start date, contact, acceptance booking and status. */
    private static Frame.Res orderAction(State s, Frame.Req r) {
        State.Order o = s.order(r.p("orderNumber"));
        if (o == null || !mine(r.user, o)) return Frame.fail("订单不存在");
        String status = r.p("orderStatus");
        if (status != null) {
            boolean allowed = status.equals("4") && o.status.equals("3")
                    || status.equals("10") && o.status.equals("4")
                    || status.equals("999") && o.status.equals("3");
            if (!allowed) return Frame.fail("订单状态已变更，无法操作");
        }
        if (r.p("acceptanceDate") != null) {
            if (!o.status.equals("7")) return Frame.fail("订单不在施工中，无法预约验收");
            o.acceptanceDate = r.p("acceptanceDate");
            o.status = "8";
        }
        if (r.p("appointmentDate") != null) o.appointmentDate = r.p("appointmentDate");
        if (r.p("startup") != null) o.startUpDate = r.p("startup");
        if (r.p("orderRemark") != null) o.orderRemark = r.p("orderRemark");
        if (r.p("linkMan") != null) o.linkMan = r.p("linkMan");
        if (r.p("linkPhone") != null) o.linkPhone = r.p("linkPhone");
        if (r.p("address") != null) o.regionName = r.p("address");
        if (status != null) {
            o.status = status;
            if (status.equals("4")) o.measureDate = Frame.now();
        }
        return Frame.ok("操作成功");
    }

    // ---- who sees which order, and how ----

    static List<State.Order> mine(State s, State.User u) {
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : s.orders) if (mine(u, o)) list.add(o);
        return list;
    }

    static boolean mine(State.User u, State.Order o) {
        switch (u.userTypeId) {
            case "2": return u.id.equals(o.surveyorId);
            case "3": return u.id.equals(o.leaderId);
            case "4": return onPlan(o, u.id);
            default: return false;
        }
    }

    static boolean onPlan(State.Order o, String userId) {
        for (State.PlanDay d : o.plan) if (d.workers.contains(userId)) return true;
        return false;
    }

    /**
     * The status as the role's tabs name it: a signed order waiting for its team leader (6) is still
     * 已签约 (5) to the surveyor, and an order waiting for acceptance (8) is still 施工 (7) to a worker.
     */
    static String viewStatus(State.User u, State.Order o) {
        if ("2".equals(u.userTypeId) && o.status.equals("6")) return "5";
        if ("4".equals(u.userTypeId) && o.status.equals("8")) return "7";
        return o.status;
    }

    private static Map<String, String> homeGroups(String role) {
        Map<String, String> m = new LinkedHashMap<>();
        if ("2".equals(role)) {
            m.put("2", "待接");
            m.put("3", "已接");
            m.put("4", "已量房");
            m.put("5", "已签约");
        } else if ("3".equals(role)) {
            m.put("6", "待接订单");
            m.put("7", "施工订单");
        } else if ("4".equals(role)) {
            m.put("6", "待查看订单");
            m.put("7", "施工订单");
        }
        return m;
    }

    /** The user's income from one order. */
    static String income(State.User u, State.Order o) {
        String v = "2".equals(u.userTypeId) ? o.surveyorIncome : "3".equals(u.userTypeId) ? o.leaderIncome : o.payments.get(u.id);
        return v == null ? "0" : v;
    }

    /** The user's income from all completed orders. */
    static String totalIncome(State s, State.User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (State.Order o : mine(s, u)) if (o.status.equals("9")) sum = sum.add(Frame.money(income(u, o)));
        return Frame.plain(sum);
    }

    /** Percentage of a surveyor's measured orders that were signed. */
    static String signedRate(State s, State.User u) {
        int measured = 0, signed = 0;
        for (State.Order o : mine(s, u)) {
            if (o.measureDate == null) continue;
            measured++;
            if (SIGNED.contains(o.status)) signed++;
        }
        return String.valueOf(measured == 0 ? 0 : signed * 100 / measured);
    }

    /** Days of construction so far (to completion for a completed order), at least the last logged day. */
    static int dayCount(State.Order o) {
        if (Frame.ms(o.startUpDate) == null) return 0;
        String end = o.doneDate != null ? o.doneDate : Frame.now();
        long days = Math.max(0, Frame.dayNumber(o.startUpDate, end));
        for (State.Log l : o.logs) days = Math.max(days, Frame.dayNumber(o.startUpDate, l.date));
        return (int) days;
    }

    private static State.Log logOfDay(State.Order o, int day) {
        if (Frame.ms(o.startUpDate) == null) return null;
        for (State.Log l : o.logs) if (Frame.dayNumber(o.startUpDate, l.date) == day) return l;
        return null;
    }

    static BigDecimal settlementSum(State.Order o) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject q : o.quotations) {
            sum = sum.add(Frame.money(Frame.str(q.get("amount"))).multiply(Frame.money(Frame.str(q.get("settlementPrice")))));
        }
        return sum;
    }

    private static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        if (joined != null) for (String x : joined.split(",")) if (!x.trim().isEmpty()) list.add(x.trim());
        return list;
    }

    /** The row text of a status: the time that matters in it, the construction day or the paid flag. */
    private static String remark(State.Order o, String status) {
        switch (status) {
            case "2": return Frame.fmt(o.appointedTime, TIME);
            case "3": return Frame.fmt(o.appointmentDate, TIME);
            case "4": return Frame.fmt(o.measureDate, TIME);
            case "5":
            case "6": return Frame.fmt(o.startUpDate, TIME);
            case "7": return dayCount(o) > 0 ? String.valueOf(dayCount(o)) : null;
            case "8": return Frame.fmt(o.acceptanceDate, TIME);
            case "9": return o.paid ? "1" : "0";
            case "10": return Frame.fmt(o.createDate, TIME);
            default: return null;
        }
    }

    /** One order as OrderBean / OrderDetialBean for this user. */
    static JsonObject bean(State s, State.User u, State.Order o) {
        State.User surveyor = s.user(o.surveyorId), leader = s.user(o.leaderId);
        String st = viewStatus(u, o);
        int days = dayCount(o);
        return Frame.obj("orderNumber", o.orderNumber, "orderStatus", st, "regionName", o.regionName,
                "orderRemark", o.orderRemark, "linkMan", o.linkMan, "linkPhone", o.linkPhone, "projectName", o.projectName,
                "designerName", surveyor == null ? null : surveyor.staffName,
                "designerMobile", surveyor == null ? null : surveyor.mobile,
                "headManName", leader == null ? null : leader.staffName,
                "headManMobile", leader == null ? null : leader.mobile,
                "appointmentDate", o.appointmentDate, "measureDate", o.measureDate, "startUpDate", o.startUpDate,
                "doneDate", o.doneDate, "completeDate", o.doneDate, "appointedTime", Frame.fmt(o.appointedTime, TIME),
                "income", income(u, o), "remark", remark(o, st), "dayCount", days,
                "constructionLog", days + "天");
    }

    /** One building site of the store's site list. */
    private static JsonObject site(State s, State.Order o) {
        State.User leader = s.user(o.leaderId);
        return Frame.obj("orderNumber", o.orderNumber, "linkMan", o.linkMan, "regionName", o.regionName,
                "projectName", o.projectName, "headManName", leader == null ? null : leader.staffName,
                "headManMobile", leader == null ? null : leader.mobile,
                "settlementSumPrice", settlementSum(o).intValue(), "appointedTime", Frame.fmt(o.appointedTime, TIME));
    }
}
