/*
 * Application that records itself in a static field on creation and keeps a per-class map of
 * lazily created singletons.
 */
package futura.android.application.br;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class MobileApp extends Application {

    private static MobileApp instance;
    private final Map<Class<?>, Object> instancias = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MobileApp getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public static <T> T instancia(Class<T> classe, Supplier<T> criar) {
        return (T) instance.instancias.computeIfAbsent(classe, c -> criar.get());
    }
}
