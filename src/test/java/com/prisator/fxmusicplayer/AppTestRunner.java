package com.prisator.fxmusicplayer;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Creates the manifest's ContentProviders before Application.onCreate, as a phone does. Robolectric
 * has that path but leaves it off; the flag lives on the sandbox shared by test classes, so it is
 * switched off again after each test.
 */
public class AppTestRunner extends RobolectricTestRunner {
    private TestEnvironment environment;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        setInstallContentProviders(true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void finallyAfterTest(FrameworkMethod method) {
        try {
            super.finallyAfterTest(method);
        } finally {
            setInstallContentProviders(false);
        }
    }

    private void setInstallContentProviders(boolean on) {
        try {
            environment.getClass().getMethod("setInstallContentProviders", boolean.class)
                    .invoke(environment, on);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Robolectric changed: no setInstallContentProviders", e);
        }
    }
}
