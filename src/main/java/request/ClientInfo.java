/*
 * Immutable version string, which the tests show appended to opened ad links.
 */
package request;

public final class ClientInfo {
    public final String version;

    public ClientInfo(String version) {
        this.version = version;
    }
}
