// Stands in for the movie app's movie-side endpoints: Home/, BasicMovie/ (movie detail, want,
// seen, like, scores, recommendations), Movie/ (K-star programmes), MyMovie/ (history), Comment/,
// Calendar/, Rank/, Search/, FindMovie/, Slide/, Still/, Recommend/, HotMovieGroup/,
// MovieGroup/ (movie lists), Tag/ and Barrage/.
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

/**
 * Serves the movie-side endpoints from memory. register() binds each path to a handler on the
 * Backend. Each handler reads its parameters from Req, reads or changes the rows and relation sets
 * held in the shared Store, and answers with a Rec built by ok, page or cursor. When a request
 * cannot be served, the handler throws the Rec made by fail with a code from AccountRoutes.
 * Deleting a comment, movie list, tag, recommendation or calendar barrage only sets a flag on its
 * row, and the row stays in the Store.
 */
class MovieRoutes {

    private final Backend b;
    private final Store s;

    MovieRoutes(Backend b, Store s) {
        this.b = b;
        this.s = s;
    }

    // ---- helpers ----

    private Rec movieRow(Req r, String key) {
        Rec m = s.movies.get(r.i(key));
        if (m == null) throw fail(NOT_FOUND, "the movie does not exist");
        return m;
    }

    private Rec programmeRow(Req r) {
        Rec p = s.programmes.get(r.i("movieID"));
        if (p == null) throw fail(NOT_FOUND, "the programme does not exist");
        return p;
    }

    private Rec commentRow(Req r) {
        Rec c = s.comments.get(r.i("commentID"));
        if (c == null || c.b("is_deleted")) throw fail(NOT_FOUND, "the comment has been deleted");
        return c;
    }

    private List<Rec> movies(List<Integer> ids, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Integer id : ids) {
            Rec m = s.movie(id, viewer);
            if (m != null) out.add(m);
        }
        return out;
    }

    /** Movies to recommend on the home page: not seen, not disliked, not already read or kept. */
    private List<Rec> fresh(int viewer, List<Integer> skip, int n) {
        List<Rec> out = new ArrayList<>();
        for (Rec m : s.movies.values()) {
            int id = m.i("base_id");
            if (out.size() >= n) break;
            if (skip.contains(id) || s.has("view", viewer, id) || s.has("dislike", viewer, id)) continue;
            out.add(s.movie(m, viewer));
        }
        return out;
    }

    private List<Rec> referrers(List<Rec> movieCards, int viewer) {
        List<Rec> out = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (Rec m : movieCards) {
            for (Rec p : s.recommenders(m.i("base_id"), viewer)) {
                if (!seen.contains(p.i("fans_id")) && out.size() < 5) {
                    seen.add(p.i("fans_id"));
                    out.add(p);
                }
            }
        }
        return out;
    }

    private Rec recommendBatch(Req r, int viewer, int n) {
        List<Integer> skip = new ArrayList<>(r.ints("readBaseID"));
        skip.addAll(r.ints("keepBaseID"));
        skip.add(r.i("baseID"));
        List<Rec> rows = fresh(viewer, skip, n);
        if (rows.isEmpty()) rows = fresh(viewer, r.ints("keepBaseID"), n);
        return Rec.of("data", rows, "referrer", referrers(rows, viewer));
    }

    /** Marks the home card's movie (seen or disliked) and answers the one to put in its place. */
    private Rec markAndNext(Req r, String kind) {
        Rec me = r.need();
        s.add(kind, me.i("fans_id"), r.i("baseID"));
        Rec batch = recommendBatch(r, me.i("fans_id"), 1);
        return ok(batch.get("data")).with("referrer", batch.get("referrer"));
    }

    private List<Rec> programmes(int parent, int category) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : s.programmes.values()) {
            if (p.i("parent_id") == parent && (category == 0 || p.i("category") == category)) out.add(p);
        }
        return out;
    }

    private List<Rec> slides(int type) {
        List<Rec> out = new ArrayList<>();
        for (Rec sl : s.slides) if (sl.i("type") == type || type == 0) out.add(sl);
        return out;
    }

    /** A rank by id, or the latest one (id 0 or unknown); null when there is none. */
    private static Rec rank(java.util.Map<Integer, Rec> ranks, int id) {
        Rec r = ranks.get(id);
        if (r == null && !ranks.isEmpty()) r = new ArrayList<>(ranks.values()).get(ranks.size() - 1);
        return r;
    }

    /** Calendars up to today, oldest first (each row's day comes from its day_offset from today). */
    private List<Rec> calendarDays() {
        List<Rec> out = new ArrayList<>();
        long now = Store.now();
        for (Rec c : s.calendars.values()) {
            if (c.containsKey("day_offset")) c.put("day", Store.day(now + c.i("day_offset") * 86400L));
            if (c.s("day").compareTo(Store.day(now)) <= 0) out.add(c);
        }
        out.sort((a, x) -> a.s("day").compareTo(x.s("day")));
        return out;
    }

    /** Adds the first and last day the calendar holds (latest, oldest) to an answer. */
    private static Rec range(Rec out, List<Rec> days) {
        return out.with("latest", days.isEmpty() ? "" : days.get(days.size() - 1).s("day"), "oldest", days.isEmpty() ? "" : days.get(0).s("day"));
    }

    private List<Rec> calendars(List<Rec> rows, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : rows) out.add(s.calendar(c, viewer));
        return out;
    }

    /** My own custom tags of a type plus the fixed ones. */
    private List<Rec> tagsOfType(int type, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec t : s.tags.values()) {
            if (t.i("type") == type && !t.b("deleted") && (t.b("is_fixed") || t.i("fans_id") == 0 || t.i("fans_id") == viewer)) out.add(Store.tag(t));
        }
        return out;
    }

    private void notifyComment(Rec c, int me) {
        int owner = 0;
        Rec reply = s.comments.get(c.i("reply_id"));
        if (reply != null) owner = reply.i("fans_id");
        else if (c.i("type") == 202 && s.dynamics.containsKey(c.i("source_id"))) owner = s.dynamics.get(c.i("source_id")).i("fans_id");
        s.notice(owner, me, "comment", "102", Rec.of("comment_id", c.i("comment_id")));
        for (Integer at : c.ints("at")) s.notice(at, me, "at", "106", Rec.of("comment_id", c.i("comment_id")));
    }

    Rec postComment(Rec me, int type, int sourceId, int replyId, boolean sync, String text, List<Integer> at) {
        if (text.trim().isEmpty()) throw fail(EMPTY, "please write a comment");
        if (text.length() > 1000) throw fail(BAD_INPUT, "the comment is too long");
        int parent = 0;
        Rec reply = s.comments.get(replyId);
        if (replyId > 0 && (reply == null || reply.b("is_deleted"))) throw fail(NOT_FOUND, "the comment has been deleted");
        if (reply != null) {
            parent = reply.i("parent_id") == 0 ? reply.i("comment_id") : reply.i("parent_id");
            type = reply.i("type");
            sourceId = reply.i("source_id");
        }
        if (type == 202) {
            Rec d = s.dynamics.get(sourceId);
            if (d == null || d.b("is_deleted")) throw fail(NOT_FOUND, "the dynamic has been deleted");
            int owner = d.i("fans_id"), p = d.i("permission");
            if (s.blackType(owner, me.i("fans_id")) > 0 || p == 200 && owner != me.i("fans_id") && !s.has("follow", owner, me.i("fans_id"))) {
                throw fail(NOT_ALLOWED, "only people the author follows can comment");
            }
        }
        int id = s.id("comment", s.comments);
        int floor = parent == 0 ? s.commentCount(type, sourceId) + 1 : s.replies(parent).size() + 1;
        Rec c = Rec.of("comment_id", id, "type", type, "source_id", sourceId, "parent_id", parent, "reply_id", replyId,
                "fans_id", me.i("fans_id"), "comment", text.trim(), "is_sync", sync, "at", new ArrayList<Object>(at),
                "floor", floor, "at_time", Store.now());
        s.comments.put(id, c);
        notifyComment(c, me.i("fans_id"));
        return c;
    }

    /** Comment list answers carry both the CommentEntity list and, for detail screens, an info row. */
    private Rec commentList(List<Rec> rows, int viewer, int total) {
        return Rec.of("code", 200, "msg", "ok", "total", total, "data", s.comments(rows, viewer));
    }

    /** One page (start, pageSize) of comment rows, as the viewer sees them. */
    private Rec commentPage(List<Rec> all, Req r) {
        Rec p = page(all, r);
        List<Rec> rows = new ArrayList<>();
        for (Object o : p.list("data")) rows.add(s.comment((Rec) o, r.meId()));
        return p.with("data", rows);
    }

    private Rec groupRow(int id) {
        Rec g = s.groups.get(id);
        if (g == null || g.b("deleted")) throw fail(NOT_FOUND, "the movie list does not exist");
        return g;
    }

    /** The ids of a list's tags (type 100) named in the request, made where new. */
    private List<Object> groupTags(Req r, Rec me) {
        List<Object> tagIds = new ArrayList<>();
        for (String t : r.all("tag")) tagIds.add(s.tagByName(t, 100, me.i("fans_id"), null));
        return tagIds;
    }

    /** The list (sourceID) the user may edit: its creator or a co-editor. */
    private Rec editableGroup(Req r, Rec me) {
        Rec g = groupRow(r.i("sourceID"));
        if (g.i("fans_id") != me.i("fans_id") && !s.has("shared_member", me.i("fans_id"), g.i("movie_group_id"))) {
            throw fail(NOT_ALLOWED, "you cannot edit this movie list");
        }
        return g;
    }

    /** Makes a user with a pending invitation or application (kind) a co-editor of the list. */
    private void admit(String kind, int fansId, Rec g, String none) {
        if (!s.has(kind, fansId, g.i("movie_group_id"))) throw fail(NOT_ALLOWED, none);
        s.remove(kind, fansId, g.i("movie_group_id"));
        s.add("shared_member", fansId, g.i("movie_group_id"));
    }

    private List<Rec> relativeGroups(Rec g, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec o : s.groups.values()) {
            if (o == g || o.b("deleted") || o.b("isPrivate") || out.size() >= 5) continue;
            if (!Collections.disjoint(o.list("base_ids"), g.list("base_ids"))) {
                Rec x = s.group(o, viewer);
                out.add(x.pick("fans_id", "movie_group_id", "name", "summary_cover", "type"));
            }
        }
        return out;
    }

    private List<String> history(int me, int type) {
        return s.searchHistory.computeIfAbsent(me + "|" + type, k -> new ArrayList<>());
    }

    private void remember(int me, int type, String kw) {
        if (me == 0 || kw.isEmpty()) return;
        List<String> h = history(me, type);
        h.remove(kw);
        h.add(0, kw);
        while (h.size() > 10) h.remove(h.size() - 1);
    }

    static boolean match(String text, String kw) {
        return !kw.isEmpty() && text != null && text.toLowerCase().contains(kw.toLowerCase());
    }

    List<Rec> searchMovies(String kw, int viewer, boolean originalOnly) {
        List<Rec> out = new ArrayList<>();
        for (Rec m : s.movies.values()) {
            if ((match(m.s("real_name"), kw) || match(m.s("foreign_name"), kw) || match(String.join(" ", s.names(m.ints("actor"))), kw))
                    && (!originalOnly || m.i("movie_id") > 0)) out.add(s.movie(m, viewer));
        }
        return out;
    }

    List<Rec> searchProgrammes(String kw, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : s.programmes.values()) if (p.i("parent_id") == 0 && (match(p.s("name"), kw) || match(p.s("real_name"), kw))) out.add(s.programme(p, viewer));
        return out;
    }

    List<Rec> searchGroups(String kw, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec g : s.groups.values()) if (!g.b("deleted") && s.canSeeGroup(g, viewer) && (match(g.s("name"), kw) || match(g.s("description"), kw))) out.add(s.group(g, viewer));
        return out;
    }

    List<Rec> searchCelebrities(String kw) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : s.celebrities.values()) {
            if (match(c.s("name"), kw) || match(c.s("foreign_name"), kw)) {
                out.add(c.pick("celebrity_id", "name", "avatar", "birthday", "birthplace", "foreign_name"));
            }
        }
        return out;
    }

    // ---- routes ----

    void register() {
        // Home/
        b.on("Home/get_default_list", r -> {
            int me = r.meId();
            Rec basic = recommendBatch(r, me, 6);
            List<Rec> progs = new ArrayList<>();
            for (Rec p : programmes(0, 0)) {
                if (progs.size() >= 3) break;
                Rec card = s.programme(p, me);
                progs.add(Rec.of("title", s.config.rec("programme_categories").s(String.valueOf(p.i("category"))), "data", card,
                        "referrer", new ArrayList<>()));
            }
            List<Rec> topicRows = new ArrayList<>();
            for (Rec t : s.topics.values()) if (topicRows.size() < 4) topicRows.add(s.topic(t, me));
            Rec rank = Rec.of("rbasic", new ArrayList<>(), "rmovie", new ArrayList<>(), "rrecommend", new ArrayList<>());
            Rec rb = rank(s.rankBasic, 0), rm = rank(s.rankMovie, 0);
            // Each card lists the top entries of its rank (HomeRankEntity.RankBean: the app shows
            // the first three names and opens the rank by the first entry's rank id).
            if (rb != null) for (Rec m : movies(rb.ints("base_ids"), me)) rank.list("rbasic").add(m.with("rank_basic_id", rb.i("rank_basic_id")));
            if (rm != null) for (Integer id : rm.ints("movie_ids")) if (s.programmes.containsKey(id)) rank.list("rmovie").add(s.programme(s.programmes.get(id), me).with("rank_movie_id", rm.i("rank_movie_id")));
            rank.list("rrecommend").addAll(s.recommendRank());
            Rec group = null;
            for (Rec g : s.groups.values()) if (group == null && !g.b("isPrivate") && !g.b("deleted")) group = g;
            Rec mg = Rec.of("total", 0, "data", new ArrayList<>(), "info", Rec.of("fans_id", 0, "movie_group_id", 0, "type", 702));
            if (group != null) {
                List<Rec> ms = movies(group.ints("base_ids"), me);
                mg = Rec.of("total", ms.size(), "data", ms, "info", Rec.of("fans_id", group.i("fans_id"),
                        "movie_group_id", group.i("movie_group_id"), "type", 702, "name", group.s("name")));
            }
            return ok(Rec.of("slide", slides(101), "basic", basic, "movie", progs, "topic", Rec.of("data", topicRows),
                    "rank", rank, "moviegroup", mg)).with("referrer", basic.get("referrer"));
        });
        b.on("Home/get_recommend_list", r -> ok(recommendBatch(r, r.meId(), 6)));
        b.on("Home/dislike_and_new_basic", r -> markAndNext(r, "dislike"));
        b.on("Home/view_and_new_basic", r -> markAndNext(r, "view"));

        // BasicMovie/: a movie and what users do with it
        b.on("BasicMovie/get_detail", r -> {
            Rec m = movieRow(r, "baseID");
            int me = r.meId();
            return ok(s.movieDetail(m, me)).with("iscollectedbyme", f(s.collectCount(m.i("base_id")) > 0 && collectedByMe(me, m.i("base_id"))),
                    "iswantedbyme", f(s.has("want", me, m.i("base_id"))));
        });
        b.on("BasicMovie/get_source", r -> ok(movieRow(r, "baseID").list("source")));
        b.on("BasicMovie/update_want_status", r -> {
            Rec me = r.need();
            int id = movieRow(r, "baseID").i("base_id");
            boolean on = s.toggle("want", me.i("fans_id"), id);
            return ok(on ? "1" : "0").with("iswantedbyme", f(on));
        });
        b.on("BasicMovie/update_dislike_status", r -> {
            Rec me = r.need();
            boolean on = s.toggle("dislike", me.i("fans_id"), movieRow(r, "baseID").i("base_id"));
            return ok(on ? "1" : "0");
        });
        b.on("BasicMovie/update_view_status", r -> {
            Rec me = r.need();
            int id = movieRow(r, "baseID").i("base_id");
            boolean on = s.toggle("view", me.i("fans_id"), id);
            if (!on) {
                Rec sc = s.scores.remove(me.i("fans_id") + "|" + id);
                if (sc != null && s.comments.containsKey(sc.i("comment_id"))) s.comments.get(sc.i("comment_id")).put("is_deleted", true);
            } else {
                s.remove("want", me.i("fans_id"), id);
            }
            return Rec.of("code", 200, "msg", "ok", "isviewedbyme", f(on), "filmscore", s.filmScore(id, me.i("fans_id")));
        });
        b.on("BasicMovie/like", r -> {
            Rec me = r.need();
            boolean on = s.toggle("like", me.i("fans_id"), movieRow(r, "baseID").i("base_id"));
            return ok().with("islikedbyme", f(on));
        });
        b.on("BasicMovie/post_score", r -> {
            Rec me = r.need();
            int id = movieRow(r, "baseID").i("base_id"), fan = me.i("fans_id");
            if (!s.has("view", fan, id)) throw fail(NOT_ALLOWED, "mark the movie as seen before rating it");
            for (String k : new String[]{"storyScore", "performanceScore", "bgmScore", "artScore"}) {
                if (r.i(k) < 0 || r.i(k) > 10) throw fail(BAD_INPUT, "scores go from 0 to 10");
            }
            Rec sc = s.scores.get(fan + "|" + id);
            if (sc == null) sc = Rec.of("fans_id", fan, "base_id", id, "comment_id", 0);
            sc.with("story_score", r.i("storyScore"), "performance_score", r.i("performanceScore"), "bgm_score", r.i("bgmScore"),
                    "art_score", r.i("artScore"));
            String text = r.p("comment").trim();
            if (!text.isEmpty()) {
                Rec old = s.comments.get(sc.i("comment_id"));
                if (old != null && !old.b("is_deleted")) old.with("comment", text, "at", new ArrayList<Object>(r.ints("fansID")));
                else sc.put("comment_id", postComment(me, 201, id, 0, r.i("isSync") != 0, text, r.ints("fansID")).i("comment_id"));
            }
            s.scores.put(fan + "|" + id, sc);
            return ok(Rec.of("filmscore", s.filmScore(id, fan), "myscore", s.myScore(id, fan)));
        });
        b.on("BasicMovie/get_all_score", r -> {
            int id = movieRow(r, "baseID").i("base_id"), me = r.meId();
            List<Rec> rows = new ArrayList<>();
            for (Rec c : s.commentsOn(201, id)) if (s.scores.containsKey(c.i("fans_id") + "|" + id)) rows.add(s.comment(c, me));
            return page(rows, r);
        });
        b.on("BasicMovie/post_recommend", r -> {
            Rec me = r.need();
            int id = movieRow(r, "baseID").i("base_id");
            String reason = r.p("reason").trim();
            if (reason.isEmpty()) throw fail(EMPTY, "please give a reason");
            if (reason.length() > 1000) throw fail(BAD_INPUT, "the reason is too long");
            notRecommendedYet(me, id);
            int rid = s.id("recommend", s.recommends);
            s.recommends.put(rid, Rec.of("recommend_id", rid, "fans_id", me.i("fans_id"), "base_id", id, "reason", reason,
                    "is_sync", r.i("isSync") != 0, "audit_status", 1, "at_time", Store.now()));
            return ok();
        });
        b.on("BasicMovie/get_liked_list", r -> {
            int id = movieRow(r, "baseID").i("base_id"), me = r.meId();
            List<Rec> rows = new ArrayList<>();
            for (Integer u : s.to("like", id)) rows.add(s.person(u, me));
            Rec p = page(rows, r);
            return Rec.of("code", 200, "msg", "ok", "fans", Rec.of("total", rows.size(), "data", p.get("data")));
        });
        b.on("BasicMovie/get_recommend_list", r -> {
            int id = movieRow(r, "baseID").i("base_id"), me = r.meId();
            List<Rec> rows = new ArrayList<>();
            List<Rec> recs = new ArrayList<>(s.recommends.values());
            Collections.reverse(recs);
            for (Rec x : recs) if (x.i("base_id") == id && !x.b("deleted") && !x.b("is_dialogue")) rows.add(s.recommendRow(x, me));
            List<Rec> likers = new ArrayList<>();
            for (Integer u : s.to("like", id)) likers.add(s.person(u, me));
            return page(rows, r).with("fans", Rec.of("total", likers.size(), "data", likers));
        });
        b.on("BasicMovie/get_referrer", r -> {
            int me = r.meId();
            List<Rec> rows = new ArrayList<>();
            List<Integer> seen = new ArrayList<>();
            for (Integer id : r.ints("baseID")) {
                for (Rec p : s.recommenders(id, me)) if (!seen.contains(p.i("fans_id"))) {
                    seen.add(p.i("fans_id"));
                    rows.add(p);
                }
            }
            return page(rows, r);
        });
        b.on("BasicMovie/get_still_list", r -> {
            int id = movieRow(r, "baseID").i("base_id");
            List<Rec> rows = new ArrayList<>();
            for (Rec st : s.stills.values()) if (st.i("base_id") == id && !st.b("deleted")) rows.add(st.pick("still_id", "image"));
            return page(rows, r.i("start"), 20);
        });

        // Movie/: K-star original programmes
        b.on("Movie/get_list", r -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec p : programmes(0, r.i("category"))) rows.add(s.programme(p, r.meId()));
            if ("hot".equals(r.p("tab"))) rows.sort((a, x) -> x.i("playnum") - a.i("playnum"));
            if ("desc".equalsIgnoreCase(r.p("direction")) || "new".equals(r.p("tab"))) Collections.reverse(rows);
            return page(rows, r);
        });
        b.on("Movie/get_programme_list", r -> {
            Rec p = programmeRow(r);
            int parent = p.i("parent_id") == 0 ? p.i("movie_id") : p.i("parent_id");
            List<Rec> rows = new ArrayList<>();
            for (Rec e : programmes(parent, 0)) rows.add(s.programme(e, r.meId()));
            return page(rows, r.i("start"), 50);
        });
        b.on("Movie/get_random_list", r -> {
            List<Integer> skip = r.ints("movieID");
            List<Rec> rows = new ArrayList<>();
            for (Rec p : programmes(0, 0)) if (!skip.contains(p.i("movie_id"))) rows.add(s.programme(p, r.meId()));
            Collections.shuffle(rows, s.random);
            return page(rows, 0, 6);
        });
        b.on("Movie/get_detail", r -> {
            Rec p = programmeRow(r);
            int me = r.meId();
            p.put("playnum", p.i("playnum") + 1);
            int parent = p.i("parent_id") == 0 ? p.i("movie_id") : p.i("parent_id");
            List<Rec> eps = new ArrayList<>();
            for (Rec e : programmes(parent, 0)) eps.add(s.programme(e, me));
            List<Rec> random = new ArrayList<>();
            for (Rec o : programmes(0, 0)) if (o.i("movie_id") != parent && random.size() < 6) random.add(s.programme(o, me));
            List<Rec> originator = new ArrayList<>();
            for (Integer c : p.ints("originator")) originator.add(s.person(c, me));
            return ok(Rec.of("info", s.programme(p, me), "originator", originator, "programme", eps, "randomMovie", random));
        });
        b.on("Movie/like", r -> {
            Rec me = r.need();
            s.add("plike", me.i("fans_id"), programmeRow(r).i("movie_id"));
            return ok();
        });
        b.on("Movie/dis_like", r -> {
            Rec me = r.need();
            s.remove("plike", me.i("fans_id"), programmeRow(r).i("movie_id"));
            return ok();
        });
        b.on("Movie/store_barrage", r -> {
            Rec me = r.need();
            int id = programmeRow(r).i("movie_id");
            String text = r.p("content").trim();
            if (text.isEmpty()) throw fail(EMPTY, "please enter a barrage");
            for (String w : s.shieldWords.getOrDefault(me.i("fans_id"), new ArrayList<>())) if (text.contains(w)) throw fail(BAD_INPUT, "the barrage holds a shielded word");
            s.movieBarrages.add(Rec.of("movie_id", id, "fans_id", me.i("fans_id"), "content", text, "second", r.p("second"),
                    "mode", r.i("mode") == 0 ? 1 : r.i("mode"), "fontSize", r.i("fontSize") == 0 ? 25 : r.i("fontSize"),
                    "fontColor", r.p("fontColor").isEmpty() ? "16777215" : r.p("fontColor"), "at_time", Store.now()));
            return ok();
        });
        b.on("Movie/get_barrage_stream", r -> {
            int id = programmeRow(r).i("movie_id");
            List<String> words = s.shieldWords.getOrDefault(r.meId(), new ArrayList<>());
            StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><i>");
            for (Rec x : s.movieBarrages) {
                if (x.i("movie_id") != id) continue;
                boolean hide = false;
                for (String w : words) hide |= x.s("content").contains(w);
                if (hide) continue;
                xml.append("<d p=\"").append(x.s("second").isEmpty() ? "0" : x.s("second")).append(',').append(x.i("mode")).append(',')
                        .append(x.i("fontSize")).append(',').append(x.s("fontColor")).append(',').append(x.l("at_time"))
                        .append(",0,").append(x.i("fans_id")).append(",0\">")
                        .append(x.s("content").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</d>");
            }
            xml.append("</i>");
            return Backend.bytes(xml.toString().getBytes(Backend.UTF8), "text/xml; charset=utf-8");
        });
        b.on("Barrage/add_shield_word", r -> {
            Rec me = r.need();
            List<String> words = s.shieldWords.computeIfAbsent(me.i("fans_id"), k -> new ArrayList<>());
            for (String w : r.all("word")) if (!w.trim().isEmpty() && !words.contains(w.trim())) words.add(w.trim());
            if (words.size() > 10) {
                words.subList(10, words.size()).clear();
                throw fail(BAD_INPUT, "at most 10 shielded words");
            }
            return ok(words);
        });

        // MyMovie/: viewing history
        b.on("MyMovie/play", r -> {
            Rec me = r.need();
            int id = programmeRow(r).i("movie_id");
            s.history.removeIf(h -> h.i("fans_id") == me.i("fans_id") && h.i("movie_id") == id);
            s.history.add(Rec.of("fans_id", me.i("fans_id"), "movie_id", id, "at_time", Store.now()));
            return ok();
        });
        b.on("MyMovie/get_list", r -> {
            int me = r.need().i("fans_id");
            List<Rec> rows = new ArrayList<>();
            for (Rec h : s.history) {
                Rec p = s.programmes.get(h.i("movie_id"));
                if (h.i("fans_id") == me && p != null) {
                    rows.add(s.programme(p, me).with("readable_time", Store.fmt(h.l("at_time"))));
                }
            }
            Collections.reverse(rows);
            return page(rows, r);
        });
        b.on("MyMovie/delete_trace", r -> {
            int me = r.need().i("fans_id");
            List<Integer> ids = r.ints("movieID");
            s.history.removeIf(h -> h.i("fans_id") == me && ids.contains(h.i("movie_id")));
            return ok();
        });

        // Comment/
        b.on("Comment/get_list", r -> {
            int me = r.meId();
            List<Rec> all = s.commentsOn(r.i("type") == 0 ? 201 : r.i("type"), r.i("sourceID"));
            if (r.i("sort") == 100) all = s.hot(all);
            return commentList(Backend.cursor(all, "comment_id", r.i("commentID"), r.i("dir"), 10), me, all.size());
        });
        b.on("Comment/get_hot_list", r -> commentPage(s.hot(s.commentsOn(r.i("type") == 0 ? 201 : r.i("type"), r.i("sourceID"))), r));
        b.on("Comment/get_default_list", r -> ok(s.commentGroup(r.i("type") == 0 ? 201 : r.i("type"), r.i("sourceID"), r.meId())));
        b.on("Comment/get_movie_comment_list", r -> {
            List<Rec> all = s.commentsOn(200, r.i("movieID"));
            return commentPage(r.i("sort") == 100 ? s.hot(all) : all, r);
        });
        b.on("Comment/get_reply_list", r -> {
            Rec root = commentRow(r);
            int rootId = root.i("parent_id") == 0 ? root.i("comment_id") : root.i("parent_id");
            List<Rec> all = s.replies(rootId);
            List<Rec> rows;
            if (r.has("start") || r.has("pageSize")) {
                rows = new ArrayList<>();
                for (Object o : page(all, r).list("data")) rows.add((Rec) o);
            } else {
                List<Rec> asc = new ArrayList<>(all);
                Collections.reverse(asc);
                rows = Backend.cursor(asc, "comment_id", r.i("childCommentID"), r.i("dir"), 10);
                Collections.reverse(rows);
                // The first page, and the page opened at a reply (dir 100), starts with the parent comment.
                if (r.i("childCommentID") == 0 || r.i("dir") == 100) rows.add(0, s.comments.get(rootId));
            }
            return commentList(rows, r.meId(), all.size()).with("replynum", all.size());
        });
        b.on("Comment/post_comment", r -> {
            Rec me = r.need();
            Rec c = postComment(me, r.i("type"), r.i("sourceID"), r.i("replyID"), r.i("isSync") != 0, r.p("comment"), r.ints("fansID"));
            return ok(s.comment(c, me.i("fans_id"))).with("replynum", s.commentCount(c.i("type"), c.i("source_id")));
        });
        b.on("Comment/like", r -> {
            Rec me = r.need();
            Rec c = commentRow(r);
            if (!s.has("clike", me.i("fans_id"), c.i("comment_id"))) {
                s.add("clike", me.i("fans_id"), c.i("comment_id"));
                s.remove("cdislike", me.i("fans_id"), c.i("comment_id"));
                s.notice(c.i("fans_id"), me.i("fans_id"), "notice", "102", Rec.of("comment_id", c.i("comment_id")));
            }
            return ok().with("likenum", s.count("clike", c.i("comment_id")));
        });
        b.on("Comment/dis_like", r -> {
            Rec me = r.need();
            Rec c = commentRow(r);
            s.remove("clike", me.i("fans_id"), c.i("comment_id"));
            return ok().with("likenum", s.count("clike", c.i("comment_id")));
        });
        b.on("Comment/update_dislike_status", r -> {
            Rec me = r.need();
            boolean on = s.toggle("cdislike", me.i("fans_id"), commentRow(r).i("comment_id"));
            if (on) s.remove("clike", me.i("fans_id"), r.i("commentID"));
            return ok(on ? "1" : "0");
        });
        b.on("Comment/update_collect_status", r -> {
            Rec me = r.need();
            boolean on = s.toggle("ccollect", me.i("fans_id"), commentRow(r).i("comment_id"));
            return ok(on ? "1" : "0").with("iscollectedbyme", f(on));
        });
        b.on("Comment/update_comment_status", r -> {
            Rec me = r.need();
            Rec c = commentRow(r);
            if (c.i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "not your comment");
            c.put("is_sync", !c.b("is_sync"));
            return ok(Rec.of("comment_id", c.i("comment_id"), "is_sync", f(c.b("is_sync"))));
        });
        b.on("Comment/delete_comment", r -> {
            Rec me = r.need();
            Rec c = commentRow(r);
            Rec d = c.i("type") == 202 ? s.dynamics.get(c.i("source_id")) : null;
            if (c.i("fans_id") != me.i("fans_id") && (d == null || d.i("fans_id") != me.i("fans_id"))) throw fail(NOT_ALLOWED, "not your comment");
            c.put("is_deleted", true);
            return ok();
        });

        // Calendar/: the movie-lines calendar
        b.on("Calendar/get_list", r -> {
            List<Rec> days = calendarDays();
            int me = r.meId(), size = r.i("sort") > 0 && r.i("sort") <= 200 ? r.i("sort") : 10, id = r.i("calendarID"), dir = r.i("dir");
            int at = -1;
            for (int k = 0; k < days.size(); k++) if (days.get(k).i("calendar_id") == id) at = k;
            int from, to;
            if (id == 0 || at < 0) {
                to = days.size();
                from = Math.max(0, to - size);
            } else if (dir == 99) {
                from = at + 1;
                to = Math.min(days.size(), from + size);
            } else if (dir == 101) {
                to = at;
                from = Math.max(0, to - size);
            } else {
                from = Math.max(0, at - size / 2);
                to = Math.min(days.size(), from + size);
            }
            List<Rec> rows = calendars(days.subList(from, Math.max(from, to)), me);
            return range(ok(rows).with("total", days.size(), "index", Math.max(0, at - from)), days);
        });
        b.on("Calendar/get_list_by_year_month", r -> {
            String prefix = String.format("%04d-%02d", r.i("year"), r.i("month"));
            List<Rec> days = calendarDays(), rows = new ArrayList<>();
            for (Rec c : days) if (c.s("day").startsWith(prefix)) rows.add(s.calendar(c, r.meId()));
            Collections.reverse(rows);
            return range(page(rows, r.i("start"), 31), days);
        });
        b.on("Calendar/get_barrage_list", r -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec x : s.barrages.values()) {
                if (x.i("calendar_id") == r.i("calendarID") && !x.b("deleted")) {
                    rows.add(Rec.of("barrage_id", x.i("barrage_id"), "fans_id", x.i("fans_id"), "filtered_content", x.s("content"),
                            "time", Store.fmt(x.l("at_time"))));
                }
            }
            return page(rows, r.i("start"), 50);
        });
        b.on("Calendar/store_barrage", r -> {
            Rec me = r.need();
            if (!s.calendars.containsKey(r.i("calendarID"))) throw fail(NOT_FOUND, "no such day");
            String text = r.p("content").trim();
            if (text.isEmpty()) throw fail(EMPTY, "please enter a barrage");
            int id = s.id("barrage", s.barrages);
            Rec x = Rec.of("barrage_id", id, "calendar_id", r.i("calendarID"), "fans_id", me.i("fans_id"), "content", text, "at_time", Store.now());
            s.barrages.put(id, x);
            return ok(Rec.of("barrage_id", id, "fans_id", me.i("fans_id"), "filtered_content", text, "time", Store.fmt(x.l("at_time"))));
        });
        b.on("Calendar/delete_barrage", r -> {
            Rec me = r.need();
            Rec x = s.barrages.get(r.i("barrageID"));
            if (x == null || x.i("fans_id") != me.i("fans_id")) throw fail(NOT_FOUND, "no such barrage");
            x.put("deleted", true);
            return ok();
        });
        b.on("Calendar/update_collect_status", r -> {
            Rec me = r.need();
            if (!s.calendars.containsKey(r.i("calendarID"))) throw fail(NOT_FOUND, "no such day");
            boolean on = s.toggle("calcollect", me.i("fans_id"), r.i("calendarID"));
            return Rec.of("code", 200, "msg", "ok", "iscollectedbyme", f(on));
        });
        b.on("Calendar/update_collect_content", r -> {
            Rec me = r.need();
            s.notes.put(me.i("fans_id") + "|" + r.i("type") + "|" + r.i("sourceID"), r.p("content"));
            return ok();
        });
        // FlowListAdapter: type 100 rows are my barrages, type 101 rows my collected days.
        b.on("Calendar/get_flow_list", r -> {
            int me = r.need().i("fans_id");
            calendarDays(); // gives each day its date ("day") for the rows below
            List<Rec> rows = new ArrayList<>();
            for (Integer id : s.from("calcollect", me)) {
                Rec c = s.calendars.get(id);
                if (c == null) continue;
                String note = s.notes.get(me + "|101|" + id);
                rows.add(Rec.of("type", 101, "source_id", id, "calendar_id", id, "photo", c.s("photo"), "date", c.s("day"),
                        "content", note == null ? c.s("dialogue") : note, "is_edited", f(note != null), "fans_id", String.valueOf(me), "time", c.s("day")));
            }
            List<Rec> mine = new ArrayList<>(s.barrages.values());
            Collections.reverse(mine);
            for (Rec x : mine) {
                if (x.i("fans_id") != me || x.b("deleted")) continue;
                Rec c = s.calendars.get(x.i("calendar_id"));
                String note = s.notes.get(me + "|100|" + x.i("barrage_id"));
                rows.add(Rec.of("type", 100, "source_id", x.i("barrage_id"), "calendar_id", x.i("calendar_id"), "photo", c == null ? "" : c.s("photo"),
                        "date", c == null ? "" : c.s("day"), "content", note == null ? x.s("content") : note, "is_edited", f(note != null),
                        "fans_id", String.valueOf(me), "time", Store.fmt(x.l("at_time"))));
            }
            return page(rows, r.i("start"), 10);
        });
        b.on("Calendar/download", r -> {
            Rec c = s.calendars.get(r.i("calendarID"));
            if (c == null) throw fail(NOT_FOUND, "no such day");
            byte[] img = s.images.get(c.s("photo"));
            return Backend.bytes(img == null ? Store.PNG : img, "image/png");
        });

        // Rank/
        b.on("Rank/get_basic_list", r -> {
            Rec rank = rank(s.rankBasic, r.i("rankBasicID"));
            if (rank == null) throw fail(NOT_FOUND, "no rank");
            List<Rec> hist = new ArrayList<>();
            for (Rec x : s.rankBasic.values()) hist.add(s.rankBasicInfo(x));
            Collections.reverse(hist);
            return page(movies(rank.ints("base_ids"), r.meId()), r.i("start"), 20).with("info", s.rankBasicInfo(rank), "date", hist);
        });
        b.on("Rank/get_movie_list", r -> {
            Rec rank = rank(s.rankMovie, r.i("rankMovieID"));
            if (rank == null) throw fail(NOT_FOUND, "no rank");
            List<Rec> hist = new ArrayList<>(), rows = new ArrayList<>();
            for (Rec x : s.rankMovie.values()) hist.add(s.rankMovieInfo(x));
            Collections.reverse(hist);
            for (Integer id : rank.ints("movie_ids")) if (s.programmes.containsKey(id)) rows.add(s.programme(s.programmes.get(id), r.meId()));
            return page(rows, r.i("start"), 20).with("info", s.rankMovieInfo(rank), "date", hist);
        });
        b.on("Rank/get_recommend_list", r -> page(s.recommendRank(), r.i("start"), 20).with("info", Rec.of("date", Store.day(Store.now()))));

        // Search/ and FindMovie/
        b.on("Search/get_search_history_list", r -> Rec.of("code", 200, "msg", "ok", "data", new ArrayList<>(history(r.meId(), r.i("type"))), "hot", s.hotWords));
        b.on("Search/delete_history", r -> {
            history(r.need().i("fans_id"), r.i("type")).clear();
            return Rec.of("code", 200, "msg", "ok", "data", new ArrayList<>(), "hot", s.hotWords);
        });
        b.on("Search/get_name_list", r -> {
            String kw = r.p("keyword").trim();
            List<String> names = new ArrayList<>();
            int type = r.i("type");
            if (type == 100 || type == 101) for (Rec m : searchMovies(kw, 0, false)) names.add(m.s("real_name"));
            if (type == 100 || type == 102) for (Rec p : searchProgrammes(kw, 0)) names.add(p.s("name"));
            if (type == 100 || type == 103) for (Rec g : searchGroups(kw, r.meId())) names.add(g.s("name"));
            if (type == 100 || type == 104) for (Rec t : s.topics.values()) if (match(t.s("topic"), kw)) names.add(t.s("topic"));
            if (type == 100 || type == 106) for (Rec u : s.users.values()) if (match(u.s("nick_name"), kw)) names.add(u.s("nick_name"));
            if (type == 100 || type == 107) for (Rec c : searchCelebrities(kw)) names.add(c.s("name"));
            return Rec.of("code", 200, "msg", "ok", "data", names.subList(0, Math.min(10, names.size())), "hot", s.hotWords);
        });
        b.on("Search/get_list_by_keyword", r -> {
            String kw = r.p("keyword").trim();
            int type = r.i("type"), me = r.meId();
            if (kw.isEmpty()) throw fail(EMPTY, "please enter a keyword");
            remember(me, type, kw);
            switch (type) {
                case 100: {
                    Rec d = new Rec();
                    d.put("basic", Rec.of("title", "Movies", "data", first(searchMovies(kw, me, false))));
                    d.put("movie", Rec.of("title", "Originals", "data", first(searchProgrammes(kw, me))));
                    d.put("moviegroup", Rec.of("title", "Movie lists", "data", first(searchGroups(kw, me))));
                    d.put("celebrity", Rec.of("title", "Celebrities", "data", first(searchCelebrities(kw))));
                    d.put("user", Rec.of("title", "Users", "data", first(CommunityRoutes.searchUsers(s, kw, me))));
                    d.put("dynamic", Rec.of("title", "Dynamics", "data", first(CommunityRoutes.searchDynamics(s, kw, me))));
                    d.put("topic", Rec.of("title", "Topics", "data", first(CommunityRoutes.searchTopics(s, kw, me))));
                    return ok(d);
                }
                case 101: return page(searchMovies(kw, me, r.i("isOriginal") != 0), r);
                case 102: return page(searchProgrammes(kw, me), r);
                case 103: return page(searchGroups(kw, me), r);
                case 104: {
                    List<Rec> ms = searchMovies(kw, me, false);
                    return page(CommunityRoutes.searchTopics(s, kw, me), r).with("movie", ms.isEmpty() ? null : ms.get(0));
                }
                case 105: return page(CommunityRoutes.searchDynamics(s, kw, me), r);
                case 106: return page(CommunityRoutes.searchUsers(s, kw, me), r);
                case 107: return page(searchCelebrities(kw), r);
                default: throw fail(BAD_INPUT, "unknown search type");
            }
        });
        b.on("FindMovie/get_list", r -> {
            int me = r.meId();
            List<Integer> tagIds = r.ints("tag"), madeIn = r.ints("madeIn"), cats = r.ints("category"), sorts = r.ints("sort");
            List<Rec> rows = new ArrayList<>();
            for (Rec m : s.movies.values()) {
                int id = m.i("base_id");
                if (r.i("isOriginal") != 0 && m.i("movie_id") == 0) continue;
                boolean ok = true;
                for (Integer t : tagIds) ok &= s.rel.contains("src_tag|200:" + id + "|" + t);
                for (Integer t : madeIn) ok &= s.tags.containsKey(t) && m.strs("made_in").contains(s.tags.get(t).s("tag"));
                for (Integer t : cats) ok &= s.tags.containsKey(t) && m.strs("category").contains(s.tags.get(t).s("tag"));
                if (ok) rows.add(s.movie(m, me));
            }
            // Sort tags of SearchMovieActivity's rank filter: 100 popular, 101 score, 102 latest.
            if (sorts.contains(101)) rows.sort((a, x) -> Double.compare(((Number) x.get("score")).doubleValue(), ((Number) a.get("score")).doubleValue()));
            else if (sorts.contains(102)) rows.sort((a, x) -> x.s("year").compareTo(a.s("year")));
            else if (sorts.contains(100)) rows.sort((a, x) -> x.i("likenum") - a.i("likenum"));
            List<Rec> cat = new ArrayList<>();
            for (Rec t : tagsOfType(202, me)) cat.add(t.pick("tag_id", "tag", "isme"));
            List<String> made = new ArrayList<>();
            for (Rec t : tagsOfType(201, me)) made.add(t.s("tag"));
            return page(rows, r).with("category", cat, "made_in", made, "new_category", cat.isEmpty() ? null : cat.get(cat.size() - 1));
        });
        b.on("Slide/get_list", r -> ok(slides(r.i("type"))).with("total", slides(r.i("type")).size()));

        // Still/
        b.on("Still/get_list", r -> {
            int me = r.meId();
            List<Rec> all = new ArrayList<>();
            for (Rec st : s.stills.values()) if (!st.b("deleted")) all.add(still(st, me));
            Collections.reverse(all);
            return ok(Backend.cursor(all, "still_id", r.i("stillID"), r.has("dir") ? r.i("dir") : 101, 10)).with("total", all.size());
        });
        b.on("Still/get_random_list", r -> {
            List<Integer> skip = r.ints("stillID");
            List<Rec> rows = new ArrayList<>();
            for (Rec st : s.stills.values()) if (!st.b("deleted") && !skip.contains(st.i("still_id"))) rows.add(still(st, r.meId()));
            Collections.shuffle(rows, s.random);
            return page(rows, 0, 10);
        });
        b.on("Still/update_like_status", r -> {
            Rec me = r.need();
            Rec st = s.stills.get(r.i("stillID"));
            if (st == null || st.b("deleted")) throw fail(NOT_FOUND, "the still does not exist");
            boolean on = s.toggle("still_like", me.i("fans_id"), st.i("still_id"));
            return ok().with("islikedbyme", f(on), "likenum", s.count("still_like", st.i("still_id")));
        });
        b.on("Still/upload_image", r -> {
            Rec me = r.need();
            int base = movieRow(r, "baseID").i("base_id");
            List<String> names = r.saveFiles();
            if (names.isEmpty()) throw fail(EMPTY, "please choose pictures");
            if (names.size() > 9) throw fail(BAD_INPUT, "at most 9 pictures");
            for (String n : names) {
                int id = s.id("still", s.stills);
                s.stills.put(id, Rec.of("still_id", id, "base_id", base, "fans_id", me.i("fans_id"), "image", n, "width", 400, "height", 300,
                        "at_time", Store.now()));
            }
            return ok();
        });

        // Recommend/: recommendations to the "K-mail"
        b.on("Recommend/get_name_list", r -> {
            List<Rec> rows = new ArrayList<>();
            for (Rec m : searchMovies(r.p("keyword").trim(), 0, false)) rows.add(Rec.of("base_id", m.i("base_id"), "film_name", m.s("real_name")));
            return ok(rows);
        });
        // The form shows pre_check's message with the way to the movie's programme when data comes
        // with it, with the way on to the reason when only a message comes, and nothing otherwise.
        b.on("Recommend/pre_check", r -> {
            Rec me = r.need();
            String name = r.p("movieName").trim();
            Rec m = byName(name);
            if (m == null) return Rec.of("code", 200, "msg", name + " is not in the library yet. Recommend it anyway?");
            notRecommendedYet(me, m.i("base_id"));
            for (Rec p : s.programmes.values()) {
                if (p.i("parent_id") == 0 && p.i("base_id") == m.i("base_id")) {
                    return ok(Rec.of("movie_id", p.i("movie_id"), "dialogue_id", 0)).with("msg", name + " already has a K-star programme.");
                }
            }
            return Rec.of("code", 200);
        });
        b.on("Recommend/post_recommend", r -> recommend(r, false, "reason", 1000));
        b.on("Recommend/post_dialogue", r -> recommend(r, true, "dialogue", 100));
        b.on("Recommend/get_list", r -> {
            int me = r.need().i("fans_id");
            List<Rec> rows = new ArrayList<>();
            int rtotal = 0, dtotal = 0;
            List<Rec> all = new ArrayList<>(s.recommends.values());
            Collections.reverse(all);
            for (Rec x : all) {
                if (x.i("fans_id") != me || x.b("deleted")) continue;
                if (x.b("is_dialogue")) dtotal++;
                else rtotal++;
                rows.add(s.recommendRow(x, me));
            }
            return Rec.of("code", 200, "msg", "ok", "rtotal", rtotal, "dtotal", dtotal,
                    "data", Backend.cursor(rows, "recommend_id", r.i("recommendID"), r.i("dir"), 10));
        });
        b.on("Recommend/delete_recommend", r -> {
            Rec me = r.need();
            Rec x = s.recommends.get(r.i("recommendID"));
            if (x == null || x.i("fans_id") != me.i("fans_id") || x.b("deleted")) throw fail(NOT_FOUND, "no such recommendation");
            x.put("deleted", true);
            return ok();
        });

        // HotMovieGroup/
        b.on("HotMovieGroup/get_default_list", r -> {
            int me = r.meId();
            List<Rec> all = publicGroups(new ArrayList<>(), me);
            List<Rec> slide = new ArrayList<>(all.subList(0, Math.min(3, all.size())));
            return page(all, 0, 10).with("slide", slide, "tag", tagsOfType(100, me));
        });
        b.on("HotMovieGroup/get_slide_list", r -> {
            List<Rec> all = publicGroups(r.ints("tagID"), r.meId());
            Collections.shuffle(all, s.random);
            return page(all, 0, 3);
        });
        b.on("HotMovieGroup/get_list", r -> page(publicGroups(r.ints("tagID"), r.meId()), r));

        // MovieGroup/: movie lists
        b.on("MovieGroup/get_detail", r -> {
            int me = r.meId(), type = r.i("type"), src = r.i("sourceID");
            if (type == 702) {
                Rec g = groupRow(src);
                if (!s.canSeeGroup(g, me)) throw fail(NOT_ALLOWED, "this movie list is private");
                List<Rec> ms = movies(g.ints("base_ids"), me);
                return page(ms, 0, 20).with("info", s.group(g, me), "relative", relativeGroups(g, me));
            }
            if (Store.systemKind(type) == null) throw fail(BAD_INPUT, "unknown list type");
            s.user(src);
            return page(movies(s.groupMovies(type, src), me), 0, 20).with("info", s.systemGroup(type, src, me), "relative", new ArrayList<>());
        });
        b.on("MovieGroup/get_movie_list", r -> {
            int me = r.meId(), type = r.i("type"), src = r.i("sourceID");
            if (type == 702 && !s.canSeeGroup(groupRow(src), me)) throw fail(NOT_ALLOWED, "this movie list is private");
            List<Rec> rows = new ArrayList<>();
            for (Rec m : movies(s.groupMovies(type, src), me)) {
                if (r.i("isOriginal") != 0 && m.i("movie_id") == 0) continue;
                if (r.i("isViewed") != 0 && m.i("isviewedbyme") == 0) continue;
                rows.add(m);
            }
            Rec out = page(rows, r.i("start"), 20);
            if (type == 702) out.put("relative", relativeGroups(groupRow(src), me));
            return out;
        });
        b.on("MovieGroup/get_basic_list", r -> {
            int me = r.meId();
            if (r.i("type") == 702 && !s.canSeeGroup(groupRow(r.i("sourceID")), me)) throw fail(NOT_ALLOWED, "this movie list is private");
            List<Integer> in = s.groupMovies(r.i("type"), r.i("sourceID"));
            List<Rec> rows = new ArrayList<>();
            for (Rec m : searchMovies(r.p("keyword").trim(), me, false)) rows.add(m.with("is_existed", f(in.contains(m.i("base_id")))));
            if (r.p("keyword").trim().isEmpty()) for (Rec m : s.movies.values()) rows.add(s.movie(m, me).with("is_existed", f(in.contains(m.i("base_id")))));
            return page(rows, r);
        });
        b.on("MovieGroup/add_movie", r -> {
            Rec me = r.need();
            int type = r.i("type");
            List<Integer> ids = r.ints("baseID");
            if (ids.isEmpty()) throw fail(EMPTY, "please choose movies");
            for (Integer id : ids) if (!s.movies.containsKey(id)) throw fail(NOT_FOUND, "the movie does not exist");
            String kind = Store.systemKind(type);
            if (kind != null) {
                for (Integer id : ids) s.add(kind, me.i("fans_id"), id);
                return ok();
            }
            Rec g = editableGroup(r, me);
            List<Object> list = g.list("base_ids");
            int added = 0;
            for (Integer id : ids) if (!list.contains(id)) {
                list.add(id);
                added++;
            }
            if (added == 0) throw fail(EXISTS, "the movie is already in this list");
            return ok();
        });
        b.on("MovieGroup/delete_movie", r -> {
            Rec me = r.need();
            List<Integer> ids = r.ints("baseID");
            String kind = Store.systemKind(r.i("type"));
            if (kind != null) {
                for (Integer id : ids) s.remove(kind, me.i("fans_id"), id);
                return ok();
            }
            Rec g = editableGroup(r, me);
            g.list("base_ids").removeAll(ids);
            return ok();
        });
        b.on("MovieGroup/update_cover", r -> {
            Rec me = r.need();
            Rec g = editableGroup(r, me);
            Rec m = movieRow(r, "baseID");
            g.put("cover", m.s("poster"));
            return ok();
        });
        b.on("MovieGroup/create_group", r -> {
            Rec me = r.need();
            String name = r.p("name").trim();
            if (name.isEmpty()) throw fail(EMPTY, "please name the movie list");
            int id = s.id("group", s.groups);
            Rec g = Rec.of("movie_group_id", id, "fans_id", me.i("fans_id"), "name", name, "description", r.p("description"),
                    "isPrivate", r.i("isPrivate") != 0, "base_ids", new ArrayList<Object>(r.ints("baseID")), "tags", groupTags(r, me), "at_time", Store.now());
            s.groups.put(id, g);
            return ok(s.group(g, me.i("fans_id"))).with("movie_group_id", id);
        });
        b.on("MovieGroup/update_group", r -> {
            Rec me = r.need();
            Rec g = groupRow(r.i("groupID"));
            if (g.i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "only the creator can edit the list");
            if (r.has("name")) {
                if (r.p("name").trim().isEmpty()) throw fail(EMPTY, "please name the movie list");
                g.put("name", r.p("name").trim());
            }
            if (r.has("description")) g.put("description", r.p("description"));
            if (r.has("isPrivate")) g.put("isPrivate", r.i("isPrivate") != 0);
            if (r.has("tag")) g.put("tags", groupTags(r, me));
            return ok();
        });
        b.on("MovieGroup/delete_group", r -> {
            Rec me = r.need();
            List<Integer> ids = r.ints("groupID");
            for (Integer id : ids) if (groupRow(id).i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "only the creator can delete the list");
            for (Integer id : ids) s.groups.get(id).put("deleted", true);
            return ok();
        });
        b.on("MovieGroup/collect", r -> {
            Rec me = r.need();
            Rec g = groupRow(r.i("groupID"));
            if (g.i("fans_id") == me.i("fans_id")) throw fail(NOT_ALLOWED, "this is your own list");
            if (!s.canSeeGroup(g, me.i("fans_id"))) throw fail(NOT_ALLOWED, "this movie list is private");
            if (!s.has("gcollect", me.i("fans_id"), g.i("movie_group_id"))) {
                s.add("gcollect", me.i("fans_id"), g.i("movie_group_id"));
                s.notice(g.i("fans_id"), me.i("fans_id"), "notice", "103", Rec.of("group_id", g.i("movie_group_id")));
            }
            return ok();
        });
        b.on("MovieGroup/dis_collect", r -> {
            Rec me = r.need();
            for (Integer id : r.ints("groupID")) s.remove("gcollect", me.i("fans_id"), id);
            return ok();
        });
        b.on("MovieGroup/get_shared_list", r -> {
            int me = r.need().i("fans_id");
            Rec g = groupRow(r.i("groupID"));
            List<Integer> members = s.to("shared_member", g.i("movie_group_id"));
            List<Rec> rows = new ArrayList<>(), others = new ArrayList<>();
            for (Integer m : members) rows.add(member(m, me, true));
            for (Integer f : s.from("follow", me)) if (!members.contains(f) && f != g.i("fans_id")) others.add(member(f, me, false));
            return page(rows, r).with("fans", others);
        });
        b.on("MovieGroup/get_user_list", r -> {
            int me = r.need().i("fans_id");
            Rec g = groupRow(r.i("groupID"));
            List<Integer> members = s.to("shared_member", g.i("movie_group_id"));
            String kw = r.p("keyword").trim();
            List<Rec> rows = new ArrayList<>();
            for (Rec u : s.users.values()) {
                int id = u.i("fans_id");
                if (id == me || id == 0 || u.b("is_disabled") || (!kw.isEmpty() && !match(u.s("nick_name"), kw))) continue;
                if (kw.isEmpty() && !s.has("follow", me, id)) continue;
                rows.add(member(id, me, members.contains(id)));
            }
            return page(rows, r);
        });
        b.on("MovieGroup/invite_to_shared_member", r -> {
            Rec me = r.need();
            Rec g = groupRow(r.i("groupID"));
            if (g.i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "only the creator can invite");
            s.user(r.i("fansID"));
            if (s.has("shared_member", r.i("fansID"), g.i("movie_group_id"))) throw fail(EXISTS, "already a co-editor");
            s.add("group_invite", r.i("fansID"), g.i("movie_group_id"));
            return ok();
        });
        b.on("MovieGroup/i_accept_owner_to_shared_member", r -> {
            Rec me = r.need();
            Rec g = groupRow(r.i("groupID"));
            admit("group_invite", me.i("fans_id"), g, "there is no invitation");
            return ok();
        });
        b.on("MovieGroup/apply_to_shared_member", r -> {
            Rec me = r.need();
            Rec g = groupRow(r.i("groupID"));
            if (g.i("fans_id") == me.i("fans_id") || s.has("shared_member", me.i("fans_id"), g.i("movie_group_id"))) throw fail(EXISTS, "already an editor");
            s.add("group_apply", me.i("fans_id"), g.i("movie_group_id"));
            return ok();
        });
        b.on("MovieGroup/owner_agree_ta_to_shared_member", r -> {
            Rec me = r.need();
            Rec g = groupRow(r.i("groupID"));
            if (g.i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "only the creator can agree");
            admit("group_apply", r.i("fansID"), g, "there is no application");
            return ok();
        });
        b.on("MovieGroup/delete_shared_member", r -> {
            Rec me = r.need();
            Rec g = groupRow(r.i("groupID"));
            List<Integer> ids = r.ints("fansID");
            for (Integer id : ids) {
                if (g.i("fans_id") != me.i("fans_id") && id != me.i("fans_id")) throw fail(NOT_ALLOWED, "only the creator can remove co-editors");
                s.remove("shared_member", id, g.i("movie_group_id"));
            }
            return ok();
        });

        // Tag/
        b.on("Tag/get_list", r -> ok(tagsOfType(r.i("type"), r.meId())));
        b.on("Tag/add_tag", r -> {
            Rec me = r.need();
            String name = r.p("tag").trim();
            if (name.isEmpty()) throw fail(EMPTY, "please enter a tag");
            if (name.length() > 20) throw fail(BAD_INPUT, "the tag is too long");
            for (Rec t : tagsOfType(r.i("type"), me.i("fans_id"))) if (t.s("tag").equals(name)) throw fail(EXISTS, "the tag exists");
            int id = s.id("tag", s.tags);
            Rec t = Rec.of("tag_id", id, "tag", name, "type", r.i("type"), "color", "#6C7A89", "is_fixed", false, "fans_id", me.i("fans_id"));
            s.tags.put(id, t);
            return ok(Store.tag(t));
        });
        b.on("Tag/delete_tag", r -> {
            Rec me = r.need();
            Rec t = s.tags.get(r.i("tagID"));
            if (t == null || t.i("fans_id") != me.i("fans_id")) throw fail(NOT_ALLOWED, "you can only delete your own tags");
            t.put("deleted", true);
            return ok(Store.tag(t));
        });
        b.on("Tag/add_source_tag", r -> {
            Rec me = r.need();
            int type = r.i("type"), src = r.i("sourceID");
            List<String> names = r.all("tag");
            if (names.isEmpty()) throw fail(EMPTY, "please enter a tag");
            List<Integer> added = new ArrayList<>();
            for (String n : names) {
                int tagType = type == 300 ? 300 : type;
                int id = s.tagByName(n.trim(), tagType, me.i("fans_id"), r.p("color"));
                added.add(id);
                if (type == 300) s.rel.add("topic_tag|" + me.i("fans_id") + ":" + src + "|" + id);
                else s.rel.add("src_tag|" + type + ":" + src + "|" + id);
            }
            if (type == 300) s.add("sub_topic", me.i("fans_id"), src);
            // Topic tags answer all my tags of the topic; a movie's or celebrity's page appends the
            // tags just added (its first one) to the tags it shows.
            return ok(type == 300 ? s.tagList(s.topicTags(me.i("fans_id"), src)) : s.tagList(added));
        });
        b.on("Tag/delete_source_tag", r -> {
            Rec me = r.need();
            int type = r.i("type"), src = r.i("sourceID");
            if (type == 300) s.rel.remove("topic_tag|" + me.i("fans_id") + ":" + src + "|" + r.i("tagID"));
            else s.rel.remove("src_tag|" + type + ":" + src + "|" + r.i("tagID"));
            return ok();
        });
        b.on("Tag/edit_source_tag", r -> {
            Rec me = r.need();
            int type = r.i("type"), src = r.i("sourceID");
            String prefix = "topic_tag|" + me.i("fans_id") + ":" + src + "|";
            s.rel.removeIf(k -> k.startsWith(prefix));
            for (Integer t : r.ints("tagID")) s.rel.add(prefix + t);
            if (type == 300) s.add("sub_topic", me.i("fans_id"), src);
            return ok(s.tagList(s.topicTags(me.i("fans_id"), src)));
        });
    }

    private boolean collectedByMe(int me, int baseId) {
        for (Rec g : s.groups.values()) if (g.i("fans_id") == me && !g.b("deleted") && g.ints("base_ids").contains(baseId)) return true;
        return false;
    }

    private static List<Rec> first(List<Rec> rows) {
        return new ArrayList<>(rows.subList(0, Math.min(3, rows.size())));
    }

    private Rec byName(String name) {
        for (Rec m : s.movies.values()) if (m.s("real_name").equalsIgnoreCase(name.trim())) return m;
        return null;
    }

    /** A user recommends a movie once (dialogues do not count). */
    private void notRecommendedYet(Rec me, int baseId) {
        for (Rec x : s.recommends.values()) {
            if (x.i("fans_id") == me.i("fans_id") && x.i("base_id") == baseId && !x.b("deleted") && !x.b("is_dialogue")) {
                throw fail(EXISTS, "you have already recommended this movie");
            }
        }
    }

    private Rec recommend(Req r, boolean dialogue, String field, int max) {
        Rec me = r.need();
        String name = r.p("movieName").trim(), text = r.p(field).trim();
        if (name.isEmpty() || text.isEmpty()) throw fail(EMPTY, "please fill in the movie and the text");
        if (text.length() > max) throw fail(BAD_INPUT, "the text is too long");
        Rec m = byName(name);
        if (!dialogue && m != null) notRecommendedYet(me, m.i("base_id"));
        int id = s.id("recommend", s.recommends);
        s.recommends.put(id, Rec.of("recommend_id", id, "fans_id", me.i("fans_id"), "base_id", m == null ? 0 : m.i("base_id"),
                "movie_name", name, field, text, "is_dialogue", dialogue, "audit_status", 1, "at_time", Store.now()));
        // Without data the form shows the message and clears itself (data would offer a programme's page).
        return Rec.of("code", 200, "msg", "Thank you, your recommendation has been sent.");
    }

    private Rec still(Rec st, int viewer) {
        Rec out = new Rec();
        s.author(out, st.i("fans_id"), viewer);
        return out.with("still_id", st.i("still_id"), "base_id", st.i("base_id"), "image", st.s("image"),
                "width", st.i("width") == 0 ? 400 : st.i("width"), "height", st.i("height") == 0 ? 300 : st.i("height"),
                "likenum", s.count("still_like", st.i("still_id")), "islikedbyme", f(s.has("still_like", viewer, st.i("still_id"))));
    }

    private List<Rec> publicGroups(List<Integer> tagIds, int viewer) {
        List<Rec> out = new ArrayList<>();
        for (Rec g : s.groups.values()) {
            if (g.b("deleted") || g.b("isPrivate")) continue;
            List<Integer> t = new ArrayList<>(tagIds);
            t.remove((Integer) (-1));
            if (!t.isEmpty() && Collections.disjoint(t, g.ints("tags"))) continue;
            out.add(s.group(g, viewer));
        }
        out.sort((a, x) -> x.i("degree_of_heat") - a.i("degree_of_heat"));
        return out;
    }

    private Rec member(int fansId, int viewer, boolean shared) {
        return s.person(fansId, viewer).with("shared", f(shared), "isShared", f(shared));
    }
}
