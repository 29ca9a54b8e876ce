// Stand-in for the outside servers WebReporter calls (the licence server of ECOMMERCE_SAM_URL, SAM of SAM_URL, GoSecure of
// GOSECURE_URL, the catalog API of CATALOG_API_URL, TrueAlert of TRUEALERT_BASE_URL, the peer-group DNS of PEER_GROUP_SITE): a JDK HttpServer on localhost that keeps what is posted to it and answers from what it holds;
// and the SMTP server (GreenMail, project properties SMTP_HOST_NAME and MAIL_PORT_NO).
package stubs.servers;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutsideServers {

    /** The bodies posted to each server, path first: "path body" */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("outside.servers.port", 8090));
        startMail(Integer.getInteger("outside.mail.port", 3025));
    }

    /** An SMTP server on localhost that keeps the mails it receives */
    public static GreenMail startMail(int port) {
        ServerSetup smtp = new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
        smtp.setServerStartupTimeout(20000);
        GreenMail mail = new GreenMail(smtp);
        mail.start();
        return mail;
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // the licence server: it never grants a licence
        server.createContext("/ecommerce/", exchange -> {
            body(exchange);
            send(exchange, 200, "{\"status\":\"failed\",\"error_code\":\"M001\",\"message\":\"No add-on licence is registered for this order\"}");
        });
        // TrueAlert: keeps the alerts posted to it and answers them on a GET
        List<String> alerts = new CopyOnWriteArrayList<>();
        server.createContext("/truealert/", exchange -> {
            String body = body(exchange);
            if ("POST".equals(exchange.getRequestMethod())) {
                alerts.add(body);
                send(exchange, 201, "{\"status\":\"success\",\"id\":" + alerts.size() + "}");
            } else {
                send(exchange, 200, "{\"path\":\"" + exchange.getRequestURI() + "\",\"alerts\":[" + String.join(",", alerts) + "]}");
            }
        });
        // SAM and GoSecure: keep what is posted to them
        HttpHandler keep = exchange -> {
            body(exchange);
            send(exchange, 200, "{\"status\":\"success\"}");
        };
        server.createContext("/sam/", keep);
        server.createContext("/gosecure/", keep);
        // SAM's root orders: the customer id and address of the orders registered with the peer-group DNS
        Map<String, JSONObject> orders = new ConcurrentHashMap<>();
        server.createContext("/sam/license_module/get_root_order.php", exchange -> {
            JSONArray found = new JSONArray();
            for (Object order : new JSONObject(body(exchange)).getJSONArray("order_nos")) {
                if (orders.containsKey(order)) {
                    found.put(orders.get(order));
                }
            }
            send(exchange, 200, found.length() > 0 ? found.toString() : "{\"status\":\"failure\",\"message\":\"Order not found\"}");
        });
        // the catalog API: holds the catalog versions posted to it, answers those newer than ?from=
        List<JSONObject> catalog = new CopyOnWriteArrayList<>();
        server.createContext("/catalog/versions", exchange -> {
            String body = body(exchange);
            if ("POST".equals(exchange.getRequestMethod())) {
                catalog.add(new JSONObject(body));
                send(exchange, 201, "{\"status\":\"success\"}");
                return;
            }
            int from = Integer.parseInt(query(exchange.getRequestURI().getRawQuery()).getOrDefault("from", "0"));
            JSONArray newer = new JSONArray();
            for (JSONObject version : catalog) {
                if (version.getInt("version") > from) {
                    newer.put(version);
                }
            }
            send(exchange, 200, new JSONObject().put("versions", newer).toString());
        });
        // the peer-group DNS: registers a shop's address (purpose=register; storeUrl, or the caller's address and port) and answers the port check from it
        Map<String, String> stores = new ConcurrentHashMap<>();
        server.createContext("/PeerGroupDNS/PortForward", exchange -> {
            body(exchange);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String customer = query.get("customerId");
            if ("register".equals(query.get("purpose"))) {
                String store = query.containsKey("storeUrl") ? query.get("storeUrl")
                        : "http://" + exchange.getRemoteAddress().getHostString() + ":" + query.get("port");
                stores.put(customer, store);
                if (query.containsKey("orderNo")) {
                    orders.put(query.get("orderNo").replace("-", ""), new JSONObject().put("customer_id", customer).put("store_url", store));
                }
                send(exchange, 200, "{\"status\":\"success\",\"message\":\"registered\"}");
            } else if (stores.containsKey(customer)) {
                send(exchange, 200, "{\"status\":\"success\",\"message\":\"Port is open\",\"storeUrl\":\"" + stores.get(customer) + "\"}");
            } else {
                send(exchange, 200, "{\"status\":\"failure\",\"message\":\"Shop not registered\",\"storeUrl\":null}");
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        return query;
    }

    private static String body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        received.add(exchange.getRequestURI().getPath() + " " + body);
        return body;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
