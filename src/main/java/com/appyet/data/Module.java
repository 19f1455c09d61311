/*
 * Read-only view of one metadata module that exposes its id, guid, name and layout; toString gives
 * the name for list display.
 */
package com.appyet.data;

import com.appyet.metadata.MetadataModule;

public class Module {
    private final MetadataModule metadata;

    public Module(MetadataModule metadata) {
        this.metadata = metadata;
    }

    public long getModuleId() {
        return metadata.Id;
    }

    public String getGuid() {
        return metadata.Guid;
    }

    public String getName() {
        return metadata.Name;
    }

    public String getLayout() {
        return metadata.Layout;
    }

    @Override
    public String toString() {
        return getName();
    }
}
