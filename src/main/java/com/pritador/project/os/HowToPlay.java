/*
 * Shows game help text, a language picker and an embedded video that a button turns on and off.
 * onCreate binds the views, fills the spinner with six language names, selects the one matching
 * the saved locale code, attaches LanguageSelectionListener and builds the ApiService.
 * populateContent reads a JSON reply, stores Link in videoLink and fills the instruction,
 * how-to-play, policy and video labels. pressPlay then shows or hides the WebView and loads either
 * videoLink or a blank page.
 */
package com.pritador.project.os;

import okhttp3.OkHttpClient;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.api.ApiService;

import app.handlers.LanguageSelectionListener;
import app.handlers.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;

import utils.AppUtils;

import retrofit2.converter.scalars.ScalarsConverterFactory;
import app.network.ApiClientFactory;
import com.google.gson.GsonBuilder;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class HowToPlay extends BaseActivity {

    public TextView instructionsText;
    public TextView howToPlayTitle;

    public TextView howToPlayHeading;
    public TextView howToPlayBody;
    public TextView gamePolicyHeading;
    public TextView gamePolicyBody;
    public TextView watchVideoText;
    public TextView youtubeText;

    public WebView videoView;
    /**
     * Holds pressPlay's current state. It starts false, so the first press shows the WebView and
     * loads the video.
     */
    public boolean videoPlaying;
    public ImageView playIcon;
    public Spinner languageSpinner;

    public ApiService apiService;
    public LoadingDialog loader;
    /**
     * Only populateContent sets this, and only when Code is 200; before that it is null, and
     * pressPlay passes that value to loadUrl.
     */
    public String videoLink;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pritador.game.superbook.R.layout.activity_how_to_play);

        getSupportActionBar().hide();
        loader = new LoadingDialog(this);

        howToPlayTitle = findViewById(com.pritador.game.superbook.R.id.how_to_play);
        instructionsText = findViewById(com.pritador.game.superbook.R.id.tvInstructions);

        howToPlayHeading = findViewById(com.pritador.game.superbook.R.id.tvHowToPlay);
        howToPlayBody = findViewById(com.pritador.game.superbook.R.id.tvHowToPlayText);

        gamePolicyHeading = findViewById(com.pritador.game.superbook.R.id.tvGamePolicy);
        gamePolicyBody = findViewById(com.pritador.game.superbook.R.id.tvGamePolicyText);

        watchVideoText = findViewById(com.pritador.game.superbook.R.id.tvHowToPlayWatchOurVideo);
        youtubeText = findViewById(com.pritador.game.superbook.R.id.txt_youtube);

        videoView = findViewById(com.pritador.game.superbook.R.id.wvVideoView);
        // JavaScript is enabled for every page this WebView loads, including videoLink.
        videoView.getSettings().setJavaScriptEnabled(true);

        languageSpinner = findViewById(com.pritador.game.superbook.R.id.spinner_locale);
        playIcon = findViewById(com.pritador.game.superbook.R.id.ivPlayVideo);

        languageSpinner.getBackground().setColorFilter(getResources().getColor(com.pritador.game.superbook.R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        ArrayList<String> languages = new ArrayList<>();

        languages.add("English");
        languages.add("Bengali");
        languages.add("Arabic");
        languages.add("Marathi");
        languages.add("Telugu");
        languages.add("Gujarati");

        // The list order sets the spinner positions, and adapter.getPosition below looks names up
        // by exact text, so the names here and in the switch must match.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, com.pritador.game.superbook.R.layout.how_to_play_simple_list_item_1, languages);
        adapter.setDropDownViewResource(com.pritador.game.superbook.R.layout.simple_list_item_1);

        languageSpinner.setAdapter(adapter);

        s1.PrefsStore sharedpreferences_state = AppUtils.getPrefs(this);
        String locale_code = sharedpreferences_state.getString("sp_set_current_locale_code", "en");


        String localeName = "English";
        // Codes not listed here keep the default English, and mwr also maps to English.
        switch (locale_code) {
            case "en": {
                localeName = "English";
                    break;
            }
            case "bn": {
                localeName = "Bengali";
                break;
            }
            case "ar": {
                localeName = "Arabic";
                break;
            }
            case "mr": {
                localeName = "Marathi";
                break;
            }
            case "te": {
                localeName = "Telugu";
                break;
            }
            case "gu": {
                localeName = "Gujarati";
                break;
            }
            case "mwr": {
                localeName = "English";
                    break;
            }
        }

        languageSpinner.setSelection(adapter.getPosition(localeName));
        languageSpinner.setOnItemSelectedListener(new LanguageSelectionListener(this));

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        OkHttpClient.Builder clientBuilder = ApiClientFactory.loggingClientBuilder(loggingInterceptor, HttpLoggingInterceptor.Level.NONE, loggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        Gson jsonConfig = new GsonBuilder().setLenient().create();

        Retrofit.Builder builder = ApiClientFactory.retrofitBuilder("https://api.service.example/");
        ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
        GsonConverterFactory jsonFactory = ApiClientFactory.gsonConverterFactory(builder.converterFactories(), converterFactory, jsonConfig);
        apiService = ApiClientFactory.createService(builder.converterFactories(), jsonFactory, builder, client, ApiService.class);
    }

    public void back(View v){
        finish();
    }

    /**
     * Reads the top-level Code and Link, then four arrays under doc. A missing key or wrong type
     * throws and is printed, and filling stops there: labels already set keep their new text and
     * the rest keep their old text.
     */
    public static void populateContent(HowToPlay play, String response) {
        try {
            JSONObject mainObject = new JSONObject(response);

            int code = mainObject.getInt("Code");
            // A Code other than 200 leaves videoLink unchanged, but the doc arrays are still read.
            if (code == 200) {
                play.videoLink = mainObject.getString("Link");
                // append adds Link to the label's current text; the setText on youtubeText further
                // down replaces all of it once the watch-video array is read.
                play.youtubeText.append(play.videoLink);
            }

            JSONObject doc = mainObject.getJSONObject("doc");

            JSONArray instructionsArray = doc.getJSONArray("Instructions");
            String instructions = "";
            String instructionText = "";
            // Every entry except the last is joined, each followed by a newline, into
            // howToPlayTitle, and the last entry alone goes to instructionsText. Example: for
            // entries a, b, c the title gets a and b on separate lines and the instructions label
            // gets c. An empty array sets neither label.
            for (int i = 0; i < instructionsArray.length(); i++) {
                if (i == instructionsArray.length() - 1) {
                    instructionText = instructionsArray.getString(i);
                    play.instructionsText.setText(instructionText);
                    play.howToPlayTitle.setText(instructions);
                    break;
                }
                instructions = instructions.concat(instructionsArray.getString(i)).concat("\n");
            }

            JSONArray howToPlayArray = doc.getJSONArray("How to Play");
            String howToPlayText = "";
            String howToPlay = "";
            // Same pattern as above: the last entry becomes howToPlayHeading and the earlier
            // entries joined become howToPlayBody, so a single entry leaves the body as an empty
            // string.
            for (int j = 0; j < howToPlayArray.length(); j++) {
                if (j == howToPlayArray.length() - 1) {
                    howToPlayText = howToPlayArray.getString(j);
                    play.howToPlayHeading.setText(howToPlayText);
                    play.howToPlayBody.setText(howToPlay);
                    break;
                }
                howToPlay = howToPlay.concat(howToPlayArray.getString(j)).concat("\n");
            }

            JSONArray gamePolicyArray = doc.getJSONArray("Game Policy");
            String gamePolicyText = "";
            // The last entry goes to gamePolicyHeading and the earlier entries, joined with
            // newlines, go to gamePolicyBody.
            for (int k = 0; k < gamePolicyArray.length(); k++) {
                if (k == gamePolicyArray.length() - 1) {
                    String gamePolicy = gamePolicyArray.getString(k);
                    play.gamePolicyHeading.setText(gamePolicy);
                    play.gamePolicyBody.setText(gamePolicyText);
                    break;
                }
                gamePolicyText = gamePolicyText.concat(gamePolicyArray.getString(k)).concat("\n");
            }

            // The key contains an en dash and must match the server text exactly, and the array
            // needs at least two entries. pressPlay loads Link, not the text shown in youtubeText.
            JSONArray howToPlayWatchTextArray = doc.getJSONArray("How To Play \u2013 Watch Our Video");
            String howToPlayWatchText1 = howToPlayWatchTextArray.getString(0);
            String howToPlayWatchText2 = howToPlayWatchTextArray.getString(1);

            play.youtubeText.setText(howToPlayWatchText1);
            play.watchVideoText.setText(howToPlayWatchText2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pressPlay(View v){
        // Turning off restores the 40dp play icon, hides the WebView and loads about:blank so the
        // old page no longer stays loaded.
        if (videoPlaying) {
            videoPlaying = false;
            playIcon.getLayoutParams().width = AppUtils.dpToPx(this, 40.0f);
            playIcon.getLayoutParams().height = AppUtils.dpToPx(this, 40.0f);
            playIcon.requestLayout();
            playIcon.setImageResource(com.pritador.game.superbook.R.drawable.play_icon);

            videoView.setVisibility(View.GONE);
            videoView.loadUrl("about:blank");
        } else {
            // Turning on shows a smaller 30dp pause icon, reveals the WebView and loads videoLink
            // as it stands at that moment.
            videoPlaying = true;
            playIcon.getLayoutParams().width = AppUtils.dpToPx(this, 30.0f);
            playIcon.getLayoutParams().height = AppUtils.dpToPx(this, 30.0f);
            playIcon.requestLayout();
            playIcon.setImageResource(com.pritador.game.superbook.R.drawable.pause_icon);
            videoView.setVisibility(View.VISIBLE);
            videoView.loadUrl(videoLink);
        }
    }

}
