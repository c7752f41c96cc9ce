/*
 * Searches a device's recordings through the CAS client by paging. Each call asks for a batch of
 * files, and the next request starts at the last file's stop time. The loop runs until the client
 * reports the end, an error occurs, or stream.selected becomes true. Times travel as 16-character
 * strings in the form yyyyMMddTHHmmssZ, built by formatTime and read back by parseTime. The ranges
 * found are clamped to the requested window and stored in the ChannelInfo.
 */
package com.elvoro.iVMS.playback.search;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.hik.CASClient.ST_SEARCH_RECORD_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.entity.Device;
import com.elvoro.iVMS.entity.TimeRange;
import com.elvoro.iVMS.entity.stream.ChannelInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

/**
 * 录像搜索
 *
 */
public final class Shipin7RecordSearch extends CalendarBounds {

	private static Shipin7RecordSearch instance;
	
	public static Shipin7RecordSearch getInstance() {
		synchronized (Shipin7RecordSearch.class) {
			if (instance == null) {
				instance = new Shipin7RecordSearch();
			}
			return instance;
		}
	}
	
	private static String formatTime(Calendar day) {
		// The comma and period are placeholders, later swapped for T and Z. The result is 8 date
		// digits, T, 6 time digits and Z, 16 characters in all.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd,HHmmss.");	//yyyyMMddTHHmmssZ
		String time = formatter.format(day.getTime());
		time = time.replace(',', 'T');
		time = time.replace('.', 'Z');
		return time;
	}
	
	
	private static Calendar parseTime(String time) {
		//yyyyMMddTHHmmssZ
		Calendar day = null;
		// Fixed offsets: year 0-3, month 4-5, day 6-7, T at 8, hour 9-10, minute 11-12, second
		// 13-14, Z at 15. Any other length returns null.
		if (time != null && time.length() == 16) {
			String year = time.substring(0, 4);
			String month = time.substring(4, 6);
			String date = time.substring(6, 8);
			String hour = time.substring(9, 11);
			String minute = time.substring(11, 13);
			String second = time.substring(13, 15);
			day = new GregorianCalendar(Integer.valueOf(year), Integer.valueOf(month) - 1, Integer.valueOf(date), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
		}
		return day;
	}
	
	/**
	 * 转换时间格式
	 * @param files
	 * @param records
	 */
	private static void convertFindFiles(List files, LinkedList records) {
		for (int i = 0; i < files.size(); ++i) {
			ST_FINDFILE_V17 file = (ST_FINDFILE_V17) files.get(i);
			
			Calendar startTime = parseTime(file.szStartTime);
			Calendar endTime = parseTime(file.szStopTime);
			TimeRange time = new TimeRange(startTime, endTime);
			records.add(time);
		}
	}
	
	/**
	 * 查找录像数据
	 * */
	public static boolean searchRecords(Device device, ChannelInfo stream, Calendar start, Calendar end, int iChannelNo) {
		boolean result = false;
		do {
			if (device == null || stream == null || device.host == null) {
				ErrorReporter.getInstance().report(5606);//参数错误
				break;
			}
			stream.selected = false;
			stream.items.clear();
			
			String session = Shipin7NetSDK.getSessionId();
			ST_SERVER_INFO server = new ST_SERVER_INFO();
			server.szServerIP = device.username;
			server.nServerPort = device.httpPort;//服务器端口号
			
			ST_DEV_INFO host = new ST_DEV_INFO();
			host.szDevSerial = device.getLocation();//设备序列号
			
			ST_SEARCH_RECORD_INFO search = new ST_SEARCH_RECORD_INFO();
			// A negative iChannelNo falls back to the stream's own index.
			if (iChannelNo<0) {
				search.iChannelNo = stream.index;	//通道号
			}else{
				search.iChannelNo = iChannelNo;//频道编号
			}
			search.szDevSerial = device.getLocation();	//设备序列号
			search.iRecordType = 255;	//录像类型
			search.szRes = "";
			search.iSearchType = 1;

			String startTime = formatTime(start);
			String stopTime = formatTime(end);
			search.szStartTime = startTime;	//开始时间
			search.szStopTime = stopTime;	//结束时间
			
			LinkedList records = new LinkedList();
			List files = new ArrayList();
			
			while (!stream.selected) {
				// The host credentials are re-read from the device on every pass.
				host.szOperationCode = device.host;	//验证码
				host.szKey = device.getIpAddress();//操作密码
				host.enEncryptType = device.loginType;	//加密类型
				List temp = new ArrayList();

				// From the second call on, the search resumes at the stop time of the last file
				// received, so each page continues where the previous one ended.
				if (files.size() != 0) {
					ST_FINDFILE_V17 end_record = (ST_FINDFILE_V17)files.get(files.size() - 1);
					search.szStartTime = end_record.szStopTime;
				}
				int nFlag = CASClient.getInstance().serchRecordFileEx(server, session, host, search, 100, temp, true);
				// 0 means more files remain and 1 means this batch was the last. Any other value
				// reports the client's last error and returns false, discarding the partial
				// results.
				if (0 == nFlag) {	//继续查找
					if (temp.size() > 0) {
						files.addAll(temp);
						convertFindFiles(temp, records);    //转换
					}
					continue;
				} else if (1 == nFlag) {	//查找结束
					if (temp.size() > 0) {
						files.addAll(temp);
						convertFindFiles(temp, records);    //转换
					}
					break;
				} else {
					ErrorReporter.getInstance().report(CASClient.getInstance().getLastError());
					result=false;
					return result;
				}
			}	//end while can break
			// An empty result after a normal end is reported as 5300, as in HikRecordSearch.
			if (!records.isEmpty()){
				clampStart(((TimeRange)records.get(0)).getStart(), start);
				clampEnd(((TimeRange)records.get(records.size() - 1)).getEnd(), end);
				stream.addItems(records);
				
				stream.setStartTime(((TimeRange)records.get(0)).getStart());
				stream.setEndTime(((TimeRange)records.get(records.size() - 1)).getEnd());
				result = true;
			}else{
				ErrorReporter.getInstance().report(5300);
				result=false;
				return result;
			}
		} while (false);
		return result;
	}
}
