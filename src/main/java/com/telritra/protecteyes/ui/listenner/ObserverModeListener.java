package com.telritra.protecteyes.ui.listenner;

import android.os.Bundle;

/**
 * Receives the notifications that ObserverHelper sends to the ids it was registered under.
 */
public interface ObserverModeListener {
    /**
     * @param args whatever the notifier passed, which may be null
     */
    void toUpdate(Bundle args);
}
