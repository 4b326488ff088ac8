/*
 * An entry of MyApplication.secondMenus; nothing reads its members.
 */
package com.calvemex.android.model;

public class SeconMenu {
}
