package com.norbenor.utils;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

    //不为 null 且不为空
    public static boolean isValid(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    /**
     * 把 source 追加到 target 末尾，返回 target；任一为 null 时不追加
     */
    public static <T> List<T> mergeList(List<T> target, List<T> source) {
        if (target != null && source != null) {
            target.addAll(source);
        }
        return target;
    }
}
