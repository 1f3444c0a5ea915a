/*
 * The afinal @Table annotation maps instances to the SQLite table localRelation3. This class
 * offers only setters for its four fields and no getters.
 */
package com.example.huoying.db;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 两条记录的关联，如曲谱(id, type 3)选用的伴奏歌曲(id2, type2 1)
 */
@Table(name = "localRelation3")
public class LocalRelation {
    private String id;
    private int type;
    private String id2;
    private int type2;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }
}
