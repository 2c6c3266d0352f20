/*
 * Hook for the raw data block that AdFetchTask reads; the default ignores it, and it is called on
 * the fetch's worker thread.
 */
package jp.co.welrenix.ads;

public abstract class DataCallback {
    public void onDataReceived(byte[] data) {
    }
}
