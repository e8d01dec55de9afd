/*
 * Holds one lazily created AppSingleton; the first getInstance call constructs it and every later
 * call returns that same object.
 */
package com.melrevia.mobile.zuidema.services.app;

public final class AppSingleton {
    
    private static AppSingleton instance;

    private AppSingleton() {}
    
    /**
     * Get the instance of the singleton
     */
    public static AppSingleton getInstance() {
        if(instance == null) {  
            instance = new AppSingleton();
        }
        return instance;
    }

}
