/*
 * Local list entry pairing a QupuBean with a folder flag and a collected flag.
 */
package com.norbenor.net.bean;

public class PuLocalitemDataBean {

    public PuLocalitemDataBean() {
    }

    public QupuBean song;

    //是否是文件夹
    public boolean isfolder;

    public boolean isColl;

}
