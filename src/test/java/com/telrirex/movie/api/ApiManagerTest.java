/*
 * Drives the app's real services from ApiManager against a local MockWebServer, so each test
 * scripts answers with answer() and then inspects what the client really sent with takeRequest().
 * Before each test a fresh server starts on a free loopback port and the app's base URL is pointed
 * at it, and queued answers are consumed in the order requests arrive. Cookie rules are checked
 * both on the wire (the Cookie header) and in the saved preference string under
 * "app_cookie_store", which is the copy kept for the next start. Login-expiry checks read the next
 * started activity from Robolectric's application shadow.
 */
package com.telrirex.movie.api;

import android.content.Intent;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.entity.user.UserBindingInfo;
import com.telrirex.movie.module.common.LoginActivity;
import com.telrirex.movie.url.ApiUrls;
import com.telrirex.movie.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared client's rules, through the app's own services against a scripted server: lenient
 * booleans, which cookies are kept and which requests carry them, fresh reads online, and which
 * answer codes send the user to login.
 */
public class ApiManagerTest extends AppTest {

    /**
     * Recreated for every test, so no queued answer or recorded request carries over.
     */
    private MockWebServer server;

    @Before
    public void scriptedServer() throws Exception {
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Must run before any service call so that requests reach this server.
        ApiUrls.updateBaseUrl("http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopScriptedServer() throws Exception {
        server.shutdown();
    }

    /**
     * Each Set-Cookie becomes its own header through addHeader, so one answer can set several
     * cookies, as the sid plus lang round does.
     */
    private void answer(String json, String... setCookies) {
        MockResponse response = new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
        for (String cookie : setCookies) {
            response.addHeader("Set-Cookie", cookie);
        }
        server.enqueue(response);
    }

    /**
     * A minimal success body: code 200 and a user with a nickname.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"nick_name\":\"Lin\"}}";

    /**
     * Returns the Cookie header of the request the call produced, or null when none was sent. It
     * expects exactly one request, and since takeRequest returns the oldest unread request, any
     * earlier requests must already have been taken.
     */
    private String cookieSentBy(Runnable call) throws InterruptedException {
        answer(OK);
        call.run();
        return server.takeRequest().getHeader("Cookie");
    }

    /**
     * Each helper blocks on the first emission, so the request and its Set-Cookie handling are
     * finished before the test goes on.
     */
    private static void getInfo() {
        ApiManager.getAccountBindService().getUserInfo().toBlocking().first();
    }

    private static void autoLogin() {
        ApiManager.getAccountBindService().getAutoLoginInfo().toBlocking().first();
    }

    private static void config() {
        ApiManager.getConfigApi().getApkInstallConfig().toBlocking().first();
    }

    @Test
    public void booleansAcceptNumbersAndStrings() {
        // Mixes numbers, strings, the string "null", JSON true and JSON null: 1, "1" and true read
        // as true; 0, "0", "null" and null as false.
        answer("{\"code\":200,\"data\":{\"is_banned\":1,\"is_disabled\":\"0\",\"is_lifelong_vip\":\"1\","
                + "\"is_transparent\":\"null\",\"is_not_trouble_me\":true,\"hasPhone\":0,\"hasEmail\":null}}");
        UserBindingInfo.DataBean user = ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData();
        assertTrue(user.isIs_banned());
        assertFalse(user.isIs_disabled());
        assertTrue(user.isIs_lifelong_vip());
        assertFalse(user.isIs_transparent());
        assertTrue(user.isIs_not_trouble_me());
        assertFalse(user.isHasPhone());
        assertFalse(user.isHasEmail());
    }

    @Test
    public void falseAndEmptyStringsReadAsFalse() {
        answer("{\"code\":200,\"data\":{\"is_banned\":\"false\",\"is_disabled\":\"\"}}");
        UserBindingInfo.DataBean user = ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData();
        assertFalse(user.isIs_banned());
        assertFalse(user.isIs_disabled());
    }

    @Test
    public void serverCookieGoesBackToItsHostAndIsSavedForTheNextStart() throws Exception {
        // The first request is taken and dropped so cookieSentBy reads the second; that one sends
        // only name=value, without the path attribute, while the saved copy only has to start with
        // it.
        answer(OK, "sid=abc; path=/");
        getInfo();
        server.takeRequest();
        assertEquals("sid=abc", cookieSentBy(ApiManagerTest::getInfo));
        assertTrue(PreferenceUtils.getString("app_cookie_store", "").startsWith("sid=abc"));

        // A later cookie of the same name replaces it; others stay.
        answer(OK, "sid=def; path=/", "lang=zh; path=/");
        // The assertion below checks order too: sid first, then lang.
        getInfo();
        server.takeRequest();
        // Both are saved for the next start's auto-login.
        assertEquals(Arrays.asList("sid=def", "lang=zh"), Arrays.asList(cookieSentBy(ApiManagerTest::autoLogin).split("; ")));
        // Only the count and the members are checked here; a count of 2 shows the replaced sid=def
        // is not sent next to sid=ghi.
        answer(OK, "sid=ghi; path=/");
        getInfo();
        server.takeRequest();
        List<String> sent = Arrays.asList(cookieSentBy(ApiManagerTest::getInfo).split("; "));
        assertEquals(2, sent.size());
        assertTrue(sent.contains("sid=ghi"));
        assertTrue(sent.contains("lang=zh"));
    }

    @Test
    public void onlyAutoLoginAndConfigSendTheSavedCookieBeforeTheServerSetsOne() throws Exception {
        // A saved session from an earlier start, with no cookie set by the server in this run:
        // getInfo sends nothing, while autoLogin and config send its name=value.
        PreferenceUtils.putString("app_cookie_store", "sid=saved; path=/");
        assertNull(cookieSentBy(ApiManagerTest::getInfo));
        assertEquals("sid=saved", cookieSentBy(ApiManagerTest::autoLogin));
        assertEquals("sid=saved", cookieSentBy(ApiManagerTest::config));
    }

    @Test
    public void anotherHostsCookieStaysWithItAndLeavesTheSavedSessionAlone() throws Exception {
        PreferenceUtils.putString("app_cookie_store", "sid=saved; path=/");
        // Same server reached under a different host name, so its cookies are scoped apart from
        // 127.0.0.1.
        ApiUrls.userUrl = "http://localhost:" + server.getPort() + "/app/User/";
        Runnable otherHost = () -> ApiManager.getUserApi().getEmailAuthCode("login", "lin@example.com").toBlocking().first();
        answer(OK, "other=1; path=/");
        otherHost.run();
        server.takeRequest();
        // Exact equality: the other host's cookie neither replaces nor joins the saved string.
        assertEquals("sid=saved; path=/", PreferenceUtils.getString("app_cookie_store", ""));
        assertEquals("other=1", cookieSentBy(otherHost));
        // The main host still sends nothing to getInfo, so other=1 does not cross hosts.
        assertNull(cookieSentBy(ApiManagerTest::getInfo));
    }

    @Test
    public void clearCookiesDropsTheSessionAndTheSavedCopy() throws Exception {
        answer(OK, "sid=abc; path=/");
        autoLogin();
        server.takeRequest();
        // Both the live cookie and the saved copy must go: afterwards the preference is empty and
        // neither getInfo nor autoLogin sends a cookie.
        ApiManager.clearCookies();
        assertEquals("", PreferenceUtils.getString("app_cookie_store", ""));
        assertNull(cookieSentBy(ApiManagerTest::getInfo));
        assertNull(cookieSentBy(ApiManagerTest::autoLogin));
    }

    @Test
    public void onlineReadsGoToTheServerPastTheCachedCopy() throws Exception {
        answer("{\"code\":200,\"data\":{\"nick_name\":\"Lin\"}}");
        getInfo();
        // Online reads must ask past any cache; the changed nickname and a request count of 2 show
        // the second read was not served from a stored copy.
        assertEquals("no-cache", server.takeRequest().getHeader("Cache-Control"));
        answer("{\"code\":200,\"data\":{\"nick_name\":\"Lin Yue\"}}");
        assertEquals("Lin Yue", ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getData().getNick_name());
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void onlyTheLoginExpiryCodesOpenLogin() {
        // The loop covers -208 to -199, ten codes, so the neighbours -208, -205, -204 and -199
        // must not open login.
        List<Integer> expiry = Arrays.asList(-200, -201, -202, -203, -206, -207);
        for (int code = -208; code <= -199; code++) {
            // Reseeded each round because an expiry code clears it.
            PreferenceUtils.putString("app_cookie_store", "sid=saved; path=/");
            answer("{\"code\":" + code + ",\"msg\":\"m\"}");
            // The answer still reaches the caller with its code, whether or not login opens.
            assertEquals(code, ApiManager.getAccountBindService().getUserInfo().toBlocking().first().getCode());
            waitUntil(() -> true);
            // getNextStartedActivity removes the intent it returns, so a start from one code
            // cannot be seen again in the next round.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (expiry.contains(code)) {
                assertNotNull("code " + code, next);
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
                // 0 is the default, so a missing auth_code extra fails here.
                assertEquals(code, next.getIntExtra("auth_code", 0));
                assertEquals("code " + code, "", PreferenceUtils.getString("app_cookie_store", ""));
            } else {
                assertNull("code " + code, next);
                assertEquals("code " + code, "sid=saved; path=/", PreferenceUtils.getString("app_cookie_store", ""));
            }
        }
    }
}
