/*
 * Opens its URL in a viewing app on a click, using the context of the view it was given.
 */
package app.device;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the URL in the browser when the view is clicked.
 */
public class UrlClickListener implements View.OnClickListener {
    public final String url;
    public final View view;

    public UrlClickListener(String url, View view) {
        this.url = url;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the start work when that context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.getContext().startActivity(intent);
    }
}
