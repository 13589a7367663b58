package cn.jalvador.library.view;

/**
 * Told which point of a GridChart was selected.
 */
public interface OnChartClickListener {

	/**
	 * amount is the point's amount with two decimals, e.g. "1,234.50".
	 */
	public void onChartClick(String amount);
}
