/*
 * Opens the current page through the Google Translate page service in the chosen target language,
 * then closes the translate screen with result code 1. Any failure is logged and shown as a
 * generic error toast.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.appyet.activity.TranslateActivity;
import com.chef.nadia.android.app.R;

import app.core.log.ErrorLogger;

import java.net.URLEncoder;

public class TranslateShareListener implements View.OnClickListener {

    private final TranslateActivity activity;

    public TranslateShareListener(final TranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        try {
            String to = TranslateActivity.getLanguage(this.activity);
            // The page URL is percent-encoded because it travels as the u parameter; for example,
            // target fr and page/x?y=1 give tl=fr&u=page%2Fx%3Fy%3D1. sl=auto leaves
            // source-language detection to the service.
            String url = "http://translate.google.com/translate" + "?sl=auto&tl=" + to + "&u=" + URLEncoder.encode(
                    TranslateActivity.getUrl(this.activity), "UTF-8");

            TranslateActivity.getAppContext(this.activity).openWebPage(url);
            // The result is set before finish so the starting activity receives code 1.
            this.activity.setResult(1);
            this.activity.finish();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
            Toast.makeText(TranslateActivity.getAppContext(this.activity), R.string.standard_error_message, Toast.LENGTH_LONG).show();
        }
    }
}
