/*
 * Holds an integer count and exposes it read-only.
 */
package jp.co.welrenix.core;

public class Counter {
    int count;

    public int getCount() {
        return this.count;
    }
}
