/*
 * Holds one HTTP reply; a status of -1 and a null body mean none arrived.
 */
package com.elvoro.iVMS.cloudmessage;

public final class HttpResponse {
    int statusCode;
    String body;
    
    public HttpResponse() {
        statusCode = -1;
        body = null;
    }
}
