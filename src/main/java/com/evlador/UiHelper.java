/*
 * Wrappers of the same kind as ActivityHelper, covering AlertDialog builders, the action bar,
 * tabs, the navigation drawer, menus, resources, intents and iterators. Each wrapper casts its
 * Object arguments and performs the call only if its gate comparison holds, and otherwise returns
 * null, false or zero. gateUi is defined here and used by ActivityHelper, while this class uses
 * ActivityHelper.gateActivity, so the two classes depend on each other's gates. The builder
 * wrappers return the builder so calls can be chained through setMessage, setPositiveButton,
 * createAlertDialog and show. A null returned by a failed gate and passed into the next wrapper
 * throws NullPointerException once that wrapper's gate holds.
 */
package com.evlador;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sherdle.webtoapp.activity.MainActivity;
import com.sherdle.webtoapp.activity.VersionGate;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class UiHelper {

    public static boolean enabled = true;

    public static AlertDialog createAlertDialog(Object builder) {
        return VersionGate.gate() > 0 ? ((AlertDialog.Builder) builder).create() : null;
    }

    public static void setTitle(Object actionBar, Object title) {
        if (ActivityHelper.gateActivity() > 0) ((ActionBar) actionBar).setTitle((CharSequence) title);
    }

    /**
     * text must be Spannable, and mask takes Linkify flags. The result is true only if at least
     * one link was added, and it is also false when the gate fails.
     */
    public static boolean addLinks(Object text, int mask) {
        return ApiGate.gate() <= 0 ? Linkify.addLinks((Spannable) text, mask) : false;
    }

    public static Spanned fromHtml(Object s) {
        return ApiGate.gate() < 0 ? Html.fromHtml((String) s) : null;
    }

    /**
     * Resource-id overload, which takes a string resource for the label. setPositiveButton further
     * down takes the label as a CharSequence instead.
     */
    public static AlertDialog.Builder setPositiveButtonRes(Object builder, int text, Object listener) {
        return VersionGate.gate() >= 0 ? ((AlertDialog.Builder) builder).setPositiveButton(text, (DialogInterface.OnClickListener) listener) : null;
    }

    public static AlertDialog.Builder setNeutralButton(Object builder, Object text, Object listener) {
        return VersionGate.gate() >= 0 ? ((AlertDialog.Builder) builder).setNeutralButton((CharSequence) text, (DialogInterface.OnClickListener) listener) : null;
    }

    public static void setSupportActionBar(Object activity, Object toolbar) {
        if (ApiGate.gate() < 0) ((MainActivity) activity).setSupportActionBar((Toolbar) toolbar);
    }

    public static void onBackPressed(Object activity) {
        if (VersionGate.gate() >= 0) ((MainActivity) activity).onBackPressed();
    }

    public static Context getAppContext(Object activity) {
        return gateUi() <= 0 ? ((MainActivity) activity).getApplicationContext() : null;
    }

    /**
     * Same XOR decoding as ActivityHelper.decodeChars: each short from src at offset + i is XORed
     * with key and narrowed to char. The range offset to offset + length must lie inside src.
     */
    public static String decodeChars(short[] src, int offset, int length, int key) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (src[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Parses hex digit pairs into bytes exactly as ActivityHelper.decodeString does. An odd-length
     * input throws on the last pair.
     */
    public static String decodeString(String hex) {
        int index = 0;
        String digits = "";
        String keyBase = "";
        for (int i = 0; i < 15; i++) {
            digits += Integer.toHexString(i);
            keyBase += (int) (Math.random() * 10) ^ i;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(hex.length() / 2);
        for (int i = 0; i < hex.length(); i += 2) {
            out.write(digits.indexOf(hex.charAt(i)) << 4 | digits.indexOf(hex.charAt(i + 1)));
        }
        byte[] bytes = out.toByteArray();
        // marker is reset to "a" on every pass, so this loop never ends
        String marker = "a";
        while (marker.length() > 0) {
            marker = "a";
        }
        int len = marker.length();
        int kl = keyBase.length();
        for (int i = 0; i < len; i++) {
            bytes[i] ^= keyBase.charAt(i % kl);
        }
        // index sticks at 1, so this loop never ends for two or more bytes
        for (; index < bytes.length; index = 1) {}
        return new String(bytes);
    }

    public static Uri parseUri(Object value) {
        return ActivityHelper.gateActivity() >= 0 ? Uri.parse((String) value) : null;
    }

    public static void show(Object dialog) {
        if (VersionGate.gate() > 0) ((AlertDialog) dialog).show();
    }

    /**
     * Reads the mSlidingTabLayout field directly, so activity must be a MainActivity.
     */
    public static TabLayout getSlidingTabLayout(Object activity) {
        return gateUi() <= 0 ? ((MainActivity) activity).mSlidingTabLayout : null;
    }

    public static int getTabCount(Object tabLayout) {
        return VersionGate.gate() > 0 ? ((TabLayout) tabLayout).getTabCount() : 0;
    }

    public static Menu getMenu(Object navigationView) {
        return ActivityHelper.gateActivity() > 0 ? ((NavigationView) navigationView).getMenu() : null;
    }

    public static AlertDialog.Builder setPositiveButton(Object builder, Object text, Object listener) {
        return VersionGate.gate() >= 0 ? ((AlertDialog.Builder) builder).setPositiveButton((CharSequence) text, (DialogInterface.OnClickListener) listener) : null;
    }

    public static CharSequence getText(Object activity, int id) {
        return gateUi() < 0 ? ((MainActivity) activity).getText(id) : null;
    }

    public static void inflateMenu(Object menuInflater, int menuRes, Object menu) {
        if (ActivityHelper.gateActivity() >= 0) ((MenuInflater) menuInflater).inflate(menuRes, (Menu) menu);
    }

    public static void invalidateOptions(Object activity) {
        if (ApiGate.gate() <= 0) ((MainActivity) activity).invalidateOptionsMenu();
    }

    /**
     * Atomically stores updated and returns the previous value. A false result from a failed gate
     * cannot be told apart from a previous value of false.
     */
    public static boolean getAndSet(Object flag, boolean updated) {
        return ApiGate.gate() <= 0 ? ((AtomicBoolean) flag).getAndSet(updated) : false;
    }

    public static void setVisibility(Object tabLayout, int visibility) {
        if (ActivityHelper.gateActivity() > 0) ((TabLayout) tabLayout).setVisibility(visibility);
    }

    public static void setFitsSystemWindows(Object navigationView, boolean fitSystemWindows) {
        if (ActivityHelper.gateActivity() > 0) ((NavigationView) navigationView).setFitsSystemWindows(fitSystemWindows);
    }

    /**
     * Same scheme as ActivityHelper.gateActivity: a constant XORed with ApiGate.keyOf of a
     * three-character string, read by callers only for its sign.
     */
    public static int gateUi() {
        return 0xffe54cac ^ ApiGate.keyOf("\u06e2\u06e7\u06e7");
    }

    /**
     * Casting value to String selects the String overload of putExtra. A value of any other type
     * throws ClassCastException.
     */
    public static Intent putExtra(Object intent, Object key, Object value) {
        return ActivityHelper.gateActivity() >= 0 ? ((Intent) intent).putExtra((String) key, (String) value) : null;
    }

    public static String getString(Object resources, int id) {
        return ActivityHelper.gateActivity() >= 0 ? ((Resources) resources).getString(id) : null;
    }

    public static View findViewOf(Object view, int id) {
        return ActivityHelper.gateActivity() >= 0 ? ((View) view).findViewById(id) : null;
    }

    public static View findViewById(Object activity, int id) {
        return ActivityHelper.gateActivity() >= 0 ? ((MainActivity) activity).findViewById(id) : null;
    }

    public static DisplayMetrics getDisplayMetrics(Object resources) {
        return gateUi() <= 0 ? ((Resources) resources).getDisplayMetrics() : null;
    }

    /**
     * Returns the absolute display width in pixels from the metrics, or 0 when gateUi is positive.
     */
    public static int getDisplayWidth(Object metrics) {
        return gateUi() <= 0 ? ((DisplayMetrics) metrics).widthPixels : 0;
    }

    /**
     * complex is TypedValue complex dimension data, converted to whole pixels with the given
     * metrics. A failed gate gives 0, which matches a zero-sized dimension.
     */
    public static int toPixelSize(int complex, Object metrics) {
        return ApiGate.gate() <= 0 ? TypedValue.complexToDimensionPixelSize(complex, (DisplayMetrics) metrics) : 0;
    }

    public static void setContentView(Object activity, int layoutRes) {
        if (ApiGate.gate() <= 0) ((MainActivity) activity).setContentView(layoutRes);
    }

    public static void syncState(Object toggle) {
        if (ApiGate.gate() < 0) ((ActionBarDrawerToggle) toggle).syncState();
    }

    public static int getChildCount(Object frameContainer) {
        return VersionGate.gate() >= 0 ? ((FrameLayout) frameContainer).getChildCount() : 0;
    }

    public static void closeDrawer(Object drawerLayout, int gravity) {
        if (ApiGate.gate() < 0) ((DrawerLayout) drawerLayout).closeDrawer(gravity);
    }

    public static int getVisibility(Object view) {
        return gateUi() < 0 ? ((View) view).getVisibility() : 0;
    }

    /**
     * The single-float overload treats value as scaled (sp) units.
     */
    public static void setTextSize(Object textView, float value) {
        if (VersionGate.gate() >= 0) ((TextView) textView).setTextSize(value);
    }

    /**
     * Computes right minus left, so an unsorted rectangle gives a negative width.
     */
    public static int getRectWidth(Object rect) {
        return ApiGate.gate() < 0 ? ((Rect) rect).width() : 0;
    }

    public static AlertDialog.Builder setMessage(Object builder, Object message) {
        return gateUi() < 0 ? ((AlertDialog.Builder) builder).setMessage((CharSequence) message) : null;
    }

    /**
     * Runs the runnable synchronously on the calling thread, unlike ActivityHelper.runOnUiThread,
     * which posts it to the activity's UI thread.
     */
    public static void runRunnable(Object runnable) {
        if (VersionGate.gate() >= 0) ((Runnable) runnable).run();
    }

    public static Resources getResources(Object activity) {
        return ApiGate.gate() <= 0 ? ((MainActivity) activity).getResources() : null;
    }

    public static int getStringLength(Object text) {
        return VersionGate.gate() >= 0 ? ((String) text).length() : 0;
    }

    /**
     * Returns false when the gate fails, so a loop driven by hasNext ends at once instead of
     * reading the iterator.
     */
    public static boolean hasNext(Object iterator) {
        return VersionGate.gate() > 0 ? ((Iterator) iterator).hasNext() : false;
    }

    public static int getCount(Object pagerAdapter) {
        return ActivityHelper.gateActivity() > 0 ? ((PagerAdapter) pagerAdapter).getCount() : 0;
    }

    public static void startActivity(Object activity, Object intent) {
        if (VersionGate.gate() > 0) ((MainActivity) activity).startActivity((Intent) intent);
    }

    public static Intent getIntent(Object activity) {
        return ApiGate.gate() <= 0 ? ((MainActivity) activity).getIntent() : null;
    }

    public static ApplicationInfo getApplicationInfo(Object activity) {
        return ApiGate.gate() <= 0 ? ((MainActivity) activity).getApplicationInfo() : null;
    }

    public static Resources.Theme getTheme(Object activity) {
        return gateUi() <= 0 ? ((MainActivity) activity).getTheme() : null;
    }

    /**
     * Autoboxes attr when ApiGate.gate() is negative and returns null otherwise. Unboxing that
     * null later throws NullPointerException.
     */
    public static Integer boxInt(int attr) {
        return ApiGate.gate() < 0 ? attr : null;
    }
}
