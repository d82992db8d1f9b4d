/*
 * Reads a URI's query parameters into an insertion-ordered map, keeping only the first value for a
 * repeated name, so "?a=1&a=2&b=3" gives a→1, b→3.
 */
package common;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriUtils {
    /** The URI's query parameters, the first value of each. */
    public static Map<String, String> parseUri(Uri uri) {
        Map<String, String> parameters = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            parameters.put(name, uri.getQueryParameter(name));
        }
        return parameters;
    }
}
