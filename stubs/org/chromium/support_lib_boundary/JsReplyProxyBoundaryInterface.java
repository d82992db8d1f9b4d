// Stand-in for the WebView support library's reply proxy boundary: only its type is named.
package org.chromium.support_lib_boundary;

/**
 * Declares no methods, unlike the library's interface, which declares postMessage.
 */
public interface JsReplyProxyBoundaryInterface {
}
