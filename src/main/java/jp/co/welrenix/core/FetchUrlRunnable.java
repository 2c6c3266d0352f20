/*
 * Posted by AdBase.fetchUrl; on the handler thread it builds the URL with owner.buildUrl(path,
 * body) and starts a FetchUrlTask with it.
 */
package jp.co.welrenix.core;

class FetchUrlRunnable implements Runnable {
    private final String path;
    private final String body;
    final AdBase owner;
    
    FetchUrlRunnable(AdBase owner, String path, String body) {
        this.owner = owner;
        this.path = path;
        this.body = body;
    }

    @Override
    public void run() {
       new FetchUrlTask(this).execute(new String[]{owner.buildUrl(path, body)});
    }
}
