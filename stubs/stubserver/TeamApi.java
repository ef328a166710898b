// Stub stand-in for the app's work server: a team leader's workers (list, invite, add, delete), the
// work plan of an order, the split of an order's labour pay among its workers, and each staff
// member's earnings and evaluations.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TeamApi {
    private TeamApi() {
    }

    static Frame.Res handle(State s, Frame.Req r) {
        State.User u = r.user;
        if (r.is("GET", "workapp/worker/income/self/*")) {
            State.Order o = s.order(r.seg[4]);
            if (o == null || !OrderApi.onPlan(o, u.id)) return Frame.fail("订单不存在");
            List<String> dates = new ArrayList<>();
            for (State.PlanDay d : days(o)) if (d.workers.contains(u.id)) dates.add(Frame.fmt(d.workDate, "yyyy-MM-dd"));
            return Frame.ok(Frame.obj("payment", OrderApi.income(u, o), "dayCount", dates.size(), "dateList", dates));
        }
        if (r.is("GET", "workapp/worker/income/*")) {
            State.Order o = s.order(r.seg[3]);
            if (o == null || !u.id.equals(o.leaderId)) return Frame.fail("订单不存在");
            List<JsonElement> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> w : planWorkers(o).entrySet()) {
                State.User x = s.user(w.getKey());
                JsonObject row = worker(x);
                row.addProperty("workId", x.id);
                row.addProperty("dayCount", w.getValue());
                row.addProperty("payment", o.payments.containsKey(x.id) ? o.payments.get(x.id) : "0");
                rows.add(row);
            }
            return Frame.ok(Frame.obj("sumIncome", o.laborCost == null ? "0" : o.laborCost, "workers", Frame.arr(rows)));
        }
        if (r.is("POST", "workapp/worker/income")) {
            State.Order o = s.order(r.p("orderNumber"));
            if (o == null || !u.id.equals(o.leaderId)) return Frame.fail("订单不存在");
            JsonElement list = r.params.get("workers");
            if (list == null || !list.isJsonArray()) return Frame.fail("请输入金额");
            Map<String, Integer> onPlan = planWorkers(o);
            Map<String, String> pay = new LinkedHashMap<>(o.payments);
            for (JsonElement e : list.getAsJsonArray()) {
                String id = Frame.str(e.getAsJsonObject().get("workId"));
                String amount = Frame.str(e.getAsJsonObject().get("payment"));
                if (!onPlan.containsKey(id)) return Frame.fail("该工人不在此订单中");
                if (!Frame.isNumber(amount) || Frame.money(amount).signum() < 0) return Frame.fail("请输入金额");
                pay.put(id, Frame.plain(Frame.money(amount)));
            }
            BigDecimal total = BigDecimal.ZERO;
            for (String v : pay.values()) total = total.add(Frame.money(v));
            if (o.laborCost != null && total.compareTo(Frame.money(o.laborCost)) > 0) return Frame.fail("分账总额超出可分配金额");
            o.payments = pay;
            return Frame.ok("分账成功");
        }
        if (r.is("PUT", "workapp/worker/invite")) {
            String mobile = r.p("mobile");
            String name = r.p("workerName");
            if (Frame.empty(name)) return Frame.fail("请输入姓名");
            if (!Frame.isMobile(mobile)) return Frame.fail("请输入正确的手机号");
            State.User w = s.userByMobile(mobile);
            if (w == null) {
                // The invited worker gets an account without a password; signing up sets it.
                w = new State.User();
                w.id = s.nextId();
                w.mobile = mobile;
                w.staffName = name;
                w.userTypeId = "4";
                w.roleId = "4";
                s.users.add(w);
            } else if (!"4".equals(w.userTypeId)) {
                return Frame.fail("该手机号不是工人账号");
            }
            if (u.team.contains(w.id)) return Frame.fail("该工人已在团队中");
            u.team.add(w.id);
            return Frame.ok("邀请成功");
        }
        if (r.is("PUT", "workapp/worker")) {
            JsonElement ids = r.params.get("workerIds");
            if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return Frame.fail("请选择工人");
            for (JsonElement e : ids.getAsJsonArray()) {
                State.User w = s.user(Frame.str(e));
                if (w == null || !"4".equals(w.userTypeId)) return Frame.fail("工人不存在");
            }
            for (JsonElement e : ids.getAsJsonArray()) if (!u.team.contains(Frame.str(e))) u.team.add(Frame.str(e));
            return Frame.ok("添加成功");
        }
        if (r.is("DELETE", "workapp/worker/*")) {
            if (!u.team.remove(r.seg[2])) return Frame.fail("该工人不在团队中");
            return Frame.ok("删除成功");
        }
        if (r.is("GET", "workapp/worker/*/*")) {
            String type = r.seg[2];
            List<JsonElement> team = new ArrayList<>(), others = new ArrayList<>();
            for (String id : u.team) if (s.user(id) != null) team.add(worker(s.user(id)));
            for (State.User w : s.users) if ("4".equals(w.userTypeId) && !u.team.contains(w.id)) others.add(worker(w));
            if (!type.equals("favourite") && !type.equals("all") && !type.equals("both")) return Frame.fail("类型不正确");
            return Frame.ok(Frame.obj(
                    "favouriteWorkers", type.equals("all") ? null : Frame.arr(Frame.page(team, r.seg[3])),
                    "workers", type.equals("favourite") ? null : Frame.arr(Frame.page(others, r.seg[3]))));
        }
        if (r.is("GET", "workapp/construction/schedule/*")) {
            State.Order o = s.order(r.seg[3]);
            if (o == null || !OrderApi.mine(u, o)) return Frame.fail("订单不存在");
            List<JsonElement> rows = new ArrayList<>();
            for (State.PlanDay d : days(o)) {
                List<JsonElement> ws = new ArrayList<>();
                for (String id : d.workers) if (s.user(id) != null) ws.add(worker(s.user(id)));
                rows.add(Frame.obj("dayCount", String.valueOf(d.dayCount), "workDayCount", "第" + Frame.chinese(d.dayCount) + "天",
                        "workDate", d.workDate, "constructionDetail", d.detail, "workers", Frame.arr(ws)));
            }
            return Frame.ok(Frame.obj("data", Frame.arr(rows)));
        }
        if (r.is("POST", "workapp/construction/schedule")) {
            State.Order o = s.order(r.p("orderNumber"));
            if (o == null || !u.id.equals(o.leaderId)) return Frame.fail("订单不存在");
            int day = Frame.toInt(r.p("dayCount"), 0);
            if (day < 1) return Frame.fail("施工天数不正确");
            if (Frame.ms(r.p("workDate")) == null) return Frame.fail("请选择施工时间");
            if (Frame.empty(r.p("constructionDetail"))) return Frame.fail("施工内容不能为空!");
            List<String> workers = new ArrayList<>();
            JsonElement list = r.params.get("workers");
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    String id = Frame.str(e.getAsJsonObject().get("workerId"));
                    State.User w = s.user(id);
                    if (w != null && "4".equals(w.userTypeId) && !workers.contains(id)) workers.add(id);
                }
            }
            if (workers.isEmpty()) return Frame.fail("请安排施工人员");
            State.PlanDay d = null;
            for (State.PlanDay x : o.plan) if (x.dayCount == day) d = x;
            if (d == null) {
                d = new State.PlanDay();
                d.dayCount = day;
                o.plan.add(d);
            }
            d.workDate = r.p("workDate");
            d.detail = r.p("constructionDetail");
            d.workers = workers;
            return Frame.ok("保存成功");
        }
        if (r.is("GET", "workapp/staff/income/*")) {
            List<State.Order> done = new ArrayList<>();
            for (State.Order o : OrderApi.mine(s, u)) if (o.status.equals("9")) done.add(o);
            done.sort(Comparator.comparing((State.Order o) -> Frame.ms(o.doneDate) == null ? 0L : Frame.ms(o.doneDate)).reversed());
            List<JsonElement> rows = new ArrayList<>();
            for (State.Order o : Frame.page(done, r.seg[3])) {
                rows.add(Frame.obj("month", Frame.fmt(o.doneDate, "yyyy年MM月"), "linkMan", o.linkMan,
                        "doneDate", Frame.fmt(o.doneDate, "yyyy-MM-dd"), "staffPayment", OrderApi.income(u, o),
                        "address", o.regionName, "paidFlag", String.valueOf(o.paid)));
            }
            return Frame.ok(Frame.obj("data", Frame.arr(rows)));
        }
        if (r.is("GET", "workapp/staff/comment/*")) {
            List<State.Comment> mine = new ArrayList<>();
            for (State.Comment c : s.comments) if (u.id.equals(c.userId)) mine.add(c);
            List<JsonElement> rows = new ArrayList<>();
            for (State.Comment c : Frame.page(mine, r.seg[3])) {
                rows.add(Frame.obj("starLevel", c.starLevel, "comment", c.comment, "nickname", c.nickname,
                        "userPic", c.userPic, "createDate", Frame.fmt(c.createDate, "yyyy-MM-dd")));
            }
            return Frame.ok(Frame.obj("data", Frame.arr(rows)));
        }
        return null;
    }

    static JsonObject worker(State.User w) {
        return Frame.obj("workerId", w.id, "workerName", w.staffName, "workerPic", w.staffPic, "identity", w.identity);
    }

    /** Plan days in day order. */
    private static List<State.PlanDay> days(State.Order o) {
        List<State.PlanDay> list = new ArrayList<>(o.plan);
        list.sort(Comparator.comparingInt(d -> d.dayCount));
        return list;
    }

    /** Workers of an order's plan with the number of days each is planned. */
    private static Map<String, Integer> planWorkers(State.Order o) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (State.PlanDay d : days(o)) for (String id : d.workers) m.merge(id, 1, Integer::sum);
        return m;
    }

    /** Average star level of the user's evaluations, rounded. */
    static int starScore(State s, State.User u) {
        int sum = 0, n = 0;
        for (State.Comment c : s.comments) {
            if (u.id.equals(c.userId)) {
                sum += c.starLevel;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round((float) sum / n);
    }
}
