package com.appyet.metadata;

/**
 * The app's metadata, read from assets/metadata.json.
 */
public class Metadata {
    public MetadataApplication Application;
    public MetadataModule[] MetadataModules;
    public MetadataModuleMedia[] MetadataModuleMedias;
}
