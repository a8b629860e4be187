/*
 * A Robolectric runner that starts one stub DiscernServer on port 8080 when the class loads,
 * before any test, and keeps it for the whole run. createClassLoaderConfig keeps AppRunner and the
 * server package out of Robolectric's instrumenting class loader. Tests and the app therefore
 * share the same SERVER and SETTINGS instead of per-sandbox copies.
 */
package com.ralnozo.discernclint;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import server.DiscernServer;

/**
 * Runs the app in Robolectric against the stub server, started once on the app's default address
 * (127.0.0.1:8080) before the first app starts, and shared by every test.
 */
public class AppRunner extends RobolectricTestRunner {
    /** The server's settings, which a test may change and which are cleared before each test. */
    public static final Map<String, String> SETTINGS = new ConcurrentHashMap<>();
    /**
     * Static initialisation starts the server once per JVM. A failure here fails class loading, so
     * no test can run.
     */
    public static final DiscernServer SERVER = start();

    private static DiscernServer start() {
        try {
            return DiscernServer.start(8080, SETTINGS);
        } catch (IOException e) {
            // An IOException, such as the port already being in use, is rethrown unchecked because
            // a static initializer can't throw a checked exception.
            throw new UncheckedIOException("the stub server needs port 8080", e);
        }
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppRunner.class)
                .doNotAcquirePackage("server")
                .build();
    }
}
