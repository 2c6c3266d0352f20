/*
 * Receives an ad page's URL on back press, and resets.
 */
package jp.co.welrenix.core;

public interface AdNavigator {
    void onBack(String url);

    void reset();
}
