package me.jessyan.autosize.internal;

/**
 * Small replacement of AndroidAutoSize's CustomAdapt (not served): a screen that gives its own
 * design size in dp and the side it is measured on.
 */
public interface CustomAdapt {

    boolean isBaseOnWidth();

    float getSizeInDp();
}
