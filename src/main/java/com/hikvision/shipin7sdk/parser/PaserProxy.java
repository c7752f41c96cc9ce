/*
 * The caller picks the BaseResponse subclass, and paser returns whatever that subclass builds,
 * null included.
 */
package com.hikvision.shipin7sdk.parser;

import com.hikvision.shipin7sdk.model.BaseResponse;

/**
 * Hands a reply body to the response class that knows its JSON.
 */
public class PaserProxy {
    public static Object paser(String result, BaseResponse response) {
        return response.paser(result);
    }
}
