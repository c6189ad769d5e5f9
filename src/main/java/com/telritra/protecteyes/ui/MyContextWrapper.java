package com.telritra.protecteyes.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

/**
 * Base context for every activity. It keeps the layouts at their designed size by ignoring the
 * system font size setting.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    /**
     * Returns a context whose configuration has the font scale fixed to 1; everything else is
     * taken from context.
     */
    public static ContextWrapper wrap(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.fontScale = 1.0f;
        return new MyContextWrapper(context.createConfigurationContext(config));
    }
}
