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
        Engine.state.enabled = enabled;
    }

    public boolean isEnabled() {
        return Engine.state.enabled;
    }

    public int getScaleX() {
        return Engine.state.scaleX;
    }

    public int getScaleY() {
        return Engine.state.scaleY;
    }
    
    public void reset() {
    }
}
