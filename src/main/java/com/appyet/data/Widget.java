/*
 * Plain record of one home-screen widget: its id, the module it shows, and the index of the media
 * item whose title it displays.
 */
package com.appyet.data;

public class Widget {
    private long widgetId;
    private long moduleId;
    private long position;

    public long getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(long widgetId) {
        this.widgetId = widgetId;
    }

    public long getModuleId() {
        return moduleId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }
}
