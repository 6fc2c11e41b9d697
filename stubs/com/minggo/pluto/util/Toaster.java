package com.minggo.pluto.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the pluto library's toast helper, written from the app's callers: show(String)
 * shows a short toast in the running application.
 */
public class Toaster {

    public static void show(String text) {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
