/*
 * Location helpers that read the device's last known position and turn a location list text into
 * LocationListBean entries searchable by their zh_cn name. The list parser splits the text on
 * closing braces and uses findString to pull key=value fields ending at a comma from each piece.
 * getLocationId then looks up an id in the resulting list.
 */
package com.solsatec.beanyun.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.solsatec.beanyun.HttpRequest.Bean.LocationListBean;

import java.util.ArrayList;
import java.util.List;

public class MyLocationUtil {

    private static String parent_id = "parent_id=";
    private static String location_id = "location_id=";
    private static String zh_cn = "zh_cn=";
    private static String en_us = "en_us=";
    private static String provider;
    private static String splitKey = "\\}";
    private static String endKey = ",";

    public static Location getMyLocation(Context ctx) {
        //1.获取位置管理器
        LocationManager locationManager = (LocationManager) ctx
                .getSystemService(Context.LOCATION_SERVICE);
        //2.获取位置提供器，GPS或是NetWork
        locationManager.getProviders(true);
        // Network is preferred over GPS when both are enabled; null means neither is, and the
        // method then returns null without checking permission.
        String provider = judgeProvider(locationManager);
        if (provider != null){
            // Returns null when neither fine nor coarse location permission is granted; either one
            // is enough to go on to getLastKnownLocation.
            if ((ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                return null;
            }
            //3.获取上次的位置，一般第一次运行，此值为null
            return locationManager.getLastKnownLocation(provider);
        }else {
            return null;
        }
    }

    private static String judgeProvider(LocationManager locationManager) {
        List<String> prodiverlist = locationManager.getProviders(true);
        if (prodiverlist.contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        } else if (prodiverlist.contains(LocationManager.GPS_PROVIDER)) {
            return LocationManager.GPS_PROVIDER;
        } else{
            return null;
        }
    }

    /**
     * Returns the default for null, empty or unparsable text: for example, ("abc", 0) gives 0.0
     * and ("2.5", 0) gives 2.5.
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static ArrayList<LocationListBean> getLocationList(String result){
        ArrayList<LocationListBean> locs=new ArrayList<>();
        // The brace is escaped because split takes a regex; each piece between closing braces is
        // treated as one record.
        String[] meter= result.split(splitKey);
        if (meter!=null){
            for (int i=0;i<meter.length;i++){
                LocationListBean loc=new LocationListBean();
                String l=findString(meter[i],location_id);
                String zh=findString(meter[i],zh_cn);
                // Pieces missing either field, or whose field is the last one with no comma after
                // it, are skipped. The id is parsed as a float and cut to an int, so "12.7" gives
                // 12, and a non-numeric id throws an uncaught NumberFormatException.
                if (!TextUtils.isEmpty(l)&&!TextUtils.isEmpty(zh)){
                    loc.setLocation_id((int)(Float.parseFloat(l)));
                    loc.setZh_cn(zh);
                    locs.add(loc);
                }
            }
        }
        return locs;
    }

    /**
     * Returns the text between the first occurrence of formatKey and the next comma after it. For
     * example, "location_id=7, zh_cn=A," with key "zh_cn=" gives "A". Returns "" when the key is
     * absent or no comma follows it.
     */
    public static String findString(String formatStr, String formatKey)
    {
        String result="";
        int keyInt = formatStr.indexOf(formatKey, 0);
        if (keyInt != -1)
        {
            int valueInt = formatStr.indexOf(endKey, keyInt + formatKey.length());
            if (valueInt != -1)
            {
                result = formatStr.substring(keyInt + formatKey.length(), valueInt);
            }
        }
        return result;
    }

    /**
     * Returns the id of the first entry whose zh_cn contains key, or 0 for an empty list or no
     * match; an empty key matches the first entry.
     */
    public static int getLocationId(ArrayList<LocationListBean> locs,String key){
        int id=0;
        for (int i=0;i<locs.size();i++){
            LocationListBean loc = locs.get(i);
            if (loc.getZh_cn().contains(key)){
                id=loc.getLocation_id();
                break;
            }
        }
        return id;
    }
}
