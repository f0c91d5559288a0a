// Stands in for the movie app's community endpoints: Dynamic/ (publish, forward, share, like,
// collect, visibility), Friend/ (friends feed), Selection (curated feed), MyDynamic/, Topic/,
// Discuss/ (topic discovery), Subscribe/ (my topics), Celebrity/ and Festival/ (topic pages).
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.Backend.Req;

import static stubs.server.AccountRoutes.BAD_INPUT;
import static stubs.server.AccountRoutes.EMPTY;
import static stubs.server.AccountRoutes.EXISTS;
import static stubs.server.AccountRoutes.NOT_ALLOWED;
import static stubs.server.AccountRoutes.NOT_FOUND;
import static stubs.server.Backend.fail;
import static stubs.server.Backend.ok;
import static stubs.server.Backend.page;
import static stubs.server.Store.f;

class CommunityRoutes {

    private final Backend b;
    private final Store s;

    CommunityRoutes(Backend b, Store s) {
        this.b = b;
        this.s = s;
    }

    /** A comment shown as a feed item (SelectionEntity.DataBean of comment type 200/201/202). */
    static Rec commentItem(Store s, Rec c, int viewer) {
        Rec cm = s.comment(c, viewer);
        Rec out = new Rec();
        s.author(out, c.i("fans_id"), viewer);
        int type = c.i("type");
        out.with("type", type, "comment_id", c.i("comment_id"), "dynamic_id", type == 202 ? c.i("source_id") : 0,
                "source_id", c.i("source_id"), "content", c.s("comment"), "likenum", cm.get("likenum"), "replynum", cm.get("replynum"),
                "forwardnum", c.i("forwardnum"), "islikedbyme", cm.get("islikedbyme"), "iscollectedbyme", cm.get("iscollectedbyme"),
                "time", cm.get("time"), "readable_time", cm.get("readable_time"), "date", Store.day(c.l("at_time")), "at", cm.get("at"),
                "reply_id", c.i("reply_id"), "reply_nick_name", cm.get("reply_nick_name"), "is_deleted", f(c.b("is_deleted")),
                "is_sync", f(c.b("is_sync")), "permission", 100, "comment", cm, "topic", new ArrayList<>(), "image", new ArrayList<>(),
                "bindMovie", new ArrayList<>());
        if (cm.containsKey("movie")) out.put("movie", cm.get("movie"));
        if (cm.containsKey("basic")) out.put("basic", cm.get("basic"));
        if (cm.containsKey("score")) out.put("score", cm.get("score"));
        return out;
    }

    private Rec dynamicRow(int id) {
        Rec d = s.dynamics.get(id);
        if (d == null || d.b("is_deleted")) throw fail(NOT_FOUND, "the dynamic has been deleted");
        return d;
    }

    private Rec topicRow(Req r) {
        Rec t = s.topics.get(r.i("topicID"));
        if (t == null) throw fail(NOT_FOUND, "the topic does not exist");
        return t;
    }

    private Rec ownTopic(Req r, Rec me) {
        Rec t = topicRow(r);
        if (t.i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "only the topic owner can do this");
        return t;
    }

    private List<Rec> dynamics(List<Rec> rows, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec d : rows) out.add(s.dynamic(d, viewer));
        return out;
    }

    /** Feed items from dynamics and comments, newest first. */
    private List<Rec> feed(List<Rec> dyns, List<Rec> coms, int viewer) {
        List<Rec> all = new ArrayList<>(dyns);
        all.addAll(coms);
        all.sort((a, x) -> Long.compare(x.l("at_time"), a.l("at_time")));
        List<Rec> out = new ArrayList<>();
        for (Rec row : all) out.add(row.containsKey("dynamic_id") ? s.dynamic(row, viewer) : commentItem(s, row, viewer));
        return out;
    }

    private List<Integer> topicIds(List<String> names, int me, List<Object> bindMovies) {
        List<Integer> out = new ArrayList<>();
        for (String raw : names) {
            String name = raw.replace("#", "").trim();
            if (name.isEmpty()) continue;
            Rec found = null;
            for (Rec t : s.topics.values()) if (t.s("topic").equalsIgnoreCase(name)) found = t;
            if (found == null) {
                for (Rec m : s.movies.values()) {
                    if (m.s("real_name").equalsIgnoreCase(name) && !bindMovies.contains(m.i("base_id"))) {
                        bindMovies.add(m.i("base_id"));
                        found = m;
                    }
                }
                if (found != null) continue;
                int id = s.id("topic", s.topics);
                found = Rec.of("topic_id", id, "topic", name, "type", 100, "source_id", 0, "fans_id", 0, "cover", "", "summary", "",
                        "at_time", Store.now());
                s.topics.put(id, found);
            }
            if (!out.contains(found.i("topic_id"))) out.add(found.i("topic_id"));
        }
        return out;
    }

    private Rec newDynamic(Rec me, int type, int source, String content, List<Integer> at, int permission) {
        int id = s.id("dynamic", s.dynamics);
        if (permission == 0) permission = 100;
        if (permission != 100 && permission != 200 && permission != 300 && permission != 400) throw fail(BAD_INPUT, "unknown visibility");
        Rec d = Rec.of("dynamic_id", id, "fans_id", me.i("fans_id"), "type", type, "source_id", source, "content", content,
                "at", new ArrayList<Object>(at), "permission", permission, "at_time", Store.now());
        s.dynamics.put(id, d);
        for (Integer a : at) s.notice(a, me.i("fans_id"), "at", "106", Rec.of("dynamic_id", id));
        return d;
    }

    /** Drops a topic from the user's topics: subscription, pin and own tags. */
    private void unsubscribe(int fan, int id) {
        s.remove("sub_topic", fan, id);
        s.remove("top_topic", fan, id);
        String prefix = "topic_tag|" + fan + ":" + id + "|";
        s.rel.removeIf(k -> k.startsWith(prefix));
    }

    /** The user's kept (dkind on dynamics, ckind on comments: liked, collected) items as a feed. */
    private Rec kept(Req r, String dkind, String ckind) {
        int me = r.need().i("fans_id");
        List<Rec> dyns = new ArrayList<>(), coms = new ArrayList<>();
        for (Integer id : s.from(dkind, me)) if (s.dynamics.containsKey(id) && s.canSee(s.dynamics.get(id), me)) dyns.add(s.dynamics.get(id));
        for (Integer id : s.from(ckind, me)) if (s.comments.containsKey(id) && !s.comments.get(id).b("is_deleted")) coms.add(s.comments.get(id));
        return page(feed(dyns, coms, me), r);
    }

    private Rec celebrityRow(Req r) {
        Rec c = s.celebrities.get(r.i("celebrityID"));
        if (c == null) throw fail(NOT_FOUND, "the celebrity does not exist");
        return c;
    }

    /** A post (info) with one page of its comments, after the commentID cursor. */
    private Rec thread(Rec info, List<Rec> all, Req r, int viewer) {
        List<Rec> rows = Backend.cursor(all, "comment_id", r.i("commentID"), 101, 10);
        return Rec.of("code", 200, "msg", "ok", "info", info, "total", all.size(), "data", s.comments(rows, viewer));
    }

    private List<Rec> topicFeed(Rec t, Req r, int viewer) {
        List<Rec> rows = s.topicDynamics(t.i("topic_id"), viewer);
        if ("hot".equals(r.p("type"))) rows.sort((a, x) -> s.count("dlike", x.i("dynamic_id")) - s.count("dlike", a.i("dynamic_id")));
        return rows;
    }

    private Rec topicAnswer(Rec t, Req r, int viewer) {
        List<Rec> rows = topicFeed(t, r, viewer);
        List<Rec> pageRows = Backend.cursor(rows, "dynamic_id", r.i("dynamicID"), r.has("dir") ? r.i("dir") : 101, 10);
        Rec info = s.topic(t, viewer);
        List<Rec> out = dynamics(pageRows, viewer);
        for (Rec d : out) d.put("isTopicOwner", f(s.isOwner(t, viewer)));
        return Rec.of("code", 200, "msg", "ok", "info", info, "total", rows.size(), "data", out);
    }

    static List<Rec> searchUsers(Store s, String kw, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec u : s.users.values()) {
            if (u.i("fans_id") > 0 && !u.b("is_disabled") && MovieRoutes.match(u.s("nick_name"), kw)) out.add(s.person(u, viewer));
        }
        return out;
    }

    static List<Rec> searchDynamics(Store s, String kw, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec d : s.visibleDynamics(viewer)) if (MovieRoutes.match(d.s("content"), kw)) out.add(s.dynamic(d, viewer));
        return out;
    }

    static List<Rec> searchTopics(Store s, String kw, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec t : s.topics.values()) if (MovieRoutes.match(t.s("topic"), kw)) out.add(s.topic(t, viewer));
        return out;
    }

    private List<Rec> hotTopics(int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec t : s.topics.values()) out.add(s.topic(t, viewer));
        out.sort((a, x) -> x.i("subscribernum") + x.i("relevantnum") - a.i("subscribernum") - a.i("relevantnum"));
        return out;
    }

    /** My subscribed topics under a fixed tag (All, I manage, I joined) and my own tags. */
    private List<Rec> subscribed(int me, int fixedTag, List<Integer> myTags) {
        Rec fixed = s.tags.get(fixedTag);
        String kind = fixed == null ? "" : fixed.s("tag");
        List<Rec> out = new ArrayList<>();
        for (Rec t : s.topics.values()) {
            int id = t.i("topic_id");
            boolean in;
            if ("I manage".equals(kind)) in = t.i("fans_id") == me;
            else if ("I joined".equals(kind)) {
                in = false;
                for (Rec d : s.dynamics.values()) in |= d.i("fans_id") == me && !d.b("is_deleted") && d.ints("topic_ids").contains(id);
            } else in = s.has("sub_topic", me, id);
            if (!in) continue;
            if (!myTags.isEmpty()) {
                boolean tagged = false;
                for (Integer tag : myTags) tagged |= s.rel.contains("topic_tag|" + me + ":" + id + "|" + tag);
                if (!tagged) continue;
            }
            Rec row = s.topic(t, me);
            row.put("topicType", t.i("type"));
            out.add(row);
        }
        return out;
    }

    private Rec celebrityInfo(Rec c, int viewer) {
        int id = c.i("celebrity_id");
        List<Rec> imgs = new ArrayList<>();
        for (Rec i : s.celebrityImages.values()) if (i.i("celebrity_id") == id && !i.b("deleted")) imgs.add(i.pick("celebrity_image_map_id", "image"));
        Collections.reverse(imgs);
        // Movies by year, in the three fixed slots CelMovieAdapter reads: 0 the celebrity's awards
        // of that year (type 100), 1 the year's movies (type 200), 2 those of them with awards (type 300).
        List<String> years = new ArrayList<>();
        for (Rec m : s.movies.values()) {
            if (m.ints("director").contains(id) || m.ints("actor").contains(id) || m.ints("writer").contains(id)) {
                if (!years.contains(m.s("year"))) years.add(m.s("year"));
            }
        }
        for (Rec a : awardsOf(0, id)) if (!years.contains(a.s("year"))) years.add(a.s("year"));
        Collections.sort(years, Collections.reverseOrder());
        List<Rec> movieRows = new ArrayList<>();
        for (String y : years) {
            List<Rec> won = new ArrayList<>(), basic = new ArrayList<>(), awarded = new ArrayList<>();
            for (Rec a : awardsOf(0, id)) if (a.s("year").equals(y)) won.add(a);
            for (Rec m : s.movies.values()) {
                if (m.s("year").equals(y) && (m.ints("director").contains(id) || m.ints("actor").contains(id) || m.ints("writer").contains(id))) {
                    List<Rec> awards = awardsOf(m.i("base_id"), 0);
                    Rec b = Rec.of("base_id", m.i("base_id"), "poster", m.s("poster"), "real_name", m.s("real_name"), "award", awards);
                    basic.add(b);
                    if (!awards.isEmpty()) awarded.add(b);
                }
            }
            List<Rec> slots = new ArrayList<>();
            slots.add(Rec.of("type", 100, "award", won, "basic", new ArrayList<>()));
            slots.add(Rec.of("type", 200, "award", new ArrayList<>(), "basic", basic));
            slots.add(Rec.of("type", 300, "award", new ArrayList<>(), "basic", awarded));
            movieRows.add(Rec.of("year", y, "select", 0, "data", slots));
        }
        Rec t = s.topics.get(s.topicFor(200, id));
        return Rec.of("code", 200, "msg", "ok",
                "celebrity", c.pick("celebrity_id", "name", "foreign_name", "avatar", "birthday", "birthplace", "profession", "summary")
                        .with("tag", s.sourceTags(301, id)),
                "image", Rec.of("total", imgs.size(), "image", imgs.subList(0, Math.min(10, imgs.size()))),
                "info", t == null ? null : s.topic(t, viewer), "movie", movieRows, "tag", s.sourceTags(301, id));
    }

    private List<Rec> awardsOf(int baseId, int celebrityId) {
        List<Rec> out = new ArrayList<>();
        for (Rec a : s.awards.values()) {
            for (Object e : a.list("editions")) {
                for (Object it : ((Rec) e).list("items")) {
                    Rec item = (Rec) it;
                    if (baseId > 0 && item.i("base_id") == baseId || celebrityId > 0 && item.i("celebrity_id") == celebrityId) {
                        out.add(s.awardRow(a, (Rec) e, item));
                    }
                }
            }
        }
        return out;
    }

    private Rec festival(Req r, int viewer) {
        Rec a = s.awards.get(r.i("awardID"));
        if (a == null) throw fail(NOT_FOUND, "the award does not exist");
        List<Object> eds = a.list("editions");
        if (eds.isEmpty()) throw fail(NOT_FOUND, "no editions");
        Rec ed = null, prev = null;
        int max = 0;
        for (Object o : eds) max = Math.max(max, ((Rec) o).i("number"));
        int want = r.i("number") == 0 ? max : r.i("number");
        for (Object o : eds) {
            Rec e = (Rec) o;
            if (e.i("number") == want) ed = e;
            if (e.i("number") == want - 1) prev = e;
        }
        if (ed == null) throw fail(NOT_FOUND, "no such edition");
        Rec award = Rec.of("award_id", a.i("award_id"), "award_name", a.s("award_name"), "foreign_name", a.s("foreign_name"),
                "founded_time", a.s("founded_time"), "summary", a.s("summary"), "venue", a.s("venue"), "number", ed.i("number"),
                "year", ed.s("year"), "award_item", new ArrayList<>(), "item", "", "item_id", 0);
        List<Rec> movieRows = festivalMovies(a, ed), celebRows = new ArrayList<>();
        for (Object it : ed.list("items")) {
            Rec item = (Rec) it;
            award.list("award_item").add(item.s("item"));
            Rec c = s.celebrities.get(item.i("celebrity_id"));
            if (c != null) celebRows.add(Rec.of("celebrity_id", c.i("celebrity_id"), "item", item.s("item"), "item_id", item.i("item_id"),
                    "avatar", c.s("avatar"), "name", c.s("name")));
        }
        Rec t = s.topics.get(s.topicFor(300, a.i("award_id")));
        return Rec.of("code", 200, "msg", "ok", "award", award, "info", t == null ? null : s.topic(t, viewer), "max_number", max,
                "current_number", ed.i("number"), "movie", movieRows, "celebrity", celebRows,
                "pre_movie", prev == null ? new ArrayList<>() : festivalMovies(a, prev));
    }

    private List<Rec> festivalMovies(Rec a, Rec ed) {
        List<Rec> out = new ArrayList<>();
        for (Object it : ed.list("items")) {
            Rec item = (Rec) it;
            Rec m = s.movies.get(item.i("base_id"));
            if (m != null) out.add(Rec.of("base_id", m.i("base_id"), "item", item.s("item"), "item_id", item.i("item_id"),
                    "poster", m.s("poster"), "real_name", m.s("real_name"), "year", m.s("year"), "award_id", a.i("award_id")));
        }
        return out;
    }

    void register() {
        // Dynamic/
        b.on("Dynamic/publish_dynamic", r -> {
            Rec me = r.need();
            String content = r.p("content").trim();
            List<String> images = r.saveFiles();
            if (content.isEmpty() && images.isEmpty()) throw fail(EMPTY, "please write something or add pictures");
            if (images.size() > 9) throw fail(BAD_INPUT, "at most 9 pictures");
            List<Object> bind = new ArrayList<>();
            List<Integer> topicIds = topicIds(r.all("topic"), me.i("fans_id"), bind);
            Rec d = newDynamic(me, 100, 0, content, r.ints("fansID"), r.i("permission"));
            d.with("images", new ArrayList<Object>(images), "topic_ids", new ArrayList<Object>(topicIds), "base_ids", bind,
                    "location", r.p("location"), "longitude", r.p("longitude"), "latitude", r.p("latitude"));
            for (Integer t : topicIds) {
                Rec topic = s.topics.get(t);
                s.notice(topic.i("fans_id"), me.i("fans_id"), "notice", "104", Rec.of("topic_id", t, "dynamic_id", d.i("dynamic_id")));
            }
            return ok(s.dynamic(d, me.i("fans_id")));
        });
        b.on("Dynamic/delete_dynamic", r -> {
            Rec me = r.need();
            Rec d = dynamicRow(r.i("dynamicID"));
            if (d.i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "not your dynamic");
            d.put("is_deleted", true);
            return ok("ok");
        });
        b.on("Dynamic/update_collect_status", r -> {
            Rec me = r.need();
            boolean on = s.toggle("dcollect", me.i("fans_id"), dynamicRow(r.i("dynamicID")).i("dynamic_id"));
            return ok(on ? "1" : "0").with("iscollectedbyme", f(on));
        });
        b.on("Dynamic/update_dynamic_status", r -> {
            Rec me = r.need();
            Rec d = dynamicRow(r.i("dynamicID"));
            if (d.i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "not your dynamic");
            int p = r.i("permission");
            if (p != 100 && p != 200 && p != 300 && p != 400) throw fail(BAD_INPUT, "unknown visibility");
            d.put("permission", p);
            return ok(String.valueOf(p));
        });
        b.on("Dynamic/update_dislike_status", r -> {
            Rec me = r.need();
            boolean on = s.toggle("ddislike", me.i("fans_id"), dynamicRow(r.i("dynamicID")).i("dynamic_id"));
            if (on) s.remove("dlike", me.i("fans_id"), r.i("dynamicID"));
            return ok(on ? "1" : "0");
        });
        b.on("Dynamic/like", r -> {
            Rec me = r.need();
            Rec d = dynamicRow(r.i("dynamicID"));
            if (!s.canSee(d, me.i("fans_id"))) throw fail(NOT_ALLOWED, "you cannot see this dynamic");
            if (!s.has("dlike", me.i("fans_id"), d.i("dynamic_id"))) {
                s.add("dlike", me.i("fans_id"), d.i("dynamic_id"));
                s.remove("ddislike", me.i("fans_id"), d.i("dynamic_id"));
                s.notice(d.i("fans_id"), me.i("fans_id"), "notice", "101", Rec.of("dynamic_id", d.i("dynamic_id")));
            }
            return ok(String.valueOf(s.count("dlike", d.i("dynamic_id"))));
        });
        b.on("Dynamic/dis_like", r -> {
            Rec me = r.need();
            Rec d = dynamicRow(r.i("dynamicID"));
            s.remove("dlike", me.i("fans_id"), d.i("dynamic_id"));
            return ok(String.valueOf(s.count("dlike", d.i("dynamic_id"))));
        });
        b.on("Dynamic/get_default_list", r -> {
            int me = r.meId(), type = r.i("type"), id = r.i("sourceID");
            boolean commentType = type == 200 || type == 201 || type == 203 || type == 202;
            if (commentType) {
                Rec c = s.comments.get(id);
                if (c == null || c.b("is_deleted")) throw fail(NOT_FOUND, "the comment has been deleted");
                return thread(commentItem(s, c, me), s.replies(c.i("comment_id")), r, me);
            }
            Rec d = dynamicRow(id);
            if (!s.canSee(d, me)) throw fail(NOT_ALLOWED, "you cannot see this dynamic");
            return thread(s.dynamic(d, me), s.commentsOn(202, id), r, me);
        });
        b.on("Dynamic/get_topic_list", r -> {
            String kw = r.p("keyword").trim();
            int me = r.meId();
            List<Rec> rows = kw.isEmpty() ? hotTopics(me) : searchTopics(s, kw, me);
            Rec movie = null;
            if (!kw.isEmpty()) for (Rec m : s.movies.values()) if (movie == null && MovieRoutes.match(m.s("real_name"), kw)) movie = s.movie(m, me);
            return page(rows, r).with("movie", movie);
        });
        b.on("Dynamic/forward_dynamic", r -> {
            Rec me = r.need();
            int type = r.i("type"), src = r.i("sourceID");
            String content = r.p("content").trim();
            Rec d;
            if (type == 900 || type == 100 || type == 0) {
                Rec orig = dynamicRow(src);
                if (!s.canSee(orig, me.i("fans_id"))) throw fail(NOT_ALLOWED, "you cannot see this dynamic");
                if (orig.i("permission") != 100 && orig.i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "this dynamic cannot be forwarded");
                int root = orig.i("forward_id") > 0 ? orig.i("forward_id") : orig.i("dynamic_id");
                List<Object> slash = new ArrayList<>();
                if (orig.i("forward_id") > 0) {
                    slash.add(orig.i("dynamic_id"));
                    slash.addAll(orig.ints("slash_ids"));
                }
                if (!r.all("slashDynamicID").isEmpty()) slash = new ArrayList<Object>(r.ints("slashDynamicID"));
                d = newDynamic(me, 900, root, content, r.ints("fansID"), r.i("permission"));
                d.with("forward_id", root, "slash_ids", slash);
                s.notice(orig.i("fans_id"), me.i("fans_id"), "notice", "108", Rec.of("dynamic_id", d.i("dynamic_id")));
            } else {
                Rec c = s.comments.get(src);
                if (c == null || c.b("is_deleted")) throw fail(NOT_FOUND, "the comment has been deleted");
                // "Also post as a comment": the forward's text goes on the comment as a reply.
                if (r.i("isSync") != 0 && !content.trim().isEmpty()) new MovieRoutes(b, s).postComment(me, 0, 0, src, false, content, r.ints("fansID"));
                int ct = type >= 1000 ? type : 1000 + Math.max(0, Math.min(3, c.i("type") - 200));
                d = newDynamic(me, ct, src, content, r.ints("fansID"), r.i("permission"));
                d.put("forward_comment_id", src);
                c.put("forwardnum", c.i("forwardnum") + 1);
            }
            d.put("is_sync", r.i("isSync") != 0);
            return ok(s.dynamic(d, me.i("fans_id")));
        });
        b.on("Dynamic/share_dynamic", r -> {
            Rec me = r.need();
            int type = r.i("type"), src = r.i("sourceID");
            boolean known;
            switch (type) {
                case 200: case 400: known = type == 200 ? s.programmes.containsKey(src) : s.movies.containsKey(src); break;
                case 201: case 203: case 500: known = s.movies.containsKey(src); break;
                case 300: known = s.calendars.containsKey(src); break;
                case 600: known = s.celebrities.containsKey(src); break;
                case 700: case 701: case 703: known = s.users.containsKey(src); break;
                case 702: known = s.groups.containsKey(src); break;
                case 800: known = s.rankBasic.containsKey(src); break;
                case 801: known = s.rankMovie.containsKey(src); break;
                case 802: known = true; break;
                case 1100: known = s.topics.containsKey(src); break;
                default: throw fail(BAD_INPUT, "unknown share type");
            }
            if (!known) throw fail(NOT_FOUND, "the shared item does not exist");
            Rec d = newDynamic(me, type, src, r.p("content").trim(), r.ints("fansID"), r.i("permission"));
            if (type == 500 || type == 201) {
                Rec m = s.movies.get(src);
                m.put("sharenum", m.i("sharenum") + 1);
            }
            return ok(s.dynamic(d, me.i("fans_id")));
        });

        // Friend/, Selection, MyDynamic/: feeds
        b.on("Friend/get_dynamic_list", r -> {
            int me = r.need().i("fans_id");
            List<Integer> follows = s.from("follow", me);
            List<Rec> dyns = new ArrayList<>(), coms = new ArrayList<>();
            for (Rec d : s.visibleDynamics(me)) if (d.i("fans_id") == me || follows.contains(d.i("fans_id"))) dyns.add(d);
            for (Rec c : s.comments.values()) {
                if (c.b("is_deleted") || c.i("parent_id") != 0 || (c.i("type") != 201 && c.i("type") != 200)) continue;
                if (c.i("fans_id") == me || follows.contains(c.i("fans_id"))) coms.add(c);
            }
            return page(feed(dyns, coms, me), r);
        });
        b.on("Selection/get_list", r -> {
            int me = r.meId();
            List<Rec> rows = new ArrayList<>();
            for (Rec d : s.visibleDynamics(me)) {
                if ((d.i("permission") == 100 || d.i("permission") == 0) && !s.has("ddislike", me, d.i("dynamic_id"))) rows.add(d);
            }
            rows.sort((a, x) -> s.count("dlike", x.i("dynamic_id")) + s.commentCount(202, x.i("dynamic_id"))
                    - s.count("dlike", a.i("dynamic_id")) - s.commentCount(202, a.i("dynamic_id")));
            List<Rec> fans = new ArrayList<>();
            for (Rec u : s.users.values()) {
                int id = u.i("fans_id");
                if (id > 0 && id != me && !u.b("is_disabled") && !s.has("follow", me, id) && s.blackType(id, me) == 0 && fans.size() < 6) fans.add(s.person(u, me));
            }
            return page(dynamics(rows, me), r).with("fans", fans);
        });
        b.on("MyDynamic/get_collected_dynamic_list", r -> kept(r, "dcollect", "ccollect"));
        b.on("MyDynamic/get_liked_list", r -> kept(r, "dlike", "clike"));
        b.on("MyDynamic/get_commented_list", r -> {
            int me = r.need().i("fans_id");
            List<Rec> coms = new ArrayList<>();
            for (Rec c : s.comments.values()) if (c.i("fans_id") == me && !c.b("is_deleted")) coms.add(c);
            return page(feed(new ArrayList<>(), coms, me), r);
        });

        // Topic/, Discuss/, Subscribe/
        b.on("Topic/get_default_list", r -> {
            Rec t = topicRow(r);
            t.put("readnum", t.i("readnum") + 1);
            return topicAnswer(t, r, r.meId());
        });
        b.on("Topic/get_dynamic_list", r -> topicAnswer(topicRow(r), r, r.meId()));
        b.on("Topic/dis_match", r -> {
            Rec me = r.need();
            Rec t = topicRow(r);
            dynamicRow(r.i("dynamicID"));
            if (t.i("fans_id") != me.i("fans_id")) { // a member's call is an off-topic report of the post
                int id = s.id("report", s.reports);
                s.reports.put(id, Rec.of("report_id", id, "fans_id", me.i("fans_id"), "kind", "off_topic", "type", 104,
                        "source_id", r.i("dynamicID"), "topic_id", t.i("topic_id"), "at_time", Store.now()));
                return ok().with("msg", "Reported as off-topic");
            }
            s.add("dis_match", t.i("topic_id"), r.i("dynamicID"));
            return ok();
        });
        b.on("Topic/get_default_cover_list", r -> {
            List<Rec> rows = new ArrayList<>();
            for (Object c : s.covers) rows.add(Rec.of("cover", String.valueOf(c)));
            return ok(rows);
        });
        b.on("Topic/update_cover_by_default", r -> {
            Rec t = ownTopic(r, r.need());
            if (r.p("cover").isEmpty()) throw fail(EMPTY, "please choose a cover");
            t.put("cover", r.p("cover"));
            return ok(r.p("cover"));
        });
        b.on("Topic/update_cover_by_custom", r -> {
            Rec t = ownTopic(r, r.need());
            List<String> names = r.saveFiles();
            if (names.isEmpty()) throw fail(EMPTY, "please choose a cover");
            t.put("cover", names.get(0));
            return ok(names.get(0));
        });
        b.on("Topic/top", r -> {
            Rec me = r.need();
            Rec t = topicRow(r);
            s.add("sub_topic", me.i("fans_id"), t.i("topic_id"));
            s.add("top_topic", me.i("fans_id"), t.i("topic_id"));
            return ok();
        });
        Backend.Handler unpin = r -> {
            Rec me = r.need();
            s.remove("top_topic", me.i("fans_id"), topicRow(r).i("topic_id"));
            return ok();
        };
        b.on("Topic/dis_top", unpin);
        b.on("Topic/down_grade", unpin);
        b.on("Topic/become_owner", r -> {
            Rec me = r.need();
            Rec t = topicRow(r);
            if (t.i("fans_id") == me.i("fans_id")) throw fail(EXISTS, "you already own this topic");
            if (t.i("fans_id") > 0) throw fail(NOT_ALLOWED, "the topic already has an owner");
            t.put("fans_id", me.i("fans_id"));
            s.add("sub_topic", me.i("fans_id"), t.i("topic_id"));
            return ok();
        });
        b.on("Topic/go_away", r -> {
            // Leaving a topic: a member unsubscribes (the app's "leave to unsubscribe"), an owner
            // also gives up the topic.
            Rec me = r.need();
            Rec t = topicRow(r);
            if (t.i("fans_id") == me.i("fans_id")) t.put("fans_id", 0);
            unsubscribe(me.i("fans_id"), t.i("topic_id"));
            return ok();
        });
        b.on("Topic/dis_like", r -> {
            unsubscribe(r.need().i("fans_id"), topicRow(r).i("topic_id"));
            return ok("0");
        });
        b.on("Discuss/get_list", r -> {
            int me = r.meId();
            List<Rec> hot = hotTopics(me), guess = new ArrayList<>(), top = new ArrayList<>();
            for (Rec t : hot) if (t.i("issubscribedbyme") == 0 && guess.size() < 4) guess.add(t);
            for (Integer id : s.from("top_topic", me)) if (s.topics.containsKey(id)) top.add(s.topic(s.topics.get(id), me));
            return page(hot, r).with("guess", guess, "top", top);
        });
        b.on("Subscribe/get_default_list", r -> {
            int me = r.need().i("fans_id");
            List<Rec> fixed = new ArrayList<>(), mine = new ArrayList<>();
            for (Rec t : s.tags.values()) {
                if (t.i("type") != 300 || t.b("deleted")) continue;
                // My own tags filter every fixed group but the topics I joined by posting (the app
                // hides its tag row under "I joined" once the list reloads).
                if (t.b("is_fixed")) fixed.add(Store.tag(t).with("is_show_child", f(!"I joined".equals(t.s("tag")))));
                else if (t.i("fans_id") == me) mine.add(Store.tag(t));
            }
            // Fixed tag 0 is "All", the one the app opens on when it is handed no fixed tag.
            return page(subscribed(me, r.i("fixedTagID"), new ArrayList<>()), 0, 20).with("fixedTag", fixed, "tag", mine);
        });
        b.on("Subscribe/get_list", r -> {
            int me = r.need().i("fans_id");
            return page(subscribed(me, r.i("fixedTagID"), r.ints("tagID")), r.i("start"), 20);
        });

        // Celebrity/ and Festival/
        b.on("Celebrity/get_detail", r -> celebrityInfo(celebrityRow(r), r.meId()));
        b.on("Celebrity/get_topic_info", r -> {
            Rec c = celebrityRow(r);
            Rec t = s.topics.get(s.topicFor(200, c.i("celebrity_id")));
            if (t != null) t.put("readnum", t.i("readnum") + 1);
            return celebrityInfo(c, r.meId());
        });
        b.on("Celebrity/get_image_list", r -> {
            int me = r.meId();
            List<Rec> rows = new ArrayList<>();
            for (Rec i : s.celebrityImages.values()) {
                if (i.i("celebrity_id") == r.i("celebrityID") && !i.b("deleted")) {
                    rows.add(i.pick("celebrity_image_map_id", "image", "fans_id").with("isme", f(i.i("fans_id") == me)));
                }
            }
            Collections.reverse(rows);
            return page(rows, r.i("start"), 100);
        });
        b.on("Celebrity/upload_image", r -> {
            Rec me = r.need();
            celebrityRow(r);
            List<String> names = r.saveFiles();
            if (names.isEmpty()) throw fail(EMPTY, "please choose pictures");
            for (String n : names) {
                int id = s.id("celebrity_image", s.celebrityImages);
                s.celebrityImages.put(id, Rec.of("celebrity_image_map_id", id, "celebrity_id", r.i("celebrityID"), "image", n,
                        "fans_id", me.i("fans_id")));
            }
            return ok();
        });
        b.on("Celebrity/delete_image", r -> {
            Rec me = r.need();
            for (Integer id : r.ints("imageID")) {
                Rec i = s.celebrityImages.get(id);
                if (i == null || i.i("celebrity_id") != r.i("celebrityID")) throw fail(NOT_FOUND, "no such picture");
                if (i.i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "you can only delete your own pictures");
            }
            for (Integer id : r.ints("imageID")) s.celebrityImages.get(id).put("deleted", true);
            return ok();
        });
        b.on("Festival/get_detail", r -> festival(r, r.meId()));
        b.on("Festival/get_topic_info", r -> festival(r, r.meId()));
    }
}
