/*
 * Declares an empty abstract type that holder classes can extend.
 */
package com.dravalor.doctor.component.commonAdapter;

public abstract class TViewHolder {
}
