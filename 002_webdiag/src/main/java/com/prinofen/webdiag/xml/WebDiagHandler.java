package com.prinofen.webdiag.xml;

import com.prinofen.webdiag.object.WebDiagData;

import org.xml.sax.HandlerBase;

/**
 * SAX base of the XML handlers: it keeps the name of the element last opened, and gives the object
 * built from the last document parsed.
 */
public abstract class WebDiagHandler extends HandlerBase {
    protected String currentTag = "";

    public abstract WebDiagData getWebDiagData();
}
