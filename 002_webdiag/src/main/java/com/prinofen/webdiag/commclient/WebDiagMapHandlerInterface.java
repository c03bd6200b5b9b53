/*
 * Declares what the diagnostic pages need from one device connection: per-page data getters, the
 * port-mirroring write, platform checks, connection lifecycle calls and hostname access. In this
 * document it is implemented by WebDiagMapHandler.
 */
package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.object.GlobalData;
import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.resources.WebDiagStrings;

public interface WebDiagMapHandlerInterface 
{
	//All datas
	public ObjectIOMap getInfoQosData();
	public GlobalData getGlobalStatusData();
	public ObjectIOMap getPropertiesData();
	public ObjectIOMap getRedundancyData();
	public ObjectIOMap getProcessorLoadData();
	public ObjectIOMap getEthernetBasicData();
	/**
	 * In WebDiagMapHandler, portAddress selects which port's switch statistics are read. Off M340,
	 * only port 1 returns real values.
	 */
	public ObjectIOMap getPortSwitchData(int portAddress);
	public boolean setSetupPortMirroringData(long status, long sourcePort, long destinationPort);
	public ObjectIOMap getSetupPortMirroringData();
	public ObjectIOMap getIOSetupPortMirroringData();
	
	//Type of platform
	public boolean isM340();
	public boolean isPremium();
	public boolean isQuantum();

	//Basic functionality
	public void connect();
	public void suspend();
	public void resume();
	public void disconnect();
	
	public String getHostname();
	public void setHostname(String hostname);
	
	public Messaging getObjMessaging();
	public IOScanning getObjIOScanning();
	public ObjectIOMap getGlobalStatusDataMap();
	
    public int getPlateform();

	/**
	 * In WebDiagMapHandler, the LED variant rereads on every call, while the services variant
	 * reads once and then returns the stored result.
	 */
	public ObjectIOMap getGlobalStatusLedData(WebDiagStrings mdmwebdiagstrings);

	public ObjectIOMap getGlobalStatusServicesData(WebDiagStrings mdmwebdiagstrings);
}
