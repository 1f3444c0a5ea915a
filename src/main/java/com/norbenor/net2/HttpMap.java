/*
 * Builds a fresh HashMap of request parameters: an optional Action fills it, then in SIGN mode
 * each value is URL-encoded as UTF-8 and AES-encrypted in place, while NORMAL leaves values as
 * given. The shorter overloads default to NORMAL and no action.
 */
package com.norbenor.net2;

import com.norbenor.utils.AES;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpMap {

    public enum MapType {
        NORMAL, SIGN
    }



    public static HashMap<String, String> getMap() {
        return getMap(MapType.NORMAL, null);
    }


    public static HashMap<String, String> getMap(MapType type) {
        return getMap(type, null);
    }

    public static HashMap<String, String> getMap(Action action) {
        return getMap(MapType.NORMAL, action);
    }


    public static HashMap<String, String> getMap(MapType type, Action action) {
        HashMap<String, String> map = new HashMap<>();
        // With no action the map stays empty and is returned empty in either mode.
        if (action != null) {
            action.addParams(map);
        }
        switch (type) {
            case NORMAL:
                break;
            case SIGN:
                // Only existing keys get new values, so the HashMap's structure doesn't change and
                // calling put while iterating its entry set is allowed.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    try {
                        // A null value makes URLEncoder.encode throw NullPointerException, which
                        // this catch does not handle.
                        map.put(entry.getKey(), AES.encryptAES(URLEncoder.encode(entry.getValue(), "utf-8")));
                    } catch (UnsupportedEncodingException e) {
                        // If the encoding lookup fails, that entry keeps its plain value and the
                        // loop moves on.
                        e.printStackTrace();
                    }
                }
                break;
        }
        return map;
    }


    public interface Action {
        void addParams(HashMap<String, String> map);
    }

}
