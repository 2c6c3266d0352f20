/*
 * Posted by AdBase.showProgress; on the handler thread it replaces any open progress dialog with a
 * new spinner showing the message.
 */
package jp.co.welrenix.core;

import android.app.ProgressDialog;

class ShowDialogRunnable implements Runnable {
    private final String message;
    final AdBase owner;
    
    ShowDialogRunnable(AdBase owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // The previous dialog is dismissed first, so at most one dialog opened by this owner stays
        // up.
        if (owner.progressDialog != null) {
            owner.progressDialog.dismiss();
         }
         owner.progressDialog = new ProgressDialog(Engine.instance.context);
         owner.progressDialog.setMessage(this.message);
         owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
         // Back cannot dismiss it; only dismissProgress or another showProgress closes it.
         owner.progressDialog.setCancelable(false);
         owner.progressDialog.show();
    }
}
