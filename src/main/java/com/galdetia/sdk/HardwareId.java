/*
 * Collects device, locale, carrier and Wi-Fi details into static fields and derives a hashed
 * device identifier from them. getDeviceId is the public entry: while sha2DeviceID is still empty
 * it runs getHardwareInfo, stores the hash under "device_id" in the Galdetia preferences file and
 * returns it. The identifier is chosen in order: the telephony device id, then on SDK 9 or later
 * the Build.SERIAL value if the telephony id was rejected, then a random id kept in preferences so
 * it survives restarts. All fields are static, so every caller shares one set of values.
 */
package com.galdetia.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;

public class HardwareId {
	
	/**
	 * Shared static state filled in by getHardwareInfo; an empty string means the value has not
	 * been read or could not be read.
	 */
	private static String
	deviceID = "",				// telephony.deviceId
	androidID = "",				// Settings.Secure.ANDROID_ID
	sha2DeviceID = "",			// SHA256 of device id
	macAddress = "",			// wifi.getConnectionInfo().getMacAddress()
	sha1MacAddress = "",		// SHA1 of mac address
	serialID = "",				// from API 2.3
	deviceModel = "",			// Build.MODEL
	deviceManufacturer = "", 	// Build.MANUFACTURER
	deviceOSVersion = "",		// Build.VERSION.RELEASE
	deviceCountryCode = "",		// Locale.getDefault().getCountry()
	deviceLanguage = "",		// Locale.getDefault().getLanguage()
	carrierName = "",			// TELEPHONY_SERVICE.getNetworkOperatorName()
	carrierCountryCode = "",	// TELEPHONY_SERVICE.getNetworkCountryIso()
	mobileCountryCode = "",		// telephonyManager.getNetworkOperator().substring(0, 3)
	mobileNetworkCode = "",		// telephonyManager.getNetworkOperator().substring(3)
	connectionType = "";
	
	private static String LOGTAG = "HardwareId";
	
	private static String EMULATOR_DEVICE_ID = "emulatordeviceid";
	
	/**
	 * Each section has its own catch: a telephony failure sets deviceID to null, and a Wi-Fi
	 * failure leaves the MAC fields as they were. The outer catch only logs.
	 */
	private static void getHardwareInfo(Context context) {
		try {
			androidID = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			deviceModel = android.os.Build.MODEL;
			deviceManufacturer = android.os.Build.MANUFACTURER;
			deviceOSVersion = android.os.Build.VERSION.RELEASE;
			deviceCountryCode = java.util.Locale.getDefault().getCountry();
			deviceLanguage = java.util.Locale.getDefault().getLanguage();
			
			// True when the current candidate id is unusable and the next fallback should be
			// tried.
			boolean read_hardware_id = false;
			
			SharedPreferences prefsPrivate = context.getSharedPreferences(Galdetia.PREFS_NAME, Context.MODE_PRIVATE);

			try {
				TelephonyManager telephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				if (telephonyMgr!=null) {
					// Without the phone-state permission the id is refused; the fallbacks below
					// then run as for a null id.
					try {
						deviceID = telephonyMgr.getDeviceId();
					}
					catch (SecurityException e) {
						deviceID = null;
					}
					carrierName = telephonyMgr.getNetworkOperatorName();
					carrierCountryCode = telephonyMgr.getNetworkCountryIso();
					// The operator string is the country code followed by the network code. For
					// "310260", the country code is "310" and the network code is "260". Strings
					// of any length other than 5 or 6 leave both fields empty.
					if (telephonyMgr.getNetworkOperator()!=null) {
						if (telephonyMgr.getNetworkOperator().length()==5||telephonyMgr.getNetworkOperator().length()==6) {
							mobileCountryCode = telephonyMgr.getNetworkOperator().substring(0, 3);
							mobileNetworkCode = telephonyMgr.getNetworkOperator().substring(3);  
						}

					}
				}
				
				GaldetiaLog.i(LOGTAG, "deviceID: "+deviceID);
				
				read_hardware_id = false;
				
				if (deviceID==null) {
					read_hardware_id = true;
					GaldetiaLog.e(LOGTAG, "Device id is null.");
				}
				else {
					// Empty, fifteen zeros and "0" are rejected. Any other value is accepted and
					// lowercased.
					if (deviceID.length()==0||deviceID.equals("000000000000000")||deviceID.equals("0")) {
						read_hardware_id = true;
						GaldetiaLog.e(LOGTAG, "Device id is empty or it's an emulator.");
					}
					else {
						deviceID = deviceID.toLowerCase();
					}
				}
				
				/* android 2.3 or greater: read serial_number */
				GaldetiaLog.i(LOGTAG, "ANDROID SDK VERSION: "+android.os.Build.VERSION.SDK);
				// The SDK string is parsed as an integer. API level 9 corresponds to Android 2.3.
				if (Integer.parseInt(android.os.Build.VERSION.SDK)>=9) {

					GaldetiaLog.i(LOGTAG, "TRYING TO GET SERIAL OF 2.3+ DEVICE...");

					serialID = "";
					try {
						// SERIAL is read by reflection from a static field, so the object passed
						// to get is not used.
						Class   c = Class.forName("android.os.Build");
						Field   field = c.getDeclaredField("SERIAL");
						
						if (!field.isAccessible()) {
							field.setAccessible(true);
						}
						
						serialID = field.get(android.os.Build.class).toString();

						GaldetiaLog.i(LOGTAG, "serial: "+serialID);
							
					}
					catch(Exception e) { 
						GaldetiaLog.e(LOGTAG, e.toString());
					}
					
					// The serial replaces the id only when the telephony id was rejected. An
					// accepted telephony id is kept, and the serial is only logged.
					if (read_hardware_id==true) {
						deviceID = serialID;
					}
				
					GaldetiaLog.i(LOGTAG, "====================");
					GaldetiaLog.i(LOGTAG, "SERIAL: deviceID: ["+deviceID+"]");
					GaldetiaLog.i(LOGTAG, "====================");
					
					// The check runs again on whatever deviceID now holds, and this time "unknown"
					// is also rejected. An id that was already accepted simply passes again.
					read_hardware_id = false;
					if (deviceID==null) {
						read_hardware_id = true;
						GaldetiaLog.e(LOGTAG, "SERIAL: Device id is null.");
					}
					else {
						if (deviceID.length()==0||deviceID.equals("000000000000000")||deviceID.equals("0")||deviceID.equals("unknown")) {
							read_hardware_id = true;
							GaldetiaLog.e(LOGTAG, "SERIAL: Device id is empty or an emulator.");
						}
						else {
							deviceID = deviceID.toLowerCase();
						}
					}
				}
				
				
				// Last fallback. A stored id is reused if there is one; otherwise "EMU" plus 32
				// random characters (35 in all) is generated. It is then lowercased, so the stored
				// value begins with "emu".
				if (read_hardware_id==true) {
					
					StringBuffer sb = new StringBuffer ();

					sb.append("EMU");

				    String emulatorDeviceID = prefsPrivate.getString(EMULATOR_DEVICE_ID, null);

				    if (emulatorDeviceID == null || emulatorDeviceID.equals("")) {
						for (int i=0;i<32;i++) {
							String chars = "1234567890abcdefghijklmnopqrstuvw";
							
						    // Each of the 33 characters is equally likely.
						    sb.append(chars.charAt((int)(chars.length() * Math.random())));
						}
						
						emulatorDeviceID = sb.toString().toLowerCase();
							
						
						// persist the generated emulator id
					    SharedPreferences.Editor prefsPrivateEditor = prefsPrivate.edit();
					    prefsPrivateEditor.putString(EMULATOR_DEVICE_ID, emulatorDeviceID);
					    // commit writes synchronously, so later runs read back the same generated
					    // id.
					    prefsPrivateEditor.commit();
							
				    }

				    deviceID = emulatorDeviceID;
					
				}
			}
			catch (Exception e) {
				GaldetiaLog.e(LOGTAG, "Error getting deviceID. e: "+e.toString());
				// Any failure in the telephony section leaves the id null before it is hashed.
				deviceID = null;
			}
			
			sha2DeviceID = GaldetiaTools.SHA256(deviceID);
			
			try {
				WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				if (wifiMan!=null) {
					WifiInfo wifiInf = wifiMan.getConnectionInfo();
					if (wifiInf!=null) {
						macAddress = wifiInf.getMacAddress();
						// The MAC is uppercased before hashing, so the SHA1 is taken of the
						// uppercase text.
						if (macAddress!=null&&macAddress.length()>0) {
							macAddress = macAddress.toUpperCase();
							sha1MacAddress = GaldetiaTools.SHA1(macAddress);
						}
					}
				}
			}
			catch (Exception e) {
				GaldetiaLog.e(LOGTAG, "Error getting device mac address: "+e.toString());
			}

			GaldetiaLog.i(LOGTAG, "Metadata successfully loaded");
			GaldetiaLog.i(LOGTAG, "ANDROID_ID: ["+androidID+"]");
			GaldetiaLog.i(LOGTAG, "deviceID: ["+deviceID+"]");
			GaldetiaLog.i(LOGTAG, "sha2DeviceID: ["+sha2DeviceID+"]");
			GaldetiaLog.i(LOGTAG, "serial_id: ["+serialID+"]");
			GaldetiaLog.i(LOGTAG, "mac_address: ["+macAddress+"]");
			GaldetiaLog.i(LOGTAG, "sh1_mac_address: ["+sha1MacAddress+"]");
			GaldetiaLog.i(LOGTAG, "deviceName: ["+deviceModel+"]");
			GaldetiaLog.i(LOGTAG, "deviceManufacturer: ["+deviceManufacturer+"]");
			GaldetiaLog.i(LOGTAG, "COUNTRY_CODE: ["+deviceCountryCode+"]");
			GaldetiaLog.i(LOGTAG, "LANGUAGE_CODE: ["+deviceLanguage+"]");
			GaldetiaLog.i(LOGTAG, "carrier_name: ["+carrierName+"]");
			GaldetiaLog.i(LOGTAG, "carrier_country_code: ["+carrierCountryCode+"]");
			GaldetiaLog.i(LOGTAG, "mobile_country_code: ["+mobileCountryCode+"]");
			GaldetiaLog.i(LOGTAG, "mobile_network_code: ["+mobileNetworkCode+"]");

		}
		catch (Exception e) {
			GaldetiaLog.e(LOGTAG, "Error reading hardware parameters.  e="+e.toString());
		}
	}
	
	public static String getDeviceId(Context c) {
		// Collection runs only while the cached hash is empty. After that, calls return the cached
		// value and do not use the context.
		if (sha2DeviceID.equals("")) {
			getHardwareInfo(c);
			
			SharedPreferences prefsPrivate = c.getSharedPreferences(Galdetia.PREFS_NAME, Context.MODE_PRIVATE);
			
			SharedPreferences.Editor prefsEditor = prefsPrivate.edit();
			// The hash is rewritten to preferences every time collection runs.
			prefsEditor.putString("device_id", sha2DeviceID);
			prefsEditor.commit();
		}
		
		return sha2DeviceID;
	}
}
