package com.elvoro.iVMS.ui.control.images;

/**
 * Image view marker
 */
public interface ImageViewMarker {

}
