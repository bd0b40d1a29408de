package nl.brisabex.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The notification centre, consent and survey routes of the backend stand-in, over HTTP. */
public class SettingsBackendTest {

    private BackendServer server;

    @Before
    public void start() throws IOException {
        server = BackendServer.start(0);
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void readingAlertsMarksThemReadAndDeleteRemovesOne() throws IOException {
        assertEquals(2, server.store().unreadAlerts("1001"));
        String page = call("POST", "/bff/notification-center/v1/read?limit=1", "1001", null, 200);
        assertTrue(page, page.contains("\"unreadNotificationsCount\":1"));
        String id = page.replaceAll("(?s).*\"notificationList\":\\[\\{\"id\":\"(\\d+)\".*", "$1");
        String next = call("POST", "/bff/notification-center/v1/read?limit=10&lastSeenNotificationId=" + id, "1001", null, 200);
        assertTrue(next, next.contains("\"unreadNotificationsCount\":0"));
        call("DELETE", "/bff/notification-center/v1/delete/" + id, "1001", null, 200);
        call("DELETE", "/bff/notification-center/v1/delete/" + id, "1001", null, 404);
        call("POST", "/bff/notification-center/v1/read", null, null, 404);
    }

    @Test
    public void consentIsStoredAndSurveyRatesAreChecked() throws IOException {
        call("POST", "/bff/user-consent/v2", "1002", "{\"explicitConsent\":true,\"purposes\":[\"ads\"]}", 200);
        assertTrue(call("GET", "/bff/user-consent/v2", "1002", null, 200).contains("\"explicitConsent\":true"));
        call("POST", "/bff/user-consent/v2", "1002", "{}", 400);
        call("POST", "/bff/survey/ces-1", null, "{\"rate\":6}", 400);
        call("POST", "/bff/survey/ces-1", null, "{\"rate\":4,\"comment\":\"ok\"}", 200);
        String summary = call("POST", "/bff/survey/ces-1", null, "{\"rate\":2}", 200);
        assertTrue(summary, summary.contains("\"answers\":2") && summary.contains("\"averageRate\":3.0"));
    }

    @Test
    public void followingALocalGroupCountsTheFollowerAndListsTheTownsAds() throws IOException {
        String listings = call("GET", "/bff/local-groups/v1/groups/amsterdam/listings?offset=0&limit=1", "1001", null, 200);
        assertTrue(listings, listings.contains("\"totalCount\":2") && listings.contains("\"urn\":\"m1\""));
        String followed = call("POST", "/bff/local-groups/v1/groups/amsterdam/follow", "1001", null, 200);
        assertTrue(followed, followed.contains("\"followersCount\":1") && followed.contains("\"isFollowing\":true"));
        String unfollowed = call("DELETE", "/bff/local-groups/v1/groups/amsterdam/follow", "1001", null, 200);
        assertTrue(unfollowed, unfollowed.contains("\"followersCount\":0"));
        call("GET", "/bff/local-groups/v1/groups/nowhere", "1001", null, 404);
    }

    private String call(String method, String path, String userId, String body, int expected) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (userId != null) connection.setRequestProperty("X-User-Id", userId);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(method + " " + path, expected, connection.getResponseCode());
        try (InputStream in = expected < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
