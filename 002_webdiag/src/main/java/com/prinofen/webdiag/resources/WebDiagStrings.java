package com.prinofen.webdiag.resources;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the applets, read from a bundle in the language given as "xx" or "xx_YY".
 */
public class WebDiagStrings {

	private ResourceBundle bundle;

	public WebDiagStrings(String bundleName, String language) {
		String[] parts = language.split("_");
		Locale locale = new Locale(parts[0], (parts.length > 1) ? parts[1] : "");
		bundle = ResourceBundle.getBundle(bundleName, locale);
	}

	/**
	 * Returns the text of key, or the key itself when the bundle lacks it.
	 */
	public String getString(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
