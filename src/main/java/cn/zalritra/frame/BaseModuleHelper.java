/*
 * Each getRxApi call asks the shared Retrofit instance to create a new implementation of the given
 * service interface.
 */
package cn.zalritra.frame;

/**
 * Base of the *Model classes: hands out Retrofit service interfaces built on the app's one
 * Retrofit instance (SimpleRetrofit must have been initialised first).
 */
public class BaseModuleHelper {

    protected <T> T getRxApi(Class<T> cls) {
        return SimpleRetrofit.getRetrofit().create(cls);
    }
}
