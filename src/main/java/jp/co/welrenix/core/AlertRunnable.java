/*
 * Shows a dialog with the message and one button whose label comes from AdBase.getStringResource.
 * As a Runnable it can sit in Engine.alerts, which GameRenderer posts to the main thread.
 */
package jp.co.welrenix.core;

import android.app.AlertDialog;

class AlertRunnable implements Runnable {
    private final String message;
    final AdBase owner;

    AlertRunnable(AdBase owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // The null listener makes the button just dismiss the dialog.
        new AlertDialog.Builder(Engine.instance.getActivity())
                .setMessage(message)
                .setPositiveButton(AdBase.getStringResource("OK"), null)
                .show();
    }
}
