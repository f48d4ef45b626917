/*
 * Stand-in for the app's server and the SDK's config server, neither of which can be had. Run from
 * the project root: java stubs/server/StandInServer.java [port] (default 8080). Each request is
 * answered with the JSON file in stubs/server named after the last segment of its path
 * (initApp.json, config.json), or 404 where there is none; each request's path and body are printed.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class StandInServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Path.of("stubs", "server");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + path + " " + body);
            Path file = folder.resolve(path.substring(path.lastIndexOf('/') + 1) + ".json").normalize();
            byte[] reply = file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply != null ? 200 : 404, reply != null ? reply.length : -1);
            if (reply != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("Stand-in server on http://localhost:" + port + "/");
    }
}
