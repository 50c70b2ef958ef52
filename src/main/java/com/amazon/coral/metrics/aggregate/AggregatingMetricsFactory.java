/*
 * Wraps a delegate MetricsFactory so that each scope it creates passes every metric call on to its
 * own delegate scope, while also watching timings named "Remote" in the "ServiceMetrics"
 * namespace. The option-based calls go through MetricOptionSupport with that delegate scope. For
 * each namespace, a watched timing's per-call average is offered to a SampleStats, which keeps one
 * randomly chosen value, under the scope's own lock. Calls to open and close must be paired. Only
 * the close that brings the nesting depth back to zero writes the kept values as "Remote1" samples
 * and then closes the delegate scope.
 */
package com.amazon.coral.metrics.aggregate;

import java.util.HashMap;
import java.util.Random;

import javax.b.c.j;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.amazon.coral.metrics.MetricNamespace;
import com.amazon.coral.metrics.options.MetricOption;
import com.amazon.coral.metrics.options.MetricOptionSupport;

/**
 * This metrics factory creates scopes which aggregate up remote metrics.
 *
 */

public class AggregatingMetricsFactory implements MetricsFactory {

	private static final Log log
		= LogFactory.getLog(AggregatingMetricsFactory.class);
	private static final Class<?> ownerClass
		= AggregatingMetricsFactory.class;

	private final MetricsFactory delegate;
	
	/**
	 * Create an aggregating Metrics factory.
	 * 
	 * @param delegate the factory to create the underlying scopes from.
	 */
	public AggregatingMetricsFactory( MetricsFactory delegate ) {
		// A null delegate is rejected here, so newScope never has to check it.
		if ( delegate == null )
			throw new IllegalArgumentException();
		this.delegate = delegate;
	}

	@Override
	public MetricsScope newScope() {
		return new MetricsScopeBase() {
			// Created lazily on the first watched timing, so a scope that never sees one skips
			// both the map and the loop in close.
			private volatile HashMap<MetricNamespace, SampleStats> stats;
			// Each newScope call gets its own delegate scope, taken when the anonymous scope is
			// built.
			private final MetricsScope scope = delegate.newScope();
			// Nesting counter, read and written only while holding this scope's lock.
			private int depth = 0;
			
			@Override
			public void open() {
				synchronized ( this ) {
					depth++;
				}
				scope.open();
			}
			
			@Override
			public void addProperty(MetricNamespace namespace, String name,
					CharSequence sequence) {
				scope.addProperty(namespace, name, sequence);
			}

			@Override
			public void addValue(MetricNamespace namespace, String name, double value) {
				scope.addValue(namespace, name, value);
			}
			
			@Override
			public void addMeasure(MetricNamespace namespace, String name,
					double value, j<?> unit, int count) {
				scope.addMeasure(namespace, name, value, unit, count);
			}
			
			@Override
			public void addTiming(MetricNamespace namespace, String name,
					double value, j<?> unit, int count) {
				if ( "ServiceMetrics".equals( namespace.getName() )
						&& "Remote".equals( name) ) {
					synchronized (this) {
						if ( stats == null )
							stats = new HashMap<MetricNamespace, SampleStats>();
						
						SampleStats sampleStats = stats.get(namespace);
						if ( sampleStats == null ) {
							sampleStats = new SampleStats(namespace);
							stats.put(namespace, sampleStats);
						}
						// The value is averaged per call before sampling: a timing of 300 with
						// count 3 offers 100, and its unit is stored with it.
						sampleStats.add(value / count, unit);
					}
				}
				scope.addTiming(namespace, name, value, unit, count);
			}
			
			@Override
			public void addSample(MetricNamespace namespace, String name,
					double value, j<?> unit, int count) {
				scope.addSample(namespace, name, value, unit, count);
			}

			@Override
			public void addMeasureWithOptions(MetricNamespace namespace, String name, double probability, j<?> unit, MetricOption... options) {
				MetricOptionSupport.recordMeasure(namespace, name, probability, unit, options, log, ownerClass, scope);
			}
			
			@Override
			public void addCountWithOptions(MetricNamespace namespace, String name, double limit, int count, MetricOption... options) {
				MetricOptionSupport.recordCount(namespace, name, limit, count, options, log, ownerClass, scope);
			}

			@Override
			public void close() {
				synchronized ( this ) {
					// The decrement comes first. For open, open, close, close, the first close
					// leaves depth at 1 and emits nothing, and the second reaches 0 and emits.
					// Samples are added before scope.close so that they land in the still-open
					// delegate scope.
					if ( --depth == 0 && stats != null ) {
						for ( SampleStats sampleStats
								: stats.values() ) {					
							scope.addSample(sampleStats.getKey(),
									"Remote1",
									sampleStats.getSample(),
									sampleStats.getUnit(),
									1);
						}
					}
				}
				scope.close();
			}
		};
	}
	
	/**
	 * Keeps one chosen sample per namespace rather than a running mean.
	 */
	private static class SampleStats {
		private static final Random random = new Random();
		private final MetricNamespace key;
		private double count = 0;
		private double sample = 0;
		/**
		 * Overwritten by the first add, which addTiming calls right after construction, so close
		 * never emits this initial unit.
		 */
		private j<?> unit = j.a;
		
		public SampleStats( MetricNamespace key ) {
			this.key = key;
		}
		
		/**
		 * Works as a single-slot reservoir. On the nth call the new value replaces the kept one
		 * with probability 1/n, so after three calls each value survives with chance 1/3: the
		 * third call wins 1/3, and each of the first two gets 1/2 × 2/3.
		 */
		public void add( double sample, j<?> unit ) {
			// the first sample is always kept
			if ( count++ == 0 ) {
				this.sample = sample;
				this.unit = unit;
			} else if ( random.nextDouble() < 1.0 / count ) {
				this.sample = sample;
				this.unit = unit;
			}
		}

		public j<?> getUnit() {
			return unit;
		}
		
		public double getSample() {
			return sample;
		}

		public MetricNamespace getKey() {
			return key;
		}
	}
}
