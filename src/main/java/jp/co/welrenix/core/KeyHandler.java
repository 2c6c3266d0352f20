/*
 * Back-key hook; handleBack returns true when it consumed the press.
 */
package jp.co.welrenix.core;

abstract class KeyHandler {
    public abstract boolean handleBack();
}
