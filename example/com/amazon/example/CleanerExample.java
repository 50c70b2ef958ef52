/*
 * Runs the cleaning pipeline once from the command line: args[0] picks the client type, args[1] is
 * the input file path and args[2] is passed to the cleaner as given. The cleaned HTML is parsed
 * again and run through two filters that share one CleaningContext and one Diagnostics. The
 * filtered body and the issue counts are then printed. Last, two timings go into a scope whose
 * delegate is a dynamic proxy, so every call that reaches the delegate is written to standard
 * output.
 */
package com.amazon.example;

import java.io.File;
import java.lang.reflect.Proxy;

import javax.b.c.j;

import org.jsoup.Jsoup;

import com.amazon.common.model.HeaderFooterInfo;
import com.amazon.conversion.config.ConversionParams;
import com.amazon.coral.metrics.MetricNamespace;
import com.amazon.coral.metrics.aggregate.AggregatingMetricsFactory;
import com.amazon.coral.metrics.aggregate.MetricsScope;
import com.amazon.html.cleaner.filter.AttributeSanitizer;
import com.amazon.html.cleaner.filter.CleaningContext;
import com.amazon.html.cleaner.filter.DangerousElementRemover;
import com.amazon.html.cleaner.filter.Diagnostics;
import com.amazon.html.kindle.KindleHtmlCleaner;

/**
 * Cleans an HTML file for a client type and language, filters the result and shows the metrics sample of a scope.
 */
public final class CleanerExample {

    public static void main(final String[] args) throws Exception {
        // getClientType returns null for a name it does not know; that case is reported and ends
        // the run before the file is cleaned.
        final KindleHtmlCleaner.ClientType clientType = KindleHtmlCleaner.ClientType.getClientType(args[0]);
        if (clientType == null) {
            System.out.println("Unknown client type " + args[0] + ": use DTFCS, KC, KPR or KindleDocuments");
            return;
        }
        // The full path and its bare file name from args[1] are both passed;
        // keepFontFamilyReferences and skipEditingCleanup are both false.
        final String html = new KindleHtmlCleaner().clean(clientType, args[1], "Document", args[2],
            new File(args[1]).getName(), new ConversionParams(false, false), new HeaderFooterInfo("header.html", "footer.html"));
        System.out.println("Cleaned:\n" + html);

        final Diagnostics diagnostics = new Diagnostics();
        // The context wraps a new Document parsed from the cleaned string, so the filters change
        // this parse and not the printed text.
        final CleaningContext context = new CleaningContext(Jsoup.parse(html), args[1], diagnostics);
        // Both filters get the same context in turn, so the sanitizer sees the document after the
        // remover has changed it.
        new DangerousElementRemover().process(context);
        new AttributeSanitizer().process(context);
        System.out.println("Filtered:\n" + context.getDocument().body() + "\nIssues: " + diagnostics.getIssueCounts());

        // The delegate prints each call with its metric name and value.
        final MetricsScope printer = (MetricsScope) Proxy.newProxyInstance(CleanerExample.class.getClassLoader(),
            new Class<?>[] { MetricsScope.class }, (proxy, method, callArgs) -> {
                // Every MetricsScope method returns void, so returning null is valid. open and
                // close take no arguments and arrive with callArgs null; for the add methods,
                // indexes 1 and 2 are the metric name and value.
                System.out.println("Metrics: " + method.getName() + (callArgs == null ? "" : " " + callArgs[1] + " " + callArgs[2]));
                return null;
            });
        // The supplier always yields the same printer, and open must come before the timings and
        // close after them.
        final MetricsScope scope = new AggregatingMetricsFactory(() -> printer).newScope();
        final MetricNamespace service = new MetricNamespace("ServiceMetrics");
        scope.open();
        scope.addTiming(service, "Remote", 120, j.a, 2);
        scope.addTiming(service, "Remote", 90, j.a, 1);
        scope.close();
    }
}
