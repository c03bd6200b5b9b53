package com.prinofen.webdiag.commclient;

/**
 * Decodes the module properties. The version line holds, separated by ";", the exec, kernel, web
 * server and web site versions (blank when the line could not be read). The register block holds
 * the CIP identity, from the offset, one register (high byte first) each: 6 vendor id, 7 device
 * type, 8 product code, 9 revision (major in the high byte, minor in the low one), 10 status,
 * 11 and 12 serial number (high word first), 13 to 32 product name (two characters a register,
 * NUL padded).
 */
public class PropertiesDataInformation extends DataInformation {

	String[] versionIds = new String[] { "EXEC_VER", "KERNEL_VER", "WEBSERVER_VER", "WEBSITE_VER" };

	public PropertiesDataInformation(String version, byte[] newData, int offset){
		super();
		data = newData;
		map = new ObjectIOMap();
		String[] versions = (version == null) ? new String[0] : version.split(";");
		for (int i = 0; i < versionIds.length; i++)
			put(versionIds[i], (i < versions.length) ? versions[i].trim() : "");

		put("VENDOR_ID", String.valueOf(register(offset, 6)));
		put("DEVICE_TYPE", String.valueOf(register(offset, 7)));
		put("PRODUCT_CODE", String.valueOf(register(offset, 8)));
		put("REVISION", (register(offset, 9) >> 8) + "." + (register(offset, 9) & 0xFF));
		put("STATUS", String.valueOf(register(offset, 10)));
		put("SERIAL_NUMBER", String.valueOf(((long)register(offset, 11) << 16) | register(offset, 12)));
		StringBuffer name = new StringBuffer();
		for (int i = offset + 26; i < offset + 66; i++){
			if (data[i] != 0)
				name.append((char)(data[i] & 0xFF));
		}
		put("PRODUCT_NAME", name.toString());
	}

	private int register(int offset, int index){
		return (data[offset + 2*index] & 0xFF) << 8 | data[offset + 2*index + 1] & 0xFF;
	}
}
