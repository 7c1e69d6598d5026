/*
 * Smoke run of the app: it launches the splash screen, follows to whichever screen the splash
 * starts, and prints that screen's visible texts to standard output.
 */
package com.belsario.newnmgdz;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The program's start: launches the manifest's launcher activity with the school server running
 * and prints each screen it reaches with that screen's texts.
 */
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        print(next(launch(), Activity.class).get());
    }

    private static void print(Activity activity) {
        // The first screen is always SplashActivity because launch builds it, so its name is
        // written without reading it.
        StringBuilder texts = new StringBuilder("Screen: SplashActivity\nScreen: " + activity.getClass().getSimpleName());
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Only shown, non-empty TextViews are printed; buttons and edit fields count too, being
        // TextView subclasses.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        // Walks view groups depth-first, so the texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
