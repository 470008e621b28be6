/*
 * Serves the JSON text it was given at one path on a free local port until stop is called.
 */
package adids;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the ad-ids server, which can't be had here: a small HTTP server on 127.0.0.1
 * answering GET /bins/c08fw with the JSON text it is given. AdLoadTask reaches it through the
 * system property adIdsUrl, set to url().
 */
public class AdIdsServer {

    private HttpServer server;

    public AdIdsServer(final String json) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bins/c08fw", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = json.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/bins/c08fw";
    }

    public void stop() {
        server.stop(0);
    }
}
