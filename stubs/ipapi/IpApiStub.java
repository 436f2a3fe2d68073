/*
 * Stand-in of the IP lookup web service that IPUtils calls, which cannot be reached from here. It
 * is not that service: it answers on 127.0.0.1 in the service's reply shape, and computes the
 * address only from the kind of IP, with no name look-ups: loopback 本机地址, private ranges
 * 局域网, anything else 未知.
 *
 * Start: java stubs/ipapi/IpApiStub.java PORT
 * Then:  -Dip.api=http://127.0.0.1:PORT/api/index
 */
package ipapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * IP 查询服务的本地替身
 */
public class IpApiStub {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("IP lookup stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/api/index");
    }

    /**
     * 在 127.0.0.1 上启动，port 为 0 时使用任意空闲端口
     *
     * @param port 端口
     * @return 已启动的服务
     * @throws IOException 端口不可用
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/index", IpApiStub::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String ip;
        InetAddress address;
        if ("1".equals(query.get("type"))) {
            ip = query.getOrDefault("ip", "");
            address = literal(ip);
        } else {
            address = exchange.getRemoteAddress().getAddress();
            ip = address.getHostAddress();
        }
        String body = "{\"rs\":1,\"code\":0,\"address\":\"" + kind(address) + "\",\"ip\":\"" + escape(ip)
                + "\",\"isDomain\":" + (address == null ? 1 : 0) + "}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String kind(InetAddress address) {
        if (address == null) return "未知";
        if (address.isLoopbackAddress()) return "本机地址";
        if (address.isSiteLocalAddress()) return "局域网";
        return "未知";
    }

    /**
     * 只解析 IP 字面量，不做域名查询；不是 IP 时返回 null
     */
    private static InetAddress literal(String ip) {
        try {
            if (ip.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
                String[] parts = ip.split("\\.");
                byte[] bytes = new byte[4];
                for (int i = 0; i < 4; i++) {
                    int part = Integer.parseInt(parts[i]);
                    if (part > 255) return null;
                    bytes[i] = (byte) part;
                }
                return InetAddress.getByAddress(bytes);
            }
            // Inside brackets the JDK parses an IPv6 literal and never resolves a name.
            return ip.contains(":") ? InetAddress.getByName("[" + ip + "]") : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
