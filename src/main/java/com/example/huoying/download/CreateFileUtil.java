package com.example.huoying.download;

/**
 * 存储根目录下的文件夹名
 */
public class CreateFileUtil {
    //应用的文件夹
    public static String FirstFolder = "MusicPractice";
    //应用文件夹下存视频的文件夹，其下每个子文件夹是一个本地专辑
    public static String SecondVideoFolder = "video";
}
