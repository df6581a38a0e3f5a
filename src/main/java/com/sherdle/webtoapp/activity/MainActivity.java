/*
 * Builds the main screen. onCreate inflates the layout through UiHelper and installs the toolbar
 * as the action bar. It lets the toolbar scroll away when ActivityHelper.getCollapsingActionBar()
 * is true, and keeps the toolbar, tab layout and first drawer header in public fields for other
 * code to read. Ads take two steps: getConsentStatusNew creates the interstitial from the consent
 * answer, and showInterstitial does nothing until that has happened.
 */
package com.sherdle.webtoapp.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evlador.ActivityHelper;
import com.evlador.UiHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sherdle.webtoapp.R;

import ads.AdNetwork;

public class MainActivity extends AppCompatActivity {

    /** The app's setting: the action bar scrolls away with the content and comes back on the way up. */
    private static final boolean COLLAPSING_ACTION_BAR = true;

    public Toolbar mToolbar;
    public View mHeaderView;
    public TabLayout mSlidingTabLayout;
    private AdNetwork.Interstitial mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setContentView(this, R.layout.activity_main);
        mToolbar = (Toolbar) UiHelper.findViewById(this, R.id.toolbar);
        UiHelper.setSupportActionBar(this, mToolbar);
        // The cast requires the toolbar's parent in activity_main to be an AppBarLayout; any other
        // parent throws ClassCastException here.
        if (ActivityHelper.getCollapsingActionBar()) {
            ((AppBarLayout.LayoutParams) mToolbar.getLayoutParams()).setScrollFlags(
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }
        mSlidingTabLayout = (TabLayout) UiHelper.findViewById(this, R.id.tabs);
        // Index 0 is the first header declared for the NavigationView; other code reads this field
        // as a TextView.
        mHeaderView = ((NavigationView) UiHelper.findViewById(this, R.id.nav_view)).getHeaderView(0);
    }

    public static boolean getCollapsingActionBar() {
        return COLLAPSING_ACTION_BAR;
    }

    /** The theme's action bar size in whole pixels, or 0 when the theme gives none. */
    public int getActionBarHeight() {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so a theme attribute that points to a dimension resource is
        // followed to its value. An unresolved attribute yields 0 instead of reading a meaningless
        // TypedValue.
        if (!UiHelper.getTheme(this).resolveAttribute(UiHelper.boxInt(R.attr.actionBarSize), value, true)) return 0;
        // value.data is a packed complex dimension that toPixelSize scales by the display density.
        // HelpersTest pins a 10dp value to round(10 × density), and MainActivityTest expects 56
        // here.
        return UiHelper.toPixelSize(value.data, UiHelper.getDisplayMetrics(UiHelper.getResources(this)));
    }

    /** Asks for the user's consent status and has an interstitial loaded according to the answer. */
    public void getConsentStatusNew() {
        // The field is set only inside the listener, so it stays null until consent is answered.
        // Each call replaces any earlier interstitial with one built from the newest answer.
        AdNetwork.requestConsentStatus(this, personalized -> mInterstitial = new AdNetwork.Interstitial(this, personalized));
    }

    public void showInterstitial() {
        // The null check makes calls made before consent is answered do nothing rather than throw.
        if (mInterstitial != null) mInterstitial.show();
    }
}
