/*
 * Checks the translate screen, which takes a page URL from the Url extra, lets the user pick a
 * target language, and opens the page through Google Translate in the in-app browser. open
 * launches TranslateActivity and idles the main looper so spinner selection callbacks run. The
 * first test covers storing the choice, the browser URL, the result code and restoring the choice
 * on a later launch. The second test covers the error shown when no URL is given.
 */
package com.appyet;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import com.appyet.activity.TranslateActivity;
import com.appyet.activity.WebBrowserActivity;
import com.chef.nadia.android.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslateTest {

    private static TranslateActivity open(Intent intent) {
        TranslateActivity activity = Robolectric.buildActivity(TranslateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pickedLanguageIsSavedAndPageOpensTranslated() {
        // The space and the ampersand show that the URL is form-encoded before it becomes the u
        // parameter: space becomes +, & becomes %26, : becomes %3A and / becomes %2F.
        Intent intent = new Intent().putExtra("Url", "http://example.com/a b&c");
        TranslateActivity activity = open(intent);
        ((Spinner) activity.findViewById(R.id.language)).setSelection(2);
        // The selection callback runs only after the looper is idled, so the preference is checked
        // after this step.
        shadowOf(Looper.getMainLooper()).idle();
        // The picked position is stored as a string, here "2".
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("SETTINGS_TRANSLATE_LANGUAGEV3", null));

        activity.findViewById(R.id.translate).performClick();

        // The expected tl code is read from the same resource array at the picked position.
        String language = activity.getResources().getStringArray(R.array.translation_language_values)[2];
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://translate.google.com/translate?sl=auto&tl=" + language
                + "&u=http%3A%2F%2Fexample.com%2Fa+b%26c", browser.getStringExtra("Url"));
        // The screen sets result code 1 and finishes once the browser is started.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // A fresh launch reads the saved preference and preselects position 2.
        assertEquals(2, ((Spinner) open(intent).findViewById(R.id.language)).getSelectedItemPosition());
    }

    @Test
    public void withoutUrlTapShowsErrorAndScreenStays() {
        TranslateActivity activity = open(new Intent());
        activity.findViewById(R.id.translate).performClick();

        assertEquals(activity.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
        // With no URL, no browser is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
