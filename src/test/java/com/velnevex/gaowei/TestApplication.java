/*
 * Wraps the app's own application as the Robolectric test application: a host keystore is
 * installed once, when the class loads, and each test ends by settling pending host work and
 * restoring the network.
 */
package com.velnevex.gaowei;

import com.velnevex.gaowei.base.BaseApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app's own application, as Robolectric creates it for each test (robolectric.properties), with the device's
 * Android keystore ({@link HostKeyStore}) and one host step more: before the test's state is torn down, the
 * replies still on their way are let in, so that none is delivered in the next test's set-up.
 */
public class TestApplication extends BaseApplication implements TestLifecycleApplication {
    static {
        HostKeyStore.install();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Settling comes first, while the test's screens still exist; online() then undoes any
        // Host.offline() a test left in place, so the next test does not start offline.
        Host.settle();
        Host.online();
    }
}
