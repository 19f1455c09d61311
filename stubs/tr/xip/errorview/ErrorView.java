/*
 * Stand-in for the ErrorView library, which no registry serves here: a small view that shows a
 * subtitle, with only the member the app calls.
 */
package tr.xip.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ErrorView extends FrameLayout {
    private final TextView subtitle;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        subtitle = new TextView(context);
        addView(subtitle);
    }

    public void setSubtitleColor(int color) {
        subtitle.setTextColor(color);
    }
}
