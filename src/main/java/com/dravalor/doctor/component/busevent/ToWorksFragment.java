/*
 * Holds a String in the public field Type, set by the constructor.
 */
package com.dravalor.doctor.component.busevent;

/**
 *跳转作品
 */

public class ToWorksFragment {
    public ToWorksFragment(String Type) {
        this.Type = Type;
    }
    public String Type;
}
