/*
 * Turns raw diagnostic replies from a device into display objects for the web diagnostic pages.
 * Each getter asks the shared WebDiagComm for one or more byte frames and hands them to a matching
 * *DataInformation parser, which builds an ObjectIOMap, GlobalData, IOScanning or Messaging
 * object. Most getters return null when the read fails, but global status falls back to built-in
 * frames. The handler keeps two objects between calls: the global status parser and the last
 * port-mirroring data. IO scanning and messaging are read in fixed-size blocks and then merged
 * into one buffer before parsing.
 */
package com.prinofen.webdiag.commclient;

import com.prinofen.webdiag.object.GlobalData;
import com.prinofen.webdiag.object.IOScanning;
import com.prinofen.webdiag.object.Messaging;
import com.prinofen.webdiag.resources.WebDiagStrings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class WebDiagMapHandler implements WebDiagMapHandlerInterface {
	private WebDiagComm comm;
	
	/**
	 * Used by connect and by the HTTP properties request, so it must be set before either of them
	 * to reach the right device.
	 */
	private String hostname = null;

	private GlobalStatusDataInformation globalStatusDataInformation = null;

	private SetupPortMirroringDataInformation setupPortMirroringDataInformation = null;

	/**
	 * Block sizes: the most IO scanning connections per read, and the most messaging connections
	 * per read.
	 */
	static final int NB_MAX_IO=30;
        static final int NB_MAX_MESS=10;
	
	public WebDiagMapHandler(WebDiagComm comm, String name) {
		
		this.comm = comm;
		
		setHostname(name);
	}

	public String getHostname() {
		return hostname;
	}
	
	public void setHostname(String string) {
		hostname = string;
	}
	
	public ObjectIOMap getInfoQosData() 
	{
		byte buffer[] = comm.readRegisterInformation();
		if(buffer!=null)
		{
			// Yields null when the register read fails; otherwise the whole frame is parsed, with
			// 3 passed to the parser.
			return (new InfoQosDataInformation(buffer,3)).getDataInformation();
		}
		return null;
	}

	public GlobalData getGlobalStatusData() 
	{
		byte buffer[] = comm.readGlobalStatusInformation();

		// Default global status frame when nothing could be read
		if (buffer==null)
			buffer = new byte[] {
				8, 0, 21, 0, 106, 34, 0, 1, 0, 0,
				10, 11, 12, 0, 0, 0, 0, 13, 0, 0,
				0, 14, 0, 0, 0, 0, 15, 0, 0, 0,
				16, 0, 0, 0, 17, 0, 0, 0, 17, 0,
				0, 0, 17, 0
			};

		GlobalStatusDataInformation.setData(buffer);

		if(buffer!=null)
		{
			// The device frame is read and stored after the main frame, so getGlobalData sees
			// both.
			byte device[] = comm.readGlobalStatusDeviceInformation((byte)0x00);

			// Default device frame when nothing could be read
			if (device==null)
				device = new byte[] {
					8, 0, 21, 0, 107, 0, 4, 0, -88, -64,
					1, 2, 1, 0, 1, 0, -88, -64, 1, 2,
					1, 2, 0, 0, -88, -64, 1, 2, 1, 3,
					0, 0, -88, -64, 1, 2, 1, 0, 1, 0
				};

			GlobalStatusDataInformation.setDeviceData(device);
			return GlobalStatusDataInformation.getGlobalData();
		}

		return null;
	}

	public ObjectIOMap getGlobalStatusServicesData(WebDiagStrings mdmwebdiagstrings) {
		// Services are read and interpreted only on the first call. Later calls return the static
		// services map without reading again.
		if(globalStatusDataInformation==null)
		{
			globalStatusDataInformation = new GlobalStatusDataInformation(mdmwebdiagstrings);
			byte servicesbuffer[] = comm.readGlobalStatusServicesInformation();

			globalStatusDataInformation.interpretationData(servicesbuffer);
			globalStatusDataInformation.refreshLeds(getPlateform());
		}

		return GlobalStatusDataInformation.getDataServices();
	}

	public ObjectIOMap getGlobalStatusLedData(WebDiagStrings mdmwebdiagstrings) 
	{
		// Rereads on every call. If the read fails, the static map from the last successful
		// interpretation is returned unchanged.
		byte servicesbuffer[] = comm.readGlobalStatusServicesInformation();

		if(servicesbuffer!=null)
		{
			if(globalStatusDataInformation==null)
				globalStatusDataInformation = new GlobalStatusDataInformation(mdmwebdiagstrings);

			globalStatusDataInformation.interpretationData(servicesbuffer);
			globalStatusDataInformation.refreshLeds(getPlateform());
		}

		return GlobalStatusDataInformation.getData();
	}

	/**
	 * Returns the first line of the device's built-in Properties page over plain HTTP. Any failure
	 * to open or read the page gives null.
	 */
	private String getPropertiesVersion()
	{
		URL url;
		URLConnection urlConn;
		String version = null;
		String address = "http://"+getHostname()+"/unsecure/embedded/builtin?submit=Properties";
		
		try
		{
			url = new URL(address);
			
			// urls are not cached
			urlConn = url.openConnection();
			urlConn.setUseCaches(false);

			urlConn.connect();
			
			BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
			try
			{
				version = in.readLine();
			}
			catch (IOException e)
			{
				System.out.println("Error reading "+address);
			}
			in.close();
		} 
		catch (Exception e) 
		{
			System.out.println("Error opening "+address);
		}
		return version;
	}
	
	public ObjectIOMap getPropertiesData() 
	{
		byte buffer[] = comm.readRegisterInformation();
		// The version may be null; the properties are still parsed whenever the register read
		// succeeds.
		String version = getPropertiesVersion();
		if(buffer!=null)
		{
			return (new PropertiesDataInformation(version,buffer,3)).getDataInformation();
		}
		return null;
	}
	
	public ObjectIOMap getRedundancyData() 
	{
		// Ports 3 and 4 are read in turn into one parser. A map is returned only when the port 4
		// read succeeds, so data from port 3 alone yields null.
		int port = 3;

		RedundancyDataInformation rdi = null;
		byte buffer[] = comm.readRedundancyInformation(port);

		if(buffer!=null)
			rdi = new RedundancyDataInformation(port,buffer);
		
		port = 4;	
		buffer = comm.readRedundancyInformation(port);
		
		if(buffer!=null)
		{
			if(rdi==null)
			{
					rdi = new RedundancyDataInformation(port,buffer);
			}
			else 
			{
				rdi.refreshData(port,buffer);
			}
			return rdi.getDataInformation();
		}
		return null;
	}
	
	public ObjectIOMap getPortStatisticsData() 
	{
		PortStatisticsDataInformation psdi = null;
		boolean present = false;
		
		// Two frames feed one parser, and either one succeeding is enough. The map is returned
		// when at least one read succeeded and is null when both failed.
		byte bufferport[] = comm.readportStatisticsInformation();
		
		if(bufferport!=null)
		{
			psdi = new PortStatisticsDataInformation();
			psdi.setPortStatisticsDataInformation(bufferport);
			present = true;
		}
		
		bufferport = comm.readportStatisticsInformationSuite();
		
		if(bufferport!=null)
		{
			if(psdi==null)
				psdi = new PortStatisticsDataInformation();

			psdi.setPortStatisticsDataInformationSuite(bufferport);
			present = true;
		}
		
		if(present)
			return psdi.getDataInformation();
		
		return null;

	}

	public ObjectIOMap getPortStatisticsDebugData(int portAddress) 
	{
		PortStatisticsDebugDataInformation psdi = null;
		byte buffer[] = null;
		// On M340 the requested port is read. On other platforms only portAddress 1 gets data,
		// read from comm port 0. Every other case falls through to a map with all values marked as
		// none, so this never returns null.
		if (isM340() == true)
		{
			buffer = comm.readportStatisticsDebugInformation(portAddress);
		}
		else
		{
			if (portAddress==1)
				// Other platforms only read the first port
				buffer = comm.readportStatisticsDebugInformation(0);
		}

		if(buffer!=null)
		{
			if(psdi==null)
				psdi = new PortStatisticsDebugDataInformation();

			psdi.setPortStatisticsDebugDataInformation(buffer,portAddress);
			return psdi.getDataInformation();
		}

		if(psdi==null)
			psdi = new PortStatisticsDebugDataInformation();

		psdi.noneForallValues();

		return psdi.getDataInformation();
	}
	
	public ObjectIOMap getProcessorLoadData() 
	{
		byte buffer[] = comm.readProcessorLoadInformation();
		if(buffer!=null)
		{
			return (new ProcessorLoadDataInformation(buffer)).getDataInformation();
		}
		return null;
	}
	
	public boolean setSetupPortMirroringData(long status, long sourcePort, long destinationPort)
	{
		return comm.writeSetupPortMirroringInformation(status,sourcePort,destinationPort);
	}
		
	/**
	 * Rereads on every call and replaces the stored mirroring data only when the read succeeds.
	 * Otherwise the last stored data is returned, or null when none was ever read.
	 */
	public ObjectIOMap getSetupPortMirroringData() 
	{
		byte bufferport[] = comm.readSetupPortMirroringInformation();
				
		if(bufferport!=null)
		{
			setupPortMirroringDataInformation = new SetupPortMirroringDataInformation(bufferport);
		}
		if (setupPortMirroringDataInformation == null)
			return null;
		return setupPortMirroringDataInformation.getMirroringDataInformation();
	}
	
	/**
	 * Reads only while nothing is stored yet, then keeps returning the same data; null while no
	 * read has succeeded.
	 */
	public ObjectIOMap getIOSetupPortMirroringData() 
	{
		if(setupPortMirroringDataInformation==null)
		{
			byte bufferport[] = comm.readSetupPortMirroringInformation();
				
			if(bufferport!=null)
			{
				setupPortMirroringDataInformation = new SetupPortMirroringDataInformation(bufferport);
			}
		}
		if (setupPortMirroringDataInformation == null)
			return null;
		return setupPortMirroringDataInformation.getMirroringDataInformation();
	}

	
	public ObjectIOMap getEthernetBasicData() 
	{
		return getPortStatisticsData();
	}
	
	public ObjectIOMap getPortSwitchData(int portAddress) 
	{
		return getPortStatisticsDebugData(portAddress);
	}
	
	public IOScanning getObjIOScanning()
	{
		// Reads the IO scanning summary, then reads the per-connection variables in blocks of
		// NB_MAX_IO and merges them.
		byte[] iosbuffer = null;
		byte[] iovariablebuffer[] = null;
		
		IOScanningDataInformation ioscandi = null;
		iosbuffer = comm.readIoscanningInformation();
		if(ioscandi==null)
			ioscandi = new IOScanningDataInformation();
		
		ioscandi.setData(iosbuffer);
		
		// Variables are read in blocks of NB_MAX_IO connections
		IOScanning ios = null;
		ios = ioscandi.getIoScanning();
		
		int maxConnections = ios.getMaxConnections();
		// Rounds up to whole blocks. For example, 65 connections gives 65/30 = 2 with a remainder
		// of 5, so 3 blocks are read at first variables 0, 30 and 60.
		int blockCount = maxConnections/WebDiagMapHandler.NB_MAX_IO;
		if (maxConnections%WebDiagMapHandler.NB_MAX_IO != 0)
			blockCount++;
		if (blockCount < 0)
			blockCount = 0;
		
		iovariablebuffer = new byte[blockCount][];
			
		int firstVariable = 0;
		int block = 0;
		
		while(block<blockCount)
		{
			// firstVariable is narrowed to a byte for the request.
			iovariablebuffer[block] = comm.readIoscanningVariableInformation((byte)firstVariable);
			
			/*If an error occurs*/
			if (iovariablebuffer[block]==null || iovariablebuffer[block].length <= 8)
			{
				blockCount=block;
				break;
			}

			/*If the number of reading connections are completed i.e. minors values WebDiagMapHandler.NB_MAX_IO*/
			if (iovariablebuffer[block][8] < WebDiagMapHandler.NB_MAX_IO)
			{
				blockCount = block + 1;
				break;
			}
			else
			{
				block++;
				firstVariable += WebDiagMapHandler.NB_MAX_IO;
			}
		}

		// Each block gets 256 bytes of room. With zero blocks the buffer is empty and zero objects
		// are passed on.
		byte iosvar[] = new byte[256*blockCount];
		int nbobjects = 0;
		int mergedLength = 0;

		for(int i=0;i<blockCount;i++)
		{
			if(iovariablebuffer[i]!=null && iovariablebuffer[i].length > 8)
			{
				int count = iovariablebuffer[i][8];
				if (count < 0)
					break;
				
				int lg = 8*count;
				int ic = 0;
				
				// Every entry is 8 bytes. The first block keeps its 9-byte header plus its
				// entries, and later blocks skip their own header. For counts 30 and 5 this copies
				// 9+240 = 249 bytes, then 40 bytes starting at offset 9.
				if(i==0)
				{
					lg += 9;
					ic  = 0;
				}
				else
					ic  = 9;
				
				// Merging stops at the first block whose data would run past its own reply or the
				// merged buffer. Blocks before it stay counted.
				if (ic + lg > iovariablebuffer[i].length || mergedLength + lg > iosvar.length)
					break;
				
				nbobjects += count;
				System.arraycopy(iovariablebuffer[i],ic, iosvar, mergedLength, lg);
				mergedLength += lg;
			}
		}
				
		if(iosvar!=null)
		{
			ioscandi.setVariablesData(iosvar,nbobjects);
		}
		
		return ioscandi.getIoScanning();
	}
	
	public Messaging getObjMessaging()
	{
		byte[] mbuffer = null;
		MessagingDataInformation mdi = null;
		
		mbuffer = comm.readMessagingInformation();
		if(mbuffer==null)
			return null;
		
		mdi = new MessagingDataInformation(mbuffer);
						
		byte conn[][] = null;
		
		// Connection details are read in blocks of NB_MAX_MESS, with r holding the size of the
		// last block. For 23 connections, n becomes 3 and r is 3. For 20, n is 2 and r is 10. For
		// 0, n and r are both 0, so the multi-block path runs with no reads and adds an empty
		// buffer.
		int nbcon = (int)mdi.getNbConnections();
		if (nbcon < 0)
			nbcon = 0;
		
		int n = nbcon / WebDiagMapHandler.NB_MAX_MESS;
		int r = nbcon % WebDiagMapHandler.NB_MAX_MESS;
		
		if(r!=0)
			n += 1;
		else
			r = (n==0) ? 0 : WebDiagMapHandler.NB_MAX_MESS;
		
		byte mdb[]=null;
		
		// A single block is read from connection 1. A failed or short reply makes the whole result
		// null. The reply's count is clamped to the number of 24-byte entries that fit after the
		// 9-byte header.
		if(n==1)
		{
			mdb = comm.readMessagingConnectionInformation((byte)1,(byte)r);
			if (mdb==null || mdb.length <= 8)
				return null;
			nbcon = mdb[8];
			if (nbcon < 0)
				nbcon = 0;
			if (nbcon > (mdb.length - 9) / 24)
				nbcon = (mdb.length - 9) / 24;
		}
		else
		{
			conn = new byte[n][];
			
			// Requests start at connections 1, 11, 21 and so on, with the last request asking for
			// only r entries.
			int start = 1;
			for(int i=0;i<n;i++)
			{
				int num=WebDiagMapHandler.NB_MAX_MESS;
				if(i==n-1)
					num = r;
	
				conn[i] = comm.readMessagingConnectionInformation((byte)start,(byte)num);
	
				start += WebDiagMapHandler.NB_MAX_MESS;
			}
		
			mdb = new byte[n*256];
			nbcon = 0;
			int iden = 0;
			for(int i=0;i<n;i++)
			{
				// Merging works as in getObjIOScanning but with 24-byte entries. A null or short
				// reply is skipped, while a negative count or an overflow stops the merge.
				if(conn[i]!=null && conn[i].length > 8)
				{
					int count = conn[i][8];
					if (count < 0)
						break;
					
					int lg = count*24;
					int ic = 0;
					
					if(i==0)
					{
						lg += 9;
						ic  = 0;
					}
					else
						ic  = 9;
					
					if (ic + lg > conn[i].length || iden + lg > mdb.length)
						break;
					
					nbcon += count;
					System.arraycopy(conn[i],ic, mdb, iden, lg);
					iden += lg;
				}
			}
		}
					
		mdi.addConnections(mdb,nbcon);			
			
		return mdi.getMessaging();
	}
	
	public int getPlateform(){
		// The platform is a static value held by WebDiagMapFactory, not per handler.
		return WebDiagMapFactory.getPlatform();
	}

	public boolean isM340()
	{
        	if (WebDiagMapFactory.getPlatform() == WebDiagMapFactory.M340)
        	{
			return true;	
		}
		return false;
	}

	public boolean isPremium(){
        	if (WebDiagMapFactory.getPlatform() == WebDiagMapFactory.PREMIUM)
        	{
			return true;	
		}
		return false;
	}
	
	public boolean isQuantum(){
       		if (WebDiagMapFactory.getPlatform() == WebDiagMapFactory.QUANTUM)
		        {
		        	return true;    
			}
        	return false;
	}
	
	public void connect() {
		// Passes the hostname stored now, so a later setHostname only affects later connects.
		comm.connect(hostname);
	}

	public void disconnect() {
		comm.disconnect();
	}
	
	public void resume() {
		comm.resume();
	}
	
	public void suspend() {
		comm.suspend();
	}

	public ObjectIOMap getGlobalStatusDataMap()
	{
		// Always null.
		return null;
	}

}
