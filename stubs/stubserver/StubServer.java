// Stub stand-in for the app's work server (api.app.example, api.worker-app.example,
// api.clockin.example: accounts, orders, teams, uploads) and its shop server (eshop.example:
// materials and shop orders). One JDK HttpServer on 127.0.0.1 serves both APIs on one port, with
// in-memory state seeded from stubs/stubserver/seed.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class StubServer {
    private final HttpServer http;
    private final State state;
    private final String url;
    private volatile boolean down;

    private StubServer(HttpServer http) {
        this.http = http;
        this.url = "http://127.0.0.1:" + http.getAddress().getPort();
        this.state = State.load(url);
    }

    /** Starts a server on 127.0.0.1 with a fresh copy of the seed state; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StubServer s;
            try {
                s = new StubServer(http);
            } catch (RuntimeException e) {
                http.stop(0);
                throw e;
            }
            http.createContext("/", s::serve);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** While down, every request is answered 503, as by a server out of service. */
    public void setDown(boolean down) {
        this.down = down;
    }

    /** The last SMS code issued for this mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (state) {
            return state.codes.get(mobile);
        }
    }

    /** The last measuring clock-in sent for this order, as JSON, or null. */
    public String lastClockIn(String orderNumber) {
        synchronized (state) {
            State.Order o = state.order(orderNumber);
            return o == null || o.clocks.isEmpty() ? null : Frame.GSON.toJson(o.clocks.get(o.clocks.size() - 1));
        }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("[stubserver] serving " + s.url());
    }

    private void serve(HttpExchange ex) throws IOException {
        Frame.Res res;
        try {
            Frame.Req r = Frame.read(ex);
            synchronized (state) {
                res = down ? Frame.json(503, Frame.obj("code", 503, "msg", "服务暂不可用")) : route(r);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Frame.json(500, Frame.obj("code", 500, "msg", "服务器错误"));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private Frame.Res route(Frame.Req r) {
        String fp = r.header("Fingerprint");
        if (fp != null && !fp.equalsIgnoreCase(Frame.fingerprint(r.text, r.header("Timestamp"), r.header("AccessToken")))) {
            return Frame.json(200, Frame.obj("code", -3, "msg", "签名错误"));
        }
        r.user = state.userByToken(r.header("AccessToken"));
        if (r.seg[0].equals("workapp") && r.user == null) {
            return Frame.json(403, Frame.obj("code", 403, "msg", "登录已失效，请重新登录"));
        }
        Frame.Res res = AccountApi.handle(state, r);
        if (res == null) res = OrderApi.handle(state, r);
        if (res == null) res = TeamApi.handle(state, r);
        if (res == null) res = ShopApi.handle(state, r);
        return res != null ? res : Frame.json(404, Frame.obj("code", 404, "msg", "接口不存在"));
    }
}
