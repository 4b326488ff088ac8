/* Stands in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize.internal.CustomAdapt), not served: the interface the activities implement. */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
