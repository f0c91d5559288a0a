// Stands in for the movie app's backend (https://www.movie-app.example/app/...) and its chat
// server: one OkHttp MockWebServer on 127.0.0.1 whose dispatcher answers the app's endpoints from
// the in-memory Store (seeded from seed.json) and upgrades /v0/channels to the chat WebSocket.
//
//   Backend b = Backend.start();           // ApiUrls.updateBaseUrl(b.baseUrl())
//   ... b.setVipDays(1, 365);              // test-only hooks: paid state, redeem codes
//   b.shutdown();
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class Backend {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by a handler to answer {code, msg} (e.g. -200 for a missing session). */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** MockWebServer logs every request at INFO; kept referenced so the level sticks. */
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new HashMap<>();
    /** A group the app's ApiManager wires to another group's interface. */
    private final Map<String, String[]> aliases = new HashMap<>();
    public final Store store;
    public final ChatServer chat;
    /** Routes asked for that no handler serves, for tests and the start program to report. */
    public final List<String> unknown = Collections.synchronizedList(new ArrayList<>());

    private Backend(Store store) {
        this.store = store;
        this.chat = new ChatServer(store);
        store.chat = chat;
        aliases.put("Movie", new String[]{"Account", "BasicMovie"});
        aliases.put("Interest", new String[]{"Auth"});
        aliases.put("Privacy", new String[]{"Comment"});
        aliases.put("Slide", new String[]{"BasicMovie"});
        aliases.put("Renewal", new String[]{"Pay"});
        new AccountRoutes(this, store).register();
        new MovieRoutes(this, store).register();
        new CommunityRoutes(this, store).register();
    }

    public static Backend start() throws IOException {
        QUIET.setLevel(Level.WARNING);
        Backend b = new Backend(Store.load());
        b.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return b.dispatch(request);
            }
        });
        b.server.start(InetAddress.getByName("127.0.0.1"), 0);
        b.store.host = "127.0.0.1:" + b.server.getPort();
        return b;
    }

    /** The value for ApiUrls.updateBaseUrl, e.g. "http://127.0.0.1:40123/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** The chat server address that Common/get_android_config hands out as torvivia_url. */
    public String chatHost() {
        return store.host;
    }

    public void shutdown() {
        chat.closeAll();
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    // ---- hooks for tests and the start program (not reachable from the app) ----

    /** Paid state: membership valid for the given number of days from now (0 = expired now). */
    public void setVipDays(int fansId, int days) {
        synchronized (store) {
            store.user(fansId).put("vip_expiry", Store.now() + days * 86400L);
        }
    }

    /** Paid state: lifelong membership. */
    public void setLifelongVip(int fansId, boolean lifelong) {
        synchronized (store) {
            store.user(fansId).put("lifelong", lifelong);
        }
    }

    /** Paid state: marks an order (from get_paypal/ali_unified_order) paid and extends the membership. */
    public void payOrder(String orderNum) {
        synchronized (store) {
            for (Rec o : store.orders) {
                if (o.s("order_id").equals(orderNum) && !o.b("paid")) {
                    Rec u = store.user(o.i("fans_id"));
                    u.put("vip_expiry", Math.max(u.l("vip_expiry"), Store.now()) + o.i("days") * 86400L);
                    o.with("paid", true, "paid_at", Store.now());
                }
            }
        }
    }

    /** Registers a redeem code that Pay/pay_with_exchange_code will accept once. */
    public void addRedeemCode(String code, int days) {
        synchronized (store) {
            store.redeemCodes.put(code, days);
        }
    }

    /** Session cookie value for a user, so a test can pre-seed app_cookie_store. */
    public String sessionCookie(int fansId) {
        synchronized (store) {
            return "sid=" + store.newSession(fansId) + "; path=/";
        }
    }

    /** The verification code last sent to a phone number or email address (what its owner reads there). */
    public String authCode(String phoneOrEmail) {
        synchronized (store) {
            Rec c = store.authCodes.get(phoneOrEmail);
            return c == null ? null : c.s("code");
        }
    }

    /** Sends a system push (SystemContentEntity fields) to a user over the chat server. */
    public void push(int fansId, Rec content) {
        synchronized (store) {
            store.pushSystem(fansId, content);
        }
    }

    // ---- routing ----

    void on(String route, Handler h) {
        routes.put(route, h);
    }

    Handler find(String route) {
        Handler h = routes.get(route);
        if (h != null) return h;
        int slash = route.indexOf('/');
        if (slash < 0) return null;
        String group = route.substring(0, slash), name = route.substring(slash + 1);
        String[] alt = aliases.get(group);
        if (alt != null) {
            for (String g : alt) {
                h = routes.get(g + "/" + name);
                if (h != null) return h;
            }
        }
        return null;
    }

    MockResponse dispatch(RecordedRequest rr) {
        String path = rr.getPath() == null ? "/" : rr.getPath();
        if (path.startsWith("/v0/channels")) {
            return new MockResponse().withWebSocketUpgrade(chat.newConnection());
        }
        Req r;
        try {
            r = new Req(rr, store);
        } catch (Exception e) {
            return json(Rec.of("code", -100, "msg", "bad request: " + e.getMessage()), null);
        }
        Handler h = find(r.route);
        if (h == null) {
            unknown.add(r.method + " " + r.route);
            System.err.println("[backend] no handler for " + r.method + " " + path);
            return json(Rec.of("code", 404, "msg", "no such endpoint: " + r.route), null).setResponseCode(404);
        }
        try {
            Object out;
            synchronized (store) {
                out = h.handle(r);
            }
            if (out instanceof MockResponse) return (MockResponse) out;
            return json(out, r);
        } catch (Fail f) {
            return json(Rec.of("code", f.code, "msg", f.getMessage()), r);
        } catch (Exception e) {
            e.printStackTrace();
            return json(Rec.of("code", -500, "msg", "server error: " + e), r);
        }
    }

    private MockResponse json(Object body, Req r) {
        MockResponse resp = new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(new Buffer().write(GSON.toJson(body).getBytes(UTF8)));
        if (r != null && r.setCookie != null) resp.addHeader("Set-Cookie", r.setCookie);
        return resp;
    }

    static MockResponse bytes(byte[] data, String type) {
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(data));
    }

    // ---- answers ----

    static Rec ok() {
        return Rec.of("code", 200, "msg", "ok");
    }

    static Rec ok(Object data) {
        return Rec.of("code", 200, "msg", "ok", "data", data);
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    /** One page of a list by the request's start (an offset) and pageSize (default 10). */
    static Rec page(List<?> all, Req r) {
        int size = r.has("pageSize") && r.i("pageSize") > 0 ? r.i("pageSize") : 10;
        return page(all, r.i("start"), size);
    }

    static Rec page(List<?> all, int start, int size) {
        start = Math.max(0, start);
        List<Object> out = new ArrayList<>();
        for (int k = start; k < all.size() && k < start + size; k++) out.add(all.get(k));
        return Rec.of("code", 200, "msg", "ok", "total", all.size(), "data", out);
    }

    /**
     * One page of a list kept newest first, by a cursor id: id 0 gives the first page, dir 101 the
     * items after the cursor (older), other dirs (100: the app opens the list at that item and
     * looks for it in the page) the page around it.
     */
    static List<Rec> cursor(List<Rec> list, String idKey, int id, int dir, int size) {
        int at = -1;
        for (int k = 0; k < list.size(); k++) if (list.get(k).i(idKey) == id) at = k;
        int from, to;
        if (id == 0 || at < 0) {
            from = 0;
            to = Math.min(list.size(), size);
        } else if (dir == 101) {
            from = at + 1;
            to = Math.min(list.size(), from + size);
        } else {
            from = Math.max(0, at - size / 2);
            to = Math.min(list.size(), from + size);
        }
        return new ArrayList<>(list.subList(Math.min(from, to), to));
    }

    // ---- requests ----

    /** A request: route ("Group/name"), parameters from query, form, multipart or JSON body. */
    public static class Req {
        final String method;
        final String route;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        String body = "";
        String setCookie;
        final Store store;

        Req(RecordedRequest rr, Store store) {
            this.store = store;
            method = rr.getMethod();
            String path = rr.getPath() == null ? "/" : rr.getPath();
            HttpUrl url = HttpUrl.parse("http://localhost" + path);
            String p = url.encodedPath().substring(1);
            try {
                p = java.net.URLDecoder.decode(p, "UTF-8");
            } catch (Exception ignored) {
            }
            if (p.startsWith("app/")) p = p.substring(4);
            route = p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            for (String n : url.queryParameterNames()) for (String v : url.queryParameterValues(n)) add(n, v);
            String cookie = rr.getHeader("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
            String type = rr.getHeader("Content-Type");
            byte[] raw = rr.getBody().readByteArray();
            if (type == null || raw.length == 0) return;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                HttpUrl form = HttpUrl.parse("http://localhost/?" + new String(raw, UTF8));
                if (form != null) for (String n : form.queryParameterNames()) for (String v : form.queryParameterValues(n)) add(n, v);
            } else if (type.startsWith("multipart/")) {
                parseMultipart(raw, type);
            } else {
                body = new String(raw, UTF8);
                if (type.contains("json")) {
                    try {
                        Object o = Rec.normalize(GSON.fromJson(body, Object.class));
                        if (o instanceof Rec) for (Map.Entry<String, Object> e : ((Rec) o).entrySet()) {
                            add(e.getKey(), e.getValue() instanceof String ? (String) e.getValue() : GSON.toJson(e.getValue()));
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        private void add(String n, String v) {
            params.computeIfAbsent(n, k -> new ArrayList<>()).add(v == null ? "" : v);
        }

        private void parseMultipart(byte[] raw, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(raw, LATIN1);
            int pos = all.indexOf(boundary);
            while (pos >= 0) {
                int start = pos + boundary.length();
                if (all.startsWith("--", start)) break;
                int next = all.indexOf(boundary, start);
                if (next < 0) break;
                String part = all.substring(start, next);
                if (part.startsWith("\r\n")) part = part.substring(2);
                if (part.endsWith("\r\n")) part = part.substring(0, part.length() - 2);
                int split = part.indexOf("\r\n\r\n");
                if (split >= 0) {
                    String headers = part.substring(0, split);
                    String content = part.substring(split + 4);
                    String name = attr(headers, "name");
                    String filename = attr(headers, "filename");
                    byte[] data = content.getBytes(LATIN1);
                    if (filename != null) {
                        files.put(name == null ? filename : name, data);
                        add("@file:" + (name == null ? filename : name), filename);
                    } else if (name != null) {
                        add(name, new String(data, UTF8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String headers, String key) {
            int k = headers.indexOf(" " + key + "=\"");
            if (k < 0) k = headers.indexOf(";" + key + "=\"");
            if (k < 0) return null;
            int s = k + key.length() + 3, e = headers.indexOf('"', s);
            return e < 0 ? null : headers.substring(s, e);
        }

        boolean has(String k) {
            return params.containsKey(k) || params.containsKey(k + "[]");
        }

        /** First value of a parameter ("" when absent). */
        String p(String k) {
            List<String> v = params.get(k);
            if (v == null) v = params.get(k + "[]");
            return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0);
        }

        int i(String k) {
            return Rec.toInt(p(k));
        }

        /** All values of k or k[] (also a single JSON array or comma list as one value). */
        List<String> all(String k) {
            List<String> out = new ArrayList<>();
            List<String> v = new ArrayList<>();
            if (params.get(k) != null) v.addAll(params.get(k));
            if (params.get(k + "[]") != null) v.addAll(params.get(k + "[]"));
            for (String s : v) {
                String t = s.trim();
                if (t.startsWith("[")) {
                    try {
                        for (Object o : (List<?>) Rec.normalize(GSON.fromJson(t, List.class))) {
                            out.add(o instanceof String ? (String) o : GSON.toJson(o));
                        }
                        continue;
                    } catch (Exception ignored) {
                    }
                }
                if (!t.isEmpty()) out.add(t);
            }
            return out;
        }

        List<Integer> ints(String k) {
            List<Integer> out = new ArrayList<>();
            for (String s : all(k)) for (String t : s.split(",")) if (!t.trim().isEmpty()) out.add(Rec.toInt(t));
            return out;
        }

        /** Names under which uploaded files were stored, in upload order. */
        List<String> saveFiles() {
            List<String> names = new ArrayList<>();
            for (Map.Entry<String, byte[]> e : files.entrySet()) names.add(store.saveImage(e.getKey(), e.getValue()));
            return names;
        }

        String sid() {
            return cookies.get("sid");
        }

        /** The signed-in user, or null. */
        Rec me() {
            String sid = sid();
            Integer id = sid == null ? null : store.sessions.get(sid);
            return id == null ? null : store.users.get(id);
        }

        int meId() {
            Rec u = me();
            return u == null ? 0 : u.i("fans_id");
        }

        /** The signed-in user; otherwise -200, which the app's LoginInterceptor turns into a re-login. */
        Rec need() {
            Rec u = me();
            if (u == null) throw new Fail(-200, "please log in");
            if (u.b("is_disabled")) throw new Fail(-202, "this account has been deleted");
            if (u.b("is_banned")) throw new Fail(-201, "this account is blocked");
            return u;
        }
    }
}
