/*
 * Holds the module the app is showing; MainActivity sets it on start.
 */
package com.appyet.manager;

import com.appyet.data.Module;

public class ModuleManager {
    public Module currentModule;
}
