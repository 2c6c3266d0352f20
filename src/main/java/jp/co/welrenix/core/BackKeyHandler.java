/*
 * Handles the back key for an ad screen. A navigator, when present and not disabled by noBackNav,
 * gets the current URL. Otherwise the web view goes back in its history, or is torn down when it
 * has none.
 */
package jp.co.welrenix.core;

class BackKeyHandler extends KeyHandler {
    final AdBase owner;
    
    BackKeyHandler(AdBase owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean handleBack() {
        if (owner.navigator != null && owner.noBackNav == false) {
            owner.navigator.onBack(owner.getCurrentUrl());
        }
        else {
            if (owner.canGoBack()) {
                owner.goBack();
            }
            else {
                owner.destroyWebView();
            }
        }
        // Every branch returns true, reporting the key as handled.
        return true;
    }
}
