/*
 * Launches the app for the first time and prints what appears at each step. It starts the Host
 * server, so the app's address properties point at it, and grants storage. It then launches
 * IndexActivity from a launcher intent and prints the latest dialog. It taps that dialog's accept
 * button and follows the activity IndexActivity then starts. The order matters: the server must be
 * up before launch, and the dialog must be accepted before any next activity is started.
 */
package com.velnevex.gaowei;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * The start (README): the stub server, then IndexActivity from the launcher intent as the system starts it.
 * The user accepts the first-launch terms and the system grants the storage permissions it asks for; the
 * screen that is then up is printed with its visible text, and a picture of it saved as target/start.png.
 * Not part of the test suite: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is created, so its permission checks already find both held;
        // location is not granted here.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, IndexActivity.class.getName());
        Activity index = Host.launch(IndexActivity.class, launcher);
        // The latest dialog shown, taken to be the terms dialog without any check; a null here
        // fails on the next line.
        Dialog terms = Host.dialog();
        System.out.println("Up: IndexActivity, dialog:\n" + Host.text(terms.getWindow().getDecorView()));
        terms.findViewById(R.id.cs_comit).performClick();
        // The start follows the click only after posted work runs, so this polls while the looper
        // idles; peek leaves the intent queued for follow.
        Host.waitUntil(() -> shadowOf(index).peekNextStartedActivity() != null);
        // follow takes the intent that the wait above only peeked at, and creates that activity
        // from a parcelled copy of it.
        Activity main = Host.follow(index);
        // Runs work the new screen posted during creation, so the printed text and picture include
        // it.
        ShadowLooper.idleMainLooper();
        System.out.println("Up: " + main.getClass().getSimpleName() + "\n" + Host.text(main.getWindow().getDecorView()));
        // Resolved against the working directory of the test run, so the file lands under its
        // target folder.
        File picture = new File(System.getProperty("user.dir"), "target/start.png");
        // Drawing real pixels depends on the class's NATIVE graphics mode.
        Host.picture(main.getWindow().getDecorView(), picture);
        System.out.println("Picture: " + picture.getAbsolutePath());
    }
}
