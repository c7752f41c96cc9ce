/*
 * Empty interface with no methods. Implementing it only tags a type.
 */
package com.elvoro.iVMS.ui.component;

public interface MarkerInterface {
}
