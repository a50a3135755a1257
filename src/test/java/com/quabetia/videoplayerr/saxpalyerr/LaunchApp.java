/*
 * Drives the app as a host would: it serves the shipped ad data, points the stub media store at
 * the videos folder, launches the MAIN/LAUNCHER activity and prints each screen's visible texts. A
 * loop then advances the app's clock in 100 ms steps. On each step it grants a storage permission
 * request or follows and prints a newly started activity.
 */
package com.quabetia.videoplayerr.saxpalyerr;

import static com.quabetia.videoplayerr.saxpalyerr.Host.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AdService;

import java.io.File;

/**
 * The start command (mvn -B test -Dtest=LaunchApp -Dvideos=DIR): plays the host for the app from
 * its launcher and prints each screen it reaches. Every decision is the app's.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Serves the shipped reply unchanged.
        serveAds(AdService.DATA);
        // Defaults to the working directory when no -Dvideos is given.
        mediaStore(new File(System.getProperty("videos", ".")));
        Activity screen = Host.launch();
        print(screen);
        // Runs the app's clock until it has started nothing for 10 s, 2 minutes at the most.
        for (int idle = 0, step = 0; idle < 100 && step < 1200; idle++, step++) {
            // Each new screen resets idle, so 100 steps of 100 ms with nothing new give 10 s, and
            // 1200 steps bound the whole run at 120000 ms.
            Intent next = started(screen);
            // A permission request arrives as a started intent with this action; it is answered,
            // not followed as a screen.
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                System.out.println("(storage permissions asked: granted)");
                answerPermissions(screen, true);
            } else if (next != null) {
                screen = follow(screen);
                print(screen);
                idle = 0;
            }
            // The real sleep gives other threads time to run between looper steps.
            Thread.sleep(10);
            run(100);
        }
    }

    static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        // A hidden view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i); // as a user scrolls down the list
                // Measures and lays out at the list's own size so the holder at position i is
                // bound before its texts are read.
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                System.out.println("   row: " + texts(list.findViewHolderForAdapterPosition(i).itemView));
            }
        } else if (view instanceof TextView) {
            // Empty text views print nothing.
            if (((TextView) view).length() > 0) System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
