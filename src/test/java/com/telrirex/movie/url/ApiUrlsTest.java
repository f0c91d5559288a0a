/*
 * Tests ApiUrls.updateBaseUrl. The first test uses reflection to read every endpoint string before
 * and after a change of server and compares them. The second test points the base at a local
 * MockWebServer and makes calls through the services held in ApiRequestHelper. It then checks the
 * exact paths the server received.
 */
package com.telrirex.movie.url;

import com.telrirex.movie.AppTest;
import com.telrirex.movie.module.home.detail.ApiRequestHelper;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A change of server (updateBaseUrl) moves every endpoint group and the services built before it. */
public class ApiUrlsTest extends AppTest {

    /** The endpoint fields: every public static String but the host itself and the config-given ones. */
    private static Map<String, String> endpoints() throws IllegalAccessException {
        // The regex must match a whole field name, so only those four names are left out. Endpoint
        // names that merely contain them stay in.
        Map<String, String> urls = new LinkedHashMap<>();
        for (Field f : ApiUrls.class.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && Modifier.isPublic(m) && f.getType() == String.class
                    && !f.getName().matches("host|baseUrl|torviviaUrl|h5Url")) {
                urls.put(f.getName(), (String) f.get(null));
            }
        }
        return urls;
    }

    @Test
    public void everyGroupFollowsTheNewServerWithItsOwnPath() throws Exception {
        // The old base is kept so the path of each endpoint can be cut off it.
        String oldBase = ApiUrls.baseUrl;
        Map<String, String> before = endpoints();
        ApiUrls.updateBaseUrl("http://10.0.2.2:8080");
        // host keeps only the authority, without the scheme.
        assertEquals("10.0.2.2:8080", ApiUrls.host);
        Map<String, String> after = endpoints();
        // Guards against reflection finding few or no fields, in which case the loop below would
        // pass with nothing checked.
        assertTrue(after.size() > 40);
        for (Map.Entry<String, String> e : after.entrySet()) {
            String was = before.get(e.getKey());
            assertTrue(e.getKey() + " was " + was, was.startsWith(oldBase + "app/"));
            assertEquals(e.getKey(), "http://10.0.2.2:8080/" + was.substring(oldBase.length()), e.getValue());
        }
    }

    @Test
    public void servicesMadeBeforeTheChangeGoToTheNewServer() throws Exception {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system pick a free port, bound to the loopback address only.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            ApiUrls.updateBaseUrl("http://127.0.0.1:" + server.getPort());
            for (int i = 0; i < 3; i++) {
                // One queued response per call below, answered in order.
                server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\"}"));
            }
            ApiRequestHelper.service.getMovieDetail(7).toBlocking().first();
            ApiRequestHelper.userStore.unblockUser(3).toBlocking().first();
            ApiRequestHelper.commentStore.getHotCommentData(0, 7).toBlocking().first();
            // Each call blocks until it is answered, so takeRequest returns the requests in the
            // order they were made.
            assertEquals("/app/BasicMovie/get_detail?baseID=7", server.takeRequest().getPath());
            assertEquals("/app/Relationship/unblack", server.takeRequest().getPath());
            assertEquals("/app/Comment/get_hot_list?type=201&start=0&sourceID=7", server.takeRequest().getPath());
        } finally {
            // Shutdown runs in finally so the server is stopped even when an assertion fails.
            server.shutdown();
        }
    }
}
