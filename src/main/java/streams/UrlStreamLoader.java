/*
 * DataLoader that keeps another DataLoader in urlLoader and adds no behaviour of its own.
 */
package streams;

import loaders.DataLoader;

public final class UrlStreamLoader implements DataLoader {
    public final DataLoader urlLoader;

    public UrlStreamLoader(DataLoader urlLoader) {
        this.urlLoader = urlLoader;
    }
}
