/*
 * Checks an aggregating metrics scope by wrapping it around a recording proxy and comparing the
 * exact calls it forwards. Each test opens a fresh scope whose delegate appends to the calls list.
 * Asserting on that list shows which metrics pass through, which are changed, and which are held
 * back until the outermost close.
 */
package com.amazon.coral.metrics.aggregate;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.b.c.j;

import org.junit.Test;

import com.amazon.coral.metrics.MetricNamespace;
import com.amazon.coral.metrics.options.MetricOption;

public class AggregatingMetricsFactoryTest {

    private static final MetricNamespace SERVICE = new MetricNamespace("ServiceMetrics");

    private final List<String> calls = new ArrayList<String>();

    /** Opens a scope over a delegate that records each call by method, metric name and value. */
    private MetricsScope newScope() {
        final MetricsScope recorder = (MetricsScope) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { MetricsScope.class }, (proxy, method, args) -> {
                // Calls without arguments, such as open and close, are logged by name alone.
                // Otherwise args[1] and args[2] are the metric name and value, so a timing of 300
                // logs "addTiming Remote 300.0".
                calls.add(method.getName() + (args == null ? "" : " " + args[1] + " " + args[2]));
                return null;
            });
        return new AggregatingMetricsFactory(() -> recorder).newScope();
    }

    @Test
    public void samplesRemoteTimingsAtTheOutermostClose() {
        final MetricsScope scope = newScope();
        scope.open();
        scope.open();
        for (int i = 0; i < 3; i++) {
            scope.addTiming(SERVICE, "Remote", 300, j.a, 3);
        }
        scope.addTiming(new MetricNamespace("Other"), "Remote", 50, j.a, 1);
        scope.addTiming(SERVICE, "Local", 20, j.a, 1);
        scope.addProperty(SERVICE, "Operation", "Get");
        scope.close();
        // The inner close is forwarded at once, before any sample, because one open is still
        // outstanding.
        assertEquals("close", calls.get(calls.size() - 1));
        scope.close();

        // Only the three ServiceMetrics Remote timings yield a sample, Remote1 with 100.0, emitted
        // just before the outermost close. The Other namespace and the Local timing yield none.
        assertEquals(Arrays.asList("open", "open", "addTiming Remote 300.0", "addTiming Remote 300.0",
            "addTiming Remote 300.0", "addTiming Remote 50.0", "addTiming Local 20.0", "addProperty Operation Get",
            "close", "addSample Remote1 100.0", "close"), calls);
    }

    @Test
    public void recordsOptionMetricsInRangeAndClampsOrDropsTheRest() {
        final MetricsScope scope = newScope();
        scope.addMeasureWithOptions(SERVICE, "p", 0.25, j.a);
        scope.addMeasureWithOptions(SERVICE, "p", 1.5, j.a);
        scope.addMeasureWithOptions(SERVICE, "p", Double.NaN, j.a);
        scope.addMeasureWithOptions(SERVICE, "p", -0.5, j.a, MetricOption.CLAMP);
        scope.addCountWithOptions(SERVICE, "c", 10, 4);
        scope.addCountWithOptions(SERVICE, "c", 10, -1);
        scope.addCountWithOptions(SERVICE, "c", 10, 12, MetricOption.CLAMP);

        // For p, 1.5 and NaN are dropped, and -0.5 with CLAMP becomes 0.0. For c, the 10 acts as
        // the limit, so -1 is dropped and 12 with CLAMP becomes 10.0.
        assertEquals(Arrays.asList("addMeasure p 0.25", "addMeasure p 0.0", "addMeasure c 4.0", "addMeasure c 10.0"), calls);
    }
}
