package cn.jalvador.library.view;

/**
 * Told the option picked in a SelectDialog, counted from 1.
 */
public interface OnSelectListener {

	/**
	 * index is 1 for the first option, one more than its position in the dialog.
	 */
	public void onSelect(int index);
}
