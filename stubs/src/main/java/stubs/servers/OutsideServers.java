// Stand-in for the outside servers WebReporter calls (the licence server of ECOMMERCE_SAM_URL): a JDK HttpServer on
// localhost that keeps what is posted to it. Start: java -cp target/classes -Doutside.servers.port=8090 stubs.servers.OutsideServers
package stubs.servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OutsideServers {

    /** The bodies posted to each server, path first: "path body" */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("outside.servers.port", 8090));
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // the licence server: it never grants a licence
        server.createContext("/ecommerce/", exchange -> reply(exchange, 200,
                "{\"status\":\"failed\",\"error_code\":\"M001\",\"message\":\"No add-on licence is registered for this order\"}"));
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        received.add(exchange.getRequestURI().getPath() + " " + new String(buf.toByteArray(), StandardCharsets.UTF_8));
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
