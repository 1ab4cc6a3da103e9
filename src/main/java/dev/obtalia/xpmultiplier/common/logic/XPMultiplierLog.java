package dev.obtalia.xpmultiplier.common.logic;

import dev.obtalia.xpmultiplier.common.config.MultiplierConfig;

import java.util.function.Consumer;

/**
 * Structured logging of what the multiplier did to an award, so a surprising
 * result can be traced to the rule that caused it.
 *
 * <p>Two channels:</p>
 * <ul>
 *   <li><b>Debug log</b> - per-award trace ({@code base x multiplier -> final}),
 *       routed through {@link #setSink} and gated by
 *       {@link MultiplierConfig#debugLog()}. Core logic stays free of any
 *       logging framework dependency.</li>
 *   <li><b>Warnings</b> - messages emitted regardless of the debug toggle;
 *       routed through {@link #setWarnSink}.</li>
 * </ul>
 */
public final class XPMultiplierLog {

    /**
     * Volatile so a sink installed on one thread is seen by award code running on another. The
     * default no-op drops all messages.
     */
    private static volatile Consumer<String> sink = message -> {};
    private static volatile Consumer<String> warnSink = message -> {};

    /**
     * Installs the trace-message sink; null installs a no-op sink.
     */
    public static void setSink(Consumer<String> sink) {
        // Null is replaced with a no-op, so log and warn never need a null check.
        XPMultiplierLog.sink = sink != null ? sink : message -> {};
    }

    /**
     * Installs the warning sink; null installs a no-op sink.
     */
    public static void setWarnSink(Consumer<String> warnSink) {
        XPMultiplierLog.warnSink = warnSink != null ? warnSink : message -> {};
    }

    /**
     * Emits {@code message} to the sink if {@code config.debugLog()} is on.
     */
    static void log(MultiplierConfig config, String message) {
        // A null config logs nothing. Callers still build the message string even when debug
        // logging is off.
        if (config != null && config.debugLog()) {
            sink.accept(message);
        }
    }

    /**
     * Emits {@code message} to the warning sink unconditionally - warnings ignore
     * the debug toggle.
     */
    public static void warn(String message) {
        warnSink.accept(message);
    }

    private XPMultiplierLog() {}
}
