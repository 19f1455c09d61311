package com.appyet;

import com.appyet.context.ApplicationContext;
import com.facebook.soloader.SoLoader;

/**
 * The host's part under Robolectric, which gives the app no native library folder: SoLoader is put
 * in test mode before the app initialises Fresco.
 */
public class TestApplicationContext extends ApplicationContext {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
