/*
 * Base for response parsers. A subclass's paser calls paserCode first; only when the JSON
 * resultCode is 0 does it read the payload. Any other code leaves paserCode as a
 * VideoGoNetSDKException. resultCode and mobileStatKey are kept on the instance for the caller to
 * read afterwards.
 */
package com.hikvision.shipin7sdk.model;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.utils.LogUtils;

import org.json.JSONObject;

public abstract class BaseResponse {
    private static final String TAG = "BaseResponse";

    public static final String RESP_RESULT_CODE = "resultCode";

    public static final String RESP_RESULT_DES = "resultDes";

    public static final String NULL_STRING = "";

    public static final int RESP_SUSCCEED = 0;

    public static final String DESC_SERVER_EXCEPTION = "serv addr exception";

    /**
     * Statistics key that subclasses assign in their constructors; it stays -1 for a subclass that
     * sets none.
     */
    protected int mobileStatKey = -1;

    /**
     * Holds -100 until paserCode has run; after that it holds the server's code, whether success
     * or failure.
     */
    private int resultCode = -100;

    public int getMobileStatKey() {
        return mobileStatKey;
    }


    public int getResultCode() {
        return resultCode;

    }

    public abstract Object paser(String result);

    /**
     * Parses the whole result string and requires an integer resultCode, so malformed JSON or a
     * missing code fails in the org.json calls before any check. It returns true only for code 0.
     * For example, a resultCode of 1013 with resultDes "x" throws VideoGoNetSDKException("x",
     * 101013).
     */
    public boolean paserCode(String result) {
        JSONObject respObject = new JSONObject(result);
        int code = respObject.getInt(RESP_RESULT_CODE);
        // Falls back to the literal text desc when resultDes is absent, so the log line and the
        // exception always carry some text.
        String desc = respObject.optString(RESP_RESULT_DES, "desc");
        LogUtils.infoLog(TAG, "code:" + code + "\n" + "desc:" + desc);
        resultCode = code;
        if (code == RESP_SUSCCEED) {
            return true;
        } else {
            // sneakyThrow throws the exception itself; the throw keyword only satisfies the
            // compiler, so paserCode needs no throws clause.
            throw sneakyThrow(new VideoGoNetSDKException(desc, code + 100000));
        }
    }

    // rethrows the given exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
