// Stub stand-in for the app's shop server (eshop.example, item/Item/*.do and order/Order/*.do):
// materials by use stage, the category tree, and shop orders (place, list, detail, confirm
// receipt). Its envelope has code 0 for success; prices are in cents. Payment is not served.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

final class ShopApi {
    private ShopApi() {
    }

    static Frame.Res handle(State s, Frame.Req r) {
        switch (r.path) {
            case "item/Item/getItemList.do":
                return Frame.shop("获取商品列表成功", Frame.obj("list", Frame.arr(s.materials)));
            case "item/Item/getCategoryList.do":
                return Frame.shop("OK", Frame.obj("list", s.categories));
            case "order/Order/addOrder.do":
                return addOrder(s, r);
            case "order/Order/getOrderList.do": {
                String mobile = r.p("mobile");
                JsonArray list = new JsonArray();
                for (int i = s.shopOrders.size() - 1; i >= 0; i--) {
                    State.ShopOrder o = s.shopOrders.get(i);
                    if (!o.mobile.equals(mobile)) continue;
                    JsonArray images = new JsonArray();
                    int count = 0;
                    for (State.Line l : o.items) {
                        JsonObject m = s.material(l.id);
                        if (m != null) images.add(m.get("img_path"));
                        count += l.num;
                    }
                    list.add(Frame.obj("order_no", o.order_no, "status", o.status, "accept_address", o.accept_address,
                            "accept_name", o.accept_name, "ctime", String.valueOf(Frame.ms(o.ctime) / 1000),
                            "item_count", String.valueOf(count), "item_list", images,
                            "total_price", String.valueOf(total(s, o)), "deliver_way", String.valueOf(o.deliver_way)));
                }
                return Frame.shop("获取订单列表成功", Frame.obj("list", list));
            }
            case "order/Order/getOrderDetail.do": {
                State.ShopOrder o = s.shopOrder(r.p("order_no"));
                if (o == null) return Frame.shopFail("订单不存在");
                JsonArray items = new JsonArray();
                for (State.Line l : o.items) {
                    JsonObject m = s.material(l.id);
                    if (m == null) continue;
                    items.add(Frame.obj("id", l.id, "img_path", m.get("img_path"), "name", m.get("name"),
                            "color_name", m.get("color_name"), "quantity", m.get("quantity"), "price", m.get("price"),
                            "buy_count", String.valueOf(l.num)));
                }
                return Frame.shop("获取订单详情成功", Frame.obj("order_no", o.order_no, "order_number", o.decorate_order_id,
                        "accept_address", o.accept_address, "status", o.status, "total_price", String.valueOf(total(s, o)),
                        "items", items));
            }
            case "order/Order/signOrderStatus.do": {
                State.ShopOrder o = s.shopOrder(r.p("order_no"));
                if (o == null) return Frame.shopFail("订单不存在");
                if (!"8".equals(o.status)) return Frame.shopFail("订单当前状态不能签收");
                o.status = "11";
                return Frame.shop("签收成功", null);
            }
            default:
                return null;
        }
    }

    /**
     * addOrder.do: the goods come as item_detail, a JSON list of {id, num} (buy_count and count also
     * read); total_price, in cents, must be their total at the catalogue's prices.
     */
    private static Frame.Res addOrder(State s, Frame.Req r) {
        List<State.Line> lines = new ArrayList<>();
        String detail = r.p("item_detail");
        if (!Frame.empty(detail)) {
            JsonElement parsed;
            try {
                parsed = new JsonParser().parse(detail);
            } catch (RuntimeException e) {
                return Frame.shopFail("商品信息格式错误");
            }
            if (!parsed.isJsonArray()) return Frame.shopFail("商品信息格式错误");
            for (JsonElement e : parsed.getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                State.Line l = new State.Line();
                l.id = first(g, "id", "item_id", "goods_id");
                l.num = Frame.toInt(first(g, "num", "buy_count", "count"), 0);
                if (s.material(l.id) == null) return Frame.shopFail("商品不存在");
                if (l.num > 0) lines.add(l);
            }
        }
        if (lines.isEmpty()) return Frame.shopFail("请选择商品");
        if (Frame.empty(r.p("mobile"))) return Frame.shopFail("手机号不能为空");
        State.ShopOrder o = new State.ShopOrder();
        o.order_no = "88" + s.nextId();
        o.mobile = r.p("mobile");
        o.user_role = Frame.toInt(r.p("user_role"), 0);
        o.type = Frame.toInt(r.p("type"), 0);
        o.accept_name = r.p("accept_name");
        o.accept_mobile = r.p("accept_mobile");
        o.accept_address = r.p("accept_address");
        o.deliver_way = Frame.toInt(r.p("deliver_way"), 1);
        o.arrive_time = r.p("arrive_time");
        o.decorate_order_id = r.p("decorate_order_id");
        o.status = "2";
        o.ctime = Frame.now();
        o.items = lines;
        if (total(s, o) != Frame.toInt(r.p("total_price"), -1)) return Frame.shopFail("订单金额与商品总价不符");
        s.shopOrders.add(o);
        return Frame.shop("下单成功", Frame.obj("order_no", o.order_no, "total_price", String.valueOf(total(s, o))));
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return Frame.str(o.get(k));
        return null;
    }

    /** Order total in cents from the catalogue prices. */
    private static long total(State s, State.ShopOrder o) {
        long sum = 0;
        for (State.Line l : o.items) {
            JsonObject m = s.material(l.id);
            if (m != null) sum += Long.parseLong(Frame.str(m.get("price"))) * l.num;
        }
        return sum;
    }
}
