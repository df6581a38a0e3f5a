/*
 * Robolectric tests that pin down what the ActivityHelper and UiHelper wrappers do. Each test
 * calls a wrapper on a MainActivity or platform object and checks the result through the
 * platform's own getters or Robolectric shadows. JUnit makes a new instance per test method, so
 * every test gets its own freshly set-up activity. Queued main-thread work, such as menu
 * invalidation or the drawer animation, only runs when a test idles the main looper.
 */
package com.evlador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sherdle.webtoapp.R;
import com.sherdle.webtoapp.activity.MainActivity;
import com.sherdle.webtoapp.activity.VersionGate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * setup() takes the activity through create, start, resume and visible. The ACTION_MAIN intent
     * is what intentsAndNavigation later reads back as the activity's intent action.
     */
    private final MainActivity activity =
            Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();

    @Test
    public void everyGateHasTheSignThatItsWrappersTest() {
        // Only the sign of each gate is checked, not its value: VersionGate and gateActivity must
        // be positive, ApiGate and gateUi negative.
        assertTrue(VersionGate.gate() > 0 && ApiGate.gate() < 0);
        assertTrue(ActivityHelper.gateActivity() > 0 && UiHelper.gateUi() < 0);
    }

    @Test
    public void actionBar() {
        Toolbar toolbar = ActivityHelper.getToolbar(activity);
        UiHelper.setSupportActionBar(activity, toolbar);
        UiHelper.setTitle(activity.getSupportActionBar(), "Title");
        assertEquals("Title", toolbar.getTitle());
        assertTrue(ActivityHelper.getCollapsingActionBar());
        // Idling first runs the menu invalidation queued by installing the action bar, so it
        // cannot clear the menu inflated on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        UiHelper.inflateMenu(ActivityHelper.getMenuInflater(activity), R.menu.drawer, toolbar.getMenu());
        assertEquals(R.id.nav_home, ActivityHelper.getItemId(toolbar.getMenu().getItem(0)));
        // MainActivity defines no options menu, so once the queued invalidation runs, the rebuilt
        // toolbar menu ends up empty (0 items).
        UiHelper.invalidateOptions(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, toolbar.getMenu().size());
    }

    @Test
    public void navigationDrawer() {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals("Home", UiHelper.getMenu(nav).getItem(0).getTitle());
        // Flipping whatever value the layout set proves the setter ran, whichever default the
        // layout gives.
        boolean fits = !nav.getFitsSystemWindows();
        UiHelper.setFitsSystemWindows(nav, fits);
        assertEquals(fits, nav.getFitsSystemWindows());
        assertSame(nav.getHeaderView(0), ActivityHelper.getHeaderView(activity));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        AtomicBoolean closed = new AtomicBoolean();
        ActivityHelper.addDrawerListener(drawer, new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                closed.set(true);
            }
        });
        // The drawer opens without animation but closes with one. Each loop pass advances the
        // clock 50 ms and calls computeScroll, which drives the drag helper because nothing draws
        // frames. Twenty passes give one second, enough for the close to finish and onDrawerClosed
        // to fire.
        drawer.openDrawer(Gravity.START, false);
        UiHelper.closeDrawer(drawer, Gravity.START);
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(closed.get());
        // The same string is used for both the open and close descriptions. syncState must put the
        // toggle's icon on the toolbar, so a null navigation icon would fail the test.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawer, activity.mToolbar, R.string.home, R.string.home);
        UiHelper.syncState(toggle);
        assertNotNull(activity.mToolbar.getNavigationIcon());
    }

    @Test
    public void tabsAndPages() {
        TabLayout tabs = UiHelper.getSlidingTabLayout(activity);
        tabs.addTab(tabs.newTab());
        // The count of 1 after a single addTab shows the tab layout starts with no tabs.
        assertEquals(1, UiHelper.getTabCount(tabs));
        UiHelper.setVisibility(tabs, View.GONE);
        assertEquals(View.GONE, tabs.getVisibility());
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        assertEquals(3, UiHelper.getCount(adapter));
    }

    @Test
    public void dialogs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Each setter must return the same builder so calls can chain.
        assertSame(builder, UiHelper.setMessage(builder, "text"));
        // This resource message replaces the "text" set above, so the shown dialog reads "Web to
        // App".
        ActivityHelper.setMessage(builder, R.string.app_name);
        assertSame(builder, UiHelper.setPositiveButton(builder, "OK", null));
        // The later positive button replaces "OK", so the shown button reads "Home".
        UiHelper.setPositiveButtonRes(builder, R.string.home, null);
        UiHelper.setNeutralButton(builder, "Later", null);
        AlertDialog dialog = UiHelper.createAlertDialog(builder);
        UiHelper.show(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Web to App", shadowOf(dialog).getMessage());
        assertEquals("Home", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void textAndLinks() {
        // Tags are dropped from the text; only the characters between them remain in toString.
        assertEquals("bold", UiHelper.fromHtml("<b>bold</b>").toString());
        Spannable spannable = new SpannableString("see https://example.org");
        // The result is true because the text holds one web URL that Linkify turns into a link.
        assertTrue(UiHelper.addLinks(spannable, Linkify.WEB_URLS));
        TextView text = new TextView(activity);
        ActivityHelper.setText(text, "hi");
        assertTrue(ActivityHelper.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("hi", text.getText().toString());
        ActivityHelper.setPadding(text, 1, 2, 3, 4);
        // Padding is given in left, top, right, bottom order, so the top padding is the second
        // argument, 2.
        assertEquals(2, text.getPaddingTop());
        UiHelper.setTextSize(text, 20f);
        assertEquals(20f, text.getTextSize(), 0.01f);
        assertEquals(2, UiHelper.getStringLength("hi"));
        assertTrue(ActivityHelper.equalsString("hi", "hi"));
    }

    @Test
    public void resourcesAndDisplay() {
        Resources resources = UiHelper.getResources(activity);
        assertEquals("Web to App", UiHelper.getString(resources, R.string.app_name));
        assertEquals("Home", ActivityHelper.getActivityString(activity, R.string.home));
        assertEquals("Home", UiHelper.getText(activity, R.string.home));
        DisplayMetrics metrics = UiHelper.getDisplayMetrics(resources);
        assertEquals(metrics.widthPixels, UiHelper.getDisplayWidth(metrics));
        // createComplexDimension packs 10 dp into the same format value.data has in
        // getActionBarHeight.
        assertEquals(Math.round(10 * metrics.density), UiHelper.toPixelSize(TypedValue.createComplexDimension(10, TypedValue.COMPLEX_UNIT_DIP), metrics));
        assertSame(activity.getTheme(), UiHelper.getTheme(activity));
        assertEquals(Integer.valueOf(7), UiHelper.boxInt(7));
        // The width is right minus left: 6 − 1 = 5.
        assertEquals(5, UiHelper.getRectWidth(new Rect(1, 0, 6, 0)));
        // This assertion holds only when Robolectric emulates API level 35.
        assertEquals(35, ActivityHelper.getSdkInt());
    }

    @Test
    public void intentsAndNavigation() {
        assertEquals(Intent.ACTION_MAIN, ActivityHelper.getAction(UiHelper.getIntent(activity)));
        Intent view = new Intent(Intent.ACTION_VIEW, UiHelper.parseUri("https://example.org"));
        UiHelper.putExtra(view, "key", "value");
        UiHelper.startActivity(activity, view);
        // Robolectric records the started intent instead of launching anything, so its extra and
        // host can be read back.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("value", started.getStringExtra("key"));
        assertEquals("example.org", started.getData().getHost());
        assertSame(activity.getApplication(), ActivityHelper.getApplication(activity));
        assertSame(activity.getApplicationContext(), UiHelper.getAppContext(activity));
        assertEquals("com.sherdle.webtoapp", UiHelper.getApplicationInfo(activity).packageName);
        // MainActivity does not override back handling, so the default finishes the activity.
        UiHelper.onBackPressed(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webViewAndViews() {
        WebView web = new WebView(activity);
        ActivityHelper.loadUrl(web, "https://example.org/");
        // The shadow records the URL instead of loading it, so no network is used.
        assertEquals("https://example.org/", shadowOf(web).getLastLoadedUrl());
        ActivityHelper.setViewVisibility(web, View.INVISIBLE);
        assertEquals(View.INVISIBLE, UiHelper.getVisibility(web));
        ImageView image = new ImageView(activity);
        ActivityHelper.setImageVisibility(image, View.GONE);
        assertEquals(View.GONE, image.getVisibility());
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(web);
        assertEquals(1, UiHelper.getChildCount(frame));
        assertSame(activity.mToolbar, UiHelper.findViewById(activity, R.id.toolbar));
        // The toolbar is found by searching the drawer layout's subtree, not the whole window.
        assertSame(activity.mToolbar, UiHelper.findViewOf(activity.findViewById(R.id.drawer_layout), R.id.toolbar));
    }

    @Test
    public void toastsAndThreads() {
        Toast toast = ActivityHelper.makeToast(activity, "hello", Toast.LENGTH_SHORT);
        // Making a toast does not show it; the count stays 0 until show().
        assertEquals(0, ShadowToast.shownToastCount());
        toast.show();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        AtomicBoolean flag = new AtomicBoolean();
        // The test runs on the main thread, where runOnUiThread runs the action at once. getAndSet
        // therefore returns true and resets the flag for the next check.
        ActivityHelper.runOnUiThread(activity, (Runnable) () -> flag.set(true));
        assertTrue(UiHelper.getAndSet(flag, false));
        UiHelper.runRunnable((Runnable) () -> flag.set(true));
        assertTrue(flag.get());
        // Set.of("a") holds one element, so hasNext is true before one next() and false after it.
        Iterator<?> iterator = ActivityHelper.iterator(Set.of("a"));
        assertTrue(UiHelper.hasNext(iterator));
        iterator.next();
        assertFalse(UiHelper.hasNext(iterator));
    }

    @Test
    public void decoding() {
        short[] encoded = {0x41, 0x49, 0x48};
        assertEquals("HI", UiHelper.decodeChars(encoded, 1, 2, 1));
        assertEquals("HI", ActivityHelper.decodeChars(encoded, 1, 2, 1));
        // A zero as the third argument gives the empty string.
        assertEquals("", ActivityHelper.decodeChars(encoded, 0, 0, 1));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> UiHelper.decodeChars(encoded, 2, 2, 1));
    }

    @Test
    public void wrongArgumentsThrowOnlyWhereTheCommentsSay() {
        // The wrappers throw ClassCastException when given a TextView where a Spannable is needed,
        // or a plain View where a TextView is needed.
        assertThrows(ClassCastException.class, () -> UiHelper.addLinks(new TextView(activity), Linkify.ALL));
        assertThrows(ClassCastException.class, () -> ActivityHelper.setPadding(new View(activity), 0, 0, 0, 0));
        // The check throws on a null first argument but returns false for a null second argument.
        // The length wrapper throws on null.
        assertThrows(NullPointerException.class, () -> ActivityHelper.equalsString(null, "a"));
        assertFalse(ActivityHelper.equalsString("a", null));
        assertThrows(NullPointerException.class, () -> UiHelper.getStringLength(null));
    }
}
