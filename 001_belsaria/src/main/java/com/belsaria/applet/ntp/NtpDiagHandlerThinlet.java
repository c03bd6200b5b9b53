/*
 * Turns a block of Modbus register values into text for an NTP diagnostics panel and shows it in
 * the widgets named in fieldDefs. A property-change event named "VALUE" carries the long[]
 * registers; basePropertyChange hands them to longArrayToStrings, which fills the shared values
 * array slot by slot and calls displayResult, which passes fieldDefs and values together to the
 * base class. Both arrays must therefore keep the same length and order. If the status register is
 * not operational, the panel is blanked and m_commClient.stopRequest() is called instead, and any
 * other event fills every slot with "???".
 */
package com.belsaria.applet.ntp;

import com.belsaria.applet.DeviceApplet;
import com.belsaria.applet.ModbusAppletBase;

import java.applet.Applet;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

public class NtpDiagHandlerThinlet extends ModbusAppletBase 
{
   /**
    * Row order fixes which slot of values each widget reads; the last row is the one registered as
    * a check box in getParams, which is why its slot holds "true" or "false".
    */
   private String[][] fieldDefs = {{ "ntp_status" , "tf" },
                                   { "server_addr", "tf" },
                                   { "server_type", "tf" },
                                   { "num_requests","tf" },
                                   { "num_errors" , "tf" },
                                   { "num_responses", "tf" },
                                   { "last_error" , "tf" },
                                   { "date"       , "tf" },
                                   { "time"       , "tf" },
                                   { "dst_status" , "tf" },
                                   { "time_zone"  , "tf" },
                                   { "link_status", "ch" }};

   /**
    * Slot i holds the display string for fieldDefs[i]; longArrayToStrings, clearDisplay and
    * basePropertyChange all write into this one array.
    */
   private String[] values = new String[fieldDefs.length];
   
   public NtpDiagHandlerThinlet(Applet applet)
   {
      super();
      InitMonApplet(applet, "/ntpdiag.xml");
   }
   
   /**
    * Blanks and disables slots 1 to 11, then sets check-box slot 11 to "false" so it shows
    * unchecked rather than empty, redraws, and hides resetbtn.
    */
   private void clearDisplay()
   {
      // the status field at index 0 stays enabled
      for (int i = 1; i < values.length; i++)
      {
         values[i] = "";
         setBoolean(find(fieldDefs[i][0]), "enabled", false);
      }
      values[11] = "false";
      displayResult();
      setBoolean(find("resetbtn"), "visible", false);
   }
   
   private String formatHex(int value)
   {
      // Upper-case hex with a 16# prefix, e.g. 255 gives "16#FF" and 0 gives "16#0".
      return new StringBuffer().append("16#").append(Integer.toHexString(value).toUpperCase()).toString();
   }
   
   /**
    * Only 2 counts as operational; 1 and every other code give the disabled text, and
    * longArrayToStrings compares against that text to decide whether to clear the panel.
    */
   private String serviceStatusText(int value) {
      switch(value) {
      case 2: return BUNDLE.getString("$OPERATIONAL$");
      case 1: return BUNDLE.getString("$SERVICE_DISABLED$");
      default: return BUNDLE.getString("$SERVICE_DISABLED$");
      }
   }
   
   /**
    * Besides returning the link check-box state, recolours the time field: code 2 gives black and
    * "true", every other code red and "false".
    */
   private String applyTimeColor(int value) {
      switch (value) {
      case 1: setColor(find("time"), "foreground", Color.RED); return "false";
      case 2: setColor(find("time"), "foreground", Color.BLACK); return "true";
      default: setColor(find("time"), "foreground", Color.RED); return "false";
      }
   }
   
   private String primaryStandbyText(int value) {
      switch (value) {
      case 0: return BUNDLE.getString("$PRIMARY$");
      case 1: return BUNDLE.getString("$STANDBY$");
      default: return "???";
      }
   }
   
   private String onOffText(int value) {
      switch (value) {
      case 1: return BUNDLE.getString("$ON$");
      case 2: return BUNDLE.getString("$OFF$");
      default: return BUNDLE.getString("$OFF$");
      }
   }
   
   public void propertyChange(PropertyChangeEvent e) 
   {
      basePropertyChange(e, values);      
   }
   
   public void displayResult() 
   {      
      baseDisplayResult(fieldDefs, values);
   }
   
   public void convertResult()
   {
      // No conversion needed      
   }

   public void longArrayToStrings(long data[]) 
   {
      // Adding data[19] << 16 leaves the low 16 bits untouched, so the mask keeps only data[20];
      // e.g. data[20] = 2 gives the operational text, and any other status ends the update here.
      values[0] = serviceStatusText((short)(((data[19] << 16) + data[20]) & 0xFFFFL));
      if(values[0].equalsIgnoreCase(BUNDLE.getString("$SERVICE_DISABLED$"))) 
      {
         this.clearDisplay();
         m_commClient.stopRequest();
         return;
      }
      
      values[1] = new StringBuffer().append(String.valueOf(data[23] >> 8 & 0xFF)).append(".").
                                     append(String.valueOf(data[23] & 0xFF) ).append(".").
                                     append(String.valueOf(data[24] >> 8 & 0xFF)).append(".").
                                     append(String.valueOf(data[24] & 0xFF)).toString(); 
      
      // As with the status, the shifted data[25] drops out under the mask, so this reads the low
      // byte of data[26].
      values[2] = primaryStandbyText((byte)(((data[25] << 8) + data[26]) & 0xFFL));
      
      // Each counter is a 32-bit value from two registers, high word first: data[29] = 1 and
      // data[30] = 5 give 65541.
      values[3] = String.valueOf( (data[29] << 16) | data[30]);
      values[4] = String.valueOf( (data[31] << 16) | data[32]);
      values[5] = String.valueOf( (data[33] << 16) | data[34]);
      
      values[6] = formatHex((int)data[35]);
      
      values[8] = formatDuration((data[36] << 16) | data[37]);
      
      // Raw values from 0xFA61 up are made negative by subtracting 65536, e.g. 0xFFC4 gives -60
      // and "UTC-01:00"; lower values stay positive, so 60 gives "UTC+01:00".
      if((int)data[12] >= 0xFA61) values[10] = formatTimeZone((int)data[12] - (65535 + 1)); // signed value
      else values[10] = formatTimeZone((int)data[12]);
      // The short cast reads data[38] as a signed day count, so values from 0x8000 up count
      // backwards from 1 Jan 1972.
      values[7] = formatDate((short)data[38]);
      values[9] = onOffText((short)(((data[39] << 16) + data[40]) & 0xFFFFL));
      
      // Also recolours the time field as a side effect.
      values[11] = applyTimeColor((byte)(((data[21] << 8) + data[22]) & 0xFFL));
      
      // basePropertyChange calls displayResult again after this returns.
      displayResult();
   }
   
   /**
    * days counts days from 1 Jan 1972 in the local time zone, e.g. 366 gives "1-Jan-1973" because
    * 1972 is a leap year. The day is not zero-padded.
    */
   private String formatDate(long days) {            
      Calendar cal = new GregorianCalendar(1972, Calendar.JANUARY, 1);
      long millis = days*24*60*60*1000;
      cal.setTimeInMillis(millis + cal.getTimeInMillis());
      // Format day-month-year
      StringBuffer sb = new StringBuffer();
      sb.append(String.valueOf(cal.get(Calendar.DAY_OF_MONTH))).append("-").append(monthName(cal.get(Calendar.MONTH))).append("-").append(String.valueOf(cal.get(Calendar.YEAR)));
      return sb.toString();
   }
   
/**
 * Maps the zero-based Calendar month to a short name; September is spelled "Sept", and anything
 * outside 0 to 11 gives "???".
 */
private String monthName(int idx) {
      switch (idx) {
      case Calendar.JANUARY: return "Jan";
      case Calendar.FEBRUARY: return "Feb";
      case Calendar.MARCH: return "Mar";
      case Calendar.APRIL: return "Apr";
      case Calendar.MAY: return "May";
      case Calendar.JUNE: return "Jun";
      case Calendar.JULY: return "Jul";
      case Calendar.AUGUST: return "Aug";
      case Calendar.SEPTEMBER: return "Sept";
      case Calendar.OCTOBER: return "Oct";
      case Calendar.NOVEMBER: return "Nov";
      case Calendar.DECEMBER: return "Dec";
      default: return "???";
      }
   }
   
   // Assume lenMsecs >= 0
   private String formatDuration(long lenMsecs) {
     long hours, mins, secs;
     
     // Hours are not wrapped at 24, so long durations can print more than two hour digits; e.g.
     // 3,723,000 ms splits into 1 h, 2 min and 3 s, giving "01:02:03".
     hours = lenMsecs / (60*60*1000);
     lenMsecs -= (hours * (60*60*1000));
     
     mins = lenMsecs / (60*1000);
     lenMsecs -= (mins * (60*1000));
     
     secs = lenMsecs / 1000; // throw away milli-secs
     
     return String.format("%02d:%02d:%02d", hours, mins, secs);
   }
   
   private String formatTimeZone(int mins) {
      StringBuffer sb = new StringBuffer();
      int hours, minutes;
      String strHours = "";
      String strMinutes = ""; 
      String str = "UTC";
      // Zero returns plain "UTC"; otherwise the sign goes into the prefix and mins is made
      // positive before splitting, e.g. -330 gives "UTC-05:30".
      if (mins > 0) {
        str = new StringBuffer().append(str).append("+").toString();
      } else if (mins < 0) {
         str = new StringBuffer().append(str).append("-").toString();
         mins = Math.abs(mins);
      } 
      else return str;
      
      hours = mins / 60; minutes = mins % 60;
      
      if (hours < 10) strHours = new StringBuffer().append("0").append(hours).toString();
      else strHours = String.valueOf(hours);
      
      if (minutes < 10) strMinutes = new StringBuffer().append("0").append(minutes).toString();
      else strMinutes = String.valueOf(minutes);
      
      sb.append(str).append(strHours).append(":").append(strMinutes);
      return sb.toString();
   }

   public boolean isValidConfiguration() {
      return true;
   }
   
   /**
    * Registers the field names with the base class in fieldDefs order, link_status as a check box,
    * and returns the base paramsSend vector.
    */
   public Vector getParams()
   {
      addParamTextField("ntp_status");
      addParamTextField("server_addr");
      addParamTextField("server_type");
      addParamTextField("num_requests");
      addParamTextField("num_errors");
      addParamTextField("num_responses");
      addParamTextField("last_error");
      addParamTextField("date");
      addParamTextField("time");
      addParamTextField("dst_status");
      addParamTextField("time_zone");
      addParamCheckBox("link_status");
      
      return paramsSend;
   }
   
   /**
    * Builds params as unit id, start register, a count of one and a one-element array left at
    * zero, then invokes saveConfCommand on the client; any exception is printed and not rethrown.
    */
   public synchronized void resetCounters() 
   {
      Vector params = new Vector();
        params.add(0, new Integer(unitId));      
        params.add(1, new Integer(registerStart));
        params.add(2, new Integer(1)); /* one register */
        long[] data = new long[1];
        params.add(3, data);
        
        try   
        {
            m_commClient.invoke(DeviceApplet.saveConfCommand, params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
   }
   
   public void basePropertyChange(PropertyChangeEvent e, String[] values) 
   {
      // A "VALUE" event carries the raw long[] register block; any other event marks every field
      // "???".
      if (e.getPropertyName() == "VALUE") 
      {
         long[] data = (long[])e.getNewValue();
         this.longArrayToStrings(data);
         this.convertResult();
         this.displayResult();
      } 
      else
      {
         for(int i=0;i<values.length;i++) {
            values[i] = "???";
         }
         displayResult();
      }
   }
}
