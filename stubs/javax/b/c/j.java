// Stand-in for the obfuscated unit class, which can't be had: holds only the unit constant the code reads.
package javax.b.c;

/**
 * A unit of a metric value.
 */
public final class j<T> {

	public static final j<Object> a = new j<Object>();

	private j() {
	}
}
