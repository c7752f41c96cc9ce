/*
 * Wraps the UserDto from a successful login, which EzvizAccountManager reads when comparing
 * accounts.
 */
package com.elvoro.iVMS.account;

import com.hikvision.shipin7sdk.bean.resp.UserDto;

/**
 * UserDto实体holder
 */
public final class UserInfoHolder {
	public UserDto userDto;
	
	public UserInfoHolder(UserDto userDto) {
		this.userDto = userDto;
	}
}
