/*
 * Callback told whether a flow layout pass broke its children across rows.
 */
package cn.jalvador.library.view.tag;

public interface OverflowListener {

	public void onOverflow(boolean overflowed);
}
