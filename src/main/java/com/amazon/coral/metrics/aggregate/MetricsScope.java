/*
 * Declares the calls a metrics sink accepts: open, then properties, values, measures, timings,
 * samples and option-carrying measures or counts, each keyed by a MetricNamespace and a name, then
 * close.
 */
package com.amazon.coral.metrics.aggregate;

import javax.b.c.j;

import com.amazon.coral.metrics.MetricNamespace;
import com.amazon.coral.metrics.options.MetricOption;

/**
 * A unit of work whose metrics are recorded between open and close.
 */
public interface MetricsScope {

	void open();

	void addProperty( MetricNamespace namespace, String name, CharSequence sequence );

	void addValue( MetricNamespace namespace, String name, double value );

	void addMeasure( MetricNamespace namespace, String name, double value, j<?> unit, int count );

	void addTiming( MetricNamespace namespace, String name, double value, j<?> unit, int count );

	void addSample( MetricNamespace namespace, String name, double value, j<?> unit, int count );

	/**
	 * MetricOptionSupport.recordMeasure takes these same arguments plus a scope, and ends in
	 * addMeasure with count 1.
	 */
	void addMeasureWithOptions( MetricNamespace namespace, String name, double probability, j<?> unit, MetricOption... options );

	void addCountWithOptions( MetricNamespace namespace, String name, double limit, int count, MetricOption... options );

	void close();
}
