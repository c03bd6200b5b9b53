package com.prinofen.webdiag.object;

/**
 * ObjectIO class
 */
public class ObjectIO {

	// Attributs
	protected String ID = null;
	protected short[] rawData = null;
	/**
	 * ObjectValue starts non-null, and setObjectValue changes it only while it is non-null.
	 */
	protected String ObjectValue = "Un-Initialized";
	protected boolean refresh = false;
	
	/**
	 * Both levels default to 0.
	 */
	protected int highLevel = 0;
	protected int veryHighLevel = 0;
	
	/**
	 * Constructor for ObjectIO.
	 */
	public ObjectIO(String id) {
		this.ID = id;
	}
	
	/**
	 * method setRawData
	 *  
	 * @param content short[]
	 */
	public void setRawData(short[] content) {
		long l = 0L;
		if(content != null) {
			// The array is copied, so later changes to content do not reach rawData. A null
			// content leaves both rawData and ObjectValue unchanged.
			rawData = new short[content.length];
			for (int i=0; i < content.length; i++) {
				rawData[i] = content[i];
				// Each short's decimal digits are reread as hex and summed. For example, {10, 20}
				// gives 0x10 + 0x20 = 48.
				l	+= Long.parseLong(
					content[i]+"", 16);
			}
			ObjectValue = l+"";
		} 
	}
	
	/**
	 * method getRawData Method which allows to obtain an array of short
	 * that represents the raw data of the object
	 * 
	 * @return short[]
	 */
	public short[] getRawData () {
		return rawData;
	}

	/**
	 * Accessor to the refresh field
	 * return boolean
	 */
	public boolean isRefresh() {
		return refresh;
	}

	/**
	 * Method getID.
	 * @return String
	 */
	public String getID() {
		return ID;
	}

	/**
	 * Method setID.
	 * @param name String
	 */
	public void setID(String name) {
		ID = name;
	}

	/**
	 * Method getObjectValue.
	 * @return String
	 */
	public String getObjectValue() {
		return ObjectValue;
	}

	public long getLongValue() throws NumberFormatException {
		int radix = 10;
		long l = 0L;
		try {	
			// Prefixes are case-sensitive. "0x1F" gives 31 and "0b101" gives 5, while "0X1F"
			// throws NumberFormatException.
			if(ObjectValue.startsWith("0x")) {
				radix = 16;
			} else if(ObjectValue.startsWith("0b")) {
				radix = 2;
			} 
			String value = ObjectValue;
			if(radix != 10) {
				value = ObjectValue.substring(2);
			}
			l = Long.parseLong(value,radix);
		
		} catch(NumberFormatException e) {
			// The exception is rethrown unchanged to the caller.
			throw e;
		}
		
		return l;
	}

	public int getIntValue() throws NumberFormatException {
		int radix = 10;
		int i = 0;
		try {
			if(ObjectValue.startsWith("0x")) {
				radix = 16;
			} else if(ObjectValue.startsWith("0b")) {
				radix = 2;
			} 
			String value = ObjectValue;
			if(radix != 10) {
				value = ObjectValue.substring(2);
			}
			// Values outside the int range throw. For example, "0xFFFFFFFF" fails here but
			// succeeds in getLongValue.
			i = Integer.parseInt(value,radix);
		} catch(NumberFormatException e) {
			throw e;
		}
		
		return i;
	}
	
	/**
	 * Private method to convert into rawData
	 * 
	 * @param s String
	 */
	private void parseIntoRawData(String s) throws NumberFormatException {
		int radix = 10;
		String value = s;
		try {
			
			if(s.startsWith("0x")) {
				radix = 16;
			} else if(s.startsWith("0b")) {
				radix = 2;
			} 
			
			if(radix != 10) {
				value = s.substring(2);
			}
				
			long l = Long.parseLong(value,radix);
			if(radix == 10) {
				// Decimal input becomes hex, padded below like hex input. For example, "300"
				// becomes "12c" and then "012c".
				value = Long.toHexString(l);
				radix = 16;
			}
			
			switch(radix) {
				case 16 : 
					int j = 0;
					// Parcours descendant par 2 caractères
					String tmp = null;
					// One short per two hex digits, filled from the end, an odd count padded with a
					// leading 0. For example, "012c" gives {44, 1} and "0x123" gives {35, 1}.
					if(value.length()%2 > 0) {
						value = "0"+value;
					}
					rawData = new short[value.length()/2];
					for(int i=value.length(); i>=2; i-=2) {
						// On récupère le double caractère et on l'inverse
						tmp = value.substring(i-2,i);
						rawData[j++] = Short.parseShort(tmp,radix);
					}
					break;
				case 2 : 
					int mode = value.length()%8;
					int end = value.length();
					// One short per started 8-bit group, from the end. For example, 10 bits gives 2
					// entries: the last 8 bits, then the first 2.
					rawData = new short[((value.length()/8)+
						((mode>0)?1:0))];
					j=0;
					while(end > 0) {
						String newOctet = 
							value.substring(
								Math.max(end-8, 0),
								end);
						rawData[j++] = Short.parseShort(newOctet,radix);
						end -= 8;
					}
					break;
			}
			
			
		} catch(NumberFormatException e) {
			// The stack trace is printed before the exception is rethrown.
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Method setObjectValue.
	 * @param objectValue String
	 */
	public void setObjectValue(String objectValue) {
		// Setting the same value again does nothing, including leaving refresh untouched.
		if(ObjectValue!=null && !ObjectValue.equals(objectValue)) {
			ObjectValue = objectValue;
			try {
				long l = getLongValue();
				// Numeric input is stored in decimal. For example, "0x1F" is kept as "31".
				ObjectValue = l+"";
				// The original string is passed on so its radix prefix is still seen. On
				// non-numeric input, rawData keeps its previous content.
				parseIntoRawData(objectValue);
			} catch(NumberFormatException nfe) {
				// Non-numeric value: kept as given
			}
			// Set on any change. Nothing in this class clears it again.
			refresh = true;
		}
	}

	/**
	 * Method getHighLevel.
	 * @return Integer
	 */
	public int getHighLevel() {
		return highLevel;
	}

	/**
	 * Method getVeryHighLevel.
	 * @return int
	 */
	public int getVeryHighLevel() {
		return veryHighLevel;
	}

	/**
	 * Method setHighLevel.
	 * @param highLevel Integer
	 */
	public void setHighLevel(int highLevel) {
		this.highLevel = highLevel;
	}

	/**
	 * Method setVeryHighLevel.
	 * @param veryHighLevel Integer
	 */
	public void setVeryHighLevel(int veryHighLevel) {
		this.veryHighLevel = veryHighLevel;
	}

	/**
	 * Method toString.
	 * @return String
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(getID());
		sb.append(" - ");
		sb.append(getObjectValue());
		return sb.toString();
	}
}
