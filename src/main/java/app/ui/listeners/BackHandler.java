package app.ui.listeners;

public interface BackHandler {
    /** True when the back press was handled. */
    boolean handleBack();
}
