/*
 * Holds one app-set instance and exposes Engine's enabled flag and scale factors. setEnabled and
 * isEnabled go straight to Engine.instance, so the flag is not stored per instance. reset does
 * nothing unless a subclass overrides it.
 */
package jp.co.welrenix.core;

public abstract class AppAdState 
{
    static AppAdState instance;
    
    public static AppAdState getInstance() {
        return instance;
    }
    
    public static void setInstance(AppAdState instance) {
        AppAdState.instance = instance;
    }

    public void setEnabled(boolean enabled) {
        Engine.instance.enabled = enabled;
    }

    public boolean isEnabled() {
        return Engine.instance.enabled;
    }

    public int getScaleX() {
        return Engine.instance.scaleX;
    }

    public int getScaleY() {
        return Engine.instance.scaleY;
    }
    
    public void reset() {
    }
}
