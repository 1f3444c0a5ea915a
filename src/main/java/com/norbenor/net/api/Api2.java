/*
 * Holds request addresses as string constants. Every one except the first is built by joining the
 * base address from ServerIpUtils.getMainIP() with a relative path. These are static final fields
 * computed by a method call, so each joined value is fixed once, when the class is first
 * initialized. A later change to the base address is not seen by these constants.
 */
package com.norbenor.net.api;

import com.norbenor.net.ServerIpUtils;

/**
 * API接口地址
 */
public class Api2 {


    /**
     * An absolute address used as it stands, not joined with the base address.
     */
    public static final String searchMusic = "https://www.guangbiaopu.com/music/item/";
    //曲谱搜索
    public static final String searchQupu = ServerIpUtils.getMainIP() + "api/base/qupuDetailInfoManger/list";
    //视频搜索
    public static final String searchVideo = ServerIpUtils.getMainIP() + "api/base/videoInfo/list";
    //获取视频专辑列表
    public static final String getVideoAlbumInfo = ServerIpUtils.getMainIP() + "api/base/VideoClassifyManger/list";
    /**
     * Paths carry no leading slash, so any separator between the base and the path has to come
     * from the base value itself.
     */
    public static final String recommendListVideo = ServerIpUtils.getMainIP() + "api/base/videoInfo/recommendList";
    /**
     * Same path as searchVideo, so both constants resolve to one endpoint.
     */
    public static final String videoInfoVideo = ServerIpUtils.getMainIP() + "api/base/videoInfo/list";
    public static final String videlTypeVideo = ServerIpUtils.getMainIP() + "api/base/videlType/list";


    public static final String exchange = ServerIpUtils.getMainIP() + "api/base/coupons/exchange";
    public static final String feedback = ServerIpUtils.getMainIP() + "api/base/feedback";

    /**
     * 获取最新版本
     */
    public static final String getLastVersion = ServerIpUtils.getMainIP() + "api/base/CmsSysAppUpgrade/list";

    public static final String getRequestAdd = ServerIpUtils.getMainIP() + "api/base/pu/add";
    //获取我的求谱列表
    public static final String getMyRequestList = ServerIpUtils.getMainIP() + "api/base/pu/listByUser";
    //获取所有求谱列表
    public static final String getRequestList = ServerIpUtils.getMainIP() + "api/base/pu/list";
    //对求谱点赞
    public static final String addSeekQuPraise = ServerIpUtils.getMainIP() + "api/base/pu/addSeekQuPraise";
    //获取主要信息
    public static final String getMaininfo = ServerIpUtils.getMainIP() + "api/base/notice/getInfo";

    public static final String userCheckVideoType = ServerIpUtils.getMainIP() + "api/base/videlType/userCheckVideoType";
    public static final String userBuyVideoType = ServerIpUtils.getMainIP() + "api/base/videlType/userBuyVideoType";

    public static final String getTrainList = ServerIpUtils.getMainIP() + "api/base/videoInfo/trainList";
    public static final String getMusicList = ServerIpUtils.getMainIP() + "api/base/music/list";
}
