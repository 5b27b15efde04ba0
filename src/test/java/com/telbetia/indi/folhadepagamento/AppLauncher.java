/*
 * Runs the app's launch path in a JVM with Robolectric and prints what the main screen shows. main
 * runs start through JUnitCore, so the usual runner sets up the Android environment even though
 * nothing is asserted. start builds the splash screen, advances its clock, then builds the main
 * screen from the intent the splash started. print walks the window's view tree depth-first.
 */
package com.telbetia.indi.folhadepagamento;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbetia.indi.folhadepagamento.activities.MainActivity;
import com.telbetia.indi.folhadepagamento.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, its host here: launches SplashActivity as the launcher would,
 * lets its 1200 ms pass, follows the started intent into MainActivity and prints what it shows.
 * Not a test: the README's start command runs its main.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // Going through JUnitCore instead of calling start directly lets RobolectricTestRunner
        // provide the Android environment.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exits with 0 only when start finished without throwing. Each failure's stack trace is
        // printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Advances the paused main looper by 1200 ms, so work the splash posted with up to that
        // delay runs. With a longer delay, no activity would have been started yet.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window, which is what lets isShown return true during print.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        System.out.println("== " + main.getTitle());
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible or not attached, so
        // hidden subtrees are skipped entirely.
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text are skipped. Buttons and EditTexts are TextViews, so their
        // text is printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
