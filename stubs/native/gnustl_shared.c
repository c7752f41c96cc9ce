/* Stand-in for the native library libgnustl_shared.so that CustomApplication loads at class init.
   The Java code calls nothing in it: it only has to load. */
