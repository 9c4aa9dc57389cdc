/*
 * A stand-in for the web hosts the app reaches over HTTP, for the tests: the version server of
 * the self-update (the app asks http://localhost/management/version.json, so this one listens on
 * 127.0.0.1 port 80 when given port 80) and the web sites entered in the accessible URL settings.
 * It is not any real host: it answers GET of each path it was handed with status 200 and the
 * given body, every other path with 404.
 */
package webhost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class WebHostStub implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    /** Listens on 127.0.0.1 at port (0: a free one). */
    public WebHostStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = bodies.get(exchange.getRequestURI().getPath());
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** GET path answers body from now on. */
    public WebHostStub serve(String path, String body) {
        bodies.put(path, body);
        return this;
    }

    /** http://127.0.0.1:port + path. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
