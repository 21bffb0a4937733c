/*
 * Formats exception text for logging, optionally adding the absolute path of a related file.
 */
package eu.zalvavo.manager;

import java.io.File;

public class ExceptionManager {
	public String getString(String ex) {
		return "Exception: " + ex;
	}

	public String getString(String ex, File f) {
		return "Exception: " + ex + ", File:" + f.getAbsolutePath();
	}
}
