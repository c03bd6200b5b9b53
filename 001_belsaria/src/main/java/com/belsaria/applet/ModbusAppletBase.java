package com.belsaria.applet;

import java.applet.Applet;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.Vector;

import thinlet.Thinlet;

/**
 * Base of the Thinlet diagnostic views. Init* load a view and connect its DeviceApplet to the
 * applet's code base host. The unit id and register ranges come from the applet parameters of the
 * same names, else from the view root's property attribute.
 */
public abstract class ModbusAppletBase extends Thinlet implements PropertyChangeListener
{
	/** Command of the access check; it must not contain "getConf", which invoke tests first. */
	public static final String GETAUTH = "getAuth";
	
	/** Texts of the views. */
	protected static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.belsaria.applet.diagnostics");
	
	/** Poll period of the views that InitMonApplet starts, in ms. */
	private static final long PERIOD = 1000;
	
	protected AppletBase m_commClient = new DeviceApplet();
	protected int unitId;
	protected int registerStart;
	protected int registerCount;
	protected int excessStart;
	protected int excessCount;
	protected Vector paramsSend = new Vector();
	
	/**
	 * Loads the view, connects and polls registerCount registers from registerStart; this view
	 * receives the results.
	 */
	public boolean InitMonApplet(Applet applet, String view)
	{
		Object root = initApplet(applet, view);
		if (root == null)
		{
			return false;
		}
		m_commClient.addPropertyChangeListener(this);
		Vector params = new Vector();
		params.add(new Integer(unitId));
		params.add(new Integer(registerStart));
		params.add(new Integer(registerCount));
		m_commClient.startRead("READ_REGISTERS", params, PERIOD);
		return true;
	}
	
	/**
	 * Loads the view, connects and sets both register ranges; the view polls by itself. False when
	 * that fails.
	 */
	public boolean InitLidoEmailApplet(Applet applet, String view)
	{
		Object root = initApplet(applet, view);
		if (root == null)
		{
			return false;
		}
		excessStart = parameter(applet, root, "excessStart");
		excessCount = parameter(applet, root, "excessCount");
		return true;
	}
	
	/**
	 * Returns the root of the view, or null when it cannot be loaded.
	 */
	private Object initApplet(Applet applet, String view)
	{
		Object root;
		try
		{
			root = parse(view);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		add(root);
		unitId = parameter(applet, root, "unitId");
		registerStart = parameter(applet, root, "registerStart");
		registerCount = parameter(applet, root, "registerCount");
		m_commClient.setAddress(applet.getCodeBase().getHost());
		m_commClient.connect();
		return root;
	}
	
	private int parameter(Applet applet, Object root, String name)
	{
		String value = applet.getParameter(name);
		return Integer.parseInt(value != null ? value : (String) getProperty(root, name));
	}
	
	public void addParamTextField(String name)
	{
		paramsSend.add(getString(find(name), "text"));
	}
	
	public void addParamCheckBox(String name)
	{
		paramsSend.add(String.valueOf(getBoolean(find(name), "selected")));
	}
	
	/**
	 * Shows values[i] in the widget named defs[i][0]: a "tf" field gets the text (null as ""), the
	 * "ch" check box is ticked by "true". The widgets stay enabled or disabled as they are.
	 */
	public void baseDisplayResult(String[][] defs, String[] values)
	{
		for (int i = 0; i < defs.length; i++)
		{
			Object widget = find(defs[i][0]);
			if (defs[i][1].equals("ch"))
			{
				setBoolean(widget, "selected", "true".equalsIgnoreCase(values[i]));
			}
			else
			{
				setString(widget, "text", values[i] == null ? "" : values[i]);
			}
		}
	}
	
	/**
	 * Nothing to convert: the views decode their registers into display texts.
	 */
	public void baseConvertResult(String[][] defs, String[] values)
	{
	}
	
	/**
	 * A "VALUE" event carries the registers read, which are decoded and shown; any other event
	 * shows "???" everywhere.
	 */
	public void basePropertyChange(PropertyChangeEvent e, String[] values)
	{
		if ("VALUE".equals(e.getPropertyName()))
		{
			longArrayToStrings((long[]) e.getNewValue());
			convertResult();
			displayResult();
		}
		else
		{
			for (int i = 0; i < values.length; i++)
			{
				values[i] = "???";
			}
			displayResult();
		}
	}
	
	/**
	 * Stops the polling that InitMonApplet started.
	 */
	public boolean destroy()
	{
		m_commClient.stopRequest();
		return super.destroy();
	}
	
	public abstract void displayResult();
	
	public abstract void convertResult();
	
	public abstract void longArrayToStrings(long[] data);
	
	public abstract boolean isValidConfiguration();
	
	public abstract Vector getParams();
}
