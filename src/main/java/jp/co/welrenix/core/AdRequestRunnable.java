/*
 * Posted by AdBase.sendRequest so that the prepared AdLoader's execute runs on the Engine handler
 * thread.
 */
package jp.co.welrenix.core;

class AdRequestRunnable implements Runnable {
    private final AdLoader loader;
    final AdBase owner;
    
    AdRequestRunnable(AdBase owner, AdLoader loader) {
        this.owner = owner;
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.execute();
    }
}
