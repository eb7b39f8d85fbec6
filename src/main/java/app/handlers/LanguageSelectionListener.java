/*
 * Stores the locale code for the language picked in the spinner, then requests how-to-play content
 * converted from English into that language. The request body is a JSON object encrypted with a
 * new AesCipher, and that same cipher is given to HowToPlayCallback so it can decrypt the reply.
 */
package app.handlers;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.pritador.project.os.HowToPlay;

import java.util.Objects;

import org.json.JSONObject;

import utils.AppUtils;

// Language Spinner Item Selected Listener
public class LanguageSelectionListener implements AdapterView.OnItemSelectedListener {
    public final HowToPlay screen;

    public LanguageSelectionListener(HowToPlay screen) {
        this.screen = screen;
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String selectedLang = adapterView.getItemAtPosition(i).toString();

        // Only these seven labels have codes; any other label falls back to "en", so "Hindi" would
        // store "en".
        String langCode = switch (selectedLang) {
            case "English" -> "en";
            case "Gujarati" -> "gu";
            case "Arabic" -> "ar";
            case "Marwari" -> "mwr";
            case "Marathi" -> "mr";
            case "Bengali" -> "bn";
            case "Telugu" -> "te";
            default -> "en";
        };

        s1.PrefsStore.PreferencesEditor editor = (s1.PrefsStore.PreferencesEditor) AppUtils.getPreferences(screen).edit();
        editor.putString("sp_set_current_locale_code", langCode);
        editor.commit();
        HowToPlay screen = this.screen;
        Objects.requireNonNull(screen);
        try {
            // If encryption or building the request throws, the catch only prints it, so the
            // loader shown here stays visible.
            screen.loader.dialog.show();
            // The code is read back from preferences rather than taken from langCode; the "en"
            // default applies only if the key is missing.
            String currentLang = AppUtils.getPreferences(screen).getString("sp_set_current_locale_code", "en");
            AesCipher cipher = new AesCipher();
            JSONObject json = new JSONObject();
            json.put("orglang", "en");
            json.put("conlang", currentLang);
            String encryptedData = cipher.encrypt(json.toString());
            screen.apiService.howtoplayData(encryptedData.trim()).enqueue(new HowToPlayCallback(screen, cipher));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // No-op
    }
}
