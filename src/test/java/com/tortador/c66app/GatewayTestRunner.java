package com.tortador.c66app;

import gateway.GatewayServer;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.SandboxTestRunner;

/**
 * Robolectric runner that first starts the gateway stand-in on a free loopback port and points the app at
 * it through the `c66.gateway` setting, before the Application is created. The server object is kept in the
 * system properties, so code inside Robolectric's sandbox (another class loader) reaches the same one.
 * Every Robolectric test of the project runs with it: the sandbox, and the app's static settings read at
 * start, are shared by all test classes.
 */
public class GatewayTestRunner extends RobolectricTestRunner {
    static final String SERVER_KEY = "c66.gateway.server";

    public GatewayTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (System.getProperties()) {
            if (System.getProperties().get(SERVER_KEY) == null) {
                GatewayServer server = GatewayServer.start(0);
                System.getProperties().put(SERVER_KEY, server);
                System.setProperty("c66.gateway", "http://127.0.0.1:" + server.getPort() + "/");
            }
        }
    }

    /** After the test method (before its @After methods) and after those, in the sandbox: Screens.settle. */
    @Override
    protected SandboxTestRunner.HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
        return new HelperTestRunner(bootstrappedTestClass) {
            @Override
            protected Statement methodInvoker(FrameworkMethod method, Object test) {
                Statement invoke = super.methodInvoker(method, test);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        try {
                            invoke.evaluate();
                        } finally {
                            settle(test.getClass());
                        }
                    }
                };
            }
        };
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        settle(bootstrappedMethod.getDeclaringClass());
        super.afterTest(method, bootstrappedMethod);
    }

    private static void settle(Class<?> sandboxed) {
        try {
            sandboxed.getClassLoader().loadClass(Screens.class.getName()).getMethod("settle").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a test hook of the running gateway (e.g. "puzzleAnswer") from inside the sandbox. */
    public static Object gateway(String hook, Object... args) {
        Object server = System.getProperties().get(SERVER_KEY);
        try {
            for (Method m : server.getClass().getMethods()) {
                if (m.getName().equals(hook) && m.getParameterCount() == args.length) {
                    return m.invoke(server, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("no gateway hook " + hook);
    }
}
