/*
 * Shows QoS settings read over Modbus. A "VALUE" property-change event delivers a long[] register
 * block, and longArrayToStrings turns the low byte of registers 3 to 10 into text in the shared
 * values array and derives an enabled/disabled status for slot 0. displayResult then hands
 * fieldDefs and values together to the base class, so the two arrays must keep the same length and
 * order. Any other event sets every slot to "???".
 */
package com.belsaria.applet.qos;

import com.belsaria.applet.ModbusAppletBase;

import java.applet.Applet;
import java.beans.PropertyChangeEvent;
import java.util.Vector;

public class QoSHandlerThinlet extends ModbusAppletBase
{
   /**
    * Row order fixes the slot in values each widget reads; slot 0 is the derived status, slots 1
    * to 8 map to registers 3 to 10.
    */
   private String[][] fieldDefs = {{ "qos_status"        , "tf" },
                                   { "urgent_msgs_eip"   , "tf" },
                                   { "sched_msgs_eip"    , "tf" },
                                   { "hipri_msgs_eip"    , "tf" },
                                   { "lopri_msgs_eip"    , "tf" },
                                   { "xplicit_msgs_eip"  , "tf" },
                                   { "io_msgs_mbtcp"     , "tf" },
                                   { "xplicit_msgs_mbtcp", "tf" },
                                   { "sntp_value"        , "tf" }};

   private String[] values = new String[fieldDefs.length];
   
   public QoSHandlerThinlet(Applet applet)
   {
      super();
      InitMonApplet(applet, "/qosconf.xml");
   }
   
   @Override
   public void propertyChange(PropertyChangeEvent e) 
   {
      basePropertyChange(e, values);      
   }
   
   @Override
   public void displayResult() 
   {      
      baseDisplayResult(fieldDefs, values);
   }
   
   @Override
   public void convertResult()
   {
      // No conversion needed      
   }

   @Override
   public void longArrayToStrings(long data[]) 
   {
	   // Only the low byte of each register is shown, e.g. 0x012C gives "44".
	   boolean enabled = true;
	   
	   values[1] = String.valueOf(data[3] & 0xFF);
       values[2] = String.valueOf(data[4] & 0xFF);
       values[3] = String.valueOf(data[5] & 0xFF);
       values[4] = String.valueOf(data[6] & 0xFF);
       values[5] = String.valueOf(data[7] & 0xFF);
       values[6] = String.valueOf(data[8] & 0xFF);
       values[7] = String.valueOf(data[9] & 0xFF);
       values[8] = String.valueOf(data[10] & 0xFF);
	   
	   // Status is enabled if any register from index 3 onward, including any past index 10, has a
	   // non-zero low byte, and disabled if all are zero; if data has nothing past index 2 the
	   // loop never runs and the status stays enabled.
	   for(int i =3;i < data.length;i++)
	   {
		   if((data[i] & 0xFF) != 0)
		   {
			   enabled = true;
			   break;
		   }
		   else
			   enabled = false;
	   }
	   
	   values[0] = enabledText(enabled);
	   
       displayResult(); 
   }
   
   private String enabledText(boolean enabled) 
   { 
       if (enabled)
    	   return BUNDLE.getString("$ENABLED$");
       else
    	   return BUNDLE.getString("$DISABLED$");      
   }
   
   
   @Override
   public boolean isValidConfiguration() {
      return true;
   }
   
   /**
    * Registers the field names with the base class in fieldDefs order and returns the base
    * paramsSend vector.
    */
   @Override
   public Vector getParams()
   {
      addParamTextField("qos_status");
      addParamTextField("urgent_msgs_eip");
      addParamTextField("sched_msgs_eip");
      addParamTextField("hipri_msgs_eip");
      addParamTextField("lopri_msgs_eip");
      addParamTextField("xplicit_msgs_eip");
      addParamTextField("io_msgs_mbtcp");
      addParamTextField("xplicit_msgs_mbtcp");
      addParamTextField("sntp_value");
      
      return paramsSend;
   }
    
   @Override
   public void basePropertyChange(PropertyChangeEvent e, String[] values) 
   {
      // On a "VALUE" event displayResult runs twice, once inside longArrayToStrings and once here;
      // any other event marks every field "???".
      if (e.getPropertyName() == "VALUE") 
      {
         long[] data = (long[])e.getNewValue();
         this.longArrayToStrings(data);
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
