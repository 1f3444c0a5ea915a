package com.norbenor.base;

/**
 * 数据仓库基类
 */
public abstract class BaseRepository {
}
