package cn.jalvador.library.view;

/**
 * Told the letter an IndexedSideBar touch is on, each time it changes.
 */
public interface LetterIndexListener {

	/**
	 * letter is "A" to "Z" or "#", sent only when it differs from the last one.
	 */
	public void onLetterSelected(String letter);
}
