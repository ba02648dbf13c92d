package app.tracking.annotations;

/**
 * Marks analytics items whose events may carry the last known location (see
 * AnalyticsLogger.dispatchEvent).
 */
public interface LocationAware {
}
