package electronics.suferb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.ShopServer;

/** Starts the stub shop server and points the JVM's proxy setting at it; waits for what the home screen does. */
final class Shop {
    private static ShopServer server;

    static ShopServer start() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new ShopServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper, moving its clock on, until done says so; fails after ten seconds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done after ten seconds");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
