package com.amazon.coral.metrics.aggregate;

/**
 * The base of the scopes that the factories of this package create.
 */
public abstract class MetricsScopeBase implements MetricsScope {
}
