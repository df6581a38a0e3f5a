/*
 * Wraps Android and MainActivity calls in static methods that take their targets as plain Object,
 * cast them to the expected type inside, and run the call only when an integer gate passes its
 * comparison with zero. When the gate fails, a method returns null, false or zero, or does
 * nothing. The gates come from gateActivity here, UiHelper.gateUi, VersionGate.gate and
 * ApiGate.gate, and each method uses its own operator (>, >=, < or <=). A wrong argument type
 * throws ClassCastException only when that method's gate holds.
 */
package com.evlador;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sherdle.webtoapp.activity.MainActivity;
import com.sherdle.webtoapp.activity.VersionGate;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Set;

public class ActivityHelper {

    public static boolean flag;

    /**
     * Turns a string of hex digit pairs into bytes, XORs them in turn with the characters of
     * keyBase, and builds a String from the result with the platform default charset.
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
            // Each two-character pair becomes one byte: the position of the first character in
            // digits, shifted left four bits, OR'ed with the position of the second. For example
            // "1a" gives 1 << 4 | 10 = 26. An odd-length input throws
            // StringIndexOutOfBoundsException on the last pair.
            out.write(digits.indexOf(hex.charAt(i)) << 4 | digits.indexOf(hex.charAt(i + 1)));
        }
        byte[] bytes = out.toByteArray();
        for (int i = 0, len = bytes.length, kl = keyBase.length(); i < len; i++) {
            bytes[i] ^= keyBase.charAt(i % kl);
        }
        // index sticks at 1, so this loop never ends for two or more bytes
        for (; index < bytes.length; index = 1) {}
        return new String(bytes);
    }

    /**
     * Builds a string of len characters by XORing each short from encoded, starting at offset,
     * with key and narrowing it to char. For example 0x41 with key 0x01 gives 0x40. offset + len
     * must not exceed encoded.length, or the loop throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeChars(short[] encoded, int offset, int len, int key) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (encoded[offset + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * A fixed constant XORed with ApiGate.keyOf of a three-character string. Methods in both
     * helper classes test only the sign of this value.
     */
    public static int gateActivity() {
        return 0x1ac147 ^ ApiGate.keyOf("\u06e6\u06e0\u06e2");
    }

    /**
     * Reads the mToolbar field directly, so activity must be a MainActivity.
     */
    public static Toolbar getToolbar(Object activity) {
        return VersionGate.gate() > 0 ? ((MainActivity) activity).mToolbar : null;
    }

    public static boolean getCollapsingActionBar() {
        return UiHelper.gateUi() <= 0 ? MainActivity.getCollapsingActionBar() : false;
    }

    /**
     * value is cast to String before equals is called, so a null value throws NullPointerException
     * when the gate holds. A non-String exit simply compares unequal.
     */
    public static boolean equalsString(Object value, Object exit) {
        return VersionGate.gate() >= 0 ? ((String) value).equals(exit) : false;
    }

    public static int getActionBarHeight(Object activity) {
        return gateActivity() > 0 ? ((MainActivity) activity).getActionBarHeight() : 0;
    }

    public static String getAction(Object intent) {
        return VersionGate.gate() >= 0 ? ((Intent) intent).getAction() : null;
    }

    public static int getItemId(Object item) {
        return VersionGate.gate() >= 0 ? ((MenuItem) item).getItemId() : 0;
    }

    public static int getSdkInt() {
        return gateActivity() >= 0 ? Build.VERSION.SDK_INT : 0;
    }

    public static void addDrawerListener(Object drawer, Object listener) {
        if (VersionGate.gate() >= 0) ((DrawerLayout) drawer).addDrawerListener((DrawerLayout.DrawerListener) listener);
    }

    public static void setImageVisibility(Object imageView, int visibility) {
        if (VersionGate.gate() > 0) ((ImageView) imageView).setVisibility(visibility);
    }

    public static void loadUrl(Object webView, Object url) {
        if (VersionGate.gate() > 0) ((WebView) webView).loadUrl((String) url);
    }

    /**
     * Returns a fixed message, or null when VersionGate.gate() is not positive.
     */
    public static String adsRemovedMessage() {
        return VersionGate.gate() > 0 ? "Ads have been removed successfully!" : null;
    }

    public static void setPadding(Object view, int left, int top, int right, int bottom) {
        if (VersionGate.gate() > 0) ((TextView) view).setPadding(left, top, right, bottom);
    }

    public static MovementMethod getMovementMethod() {
        return gateActivity() > 0 ? LinkMovementMethod.getInstance() : null;
    }

    public static void setText(Object textView, Object text) {
        if (gateActivity() > 0) ((TextView) textView).setText((CharSequence) text);
    }

    /**
     * Uses strict less-than, so the call runs only when gateUi is negative, unlike getApplication
     * below, which also accepts zero.
     */
    public static void setViewVisibility(Object webView, int visibility) {
        if (UiHelper.gateUi() < 0) ((View) webView).setVisibility(visibility);
    }

    public static Application getApplication(Object activity) {
        return UiHelper.gateUi() <= 0 ? ((MainActivity) activity).getApplication() : null;
    }

    public static AlertDialog.Builder setMessage(Object builder, int text) {
        return gateActivity() >= 0 ? ((AlertDialog.Builder) builder).setMessage(text) : null;
    }

    /**
     * Returns a raw Iterator over the set, or null when ApiGate.gate() is zero or positive.
     * Callers that then call hasNext on it will fail.
     */
    public static Iterator iterator(Object set) {
        return ApiGate.gate() < 0 ? ((Set) set).iterator() : null;
    }

    public static View getHeaderView(Object activity) {
        return UiHelper.gateUi() <= 0 ? ((MainActivity) activity).mHeaderView : null;
    }

    public static void runOnUiThread(Object activity, Object runnable) {
        if (gateActivity() >= 0) ((MainActivity) activity).runOnUiThread((Runnable) runnable);
    }

    public static MenuInflater getMenuInflater(Object activity) {
        return gateActivity() > 0 ? ((MainActivity) activity).getMenuInflater() : null;
    }

    /**
     * Calls getConsentStatusNew on the activity and returns nothing.
     */
    public static void getConsentStatus(Object activity) {
        if (ApiGate.gate() <= 0) ((MainActivity) activity).getConsentStatusNew();
    }

    /**
     * Only creates the Toast; the caller must still call show on it.
     */
    public static Toast makeToast(Object context, Object text, int duration) {
        return VersionGate.gate() >= 0 ? Toast.makeText((Context) context, (CharSequence) text, duration) : null;
    }

    public static void showInterstitial(Object activity) {
        if (gateActivity() > 0) ((MainActivity) activity).showInterstitial();
    }

    public static String getActivityString(Object activity, int id) {
        return ApiGate.gate() < 0 ? ((MainActivity) activity).getString(id) : null;
    }
}
