// Stands in for the movie app's server-side database: the in-memory state of the backend stand-in
// (accounts, sessions, movies, programmes, comments, lists, calendar, ranks, topics, dynamics,
// follows and blocks, messages, certification, feedback, reports, orders), seeded from seed.json,
// and the projections that turn rows into the JSON shapes the app's entity classes read.
package stubs.server;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class Store {

    String host = "";
    ChatServer chat;
    final Random random = new Random(7);

    final Map<Integer, Rec> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<Integer, Rec> movies = new LinkedHashMap<>();
    final Map<Integer, Rec> programmes = new LinkedHashMap<>();
    final Map<Integer, Rec> celebrities = new LinkedHashMap<>();
    final Map<Integer, Rec> awards = new LinkedHashMap<>();
    final Map<Integer, Rec> topics = new LinkedHashMap<>();
    final Map<Integer, Rec> dynamics = new LinkedHashMap<>();
    final Map<Integer, Rec> comments = new LinkedHashMap<>();
    final Map<Integer, Rec> groups = new LinkedHashMap<>();
    final Map<Integer, Rec> calendars = new LinkedHashMap<>();
    final Map<Integer, Rec> barrages = new LinkedHashMap<>();
    final Map<Integer, Rec> stills = new LinkedHashMap<>();
    final Map<Integer, Rec> tags = new LinkedHashMap<>();
    final Map<Integer, Rec> rankBasic = new LinkedHashMap<>();
    final Map<Integer, Rec> rankMovie = new LinkedHashMap<>();
    final Map<Integer, Rec> recommends = new LinkedHashMap<>();
    final Map<Integer, Rec> feedbacks = new LinkedHashMap<>();
    final Map<Integer, Rec> reports = new LinkedHashMap<>();
    final Map<Integer, Rec> notices = new LinkedHashMap<>();
    final Map<Integer, Rec> auths = new LinkedHashMap<>();
    final Map<Integer, Rec> celebrityImages = new LinkedHashMap<>();
    final List<Rec> slides = new ArrayList<>();
    final List<Rec> history = new ArrayList<>();
    final List<Rec> orders = new ArrayList<>();
    final List<Rec> loginTrace = new ArrayList<>();
    final List<Rec> movieBarrages = new ArrayList<>();
    final Map<String, Rec> scores = new HashMap<>();
    final Map<String, List<String>> searchHistory = new HashMap<>();
    final Map<String, String> notes = new HashMap<>();
    final Map<String, Rec> authCodes = new HashMap<>();
    final Map<String, Integer> redeemCodes = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<Integer, List<String>> shieldWords = new HashMap<>();
    final List<String> hotWords = new ArrayList<>();
    List<Rec> prices = new ArrayList<>();
    Rec links = new Rec();
    List<Object> guides = new ArrayList<>();
    List<Object> avatars = new ArrayList<>();
    List<Object> covers = new ArrayList<>();
    Rec config = new Rec();
    final Map<String, Integer> nextId = new HashMap<>();

    /** Relations "kind|a|b" in the order they were made (follow, want, like, collect ...). */
    final Set<String> rel = new LinkedHashSet<>();
    /** Values attached to relations (block type, remark name, chat settings ...). */
    final Map<String, Object> relv = new HashMap<>();

    static final String SERVICE_UID = "usrService";

    // ---- loading ----

    static Store load() throws java.io.IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in == null) throw new java.io.FileNotFoundException("seed.json");
        Store s = new Store();
        try (InputStreamReader reader = new InputStreamReader(in, Backend.UTF8)) {
            s.seed((Rec) Rec.normalize(Backend.GSON.fromJson(reader, Map.class)));
        }
        return s;
    }

    private void seed(Rec d) {
        fill(users, d, "users", "fans_id");
        fill(movies, d, "movies", "base_id");
        fill(programmes, d, "programmes", "movie_id");
        fill(celebrities, d, "celebrities", "celebrity_id");
        fill(awards, d, "awards", "award_id");
        fill(topics, d, "topics", "topic_id");
        fill(dynamics, d, "dynamics", "dynamic_id");
        fill(comments, d, "comments", "comment_id");
        fill(groups, d, "groups", "movie_group_id");
        fill(calendars, d, "calendars", "calendar_id");
        fill(barrages, d, "barrages", "barrage_id");
        fill(stills, d, "stills", "still_id");
        fill(tags, d, "tags", "tag_id");
        fill(rankBasic, d, "rank_basic", "rank_basic_id");
        fill(rankMovie, d, "rank_movie", "rank_movie_id");
        fill(recommends, d, "recommends", "recommend_id");
        fill(auths, d, "auths", "auth_id");
        fill(notices, d, "notices", "msg_id");
        fill(celebrityImages, d, "celebrity_images", "celebrity_image_map_id");
        for (Object o : d.list("slides")) slides.add((Rec) o);
        for (Object o : d.list("prices")) prices.add((Rec) o);
        for (Object o : d.list("hot_words")) hotWords.add(String.valueOf(o));
        links = d.rec("links");
        guides = d.list("guides");
        avatars = d.list("avatars");
        covers = d.list("topic_covers");
        config = d.rec("config");
        long t = now();
        for (Rec u : users.values()) {
            privacyDefaults(u);
            u.putIfAbsent("register_time", t - 86400L * 100);
            u.put("chat_uid", "usr" + u.i("fans_id"));
            u.put("chat_token", UUID.randomUUID().toString());
        }
        for (Rec m : movies.values()) for (Integer tg : m.ints("tags")) rel.add("src_tag|200:" + m.i("base_id") + "|" + tg);
        for (Rec c : celebrities.values()) for (Integer tg : c.ints("tags")) rel.add("src_tag|301:" + c.i("celebrity_id") + "|" + tg);
        for (Object o : d.list("follows")) {
            List<?> p = (List<?>) o;
            add("follow", Rec.toInt(p.get(0)), Rec.toInt(p.get(1)));
        }
        for (Object o : d.list("relations")) {
            List<?> p = (List<?>) o;
            add(String.valueOf(p.get(0)), Rec.toInt(p.get(1)), Rec.toInt(p.get(2)));
        }
        // Seeded rows without times get staggered times in the past, in id order.
        stamp(dynamics.values(), t);
        stamp(comments.values(), t);
        stamp(recommends.values(), t);
        stamp(notices.values(), t);
        stamp(barrages.values(), t);
    }

    private void stamp(Iterable<Rec> rows, long t) {
        int k = 100;
        for (Rec r : rows) {
            r.putIfAbsent("at_time", t - 3600L * k);
            k--;
        }
    }

    private void fill(Map<Integer, Rec> map, Rec d, String key, String id) {
        for (Object o : d.list(key)) {
            Rec r = (Rec) o;
            map.put(r.i(id), r);
        }
    }

    // ---- ids, time, images ----

    int id(String kind, Map<Integer, Rec> map) {
        int max = 0;
        for (Integer k : map.keySet()) max = Math.max(max, k);
        int n = Math.max(max + 1, nextId.getOrDefault(kind, 1));
        nextId.put(kind, n + 1);
        return n;
    }

    int seq(String kind) {
        int n = nextId.getOrDefault(kind, 1000);
        nextId.put(kind, n + 1);
        return n;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String fmt(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(secs * 1000));
    }

    static String day(long secs) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(secs * 1000));
    }

    String saveImage(String name, byte[] data) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String key = "upload_" + seq("image") + ext.replaceAll("[^.A-Za-z0-9]", "");
        images.put(key, data);
        return key;
    }

    /** A small grey PNG for every image name the server does not hold. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mPYjQMwDC0JAMzyjEHTcmc2AAAAAElFTkSuQmCC");

    // ---- sessions and accounts ----

    String newSession(int fansId) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, fansId);
        return sid;
    }

    Rec user(int id) {
        Rec u = users.get(id);
        if (u == null) throw Backend.fail(-100, "user not found");
        return u;
    }

    Rec findAccount(String name) {
        if (name == null || name.isEmpty()) return null;
        for (Rec u : users.values()) {
            if (name.equalsIgnoreCase(u.s("email")) || name.equals(u.s("phone"))
                    || name.equals(u.s("countryCode") + u.s("phone")) || name.equals("+" + u.s("countryCode") + u.s("phone"))) return u;
        }
        return null;
    }

    Rec newUser(String loginType) {
        int id = id("user", users);
        Rec u = Rec.of("fans_id", id, "nick_name", "", "avatar", "", "headimgurl", "", "cover", "", "sex", 0,
                "birthday", "", "interest", "", "title", "", "login_type", loginType, "register_time", now(),
                "vip_expiry", 0L, "improved", false,
                "invite_status", !config.b("internal_beta_version"), "chat_uid", "usr" + id,
                "chat_token", UUID.randomUUID().toString());
        privacyDefaults(u);
        users.put(id, u);
        return u;
    }

    /** Notifications are on, nothing is hidden and anyone may chat, until the user changes it. */
    static void privacyDefaults(Rec u) {
        Rec p = u.rec("privacy");
        for (String k : AccountRoutes.PRIVACY) p.putIfAbsent(k, k.startsWith("is_enable_") && !k.contains("only_my_follow") ? 1 : 0);
    }

    // ---- relations ----

    static String key(String kind, int a, int b) {
        return kind + "|" + a + "|" + b;
    }

    boolean has(String kind, int a, int b) {
        return rel.contains(key(kind, a, b));
    }

    void add(String kind, int a, int b) {
        rel.add(key(kind, a, b));
    }

    void remove(String kind, int a, int b) {
        rel.remove(key(kind, a, b));
    }

    /** Flips a relation and returns its new state. */
    boolean toggle(String kind, int a, int b) {
        if (rel.remove(key(kind, a, b))) return false;
        rel.add(key(kind, a, b));
        return true;
    }

    /** The ids that end the relations whose key starts with prefix ("kind|a|"), in the order they were made. */
    List<Integer> ids(String prefix) {
        List<Integer> out = new ArrayList<>();
        for (String k : rel) if (k.startsWith(prefix)) out.add(Integer.parseInt(k.substring(prefix.length())));
        return out;
    }

    /** The b's that a has a relation of this kind to, most recent first. */
    List<Integer> from(String kind, int a) {
        List<Integer> out = ids(kind + "|" + a + "|");
        Collections.reverse(out);
        return out;
    }

    /** The viewer's own tags on a topic: "topic_tag|viewer:topicId|tagId". */
    List<Integer> topicTags(int viewer, int topicId) {
        return ids("topic_tag|" + viewer + ":" + topicId + "|");
    }

    /** The a's that have a relation of this kind to b, most recent first. */
    List<Integer> to(String kind, int b) {
        List<Integer> out = new ArrayList<>();
        String prefix = kind + "|", suffix = "|" + b;
        for (String k : rel) {
            if (k.startsWith(prefix) && k.endsWith(suffix)) {
                String mid = k.substring(prefix.length(), k.length() - suffix.length());
                if (!mid.contains("|")) out.add(Integer.parseInt(mid));
            }
        }
        Collections.reverse(out);
        return out;
    }

    int count(String kind, int b) {
        return to(kind, b).size();
    }

    int val(String kind, int a, int b) {
        return Rec.toInt(relv.get(key(kind, a, b)));
    }

    // ---- projections: people ----

    static int f(boolean b) {
        return b ? 1 : 0;
    }

    int blackType(int a, int b) {
        return has("black", a, b) ? Math.max(1, val("black", a, b)) : 0;
    }

    boolean privacy(Rec u, String key) {
        return u.rec("privacy").b(key);
    }

    /** Whether viewer may not chat to u: blocked, muted for chat, or u only takes chats from its follows. */
    boolean chatDisabled(int viewer, Rec u) {
        int ta = u.i("fans_id");
        return blackType(ta, viewer) > 0 || has("disable_chat", ta, viewer)
                || privacy(u, "is_enable_only_my_follow_chat_to_me") && !has("follow", ta, viewer) && ta != viewer;
    }

    /** A user as another user sees them (AttentionedEntity, Recommender, PersonInfoEntity ...). */
    Rec person(Rec u, int viewer) {
        int id = u.i("fans_id");
        String remark = (String) relv.get(key("remark", viewer, id));
        String nick = remark == null || remark.isEmpty() ? u.s("nick_name") : remark;
        int common = 0;
        for (Integer x : from("follow", viewer)) if (has("follow", id, x)) common++;
        return Rec.of("fans_id", id, "nick_name", nick, "cutNickName", nick, "remark_name", remark == null ? "" : remark,
                "avatar", u.s("avatar"), "headimgurl", u.s("headimgurl"), "cover", u.s("cover"),
                "title", u.s("title"), "auth_id", authOf(id), "interest", u.s("interest"), "sex", u.i("sex"),
                "birthday", u.s("birthday"), "sign", u.s("sign"), "chat_uid", u.s("chat_uid"),
                "followmenum", count("follow", id), "followedbymenum", from("follow", id).size(), "commonnum", common,
                "isme", f(id == viewer), "isfollowme", f(has("follow", id, viewer)), "isfollowedbyme", f(has("follow", viewer, id)),
                "black_type_to_me", blackType(id, viewer), "black_type_to_ta", blackType(viewer, id),
                "is_disable_i_chat_to_ta", f(chatDisabled(viewer, u)), "is_disable_ta_chat_to_me", f(has("disable_chat", viewer, id)),
                "is_i_not_trouble_ta", f(has("not_trouble", viewer, id)), "is_ta_not_trouble_me", f(has("not_trouble", id, viewer)),
                "is_enable_only_ta_follow_chat_to_ta", f(privacy(u, "is_enable_only_my_follow_chat_to_me")),
                "is_ta_transparent", 0, "is_transparent", 0, "is_i_transparent", 0, "is_ta_disabled", f(u.b("is_disabled")),
                "is_disabled", f(u.b("is_disabled")), "is_banned", f(u.b("is_banned")), "is_i_banned", 0, "is_locked", 0,
                "is_chat_to_disable", f(chatDisabled(viewer, u)), "dispose_remain", "");
    }

    Rec person(int id, int viewer) {
        Rec u = users.get(id);
        return u == null ? Rec.of("fans_id", id, "nick_name", "", "avatar", "", "headimgurl", "") : person(u, viewer);
    }

    /** The owner-and-viewer fields that dynamics, comments and topics carry inline. */
    void author(Rec out, int fansId, int viewer) {
        Rec p = person(fansId, viewer);
        out.putAll(p.pick("fans_id", "nick_name", "avatar", "headimgurl", "isfollowedbyme", "isfollowme",
                "black_type_to_me", "black_type_to_ta", "is_disable_i_chat_to_ta", "is_i_not_trouble_ta",
                "is_enable_only_ta_follow_chat_to_ta", "chat_uid"));
        out.put("isme", f(fansId == viewer));
    }

    int authOf(int fansId) {
        for (Rec a : auths.values()) if (a.i("fans_id") == fansId && !a.b("is_deleted")) return a.i("auth_id");
        return 0;
    }

    Rec popover(int id, String title, String content) {
        return Rec.of("popover_id", id, "btn_status", 1, "action_type", 0, "title", title, "content", content,
                "content_highlight", "", "content_footer", "", "btn_title", "Renew", "h5_url", "", "count_type", 1,
                "highlight_action", "", "sign", "", "show_count", 1, "server", "");
    }

    /** The signed-in user's own data (UserBindingInfo.DataBean). */
    Rec self(Rec u) {
        int id = u.i("fans_id");
        long left = u.l("vip_expiry") - now();
        boolean lifelong = u.b("lifelong");
        int status = lifelong ? 203 : left > 0 ? 200 : 204;
        List<Object> popovers = new ArrayList<>();
        if (status == 204) popovers.add(popover(-203, "Membership expired", "Your membership has expired. Renew it to go on."));
        else if (status == 200 && left < 7 * 86400L) popovers.add(popover(-201, "Membership ends soon", "Your membership ends in less than a week."));
        // A lifelong member has nothing to renew: the greeting carries no button.
        else if (lifelong) popovers.add(popover(-205, "Lifelong member", "You are a lifelong member.").with("btn_status", 0));
        Rec m = users.get(id);
        Rec priv = m.rec("privacy");
        int unreadComment = unread(id, "comment"), unreadAt = unread(id, "at"), unreadNotice = unread(id, "notice");
        Rec d = Rec.of("fans_id", id, "nick_name", u.s("nick_name"), "avatar", u.s("avatar"), "headimgurl", u.s("headimgurl"),
                "cover", u.s("cover"), "sex", u.i("sex"), "birthday", u.s("birthday"), "interest", u.s("interest"),
                "title", u.s("title"), "auth_id", authOf(id), "chat_uid", u.s("chat_uid"), "chat_token", u.s("chat_token"),
                "service_uid", SERVICE_UID, "tourist_uid", u.s("chat_uid"), "tourist_token", u.s("chat_token"),
                "login_type", u.s("login_type").isEmpty() ? "account" : u.s("login_type"),
                "phone", u.s("phone"), "email", u.s("email"), "country", u.s("country"), "province", u.s("province"), "city", u.s("city"),
                "hasEmail", f(!u.s("email").isEmpty()), "hasPhone", f(!u.s("phone").isEmpty()), "hasPassword", f(!u.s("password").isEmpty()),
                "hasQQ", f(!u.s("qq").isEmpty()), "hasWeChat", f(!u.s("wechat").isEmpty()), "hasWeiBo", f(!u.s("weibo").isEmpty()),
                "internal_beta_version", f(config.b("internal_beta_version")), "invite_status", f(u.b("invite_status")),
                "improveProfile", f(u.b("improved")), "improve_profile", f(u.b("improved")),
                "is_transparent", 0, "is_not_trouble_me", 0, "is_disabled", f(u.b("is_disabled")), "is_banned", f(u.b("is_banned")),
                "is_disable_message_notification", priv.i("is_disable_message_notification"),
                "is_enable_only_my_follow_chat_to_me", priv.i("is_enable_only_my_follow_chat_to_me"),
                "unreadletter", 0, "unreadcomment", unreadComment, "unreadat", unreadAt,
                "unreadcommonnotification", unreadNotice, "unreadsystemnotification", 0,
                "followmenum", count("follow", id), "followedbymenum", from("follow", id).size(),
                "vip_status", status, "is_lifelong_vip", f(lifelong), "is_one_week_left", f(status == 200 && left < 7 * 86400L),
                "vip_expiry_time", status == 200 ? day(u.l("vip_expiry")) : "", "expiry_time", lifelong ? "" : day(u.l("vip_expiry")),
                "get_time", (int) (u.l("vip_expiry") % 100000), "register_time", day(u.l("register_time")),
                "version_code", config.i("version_code"), "version_name", config.s("version_name"),
                "is_overseas", f(u.b("overseas")), "dispose_remain", "", "popovers", popovers, "not_trouble_list", strList(from("not_trouble", id)));
        return d;
    }

    static List<String> strList(List<Integer> ids) {
        List<String> out = new ArrayList<>();
        for (Integer i : ids) out.add(String.valueOf(i));
        return out;
    }

    // ---- messages (mailbox) ----

    /** Adds a mailbox message for a user: kind comment (comments, likes), at, or notice. */
    void notice(int to, int from, String kind, String msgType, Rec extra) {
        if (to == from || to <= 0) return;
        int id = id("notice", notices);
        Rec n = Rec.of("msg_id", id, "receiver_id", to, "sender_id", from, "kind", kind, "msg_type", msgType,
                "is_read", false, "at_time", now());
        if (extra != null) n.putAll(extra);
        notices.put(id, n);
        // The mailbox also reaches the user as a push: module 500 comments, 600 @, 700 notifications.
        Rec u = users.get(to);
        String flag = kind.equals("comment") ? "is_enable_comment_notification" : kind.equals("at") ? "is_enable_at_notification"
                : msgType.equals("100") ? "is_enable_follow_notification" : msgType.equals("103") ? "is_enable_moviegroup_notification"
                : msgType.equals("104") ? "is_enable_topic_notification" : msgType.equals("108") ? "is_enable_dynamic_notification"
                : "is_enable_like_notification";
        if (u == null || privacy(u, "is_disable_message_notification") || !privacy(u, flag)) return;
        Rec sender = users.get(from);
        String who = sender == null ? "Someone" : sender.s("nick_name");
        String what = kind.equals("comment") ? " commented on your post" : kind.equals("at") ? " mentioned you"
                : msgType.equals("100") ? " followed you" : msgType.equals("103") ? " collected your movie list"
                : msgType.equals("104") ? " posted in your topic" : msgType.equals("108") ? " forwarded your post" : " liked your post";
        int module = kind.equals("comment") ? 500 : kind.equals("at") ? 600 : 700;
        pushSystem(to, Rec.of("module", module, "alert", who + what, "title", who + what, "content", who + what, "desc", "",
                "cover", "", "source_id", id, "second_source_id", 0, "third_source_id", 0, "source_type", 0, "audit_status", 0,
                "is_show_as_push", true));
    }

    int unread(int fansId, String kind) {
        int n = 0;
        for (Rec m : notices.values()) if (m.i("receiver_id") == fansId && kind.equals(m.s("kind")) && !m.b("is_read")) n++;
        return n;
    }

    /** A push from the service account over the chat server (ChatService's system messages). */
    void pushSystem(int fansId, Rec content) {
        if (chat == null) return;
        Rec u = users.get(fansId);
        if (u == null) return;
        Rec msg = Rec.of("fans_id", 0, "to_fans_id", fansId, "nick_name", "Official", "avatar", "", "headimgurl", "",
                "content", Backend.GSON.toJson(content), "msg_type", "20000", "time", String.valueOf(System.currentTimeMillis()),
                "deleted", 0);
        chat.publishSystem(u.s("chat_uid"), Backend.GSON.toJson(msg));
    }

    // ---- projections: movies and programmes ----

    List<String> names(List<Integer> celebrityIds) {
        List<String> out = new ArrayList<>();
        for (Integer c : celebrityIds) if (celebrities.containsKey(c)) out.add(celebrities.get(c).s("name"));
        return out;
    }

    boolean hasSource(Rec m) {
        return !m.list("source").isEmpty();
    }

    /** A movie as a list card (MovieGroupDetailEntity.DataBean, MovieInfo.DataBean, HomeRecommend ...). */
    Rec movie(Rec m, int viewer) {
        int id = m.i("base_id");
        return Rec.of("base_id", id, "movie_id", m.i("movie_id") > 0 ? m.i("movie_id") : null, "real_name", m.s("real_name"), "name", m.s("real_name"),
                "film_name", m.s("real_name"), "foreign_name", m.s("foreign_name"), "poster", m.s("poster"), "cover", m.s("poster"),
                "year", m.s("year"), "length", m.s("length"), "release_date", m.s("release_date"), "date", m.s("release_date"),
                "brief_comment", m.s("brief_comment"), "category", m.list("category"), "made_in", m.list("made_in"),
                "actors", String.join(" / ", names(m.ints("actor"))),
                "isviewedbyme", f(has("view", viewer, id)), "iswantedbyme", f(has("want", viewer, id)),
                "islikedbyme", f(has("like", viewer, id)), "isdislikedbyme", f(has("dislike", viewer, id)),
                "hasSource", f(hasSource(m)), "is_existed", 0, "movieType", m.i("movie_id") > 0 ? 1 : 0, "isoriginal", f(m.i("movie_id") > 0),
                "likenum", count("like", id), "collectnum", collectCount(id), "score", scoreAvg(id));
    }

    Rec movie(int id, int viewer) {
        Rec m = movies.get(id);
        return m == null ? null : movie(m, viewer);
    }

    /** The movie card as feeds carry it (DynamicDataBean.DynamicMovieBean). */
    Rec movieBean(int baseId, int movieId) {
        if (movieId > 0 && programmes.containsKey(movieId)) {
            Rec p = programmes.get(movieId);
            return Rec.of("movie_id", movieId, "base_id", p.i("base_id"), "film_name", p.s("real_name"), "name", p.s("name"),
                    "real_name", p.s("real_name"), "cover", p.s("cover"), "year", p.s("year"), "number", p.s("number"), "comment", "");
        }
        Rec m = movies.get(baseId);
        if (m == null) return Rec.of("base_id", baseId, "movie_id", 0, "film_name", "", "name", "", "real_name", "", "cover", "", "year", "", "number", "");
        return Rec.of("base_id", baseId, "movie_id", m.i("movie_id"), "film_name", m.s("real_name"), "name", m.s("real_name"),
                "real_name", m.s("real_name"), "cover", m.s("poster"), "year", m.s("year"), "number", "", "comment", m.s("brief_comment"));
    }

    int collectCount(int baseId) {
        int n = 0;
        for (Rec g : groups.values()) if (g.ints("base_ids").contains(baseId)) n++;
        return n;
    }

    double scoreAvg(int baseId) {
        double sum = 0;
        int n = 0;
        for (Rec s : scores.values()) {
            if (s.i("base_id") == baseId) {
                sum += (s.i("story_score") + s.i("performance_score") + s.i("bgm_score") + s.i("art_score")) / 4.0;
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    Rec filmScore(int baseId, int viewer) {
        double[] sum = new double[4];
        int n = 0, friends = 0;
        for (Rec s : scores.values()) {
            if (s.i("base_id") != baseId) continue;
            sum[0] += s.i("story_score");
            sum[1] += s.i("performance_score");
            sum[2] += s.i("bgm_score");
            sum[3] += s.i("art_score");
            n++;
            if (has("follow", viewer, s.i("fans_id"))) friends++;
        }
        int d = Math.max(1, n);
        return Rec.of("story_score", sum[0] / d, "performance_score", sum[1] / d, "bgm_score", sum[2] / d, "art_score", sum[3] / d,
                "score_avg", scoreAvg(baseId), "score_num", n, "friend_num", friends);
    }

    /**
     * MyScore: the viewer's scores of a movie, with the comment that came with them; none (null)
     * before the viewer scored it, which is what MovieDetailActivity opens the rating form on.
     */
    Rec myScore(int baseId, int viewer) {
        Rec s = scores.get(viewer + "|" + baseId);
        if (s == null) return null;
        Rec out = s.pick("story_score", "performance_score", "bgm_score", "art_score", "comment_id");
        Rec c = comments.get(s.i("comment_id"));
        if (c != null && !c.b("is_deleted")) out.put("comment", comment(c, viewer));
        return out;
    }

    Rec filmmaker(int celebrityId, int type) {
        Rec c = celebrities.get(celebrityId);
        if (c == null) return null;
        return Rec.of("celebrity_id", celebrityId, "name", c.s("name"), "avatar", c.s("avatar"), "birthday", c.s("birthday"),
                "birthplace", c.s("birthplace"), "source_id", celebrityId, "topic_id", topicFor(200, celebrityId), "type", type,
                "foreign_name", c.s("foreign_name"), "profession", c.s("profession"), "summary", c.s("summary"));
    }

    List<Rec> filmmakers(List<Integer> ids, int type) {
        List<Rec> out = new ArrayList<>();
        for (Integer id : ids) {
            Rec f = filmmaker(id, type);
            if (f != null) out.add(f);
        }
        return out;
    }

    int topicFor(int type, int sourceId) {
        for (Rec t : topics.values()) if (t.i("type") == type && t.i("source_id") == sourceId) return t.i("topic_id");
        return 0;
    }

    List<Rec> tagList(List<Integer> ids) {
        List<Rec> out = new ArrayList<>();
        for (Integer id : ids) if (tags.containsKey(id)) out.add(tag(tags.get(id)));
        return out;
    }

    static Rec tag(Rec t) {
        // The app puts the "#" in front itself (Color.parseColor("#" + tag.getColor())).
        return Rec.of("tag_id", t.i("tag_id"), "tag", t.s("tag"), "color", t.s("color").replace("#", ""), "type", t.i("type"),
                "is_fixed", f(t.b("is_fixed")), "is_show_child", 0, "isme", f(t.i("fans_id") > 0));
    }

    /** Tags attached to one source (a movie, topic, celebrity) by anyone; "src_tag|sourceType:sourceId|tagId". */
    List<Rec> sourceTags(int type, int sourceId) {
        return tagList(ids("src_tag|" + type + ":" + sourceId + "|"));
    }

    int tagByName(String name, int type, int owner, String color) {
        for (Rec t : tags.values()) if (t.s("tag").equals(name) && t.i("type") == type) return t.i("tag_id");
        int id = id("tag", tags);
        tags.put(id, Rec.of("tag_id", id, "tag", name, "type", type, "color", color == null || color.isEmpty() ? "#6C7A89" : color,
                "is_fixed", false, "fans_id", owner));
        return id;
    }

    List<Rec> recommenders(int baseId, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec r : recommends.values()) {
            if (r.i("base_id") == baseId && !r.b("is_dialogue") && !r.b("deleted")) out.add(person(r.i("fans_id"), viewer));
        }
        return out;
    }

    /** BasicMovie/get_detail's MovieDetail. */
    Rec movieDetail(Rec m, int viewer) {
        int id = m.i("base_id");
        Rec d = movie(m, viewer);
        d.remove("score");
        List<Rec> related = new ArrayList<>();
        for (Rec o : movies.values()) {
            if (o.i("base_id") != id && !Collections.disjoint(o.list("category"), m.list("category")) && related.size() < 6) related.add(movie(o, viewer));
        }
        List<Rec> inGroups = new ArrayList<>();
        for (Rec g : groups.values()) if (g.ints("base_ids").contains(id) && !g.b("isPrivate")) inGroups.add(group(g, viewer));
        List<Rec> cal = new ArrayList<>();
        for (Rec c : calendars.values()) if (c.i("base_id") == id) cal.add(Rec.of("calendar_id", c.i("calendar_id"), "day", c.s("day"), "photo", c.s("photo")));
        List<Rec> award = new ArrayList<>();
        for (Rec a : awards.values()) {
            for (Object e : a.list("editions")) {
                for (Object it : ((Rec) e).list("items")) {
                    Rec item = (Rec) it;
                    if (item.i("base_id") == id) award.add(awardRow(a, (Rec) e, item));
                }
            }
        }
        List<Rec> stillRows = new ArrayList<>();
        for (Rec s : stills.values()) if (s.i("base_id") == id && !s.b("deleted")) stillRows.add(Rec.of("still_id", s.i("still_id"), "image", s.s("image")));
        List<Rec> refs = recommenders(id, viewer);
        d.with("summary", m.s("summary"), "award", award, "actor", filmmakers(m.ints("actor"), 2), "director", filmmakers(m.ints("director"), 1),
                "writer", filmmakers(m.ints("writer"), 3), "tag", sourceTags(200, id), "calendar", cal, "movie", related,
                "moviegroup", inGroups, "referrer", Rec.of("code", 200, "total", refs.size(), "data", refs.subList(0, Math.min(10, refs.size()))),
                "recommendtotal", refs.size(), "sharenum", m.i("sharenum"), "replynum", commentCount(201, id),
                "comment", commentGroup(201, id, viewer), "filmscore", filmScore(id, viewer), "myscore", myScore(id, viewer),
                "still", Rec.of("total", stillRows.size(), "data", stillRows));
        return d;
    }

    Rec awardRow(Rec a, Rec edition, Rec item) {
        return Rec.of("award_id", a.i("award_id"), "award_name", a.s("award_name"), "foreign_name", a.s("foreign_name"),
                "founded_time", a.s("founded_time"), "summary", a.s("summary"), "venue", a.s("venue"),
                "number", edition.i("number"), "year", edition.s("year"), "item", item.s("item"), "item_id", item.i("item_id"),
                "award_item", Collections.singletonList(item.s("item")));
    }

    /** A K-star programme or episode (MovieListEntity.ListBean, MovieDetailEntity.DataBean.Info). */
    Rec programme(Rec p, int viewer) {
        int id = p.i("movie_id");
        // A programme plays from its first episode.
        String url = p.s("url");
        for (Rec e : programmes.values()) if (url.isEmpty() && e.i("parent_id") == id) url = e.s("url");
        return Rec.of("movie_id", id, "base_id", p.i("base_id"), "name", p.s("name"), "real_name", p.s("real_name"),
                "foreign_name", p.s("foreign_name"), "cover", p.s("cover"), "poster", p.s("cover"), "number", p.s("number"),
                "playnum", p.i("playnum"), "year", p.s("year"), "summary", p.s("summary"), "category", p.i("category"),
                "replynum", commentCount(200, id), "likenum", count("plike", id), "islikedbyme", f(has("plike", viewer, id)),
                "url", url, "parent_id", p.i("parent_id"), "collectnum", count("pcollect", id), "forwardnum", programmeShares(id));
    }

    int programmeShares(int movieId) {
        int n = 0;
        for (Rec d : dynamics.values()) if (d.i("type") == 200 && d.i("source_id") == movieId && !d.b("is_deleted")) n++;
        return n;
    }

    // ---- projections: comments ----

    int commentCount(int type, int sourceId) {
        return commentsOn(type, sourceId).size();
    }

    List<Rec> replies(int rootId) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : comments.values()) if (c.i("parent_id") == rootId && !c.b("is_deleted")) out.add(c);
        return out;
    }

    /** CommentEntity.DataBean (also SelectionEntity CommentBean and detail Comment). */
    Rec comment(Rec c, int viewer) {
        int id = c.i("comment_id");
        Rec out = new Rec();
        author(out, c.i("fans_id"), viewer);
        List<Rec> kids = replies(id);
        List<Rec> firstKids = new ArrayList<>();
        for (Rec k : kids) if (firstKids.size() < 2) firstKids.add(commentShallow(k, viewer));
        Rec replyTo = comments.get(c.i("reply_id"));
        int replyFans = replyTo == null ? 0 : replyTo.i("fans_id");
        // base_id stays 0 on comment rows (a movie travels in "basic", a programme in "movie"): ReplyActivity
        // .startCommentReply reads a non-zero base_id as a detail reply without its parent id.
        out.with("comment_id", id, "type", c.i("type"), "source_id", c.i("source_id"), "base_id", 0,
                "comment", c.s("comment"), "content", c.s("comment"), "likenum", count("clike", id), "replynum", kids.size(),
                "forwardnum", c.i("forwardnum"), "islikedbyme", f(has("clike", viewer, id)), "iscollectedbyme", f(has("ccollect", viewer, id)),
                "isdislikedbyme", f(has("cdislike", viewer, id)), "is_deleted", f(c.b("is_deleted")),
                "time", fmt(c.l("at_time")), "readable_time", fmt(c.l("at_time")), "reply_id", c.i("reply_id"), "parent_id", c.i("parent_id"),
                "reply_fans_id", replyFans, "reply_nick_name", replyFans == 0 ? "" : person(replyFans, viewer).s("nick_name"),
                "floor", c.i("floor"), "is_top", 0, "istop", 0, "is_hidden", 0, "is_sync", f(c.b("is_sync")),
                "at", atList(c.ints("at")), "child", Rec.of("total", kids.size(), "data", firstKids),
                "score", c.i("type") == 201 ? myScoreRow(c.i("fans_id"), c.i("source_id")) : null);
        if (c.i("type") == 201) {
            Rec m = movie(c.i("source_id"), viewer);
            if (m != null) out.put("basic", m);
        } else if (c.i("type") == 200) {
            out.put("movie", movieBean(0, c.i("source_id")));
        } else if (c.i("type") == 202 && dynamics.containsKey(c.i("source_id"))) {
            out.put("dynamic", dynamicShallow(dynamics.get(c.i("source_id")), viewer));
        }
        if (out.get("score") == null) out.remove("score");
        return out;
    }

    Rec myScoreRow(int fansId, int baseId) {
        Rec s = scores.get(fansId + "|" + baseId);
        return s == null ? null : s.pick("story_score", "performance_score", "bgm_score", "art_score", "comment_id");
    }

    Rec commentShallow(Rec c, int viewer) {
        Rec out = new Rec();
        author(out, c.i("fans_id"), viewer);
        Rec replyTo = comments.get(c.i("reply_id"));
        int replyFans = replyTo == null ? 0 : replyTo.i("fans_id");
        return out.with("comment_id", c.i("comment_id"), "comment", c.s("comment"), "type", c.i("type"), "likenum", count("clike", c.i("comment_id")),
                "islikedbyme", f(has("clike", viewer, c.i("comment_id"))), "readable_time", fmt(c.l("at_time")), "reply_id", c.i("reply_id"),
                "reply_fans_id", replyFans, "reply_nick_name", replyFans == 0 ? "" : person(replyFans, viewer).s("nick_name"),
                "replynum", 0, "at", atList(c.ints("at")));
    }

    List<Rec> atList(List<Integer> ids) {
        List<Rec> out = new ArrayList<>();
        for (Integer id : ids) out.add(Rec.of("fans_id", id, "nick_name", users.containsKey(id) ? users.get(id).s("nick_name") : ""));
        return out;
    }

    /** Top-level comments on a source, newest first; a post (202) lists its replies among them, as its detail draws one flat list. */
    List<Rec> commentsOn(int type, int sourceId) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : comments.values()) if (c.i("type") == type && c.i("source_id") == sourceId && (c.i("parent_id") == 0 || type == 202) && !c.b("is_deleted")) out.add(c);
        Collections.reverse(out);
        return out;
    }

    List<Rec> hot(List<Rec> list) {
        List<Rec> out = new ArrayList<>(list);
        out.sort((a, b) -> count("clike", b.i("comment_id")) + replies(b.i("comment_id")).size()
                - count("clike", a.i("comment_id")) - replies(a.i("comment_id")).size());
        return out;
    }

    List<Rec> comments(List<Rec> rows, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : rows) out.add(comment(c, viewer));
        return out;
    }

    /** CommentGroup {hot, all, me}. */
    Rec commentGroup(int type, int sourceId, int viewer) {
        List<Rec> all = commentsOn(type, sourceId);
        List<Rec> mine = new ArrayList<>();
        for (Rec c : all) if (c.i("fans_id") == viewer) mine.add(c);
        List<Rec> hot = hot(all);
        int hotTotal = Math.min(3, hot.size());
        return Rec.of("hot", Rec.of("code", 200, "total", all.size(), "hotTotal", hotTotal, "rankType", 0, "data", comments(hot.subList(0, hotTotal), viewer)),
                "all", Rec.of("code", 200, "total", all.size(), "hotTotal", hotTotal, "rankType", 1, "data", comments(all.subList(0, Math.min(10, all.size())), viewer)),
                "me", Rec.of("code", 200, "total", mine.size(), "hotTotal", hotTotal, "rankType", 1, "data", comments(mine, viewer)));
    }

    // ---- projections: movie lists ----

    /** The user's system lists 700 like, 701 view, 703 want; 702 is a created list. */
    static String systemKind(int type) {
        return type == 700 ? "like" : type == 701 ? "view" : type == 703 ? "want" : null;
    }

    List<Integer> groupMovies(int type, int sourceId) {
        String kind = systemKind(type);
        if (kind != null) return from(kind, sourceId);
        Rec g = groups.get(sourceId);
        return g == null ? new ArrayList<>() : g.ints("base_ids");
    }

    /** MovieGroupEntity.DataBean / MovieGroupDetailEntity.InfoBean / CollectedMovieGroupEntity.DataBean. */
    Rec group(Rec g, int viewer) {
        int id = g.i("movie_group_id");
        List<Integer> movieIds = g.ints("base_ids");
        int original = 0;
        String cover = g.s("cover");
        for (Integer b : movieIds) if (movies.containsKey(b) && movies.get(b).i("movie_id") > 0) original++;
        if (cover.isEmpty() && !movieIds.isEmpty() && movies.containsKey(movieIds.get(0))) cover = movies.get(movieIds.get(0)).s("poster");
        List<Integer> members = to("shared_member", id);
        List<Rec> memberRows = new ArrayList<>();
        for (Integer m : members) memberRows.add(person(m, viewer));
        Rec out = new Rec();
        author(out, g.i("fans_id"), viewer);
        out.with("movie_group_id", id, "type", 702, "name", g.s("name"), "desc", g.s("description"), "description", g.s("description"),
                "cover", cover, "hcover", cover, "summary_cover", cover, "movienum", movieIds.size(), "originalnum", original,
                "collectednum", count("gcollect", id), "sharenum", members.size(), "status", g.b("isPrivate") ? 1 : 0,
                "isPrivate", f(g.b("isPrivate")), "tag", tagList(g.ints("tags")), "landType", 0, "degree_of_heat", count("gcollect", id) * 10 + movieIds.size(),
                "date", day(g.l("at_time") == 0 ? now() : g.l("at_time")), "iscollectedbyme", f(has("gcollect", viewer, id)),
                "is_shared_member", f(members.contains(viewer)),
                "shared_member", Rec.of("total", members.size(), "data", memberRows));
        return out;
    }

    /** The info of a system list (700/701/703) of a user. */
    Rec systemGroup(int type, int fansId, int viewer) {
        List<Integer> ids = groupMovies(type, fansId);
        Rec u = users.get(fansId);
        String[] names = {"Movies I like", "Movies I have seen", "", "Movies I want to see"};
        Rec out = new Rec();
        author(out, fansId, viewer);
        String cover = ids.isEmpty() || !movies.containsKey(ids.get(0)) ? "" : movies.get(ids.get(0)).s("poster");
        return out.with("movie_group_id", 0, "type", type, "name", names[type - 700], "desc", u == null ? "" : u.s("nick_name"),
                "cover", cover, "summary_cover", cover, "movienum", ids.size(), "originalnum", 0, "collectednum", 0, "sharenum", 0,
                "status", 0, "tag", new ArrayList<>(), "iscollectedbyme", 0, "is_shared_member", 0,
                "shared_member", Rec.of("total", 0, "data", new ArrayList<>()));
    }

    boolean canSeeGroup(Rec g, int viewer) {
        return !g.b("isPrivate") || g.i("fans_id") == viewer || has("shared_member", viewer, g.i("movie_group_id"));
    }

    // ---- projections: topics and dynamics ----

    boolean isOwner(Rec t, int viewer) {
        return t.i("fans_id") == viewer && viewer > 0;
    }

    /** HotTopicBean. */
    Rec topic(Rec t, int viewer) {
        int id = t.i("topic_id");
        Rec out = new Rec();
        int owner = t.i("fans_id");
        author(out, owner, viewer);
        List<Rec> ds = topicDynamics(id, viewer);
        String cover = t.s("cover");
        if (cover.isEmpty() && t.i("type") == 200 && celebrities.containsKey(t.i("source_id"))) cover = celebrities.get(t.i("source_id")).s("avatar");
        return out.with("topic_id", id, "topic", t.s("topic"), "type", t.i("type"), "source_id", t.i("source_id"), "cover", cover,
                "abstract", t.s("summary"), "abstractX", t.s("summary"), "summary", t.s("summary"),
                "readnum", t.i("readnum"), "subscribernum", count("sub_topic", id), "relevantnum", ds.size(), "joinnum", ds.size(),
                "time", fmt(t.l("at_time") == 0 ? now() : t.l("at_time")), "readable_time", fmt(t.l("at_time") == 0 ? now() : t.l("at_time")),
                "issubscribedbyme", f(has("sub_topic", viewer, id)), "isme", f(isOwner(t, viewer)), "is_top", f(has("top_topic", viewer, id)),
                "top", f(has("top_topic", viewer, id)), "has_topic_owner", f(owner > 0), "tag", tagList(topicTags(viewer, id)),
                "dynamic_id", ds.isEmpty() ? 0 : ds.get(0).i("dynamic_id"), "dynamic", ds.isEmpty() ? null : dynamicShallow(ds.get(0), viewer),
                "is_i_not_trouble_ta", 0);
    }

    /** A topic without its latest dynamic (for cards inside dynamics). */
    Rec topicLight(Rec t, int viewer) {
        Rec out = new Rec();
        author(out, t.i("fans_id"), viewer);
        int id = t.i("topic_id");
        return out.with("topic_id", id, "topic", t.s("topic"), "type", t.i("type"), "source_id", t.i("source_id"),
                "cover", t.s("cover"), "abstract", t.s("summary"), "abstractX", t.s("summary"), "readnum", t.i("readnum"),
                "subscribernum", count("sub_topic", id), "relevantnum", 0, "issubscribedbyme", f(has("sub_topic", viewer, id)),
                "has_topic_owner", f(t.i("fans_id") > 0), "tag", new ArrayList<>(), "readable_time", fmt(t.l("at_time")));
    }

    /** Visible dynamics in a topic, newest first. */
    List<Rec> topicDynamics(int topicId, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec d : visibleDynamics(viewer)) {
            if (d.ints("topic_ids").contains(topicId) && !has("dis_match", topicId, d.i("dynamic_id"))) out.add(d);
        }
        return out;
    }

    /** Permission: 100 public, 200 only follows can comment, 300 only follows can see, 400 private. */
    boolean canSee(Rec d, int viewer) {
        if (d.b("is_deleted")) return false;
        int owner = d.i("fans_id"), p = d.i("permission");
        if (owner == viewer) return true;
        if (blackType(owner, viewer) > 0) return false;
        if (p == 400) return false;
        if (p == 300) return has("follow", owner, viewer);
        return true;
    }

    List<Rec> visibleDynamics(int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec d : dynamics.values()) if (canSee(d, viewer)) out.add(d);
        Collections.reverse(out);
        return out;
    }

    Rec dynamicShallow(Rec d, int viewer) {
        return dynamic(d, viewer, false);
    }

    Rec dynamic(Rec d, int viewer) {
        return dynamic(d, viewer, true);
    }

    /** SelectionEntity.DataBean (DynamicDataBean plus the forwarded dynamic and slash chain). */
    Rec dynamic(Rec d, int viewer, boolean deep) {
        int id = d.i("dynamic_id"), type = d.i("type"), src = d.i("source_id");
        Rec out = new Rec();
        author(out, d.i("fans_id"), viewer);
        List<Rec> topicRows = new ArrayList<>(), bind = new ArrayList<>();
        for (Integer t : d.ints("topic_ids")) {
            Rec tr = topics.get(t);
            if (tr != null) topicRows.add(Rec.of("topic_id", t, "topic", tr.s("topic"), "type", tr.i("type"), "source_id", tr.i("source_id"), "base_id", 0, "locateTopic", 0));
        }
        for (Integer b : d.ints("base_ids")) {
            Rec m = movies.get(b);
            if (m != null) bind.add(Rec.of("topic_id", 0, "topic", m.s("real_name"), "type", 400, "source_id", b, "base_id", b, "locateTopic", 0));
        }
        List<Rec> pics = new ArrayList<>();
        for (String img : d.strs("images")) pics.add(Rec.of("image", img, "width", "400", "height", "300"));
        long t = d.l("at_time");
        out.with("dynamic_id", id, "comment_id", d.i("comment_id"), "type", type, "source_id", src, "content", d.s("content"),
                "location", d.s("location"), "longitude", d.s("longitude"), "latitude", d.s("latitude"), "permission", d.i("permission") == 0 ? 100 : d.i("permission"),
                "likenum", count("dlike", id), "replynum", commentCount(202, id), "forwardnum", forwards(id),
                "islikedbyme", f(has("dlike", viewer, id)), "iscollectedbyme", f(has("dcollect", viewer, id)),
                "isdislikedbyme", f(has("ddislike", viewer, id)), "is_deleted", f(d.b("is_deleted")),
                "time", fmt(t), "readable_time", fmt(t), "date", day(t), "at", atList(d.ints("at")), "topic", topicRows,
                "bindMovie", bind, "image", pics, "is_sync", f(d.b("is_sync")), "isTopicOwner", 0, "reply_id", 0, "reply_nick_name", "");
        attach(out, type, src, viewer);
        if (deep && d.i("forward_id") > 0) {
            Rec orig = dynamics.get(d.i("forward_id"));
            if (orig != null) {
                Rec o = canSee(orig, viewer) ? dynamic(orig, viewer, false) : Rec.of("dynamic_id", orig.i("dynamic_id"), "is_deleted", 1);
                out.put("dynamic", o);
            }
            List<Rec> slash = new ArrayList<>();
            for (Integer s : d.ints("slash_ids")) {
                Rec sd = dynamics.get(s);
                if (sd != null) slash.add(Rec.of("slash_dynamic_id", s, "fans_id", sd.i("fans_id"), "content", sd.s("content"),
                        "nick_name", person(sd.i("fans_id"), viewer).s("nick_name"), "at", atList(sd.ints("at"))));
            }
            out.put("slash", slash);
        }
        if (deep && d.i("forward_comment_id") > 0 && comments.containsKey(d.i("forward_comment_id"))) {
            Rec cm = comment(comments.get(d.i("forward_comment_id")), viewer);
            out.put("comment", cm);
            // The forward card shows the comment's movie (basic) or programme (movie) from the top level.
            if (cm.containsKey("basic")) out.put("basic", cm.get("basic"));
            if (cm.containsKey("movie")) out.put("movie", cm.get("movie"));
        }
        return out;
    }

    int forwards(int dynamicId) {
        int n = 0;
        for (Rec d : dynamics.values()) if (d.i("forward_id") == dynamicId && !d.b("is_deleted")) n++;
        return n;
    }

    /** Fills the shared item of a share-type dynamic (movie, calendar, celebrity, list, rank, topic). */
    void attach(Rec out, int type, int src, int viewer) {
        switch (type) {
            case 200:
            case 400:
                out.put("movie", movieBean(type == 400 ? src : 0, type == 200 ? src : 0));
                break;
            case 201:
            case 203:
            case 500:
                Rec m = movie(src, viewer);
                if (m != null) out.put("basic", m);
                out.put("movie", movieBean(src, 0));
                break;
            case 300:
                Rec c = calendars.get(src);
                if (c != null) out.put("calendar", calendar(c, viewer));
                break;
            case 600:
                Rec fm = filmmaker(src, 0);
                if (fm != null) out.put("celebrity", fm);
                break;
            case 700:
            case 701:
            case 703:
                String k = type == 700 ? "i_like_movie_group" : type == 701 ? "i_view_movie_group" : "i_want_movie_group";
                out.put(k, systemGroup(type, src, viewer));
                break;
            case 702:
                Rec g = groups.get(src);
                if (g != null) out.put("movie_group", group(g, viewer));
                break;
            case 800:
                Rec rb = rankBasic.get(src);
                if (rb != null) out.put("rbasic", rankBasicInfo(rb));
                break;
            case 801:
                Rec rm = rankMovie.get(src);
                if (rm != null) out.put("rmovie", rankMovieInfo(rm));
                break;
            case 802:
                out.put("rrecommend", recommendRankTop());
                break;
            case 1100:
                Rec t = topics.get(src);
                if (t != null) out.put("stopic", topicLight(t, viewer));
                break;
            default:
                break;
        }
    }

    // ---- projections: calendar, ranks ----

    Rec calendar(Rec c, int viewer) {
        int id = c.i("calendar_id");
        return Rec.of("calendar_id", id, "base_id", c.i("base_id"), "day", c.s("day"), "dialogue", c.s("dialogue"),
                "film", c.s("film"), "keyword", c.s("keyword"), "taboo", c.s("taboo"), "photo", c.s("photo"),
                "collectnum", count("calcollect", id), "likenum", count("calcollect", id), "signnum", 0,
                "iscollectedbyme", f(has("calcollect", viewer, id)), "update_time", 0);
    }

    Rec rankBasicInfo(Rec r) {
        String poster = "";
        List<Integer> ids = r.ints("base_ids");
        if (!ids.isEmpty() && movies.containsKey(ids.get(0))) poster = movies.get(ids.get(0)).s("poster");
        return Rec.of("rank_basic_id", r.s("rank_basic_id"), "date", r.s("date"), "cover", poster, "poster", poster);
    }

    Rec rankMovieInfo(Rec r) {
        String cover = "";
        List<Integer> ids = r.ints("movie_ids");
        if (!ids.isEmpty() && programmes.containsKey(ids.get(0))) cover = programmes.get(ids.get(0)).s("cover");
        return Rec.of("rank_movie_id", r.s("rank_movie_id"), "date", r.s("date"), "cover", cover);
    }

    /** Movies ranked by how many users recommended them (RecommendRankEntity.DataBean). */
    List<Rec> recommendRank() {
        Map<Integer, Integer> n = new LinkedHashMap<>();
        for (Rec r : recommends.values()) if (!r.b("is_dialogue") && !r.b("deleted") && movies.containsKey(r.i("base_id"))) n.merge(r.i("base_id"), 1, Integer::sum);
        List<Map.Entry<Integer, Integer>> e = new ArrayList<>(n.entrySet());
        e.sort((a, b) -> b.getValue() - a.getValue());
        List<Rec> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> x : e) {
            Rec m = movies.get(x.getKey());
            out.add(Rec.of("base_id", x.getKey(), "real_name", m.s("real_name"), "poster", m.s("poster"), "num", x.getValue()));
        }
        return out;
    }

    Rec recommendRankTop() {
        List<Rec> r = recommendRank();
        return r.isEmpty() ? Rec.of("base_id", 0, "real_name", "", "poster", "", "num", 0) : r.get(0);
    }

    /** A recommendation (RecommendItemInfo.DataBean, MovieRecommenderEntity.DataBean, PersonRecommendEntity.DataBean). */
    Rec recommendRow(Rec r, int viewer) {
        Rec out = new Rec();
        author(out, r.i("fans_id"), viewer);
        Rec m = movies.get(r.i("base_id"));
        String name = m == null ? r.s("movie_name") : m.s("real_name");
        List<String> imgs = new ArrayList<>();
        for (Rec s : stills.values()) if (s.i("recommend_id") == r.i("recommend_id")) imgs.add(s.s("image"));
        return out.with("recommend_id", r.i("recommend_id"), "base_id", r.i("base_id"), "poster", m == null ? "" : m.s("poster"),
                "film_name", name, "simplified_film_name", name, "reason", r.b("is_dialogue") ? r.s("dialogue") : r.s("reason"),
                "dialogue", r.s("dialogue"), "time", fmt(r.l("at_time")), "readable_time", fmt(r.l("at_time")),
                "likenum", count("rlike", r.i("recommend_id")), "image", imgs, "audit_status", r.i("audit_status") == 0 ? 200 : r.i("audit_status"),
                "is_dialogue", f(r.b("is_dialogue")), "is_read", 1, "isoriginal", f(m != null && m.i("movie_id") > 0));
    }
}
