package com.prinofen.webdiag.object;

/**
 * Shares of the bandwidth in percent; other is what the three leave of 100.
 */
public class Bandwidth implements WebDiagData {

	private int globalDataBandwidth;
	private int ioScanningBandwidth;
	private int messagingBandwidth;

	public int getGlobalDataBandwidth() {
		return globalDataBandwidth;
	}

	public void setGlobalDataBandwidth(int value) {
		globalDataBandwidth = value;
	}

	public int getIoScanningBandwidth() {
		return ioScanningBandwidth;
	}

	public void setIoScanningBandwidth(int value) {
		ioScanningBandwidth = value;
	}

	public int getMessagingBandwidth() {
		return messagingBandwidth;
	}

	public void setMessagingBandwidth(int value) {
		messagingBandwidth = value;
	}

	/**
	 * 100 less the three shares, not below 0.
	 */
	public int getOther() {
		return Math.max(0, 100 - globalDataBandwidth - ioScanningBandwidth - messagingBandwidth);
	}
}
