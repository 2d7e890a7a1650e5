/*
 * Holds one ScoreTable row, a title and four value strings, all fixed at construction and read
 * back through getters.
 */
package unnamed;

// one row of a ScoreTable: a title and its four values
public final class Row {
	private String title;
	/**
	 * The values stay as the given text, so a signed entry such as "+12" keeps its sign.
	 */
	private String value1, value2, value3, value4;

	public Row(String title, String value1, String value2, String value3, String value4) {
		this.title = title;
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
	}

	public final String getTitle() {
		return title;
	}

	public final String getValue1() {
		return value1;
	}

	public final String getValue2() {
		return value2;
	}

	public final String getValue3() {
		return value3;
	}

	public final String getValue4() {
		return value4;
	}
}
