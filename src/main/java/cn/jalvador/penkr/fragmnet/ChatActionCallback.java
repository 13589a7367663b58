/*
 * Three hooks with no arguments, one each for delete, copy and cancel.
 */
package cn.jalvador.penkr.fragmnet;

public interface ChatActionCallback {
    void onDelete();

    void onCopy();

    void onCancel();
}
