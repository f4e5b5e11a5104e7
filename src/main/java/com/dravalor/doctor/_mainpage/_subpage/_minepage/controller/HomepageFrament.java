/*
 * Empty subclass of the platform Fragment; it declares no members or behavior of its own.
 */
package com.dravalor.doctor._mainpage._subpage._minepage.controller;

public class HomepageFrament extends android.app.Fragment {
}
