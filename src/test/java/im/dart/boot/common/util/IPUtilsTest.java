/*
 * Checks IP lookup against a local stub service, and the splitting of a reply's address into its
 * parts.
 */
package im.dart.boot.common.util;

import com.sun.net.httpserver.HttpServer;

import im.dart.boot.common.data.IPData;

import ipapi.IpApiStub;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class IPUtilsTest {

    @AfterEach
    void reset() {
        // Removes the service override after each test so it does not leak into other tests.
        System.clearProperty("ip.api");
    }

    @Test
    void lookupThroughTheService() throws Exception {
        HttpServer server = IpApiStub.start(0);
        try {
            // The ip.api property redirects lookups to the stub. The port is read back from the
            // server because the stub was started with 0.
            System.setProperty("ip.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/index");
            IPData local = IPUtils.fetchLocal();
            assertEquals("127.0.0.1", local.getIp());
            assertEquals("本机地址", local.getCountry());
            assertNull(local.getProvince());

            IPData lan = IPUtils.fetch("192.168.1.20");
            assertEquals("192.168.1.20", lan.getIp());
            assertEquals("局域网", lan.getAddress());
            assertEquals("未知", IPUtils.fetch("8.8.8.8").getCountry());
            // An empty or null IP gives null.
            assertNull(IPUtils.fetch(""));
            assertNull(IPUtils.fetch(null));
        } finally {
            server.stop(0);
        }
        // A service that does not answer gives null, not a throw.
        assertNull(IPUtils.fetch("192.168.1.20"));
        assertNull(IPUtils.fetchLocal());
    }

    @Test
    void replyAddressSplitsIntoItsParts() {
        // The reply carries rs, code and isDomain, which IPData lacks. The shared mapper ignores
        // unknown properties, so mapping still succeeds.
        IPData data = JsonUtils.safeToObj("{\"rs\":1,\"code\":0,\"address\":\"中国  广东省  深圳市  电信\",\"ip\":\"1.2.3.4\",\"isDomain\":0}", IPData.class);
        data.set();
        assertEquals("中国/广东省/深圳市/电信", String.join("/", data.getCountry(), data.getProvince(), data.getCity(), data.getIsp()));
        assertNull(JsonUtils.safeToObj("{not json", IPData.class));
    }
}
