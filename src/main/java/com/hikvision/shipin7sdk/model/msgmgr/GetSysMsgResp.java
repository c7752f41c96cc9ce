/*
 * Turns a successful bullentin list reply into a BullentinData with the received and total counts
 * and one BullentinItem for each element of the bullentins array, kept in server order. When
 * paserCode rejects the reply, null is returned.
 */
package com.hikvision.shipin7sdk.model.msgmgr;

import com.hikvision.shipin7sdk.bean.resp.BullentinData;
import com.hikvision.shipin7sdk.bean.resp.BullentinItem;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetSysMsgResp extends BaseResponse {

	public static final String RECVCOUNT = "recvCount";
	public static final String TOTALCOUNT = "totalCount";
	public static final String BULLENTINS = "bullentins";
	/**
	 * From ID down these are keys inside each bullentins element; the three above are at the top
	 * level.
	 */
	public static final String ID = "id";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String TYPE = "type";
	public static final String ISCHECK = "isCheck";
	public static final String OPERATORID = "operatorId";
	public static final String ISVALID = "isValid";
	public static final String BEGINVALIDTIME = "beginValidTime";
	public static final String ENDVALIDTIME = "endValidTime";
	public static final String CREATETIME = "createTime";
	public static final String UPDATETIME = "updateTime";

	public GetSysMsgResp() {
		this.mobileStatKey = 4414;
	}

	@Override
	public Object paser(String result) {
		boolean success = paserCode(result);
		if (success) {
			JSONObject obj = new JSONObject(result);
			BullentinData bullentinData = new BullentinData();
			bullentinData.setRecvCount(obj.optInt(RECVCOUNT));
			bullentinData.setTotalCount(obj.optInt(TOTALCOUNT));
			// getJSONArray throws JSONException if bullentins is missing or is not an array;
			// missing counts above only become 0.
			JSONArray jsonArr = obj.getJSONArray(BULLENTINS);
			List<BullentinItem> bullentinItems = new ArrayList<BullentinItem>();
			// An empty bullentins array yields a BullentinData whose list is empty.
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonObject = jsonArr.getJSONObject(i);
				BullentinItem bullentinItem = new BullentinItem();
				// Missing strings become empty strings and missing integers become 0; id and
				// operatorId are kept as strings, and type, isCheck and isValid as ints.
				bullentinItem.setBeginValidTime(jsonObject
						.optString(BEGINVALIDTIME));
				bullentinItem.setContent(jsonObject.optString(CONTENT));
				bullentinItem.setCreateTime(jsonObject.optString(CREATETIME));
				bullentinItem.setEndValidTime(jsonObject.optString(ENDVALIDTIME));
				bullentinItem.setId(jsonObject.optString(ID));
				bullentinItem.setIsCheck(jsonObject.optInt(ISCHECK));
				bullentinItem.setIsValid(jsonObject.optInt(ISVALID));
				bullentinItem.setOperatorId(jsonObject.optString(OPERATORID));
				bullentinItem.setTitle(jsonObject.optString(TITLE));
				bullentinItem.setType(jsonObject.optInt(TYPE));
				bullentinItem.setUpdateTime(jsonObject.optString(UPDATETIME));
				bullentinItems.add(bullentinItem);
			}
			bullentinData.setBullentinItems(bullentinItems);
			return bullentinData;

		}
		return null;
	}

}
