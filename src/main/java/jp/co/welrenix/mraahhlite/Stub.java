/*
 * Declares an empty final class with no fields or methods.
 */
package jp.co.welrenix.mraahhlite;

public final class Stub {
}
