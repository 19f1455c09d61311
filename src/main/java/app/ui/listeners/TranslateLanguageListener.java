/*
 * Reacts to a language choice in a spinner. The matching language code goes to the translate
 * screen, and the spinner position is saved as a string in the default shared preferences.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.appyet.activity.TranslateActivity;
import com.chef.nadia.android.app.R;

public class TranslateLanguageListener implements AdapterView.OnItemSelectedListener {

    private final TranslateActivity activity;

    public TranslateLanguageListener(final TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position indexes the translation_language_values array, so the spinner entries must
        // match that array in order and count; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        TranslateActivity
                .setLanguage(this.activity, this.activity.getResources().getStringArray(R.array.translation_language_values)[position]);

        // Save preference
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(TranslateActivity.getAppContext(this.activity).preferences.context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The index, not the language code, is stored, so reordering the array changes what a
        // saved value means.
        editor.putString("SETTINGS_TRANSLATE_LANGUAGEV3", String.valueOf(position));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        }
        editor.commit();
    }

    /**
     * Losing the selection leaves the current language and the stored preference as they are.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }
}
