/*
 * Declares an empty final class with no members, which cannot be subclassed.
 */
package com.elvoro.iVMS.app.startup;

public final class Placeholder {

}
