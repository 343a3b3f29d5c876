// Stand-in for Google App Indexing: an indexed user action (nothing is sent).
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {

    private Action() {
    }

    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
