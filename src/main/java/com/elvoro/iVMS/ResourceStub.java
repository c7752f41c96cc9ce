/*
 * Declares an empty final class with no fields or methods.
 */
package com.elvoro.iVMS;

public final class ResourceStub { 
}
