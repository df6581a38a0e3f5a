/*
 * Builds MainActivity through the create, start, resume and visible steps. It then prints the
 * action bar title, the tab layout's class and tab count, the drawer header's text and the action
 * bar height in pixels.
 */
package com.sherdle.webtoapp;

import android.content.Intent;
import android.widget.TextView;

import com.evlador.ActivityHelper;
import com.sherdle.webtoapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: the README's start command runs it to launch MainActivity under
 * Robolectric, its host, and print what the started screen holds. The test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN))
                .create().start().resume().visible().get();
        // getSupportActionBar is non-null here only because onCreate installed the toolbar as the
        // action bar.
        System.out.println("Action bar title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Tab layout: " + activity.mSlidingTabLayout.getClass().getSimpleName()
                + ", " + activity.mSlidingTabLayout.getTabCount() + " tabs");
        // The cast requires the first drawer header to be a TextView; any other header throws
        // ClassCastException.
        System.out.println("Header view: " + ((TextView) activity.mHeaderView).getText());
        System.out.println("Action bar height: " + ActivityHelper.getActionBarHeight(activity) + " px");
    }
}
