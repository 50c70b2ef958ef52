/*
 * Immutable holder of one namespace name, which every MetricsScope add method takes.
 */
package com.amazon.coral.metrics;

/**
 * A named group of metrics.
 */
public final class MetricNamespace {

	private final String name;

	public MetricNamespace( final String name ) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
