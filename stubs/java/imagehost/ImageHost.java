// Stand-in for the image host that the app's native URLs name, which can't be had here: an HTTP
// server on 127.0.0.1 that answers <base><id> with the file <id>.png from a folder, else 404.
// The port and the folder are the system properties images.port and images.dir (pom.xml).
package imagehost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ImageHost {
    private static HttpServer server;

    /** Starts the server once; later calls find it running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Path dir = Paths.get(System.getProperty("images.dir"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("images.port")), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path file = dir.resolve(path.substring(path.lastIndexOf('/') + 1) + ".png");
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }
}
