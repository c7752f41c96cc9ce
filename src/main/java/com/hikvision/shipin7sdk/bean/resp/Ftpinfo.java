/*
 * Response class with no fields or methods, so an instance carries no data.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class Ftpinfo {
}
