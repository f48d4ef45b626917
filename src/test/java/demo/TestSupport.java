package demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

/**
 * Test helpers: a local server that records each request, waiting on the main looper, the log, and
 * the statics that outlive a test in Robolectric's sandbox.
 */
public class TestSupport {

    /**
     * Answers every request with one status and body (404 and none at first) and records
     * "path body" for each.
     */
    public static class Server {
        public final List<String> requests = new CopyOnWriteArrayList<>();
        private final HttpServer server;
        private volatile int status = 404;
        private volatile byte[] body = new byte[0];

        public Server() throws IOException {
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/", exchange -> {
                requests.add(exchange.getRequestURI().getPath() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }

        public void reply(int status, String body) {
            this.body = body.getBytes(StandardCharsets.UTF_8);
            this.status = status;
        }

        public String url() {
            return "http://localhost:" + server.getAddress().getPort() + "/";
        }

        public void close() {
            server.stop(0);
        }
    }

    /**
     * Runs the main looper's due tasks until the condition holds, for at most five seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static long logCount(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static Object getStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
