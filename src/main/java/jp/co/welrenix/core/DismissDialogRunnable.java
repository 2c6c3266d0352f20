/*
 * Posted by dismissProgress; dismisses the current progress dialog on the handler thread and does
 * nothing when none was ever created.
 */
package jp.co.welrenix.core;

class DismissDialogRunnable implements Runnable {
    final AdBase owner;
    
    DismissDialogRunnable(AdBase owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
         }
    }
}
