/*
 * Has a single abstract method, so a lambda can implement it.
 */
package com.amazon.coral.metrics.aggregate;

/**
 * Creates the scopes that metrics are recorded in.
 */
public interface MetricsFactory {

	MetricsScope newScope();
}
