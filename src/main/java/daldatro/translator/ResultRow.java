/*
 * Holds one stored translation in final fields set once by the constructor. Note that the
 * constructor takes the target code before the source code.
 */
package daldatro.translator;

/**
 * One row of the history of translations, as DB.getResults() reads it.
 */
public class ResultRow {

	public final int id;

	public final String from;

	public final String to;

	public final String from_text;

	public final String to_text;

	public final String from_code;

	public final String to_code;

	/**
	 * Parameter order ends with _to_code and then _from_code, so callers must pass codes in that
	 * order.
	 */
	public ResultRow(int _id, String _from, String _to, String _from_text,
			String _to_text, String _to_code, String _from_code) {
		id = _id;
		from = _from;
		to = _to;
		from_text = _from_text;
		to_text = _to_text;
		to_code = _to_code;
		from_code = _from_code;
	}
}
