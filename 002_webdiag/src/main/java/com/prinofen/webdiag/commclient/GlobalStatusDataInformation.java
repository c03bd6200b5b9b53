package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.component.LedLoki;
import com.prinofen.webdiag.object.GlobalData;
import com.prinofen.webdiag.object.GlobalDataVariable;
import com.prinofen.webdiag.object.ObjectIO;
import com.prinofen.webdiag.resources.WebDiagStrings;
import com.prinofen.webdiag.util.MakeLongObj;
import com.prinofen.webdiag.util.MakeWordObj;

/**
 * Decodes the global status replies.
 * <ul>
 * <li>Suite 106 (global data): three little-endian 32-bit values from byte 9, status (1 OK),
 * subscriptions and publications per second.</li>
 * <li>Suite 107 (global data variables): the count in the little-endian word at byte 6, then
 * 8-byte entries from byte 8: the address as two little-endian words (shown high byte, low byte
 * of the first, then of the second), a byte not read, the status byte (0 not configured,
 * 1 subscribed, 2 published, 3 subscription fault, 4 'D') and two bytes not read.</li>
 * <li>Suite 118 (services and LEDs): little-endian words from byte 9, the states of the ten
 * services in the order of SERVICES, then from byte 29 the states of the platform's LEDs in the
 * order of LEDS (LedLoki's OFF, GREEN, RED, YELLOW).</li>
 * </ul>
 * The maps are shared by every applet, like the platform, and exist from the start.
 */
public class GlobalStatusDataInformation {

	private static GlobalData globalData = new GlobalData();
	private static ObjectIOMap leds = new ObjectIOMap();
	private static ObjectIOMap services = new ObjectIOMap();

	/**
	 * Service IDs in the order of the 118 reply; the scanner comes last.
	 */
	private static final String[] SERVICES = { "ALL_DHCP_SERVER", "ALL_FDR_SERVER", "ALL_QOS_TAGGING",
			"ALL_IGMP_SNOOPING", "ALL_ACCESS_CTRL", "M340_PORT_MIRRORING", "M340_RSTP",
			"ALL_NTP_STATUS", "ALL_EMAIL_STATUS", "ALL_SCANNER_STATUS" };

	/**
	 * Service texts, indexed by the state word.
	 */
	private static final String[] SERVICE_TEXTS = { "SERVICES_STATUS_DISABLED", "SERVICES_STATUS_ENABLED",
			"SERVICES_STATUS_WORK", "SERVICES_STATUS_NOTCONF", "SERVICES_STATUS_ONECONNECTBAD",
			"SERVICES_STATUS_ENABLED_ON", "SERVICES_STATUS_ENABLED_OFF", "CONFIGURATION_ERROR" };

	/**
	 * Scanner: its text and its LED, indexed by the state word (0 disabled, 1 working properly,
	 * 2 not configured, 3 at least one connection bad).
	 */
	private static final String[] SCANNER_TEXTS = { "SERVICES_STATUS_DISABLED", "LED_WORKING_PROPERLY",
			"LED_NOT_CONFIGURED", "LED_BAD_CONNECTION" };
	private static final int[] SCANNER_LEDS = { LedLoki.OFF, LedLoki.GREEN, LedLoki.YELLOW, LedLoki.RED };

	private static final String[] RUN = { "NOT_READY_OPERATION", "RUNNING", "FAULT_DETECTED", "READY_OPERATION" };
	private static final String[] ERR = { "NOT_FAULT_DETECTED", "NOT_FAULT_DETECTED", "ERROR_PRESENT", "RECOVERABLE_FAULT" };
	private static final String[] LINK = { "NO_ETH_LNK_ESTABLISHED", "ETH_LNK_ESTABLISHED", "DUPLICATE_IP", "WAITING_BOOTP_SERVER" };
	private static final String[] MODULE = { "NOT_CONFIGURATION", "IN_OPERATION", "FAULT_DETECTED", "RECOVERABLE_FAULT" };
	private static final String[] NETWORK = { "NO_CONNECTION", "CONNECT_ESTABLISHED", "CONNECTION_ERROR", "DEFAULT_IP" };
	private static final String[] READY = { "NOT_READY_OPERATION", "READY_OPERATION", "FAULT_DETECTED", "IP_CONFIGURATION" };
	private static final String[] SPEED = { "NOT_CONNECTED_100_MB", "CONNECTED_100_MB", "NOT_CONNECTED_100_MB", "NOT_CONNECTED_100_MB" };
	private static final String[] DUPLEX = { "NO_CONNECTED_FULL_DUPLEX", "CONNECTED_FULL_DUPLEX", "NO_CONNECTED_FULL_DUPLEX", "NO_CONNECTED_FULL_DUPLEX" };

	/**
	 * Per platform (M340, Premium, Quantum), the LEDs in the order of the 118 reply: the LED ID,
	 * the ID of its status text, and its texts for OFF, GREEN, RED and YELLOW.
	 */
	private static final Object[][][] LEDS = {
		{ { "M340_RUN", "M340_RUN_STATUS", RUN }, { "M340_ERR", "M340_ERR_STATUS", ERR },
		  { "M340_ETH_STS", "M340_ETH_STS_STATUS", LINK }, { "M340_MS", "M340_MS_STATUS", MODULE },
		  { "M340_NS", "M340_NS_STATUS", NETWORK } },
		{ { "PREMIUM_RUN", "PREMIUM_RUN_STATUS", RUN }, { "PREMIUM_ERR", "PREMIUM_ERR_STATUS", ERR },
		  { "PREMIUM_STS", "PREMIUM_STS_STATUS", LINK }, { "PREMIUM_MOD", "PREMIUM_MOD_STATUS", MODULE },
		  { "PREMIUM_NET", "NET_STATUS", NETWORK } },
		{ { "QUANTUM_ACTIVE", "QUANTUM_ACTIVE_STATUS", RUN }, { "QUANTUM_MOD", "QUANTUM_MOD_STATUS", MODULE },
		  { "QUANTUM_NET", "QUANTUM_NET_STATUS", NETWORK }, { "QUANTUM_READY", "QUANTUM_READY_STATUS", READY },
		  { "QUANTUM_LINK", "QUANTUM_LINK_STATUS", LINK }, { "QUANTUM_100MB", "QUANTUM_100MB_STATUS", SPEED },
		  { "QUANTUM_FDUPLEX", "QUANTUM_FDUPLEX_STATUS", DUPLEX } }
	};

	private WebDiagStrings strings;

	/**
	 * The last 118 reply, null until one is read.
	 */
	private byte[] data = null;

	public GlobalStatusDataInformation(WebDiagStrings strings) {
		this.strings = strings;
	}

	/**
	 * Global data status (suite 106); the variables come with setDeviceData.
	 */
	public static void setData(byte[] newData) {
		MakeLongObj mklg_block = new MakeLongObj(newData[12], newData[11], newData[10], newData[9]);
		int status = (int)mklg_block.getLongValue();
		mklg_block.setChangeValue(newData[16], newData[15], newData[14], newData[13]);
		int subscriptions = (int)mklg_block.getLongValue();
		mklg_block.setChangeValue(newData[20], newData[19], newData[18], newData[17]);
		globalData = new GlobalData(status, subscriptions, (int)mklg_block.getLongValue());
	}

	/**
	 * Global data variables (suite 107), added to the data of the last setData.
	 */
	public static void setDeviceData(byte[] newData) {
		int count = new MakeWordObj(newData[7], newData[6]).getWordValue();
		for (int i = 8; i < 8 + 8 * count; i += 8) {
			String address = new StringBuffer().append(newData[i+1] & 0xFF).append(".").append(newData[i] & 0xFF).
					append(".").append(newData[i+3] & 0xFF).append(".").append(newData[i+2] & 0xFF).toString();
			GlobalDataVariable variable = new GlobalDataVariable((i - 8) / 8, address);
			variable.setStatus(newData[i+5]);
			globalData.addVariable(variable);
		}
	}

	public static GlobalData getGlobalData() {
		return globalData;
	}

	/**
	 * LED map of the last refreshLeds.
	 */
	public static ObjectIOMap getData() {
		return leds;
	}

	public static ObjectIOMap getDataServices() {
		return services;
	}

	/**
	 * Decodes the services of a 118 reply; a null reply keeps the last state.
	 */
	public void interpretationData(byte[] newData) {
		if (newData == null)
			return;
		data = newData;
		int last = SERVICES.length - 1;
		for (int i = 0; i < last; i++)
			put(services, SERVICES[i], text(SERVICE_TEXTS, word(9 + 2 * i)));
		int scanner = word(9 + 2 * last);
		put(services, SERVICES[last], text(SCANNER_TEXTS, scanner));
		put(services, "ALL_SCANNER_LED", String.valueOf((scanner >= 0 && scanner < SCANNER_LEDS.length) ? SCANNER_LEDS[scanner] : LedLoki.OFF));
	}

	/**
	 * Fills the LED map with the LEDs of the platform (0 M340, 1 Premium, 2 Quantum) from the
	 * last 118 reply.
	 */
	public void refreshLeds(int platform) {
		if (data == null)
			return;
		Object[][] platformLeds = LEDS[platform];
		for (int i = 0; i < platformLeds.length; i++) {
			int state = word(29 + 2 * i);
			put(leds, (String)platformLeds[i][0], String.valueOf(state));
			put(leds, (String)platformLeds[i][1], text((String[])platformLeds[i][2], state));
		}
	}

	private int word(int i) {
		return new MakeWordObj(data[i+1], data[i]).getWordValue();
	}

	private String text(String[] texts, int state) {
		return (state >= 0 && state < texts.length) ? strings.getString(texts[state] + ".label") : String.valueOf(state);
	}

	/**
	 * Updates the ObjectIO of id, so that the panels keep the same objects.
	 */
	private static void put(ObjectIOMap map, String id, String value) {
		ObjectIO objIO = (ObjectIO)map.get(id);
		if (objIO == null) {
			objIO = new ObjectIO(id);
			map.put(id, objIO);
		}
		objIO.setObjectValue(value);
	}
}
