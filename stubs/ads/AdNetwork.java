/*
 * Stand-in for the ad network's services (the user's consent status and interstitial ads), not the
 * real SDK. It uses no network: the consent status is read from the app's preferences, where no
 * answer means that the user gave no consent, and an interstitial is a plain dialog that says it is
 * an ad and that the user can close.
 */
package ads;

import android.app.AlertDialog;
import android.content.Context;

public class AdNetwork {

    public interface ConsentListener {
        void onConsentStatus(boolean personalized);
    }

    public static void requestConsentStatus(Context context, ConsentListener listener) {
        listener.onConsentStatus(context.getSharedPreferences("ads", Context.MODE_PRIVATE).getBoolean("personalized", false));
    }

    public static class Interstitial {
        private final Context context;
        private final boolean personalized;

        public Interstitial(Context context, boolean personalized) {
            this.context = context;
            this.personalized = personalized;
        }

        public void show() {
            new AlertDialog.Builder(context)
                    .setTitle("Advertisement")
                    .setMessage(personalized ? "A personalized ad (placeholder)" : "A non-personalized ad (placeholder)")
                    .setPositiveButton("Close", null)
                    .show();
        }
    }
}
