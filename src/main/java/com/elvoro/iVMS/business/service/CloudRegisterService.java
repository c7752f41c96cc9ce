/*
 * Records are searched between start and end, using the SDK user id that a login returned. A false
 * result means the search failed.
 */
package com.elvoro.iVMS.business.service;

import com.elvoro.iVMS.entity.stream.ChannelStream;

import java.util.Calendar;

/**
 * Searches a logged-in local device's recordings of a channel; the found time ranges go into the
 * channel's items.
 */
public interface CloudRegisterService {
	boolean searchRecords(int userId, ChannelStream stream, Calendar start, Calendar end);
}
