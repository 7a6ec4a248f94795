/*
 * Robolectric tests boot MainActivity before each test and drive the app only through JSBridge_2's
 * static methods, as the game's script would. Captured standard output lets printed() read back
 * the RunJS and report lines, while lastReport() pops entries from PublisherServer's shared list.
 * start() clears that list and stop() restores unpaid billing, so no report or payment rule
 * carries over from one test to the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.vivo.unionpay.sdk.open.VivoPayInfo;
import com.vivo.unionpay.sdk.open.VivoUnionSDK;
import com.yyrh.fumo.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import JSBridge.JSBridge_2;
import SDK.FumoSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import publisher.PublisherServer;

@RunWith(RobolectricTestRunner.class)
public class FumoShellTest {

    /**
     * The tests check this key mapping: role_id becomes roleId, level becomes roleLevel, power
     * rolePower, balance roleGold, recharge roleChange, server_no serverId and vip_level vipLevel,
     * and the string "17" becomes the Long 17.
     */
    private static final String ROLE = "{\"role_id\":\"r1\",\"role_name\":\"Reimu\",\"level\":\"3\",\"roleCTime\":\"17\","
            + "\"power\":\"9\",\"balance\":\"5\",\"recharge\":\"0\",\"partyId\":\"p1\",\"partyName\":\"Shrine\","
            + "\"server_no\":\"s1\",\"server_name\":\"East\",\"vip_level\":\"1\"}";
    /**
     * product_label com.yyrh.fumo.gem60 reaches billing as productId com.vnpay.gem60, and
     * cp_order_id o1 reaches it as transNo o1; an order without the ext key never reaches billing.
     */
    private static final String ORDER = "{\"product_label\":\"com.yyrh.fumo.gem60\",\"role_id\":\"r1\",\"role_name\":\"Reimu\","
            + "\"level\":\"3\",\"roleCTime\":\"17\",\"server_no\":\"s1\",\"server_name\":\"East\",\"cp_order_id\":\"o1\","
            + "\"ext\":\"x\",\"amount\":650,\"order_name\":\"60 gems\"}";

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Activity activity;

    @Before
    public void start() {
        System.setOut(new PrintStream(out, true));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is cleared after setup, so the app_loaded_resource report made while the
        // activity starts appears only in the printed text, not in the list.
        PublisherServer.reports.clear();
    }

    @After
    public void stop() {
        System.setOut(stdout);
        VivoUnionSDK.billing = payInfo -> -1;
    }

    /** Takes what was printed since the last call. */
    private String printed() {
        String text = out.toString();
        out.reset();
        return text;
    }

    private String lastReport() {
        // Removes and returns the newest report, or returns null when none is left.
        return PublisherServer.reports.isEmpty() ? null : PublisherServer.reports.remove(PublisherServer.reports.size() - 1);
    }

    @Test
    public void startTellsTheScriptAndRecordsTheLoadEvent() {
        String text = printed();
        assertTrue(text.contains("RunJS: window.Fumo&&window.Fumo.initFinish()"));
        assertTrue(text.contains("report: recordEvent app_loaded_resource null"));
    }

    @Test
    public void loginGivesOpenidTokenAndGameCode() {
        JSBridge_2.login("{}");
        String script = printed();
        // The escapes stack three deep: the Java string, the regex, and the backslash
        // JSONObject.quote puts before each quote. The token pattern of 36 hex digits and hyphens
        // fits the UUID text the publisher stub issues.
        assertTrue(script, script.matches("(?s).*loginCallback\\(\"\\{\\\\\"openid\\\\\":\\\\\"vivo\\d+\\\\\","
                + "\\\\\"game_token\\\\\":\\\\\"[-0-9a-f]{36}\\\\\",\\\\\"game_code\\\\\":\\\\\"fumo\\\\\"}\"\\).*"));
    }

    @Test
    public void failedVivoLoginCompletesNothing() throws Exception {
        Field application = VivoUnionSDK.class.getDeclaredField("application");
        application.setAccessible(true);
        // Nulling the stub's private application makes VivoUnionSDK.login answer -1; the test
        // expects that failure to reach the script as no loginCallback at all.
        application.set(null, null);
        JSBridge_2.login("{}");
        assertFalse(printed().contains("loginCallback"));
    }

    @Test
    public void logoutTellsTheScript() {
        JSBridge_2.login("{}");
        JSBridge_2.logout("{}");
        assertTrue(printed().contains("RunJS: window.Fumo&&window.Fumo.logoutCallback()"));
        JSBridge_2.roleLauncher(ROLE);
        // After logout the role report's userId is empty, so the cleared session shows in later
        // reports.
        assertTrue(lastReport().contains("userId=,"));
    }

    @Test
    public void floatBallTapLogsOutAndTellsTheScript() {
        JSBridge_2.login("{}");
        // The tap logs out through EYuanCommSdk; the script then receives excLogout() and the ball
        // is removed from the window.
        activity.getWindow().getDecorView().findViewWithTag("floatBall").performClick();
        assertTrue(printed().contains("RunJS: window.Fumo&&window.Fumo.excLogout()"));
        assertNull(activity.getWindow().getDecorView().findViewWithTag("floatBall"));
    }

    @Test
    public void roleReportsGoToTheServerByType() {
        JSBridge_2.login("{}");
        JSBridge_2.roleCreate(ROLE);
        assertTrue(lastReport().matches("roleCreate SdkRoleInfo\\(userId=vivo\\d+, roleId=r1, roleName=Reimu, roleLevel=3, "
                + "roleCTime=17, rolePower=9, roleGold=5, roleChange=0, partyId=p1, partyName=Shrine, serverId=s1, "
                + "serverName=East, vipLevel=1\\)"));
        JSBridge_2.roleUpgrade(ROLE);
        assertTrue(lastReport().startsWith("roleLevelUp "));
        JSBridge_2.roleLauncher(ROLE);
        assertTrue(lastReport().startsWith("roleLauncher "));
        // An unknown type, a role with only role_id, and text that is not JSON each add no report,
        // which the final assertNull checks.
        FumoSDKManager.GetInstance().roleReport(ROLE, "roleDelete");
        JSBridge_2.roleCreate("{\"role_id\":\"r1\"}");
        JSBridge_2.roleCreate("not json");
        assertNull(lastReport());
    }

    @Test
    public void createOrderAnswersUnpaidFromTheBillingStandIn() {
        JSBridge_2.login("{}");
        JSBridge_2.createOrder(ORDER);
        // The stub's default billing answers -1, which comes back as code -1 with an empty
        // message.
        assertTrue(printed().contains("createOrderCallback(\"{\\\"code\\\":-1,\\\"message\\\":\\\"\\\"}\")"));
    }

    @Test
    public void paidOrderCarriesProductOrderAndVivoUid() {
        VivoPayInfo[] paid = new VivoPayInfo[1];
        VivoUnionSDK.billing = payInfo -> {
            paid[0] = payInfo;
            return 0;
        };
        JSBridge_2.login("{}");
        JSBridge_2.createOrder(ORDER.replace("\"ext\":\"x\",", ""));
        assertNull(paid[0]);
        JSBridge_2.createOrder(ORDER);
        assertTrue(printed().endsWith("createOrderCallback(\"{\\\"code\\\":0,\\\"message\\\":\\\"\\\"}\")\n"));
        assertEquals("com.vnpay.gem60", paid[0].productId);
        assertEquals("o1", paid[0].transNo);
        assertTrue(paid[0].uid.startsWith("vivo"));
    }

    @Test
    public void eventReportGoesToTheServer() {
        JSBridge_2.eventReport("{\"eventName\":\"tutorial_done\",\"isStandard\":\"true\"}");
        assertEquals("traceEvent SdkEvent(eventName=tutorial_done, isStandard=true)", lastReport());
        JSBridge_2.eventReport("{\"eventName\":\"tutorial_done\"}");
        assertNull(lastReport());
    }

    @Test
    public void rewardedAdLoadsShowsOnceAndFailsWithoutUnitId() {
        // Sent with the key AdUnitID, the ad loads and the script gets code 1; {} later loads with
        // an empty unit id and fails with code 2.
        JSBridge_2.loadAd("{\"AdUnitID\":\"reward1\"}");
        assertTrue(printed().contains("loadAdCallback(\"{\\\"code\\\":1}\")"));
        JSBridge_2.showAd("{}");
        // The replace turns each callback line into its code digit. The stub shows a loaded ad as
        // displayed, rewarded and hidden, which reach the script as 3, 1 and 5.
        assertTrue(printed().replaceAll("(?s)[^\n]*code\\\\\":(\\d)[^\n]*\n", "$1").endsWith("315"));
        JSBridge_2.showAd("{}");
        // The stub clears loaded when it shows the ad, so the second show fails with code 4.
        assertTrue(printed().contains("showAdCallback(\"{\\\"code\\\":4}\")"));
        JSBridge_2.loadAd("{}");
        assertTrue(printed().contains("loadAdCallback(\"{\\\"code\\\":2}\")"));
    }

    @Test
    public void likeCountGivesThePageInfo() {
        JSBridge_2.getLikeCount("{}");
        assertTrue(printed().contains("getLikeCountCallback(\"{\\\"fan_count\\\":1280,\\\"followers_count\\\":1543}\")"));
    }

    @Test
    public void shareFbAnswersTheResultCode() {
        JSBridge_2.shareFb("{\"url\":\"https://example.com/fumo\",\"peopleIDs\":[\"a\"]}");
        // The stub's share throws for anything but an http(s) link, and the script then gets "1"
        // instead of "0".
        assertTrue(printed().contains("shareFbCallback(\"0\")"));
        JSBridge_2.shareFb("{\"url\":\"ftp://example.com/fumo\"}");
        assertTrue(printed().contains("shareFbCallback(\"1\")"));
    }
}
