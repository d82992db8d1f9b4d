package client;

import util.ScreenMetrics;

public final class ClientRegistry {
    public static final ClientRegistry INSTANCE = new ClientRegistry();
    public final ScreenMetrics screenMetrics = new ScreenMetrics();
}
