package cn.jalvador.penkr.fragmnet;

/**
 * Callbacks for the chat dialog's three buttons; the dialog dismisses itself after each one.
 */
public interface ChatActionCallback {
    void onFirstAction();

    void onSecondAction();

    void onThirdAction();
}
