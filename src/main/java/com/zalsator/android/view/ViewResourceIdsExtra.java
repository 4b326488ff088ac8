/*
 * Declares an empty final class with no members, state or behaviour.
 */
package com.zalsator.android.view;

public final class ViewResourceIdsExtra
{
}
