/*
 * Lets the user pick a language for translating the "Url" extra. The spinner lists the
 * translation_language_names array and starts at the index saved under
 * SETTINGS_TRANSLATE_LANGUAGEV3. TranslateLanguageListener receives the spinner's selections, and
 * TranslateShareListener handles the translate button. Both reach the private language and url,
 * and the application, through the static accessors.
 */
package com.appyet.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.appyet.context.ApplicationContext;
import com.chef.nadia.android.app.R;

import app.ui.listeners.TranslateLanguageListener;
import app.ui.listeners.TranslateShareListener;

/**
 * Translates the intent's "Url" into the chosen language in the in-app browser.
 */
public class TranslateActivity extends AppCompatActivity {
    private String url;
    /**
     * Nothing in onCreate assigns this; it stays null until setLanguage is called.
     */
    private String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translate);
        url = getIntent().getStringExtra("Url");
        Spinner spinner = (Spinner) findViewById(R.id.language);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.translation_language_names, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // The preference holds the index as a string: "2" selects the third name, and the default
        // "0" selects the first.
        spinner.setSelection(Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("SETTINGS_TRANSLATE_LANGUAGEV3", "0")));
        spinner.setOnItemSelectedListener(new TranslateLanguageListener(this));
        findViewById(R.id.translate).setOnClickListener(new TranslateShareListener(this));
    }

    public static String getLanguage(TranslateActivity activity) {
        return activity.language;
    }

    public static void setLanguage(TranslateActivity activity, String language) {
        activity.language = language;
    }

    public static ApplicationContext getAppContext(TranslateActivity activity) {
        return (ApplicationContext) activity.getApplicationContext();
    }

    public static String getUrl(TranslateActivity activity) {
        return activity.url;
    }
}
