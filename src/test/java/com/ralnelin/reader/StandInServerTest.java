package com.ralnelin.reader;

import android.content.Context;

import com.ralnelin.reader.common.ReaderApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ApiServer;

/**
 * Runs the app under Robolectric against the stand-in server: the server starts before the class
 * and its address is set where ReaderApplication.onCreate reads it, before each test's application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReaderApplication.class)
public abstract class StandInServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("reader.api.base", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
        System.clearProperty("reader.api.base");
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
