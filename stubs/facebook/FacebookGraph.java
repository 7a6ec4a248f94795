/*
 * Stand-in for Facebook: the page info comes from stubs/fb_page.json, and a share is accepted for
 * an http(s) link with a new post id.
 */
package facebook;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FacebookGraph {

    private static int posts;

    public static String pageInfo() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs", "fb_page.json")), "UTF-8").trim();
    }

    public static String share(String link, String quote, String hashtag) {
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            throw new IllegalArgumentException("not an http(s) link: " + link);
        }
        return "{\"post_id\":\"post" + (++posts) + "\"}";
    }
}
