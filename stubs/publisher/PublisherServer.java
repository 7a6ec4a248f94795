/*
 * Stand-in for the publisher's sign-in and report server: login issues a new uid and a fresh
 * token; each report is recorded and printed.
 */
package publisher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PublisherServer {

    public static final List<String> reports = new ArrayList<>();
    private static int users = 10000;

    public static JSONObject login(String channel) throws JSONException {
        return new JSONObject().put("uid", channel + (++users)).put("token", UUID.randomUUID().toString());
    }

    public static void report(String kind, String body) {
        reports.add(kind + " " + body);
        System.out.println("report: " + kind + " " + body);
    }
}
