/*
 * Searches a DVR or IPC channel for recordings through HCNetSDK and stores them in the
 * ChannelStream. searchRecords converts the requested Calendars into the SDK time struct and opens
 * a find handle. It polls that handle for file entries and closes it on every exit after opening.
 * Finally it clamps the first and last range to the requested window. Errors go to ErrorReporter
 * and the method returns false.
 */
package com.elvoro.iVMS.playback.search;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.elvoro.iVMS.business.service.CloudRegisterService;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.entity.TimeRange;
import com.elvoro.iVMS.entity.stream.ChannelStream;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * 录像搜索
 * SDK专业。DVR/IPC
 * */
public final class HikRecordSearch extends CalendarBounds implements CloudRegisterService{

	private static CloudRegisterService instance;
	
	public static CloudRegisterService getInstance() {
		synchronized (HikRecordSearch.class) {
			if (instance == null) {
				instance = new HikRecordSearch();
			}
			return instance;
		}
	}
	
	/**
	 * SDK months are 1-based while Calendar months are 0-based, hence the -1. The calendar uses
	 * the default zone.
	 */
	private static Calendar toCalendar(NET_DVR_TIME time) {
		GregorianCalendar day = new GregorianCalendar(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
		return day;
	}
	
	/**
	 * 根据用户id和频道实体，查找指定时间段的录像
	 * */
	@Override
	public boolean searchRecords(int userId, ChannelStream stream, Calendar start, Calendar end) {
		boolean result = false;
		do {
			// An invalid userId or a null stream returns false without reporting an error.
			if (-1 == userId || stream == null) {
				break;
			}
			// Resetting selected lets the loop run. If selected becomes true during the search,
			// the loop exits early and the ranges found so far are kept.
			stream.selected = false;
			stream.items.clear();
			
			LinkedList records = new LinkedList();
			NET_DVR_FILECOND condition = new NET_DVR_FILECOND();
			condition.lChannel = stream.index;	//通道号
			condition.dwFileType = 255;	//录像文件类型, 0xff－全部, 0－定时录像, 1－移动侦测, 2－报警触发, ...
			condition.dwIsLocked = 255;	//是否锁定(文件是否保护), 0－未保护, 1－保护, 0xff表示所有文件(包括保护和未保护的)
			condition.dwUseCardNo = 0;	//是否带卡号, 0－不带卡号, 1－带卡号
			condition.struStartTime.dwYear = start.get(Calendar.YEAR);	//开始时间
			condition.struStartTime.dwMonth = start.get(Calendar.MONTH) + 1;
			condition.struStartTime.dwDay = start.get(Calendar.DATE);
			condition.struStartTime.dwHour = start.get(Calendar.HOUR_OF_DAY);
			condition.struStartTime.dwMinute = start.get(Calendar.MINUTE);
			condition.struStartTime.dwSecond = start.get(Calendar.SECOND);

			condition.struStopTime.dwYear = end.get(Calendar.YEAR);	//结束时间
			condition.struStopTime.dwMonth = end.get(Calendar.MONTH) + 1;
			condition.struStopTime.dwDay = end.get(Calendar.DATE);
			condition.struStopTime.dwHour = end.get(Calendar.HOUR_OF_DAY);
			condition.struStopTime.dwMinute = end.get(Calendar.MINUTE);
			condition.struStopTime.dwSecond = end.get(Calendar.SECOND);

			int handle = HCNetSDK.getInstance().NET_DVR_FindFile_V30(userId, condition);
			if (-1 == handle) {
				int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
				ErrorReporter.getInstance().report(err);
				break;
			}

			NET_DVR_FINDDATA_V30 store = new NET_DVR_FINDDATA_V30();
			while(!stream.selected) {
				int nFlag = HCNetSDK.getInstance().NET_DVR_FindNextFile_V30(handle, store);
				// 1002 means the search is still running, so the loop sleeps 10 ms and polls
				// again. Only 1003 ends the loop normally.
				if (1000 == nFlag) {	//成功
					records.add(new TimeRange(toCalendar(store.struStartTime), toCalendar(store.struStopTime)));
				} else if (1001 == nFlag) {	//无文件
					// No matching file is reported as 5300, the same code used below for an empty
					// result.
					ErrorReporter.getInstance().report(5300);
					HCNetSDK.getInstance().NET_DVR_FindClose_V30(handle);
					return false;
				} else if (1002 == nFlag) {	//正在查找, 继续
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else if (1003 == nFlag) {//没有更多文件，停止这次查找
					break;	//end while
				} else {	//错误
					int nError = HCNetSDK.getInstance().NET_DVR_GetLastError();
					ErrorReporter.getInstance().report(nError);
					HCNetSDK.getInstance().NET_DVR_FindClose_V30(handle);
					return false;
				}
			}	//end while true
			HCNetSDK.getInstance().NET_DVR_FindClose_V30(handle);
			if (!records.isEmpty()) {
				// Clamping edits the record Calendars in place. A first range starting before
				// start is moved to start, and a last range ending after end is moved to end.
				clampStart(((TimeRange)records.get(0)).getStart(), start);
				clampEnd(((TimeRange)records.get(records.size() - 1)).getEnd(), end);
				stream.addItems(records);
				
				stream.setStartTime(((TimeRange)records.get(0)).getStart());
				stream.setEndTime(((TimeRange)records.get(records.size() - 1)).getEnd());
				result = true;
			} else {	
				ErrorReporter.getInstance().report(5300);
				break;
			}
		} while (false);
		return result;
	}
}
