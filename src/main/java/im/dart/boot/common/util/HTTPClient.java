/*
 * Sends a GET through one shared java.net.http client and returns the response body as a string.
 * Runner.safeRun turns any failure into null, including a malformed URL.
 */
package im.dart.boot.common.util;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * HTTP 请求工具
 * <p>
 *
 */
public class HTTPClient {

    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    /**
     * GET 请求，失败返回 null
     *
     * @param url 请求地址
     * @return 响应内容
     */
    public static String get(String url) {
        return Runner.safeRun(() -> {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url)).GET().build();
            return CLIENT.send(request, HttpResponse.BodyHandlers.ofString()).body();
        });
    }
}
