package app.prefs;

import a.b.k.a.C;

/**
 * Posted by PopupCallback; shows the callback's popupText on its activity.
 */
public class PopupShowTask implements Runnable {

    public final PopupCallback popup;

    public PopupShowTask(final PopupCallback task) {
        popup = task;
    }

    @Override
    public void run() {
        C.a(popup.activity, popup.popupText);
    }
}
