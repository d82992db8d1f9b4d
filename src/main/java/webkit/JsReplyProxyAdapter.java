/*
 * Mutable holder for a JsReplyProxyBoundaryInterface from the WebView support library boundary.
 */
package webkit;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public final class JsReplyProxyAdapter {
    public JsReplyProxyBoundaryInterface boundary;
}
