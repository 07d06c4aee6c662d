/*
 * isEmpty counts null and zero-length text as empty, but whitespace as not empty.
 */
package beltaza.applock.photosafevault.encript.util;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
