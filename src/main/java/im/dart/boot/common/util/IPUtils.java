/*
 * Looks up IP details from an external web service over HTTP GET, at the address in the system
 * property ip.api (default https://ip.cn/api/index). Without an address it queries
 * the machine's own public IP; with one it queries that address. The JSON reply is mapped to
 * IPData and set() is called on it. An empty argument or an empty reply gives null.
 */
package im.dart.boot.common.util;

import im.dart.boot.common.data.IPData;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * IP 地址工具
 *
 */
public class IPUtils {

    /**
     * 服务地址，可用系统属性 ip.api 指定
     *
     * @return 服务地址
     */
    private static String api() {
        return System.getProperty("ip.api", "https://ip.cn/api/index");
    }

    /**
     * 获取本机外部 ip
     *
     * @return IPData
     */
    public static IPData fetchLocal() {
        String res = HTTPClient.get(api() + "?type=0");
        if (Checker.isEmpty(res)) return null;
        IPData data = JsonUtils.safeToObj(res, IPData.class);
        if (Checker.isNotEmpty(data)) {
            data.set();
        }
        return data;
    }

    /**
     * 获取 ip 的详细信息
     *
     * @param ip 请求ip
     * @return IPData
     */
    public static IPData fetch(String ip) {
        if (Checker.isEmpty(ip)) return null;
        // URL-encoding keeps characters such as ':' in IPv6 addresses from breaking the query
        // string.
        String res = HTTPClient.get(api() + "?type=1&ip=" + URLEncoder.encode(ip, StandardCharsets.UTF_8));
        if (Checker.isEmpty(res)) return null;
        IPData data = JsonUtils.safeToObj(res, IPData.class);
        if (Checker.isNotEmpty(data)) {
            data.set();
        }
        return data;
    }
}
