/*
 * Builds the form parameters for the cloud file query that goes to the path in URL. buidParams
 * lets the base class add its shared parameters first, then casts its argument to GetCloudFiles
 * and appends seven name-value pairs: serial, channel, file type, start and end time, and the two
 * paging values. The cast argument is also kept in the getCloudFiles field, so the instance holds
 * the last request it built.
 */
package com.hikvision.shipin7sdk.model.cloudmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetCloudFiles;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 萤石开放平台萤石云存储文件查询请求类<br>
 * 与萤石开放平台萤石云存储文件查询API相对应<br>
 *
 */
public class GetCloudFilesReq extends BaseRequset
{
    
    /** Url **/
    public static final String URL = "/api/cloud/files/get";
    
    /** 设备序列号 **/
    public static final String DEVICESERIAL = "deviceSerial";
    /** 通道号 **/
    public static final String CHANNELNO = "channelNo";
    /** 文件类型 **/
    public static final String FILETYPE = "fileType";
    /** 开始时间 **/
    public static final String STARTTIME = "startTime";
    /** 结束时间 **/
    public static final String ENDTIME = "endTime";
    /** 文件起始位置  **/
    public static final String PAGESTART = "pageStart";
    /** 文件查询范围  **/
    public static final String PAGESIZE = "pageSize";
    
    /** 请求参数实体  **/
    private GetCloudFiles getCloudFiles;
    
    public GetCloudFilesReq()
    {
    }
    
    @Override
    public List buidParams(BaseInfo params)
    {
        addPublicParams(params);
        // The cast throws ClassCastException for any other BaseInfo subtype, and by then
        // addPublicParams has already run.
        getCloudFiles = (GetCloudFiles)params;
        nvps.add(new BasicNameValuePair(DEVICESERIAL, getCloudFiles
                .getDeviceSerial()));
        // Numeric fields are turned into text by string concatenation, so channel number 1 is sent
        // as "1"; the two time values below are already strings and go out unchanged.
        nvps.add(new BasicNameValuePair(CHANNELNO, getCloudFiles
                .getChannelNo() + ""));
        nvps.add(new BasicNameValuePair(FILETYPE, getCloudFiles.getFileType() + ""));
        nvps.add(new BasicNameValuePair(STARTTIME, getCloudFiles.getStartTime()));
        nvps.add(new BasicNameValuePair(ENDTIME, getCloudFiles.getEndTime()));
        nvps.add(new BasicNameValuePair(PAGESTART, getCloudFiles.getPageStart() + ""));
        nvps.add(new BasicNameValuePair(PAGESIZE, getCloudFiles.getPageSize() + ""));
        
        return nvps;
    }
}
