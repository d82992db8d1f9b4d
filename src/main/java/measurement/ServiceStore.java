/*
 * checkOnWorkerThread throws on the main thread. Other threads pass, including threads without a
 * looper, since a null myLooper never equals the main looper.
 */
package measurement;

import android.os.Looper;

public final class ServiceStore {
    public ServiceContext context;

    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
