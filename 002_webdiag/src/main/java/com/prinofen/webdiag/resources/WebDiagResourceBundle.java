package com.prinofen.webdiag.resources;

import java.util.ListResourceBundle;

/**
 * Base of the webdiag string bundles: a list of key/text pairs given by getContents.
 */
public abstract class WebDiagResourceBundle extends ListResourceBundle {
}
