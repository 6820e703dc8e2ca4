/*
 * Fills a LogEvent through chained setters for a long, a string, a double and a name, each
 * returning the builder itself. Every setter first checks the built flag inherited from
 * BuilderBase; if it is set, the setter calls ensureMutable and clears the flag before writing
 * into message, so that step runs once after each build.
 */
package app.components;

public final class LogEventBuilder extends BuilderBase<LogEvent, LogEventBuilder> {

    public final LogEventBuilder putLong(long value) {
        if ((this.built)) {
            ensureMutable();
            this.built = false;
        }
        LogEvent.setLong(this.message, value);
        return this;
    }

    public final LogEventBuilder putString(String value) {
        if ((this.built)) {
            ensureMutable();
            this.built = false;
        }
        LogEvent.setString(this.message, value);
        return this;
    }

    public final LogEventBuilder putDouble(double value) {
        if ((this.built)) {
            ensureMutable();
            this.built = false;
        }
        LogEvent.setDouble(this.message, value);
        return this;
    }

    public final LogEventBuilder putName(String value) {
        if ((this.built)) {
            ensureMutable();
            this.built = false;
        }
        LogEvent.setName(this.message, value);
        return this;
    }

    /**
     * Starts from LogEvent.defaultInstance(), which BuilderBase receives as the initial message.
     */
    public LogEventBuilder() {
        super(LogEvent.defaultInstance());
    }
}
