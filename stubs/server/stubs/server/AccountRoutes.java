// Stands in for the movie app's account-side endpoints: User/ (login, register, codes, appeal),
// Account/ (session user, binding, profile, price list), Privacy/, Relationship/, Angle/ and My/
// (people and home pages), Message/ (mailbox), Chat/ (official account), Auth/ (talent
// certification), FeedBack/, Report/, Pay/ (orders: always unpaid), Common/ (config, links,
// images) and UserTag/.
package stubs.server;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.Backend.Req;

import static stubs.server.Backend.fail;
import static stubs.server.Backend.ok;
import static stubs.server.Backend.page;
import static stubs.server.Store.f;

/**
 * Registers account-side handlers on the given Backend and answers them from the in-memory Store,
 * changing user records in place. register() binds each path to a lambda. A lambda reads
 * parameters from the Req, calls r.need() where a signed-in user is required, checks input with
 * helpers that throw fail(...) exceptions carrying the codes below, then updates Store maps and
 * returns an ok(...) or hand-built Rec. Sign-in flows share two steps: issueCode files a six-digit
 * code per phone or email in authCodes, and checkCode accepts it until it expires 600 seconds
 * later. login() then opens a session and sets the sid cookie. Page helpers filter Store rows by
 * owner, deletion flags, the viewer's rights and the owner's privacy keys before shaping them.
 */
class AccountRoutes {

    /** Login error codes; -207 (too many wrong passwords) makes the app offer password retrieval. */
    static final int EMPTY = -101, NO_ACCOUNT = -102, WRONG_PASSWORD = -103, BANNED = -104, BAD_CODE = -105,
            EXISTS = -106, BAD_INPUT = -107, NOT_ALLOWED = -108, NOT_FOUND = -109, RETRIEVE_PASSWORD = -207;

    /**
     * Route table that register() fills; nothing is served until register() has run once.
     */
    private final Backend b;
    /**
     * Shared state for every handler: users, sessions, codes, relations, groups, orders and
     * config. Handlers read and write it directly.
     */
    private final Store s;

    AccountRoutes(Backend b, Store s) {
        this.b = b;
        this.s = s;
    }

    // ---- helpers ----

    private Rec login(Req r, Rec u, String type) {
        // Banned or disabled accounts are refused before anything changes, so their wrong_tries
        // and login_type keep their old values.
        if (u.b("is_banned") || u.b("is_disabled")) throw fail(BANNED, "this account is blocked");
        // An empty type, as passed by forget_password, keeps the earlier login_type, which
        // unbind() checks.
        if (!type.isEmpty()) u.put("login_type", type);
        // Clearing the counter on every successful sign-in means the five-strike rule in
        // User/login only counts wrong passwords in a row.
        u.put("wrong_tries", 0);
        // The new session id maps to the user's fans_id. Account/revoke ends a user's sessions by
        // removing map entries with that value.
        String sid = s.newSession(u.i("fans_id"));
        // The session travels only in this cookie. path=/ makes the app send it with every later
        // endpoint.
        r.setCookie = "sid=" + sid + "; path=/";
        // One trace row per sign-in. The city falls back to "Local" when the profile has none, and
        // os is always "Android". Account/get_login_trace_list reads these rows back.
        s.loginTrace.add(Rec.of("fans_id", u.i("fans_id"), "at_time", Store.now(), "city", u.s("city").isEmpty() ? "Local" : u.s("city"),
                "os", "Android"));
        return ok(s.self(u));
    }

    /**
     * The two flags select the case. mustExist suits password retrieval, mustNotExist suits
     * sign-up, and with both false any target may get a code.
     */
    private Rec issueCode(String target, String type, boolean mustExist, boolean mustNotExist) {
        // An empty target is refused before the account lookup.
        if (target.isEmpty()) throw fail(EMPTY, "please enter the phone number or email");
        Rec u = s.findAccount(target);
        if (mustExist && u == null) throw fail(NO_ACCOUNT, "the account does not exist");
        if (mustNotExist && u != null) throw fail(EXISTS, "the account is already registered");
        // %06d zero-pads, so a draw of 4217 becomes "004217" and every code has exactly six
        // digits.
        String code = String.format("%06d", s.random.nextInt(1000000));
        // Expiry is 600 seconds ahead. The file adds days as multiples of 86400 to Store.now(), so
        // its unit is seconds.
        long expire = Store.now() + 600;
        // The map holds one code per target, so a new request replaces the older code whatever its
        // type. checkCode does not compare the stored type.
        s.authCodes.put(target, Rec.of("code", code, "expire_time", expire, "type", type));
        // The code itself is sent back in the answer, so a client can read it without any SMS or
        // mail step.
        return ok(Rec.of("auth_code", code, "expire_time", expire));
    }

    private void checkCode(String target, String code) {
        Rec c = s.authCodes.get(target);
        // The check fails on a missing code, a wrong code or an expired one. Because of the strict
        // "<", a code is still accepted during its expire_time second. A successful check leaves
        // the code in place, so only forget_password removes one.
        if (c == null || !c.s("code").equals(code) || c.l("expire_time") < Store.now()) throw fail(BAD_CODE, "the verification code is wrong or expired");
    }

    /** A code for signing up, in or retrieving a password, to the phone or email (field) given. */
    private Rec signInCode(Req r, String field) {
        // The type text picks the flags. "forgot…" or "reset…" requires an existing account.
        // "register…" requires the target to be free. Any other type, such as a login code,
        // requires neither, so login_by_auth_code can create the account.
        String type = r.p("type");
        return issueCode(r.p(field), type, type.contains("forgot") || type.contains("reset"), type.contains("register"));
    }

    /**
     * A code for the signed-in user: to a new phone or email (field) being bound, or to the user's
     * own, which checking it (rebind_for_old, revoke: AccountValidateActivity) does not send.
     */
    private Rec accountCode(Req r, String field) {
        // Only signed-in users get these codes. need() rejects the request otherwise.
        Rec me = r.need();
        String type = r.p("type");
        // && binds tighter than ||, so this reads (bind and not old) or new. "bind" gives fresh;
        // "rebind_for_old" does not; "rebind_for_new" does through "new"; "revoke" does not.
        boolean fresh = type.contains("bind") && !type.contains("old") || type.contains("new");
        // A non-fresh type with no target falls back to the user's own stored phone or email. That
        // target must belong to an account, while a fresh target must not. For example, revoke
        // with no phone parameter sends the code to me.s("phone").
        return issueCode(r.p(field).isEmpty() && !fresh ? me.s(field) : r.p(field), type, !fresh, fresh);
    }

    /** Sets the phone (with its country code) or email the code was sent to. */
    private static void setContact(Req r, Rec me, String field) {
        // The value is taken from the request as is. Only a phone also gets its country code.
        me.put(field, r.p(field));
        if (field.equals("phone")) me.put("countryCode", r.p("countryCode"));
    }

    /**
     * Checks run before any write: a wrong code or an invalid optional password leaves the user
     * unchanged. The new contact is only checked for being free when its code is issued with a
     * fresh type in accountCode.
     */
    private Rec bind(Req r, String field) {
        Rec me = r.need();
        checkCode(r.p(field), r.p("auth_code"));
        // A password is optional here. When given, it replaces the stored one, so a code-only
        // account can set its first password while binding.
        if (!r.p("password").isEmpty()) {
            checkPassword(r.p("password"), r.p("password2"));
            me.put("password", r.p("password"));
        }
        setContact(r, me, field);
        return ok(s.self(me));
    }

    /** Moves the phone or email to a new one: codes to the old one and to the new one. */
    private Rec rebind(Req r, String field) {
        // Both codes must match before the contact changes.
        Rec me = r.need();
        // auth_code must match the code filed under the current contact, and auth_code2 the one
        // filed under the new contact. The codes sit under different keys, so they do not replace
        // each other unless the two contacts are the same.
        checkCode(me.s(field), r.p("auth_code"));
        checkCode(r.p(field), r.p("auth_code2"));
        setContact(r, me, field);
        return ok(s.self(me));
    }

    /**
     * forget_password accepts the account under either parameter, with phone taking precedence
     * when both are given.
     */
    private static String phoneKey(Req r) {
        String p = r.p("phone");
        if (p.isEmpty()) p = r.p("username");
        return p;
    }

    /**
     * The checks run in order: empty, then length 6 to 16 characters, then match. An empty
     * confirmation skips the match, so ("abcdef", "") passes while ("abc12", "abc12") fails on
     * length.
     */
    private void checkPassword(String p, String p2) {
        if (p.isEmpty()) throw fail(EMPTY, "please enter a password");
        if (p.length() < 6 || p.length() > 16) throw fail(BAD_INPUT, "the password must have 6 to 16 characters");
        if (!p2.isEmpty() && !p.equals(p2)) throw fail(BAD_INPUT, "the two passwords differ");
    }

    /** Pulls an id, a nickname and an avatar out of a third-party (QQ, WeChat, Weibo) user body. */
    static Rec thirdParty(String body) {
        // Every field starts empty so scan() can tell which ones are still unset.
        Rec out = Rec.of("id", "", "nick", "", "head", "");
        scan(body, out, 0);
        // When no id key turns up, the hex hashCode of the whole body serves as the id. The same
        // body therefore maps to the same user again; for example, a hash of 255 gives "ff".
        if (out.s("id").isEmpty()) out.put("id", Integer.toHexString(body.hashCode()));
        return out;
    }

    /**
     * Walks the parsed body depth-first and fills each of id, nick and head at most once, with the
     * first value found winning.
     */
    private static void scan(Object v, Rec out, int depth) {
        // The depth cap of four stops the walk through nested or repeatedly encoded JSON, and null
        // values end the branch.
        if (depth > 4 || v == null) return;
        if (v instanceof String) {
            String t = ((String) v).trim();
            // A string that is itself a JSON string literal, that is double-encoded, is unquoted
            // and scanned again.
            if (t.startsWith("\"")) {
                try {
                    scan(Backend.GSON.fromJson(t, String.class), out, depth + 1);
                } catch (Exception ignored) {
                }
            } else if (t.startsWith("{")) {
                // A string holding a JSON object is parsed into a Rec and scanned. A parse failure
                // is ignored, so plain text that merely starts with a brace contributes nothing.
                try {
                    scan(Rec.normalize(Backend.GSON.fromJson(t, Map.class)), out, depth + 1);
                } catch (Exception ignored) {
                }
            }
            // Any other string contributes nothing by itself.
            return;
        }
        // Only Rec maps are searched. Numbers, booleans and anything else that is not a Rec end
        // the branch.
        if (!(v instanceof Rec)) return;
        Rec m = (Rec) v;
        // Keys are tried in priority order: unionid before openid, then idstr, uid and id. The
        // first non-empty, non-map value wins. A map's own keys are tested before its children are
        // entered, so an outer id beats a nested one.
        for (String k : new String[]{"unionid", "openid", "idstr", "uid", "id"}) {
            if (out.s("id").isEmpty() && m.containsKey(k) && !m.s(k).isEmpty() && !(m.get(k) instanceof Rec)) out.put("id", m.s(k));
        }
        // Only String values count as a nickname, so a numeric or map-valued name is skipped.
        for (String k : new String[]{"nickname", "screen_name", "name"}) if (out.s("nick").isEmpty() && m.get(k) instanceof String) out.put("nick", m.s(k));
        // Avatar keys of the supported services, tried in order. Only String values are taken.
        for (String k : new String[]{"headimgurl", "figureurl_qq_2", "avatar_large", "profile_image_url"}) {
            if (out.s("head").isEmpty() && m.get(k) instanceof String) out.put("head", m.s(k));
        }
        // Every value is visited, strings included, since one may hold encoded JSON that the
        // string branch above decodes.
        for (Object x : m.values()) scan(x, out, depth + 1);
    }

    /** The third-party user the app passes on: its body, or its parameters. */
    private static Rec thirdParty(Req r) {
        // Without a body, the form parameters are turned into JSON and searched the same way, so
        // fields such as openid or nickname sent as parameters also work.
        return thirdParty(r.body.isEmpty() ? Backend.GSON.toJson(r.params) : r.body);
    }

    /**
     * kind is both the user field holding the third-party id ("qq", "wechat", "weibo") and the
     * login_type that is recorded.
     */
    private Rec thirdLogin(Req r, String kind) {
        Rec info = thirdParty(r);
        Rec u = null;
        // Linear search over all users. When several hold the id, the last one in iteration order
        // wins. The id is never empty thanks to the hash fallback.
        for (Rec x : s.users.values()) if (info.s("id").equals(x.s(kind))) u = x;
        // A first sign-in with an unknown id creates the user with the id, nickname and avatar
        // found in the body.
        if (u == null) {
            u = s.newUser(kind);
            u.with(kind, info.s("id"), "nick_name", info.s("nick"), "headimgurl", info.s("head"));
        }
        // Disabled users found here are still refused inside login().
        return login(r, u, kind);
    }

    private Rec thirdBind(Req r, String kind) {
        Rec me = r.need();
        Rec info = thirdParty(r);
        // Refused when another user holds the same third-party id. Binding the same id again to
        // oneself passes and changes nothing.
        for (Rec x : s.users.values()) {
            if (x != me && info.s("id").equals(x.s(kind))) throw fail(EXISTS, "this account is bound to another user");
        }
        // Replaces any id of this kind bound before.
        me.put(kind, info.s("id"));
        return ok(s.self(me));
    }

    private Rec unbind(Req r, String kind) {
        Rec me = r.need();
        // The kind used to sign in can only be unbound while a phone or email remains. For
        // example, login_type "wechat" with neither gives NOT_ALLOWED, and an email makes it pass.
        // Other kinds can always be unbound.
        if (kind.equals(me.s("login_type")) && me.s("phone").isEmpty() && me.s("email").isEmpty()) {
            throw fail(NOT_ALLOWED, "bind a phone or email before unbinding the account you log in with");
        }
        // Cleared to an empty string, so thirdLogin, which compares against a non-empty id, no
        // longer finds this user.
        me.put(kind, "");
        return ok(s.self(me));
    }

    private Rec applyProfile(Req r, Rec me) {
        // has() decides whether the nickname is being changed. An absent nickName keeps the old
        // one, but a present blank one is refused.
        if (r.has("nickName")) {
            String nick = r.p("nickName").trim();
            if (nick.isEmpty()) throw fail(EMPTY, "please enter a nickname");
            // Nicknames are unique across every user, disabled ones included, matching
            // Account/is_nick_name_ok.
            for (Rec x : s.users.values()) if (x != me && nick.equals(x.s("nick_name"))) throw fail(EXISTS, "the nickname is taken");
            me.put("nick_name", nick);
        }
        if (!r.p("avatar").isEmpty()) me.put("avatar", r.p("avatar"));
        // Each upload is saved. A field name containing "cover" in any case sets the cover, and
        // any other sets the avatar, replacing the avatar parameter above. With several such
        // files, the last in map order wins.
        for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
            String name = s.saveImage(e.getKey(), e.getValue());
            me.put(e.getKey().toLowerCase().contains("cover") ? "cover" : "avatar", name);
        }
        // Only keys present are written. Sex goes through sexCode; birthday and interest are
        // stored as text.
        for (String k : new String[]{"sex", "birthday", "interest"}) if (r.has(k)) me.put(k, k.equals("sex") ? (Object) sexCode(r.p(k)) : r.p(k));
        if (r.has("area")) {
            // UserInfoSettingActivity sends "0|<country>|<province>|<city>" at home, "1|<country>||"
            // abroad, or only its "secret" text (no area).
            String[] parts = r.p("area").split("\\|", -1);
            // Examples traced: "0|A|B|C" gives overseas false with country A, province B and city
            // C. "1|A||" splits, with limit -1 keeping empty tails, into four parts, giving
            // overseas true, country A and blank province and city. A lone secret text is one
            // part, so every field is cleared and overseas becomes false.
            boolean given = parts.length >= 3 && (parts[0].equals("0") || parts[0].equals("1"));
            me.with("overseas", given && parts[0].equals("1"), "country", given ? parts[1] : "",
                    "province", given ? parts[2] : "", "city", given && parts.length > 3 ? parts[3] : "");
        }
        return me;
    }

    /** The app sends the sex as the text it shows (its strings male / female / secret). */
    private static int sexCode(String v) {
        // Digits are parsed directly, so "2" gives 2. Otherwise the English or Chinese word for
        // male gives 1, the word for female gives 2, and anything else, including the secret text,
        // gives 0.
        if (v.matches("\\d+")) return Rec.toInt(v);
        return v.equals("Male") || v.equals("男") ? 1 : v.equals("Female") || v.equals("女") ? 2 : 0;
    }

    /**
     * Both privacy_id and fans_id carry the user's id. Every key in PRIVACY appears in the answer,
     * read from the user's privacy sub-record.
     */
    private Rec privacyInfo(Rec me) {
        Rec p = me.rec("privacy");
        Rec d = Rec.of("privacy_id", me.i("fans_id"), "fans_id", me.i("fans_id"));
        for (String k : PRIVACY) d.put(k, p.i(k));
        return d;
    }

    /**
     * Parallel to PRIVACY_FORM: entry k here is the stored and answered key, and entry k there is
     * the form parameter post_settings reads for it. Both hold sixteen entries, so a new setting
     * needs an entry at the same index in each.
     */
    static final String[] PRIVACY = {"is_enable_only_my_follow_chat_to_me", "is_disable_calendar_notification",
            "is_disable_movie_notification", "is_disable_recommend_notification", "is_disable_message_notification",
            "is_enable_topic_notification", "is_enable_dynamic_notification", "is_enable_moviegroup_notification",
            "is_enable_at_notification", "is_enable_like_notification", "is_enable_follow_notification",
            "is_enable_comment_notification", "is_hide_recommended_movie", "is_hide_created_movie_group",
            "is_hide_collected_movie_group", "is_hide_published_dynamic"};
    static final String[] PRIVACY_FORM = {"isEnableOnlyMyFollowChatToMe", "isDisableCalendarNotification",
            "isDisableMovieNotification", "isDisableRecommendNotification", "isDisableMessageNotification",
            "isEnableTopicNotification", "isEnableDynamicNotification", "isEnableMovieGroupNotification",
            "isEnableAtNotification", "isEnableLikeNotification", "isEnableFollowNotification",
            "isEnableCommentNotification", "isHideRecommendedMovie", "isHideCreatedMovieGroup",
            "isHideCollectedMovieGroup", "isHidePublishedDynamic"};

    /** Whether u hides this part of its page (a privacy key) from the viewer; never from u itself. */
    private boolean hidden(Rec u, Req r, String key) {
        // The owner always sees the whole page. Any other viewer sees only what the owner's
        // privacy flag leaves visible.
        return u.i("fans_id") != r.meId() && s.privacy(u, key);
    }

    private Rec target(Req r) {
        // A missing or disabled (revoked) user looks the same to callers: NOT_FOUND.
        Rec u = s.users.get(r.i("fansID"));
        if (u == null || u.b("is_disabled")) throw fail(NOT_FOUND, "the user does not exist");
        return u;
    }

    /** What a person's page shows to a viewer: its profile plus follow and block state. */
    private Rec personInfo(Rec u, int viewer) {
        // Starts from the Store's person view for this viewer and adds location fields and the
        // registration day.
        Rec p = s.person(u, viewer);
        p.with("cover", u.s("cover"), "country", u.s("country"), "province", u.s("province"), "city", u.s("city"),
                "register_time", Store.day(u.l("register_time")));
        return ok(p);
    }

    /**
     * The answer to follow, unfollow, block and remark: the same endpoint is read as Entity<Base>
     * (abstract data) and as PersonInfoEntity, so the new state goes at the top level, not in data.
     */
    private Rec followState(Rec u, int viewer) {
        // Answers at the top level, next to code, with whether the viewer now follows u and the
        // viewer's block type toward u.
        return ok().with("fans_id", u.i("fans_id"), "isfollowedbyme", f(s.has("follow", viewer, u.i("fans_id"))),
                "black_type_to_ta", s.blackType(viewer, u.i("fans_id")));
    }

    private List<Rec> people(List<Integer> ids, int viewer) {
        List<Rec> out = new ArrayList<>();
        // Ids of unknown or disabled users are dropped silently. The remaining people keep the
        // order of ids.
        for (Integer id : ids) if (s.users.containsKey(id) && !s.users.get(id).b("is_disabled")) out.add(s.person(s.users.get(id), viewer));
        return out;
    }

    private List<Rec> groupsOf(int fansId, int viewer) {
        List<Rec> out = new ArrayList<>();
        // Reversed so that later entries in the map's iteration order come first.
        List<Rec> rows = new ArrayList<>(s.groups.values());
        Collections.reverse(rows);
        // Keeps the user's own undeleted groups that canSeeGroup allows this viewer to see.
        for (Rec g : rows) if (g.i("fans_id") == fansId && !g.b("deleted") && s.canSeeGroup(g, viewer)) out.add(s.group(g, viewer));
        return out;
    }

    private List<Rec> collectedGroups(int fansId, int viewer) {
        List<Rec> out = new ArrayList<>();
        // The gcollect relation lists the groups the user collected. Ids without a group, deleted
        // groups and groups hidden from the viewer are skipped.
        for (Integer g : s.from("gcollect", fansId)) {
            Rec row = s.groups.get(g);
            if (row != null && !row.b("deleted") && s.canSeeGroup(row, viewer)) out.add(s.group(row, viewer));
        }
        return out;
    }

    private List<Rec> sharedGroups(int fansId, int viewer) {
        List<Rec> out = new ArrayList<>();
        // Groups the user is a shared member of. Unlike collectedGroups, only deletion is checked
        // here, with no canSeeGroup test.
        for (Integer g : s.from("shared_member", fansId)) {
            Rec row = s.groups.get(g);
            if (row != null && !row.b("deleted")) out.add(s.group(row, viewer));
        }
        return out;
    }

    private List<Rec> recommendationsOf(int fansId, int viewer) {
        List<Rec> out = new ArrayList<>();
        List<Rec> rows = new ArrayList<>(s.recommends.values());
        Collections.reverse(rows);
        // Newest first, as in groupsOf. Deleted rows and rows marked is_dialogue are left out.
        for (Rec x : rows) if (x.i("fans_id") == fansId && !x.b("deleted") && !x.b("is_dialogue")) out.add(s.recommendRow(x, viewer));
        return out;
    }

    private List<Rec> dynamicsOf(int fansId, int viewer) {
        List<Rec> out = new ArrayList<>();
        // visibleDynamics already limits rows to what the viewer may see; this keeps the ones the
        // user wrote.
        for (Rec d : s.visibleDynamics(viewer)) if (d.i("fans_id") == fansId) out.add(s.dynamic(d, viewer));
        return out;
    }

    /** PersonDefaultListEntity for a user's page (Angle/get_default_list, My/get_default_list). */
    private Rec defaultList(int fansId, int viewer) {
        // Privacy keys are skipped when the owner views the page. The three system lists (700,
        // 701, 703) always appear, even when created groups are hidden. Shared groups follow no
        // privacy key.
        Rec u = s.user(fansId);
        boolean own = fansId == viewer;
        List<Rec> recs = own || !s.privacy(u, "is_hide_recommended_movie") ? recommendationsOf(fansId, viewer) : new ArrayList<>();
        List<Rec> created = new ArrayList<>();
        for (int t : new int[]{700, 701, 703}) created.add(s.systemGroup(t, fansId, viewer));
        if (own || !s.privacy(u, "is_hide_created_movie_group")) created.addAll(groupsOf(fansId, viewer));
        List<Rec> collected = own || !s.privacy(u, "is_hide_collected_movie_group") ? collectedGroups(fansId, viewer) : new ArrayList<>();
        List<Rec> shared = sharedGroups(fansId, viewer);
        List<Rec> owned = new ArrayList<>(), subscribed = new ArrayList<>();
        // A topic the user both owns and subscribes to appears in each list, so the concatenated
        // topic section can list it twice.
        for (Rec t : s.topics.values()) if (t.i("fans_id") == fansId) owned.add(s.topic(t, viewer));
        for (Integer t : s.from("sub_topic", fansId)) if (s.topics.containsKey(t)) subscribed.add(s.topic(s.topics.get(t), viewer));
        List<Rec> hot = new ArrayList<>();
        // Up to six public, undeleted groups of other users, taken in map order rather than by any
        // ranking.
        for (Rec g : s.groups.values()) if (!g.b("isPrivate") && !g.b("deleted") && g.i("fans_id") != fansId && hot.size() < 6) hot.add(s.group(g, viewer));
        List<Rec> hotTopics = new ArrayList<>();
        // Up to six topics the user has not subscribed to. The user's own topics qualify here too.
        for (Rec t : s.topics.values()) if (!s.has("sub_topic", fansId, t.i("topic_id")) && hotTopics.size() < 6) hotTopics.add(s.topic(t, viewer));
        // Built by hand rather than with ok(): each section carries its own total, and the type
        // values 1, 2 and 3 tell the collected, recommended and shared group lists apart. The
        // system notification count is always 0.
        return Rec.of("code", 200, "msg", "ok",
                "recommend", Rec.of("code", 200, "total", recs.size(), "data", recs),
                "moviegroup", Rec.of("code", 200, "total", created.size(), "data", created),
                "collectedmoviegroup", Rec.of("total", collected.size(), "type", 1, "data", collected),
                "recommendedmoviegroup", Rec.of("total", hot.size(), "type", 2, "data", hot),
                "sharedmoviegroup", Rec.of("total", shared.size(), "type", 3, "data", shared),
                "topic", Rec.of("total", owned.size() + subscribed.size(), "type", 1, "tag", new ArrayList<>(), "data", concat(owned, subscribed)),
                "recommendedtopic", Rec.of("total", hotTopics.size(), "type", 2, "tag", new ArrayList<>(), "data", hotTopics),
                "message", Rec.of("unreadcomment", s.unread(fansId, "comment"), "unreadat", s.unread(fansId, "at"),
                        "unreadcommonnotification", s.unread(fansId, "notice"), "unreadsystemnotification", 0));
    }

    /**
     * Returns a new list of a's items then b's, leaving both inputs untouched.
     */
    static List<Rec> concat(List<Rec> a, List<Rec> b) {
        List<Rec> out = new ArrayList<>(a);
        out.addAll(b);
        return out;
    }

    private Rec chatMessage(int from, int to, String content, String type) {
        // Sender 0 has no user record and shows as "Official" with blank images. isme is set when
        // the sender is a real user, so the user's message has it and the receipt does not. time
        // is epoch milliseconds as text.
        Rec u = s.users.get(from);
        return Rec.of("id", s.seq("chatmsg"), "fans_id", from, "to_fans_id", to, "nick_name", u == null ? "Official" : u.s("nick_name"),
                "avatar", u == null ? "" : u.s("avatar"), "headimgurl", u == null ? "" : u.s("headimgurl"), "content", content,
                "msg_type", type, "time", String.valueOf(System.currentTimeMillis()), "isme", f(from != 0), "deleted", 0, "unread", 0);
    }

    /** A message to the official account (text 30000, picture 30001) and, in rdata, the account's receipt of it. */
    private Rec toOfficial(int from, String content, String type) {
        // A picture message's content is its stored file name, so the receipt names it "[picture]"
        // instead.
        String shown = type.equals("30001") ? "[picture]" : content;
        // Nothing is stored: the user's message and the receipt, from sender 0 as type 30000, are
        // built and returned together.
        return ok(chatMessage(from, 0, content, type))
                .with("rdata", chatMessage(0, from, "Thank you, your message has reached us: " + shown, "30000"));
    }

    private Rec pictureToOfficial(Req r) {
        Rec me = r.need();
        // Every uploaded file is saved, but only the first is sent as the message.
        List<String> names = r.saveFiles();
        if (names.isEmpty()) throw fail(EMPTY, "please choose a picture");
        return toOfficial(me.i("fans_id"), names.get(0), "30001");
    }

    private Rec cert(Rec a, int viewer) {
        List<Rec> imgs = new ArrayList<>();
        // Each image gets a fixed 400 by 300 size, as text.
        for (String i : a.strs("image")) imgs.add(Rec.of("image", i, "width", "400", "height", "300"));
        // is_locked is always 0 and view_status is always "1". time and readable_time carry the
        // same formatted value.
        return Rec.of("auth_id", a.i("auth_id"), "fans_id", a.i("fans_id"), "ID", a.s("ID"), "name", a.s("name"),
                "countrycode", a.s("countrycode"), "phone", a.s("phone"), "introduction", a.s("introduction"), "title", a.s("title"),
                "cover", a.s("cover"), "is_deleted", f(a.b("is_deleted")), "is_locked", 0, "isme", f(a.i("fans_id") == viewer),
                "audit_status", a.s("audit_status"), "view_status", "1", "time", Store.fmt(a.l("at_time")),
                "readable_time", Store.fmt(a.l("at_time")), "image", imgs, "url", a.list("url"));
    }

    private Rec myAuth(Rec me) {
        // Returns the user's first undeleted certification in map order, or null. add_auth keeps
        // at most one undeleted per user.
        for (Rec a : s.auths.values()) if (a.i("fans_id") == me.i("fans_id") && !a.b("is_deleted")) return a;
        return null;
    }

    private void saveAuth(Req r, Rec a) {
        // Only keys present in the request overwrite, so an edit keeps earlier values for the
        // rest.
        for (String k : new String[]{"title", "name", "phone", "ID", "introduction"}) {
            if (r.has(k)) a.put(k, r.p(k));
        }
        // Checked after merging, so an edit may leave out title and name when they are already
        // stored.
        if (a.s("title").isEmpty() || a.s("name").isEmpty()) throw fail(EMPTY, "please fill in the title and your name");
        List<Object> urls = new ArrayList<>();
        // Each url parameter should be a JSON object. A value that does not parse is kept as a
        // bare link with an empty desc.
        for (String u : r.all("url")) {
            try {
                urls.add(Rec.normalize(Backend.GSON.fromJson(u, Map.class)));
            } catch (Exception e) {
                urls.add(Rec.of("desc", "", "url", u));
            }
        }
        // The link list is replaced only when url parameters are present, so an edit without them
        // keeps the old links.
        if (r.has("url")) a.put("url", urls);
        List<Object> images = new ArrayList<>();
        // fileOrder lists the images in order. Entries with is_new 0 keep an existing file by
        // name. New images come from the uploads added below, and unparsable entries are skipped.
        for (String i : r.all("fileOrder")) {
            try {
                Rec o = (Rec) Rec.normalize(Backend.GSON.fromJson(i, Map.class));
                if (o.i("is_new") == 0) images.add(o.s("file_name"));
            } catch (Exception ignored) {
            }
        }
        // Image names sent as plain parameters follow the kept ones.
        images.addAll(r.all("image"));
        for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
            String name = s.saveImage(e.getKey(), e.getValue());
            // An upload whose field name contains "cover" sets the cover; every other upload is
            // appended to the images.
            if (e.getKey().toLowerCase().contains("cover")) a.put("cover", name);
            else images.add(name);
        }
        // The image list is replaced only when something was collected, so an edit with no image
        // data keeps the old pictures.
        if (!images.isEmpty()) a.put("image", images);
        // Every add or edit sets the status to "2", whatever it was, and get_latest_status reports
        // it as the number 2.
        a.put("audit_status", "2");
        // The title is copied onto the user record. delete_auth clears it there.
        s.user(a.i("fans_id")).put("title", a.s("title"));
    }

    private Rec order(Rec me, Req r, String method) {
        Rec price = null;
        // Takes the last plan whose price_id matches priceID. No match gives NOT_FOUND before any
        // order is made.
        for (Rec p : s.prices) if (p.i("price_id") == r.i("priceID")) price = p;
        if (price == null) throw fail(NOT_FOUND, "no such plan");
        // A client-supplied orderNum is reused. Otherwise "MV" is joined with the time in
        // milliseconds and a sequence number, so time 123 and sequence 4 give "MV1234".
        String num = r.p("orderNum").isEmpty() ? "MV" + System.currentTimeMillis() + s.seq("order") : r.p("orderNum");
        // The order keeps the bare discount_price amount, without the currency sign the price list
        // adds, and starts unpaid.
        Rec o = Rec.of("order_id", num, "fans_id", me.i("fans_id"), "price_id", price.i("price_id"), "money", price.s("discount_price"),
                "days", price.i("days"), "pay_method", method, "paid", false, "at_time", Store.now());
        // Every call appends an order, so a reused orderNum can appear in more than one record.
        s.orders.add(o);
        return o;
    }

    /** Upper-case hex, as the app's DownloadService.computeMd5 writes the digest it compares. */
    private static String md5(byte[] data) {
        // Each byte prints as two upper-case hex digits; %X on a negative byte prints it unsigned,
        // so -1 gives "FF" and 10 gives "0A".
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", x));
            return sb.toString();
        } catch (Exception e) {
            // The Java platform must provide MD5, so this empty fallback does not occur on a
            // conforming runtime.
            return "";
        }
    }

    /**
     * The same bytes are served by Common/get_apk and hashed into get_android_config's md5, so the
     * advertised digest matches the download.
     */
    static final byte[] APK = "movie app update package (stand-in)".getBytes(Backend.UTF8);

    // ---- routes ----

    void register() {
        // User/: login and registration
        b.on("User/get_auth_code_for_phone", r -> signInCode(r, "phone"));
        // Sign-up, sign-in and retrieval codes, to the phone or email parameter; the type
        // parameter decides whether the account must exist.
        b.on("User/get_auth_code_for_email", r -> signInCode(r, "email"));
        // Only the username is trimmed. The password is compared exactly as sent.
        b.on("User/login", r -> {
            String name = r.p("username").trim(), pass = r.p("password");
            if (name.isEmpty() || pass.isEmpty()) throw fail(EMPTY, "please enter your account and password");
            Rec u = s.findAccount(name);
            // A disabled account answers as if it did not exist. A banned one gets BANNED later,
            // inside login().
            if (u == null || u.b("is_disabled")) throw fail(NO_ACCOUNT, "the account does not exist");
            if (!pass.equals(u.s("password"))) {
                // The count is stored before throwing, so it survives the failure. From the fifth
                // wrong password in a row, every further wrong one gives -207 instead of -103. A
                // correct password still signs in and resets the count.
                u.put("wrong_tries", u.i("wrong_tries") + 1);
                if (u.i("wrong_tries") >= 5) throw fail(RETRIEVE_PASSWORD, "too many wrong passwords, please retrieve your password");
                throw fail(WRONG_PASSWORD, "wrong password");
            }
            return login(r, u, "account");
        });
        // A valid code for an unknown phone creates an account with that phone, no password and
        // login_type "account".
        b.on("User/login_by_auth_code", r -> {
            String phone = r.p("phone");
            if (phone.isEmpty() || r.p("auth_code").isEmpty()) throw fail(EMPTY, "please enter the phone number and code");
            // The code must have been issued to this exact phone string, because authCodes is
            // keyed by the text requested.
            checkCode(phone, r.p("auth_code"));
            Rec u = s.findAccount(phone);
            if (u == null) {
                u = s.newUser("account");
                u.with("phone", phone, "countryCode", r.p("countryCode"));
            }
            return login(r, u, "account");
        });
        b.on("User/login_by_qq", r -> thirdLogin(r, "qq"));
        b.on("User/login_by_weibo", r -> thirdLogin(r, "weibo"));
        b.on("User/login_by_wechat", r -> thirdLogin(r, "wechat"));
        // Order matters: the code and password are checked before the duplicate test, and the code
        // stays filed after success.
        b.on("User/phone_register", r -> {
            String phone = r.p("phone");
            if (phone.isEmpty()) throw fail(EMPTY, "please enter the phone number");
            checkCode(phone, r.p("auth_code"));
            checkPassword(r.p("password"), r.p("password2"));
            if (s.findAccount(phone) != null) throw fail(EXISTS, "the account is already registered");
            Rec u = s.newUser("account");
            u.with("phone", phone, "countryCode", r.p("countryCode"), "password", r.p("password"));
            return login(r, u, "account");
        });
        b.on("User/email_register", r -> {
            String email = r.p("email");
            // An address only needs an "@" to pass.
            if (!email.contains("@")) throw fail(BAD_INPUT, "please enter a valid email");
            checkCode(email, r.p("auth_code"));
            checkPassword(r.p("password"), r.p("password2"));
            if (s.findAccount(email) != null) throw fail(EXISTS, "the account is already registered");
            Rec u = s.newUser("account");
            u.with("email", email, "password", r.p("password"));
            return login(r, u, "account");
        });
        // The code must have been requested for the same text used here, phone or username.
        b.on("User/forget_password", r -> {
            String name = phoneKey(r);
            Rec u = s.findAccount(name);
            if (u == null) throw fail(NO_ACCOUNT, "the account does not exist");
            checkCode(name, r.p("auth_code"));
            checkPassword(r.p("password"), r.p("password2"));
            u.with("password", r.p("password"), "wrong_tries", 0);
            // The used code is removed, so it cannot reset the password again. On success the user
            // is also signed in, keeping the earlier login_type.
            s.authCodes.remove(name);
            return login(r, u, "");
        });
        // No sign-in is needed, since the appellant may be locked out. The appeal shares the
        // report id sequence and table, marked by kind.
        b.on("User/appeal", r -> {
            if (r.p("username").isEmpty() || r.p("content").isEmpty()) throw fail(EMPTY, "please fill in the account and the appeal");
            int id = s.id("report", s.reports);
            s.reports.put(id, Rec.of("report_id", id, "kind", "account_appeal", "username", r.p("username"), "time", r.p("time"),
                    "content", r.p("content"), "images", r.saveFiles(), "at_time", Store.now()));
            return ok();
        });

        // Account/: the signed-in user
        b.on("Account/get_info", r -> ok(s.self(r.need())));
        // Requires a live session and sends the same sid back under a fresh cookie.
        b.on("Account/auto_login", r -> {
            Rec me = r.need();
            // The session goes on under a Set-Cookie, which the app's cookie jar keeps for its later calls.
            r.setCookie = "sid=" + r.sid() + "; path=/";
            return ok(s.self(me));
        });
        b.on("Account/get_price_list", r -> {
            // The plan list reads discount_price after its currency sign; orders keep the bare amount.
            List<Rec> plans = new ArrayList<>();
            // Copies each plan so the stored price keeps its bare amount, which order() charges,
            // while the list shows it after a ¥ sign.
            for (Rec p : s.prices) plans.add(p.copy().with("discount_price", "\u00a5" + p.s("discount_price")));
            return Rec.of("code", 200, "msg", "ok", "data", plans, "mode", Rec.of("paypal_debug", f(s.config.b("paypal_debug"))));
        });
        // Only the caller's rows, newest first by insertion, then paged.
        b.on("Account/get_login_trace_list", r -> {
            int me = r.need().i("fans_id");
            List<Rec> rows = new ArrayList<>();
            for (Rec t : s.loginTrace) if (t.i("fans_id") == me) rows.add(Rec.of("readable_time", Store.fmt(t.l("at_time")), "city", t.s("city"), "os", t.s("os")));
            Collections.reverse(rows);
            return page(rows, r);
        });
        b.on("Account/wechat_bind", r -> thirdBind(r, "wechat"));
        b.on("Account/qq_bind", r -> thirdBind(r, "qq"));
        b.on("Account/weibo_bind", r -> thirdBind(r, "weibo"));
        b.on("Account/wechat_unbind", r -> unbind(r, "wechat"));
        b.on("Account/qq_unbind", r -> unbind(r, "qq"));
        b.on("Account/weibo_unbind", r -> unbind(r, "weibo"));
        // Codes come from the config's invite_codes list after trimming. They are not used up, so
        // one code can verify any number of users.
        b.on("Account/verify_invitation_code", r -> {
            Rec me = r.need();
            if (!s.config.strs("invite_codes").contains(r.p("code").trim())) throw fail(BAD_CODE, "the invitation code is not valid");
            me.put("invite_status", true);
            return ok(s.self(me));
        });
        b.on("Account/get_auth_code_for_phone", r -> accountCode(r, "phone"));
        b.on("Account/get_auth_code_for_email", r -> accountCode(r, "email"));
        b.on("Account/phone_bind", r -> bind(r, "phone"));
        b.on("Account/email_bind", r -> bind(r, "email"));
        b.on("Account/phone_rebind", r -> rebind(r, "phone"));
        b.on("Account/email_rebind", r -> rebind(r, "email"));
        // Unlike update_profile, a nickname is required here. A phone is optional but needs its
        // code, and a password is optional but checked.
        b.on("Account/improve_profile", r -> {
            Rec me = r.need();
            if (r.p("nickName").trim().isEmpty()) throw fail(EMPTY, "please enter a nickname");
            if (!r.p("phone").isEmpty()) {
                checkCode(r.p("phone"), r.p("auth_code"));
                setContact(r, me, "phone");
            }
            if (!r.p("password").isEmpty()) {
                checkPassword(r.p("password"), r.p("password2"));
                me.put("password", r.p("password"));
            }
            applyProfile(r, me);
            // The interest tags are replaced wholesale by the tagID values, which UserTag/ reads
            // later.
            List<Object> interests = new ArrayList<>(r.ints("tagID"));
            me.put("tags", interests);
            me.put("improved", true);
            return ok(s.self(me));
        });
        // Same field rules as improve_profile, but every field is optional and the answer carries
        // no user data.
        b.on("Account/update_profile", r -> {
            applyProfile(r, r.need());
            return ok();
        });
        // Each stored default avatar is turned into text under the key "avatar".
        b.on("Account/get_default_avatar_list", r -> {
            List<Rec> rows = new ArrayList<>();
            for (Object a : s.avatars) rows.add(Rec.of("avatar", String.valueOf(a)));
            return ok(rows);
        });
        // The caller's own nickname passes because their id is excluded. Any other user holding
        // it, disabled ones included, gives EXISTS.
        b.on("Account/is_nick_name_ok", r -> {
            String nick = r.p("nickName").trim();
            if (nick.isEmpty()) throw fail(EMPTY, "please enter a nickname");
            int me = r.meId();
            for (Rec x : s.users.values()) if (x.i("fans_id") != me && nick.equals(x.s("nick_name"))) throw fail(EXISTS, "the nickname is taken");
            return ok();
        });
        // type "email" checks the code against the email and anything else against the phone. With
        // that contact empty, no code is needed.
        b.on("Account/revoke", r -> {
            Rec me = r.need();
            String target = "email".equals(r.p("type")) ? me.s("email") : me.s("phone");
            if (!target.isEmpty()) checkCode(target, r.p("auth_code"));
            // The account and its sign-in names are released; its sessions end.
            me.with("is_disabled", true, "phone", "", "email", "", "qq", "", "wechat", "", "weibo", "");
            // Removes every session whose value is this user's id, ending all of the user's
            // sign-ins.
            s.sessions.values().removeIf(v -> v == me.i("fans_id"));
            return ok();
        });
        // A user without a password, such as one signed in only by code, may set one without
        // giving an old password.
        b.on("Account/reset_password", r -> {
            Rec me = r.need();
            if (!me.s("password").isEmpty() && !me.s("password").equals(r.p("password"))) throw fail(WRONG_PASSWORD, "wrong password");
            checkPassword(r.p("newpassword"), r.p("newpassword2"));
            me.put("password", r.p("newpassword"));
            return ok();
        });

        // Privacy/
        b.on("Privacy/get_settings", r -> ok(privacyInfo(r.need())));
        // Only settings present in the form change. Values are stored as integers under their
        // PRIVACY names.
        b.on("Privacy/post_settings", r -> {
            Rec me = r.need();
            Rec p = me.rec("privacy");
            for (int k = 0; k < PRIVACY.length; k++) if (r.has(PRIVACY_FORM[k])) p.put(PRIVACY[k], r.i(PRIVACY_FORM[k]));
            return ok();
        });

        // Relationship/: follows, blocks, chat settings
        b.on("Relationship/follow", r -> {
            // Refused for oneself, and when the target has blocked the caller. A new follow also
            // removes the caller's own block on the target and sends one notice of type "100".
            // Repeating a follow changes nothing and sends no notice.
            Rec me = r.need();
            Rec u = target(r);
            int a = me.i("fans_id"), t = u.i("fans_id");
            if (a == t) throw fail(NOT_ALLOWED, "you cannot follow yourself");
            if (s.blackType(t, a) > 0) throw fail(NOT_ALLOWED, "the user has blocked you");
            if (!s.has("follow", a, t)) {
                s.add("follow", a, t);
                s.remove("black", a, t);
                s.notice(t, a, "notice", "100", null);
            }
            return followState(u, a);
        });
        // Removes the follow if there is one; unfollowing someone not followed still answers with
        // the state.
        b.on("Relationship/unfollow", r -> {
            Rec me = r.need();
            Rec u = target(r);
            s.remove("follow", me.i("fans_id"), u.i("fans_id"));
            return followState(u, me.i("fans_id"));
        });
        // A block removes follows in both directions. The stored block type is at least 1, so an
        // absent or zero blackType becomes 1.
        b.on("Relationship/black", r -> {
            Rec me = r.need();
            Rec u = target(r);
            int a = me.i("fans_id"), t = u.i("fans_id");
            if (a == t) throw fail(NOT_ALLOWED, "you cannot block yourself");
            s.add("black", a, t);
            s.relv.put(Store.key("black", a, t), Math.max(1, r.i("blackType")));
            s.remove("follow", a, t);
            s.remove("follow", t, a);
            return followState(u, a);
        });
        // Removes only the black relation and answers with a bare ok, unlike black, which answers
        // with the follow state.
        b.on("Relationship/unblack", r -> {
            Rec me = r.need();
            Rec u = target(r);
            s.remove("black", me.i("fans_id"), u.i("fans_id"));
            return ok();
        });
        // Any non-zero flag turns a setting on and zero turns it off. Both settings are rewritten
        // on each call.
        b.on("Relationship/update_chat_settings", r -> {
            Rec me = r.need();
            Rec u = target(r);
            int a = me.i("fans_id"), t = u.i("fans_id");
            if (r.i("isNotTrouble") != 0) s.add("not_trouble", a, t);
            else s.remove("not_trouble", a, t);
            if (r.i("isDisableChat") != 0) s.add("disable_chat", a, t);
            else s.remove("disable_chat", a, t);
            // The data field is the text "ok".
            return ok("ok");
        });
        // Reads the listed users as person views; unknown ids are skipped.
        b.on("Relationship/get_chat_settings", r -> {
            int me = r.need().i("fans_id");
            List<Rec> rows = new ArrayList<>();
            for (Integer id : r.ints("fansID")) if (s.users.containsKey(id)) rows.add(s.person(s.users.get(id), me));
            return ok(rows);
        });
        // A fansID of 0 means the viewer. Type "sun" lists the user's followers (s.to), and any
        // other type lists the people the user follows (s.from).
        b.on("Relationship/get_list", r -> {
            int viewer = r.meId();
            int who = r.i("fansID") == 0 ? viewer : r.i("fansID");
            List<Integer> ids = "sun".equals(r.p("type")) ? s.to("follow", who) : s.from("follow", who);
            return page(people(ids, viewer), r);
        });
        // The remark is stored trimmed for this caller and target only. An empty remark is stored
        // as is.
        b.on("Relationship/update_remark_name", r -> {
            Rec me = r.need();
            Rec u = target(r);
            s.relv.put(Store.key("remark", me.i("fans_id"), u.i("fans_id")), r.p("remarkName").trim());
            return followState(u, me.i("fans_id"));
        });
        // The people the caller follows, then followers not already listed. An empty keyword keeps
        // everyone; otherwise it matches nickname text without regard to case.
        b.on("Relationship/get_at_list", r -> {
            int me = r.need().i("fans_id");
            List<Integer> ids = new ArrayList<>(s.from("follow", me));
            for (Integer x : s.to("follow", me)) if (!ids.contains(x)) ids.add(x);
            String kw = r.p("keyword").trim().toLowerCase();
            List<Rec> rows = new ArrayList<>();
            for (Rec p : people(ids, me)) if (kw.isEmpty() || p.s("nick_name").toLowerCase().contains(kw)) rows.add(p);
            return page(rows, r);
        });

        // Angle/ and My/: people's pages
        b.on("Angle/get_user_info", r -> {
            // Viewing needs no sign-in; the viewer id only shapes the follow and block fields.
            Rec u = target(r);
            return personInfo(u, r.meId());
        });
        // A fansID of 0 means the caller's own page and then requires sign-in. Any other id must
        // name an enabled user.
        b.on("Angle/get_default_list", r -> defaultList(r.i("fansID") == 0 ? r.need().i("fans_id") : target(r).i("fans_id"), r.meId()));
        b.on("My/get_default_list", r -> defaultList(r.need().i("fans_id"), r.meId()));
        b.on("Angle/get_collected_movie_group_list", r -> {
            Rec u = target(r);
            boolean hidden = hidden(u, r, "is_hide_collected_movie_group");
            // type 1 marks the list as the collected groups for the client.
            return page(hidden ? new ArrayList<>() : collectedGroups(u.i("fans_id"), r.meId()), r).with("type", 1);
        });
        b.on("Angle/get_created_movie_group_list", r -> {
            Rec u = target(r);
            boolean hidden = hidden(u, r, "is_hide_created_movie_group");
            // The like / seen / want lists (700, 701, 703) come first, as in the default list.
            List<Rec> rows = new ArrayList<>();
            // The system lists stay even when created groups are hidden, as in defaultList.
            for (int t : new int[]{700, 701, 703}) rows.add(s.systemGroup(t, u.i("fans_id"), r.meId()));
            if (!hidden) rows.addAll(groupsOf(u.i("fans_id"), r.meId()));
            return page(rows, r);
        });
        b.on("Angle/get_dynamic_list", r -> {
            Rec u = target(r);
            boolean hidden = hidden(u, r, "is_hide_published_dynamic");
            return page(hidden ? new ArrayList<>() : dynamicsOf(u.i("fans_id"), r.meId()), r);
        });
        // A month is the first seven characters of the date, so YYYY-MM-DD gives YYYY-MM. Every
        // month present goes into months, even when a month parameter filters rows. Paging uses
        // start with a page size of ten.
        b.on("Angle/get_month_dynamic_list", r -> {
            Rec u = target(r);
            boolean hidden = hidden(u, r, "is_hide_published_dynamic");
            List<Rec> all = hidden ? new ArrayList<>() : dynamicsOf(u.i("fans_id"), r.meId());
            List<String> months = new ArrayList<>();
            List<Rec> rows = new ArrayList<>();
            for (Rec d : all) {
                String m = d.s("date").length() >= 7 ? d.s("date").substring(0, 7) : d.s("date");
                if (!months.contains(m)) months.add(m);
                if (r.p("month").isEmpty() || r.p("month").equals(m)) rows.add(d);
            }
            return page(rows, r.i("start"), 10).with("months", months);
        });
        b.on("Angle/get_recommend_list", r -> {
            Rec u = target(r);
            boolean hidden = hidden(u, r, "is_hide_recommended_movie");
            // PersonRecommendEntity declares msg as an int.
            return page(hidden ? new ArrayList<>() : recommendationsOf(u.i("fans_id"), r.meId()), r).with("msg", 0);
        });
        // Returns the reason of the first undeleted recommendation by this user for baseID, as
        // plain data text.
        b.on("Angle/get_recommend_detail", r -> {
            Rec u = target(r);
            for (Rec x : s.recommends.values()) {
                if (x.i("fans_id") == u.i("fans_id") && x.i("base_id") == r.i("baseID") && !x.b("deleted")) return ok(x.s("reason"));
            }
            throw fail(NOT_FOUND, "no such recommendation");
        });

        // Message/: the mailbox
        b.on("Message/get_number", r -> {
            int me = r.need().i("fans_id");
            return ok(Rec.of("unreadat", s.unread(me, "at"), "unreadcomment", s.unread(me, "comment"),
                    "unreadcommonnotification", s.unread(me, "notice"), "unreadsystemnotification", 0, "unreadletter", 0));
        });
        // Marks every mailbox entry of the caller read, whatever its kind.
        b.on("Message/clear_all", r -> {
            int me = r.need().i("fans_id");
            for (Rec n : s.notices.values()) if (n.i("receiver_id") == me) n.put("is_read", true);
            return ok();
        });
        // mine() marks these entries read as it lists them. Entries whose comment is gone or
        // deleted are skipped.
        b.on("Message/get_commented_list", r -> {
            int me = r.need().i("fans_id");
            List<Rec> rows = new ArrayList<>();
            for (Rec n : mine(me, "comment")) {
                Rec c = s.comments.get(n.i("comment_id"));
                if (c == null || c.b("is_deleted")) continue;
                // A reply to my comment on a movie or programme carries my comment as its "dynamic".
                Rec row = s.comment(c, me), mine = s.comments.get(c.i("reply_id"));
                // Type 202 comments never get the replied-to comment attached.
                if (c.i("type") != 202 && mine != null) {
                    Rec on = commentItem(mine, me);
                    row.put("dynamic", on);
                }
                rows.add(row);
            }
            return page(rows, r);
        });
        // A mention in a visible dynamic is shown as that dynamic. Otherwise an undeleted comment
        // is shown, and entries with neither are dropped.
        b.on("Message/get_at_list", r -> {
            int me = r.need().i("fans_id");
            List<Rec> rows = new ArrayList<>();
            for (Rec n : mine(me, "at")) {
                Rec d = s.dynamics.get(n.i("dynamic_id"));
                Rec c = s.comments.get(n.i("comment_id"));
                if (d != null && s.canSee(d, me)) rows.add(s.dynamic(d, me));
                else if (c != null && !c.b("is_deleted")) rows.add(commentItem(c, me));
            }
            return page(rows, r);
        });
        // Each related dynamic, comment, topic or group is attached only when it still exists, and
        // a dynamic only when the caller may see it.
        b.on("Message/get_list", r -> {
            int me = r.need().i("fans_id");
            List<Rec> rows = new ArrayList<>();
            for (Rec n : mine(me, "notice")) {
                Rec row = s.person(n.i("sender_id"), me).pick("fans_id", "nick_name", "avatar", "headimgurl");
                row.with("msg_type", n.s("msg_type"), "time", Store.fmt(n.l("at_time")), "readable_time", Store.fmt(n.l("at_time")),
                        "source_id", n.i("source_id"));
                Rec d = s.dynamics.get(n.i("dynamic_id"));
                if (d != null && s.canSee(d, me)) row.put("dynamic", s.dynamic(d, me));
                Rec c = s.comments.get(n.i("comment_id"));
                if (c != null) row.put("comment", commentItem(c, me));
                Rec t = s.topics.get(n.i("topic_id"));
                if (t != null) row.put("topic", s.topicLight(t, me));
                Rec g = s.groups.get(n.i("group_id"));
                if (g != null) row.put("movie_group", s.group(g, me));
                rows.add(row);
            }
            return page(rows, r);
        });

        // Chat/: the official account thread, and pictures for chats with friends
        b.on("Chat/post_chat", r -> {
            // Uploads go the picture route, which asks for sign-in itself. Text is trimmed and
            // must not be empty.
            if (!r.files.isEmpty()) return pictureToOfficial(r);
            Rec me = r.need();
            String text = r.p("content").trim();
            if (text.isEmpty()) throw fail(EMPTY, "please enter a message");
            return toOfficial(me.i("fans_id"), text, "30000");
        });
        // A picture for a chat with a friend: stored, and its name handed back for the letter.
        b.on("Chat/post_message", r -> {
            // Sign-in is required. Only the first saved file is returned, and nothing is sent to
            // anyone.
            r.need();
            List<String> names = r.saveFiles();
            if (names.isEmpty()) throw fail(EMPTY, "please choose a picture");
            return ok(Rec.of("image", names.get(0)));
        });

        // Auth/: talent certification (the stand-in's reviewer approves at once)
        b.on("Auth/get_latest_status", r -> {
            // With no certification, both status fields and auth_id are 0. The status appears at
            // the top level and inside data.
            Rec a = myAuth(r.need());
            return Rec.of("code", 200, "msg", "ok", "audit_status", a == null ? 0 : Rec.toInt(a.s("audit_status")),
                    "data", Rec.of("audit_status", a == null ? 0 : Rec.toInt(a.s("audit_status")), "auth_id", a == null ? 0 : a.i("auth_id")));
        });
        // Looks up authID first, then falls back to the last undeleted certification of fansID in
        // map order. A deleted one answers NOT_FOUND.
        b.on("Auth/get_detail", r -> {
            Rec a = s.auths.get(r.i("authID"));
            if (a == null) for (Rec x : s.auths.values()) if (x.i("fans_id") == r.i("fansID") && !x.b("is_deleted")) a = x;
            if (a == null || a.b("is_deleted")) throw fail(NOT_FOUND, "no certification");
            return ok(cert(a, r.meId()));
        });
        // One undeleted certification per user. saveAuth may throw before the put, in which case
        // nothing is stored and the id is not used.
        b.on("Auth/add_auth", r -> {
            Rec me = r.need();
            if (myAuth(me) != null) throw fail(EXISTS, "you already have a certification");
            int id = s.id("auth", s.auths);
            Rec a = Rec.of("auth_id", id, "fans_id", me.i("fans_id"), "countrycode", me.s("countryCode"), "at_time", Store.now());
            saveAuth(r, a);
            s.auths.put(id, a);
            return ok();
        });
        // An authID that is missing or belongs to someone else falls back to the caller's own
        // certification.
        b.on("Auth/edit_auth", r -> {
            Rec me = r.need();
            Rec a = s.auths.get(r.i("authID"));
            if (a == null || a.i("fans_id") != me.i("fans_id")) a = myAuth(me);
            if (a == null) throw fail(NOT_FOUND, "no certification");
            saveAuth(r, a);
            return ok();
        });
        // The certification is only flagged deleted, and the title it gave the user is cleared.
        b.on("Auth/delete_auth", r -> {
            Rec me = r.need();
            Rec a = myAuth(me);
            if (a == null) throw fail(NOT_FOUND, "no certification");
            a.put("is_deleted", true);
            me.put("title", "");
            return ok();
        });
        // Only the first uploaded file becomes the cover.
        b.on("Auth/update_cover", r -> {
            Rec me = r.need();
            Rec a = myAuth(me);
            if (a == null) throw fail(NOT_FOUND, "no certification");
            List<String> names = r.saveFiles();
            if (names.isEmpty()) throw fail(EMPTY, "please choose a cover");
            a.put("cover", names.get(0));
            return ok();
        });

        // FeedBack/
        b.on("FeedBack/post_feedback", r -> {
            // The limit counts UTF-8 bytes, not characters: 1000 ASCII letters pass, while 334
            // three-byte characters (1002 bytes) are refused.
            Rec me = r.need();
            String text = r.p("description").trim();
            if (text.isEmpty()) throw fail(EMPTY, "please describe the problem");
            if (text.getBytes(Backend.UTF8).length > 1000) throw fail(BAD_INPUT, "the description is too long");
            int id = s.id("feedback", s.feedbacks);
            s.feedbacks.put(id, Rec.of("msg_id", id, "fans_id", me.i("fans_id"), "msg", text, "images", r.saveFiles(),
                    "at_time", Store.now(), "child", new ArrayList<>()));
            // The new feedback id is the answer's data. child starts as an empty list of replies.
            return ok(id);
        });
        // Newest first, then a ten-row page chosen by Backend.cursor around the msg_id given in
        // feedBackID, in direction dir.
        b.on("FeedBack/get_list", r -> {
            int me = r.need().i("fans_id");
            List<Rec> rows = new ArrayList<>();
            for (Rec fb : s.feedbacks.values()) {
                if (fb.i("fans_id") != me) continue;
                List<Rec> imgs = new ArrayList<>();
                for (String i : fb.strs("images")) imgs.add(Rec.of("image", i));
                rows.add(Rec.of("msg_id", fb.i("msg_id"), "msg", fb.s("msg"), "fans_id", me, "time", Store.fmt(fb.l("at_time")),
                        "readable_time", Store.fmt(fb.l("at_time")), "image", imgs, "child", fb.list("child")));
            }
            Collections.reverse(rows);
            return ok(Backend.cursor(rows, "msg_id", r.i("feedBackID"), r.i("dir"), 10));
        });

        // Report/
        b.on("Report/post_report", r -> {
            // A type of 0, which includes a missing type, is refused. The optional text fields are
            // copied only when present.
            Rec me = r.need();
            if (r.i("type") == 0) throw fail(BAD_INPUT, "unknown report type");
            int id = s.id("report", s.reports);
            Rec rep = Rec.of("report_id", id, "fans_id", me.i("fans_id"), "type", r.i("type"), "source_id", r.i("sourceID"),
                    "reason", r.i("reason"), "at_time", Store.now(), "images", r.saveFiles());
            for (String k : new String[]{"name", "ID", "phone", "org", "rep", "license", "content"}) if (r.has(k)) rep.put(k, r.p(k));
            s.reports.put(id, rep);
            return ok();
        });
        // The appeal points at report_id and shares the report id sequence and table.
        b.on("Report/appeal", r -> {
            Rec me = r.need();
            if (r.p("appeal").trim().isEmpty()) throw fail(EMPTY, "please enter your appeal");
            int id = s.id("report", s.reports);
            s.reports.put(id, Rec.of("report_id", id, "fans_id", me.i("fans_id"), "kind", "appeal", "appeal_to", r.i("report_id"),
                    "content", r.p("appeal"), "images", r.saveFiles(), "at_time", Store.now()));
            return ok();
        });

        // Pay/ (the app reaches it as Renewal/): orders are made, never confirmed here
        b.on("Pay/get_pay_list", r -> {
            // Only paid orders are listed, which here means redeemed codes. valid_time is paid_at
            // plus days times 86400, so a 30-day code adds 2,592,000 seconds.
            int me = r.need().i("fans_id");
            List<Rec> rows = new ArrayList<>();
            for (Rec o : s.orders) {
                if (o.i("fans_id") != me || !o.b("paid")) continue;
                rows.add(Rec.of("order_id", o.s("order_id"), "money", o.s("money"), "pay_method", o.s("pay_method"),
                        "during_time", o.i("days") + " days", "valid_time", Store.day(o.l("paid_at") + o.i("days") * 86400L)));
            }
            Collections.reverse(rows);
            return page(rows, r);
        });
        // order() has already found the plan, so this second lookup finds it too.
        b.on("Pay/get_paypal_unified_order", r -> {
            Rec o = order(r.need(), r, "paypal");
            Rec price = null;
            for (Rec p : s.prices) if (p.i("price_id") == o.i("price_id")) price = p;
            return ok(Rec.of("order_number", o.s("order_id"), "payment_method", "paypal", "shipping", "0.00", "tax", "0.00",
                    "subject", price.s("time") + " membership", "total_amount", o.s("money")));
        });
        // Answered by hand with ordernum and a datajson text holding the order number and amount.
        b.on("Pay/get_ali_unified_order", r -> {
            Rec o = order(r.need(), r, "alipay");
            return Rec.of("code", 200, "msg", "ok", "ordernum", o.s("order_id"),
                    "datajson", "app_id=stand-in&biz_content=" + o.s("order_id") + "&total_amount=" + o.s("money"));
        });
        // Sign-in is checked first, and then this always fails with -110.
        b.on("Pay/notify_paypal", r -> {
            r.need();
            // No payment provider can confirm the payment here, so the order stays unpaid.
            throw fail(-110, "the payment could not be confirmed");
        });
        // remove() takes the code out of the table, so each redeem code works once. Membership
        // runs from the later of the current expiry and now: an expired member gets now plus days
        // times 86400, and an active one is extended.
        b.on("Pay/pay_with_exchange_code", r -> {
            Rec me = r.need();
            String code = r.p("code").trim();
            Integer days = s.redeemCodes.remove(code);
            if (days == null) throw fail(BAD_CODE, "the redeem code is not valid");
            me.put("vip_expiry", Math.max(me.l("vip_expiry"), Store.now()) + days * 86400L);
            // Stored as a paid order with a zero amount so it shows in get_pay_list.
            s.orders.add(Rec.of("order_id", "RC" + code, "fans_id", me.i("fans_id"), "money", "0.00", "days", days,
                    "pay_method", "code", "paid", true, "paid_at", Store.now()));
            return ok();
        });

        // Common/: config, agreements, guide pages, images
        b.on("Common/get_android_config", r -> {
            // Every value appears under both the snake_case and camelCase names, and the download
            // link points at Common/get_apk on the same host.
            String base = "http://" + s.host + "/";
            return ok(Rec.of("torvivia_url", s.host, "torviviaUrl", s.host, "h5_url", base + "h5", "h5Url", base + "h5",
                    "version_code", s.config.i("version_code"), "version_name", s.config.s("version_name"),
                    "download_url", base + "app/Common/get_apk", "url", base + "app/Common/get_apk", "md5", md5(APK),
                    "force_update", f(s.config.b("force_update")), "is_force", f(s.config.b("force_update")),
                    "desc", s.config.s("description"), "description", s.config.s("description")));
        });
        // Pages are keyed by the type number as text. An unknown type gives NOT_FOUND, otherwise
        // the answer is a link to Common/page.
        b.on("Common/get_link", r -> {
            if (!s.links.containsKey(String.valueOf(r.i("type")))) throw fail(NOT_FOUND, "no such page");
            return ok("http://" + s.host + "/app/Common/page?type=" + r.i("type"));
        });
        // An empty title falls back to "Movie". The title and text are joined into the HTML as
        // they are stored.
        b.on("Common/page", r -> {
            Rec page = s.links.rec(r.p("type"));
            String title = page.s("title").isEmpty() ? "Movie" : page.s("title");
            String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>" + page.s("text") + "</p></body></html>";
            return Backend.bytes(html.getBytes(Backend.UTF8), "text/html; charset=utf-8");
        });
        // The guide list from the Store is returned as it stands.
        b.on("Common/get_guide_list2", r -> ok(s.guides));
        b.on("Common/get_apk", r -> Backend.bytes(APK, "application/vnd.android.package-archive"));
        // Shared by the plain and blur endpoints. An unknown name gives Store.PNG, and every
        // answer is labelled image/png.
        Backend.Handler image = r -> {
            byte[] img = s.images.get(r.p("name"));
            return Backend.bytes(img == null ? Store.PNG : img, "image/png");
        };
        b.on("Common/get_image_stream", image);
        b.on("Common/get_blur_image_stream", image);

        // UserTag/: tags on my card
        b.on("UserTag/get_list", r -> {
            // Tag ids without a stored tag are skipped. The card shows only the listed person
            // fields, as seen by the user themself.
            Rec me = r.need();
            List<Rec> rows = new ArrayList<>();
            for (Integer t : me.ints("tags")) if (s.tags.containsKey(t)) rows.add(Store.tag(s.tags.get(t)));
            return ok(Rec.of("userInfo", s.person(me, me.i("fans_id")).pick("fans_id", "birthday", "avatar", "sex", "headimgurl", "interest", "nick_name"),
                    "tags", rows));
        });
        b.on("UserTag/delete_tag", r -> {
            Rec me = r.need();
            List<Object> t = me.list("tags");
            // The cast selects remove(Object), removing the tag id by value. Without it,
            // remove(int) would remove by position.
            if (!t.remove((Object) r.i("tagID"))) throw fail(NOT_FOUND, "no such tag");
            return ok();
        });
    }

    /** A user's mailbox entries of one kind, newest first; reading them marks them read. */
    private List<Rec> mine(int me, String kind) {
        // Copies are taken before the stored entries are marked read, so the rows returned keep
        // their earlier read state. Reversing puts later map entries first.
        List<Rec> out = new ArrayList<>();
        for (Rec n : s.notices.values()) {
            if (n.i("receiver_id") == me && kind.equals(n.s("kind"))) {
                out.add(n.copy());
                n.put("is_read", true);
            }
        }
        Collections.reverse(out);
        return out;
    }

    /** A comment shown as a feed item (SelectionEntity.DataBean of a comment type). */
    Rec commentItem(Rec c, int viewer) {
        // Builds the item through CommunityRoutes so comments look the same in the mailbox as in
        // the feed.
        return CommunityRoutes.commentItem(s, c, viewer);
    }
}
