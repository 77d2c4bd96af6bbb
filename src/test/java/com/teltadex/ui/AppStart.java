/*
 * Runs as a single JUnit test so the app can be brought up under Robolectric by hand. Unlike the
 * other tests, it uses a fixed port and never calls AppHost.reset. The launcher gets half a second
 * of looper work before follow starts what it asked for, and the finally block stops the server
 * even when a step throws.
 */
package com.teltadex.ui;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * The README's start command (not part of the normal test run): starts the backend replacement on the port the
 * app's server_url names, launches the launcher activity through the manifest, runs the main looper, starts what
 * the app asks for, and prints the activity on top with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(8089);
        try {
            AppHost.launchLauncher();
            AppHost.settle(500);
            Activity top = AppHost.follow();
            System.out.println("On top: " + top.getClass().getName());
            for (String text : AppHost.visibleTexts(top)) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}
