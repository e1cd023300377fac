/*
 * Device identity sent with requests. Each value is "" when the device does not give it (the IMEI
 * needs READ_PHONE_STATE and is refused to ordinary apps on newer Android).
 */
package com.telvevo.cfbsz.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public class MobileInfoUtils {

    public static String getIMEI(Context context) {
        // Checking first means a missing permission gives "" at once, without asking the
        // TelephonyManager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId returns null on a device without telephony, which the next line turns
            // into "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID needs no permission, and a null is turned into "" so this method always
        // returns a String.
        return androidId == null ? "" : androidId;
    }

    /**
     * The first IPv4 address of an active interface other than loopback.
     */
    public static String getLocalIpAddress(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when the device lists no interfaces, and
            // Collections.list would fail on it.
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface ni : Collections.list(interfaces)) {
                // Interfaces that are down are passed over, so only an address on a connected
                // network is sent.
                if (!ni.isUp()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // An error from listing interfaces or from isUp gives "" rather than a partial result.
            return "";
        }
        // Reached when no interface that is up has a non-loopback IPv4 address, e.g. with only lo
        // up.
        return "";
    }
}
