/*
 * Holds the metadata's application settings, fixed at construction.
 */
package com.appyet.manager;

import com.appyet.metadata.MetadataApplication;

public class ConfigManager {
    public final MetadataApplication application;

    public ConfigManager(MetadataApplication application) {
        this.application = application;
    }
}
