/*
 * Checks a value against the range from 0 to a maximum before passing it to
 * MetricsScope.addMeasure with count 1. Probabilities use a maximum of 1 and the unit they are
 * given; counts use the caller's limit as the maximum. A value out of range is dropped with a
 * warning that names the owner class, unless CLAMP is among the options, in which case it is moved
 * to the nearest bound.
 */
package com.amazon.coral.metrics.options;

import javax.b.c.j;

import org.apache.commons.logging.Log;

import com.amazon.coral.metrics.MetricNamespace;
import com.amazon.coral.metrics.aggregate.MetricsScope;

/**
 * Records range-limited metrics as measures, applying their options.
 */
public final class MetricOptionSupport {

	/** Records a probability in [0, 1] as a measure. */
	public static void recordMeasure( final MetricNamespace namespace, final String name, final double probability,
			final j<?> unit, final MetricOption[] options, final Log log, final Class<?> ownerClass,
			final MetricsScope scope ) {
		record( namespace, name, probability, 1, unit, options, log, ownerClass, scope );
	}

	/** Records a count from 0 to limit as a measure. */
	public static void recordCount( final MetricNamespace namespace, final String name, final double limit,
			final int count, final MetricOption[] options, final Log log, final Class<?> ownerClass,
			final MetricsScope scope ) {
		// The int count is the value checked and limit is its upper bound; for example, count 12
		// with limit 10 records 10 under CLAMP and is dropped without it.
		record( namespace, name, count, limit, j.a, options, log, ownerClass, scope );
	}

	private static void record( final MetricNamespace namespace, final String name, final double value,
			final double max, final j<?> unit, final MetricOption[] options, final Log log,
			final Class<?> ownerClass, final MetricsScope scope ) {
		double recorded = value;
		// NaN fails the test too.
		if ( !( value >= 0 && value <= max ) ) {
			if ( !hasOption( options, MetricOption.CLAMP ) ) {
				log.warn( ownerClass.getName() + " dropped metric " + name + ": " + value
						+ " is outside [0, " + max + "]" );
				return;
			}
			// NaN is near neither bound, so it becomes 0; otherwise, with max 1, a value of 1.3
			// becomes 1 and -0.2 becomes 0.
			recorded = Double.isNaN( value ) ? 0 : Math.min( Math.max( value, 0 ), max );
		}
		scope.addMeasure( namespace, name, recorded, unit, 1 );
	}

	/**
	 * A linear scan by identity, which is exact for enum constants; an empty options array gives
	 * false.
	 */
	private static boolean hasOption( final MetricOption[] options, final MetricOption option ) {
		for ( final MetricOption candidate : options ) {
			if ( candidate == option ) {
				return true;
			}
		}
		return false;
	}
}
