/*
 * Static wrappers for the app's music, score, video, feedback, request and permission endpoints.
 * Each method builds a parameter map with HttpMap.getMap, choosing MapType.NORMAL or MapType.SIGN,
 * and fills the endpoint's keys inside an HttpMap.Action callback. It then hands the map, an Api2
 * endpoint, a response class and the caller's callback to the NewYRequest singleton as a GET or
 * POST. No state is kept between calls, and results reach the caller only through the
 * IHttpCallBack passed in. Several methods read the user id from UserManager at call time instead
 * of taking it as an argument.
 */
package com.norbenor.net;

import android.content.Context;

import com.norbenor.manager.UserManager;
import com.norbenor.net.api.Api2;
import com.norbenor.net.bean.AddQupraiseBean;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.BaseBean2;
import com.norbenor.net.bean.BaseListBean;
import com.norbenor.net.bean.ExchangeBean;
import com.norbenor.net.bean.MainInfoBean;
import com.norbenor.net.bean.RequestListBean;
import com.norbenor.net.bean.SearchMusicBean;
import com.norbenor.net.bean.SearchPuBean;
import com.norbenor.net.bean.SearchVideoBean;
import com.norbenor.net.bean.VersionBean;
import com.norbenor.net.bean.VideoAlbumListBean;
import com.norbenor.net.bean.VideoListBean;
import com.norbenor.net2.HttpMap;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.net2.NewYRequest;

import java.util.HashMap;

/**
 * 视频
 */

public class MusicApi {

    /**
     * 搜索音乐
     * @param context
     * @param text
     * @param callBack
     */
    public static void searchMusic(Context context, final String text, final String pageNum, IHttpCallBack<SearchMusicBean> callBack){
        // The term goes under keyword and the page under pageNo, while searchPu and searchVideo
        // use pageNum; both values pass through as given, with no checks.
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("keyword",text);
                map.put("pageNo",pageNum);
            }
        });
        // Parses into SearchMusicBean from getMusicList; the trailing string is the in-progress
        // text handed to NewYRequest.
        NewYRequest.getInstance().get(context,Api2.getMusicList, SearchMusicBean.class,map,callBack,"搜索中...");
    }


    /**
     * 搜索曲谱
     * @param context
     * @param text
     * @param callBack
     */
    public static void searchPu(Context context, final String text, final String pageNum, IHttpCallBack<SearchPuBean> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // Score search sends the term as qupu_key, a key used by no other method here.
                map.put("qupu_key",text);
                map.put("pageNum",pageNum);
            }
        });
        NewYRequest.getInstance().get(context,Api2.searchQupu, SearchPuBean.class,map,callBack,"搜索中...");
    }

    /**
     * 搜索视频
     * @param context
     * @param text
     * @param pageNum
     * @param callBack
     */
    public static void searchVideo(Context context, final String text, final String pageNum, IHttpCallBack<SearchVideoBean> callBack){
        // Same keys as the overload below minus type; use that overload to narrow results by a
        // video type.
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("video_key",text);
                map.put("pageNum",pageNum);
            }
        });
        NewYRequest.getInstance().get(context,Api2.searchVideo, SearchVideoBean.class,map,callBack,"搜索中...");
    }

    /**
     * 搜索视频
     * @param context
     * @param text
     * @param pageNum
     * @param callBack
     */
    public static void searchVideo(Context context, final String text, final String pageNum,final String type, IHttpCallBack<SearchVideoBean> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("video_key",text);
                // type is added next to the term; a null type is still stored, since HashMap
                // accepts null values.
                map.put("type",type);
                map.put("pageNum",pageNum);
            }
        });
        NewYRequest.getInstance().get(context,Api2.searchVideo, SearchVideoBean.class,map,callBack,"搜索中...");
    }

    /**
     * 搜索视频
     * @param context
     * @param text
     * @param pageNum
     * @param callBack
     */
    public static void searchVideo2(Context context, final String text, final String pageNum, IHttpCallBack<SearchVideoBean> callBack){
        // Sends exactly the keys of searchVideo but to the getTrainList endpoint, still parsing
        // into SearchVideoBean.
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("video_key",text);
                map.put("pageNum",pageNum);
            }
        });
        NewYRequest.getInstance().get(context,Api2.getTrainList, SearchVideoBean.class,map,callBack,"搜索中...");
    }

    /**
     * 获取最新的视频
     * @param context
     * @param callBack
     */
    public static void getLastVideo(Context context, IHttpCallBack<SearchVideoBean> callBack){
        // The Action adds nothing, so only what getMap itself places in the map is sent.
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {

            }
        });
        // Uses the get overload without a status text, unlike the search calls.
        NewYRequest.getInstance().get(context,Api2.recommendListVideo, SearchVideoBean.class,map,callBack);
    }

    /**
     * 获取所有的碟和名称
     * @param context
     * @param callBack
     */
    public static void getAllVideoAlbumInfo(Context context,String phone, IHttpCallBack<VideoAlbumListBean> callBack){
        // phone is captured by the anonymous Action, so it must stay effectively final even
        // without the final modifier.
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("phone_number",phone);
            }
        });
        // Shares the videlTypeVideo endpoint with getAllVideoAlbumInfo_new, which sends videoType
        // instead of phone_number.
        NewYRequest.getInstance().get(context,Api2.videlTypeVideo, VideoAlbumListBean.class,map,callBack,"搜索中...");
    }


    /**
     * 兑换
     * @param context
     * @param appUserId
     * @param coupons
     * @param callBack
     */
    public static void exChange(Context context,final String appUserId,final String coupons, IHttpCallBack<BaseBean<ExchangeBean>> callBack){
        // Uses the SIGN map type, unlike the plain searches; coupons and appUserId both come from
        // the caller.
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.SIGN, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("coupons",coupons);
                map.put("appUserId",appUserId);
            }
        });
        // The class argument is null here while the callback is typed BaseBean<ExchangeBean>.
        NewYRequest.getInstance().get(context,Api2.exchange,null,map,callBack,"兑换中...");
    }


    /**
     * 反馈
     * @param context
     * @param appUserId
     * @param callBack
     */
    public static void feedback(Context context,final String appUserId,final String content,final String contact, IHttpCallBack<BaseBean<ExchangeBean>> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("content",content);
                map.put("contact",contact);
                map.put("appUserId",appUserId);
            }
        });
        // Sent with POST, whereas exChange uses GET, though both take appUserId from the caller.
        NewYRequest.getInstance().post(context,Api2.feedback,null,map,callBack,"发送中...");
    }


    /**
     * 获取当前碟的详情
     */
    public static void getVideoDetail(Context context, final String video_type, final int pageNum, IHttpCallBack<VideoListBean> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("video_type",video_type);
                // pageNum is an int here and becomes text by concatenation, e.g. 2 is sent as "2".
                map.put("pageNum",pageNum+"");
            }
        });
        // Calls the searchVideo endpoint with video_type rather than video_key, parsing into
        // VideoListBean.
        NewYRequest.getInstance().get(context,Api2.searchVideo, VideoListBean.class,map,callBack,"加载中...");
    }


    /**
     * 最新接口获取当前碟的详情
     */
    public static void getVideoDetail_new(Context context, final String video_type, final int pageNum, IHttpCallBack<VideoListBean> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // Sends the id under video_type_id to videoInfoVideo; apart from that key and
                // endpoint it matches getVideoDetail.
                map.put("video_type_id",video_type);
                map.put("pageNum",pageNum+"");
            }
        });
        NewYRequest.getInstance().get(context,Api2.videoInfoVideo, VideoListBean.class,map,callBack,"加载中...");
    }



    /**
     * 获取最新的版本号
     * @param context
     * @param callBack
     */
    public static void getLastVersion(Context context, IHttpCallBack<BaseListBean<VersionBean>> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
            }
        });
        // No parameters of its own; the result is typed through the BaseListBean<VersionBean>
        // callback with a null class argument.
        NewYRequest.getInstance().get(context,Api2.getLastVersion,null,map,callBack,"加载中...");
    }


    /**
     * 需求添加
     */
    public static void getRequestAdd(Context context, HashMap<String,String> map_ , IHttpCallBack<BaseBean> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.SIGN, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The current user's id is read from UserManager here rather than passed in.
                map.put("appUserId", UserManager.getInstance().getAppUserId());
            }
        });
        // putAll runs after getMap returns, so every entry of map_ is copied in and any key it
        // shares with the built map, appUserId included, takes the caller's value; a null map_
        // makes putAll throw NullPointerException.
        map.putAll(map_);
        NewYRequest.getInstance().post(context,Api2.getRequestAdd,null,map,callBack,"加载中...");
    }


    /**
     * 获取我的需求列表
     */
    public static void getMyRequestList(Context context,final int pageNo, IHttpCallBack<BaseListBean<RequestListBean>> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.SIGN, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", UserManager.getInstance().getAppUserId());
            }
        });
        // pageNo is put after getMap returns, outside the Action, while appUserId is put inside
        // it.
        map.put("pageNo",pageNo+"");
        NewYRequest.getInstance().get(context,Api2.getMyRequestList,null,map,callBack,"加载中...");
    }


    /**
     * 非原创添加或减少点赞
     */
    public static void addSeekQuPraise(Context context,final String id, IHttpCallBack<BaseBean<AddQupraiseBean>> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.SIGN, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", UserManager.getInstance().getAppUserId());
            }
        });
        // id is added after getMap returns, outside the Action; the same call posts whether the
        // praise is being added or removed.
        map.put("id",id);
        NewYRequest.getInstance().post(context,Api2.addSeekQuPraise,null,map,callBack,"加载中...");
    }



    /**
     * 获取需求列表
     */
    public static void getRequestList(Context context,final int page,final String type, IHttpCallBack<BaseListBean<RequestListBean>> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // page is an int turned into text, e.g. 1 becomes "1"; no user id is sent, so this
                // list is not per user.
                map.put("pageNo",page+"");
                map.put("type",type);
            }
        });
        NewYRequest.getInstance().get(context,Api2.getRequestList,null,map,callBack,"加载中...");
    }


    /**
     * 获取首页数据信息
     */
    public static void getMaininfo(Context context, IHttpCallBack<BaseBean<MainInfoBean>> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
            }
        });
        // Takes no parameters beyond those getMap supplies.
        NewYRequest.getInstance().get(context,Api2.getMaininfo,null,map,callBack,"加载中...");
    }


    /**
     * 获取所有的碟和名称
     * @param context
     * @param callBack
     */
    public static void getAllVideoAlbumInfo_new(Context context,final String type, IHttpCallBack<VideoAlbumListBean> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.NORMAL, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // Sends the category under videoType to the same endpoint getAllVideoAlbumInfo
                // uses with phone_number.
                map.put("videoType",type);
            }
        });
        NewYRequest.getInstance().get(context,Api2.videlTypeVideo, VideoAlbumListBean.class,map,callBack,"搜索中...");
    }

    /**
     * 查询用户是否有该分类权限
     */
    public static void userCheckVideoType(Context context,final String typeid, IHttpCallBack<BaseBean2<String>> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.SIGN, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // Both the current user's id and the category id are sent, so the answer is
                // specific to that user.
                map.put("appUserId",UserManager.getInstance().getAppUserId());
                map.put("videoTypeId",typeid);
            }
        });
        NewYRequest.getInstance().get(context,Api2.userCheckVideoType,null,map,callBack,"正在查询...");
    }


    /**
     * 购买权限
     * @param context
     * @param callBack
     */
    public static void userBuyVideoType(Context context,final String typeid, IHttpCallBack<BaseBean<ExchangeBean>> callBack){
        HashMap<String,String> map = HttpMap.getMap(HttpMap.MapType.SIGN, new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId",UserManager.getInstance().getAppUserId());
                // The category id is sent under the coupons key, the same key exChange uses for
                // its code, and the callback is typed like exChange's.
                map.put("coupons",typeid);
            }
        });
        // Sent with GET and the same querying text as userCheckVideoType.
        NewYRequest.getInstance().get(context,Api2.userBuyVideoType,null,map,callBack,"正在查询...");
    }



}
