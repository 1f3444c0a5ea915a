/*
 * Supplies the main server base address as text or as an OkHttp HttpUrl; it is read once from the
 * server.url system property when the class loads, with a built-in default.
 */
package com.norbenor.net;

import okhttp3.HttpUrl;

/**
 * 服务器IP地址
 */
public class ServerIpUtils {

    /**
     * 主站url链接，可用系统属性 server.url 指向别的服务器
     */
    private  static String SERVER_MAIN_IP = System.getProperty("server.url", "http://music-server.example/");

    /**
     * 获取主站地址
     * @return
     */
    public static String getMainIP(){
        return SERVER_MAIN_IP;
    }

    /**
     * 获取主站地址
     * @return
     */
    public static HttpUrl getMainHttpUrl(){
        // HttpUrl.parse returns null if the property holds a string it cannot parse as an http or
        // https URL.
        return HttpUrl.parse(SERVER_MAIN_IP);
    }


}
