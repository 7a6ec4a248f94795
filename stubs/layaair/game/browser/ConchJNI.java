/*
 * Stand-in for the LayaAir engine's bridge to the game's script: prints each script it is asked
 * to run.
 */
package layaair.game.browser;

public class ConchJNI {

    public static void RunJS(String script) {
        System.out.println("RunJS: " + script);
    }
}
