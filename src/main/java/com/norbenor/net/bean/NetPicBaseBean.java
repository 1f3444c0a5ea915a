/*
 * Picks an image address for an item from two sources, trying the NetPicBean first. If that yields
 * nothing, it uses an ExtraBean whose type is 5 and whose extra is not empty. isPic and getPic
 * apply that order, and getId derives an identifier from the chosen address.
 */
package com.norbenor.net.bean;

import android.text.TextUtils;

public class NetPicBaseBean {

    private NetPicBean netPic;
    private ExtraBean extraBean;

    private class Data {
        private String mPicUrl;
    }

    public static class NetPicBean {
        private Data mData;

        public boolean isPic() {
            return !TextUtils.isEmpty(getPic());
        }

        public String getPic() {
            String url = null;
            if (picBean != null)
                url = picBean.url;
            // A non-empty picBean url wins; otherwise the address falls back to the mData value.
            return TextUtils.isEmpty(url) ? mData.mPicUrl : url;
        }

        private PicBean picBean;
    }

    public NetPicBean getNetPic() {
        return netPic;
    }

    public void setNetPic(NetPicBean netPic) {
        this.netPic = netPic;
    }

    public boolean isPic() {
        boolean pic = false;
        if (netPic != null)
            pic = netPic.isPic();
        if (!pic) {
            if (extraBean != null) {
                pic = extraBean.isPic();
            }
        }
        return  pic;
    }

    public String getPic() {
        if (isPic()) {
            if (netPic != null && netPic.isPic())
                return netPic.getPic();
            if (extraBean != null && extraBean.isPic())
                return extraBean.getPic();
        }
        return "";
    }

    // 从图片地址末尾倒序取最多8位数字作为id，取不到时用当前秒数
    public String getId() {
        if (isPic()) {
            String s = getPic();
            StringBuilder builder = new StringBuilder();
            // Walks backward collecting digits until eight are gathered or a '/' is met, so the
            // digits come out reversed. For example, an address ending "/a123.jpg" gives "321".
            for (int i = s.length() - 1; i >= 0; i--) {
                char c = s.charAt(i);
                if (c <= '9' && c >= '0') {
                    builder.append(c);
                }
                if (builder.length() > 7 || c == '/') {
                    break;
                }
            }
            if (!TextUtils.isEmpty(builder.toString()))
                return builder.toString();
        }
        // With no image, or no digits found, the current time in whole seconds is used instead.
        return "" + System.currentTimeMillis() / 1000;
    }

    private class ExtraBean {

        private int mType;
        private String mExtra;

        private boolean isPic() {
            return mType == 5 && !TextUtils.isEmpty(mExtra);
        }

        private String getPic() {
            if (isPic())
                return mExtra;
            return "";
        }
    }

    private class PicBean {
        private String name;
        private String url;
    }
}
