/*
 * The app's start: boots MainActivity under Robolectric (the Android host), then plays the LayaAir
 * engine's part. Each line "METHOD JSON" from standard input calls JSBridge_2.METHOD with the JSON
 * text; "tap" taps the float ball. The app's log and each RunJS script show on standard output.
 */
import android.app.Activity;

import com.yyrh.fumo.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import JSBridge.JSBridge_2;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) throws Exception {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's main-thread executor keeps the JVM alive otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 2);
            try {
                if (words[0].equals("tap")) {
                    activity.getWindow().getDecorView().findViewWithTag("floatBall").performClick();
                } else if (!words[0].isEmpty()) {
                    JSBridge_2.class.getMethod(words[0], String.class).invoke(null, words.length > 1 ? words[1] : "");
                }
            } catch (Exception e) {
                System.out.println("error: " + line + ": " + e);
            }
        }
    }
}
