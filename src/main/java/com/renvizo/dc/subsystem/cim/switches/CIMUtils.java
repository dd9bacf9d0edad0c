/*
 * Static helpers that read values out of CIM instances and object paths returned by a WBEM client
 * and turn them into strings, numbers, dates and maps for the switch subsystem. The scalar
 * extract* methods read one property, pass its text through trimQuotes and return null, -1 or an
 * empty string instead of throwing. The get* table methods hand a code, or a comma-separated list
 * of codes, to the private lookup helper, and the getAll* methods run each element of an unsigned
 * array through those tables. getSwitchWWNList builds the exclusion map that the two getFilterd*
 * methods compare switch names against. The closing client wrappers call the CIMOMHandle, pass any
 * CIMException and the path to logCimException, then rethrow. No instance state is kept; the only
 * shared data are the static speed strings used by the two speed tables.
 */
package com.renvizo.dc.subsystem.cim.switches;

import com.renvizo.dc.util.CiscoSMIAgentConnectionException;
import com.renvizo.dc.util.LogWriter;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.wbem.cim.CIMDateTime;
import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;
import javax.wbem.cim.CIMValue;
import javax.wbem.cim.UnsignedInt16;
import javax.wbem.cim.UnsignedInt64;
import javax.wbem.client.CIMOMHandle;

/**
 * Inherits from the shared CIM utility class with the same simple name. logCimException, which the
 * client wrappers at the end call, is not declared here and is reached through that parent.
 */
public class CIMUtils extends com.renvizo.dc.util.common.driver.cim.CIMUtils {

    /**
     * Each _BPSnnn string is a lookup key in both getRequestedSpeedSupported and getPortSpeed, and
     * the matching _BPSnnnTOGB string is the label returned for it. Changing one member of a pair
     * changes both speed tables at once.
     */
    private static String _BPS105 = "10518750000";

    /**
     * Label for _BPS105. getPortSpeed returns it bare, while getRequestedSpeedSupported appends
     * GBPS, giving 10GBPS.
     */
    private static String _BPS105TOGB = "10";

    /**
     * Key paired by position with _BPS140TOGB in both speed tables.
     */
    private static String _BPS140 = "14025000000";

    /**
     * Label for _BPS140, which appears as 16GBPS in getRequestedSpeedSupported.
     */
    private static String _BPS140TOGB = "16";

    /**
     * Key paired by position with _BPS210TOGB in both speed tables.
     */
    private static String _BPS210 = "21037500000";

    /**
     * Label for _BPS210, which appears as 20GBPS in getRequestedSpeedSupported.
     */
    private static String _BPS210TOGB = "20";

    /**
     * Key paired by position with _BPS285TOGB in both speed tables.
     */
    private static String _BPS285 = "28500000000";

    /**
     * Label for _BPS285, which appears as 32GBPS in getRequestedSpeedSupported.
     */
    private static String _BPS285TOGB = "32";

    /**
     * Public no-argument constructor. Every method here is static, so an instance carries no
     * state.
     */
    public CIMUtils() {
    }

    /**
     * This method will compute the key value...
     * 
     * @param objPath
     * @return
     */
    public static String getKeyString(CIMObjectPath objPath) {
        // Joins the values of all key properties with underscores, in the order getKeys returns
        // them, then turns every semicolon into an underscore. For example, keys with values A;1
        // and B give A_1_B. Each key value is cast to String, so a non-string key throws
        // ClassCastException. A null path, or a path with no keys, gives null.
        String keyString = null;

        if (objPath != null) {
            Vector objKeys = objPath.getKeys();
            Iterator objIter = objKeys.iterator();
            CIMProperty objProperty = null;
            String strVal = null;

            while (objIter.hasNext()) {
                objProperty = (CIMProperty) objIter.next();
                strVal = (String) objProperty.getValue().getValue();

                // The first value starts the string, so no leading underscore is added.
                if (keyString == null) {
                    keyString = strVal;
                } else {
                    keyString = keyString + "_" + strVal;
                }
            }

            // Guards the replace call for a path that had no keys.
            if (keyString != null) {
                keyString = keyString.replace(";", "_");
            }

            return keyString;
        } else {
            return keyString;
        }
    }

    /**
     * This method will return the alias and grand parent HashMap...
     * 
     * @param objChildList
     * @return
     */
    public static HashMap getGrandParentMap(ArrayList objChildList) {
        // Maps each instance's alias to its object path, after getObjectPath(String) has removed
        // everything up to the first colon. A later instance with the same alias replaces the
        // earlier entry. A null list gives an empty map, never null.
        HashMap objParentToGrandParentMap = new HashMap();

        CIMInstance objCIMInstance = null;

        if (objChildList != null) {
            for (int i = 0; i < objChildList.size(); i++) {
                objCIMInstance = (CIMInstance) objChildList.get(i);
                objParentToGrandParentMap.put(objCIMInstance.getAlias(), getObjectPath(objCIMInstance.getObjectPath().toString()));
            }
            return objParentToGrandParentMap;
        } else {
            return objParentToGrandParentMap;
        }
    }

    /**
     * This method will return the alias and parent HashMap...
     * 
     * @param objChildList
     * @return
     */
    public static HashMap getParentMap(ArrayList objChildList) {
        // Reverse of getGrandParentMap. The key is the object path after the first colon and the
        // value is the alias, so duplicate paths keep the last alias. A null list gives an empty
        // map.
        HashMap objParentToGrandParentMap = new HashMap();

        CIMInstance objCIMInstance = null;

        if (objChildList != null) {
            for (int i = 0; i < objChildList.size(); i++) {
                objCIMInstance = (CIMInstance) objChildList.get(i);
                objParentToGrandParentMap.put(getObjectPath(objCIMInstance.getObjectPath().toString()), objCIMInstance.getAlias());
            }
            return objParentToGrandParentMap;
        } else {
            return objParentToGrandParentMap;
        }
    }

    /**
     * This method will return the list of ipaddresses
     * 
     * @param ipAddress
     * @return
     */
    public static ArrayList getIPAddresses(String ipAddress) {
        // Splits a comma-separated address string into a list and trims each piece, so "a , b"
        // gives [a, b]. A string with no comma is added as is, without trimming. Null gives an
        // empty list after an info log. Inner empty pieces, as in a,,b, are kept as empty strings,
        // while String.split drops trailing ones.
        ArrayList switchArrayList = null;
        if (ipAddress != null) {
            if (ipAddress.contains(",")) {
                switchArrayList = new ArrayList();
                // Contains one or more ip addresses
                String[] ipListArray = ipAddress.split(",");
                for (int aiNo = 0; aiNo < ipListArray.length; aiNo++) {
                    switchArrayList.add(ipListArray[aiNo].trim());
                }
                return switchArrayList;
            } else {
                switchArrayList = new ArrayList();
                // Contains one ip address
                switchArrayList.add(ipAddress);
            }
        } else {
            switchArrayList = new ArrayList();
            LogWriter.log.info("IpAdress is empty" + ipAddress);
        }

        return switchArrayList;
    }

    /**
     * Method getPortLicensed
     * 
     * @param portAvailablity
     * @param iVendorType
     * 
     * @return the port Licenced
     */
    public static String getPortLicenced(int portAvailablity, int iVendorType) {
        // Starts from N. For vendor type 70301 or 701 the port is Y unless availability is 5. For
        // vendor type 70300 it is Y only when availability is 2. Any other vendor type stays N.
        // For example, (5, 701) gives N and (2, 70300) gives Y.
        String islicensed = "N";

        if (iVendorType == 70301 || iVendorType == 701) {
            islicensed = "Y";
            if (portAvailablity == 5) {
                islicensed = "N";
            }

        }

        if (iVendorType == 70300) {
            islicensed = "N";
            if (portAvailablity == 2) {
                islicensed = "Y";
            }

        }

        return islicensed;
    }

    /**
     * This method trims quotes from a CIM implemented String property. Used by extractString(...) methods.
     * 
     * @param in input String
     * @return the inoput String with quotes trimmed
     */
    public static String trimQuotes(String in) {
        // Null, the empty string and the text null in any case all map to null, so callers treat a
        // missing value and a printed null value alike.
        if (in == null || in.equals("")) {
            return null;
        }
        if (in.equalsIgnoreCase("null")) {
            return null;
        }

        in = in.trim();
        // Outer quotes are stripped only when the text has no quote followed by a comma, so a list
        // such as "a","b" keeps its quotes while "abc" becomes abc. Each end is checked
        // separately, so a lone trailing quote is also dropped.
        if (!in.contains("\",")) {
            if (in.endsWith("\"")) {
                in = in.substring(0, in.length() - 1);
            }
            if (in.startsWith("\"")) {
                in = in.substring(1, in.length());
            }
        }
        // Square and curly brackets are removed anywhere in the text, turning an array rendering
        // like [1, 2] into 1, 2. The final trim removes spaces left next to them.
        if (in.contains("[") || in.contains("]")) {
            in = in.replace("[", "");
            in = in.replace("]", "");
        }

        if (in.contains("{") || in.contains("}")) {
            in = in.replace("{", "");
            in = in.replace("}", "");
        }
        return in.trim();
    }

    /**
     * This method converts a boolean property value to Y/N String.
     * 
     * @param instance CIMInstance with boolean property
     * @param property Property name
     * 
     * @return the String of Y or N value
     */
    public static String boolToChar(CIMInstance instance, String property) {
        try {
            // Text equal to true in any case gives Y, and any other text gives N. A missing
            // property, a null value, or null text from trimQuotes raises an exception that is
            // caught below, giving null.
            String in = instance.getProperty(property).getValue().toString();
            in = trimQuotes(in);
            if (in.equalsIgnoreCase("true")) {
                return "Y";
            }
            return "N";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This method gets the extracts the device id fromthe InstanceId
     * 
     * @param strInstanceID
     */
    public static String getDeviceID(String strInstanceID) {
        // Returns null unless the id contains a semicolon. If DEVICEID appears anywhere, the first
        // semicolon field is split on = and its second part is taken, so DEVICEID=abc;x gives abc.
        // Otherwise the second semicolon field is taken, so a;b;c gives b.
        String strDeviceID = null;
        if (strInstanceID != null && strInstanceID.contains(";")) {
            StringTokenizer strToken = new StringTokenizer(strInstanceID, ";");

            String strDeviceToken;
            if (strInstanceID.contains("DEVICEID")) {
                strDeviceToken = strToken.nextToken().trim();
                StringTokenizer strToken1 = new StringTokenizer(strDeviceToken, "=");
                strToken1.nextToken();
                strDeviceID = strToken1.nextToken().trim();
            } else {
                strToken.nextToken();
                strDeviceID = strToken.nextToken().trim();
            }
        }

        return strDeviceID;
    }

    /**
     * This method extracts the string field from String property...
     * 
     * @param instance
     * @param property
     * @return
     */
    public static String extractString(CIMInstance instance, String property) {
        try {
            // Uses the CIMValue's own text form, trimmed, then trimQuotes. Any failure, such as an
            // absent property, returns null rather than throwing.
            String in = instance.getProperty(property).getValue().toString().trim();
            return trimQuotes(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Retrieves if the given string value contins in comma separated things
     * 
     * @param strValue
     * @param strValueToCompare
     * @return
     */
    public static boolean isContainsId(String strValue, String strValueToCompare) {
        // True when strValueToCompare equals one trimmed comma-separated entry exactly, case
        // included. For example, ("1, 2,3", "2") is true and ("12", "2") is false. A null strValue
        // gives false.
        boolean isValueEquals = false;
        if (strValue != null) {
            if (strValue.contains(",")) {
                // The limit of -1 keeps trailing empty entries, so "1," can match an empty
                // comparison string.
                String[] strArray = strValue.split(",", -1);
                for (int i = 0; i < strArray.length; i++) {
                    String strTmp = strArray[i].trim();
                    if (strTmp.equals(strValueToCompare)) {
                        isValueEquals = true;
                        break;
                    }
                }
            } else {
                String strTmp = strValue.trim();
                if (strTmp.equals(strValueToCompare)) {
                    isValueEquals = true;
                }
            }
        }
        return isValueEquals;
    }

    /**
     * This method extracts the string field from String object path property...
     * 
     * @param instance
     * @param property
     * @return
     */
    public static String extractStringObjectPath(CIMInstance instance, String property) {
        // Unlike extractString, this converts the object wrapped inside the CIMValue rather than
        // the CIMValue itself. A failure gives an empty string instead of null.
        try {
            String in = instance.getProperty(property).getValue().getValue().toString();
            return trimQuotes(in);
        } catch (Exception e) {
            return "";
        }
    }

    public static ArrayList getRefinedPortList(ArrayList switchFcportList, String strVsanId, String strVSanName) {
        // Keeps the ports that belong to the requested VSAN. Entry 0 of OtherIdentifyingInfo is
        // read as the port's VSAN id and entry 1 as its name. Ports without that array are
        // skipped, and a null or empty input list gives an empty list.
        String strVsanIDFromPort = "";
        String strVSanNameFromPort = "";

        ArrayList refinedPortList = new ArrayList();

        if (switchFcportList != null && switchFcportList.size() > 0) {
            CIMInstance objPhysicalPortInstance = null;

            String[] otherIdentifyingInfo = null;

            for (int i = 0; i < switchFcportList.size(); i++) {
                objPhysicalPortInstance = (CIMInstance) switchFcportList.get(i);

                otherIdentifyingInfo = extractStringArray(objPhysicalPortInstance, "OtherIdentifyingInfo");

                if (otherIdentifyingInfo != null) {
                    strVsanIDFromPort = otherIdentifyingInfo[0];
                    strVSanNameFromPort = otherIdentifyingInfo[1];

                    // A name match, ignoring case, is tried first. The id rule (strVsanId 1 with
                    // port id 4094) applies only when the names differ or are absent.
                    if (strVSanName != null && strVSanNameFromPort != null && strVSanNameFromPort.equalsIgnoreCase(strVSanName)) {
                        refinedPortList.add(objPhysicalPortInstance);
                    } else if (strVsanId.equalsIgnoreCase("1") && strVsanIDFromPort.equalsIgnoreCase("4094")) {
                        refinedPortList.add(objPhysicalPortInstance);
                    }
                }
            }

            return refinedPortList;
        } else {
            return refinedPortList;
        }
    }

    public static String getTypeForObjectPath(String strObjectPath) {

        try {
            // Parses the path text and classifies it by its CreationClassName key, compared
            // ignoring case, as FABRIC, SWITCH, SWITCH_FC_PORT, PHYSICALCOMPUTER,
            // PHYSICAL_SWITCH_FC_PORT or NODE_FC_PORT. An unlisted class name gives null, while a
            // parse failure or a missing key gives an empty string, so callers must handle both.
            CIMObjectPath objectPath = new CIMObjectPath(strObjectPath);
            String strCreationClassName = (String) objectPath.getKey("CreationClassName").getValue().getValue();

            // If the creation class name is for a fabric
            if (strCreationClassName.equalsIgnoreCase("Brocade_Fabric") || strCreationClassName.equalsIgnoreCase("McData_Fabric")
                    || strCreationClassName.equalsIgnoreCase("Cisco_Vsan")) {

                return "FABRIC";

            } else { // If the creation class name is for a Switch
                if (strCreationClassName.equalsIgnoreCase("Brocade_Switch") || strCreationClassName.equalsIgnoreCase("McData_switch")
                        || strCreationClassName.equalsIgnoreCase("Cisco_LogicalComputerSystem")) {
                    return "SWITCH";
                } else { // If the creation class name is for a Switch Port
                    if (strCreationClassName.equalsIgnoreCase("Brocade_SwitchFcPort") || strCreationClassName.equalsIgnoreCase("McData_FcPort")) {
                        return "SWITCH_FC_PORT";
                    } else {
                        if (strCreationClassName.equalsIgnoreCase("CISCO_PhysicalComputerSystem")) {
                            return "PHYSICALCOMPUTER";
                        } else {
                            if (strCreationClassName.equalsIgnoreCase("Cisco_FcPort")) {
                                // For the FcPort class the DeviceID key decides. With no
                                // underscore the port is a physical switch port, and with any
                                // underscore it is a node port; for example, abc gives
                                // PHYSICAL_SWITCH_FC_PORT and a_b gives NODE_FC_PORT.
                                String strDeviceId = (String) objectPath.getKey("DeviceID").getValue().getValue();
                                if (!strDeviceId.contains("_")) {
                                    return "PHYSICAL_SWITCH_FC_PORT";
                                } else {
                                    return "NODE_FC_PORT";
                                }
                            } else {
                                return null;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String[] extractStringArray(CIMInstance instance, String property) {
        // Copies the property's Vector into a String array in order. A missing property or null
        // value gives null. If an element is not a String, the copy stops at the cast and the
        // array filled so far, with nulls after that point, is returned.
        String[] returnArr = null;

        try {
            Vector v = (Vector) instance.getProperty(property).getValue().getValue();
            if (v != null) {
                returnArr = new String[v.size()];
                Enumeration e = v.elements();

                int counter = 0;
                while (e.hasMoreElements()) {
                    returnArr[counter] = (String) e.nextElement();
                    counter++;
                }
                return returnArr;
            }
        } catch (Exception e) {
            return returnArr;
        }

        return returnArr;
    }

    public static HashMap<String, String> getStringMap(CIMInstance instance) {
        // Pairs IdentifyingDescriptions and OtherIdentifyingInfo by position into a name-to-value
        // map. For example, [VsanId, Name] with [10, x] gives {VsanId=10, Name=x}. The loop walks
        // the values, so a shorter description list throws at v1.get; the exception is logged and
        // the entries built so far are returned. The result is never null.
        HashMap<String, String> objStringMap = new HashMap<String, String>();

        try {
            Vector v1 = (Vector) instance.getProperty("IdentifyingDescriptions").getValue().getValue();

            Vector v2 = (Vector) instance.getProperty("OtherIdentifyingInfo").getValue().getValue();

            String strProperty = null;
            String value = null;

            if (v1 != null && v2 != null) {
                Enumeration e = v2.elements();

                int counter = 0;
                while (e.hasMoreElements()) {
                    strProperty = (String) v1.get(counter);
                    value = (String) e.nextElement();

                    objStringMap.put(strProperty, value);
                    counter++;
                }
            }
        } catch (Exception e) {
            LogWriter.log.error(" ", e);
        }

        return objStringMap;
    }

    /**
     * Method parseSwitchStatusMessage.
     * 
     * @param strStatusMsg
     * @return strMessage
     */
    public static String parseSwitchStatusMessage(String strStatusMsg) {
        // The patterns match the two-character escape text backslash-r and backslash-n written
        // into the message, not real line-break characters. The combined pair is removed first,
        // then each escape alone, so the text a\r\nb becomes ab. A null input throws inside the
        // try and comes back unchanged as null.
        String strMessage = strStatusMsg;
        try {
            strMessage = strMessage.replaceAll("\\\\r\\\\n", "");
            strMessage = strMessage.replaceAll("\\\\n", "");
            strMessage = strMessage.replaceAll("\\\\r", "");
        } catch (Exception e) {
        }
        return strMessage;
    }

    public static String parseCIMInterval(String strCIMDate) {
        // Reads the digits before the first dot from the right: two each for seconds, minutes and
        // hours, then three for days. For example, 00000001020304.000000:000 gives 001 Days 02
        // hours 03 min 04 secs. Only the last three day digits are used. Fewer than nine digits,
        // or no dot, gives null.
        String strIntervalString = null;

        if (strCIMDate != null) {
            // Get the index of all the fields
            int index = strCIMDate.indexOf(".");

            if (index != -1) {
                // Assume the fields are in the format DDDDDDDDhhmmss.mmmmmm:UTC
                String strInterval = strCIMDate.substring(0, index);

                if (strInterval != null && strInterval.length() >= 9) {
                    // The offsets come from the interval length but are applied to the whole
                    // string. Both start with the same characters, so the digits taken are the
                    // same.
                    String sec = strCIMDate.substring(strInterval.length() - 2, strInterval.length());
                    String min = strCIMDate.substring(strInterval.length() - 4, strInterval.length() - 2);
                    String hour = strCIMDate.substring(strInterval.length() - 6, strInterval.length() - 4);
                    String day = strCIMDate.substring(strInterval.length() - 9, strInterval.length() - 6);
                    strIntervalString = day + " Days " + hour + " hours " + min + " min " + sec + " secs";
                }
            }
        }

        return strIntervalString;
    }

    public static ArrayList getAlertManagedElements(CIMInstance indicationInstance) {
        // Returns AlertingManagedElements as a new list. A Vector value is copied element by
        // element. Any other non-null value becomes a one-element list, because Arrays.asList
        // receives it as a single Object. A missing property or a null value gives an empty list.
        List vAlertingManagedElements = null;
        CIMProperty objProp = null;
        CIMValue objValue = null;
        ArrayList objAlertManagedElementList = new ArrayList();

        objProp = indicationInstance.getProperty("AlertingManagedElements");
        if (objProp != null) {
            objValue = objProp.getValue();

            if (objValue.getValue() instanceof java.util.Vector) {
                vAlertingManagedElements = (Vector) objValue.getValue();
            } else {
                if (objValue.getValue() != null) {
                    vAlertingManagedElements = Arrays.asList(objValue.getValue());
                }
            }

            if (vAlertingManagedElements != null) {
                Iterator objIter = vAlertingManagedElements.iterator();

                while (objIter.hasNext()) {
                    objAlertManagedElementList.add(objIter.next());
                }

                return objAlertManagedElementList;
            }
        }

        return objAlertManagedElementList;
    }

    public static UnsignedInt16[] extractIntegerArray16(CIMInstance instance, String property) {
        // Same copying as extractStringArray, but for unsigned 16-bit arrays. Any failure,
        // including a cast error partway through, returns null, and a null Vector also gives null.
        try {
            Vector v = (Vector) instance.getProperty(property).getValue().getValue();
            UnsignedInt16[] returnArr = null;

            if (v != null) {
                returnArr = new UnsignedInt16[v.size()];
                Enumeration e = v.elements();

                int counter = 0;
                while (e.hasMoreElements()) {
                    returnArr[counter] = (UnsignedInt16) e.nextElement();

                    counter++;
                }
                return returnArr;
            } else {
                return returnArr;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static UnsignedInt64[] extractIntegerArray64(CIMInstance instance, String property) {
        // 64-bit twin of extractIntegerArray16. Its result type is the input type of
        // getMaxSpeedSupported and getAllRequestedSpeedSupported.
        try {
            Vector v = (Vector) instance.getProperty(property).getValue().getValue();
            UnsignedInt64[] returnArr = null;

            if (v != null) {
                returnArr = new UnsignedInt64[v.size()];
                Enumeration e = v.elements();

                int counter = 0;
                while (e.hasMoreElements()) {
                    returnArr[counter] = (UnsignedInt64) e.nextElement();

                    counter++;
                }
                return returnArr;
            } else {
                return returnArr;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This method extracts the integer field from CIMUInt32 property...
     * 
     * @param instance
     * @param property
     * @return
     */
    public static int extractInt(CIMInstance instance, String property) {
        // Parses the trimmed text as a signed int. Any failure, including a value above
        // Integer.MAX_VALUE, returns -1, which callers cannot tell apart from a stored -1.
        try {
            String in = instance.getProperty(property).getValue().toString();
            in = trimQuotes(in);
            return Integer.parseInt(in);
        } catch (Exception e) {
            return -1;
        }
    }

    public static BigDecimal extractBigDecimal(CIMInstance instance, String property) {
        // Parsing goes through int, so only values in int range convert; for example, 42 gives 42.
        // Larger numbers, fractions and failures give null.
        try {
            String in = instance.getProperty(property).getValue().toString();
            in = trimQuotes(in);
            int returnValue = Integer.parseInt(in);
            return new BigDecimal(returnValue);
        } catch (Exception e) {
            return null;
        }
    }

    public static java.sql.Date getDate(CIMInstance instance, String property) {
        // Requires the value to be a CIMDateTime. Its text is split into a date part and a signed
        // minute offset, parsed in a time zone built from that offset, and wrapped as a
        // java.sql.Date carrying the full instant. Any failure returns null.
        java.util.Date objDate = null;
        try {
            CIMValue objValue = instance.getProperty(property).getValue();
            String objValueStr = ((CIMDateTime) objValue.getValue()).toString();
            int length = objValueStr.length();
            // The last four characters are the UTC offset in minutes. The date text is read up to
            // the millisecond digits of the fraction.
            String strDate = objValueStr.substring(0, length - 7);
            // For a 25-character value such as 20110215080155.000000-300, strDate is the first 18
            // characters, 20110215080155.000, which fits the pattern, and strUTC is -300.
            String strUTC = objValueStr.substring(length - 4, length);
            DateFormat dfm = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
            // The offset in minutes times 60000 gives milliseconds, so -300 becomes -18000000,
            // five hours behind UTC. The offset text also serves as the zone id.
            dfm.setTimeZone(new SimpleTimeZone(Integer.parseInt(strUTC) * 60000, strUTC));
            objDate = dfm.parse(strDate);
            return new java.sql.Date(objDate.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    public static Timestamp getTimeStamp(CIMInstance instance, String property) {
        // Parses the value's text with CIMDateTime and turns its calendar instant into a
        // Timestamp, passing through java.sql.Date on the same millisecond value. Any failure is
        // swallowed and null is returned.
        Date objSqlDate = null;
        Timestamp objSqlTimestamp = null;
        try {
            String strDate = instance.getProperty(property).getValue().toString();
            CIMDateTime objCIMDate = new CIMDateTime(strDate);
            java.util.Date objDateIndicationTime = objCIMDate.getCalendar().getTime();
            objSqlDate = new Date(objDateIndicationTime.getTime());
            objSqlTimestamp = new Timestamp(objSqlDate.getTime());
        } catch (Exception e) {
        }

        return objSqlTimestamp;
    }

    public static Date getDateForCIMDate(CIMInstance instance, String property) {
        // Same parsing as getTimeStamp, but returns the java.sql.Date. Failures silently give
        // null.
        Date objSqlDate = null;

        // 20110215080155.000000-300
        try {
            String strDate = instance.getProperty(property).getValue().toString();
            CIMDateTime objCIMDate = new CIMDateTime(strDate);
            java.util.Date objDateIndicationTime = objCIMDate.getCalendar().getTime();
            objSqlDate = new Date(objDateIndicationTime.getTime());
        } catch (Exception e) {
        }

        return objSqlDate;
    }

    /**
     * This method extracts the long field from CIMUInt32 property (assumes Stringified long)...
     * 
     * @param instance
     * @param property
     * @return
     */
    public static long extractLong(CIMInstance instance, String property) {
        // Long counterpart of extractInt, returning -1 on any failure.
        try {
            String in = instance.getProperty(property).getValue().toString();
            in = trimQuotes(in);
            return Long.parseLong(in);
        } catch (Exception e) {
            return -1;
        }
    }

    public static BigDecimal extractBigDecimalForLong(CIMInstance instance, String property) {
        // Like extractBigDecimal, but parses through long, so values up to Long.MAX_VALUE convert.
        // Anything that does not parse as a long gives null.
        try {
            String in = instance.getProperty(property).getValue().toString();
            in = trimQuotes(in);
            long returnValue = Long.parseLong(in);
            return new BigDecimal(returnValue);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This method extracts the key property assuming it is a String for CIM Object Path...
     * 
     * @param association
     * @param property
     * @return
     */
    public static String extractString(CIMObjectPath association, String property) {
        try {
            // Reads a key of the object path rather than an instance property. The CIMValue text
            // goes through trimQuotes, and a missing key gives an empty string, not null.
            String in = association.getKey(property).getValue().toString();
            return trimQuotes(in);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Function to parse the switchWWNs and processes them and return the HashMap for matching getFilterdSwitchList
     * method.
     * 
     * @param strSwitchWWNs
     * @return
     */
    public static HashMap getSwitchWWNList(String strSwitchWWNs) {
        // Builds a map whose key and value are the same normalised WWN: colons removed, trimmed
        // and upper-cased, so ab:cd:ef:01:23:45:67:89 gives ABCDEF0123456789. A comma list always
        // yields a map. A single entry must be longer than 15 characters before colon removal;
        // otherwise null is returned, as it is for null input.
        HashMap objSwitchWWNsListMap = null;

        if (strSwitchWWNs != null) {
            strSwitchWWNs = strSwitchWWNs.trim();
            if (strSwitchWWNs.contains(",")) {
                // Contains one or more WWNs
                objSwitchWWNsListMap = new HashMap();
                String[] ipListArray = strSwitchWWNs.split(",");
                for (int aiNo = 0; aiNo < ipListArray.length; aiNo++) {
                    if (ipListArray[aiNo] != null) {
                        String strSwitchWWN = ipListArray[aiNo].replaceAll(":", "");
                        objSwitchWWNsListMap.put(strSwitchWWN.trim().toUpperCase(), strSwitchWWN.trim().toUpperCase());
                    }
                }
                return objSwitchWWNsListMap;
            } else {
                if (strSwitchWWNs.length() > 15) {
                    objSwitchWWNsListMap = new HashMap();
                    // Contains one WWN
                    strSwitchWWNs = strSwitchWWNs.replaceAll(":", "");
                    objSwitchWWNsListMap.put(strSwitchWWNs.trim().toUpperCase(), strSwitchWWNs.trim().toUpperCase());
                } else {
                    LogWriter.log.debug("strSwitchWWNs is empty:" + strSwitchWWNs);
                }
            }
        } else {
            LogWriter.log.debug("strSwitchWWNs is empty:" + strSwitchWWNs);
        }

        return objSwitchWWNsListMap;
    }

    /**
     * Function to get the filters to exclude the switch in smi configuration
     * 
     * @param excludeSwitchWWNListMap
     * @param objSwitchList
     * @return
     */
    public static ArrayList getFilterdSwitchList(HashMap excludeSwitchWWNListMap, ArrayList objSwitchList) {
        // With no exclusions, the input list itself is returned, not a copy. Otherwise each switch
        // whose Name, trimmed and upper-cased, is a key of the map is dropped and logged, and the
        // rest keep their order. Names are not stripped of colons here, so they match only keys
        // already in that form.
        CIMInstance objSwitchInstance;
        String strSwitchName;
        ArrayList objRefinedSwitchInstanceList = null;

        if (excludeSwitchWWNListMap == null || excludeSwitchWWNListMap.size() == 0) {
            return objSwitchList;
        } else {
            objRefinedSwitchInstanceList = new ArrayList();
        }

        for (int iswitch = 0; iswitch < objSwitchList.size(); iswitch++) {
            objSwitchInstance = (CIMInstance) objSwitchList.get(iswitch);
            strSwitchName = extractString(objSwitchInstance, "Name");

            if (!excludeSwitchWWNListMap.containsKey(strSwitchName.trim().toUpperCase())) {
                objRefinedSwitchInstanceList.add(objSwitchInstance);
            } else {
                LogWriter.log.debug("Excluding the switches: " + strSwitchName);
            }
        }

        return objRefinedSwitchInstanceList;
    }

    public static ArrayList getFilterdSwitchFcPortStatsList(HashMap excludeSwitchWWNListMap, ArrayList objSwitchFcPortStatsList) {
        // Same exclusion rule applied to port statistics. The switch name is the InstanceID text
        // before the first semicolon, so ABCDEF0123456789;x checks ABCDEF0123456789. An InstanceID
        // without a semicolon makes substring throw StringIndexOutOfBoundsException to the caller.
        CIMInstance objSwitchFcPortStatsInstance;
        String strInstanceID;
        String strSwitchName;
        ArrayList objRefinedSwitchFCPortStatsInstanceList = null;

        if (excludeSwitchWWNListMap == null || excludeSwitchWWNListMap.size() == 0) {
            return objSwitchFcPortStatsList;
        }
        objRefinedSwitchFCPortStatsInstanceList = new ArrayList();
        int index;
        for (int iswitch = 0; iswitch < objSwitchFcPortStatsList.size(); iswitch++) {
            objSwitchFcPortStatsInstance = (CIMInstance) objSwitchFcPortStatsList.get(iswitch);
            strInstanceID = extractString(objSwitchFcPortStatsInstance, "InstanceID");

            index = strInstanceID.indexOf(";");
            strSwitchName = strInstanceID.substring(0, index);

            if (!excludeSwitchWWNListMap.containsKey(strSwitchName.trim().toUpperCase())) {
                objRefinedSwitchFCPortStatsInstanceList.add(objSwitchFcPortStatsInstance);
            } else {
                LogWriter.log.debug("Excluding the switches: " + strSwitchName);
            }
        }

        return objRefinedSwitchFCPortStatsInstanceList;
    }

    /**
     * This method converts a CIM constant to String.
     * 
     * @param ValueMap Array of enums to lookup...
     * @param Values Array of Strings corresponding to enums to return...
     * @param iLookup CIM property
     * @return the String name for the CIM constant
     */
    private static String lookup(String[] ValueMap, String[] Values, String iLookup) {
        // Null input, the text null and blank input all give null. Otherwise each comma-separated
        // code, trimmed, is looked up and the labels are joined with commas, so
        // getOperationalStatus("2, 6") gives OK,Error. Codes are matched as exact text, so an
        // unknown code, or one covered only by a range key such as 11..32767, appends the word
        // null.
        if (iLookup == null) {
            return null;
        }

        if (iLookup.equalsIgnoreCase("null")) {
            return null;
        }

        if (iLookup.trim().length() == 0) {
            return null;
        }

        HashMap<String, String> lookupMap = new HashMap<String, String>();

        // Labels pair with codes by index, so Values needs at least as many entries as ValueMap or
        // this loop throws ArrayIndexOutOfBoundsException. A duplicate code keeps its last label.
        for (int i = 0; i < ValueMap.length; i++) {
            lookupMap.put(ValueMap[i], Values[i]);
        }

        String[] iLookupA = iLookup.split(",");

        StringBuffer sbD = new StringBuffer();
        for (String key : iLookupA) {
            if (sbD.length() > 0)
                sbD.append(",");
            sbD.append(lookupMap.get(key.trim()));
        }

        return sbD.toString();
    }

    public static String getObjectPath(CIMInstance inst) {
        // Null-safe chain: instance to its path, path to its text, then text to the part after the
        // first colon.
        if (inst == null) {
            return null;
        }
        return getObjectPath(inst.getObjectPath());
    }

    public static String getObjectPath(CIMObjectPath objPath) {
        if (objPath == null) {
            return null;
        }
        return getObjectPath(objPath.toString());
    }

    /**
     * Drops everything up to and including the first colon, so a:b:c gives b:c. Text without a
     * colon, or null, gives null.
     */
    public static String getObjectPath(String strObjectPath) {
        String objectPath = null;

        if (strObjectPath != null && strObjectPath.contains(":")) {
            objectPath = strObjectPath.substring(strObjectPath.indexOf(':') + 1);
        }

        return objectPath;
    }

    public static String getEnabledState(String iStatus) {
        // Labels for EnabledState codes. The input may be one code or a comma list, as handled by
        // lookup.
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11..32767", "32768..65535" };
        String[] Values = { "Unknown", "Other", "Enabled", "Disabled", "Shutting Down", "Not Applicable", "Enabled but Offline", "In Test", "Deferred", "Quiesce",
                "Starting", "DMTF Reserved", "Vendor Reserved" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getManagementServiceCapabilities(String iStatus) {
        // Labels for one capability code. getAllManagementServiceCapabilities calls this once per
        // array element.
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
        String[] Values = { "Unknown", "Other", "Basic Configuration Service", "Platform Configuration Service", "Topology Discovery Configuration Service",
                "Unzoned Name Server Service", "Fabric Zone Service", "Fabric Lock Service", "Basic Timer Service", "Name Server RSCN Small", "Reliable Commit Service" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getAllManagementServiceCapabilities(UnsignedInt16[] arrCapablities) {
        // Turns each element into its decimal text, looks it up alone and joins the results with
        // commas. For example, [2, 6] gives Basic Configuration Service,Fabric Zone Service. A
        // null array gives null, and so does an empty one, since nothing is appended.
        String strManagementServiceCapabilities = null;

        if (arrCapablities == null) {
            return null;
        }

        for (int i = 0; i < arrCapablities.length; i++) {
            if (strManagementServiceCapabilities == null)
                strManagementServiceCapabilities = getManagementServiceCapabilities(String.valueOf(arrCapablities[i].intValue()));
            else
                strManagementServiceCapabilities = strManagementServiceCapabilities + "," + getManagementServiceCapabilities(String.valueOf(arrCapablities[i].intValue()));
        }

        return strManagementServiceCapabilities;
    }

    public static String getProtocolIFType(String iStatus) {
        // Sparse table. A code between the listed ones, such as 2, has no label and comes back
        // from lookup as the text null.
        String[] ValueMap = { "0", "1", "6", "56", "4096", "4097", "4098", "32768" };
        String[] Values = { "Unknown", "Other", "Ethernet CSMA/CD", "Fibre Channel", "IPv4", "IPv6", "IPv4/v6", "FCIP" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getZoneType(String iStatus) {
        String[] ValueMap = { "0", "1", "2", "3", "..", "4" };
        String[] Values = { "Unknown", "Other", "Default", "Protocol", "DMTF_Reserved", "Vendor_Reserved" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getConnectivityMemberType(String iStatus) {
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "6", "..", "0x8000.." };
        String[] Values = { "Unknown", "Other", "Permanent Address", "Network Address", "Switch Port ID", "Logical Port Group", "Connectivity Collection",
                "DMTF Reserved", "Vendor Reserved" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getDedicated(String iStatus) {
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",
                "24", "25", "26", "27", "28..32567", "32568..65535" };
        String[] Values = { "Not Dedicated", "Unknown", "Other", "Storage", "Router", "Switch", "Layer 3 Switch", "Central Office Switch", "Hub", "Access Server",
                "Firewall", "Print", "I/O", "Web Caching", "Management", "Block Server", "File Server", "Mobile User Device", "Repeater", "Bridge/Extender", "Gateway",
                "Storage Virtualizer", "Media Library", "ExtenderNode", "NAS Head", "Self-contained NAS", "UPS", "IP Phone", "DMTF Reserved", "Vendor Reserved" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getOperationalStatus(String iStatus) {
        // Full operational status table for codes 0 to 18. The fan, power supply and temperature
        // sensor tables below reuse these labels for subsets of the same codes.
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18" };
        String[] Values = { "Unknown", "Other", "OK", "Degraded", "Stressed", "Predictive Failure", "Error", "Non-Recoverable Error", "Starting", "Stopping", "Stopped",
                "In Service", "No Contact", "Lost Communication", "Aborted", "Dormant", "Supporting Entity in Error", "Completed", "Power Mode" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getSwitchRole(String iStatus) {
        // Role of a switch in its fabric. Only codes 0 to 3 have labels.
        String[] ValueMap = { "0", "1", "2", "3" };
        String[] Values = { "Unknown", "Principal", "Subordinate", "Disabled" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getTimeZone(String iStatus) {
        // Pairing is by position, not by code value: index 6 holds key 7, which maps to -8:00Hrs.
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24",
                "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35" };
        String[] Values = { "Unknown Timezone", "-12:00Hrs", "-11:00Hrs", "-10:00Hrs", "-9:30Hrs", "-9:00Hrs", "-8:00Hrs", "-7:00Hrs", "-6:00Hrs", "-5:00Hrs",
                "-4:00Hrs", "-3:30Hrs", "-3:00Hrs", "-2:00Hrs", "-1:00Hrs", "0Hrs (GMT or UTC)", "1:00Hrs", "2:00Hrs", "3:00Hrs", "3:30Hrs", "4:00Hrs", "4:30Hrs",
                "5:00Hrs", "5:30Hrs", "6:00Hrs", "6:30Hrs", "7:00Hrs", "8:00Hrs", "9:00Hrs", "9:30Hrs", "10:00Hrs", "10:30Hrs", "11:00Hrs", "11:30Hrs", "12:00Hrs" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getLinkTechnology(String iStatus) {
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };
        String[] Values = { "Unknown", "Other", "Ethernet", "IB", "FC", "FDDI", "ATM", "Token Ring", "Frame Relay", "Infrared", "BlueTooth", "Wireless LAN" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getPortType(String iStatus) {
        // Keys are not sorted, and pairing is by position. For example, 16004 gives PortChannel
        // and 32768 gives LB.
        String[] ValueMap = { "0", "1", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "32768", "32769", "16004", "16010", "16011", "16012" };
        String[] Values = { "Unknown", "Other", "N", "NL", "F/NL", "Nx", "E", "F", "FL", "B", "G", "NP", "LB", "PL", "PortChannel", "FCIP", "ISCSI-F", "ISCSI-N" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getAntecedentFCPortType(String iStatus) {
        // Narrow table for the antecedent end of a link: 14 gives E, 15 gives F and 16 gives L.
        // Any other code gives the text null.
        String[] ValueMap = { "14", "15", "16" };
        String[] Values = { "E", "F", "L" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getDependentFCPortType(String iStatus) {
        // Narrow table for the dependent end of a link: 14 gives E, 10 gives N and 11 gives NL.
        String[] ValueMap = { "14", "10", "11" };
        String[] Values = { "E", "N", "NL" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getActiveFC4Types(String iStatus) {
        String[] ValueMap = { "0", "1", "4", "5", "8", "9", "17", "18", "19", "21", "22", "23", "25", "26", "27", "28", "32", "34", "36", "64", "80", "81", "82",
                "88", "96", "255" };
        String[] Values = { "Unknown", "Other", "ISO/IEC 8802 - 2 LLC", "IP over FC", "SCSI - FCP", "SCSI - GPP", "IPI - 3 Master", "IPI - 3 Slave", "IPI - 3 Peer",
                "CP IPI - 3 Master", "CP IPI - 3 Slave", "CP IPI - 3 Peer", "SBCCS Channel", "SBCCS Control Unit", "FC-SB-2 Channel", "FC-SB-2 Control Unit",
                "Fibre Channel Services (FC-GS, FC-GS-2, FC-GS-3)", "FC-SW", "FC - SNMP", "HIPPI - FP", "BBL Control", "BBL FDDI Encapsulated LAN PDU",
                "BBL 802.3 Encapsulated LAN PDU", "FC - VI", "FC - AV", "Vendor Unique" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getActiveCOS(String iStatus) {
        // The label is not always the code: 5 maps to 6 and 6 maps to F.
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "6" };
        String[] Values = { "Unknown", "1", "2", "3", "4", "6", "F" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getChassisPackageType(String iStatus) {
        // Long table paired by position. The literal key .. sits between 25 and 32768 and matches
        // only that exact text.
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22",
                "23", "24", "25", "..", "32768", "32769", "32770", "32771", "32772", "32773", "32774", "32775", "32776", "32777", "32778", "32779", "32780", "32781",
                "32782", "32783", "32784", "32785", "32786", "32787", "32788", "32789", "32790", "32791", "32792", "32793", "32794", "32795", "32796", "32797",
                "32798", "32799", "32800", "32801", "32802", "32803", "32804", "32805", "32806", "32807", "32809" };
        String[] Values = { "Unknown", "Other", "SMBIOS Reserved", "Desktop", "Low Profile Desktop", "Pizza Box", "Mini Tower", "Tower", "Portable", "LapTop",
                "Notebook", "Hand Held", "Docking Station", "All in One", "Sub Notebook", "Space-Saving", "Lunch Box", "Main System Chassis", "Expansion Chassis",
                "SubChassis", "Bus Expansion Chassis", "Peripheral Chassis", "Storage Chassis", "SMBIOS Reseved", "Sealed-Case PC", "SMBIOS Reserved", "DMTF Reserved",
                "Silkworm 1600", "Silkworm 2800", "Silkworm 2400", "Silkworm 20x0", "Silkworm Spider", "Silkworm 3800", "Silkworm 3900", "Silkworm 3200",
                "Silkworm 12000", "Silkworm 22x0", "Silkworm 24000", "Silkworm 3850", "Silkworm 3250", "Silkworm 3016", "Silkworm AP7420", "Silkworm 4100",
                "Silkworm 200E", "Silkworm 48000", "Silkworm 4012", "Silkworm 3014", "Silkworm 3000", "Silkworm 4020", "Silkworm 4016", "Silkworm 4024",
                "Silkworm 4900", "Silkworm 7500/7500E", "Silkworm 4018", "Silkworm 3600", "Silkworm 5000", "Silkworm AP7600", "Brocade Data Center Director",
                "Silkworm 5300", "Silkworm 5100", "Silkworm 300", "Silkworm 5410", "Brocade Encryption Switch", "Silkworm 5470", "Silkworm 5480", "Silkworm M5440",
                "DCX-4S", "Brocade 5450" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getRemovalConditions(String iStatus) {
        String[] ValueMap = { "0", "2", "3", "4" };

        String[] Values = { "Unknown", "Not Applicable", "Removable when off", "Removable when on or off" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getHealthState(String iStatus) {
        // Codes step by five; for example, 10 gives Degraded/Warning.
        String[] ValueMap = { "0", "5", "10", "15", "20", "25", "30", ".." };

        String[] Values = { "Unknown", "OK", "Degraded/Warning", "Minor failure", "Major failure", "Critical failure", "Non-recoverable error", "DMTF Reserved" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getFanOperationalStatus(String iStatus) {
        String[] ValueMap = { "2", "6", "10", "12" };
        String[] Values = { "OK", "Error", "Stopped", "No Contact" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getPowerSupplyOperationalStatus(String iStatus) {
        String[] ValueMap = { "0", "1", "2", "3", "4", "6", "8", "9", "10", "12" };
        String[] Values = { "Unknown", "Other", "OK", "Degraded", "Stressed", "Error", "Starting", "Stopping", "Stopped", "No Contact" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getSensorType(String iStatus) {
        String[] ValueMap = { "0", "1", "2" };
        String[] Values = { "Unknown", "Other", "Temperature" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getTempSensorOperationalStatus(String iStatus) {
        String[] ValueMap = { "0", "1", "2", "3", "4", "6", "8", "9", "10", "12", "15" };
        String[] Values = { "Unknown", "Other", "OK", "Degraded", "Stressed", "Error", "Starting", "Stopping", "Stopped", "No Contact", "Dormant" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getRequestedTypesSupported(String iStatus) {
        // Labels for codes 2 to 10 and 16000 to 16002. getAllRequestedTypesSupported uses this
        // table once per element.
        String[] ValueMap = { "2", "3", "4", "5", "6", "7", "8", "9", "10", "16000", "16001", "16002", "..", "16000..65535" };
        String[] Values = { "G", "GL", "E", "F", "FX", "B", "NX", "N", "NL", "FL", "PL", "None", "DMTF Reserved", "Vendor Reserved" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getRequestedStatesSupported(String iStatus) {
        // Labels for requested-state codes. getAllRequestedStatesSupported uses this table once
        // per element.
        String[] ValueMap = { "2", "3", "4", "6", "7", "8", "9", "10", "11" };
        String[] Values = { "Enabled", "Disabled", "Shut Down", "Offline", "Test", "Defer", "Quiesce", "Reboot", "Reset" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getRequestedSpeedSupported(String iStatus) {
        // Maps a speed value's decimal text to a label ending in GBPS. For example, 2125000000
        // gives 2GBPS and _BPS140 gives 16GBPS.
        String[] ValueMap = { "1062500000", "2125000000", "4250000000", "4150000000", "8500000000", "10625000000", _BPS105, _BPS140, _BPS210, _BPS285 };
        String[] Values = { "1GBPS", "2GBPS", "4GBPS", "4GBPS", "8GBPS", "10GBPS", _BPS105TOGB + "GBPS", _BPS140TOGB + "GBPS", _BPS210TOGB + "GBPS", _BPS285TOGB + "GBPS" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getPortSpeed(String iStatus) {
        // Same keys as getRequestedSpeedSupported, but returns the bare number: 8500000000 gives
        // 8, and both 4250000000 and 4150000000 give 4.
        String[] ValueMap = { "1062500000", "2125000000", "4250000000", "4150000000", "8500000000", "10625000000", _BPS105, _BPS140, _BPS210, _BPS285 };
        String[] Values = { "1", "2", "4", "4", "8", "10", _BPS105TOGB, _BPS140TOGB, _BPS210TOGB, _BPS285TOGB };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getLoadBalanceAlgorithm(String iStatus) {
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "6", "7" };
        String[] Values = { "Unknown", "Other", "No Load Balancing", "Round Robin", "Least Blocks", "Least IO", "Address Region", "Product Specific" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getRedundancyStatus(String iStatus) {
        String[] ValueMap = { "0", "1", "2", "3", "..", "0x8000.." };
        String[] Values = { "Unknown", "Other", "Redundant", "Redundancy Lost", "DMTF Reserved", "Vendor Reserved" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getTypeOfSet(String iStatus) {
        String[] ValueMap = { "0", "1", "2", "3", "4", "5", "..", "0x8000.." };
        String[] Values = { "Unknown", "Other", "N+1", "Load Balanced", "Sparing", "Limited Sparing", "DMTF Reserved", "Vendor Reserved" };

        return lookup(ValueMap, Values, iStatus);
    }

    public static String getAllRequestedTypesSupported(UnsignedInt16[] reqType) {
        // Looks up each element separately and joins the labels with commas, so [4, 5] gives E,F.
        // Null or empty input gives null.
        String strRequestedTypesSupported = null;

        if (reqType == null) {
            return null;
        }

        for (int i = 0; i < reqType.length; i++) {
            if (strRequestedTypesSupported == null)
                strRequestedTypesSupported = getRequestedTypesSupported(String.valueOf(reqType[i].intValue()));
            else
                strRequestedTypesSupported = strRequestedTypesSupported + "," + getRequestedTypesSupported(String.valueOf(reqType[i].intValue()));
        }

        return strRequestedTypesSupported;
    }

    public static String getAllRequestedStatesSupported(UnsignedInt16[] reqState) {
        // Same per-element join as getAllRequestedTypesSupported, so [2, 3] gives
        // Enabled,Disabled.
        String strRequestedStatesSupported = null;

        if (reqState == null) {
            return null;
        }

        for (int i = 0; i < reqState.length; i++) {
            if (strRequestedStatesSupported == null)
                strRequestedStatesSupported = getRequestedStatesSupported(String.valueOf(reqState[i].intValue()));
            else
                strRequestedStatesSupported = strRequestedStatesSupported + "," + getRequestedStatesSupported(String.valueOf(reqState[i].intValue()));
        }

        return strRequestedStatesSupported;
    }

    /**
     * Method getMaxSpeedSupported.
     * 
     * @param reqspeed
     * @return String
     */
    public static String getMaxSpeedSupported(UnsignedInt64[] reqspeed) {

        // Returns the largest longValue as text, so [2125000000, 8500000000, 4250000000] gives
        // 8500000000. An empty array gives 0 and a null one gives null.
        long iMaxSpeedSupported = 0;

        if (reqspeed == null) {
            return null;
        }

        for (int i = 0; i < reqspeed.length; i++) {
            // Zero stands for "not yet set", so the first non-zero element is taken as is, and the
            // else branch then keeps any larger one.
            if (iMaxSpeedSupported == 0) {
                iMaxSpeedSupported = reqspeed[i].longValue();
            } else if (iMaxSpeedSupported < reqspeed[i].longValue()) {
                iMaxSpeedSupported = reqspeed[i].longValue();
            }
        }

        return String.valueOf(iMaxSpeedSupported);
    }

    /**
     * Method getAllRequestedSpeedSupported.
     * 
     * @param reqspeed
     * @return
     */
    public static String getAllRequestedSpeedSupported(UnsignedInt64[] reqspeed) {
        // Looks up each speed through getRequestedSpeedSupported and joins the labels, so
        // [2125000000, 4250000000] gives 2GBPS,4GBPS. Null or empty input gives null.
        String strRequestedSpeedSupported = null;

        if (reqspeed == null) {
            return null;
        }

        for (int i = 0; i < reqspeed.length; i++) {
            if (strRequestedSpeedSupported == null)
                strRequestedSpeedSupported = getRequestedSpeedSupported(String.valueOf(reqspeed[i].longValue()));
            else
                strRequestedSpeedSupported = strRequestedSpeedSupported + "," + getRequestedSpeedSupported(String.valueOf(reqspeed[i].longValue()));
        }

        return strRequestedSpeedSupported;
    }

    /**
     * Method getVsanID.
     * 
     * @param objFabricInstance
     * @return strVsanId
     */
    public static String getVsanID(CIMInstance objFabricInstance) {

        // Reads the id from the name-to-value pairs built by getStringMap, trying SNIA:VF_ID first
        // and VsanId second. The loop stops at the first non-null hit. A null instance gives null.
        String strVsanId = null;

        if (objFabricInstance != null) {

            String[] strPossibleVsanId = { "SNIA:VF_ID", "VsanId" };

            HashMap<String, String> objStringMap = getStringMap(objFabricInstance);

            for (int i = 0; i < strPossibleVsanId.length && strVsanId == null; i++)
                strVsanId = objStringMap.get(strPossibleVsanId[i]);

            if (strVsanId == null) {
                // Fall back to the part of the caption after the last backslash
                String strCaption = extractString(objFabricInstance, "Caption");

                if (strCaption != null) {
                    // Either test holds whenever the caption has a backslash, and lastIndexOf
                    // picks the final one, so caption a\b\10 gives 10. A caption without a
                    // backslash leaves the id null.
                    if (strCaption.contains("\\\\") || strCaption.contains("\\")) {
                        int lastIndex = strCaption.lastIndexOf("\\");
                        strVsanId = strCaption.substring(lastIndex + 1, strCaption.length());
                    }
                }
            }

        }

        // Logged whether or not an id was found, including for a null instance.
        LogWriter.log.debug("objFabricInstance: " + objFabricInstance);
        LogWriter.log.debug("strVsanId: " + strVsanId);

        return strVsanId;
    }

    public static CIMInstance getInstance(CIMOMHandle objClient, CIMObjectPath objPath) throws CIMException {
        // Fetches one instance with three false flags and a null property list. On CIMException
        // the path goes to logCimException and the same exception is rethrown, so callers still
        // see the failure.
        try {
            return objClient.getInstance(objPath, false, false, false, null);
        } catch (CIMException e) {
            logCimException(e, objPath);
            throw e;
        }

    }

    public static Enumeration enumerateInstances(CIMOMHandle objClient, String className) throws CIMException {
        Enumeration objEnum = null;

        try {
            // Enumerates a class named by className. The path is built again inside the catch only
            // to pass it to logCimException.
            objEnum = objClient.enumerateInstances(new CIMObjectPath(className), false, false, false, true, null);
        } catch (CIMException e) {
            logCimException(e, new CIMObjectPath(className));
            throw e;
        }

        return objEnum;
    }

    public static Enumeration associatorNames(CIMOMHandle m_objClient, String assocClass, String resultclass, CIMObjectPath cimObjectpath) throws CIMException {
        Enumeration objEnum = null;
        try {
            // Returns the paths of objects linked to cimObjectpath through assocClass and filtered
            // by resultclass, with null role and result role. Errors are logged and rethrown.
            objEnum = m_objClient.associatorNames(cimObjectpath, assocClass, resultclass, null, null);
        } catch (CIMException e) {
            logCimException(e, cimObjectpath);
            throw e;
        }

        return objEnum;
    }

    public static Enumeration associatorNames(CIMOMHandle m_objClient, String assocClass, String resultclass, String className) throws CIMException {
        Enumeration objEnum = null;
        try {
            // Same call, but starting from a path built from className alone rather than from an
            // instance path.
            objEnum = m_objClient.associatorNames(new CIMObjectPath(className), assocClass, resultclass, null, null);
        } catch (CIMException e) {
            logCimException(e, new CIMObjectPath(className));
            throw e;
        }

        return objEnum;
    }

    public static Enumeration associators(CIMOMHandle m_objClient, String assocClass, String resultclass, CIMObjectPath cimObjectpath) throws CIMException {
        Enumeration objEnum = null;

        try {
            // Returns whole associated instances rather than names, with null role, result role
            // and property list plus two false flags.
            objEnum = m_objClient.associators(cimObjectpath, assocClass, resultclass, null, null, false, false, null);

        } catch (CIMException objCIMExp) {
            logCimException(objCIMExp, cimObjectpath);
            throw objCIMExp;
        }

        return objEnum;

    }

    public static Enumeration associators(CIMOMHandle m_objClient, String assocClass, String resultclass, String role, String resultRole, CIMObjectPath cimObjectpath)
            throws CIMException {
        Enumeration objEnum = null;
        try {
            // Same as the shorter associators overload, but with explicit role and resultRole.
            objEnum = m_objClient.associators(cimObjectpath, assocClass, resultclass, role, resultRole, false, false, null);
        } catch (CIMException e) {
            logCimException(e, cimObjectpath);
            // A CIMException whose text names java.net.ConnectException is wrapped in the imported
            // agent connection exception together with the path, so callers can tell an
            // unreachable agent from other CIM errors. Everything else is rethrown as is.
            if (e.toString().contains("java.net.ConnectException:")) {
                LogWriter.log.info("Cisco Agent Connect failed while getting associators for:  " + cimObjectpath);
                throw new CiscoSMIAgentConnectionException(cimObjectpath, e);
            }

            throw e;
        }

        return objEnum;
    }

    public static Enumeration references(CIMOMHandle m_objClient, String assocClass, String resultclass, CIMObjectPath cimObjectpath) throws CIMException {
        Enumeration objEnum = null;
        try {
            // Returns the association instances that refer to cimObjectpath, passing resultclass
            // and a null role. Errors are logged and rethrown.
            objEnum = m_objClient.references(cimObjectpath, resultclass, null, false, false, null);
        } catch (CIMException e) {
            logCimException(e, cimObjectpath);
            throw e;
        }

        return objEnum;
    }

    public static Enumeration referenceNames(CIMOMHandle m_objClient, String assocClass, String resultclass, CIMObjectPath cimObjectpath) throws CIMException {
        Enumeration objEnum = null;
        try {
            // Names-only form of references, with the same resultclass and null role. Errors are
            // logged and rethrown.
            objEnum = m_objClient.referenceNames(cimObjectpath, resultclass, null);
        } catch (CIMException e) {
            logCimException(e, cimObjectpath);
            throw e;
        }

        return objEnum;
    }

}
