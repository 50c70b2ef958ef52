package com.amazon.coral.metrics.options;

/**
 * Options that change how a metric outside its range is recorded.
 */
public enum MetricOption {
	/** Brings a value outside its range to the nearest bound instead of dropping it. */
	CLAMP
}
