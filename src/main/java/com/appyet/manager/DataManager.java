/*
 * Answers module and media queries by scanning the metadata arrays on each call. Nothing is
 * cached, so each Module returned is a new wrapper.
 */
package com.appyet.manager;

import com.appyet.data.Module;
import com.appyet.metadata.Metadata;
import com.appyet.metadata.MetadataModule;
import com.appyet.metadata.MetadataModuleMedia;

import java.util.ArrayList;
import java.util.List;

public class DataManager {
    private final Metadata metadata;

    public DataManager(Metadata metadata) {
        this.metadata = metadata;
    }

    public List<Module> getModules() {
        List<Module> modules = new ArrayList<>();
        // Metadata order is kept, so getModule returns the first module with a matching id.
        for (MetadataModule module : metadata.MetadataModules) {
            modules.add(new Module(module));
        }
        return modules;
    }

    public Module getModule(long moduleId) {
        for (Module module : getModules()) {
            if (module.getModuleId() == moduleId) {
                return module;
            }
        }
        // An unknown id gives null.
        return null;
    }

    /** The module's media, in metadata order. */
    public List<MetadataModuleMedia> getMedias(long moduleId) {
        List<MetadataModuleMedia> medias = new ArrayList<>();
        for (MetadataModuleMedia media : metadata.MetadataModuleMedias) {
            if (media.ModuleId == moduleId) {
                medias.add(media);
            }
        }
        return medias;
    }

    /** The first module that holds media, or null. */
    public Module getFirstMediaModule() {
        // Each module costs a full scan of the media array, so the work grows with the number of
        // modules times the number of media items.
        for (Module module : getModules()) {
            if (!getMedias(module.getModuleId()).isEmpty()) {
                return module;
            }
        }
        return null;
    }
}
