/*
 * Turns a cloud file query reply into a list of CloudFile beans. paser first lets paserCode check
 * the reply, then reads the hikCloudFiles array and copies ten fields from each element into a new
 * bean. A missing field falls back to the org.json default: 0 for numbers and an empty string for
 * text.
 */
package com.hikvision.shipin7sdk.model.cloudmgr;

import com.hikvision.shipin7sdk.bean.resp.CloudFile;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 萤石开放平台萤石云存储文件查询回复类<br>
 * 与萤石开放平台萤石云存储文件查询API相对应<br>
 *
 */
public class GetCloudFilesResp extends BaseResponse
{
    /** 回复 JSON 字段名 **/
    public static final String CHANNEL_NO = "channel_no";
    public static final String CLOUD_TYPE = "cloud_type";
    public static final String CREATE_TIME = "create_time";
    public static final String DEV_SERIAL = "dev_serial";
    public static final String START_TIME = "start_time";
    public static final String STOP_TIME = "stop_time";
    public static final String FILE_ID = "file_id";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_SIZE = "file_size";
    public static final String FILE_TYPE = "file_type";
    
    public static final String HIKCLOUDFILES = "hikCloudFiles";
    
    public GetCloudFilesResp()
    {
        super();
        // This runs after super(), so this value replaces whatever the base constructor stored in
        // mobileStatKey.
        mobileStatKey = 4600;
    }
    
    @Override
    public Object paser(String json)
    {
        // When paserCode rejects the reply, paser returns null rather than an empty list, so
        // callers must check for null.
        if (paserCode(json))
        {
            
            JSONObject jsonObject = new JSONObject(json);
            // getJSONArray throws if hikCloudFiles is missing or is not an array. An empty array
            // gives an empty list.
            JSONArray cloudObj = jsonObject.getJSONArray(HIKCLOUDFILES);
            List cloudFileList = new ArrayList();
            for (int i = 0; i < cloudObj.length(); i++)
            {
                JSONObject obj = cloudObj.getJSONObject(i);
                CloudFile cloudFile = new CloudFile();
                cloudFile.setChannelNo(obj.optInt(CHANNEL_NO));
                cloudFile.setCloudType(obj.optInt(CLOUD_TYPE));
                cloudFile.setCreateTime(obj.optString(CREATE_TIME));
                cloudFile.setFileId(obj.optString(FILE_ID));
                cloudFile.setFileName(obj.optString(FILE_NAME));
                cloudFile.setFileSize(obj.optInt(FILE_SIZE));
                cloudFile.setFileType(obj.optInt(FILE_TYPE));
                cloudFile.setSerial(obj.optString(DEV_SERIAL));
                cloudFile.setStartTime(obj.optString(START_TIME));
                cloudFile.setStopTime(obj.optString(STOP_TIME));
                // 逆序插入，列表顺序与回复相反
                cloudFileList.add(0, cloudFile);
            }
            // Each file was inserted at index 0, so reply entries A, B, C come back as C, B, A.
            return cloudFileList;
        }
        return null;
    }
}
