/*
 * Holds shared compile-time constants: HTTP schemes and ports, small numbers in several primitive
 * types, integer flag encodings, and durations in milliseconds. They are static final primitives
 * or strings set from constant expressions, so callers inline them. They can also serve as switch
 * case labels, as DateUtils.todayWeek does with ONE and TWO.
 */
package im.dart.boot.common.constant;

/**
 * 魔法值
 * <p>
 *
 */
public final class Magic {

    // HTTP ======>>>>> START
    public static final String HTTP_DEFAULT_SCHEME = "HTTP";
    public static final String HTTPS_DEFAULT_SCHEME = "HTTPS";
    public static final int HTTP_DEFAULT_PORT = 80;
    public static final int HTTPS_DEFAULT_PORT = 443;
    // HTTP <<<<<<<<<<<<<<<<<<<<<<< END


    // byte、short、long ======>>>>> START
    public static final byte B_ZERO = 0;
    public static final byte B_ONE = 1;
    public static final short S_ZERO = 0;
    public static final short S_ONE = 1;
    public static final long L_ZERO = 0;
    public static final long L_ONE = 1;
    // byte、short、long <<<<<<<<<<<<<<<<<<<<<<< END

    // NUMBER ======>>>>> START
    public static final int MINUS_ONE = -1;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int TEN = 10;
    // NUMBER <<<<<<<<<<<<<<<<<<<<<<< END

    // CUSTOM NUMBER ======>>>>> START
    public static final int ODD_NUM = 1;
    public static final int EVEN_NUM = 2;
    public static final int ENABLE = 1;
    public static final int DISABLE = 0;
    // CUSTOM NUMBER <<<<<<<<<<<<<<<<<<<<<<< END

    // BOOLEAN NUMBER ======>>>>> START
    public static final int TRUE = 1;
    public static final int FALSE = 0;
    // BOOLEAN NUMBER <<<<<<<<<<<<<<<<<<<<<<< END

    // TIME ======>>>>> START
    public static final long TIME_HALF_SECOND = 500;
    public static final long TIME_ONE_SECOND = 1000;
    /**
     * Durations are built in long arithmetic from TIME_ONE_SECOND, so the larger ones do not
     * overflow. TIME_ONE_DAY is 86,400,000 ms, and TIME_ONE_YEAR, at 365 days, is 31,536,000,000
     * ms, beyond Integer.MAX_VALUE.
     */
    public static final long TIME_HALF_MINUTE = TIME_ONE_SECOND * 30;
    public static final long TIME_ONE_MINUTE = TIME_ONE_SECOND * 60;
    public static final long TIME_TEN_MINUTE = TIME_ONE_MINUTE * 10;
    public static final long TIME_HALF_HOUR = TIME_ONE_MINUTE * 30;
    public static final long TIME_ONE_HOUR = TIME_ONE_MINUTE * 60;
    public static final long TIME_ONE_DAY = TIME_ONE_HOUR * 24;
    public static final long TIME_ONE_WEEK = TIME_ONE_DAY * 7;
    /**
     * A month is fixed at 30 days, or 2,592,000,000 ms, whatever the calendar month's length.
     */
    public static final long TIME_ONE_MONTH = TIME_ONE_DAY * 30;
    public static final long TIME_ONE_YEAR = TIME_ONE_DAY * 365;
    // TIME <<<<<<<<<<<<<<<<<<<<<<< END

    // EXT ======>>>>> START
    public static final String THREAD_LOCAL_UPDATER = "updater";
    // EXT <<<<<<<<<<<<<<<<<<<<<<< END

}
