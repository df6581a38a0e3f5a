/*
 * Checks MainActivity's start state and its two-step ad flow, on an activity set up fresh for each
 * test.
 */
package com.sherdle.webtoapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.evlador.ActivityHelper;
import com.evlador.UiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @Test
    public void startsWithToolbarHeaderTabsAndActionBarHeight() {
        assertEquals("Web to App", ActivityHelper.getToolbar(activity).getTitle());
        // The drawer header shows the app name, read as a TextView.
        assertEquals("Web to App", ((TextView) ActivityHelper.getHeaderView(activity)).getText());
        assertEquals(activity.findViewById(com.sherdle.webtoapp.R.id.tabs), UiHelper.getSlidingTabLayout(activity));
        // The 56 px comes from the theme's action bar size at the test display density.
        assertEquals(56, ActivityHelper.getActionBarHeight(activity));
    }

    @Test
    public void showsAnInterstitialOnlyOnceConsentIsAnswered() {
        ActivityHelper.showInterstitial(activity);
        // Before consent is requested, no interstitial exists, so showing one opens no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ActivityHelper.getConsentStatus(activity);
        ActivityHelper.showInterstitial(activity);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        // The dialog's title is the one set by the ads class's interstitial.
        assertEquals("Advertisement", shadowOf(ad).getTitle());
    }
}
