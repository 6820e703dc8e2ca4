/*
 * Holds one log record's four values. Only the package-private static setters change them, so only
 * code in app.components can write a field. copy duplicates every field, so changing a copy leaves
 * the original untouched, including the shared default instance. Both strings start empty rather
 * than null.
 */
package app.components;

/** A logged event: a name and a long, a string and a double value. Built by LogEventBuilder. */
public final class LogEvent implements BuilderBase.Message<LogEvent> {
    /**
     * Shared by every defaultInstance caller, so a setter applied to it directly changes the value
     * all of them see.
     */
    private static final LogEvent DEFAULT_INSTANCE = new LogEvent();

    private long longValue;
    private String stringValue = "";
    private double doubleValue;
    private String name = "";

    public static LogEvent defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static void setLong(LogEvent event, long value) {
        event.longValue = value;
    }

    static void setString(LogEvent event, String value) {
        event.stringValue = value;
    }

    static void setDouble(LogEvent event, double value) {
        event.doubleValue = value;
    }

    static void setName(LogEvent event, String value) {
        event.name = value;
    }

    @Override
    public LogEvent copy() {
        LogEvent event = new LogEvent();
        event.longValue = longValue;
        event.stringValue = stringValue;
        event.doubleValue = doubleValue;
        event.name = name;
        return event;
    }

    public long getLong() {
        return longValue;
    }

    public String getString() {
        return stringValue;
    }

    public double getDouble() {
        return doubleValue;
    }

    public String getName() {
        return name;
    }
}
