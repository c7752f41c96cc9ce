/*
 * Builds the avatar-upload request for the endpoint at URL. After the public parameters, it
 * appends the file name and the data string from an UpdateAvatar.
 */
package com.hikvision.shipin7sdk.model.accountmgr;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.UpdateAvatar;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UpdateAvatarReq extends BaseRequset {
    public final static String URL = "/api/user/avatar/upload";

    private final static String FILENAME = "fileName";
    private final static String DATA = "data";

    @Override
    public List buidParams(BaseInfo info) {
        // This runs before the cast; a wrong BaseInfo subtype fails only afterwards.
        addPublicParams(info);
        this.updateAvatar = (UpdateAvatar) info;
        nvps.add(new BasicNameValuePair(FILENAME, updateAvatar.getFileName()));
        // The data is sent as exactly the string getData returns; nothing here encodes or checks
        // it.
        nvps.add(new BasicNameValuePair(DATA, updateAvatar.getData()));
        return nvps;
    }

    UpdateAvatar updateAvatar;

}
