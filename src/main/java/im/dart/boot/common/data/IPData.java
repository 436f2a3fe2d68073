/*
 * Holds one IP lookup result: the ip, a free-text address, and the country, province, city and isp
 * that set() fills by splitting address. The split fields stay null until set() runs.
 */
package im.dart.boot.common.data;

/**
 * IP 地址信息
 * <p>
 * address 如 "中国  广东省  深圳市  电信"，set() 按空白拆分为 国家、省份、城市、运营商
 *
 */
public class IPData {

    private String ip;

    private String address;

    private String country;

    private String province;

    private String city;

    private String isp;

    /**
     * 将 address 拆分到 country、province、city、isp，缺少的部分为 null
     */
    public void set() {
        if (address == null) return;
        // trim() comes first so leading blanks do not produce an empty first part. An all-blank
        // address trims to "", which splits into one empty element, and part() turns that element
        // into null.
        String[] parts = address.trim().split("\\s+");
        country = part(parts, 0);
        province = part(parts, 1);
        city = part(parts, 2);
        isp = part(parts, 3);
    }

    private static String part(String[] parts, int index) {
        return index < parts.length && !parts[index].isEmpty() ? parts[index] : null;
    }

    public String getIp() {
        return ip;
    }

    public String getAddress() {
        return address;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getIsp() {
        return isp;
    }
}
