/*
 * Switches cloud push messages on and off per device by combining three helpers: an alarm-host
 * switch, a device message switch and push-ID registration. Opening and closing each run their
 * steps in a fixed order. When a later step fails, the earlier ones are undone in reverse and
 * false is returned after a code goes to ErrorReporter. A device's flags field records the outcome
 * (1 on, 0 off) and is saved through DeviceRepositoryImpl. resumeDeviceMessages and
 * CloudMessageParser later read that flag.
 */
package com.elvoro.iVMS.cloudmessage;

import android.text.TextUtils;

import com.elvoro.iVMS.business.service.CloudMessageService;
import com.elvoro.iVMS.net.NetworkUtils;
import com.elvoro.iVMS.net.error.ErrorReporter;
import com.elvoro.iVMS.entity.Camera2;
import com.elvoro.iVMS.device.impl.DeviceRepositoryImpl;

import java.util.List;

public final class CloudMessageBusiness implements CloudMessageService {
//推送服务
	private PushServerBusiness cloudRegister = null;	//推送服务注册与注销
	private AlarmHostBusiness channelSwitch = null;	//报警主机开启
	private DdnsBusiness messageSwitch = null;			//设备推送消息开关
	private static CloudMessageBusiness instance = null;	//单例
	
	private CloudMessageBusiness() {
		cloudRegister = new PushServerBusiness();
		channelSwitch = new AlarmHostBusiness();
		messageSwitch = new DdnsBusiness();
	}

	/**
	 * Creation happens under the class lock, so concurrent first calls share one instance and its
	 * three helpers.
	 */
	public static CloudMessageService getInstance() {				// 单例
		synchronized (CloudMessageBusiness.class) {
			if (instance == null) {
				instance = new CloudMessageBusiness();
			}
			return instance;
		}
	}
	/**
	 * 开启设备的推送消息
	 * */
	@Override
	public boolean openDeviceMessage(Camera2 device) {
		boolean ret = false;
		// The do/while(false) lets each failed check break to the single return with ret still
		// false.
		do {
			if (device == null) {
				ErrorReporter.getInstance().report(5606);//参数错误
				break;
			}
			if (!NetworkUtils.isNetworkConnected()) {
				ErrorReporter.getInstance().report(5600);//网络断开
				break;
			}
			
			String registerID = PushTokenHelper.getPushToken();// 推送ID
			new StringBuilder("CloudMsgBusiness openDeviceCloudMessage registerID: ").append(registerID).toString();
			if (TextUtils.isEmpty(registerID)) {									// 推送ID为空提示
				ErrorReporter.getInstance().report(5400);//推送id为空
				break;
			}
			// The host is enabled first, so a failed message switch can be undone by disabling
			// only the host.
			boolean onAlarmedHost = channelSwitch.setAlarmHost(device, true);// 开启报警主机
			if (!onAlarmedHost) {//开启失败，退出
				break;
			}
			boolean regirestedDeviceDdns = messageSwitch.modifyDevice(device, 1);// 开启设备推送消息
			if (!regirestedDeviceDdns) {
				// The last error is read before the rollback call, which may report its own error.
				// It is re-reported afterwards so callers see the original cause.
				int mark = ErrorReporter.getInstance().getLastError();
				channelSwitch.setAlarmHost(device, false);	// 设备取消报警主机
				ErrorReporter.getInstance().report(mark);
				break;
			}
			
			/**
			 * 是否有设备在线 
			 */
			if (!DeviceRepositoryImpl.getInstance().hasOnlineDevice() 
					&& !cloudRegister.register(registerID)) {
				int mark = ErrorReporter.getInstance().getLastError();	
				channelSwitch.setAlarmHost(device, false);
				messageSwitch.modifyDevice(device, 2);
				ErrorReporter.getInstance().report(mark);
				break;
			}
			
			// Flags 1 marks the device as push-enabled. resumeDeviceMessages re-arms such devices,
			// and CloudMessageParser accepts alarms only for them.
			device.flags = 1;
			DeviceRepositoryImpl.getInstance().addDeviceAndNotify(device, false);
			
			ret = true;
		} while (false);
		return ret;
	}
	
	
	/**
	 * 注册推送ID
	 * */
	@Override
	public boolean registerCloudId(String id) {
		boolean result = false;
		do {
			if (TextUtils.isEmpty(id)) {									// 推送ID为空提示
				ErrorReporter.getInstance().report(5400);//推送id为空
				break;
			}
			if (!NetworkUtils.isNetworkConnected()) {
				ErrorReporter.getInstance().report(5600);//网络断开
				break;
			}
			result = cloudRegister.register(id);
		} while (false);
		return result;
	}
	
	/**
	 * 重新开启已启用推送的设备，并注册推送ID
	 * */
	@Override
	public void resumeDeviceMessages() {
		// Per-device results are ignored, so one failing device does not stop the rest. The token
		// is registered once, and only if at least one device had flags 1 and the token is
		// non-empty.
		List<Camera2> devices = DeviceRepositoryImpl.getInstance().getDevices();
		boolean flag = false;
		for (Camera2 device : devices) {
			if (device.flags == 1) {
				channelSwitch.setAlarmHost(device, true);
				messageSwitch.modifyDevice(device, 1);
				flag = true;
			}
		}
		
		if (flag) {
			String registerId = PushTokenHelper.getPushToken();
			if (!TextUtils.isEmpty(registerId)) {
				cloudRegister.register(registerId);
			}
		}
	}
	
	/**
	 * 关闭设备的推送消息
	 * */
	@Override
	public boolean closeDeviceMessage(Camera2 device) {
		boolean ret = false;
		do {
			if (device == null) {
				ErrorReporter.getInstance().report(5606);//参数错误
				break;
			}
			if (!NetworkUtils.isNetworkConnected()) {
				ErrorReporter.getInstance().report(5600);//网络断开
				break;
			}
			String registerID = PushTokenHelper.getPushToken();
			new StringBuilder("CloudMsgBusiness closeDeviceCloudMessage registerID: ").append(registerID).toString();
			if (TextUtils.isEmpty(registerID)) {									// 推送ID为空提示
				ErrorReporter.getInstance().report(5400);//推送id为空
				break;
			}
			
			boolean closeAlarmedHost = channelSwitch.setAlarmHost(device, false);	// 关闭报警主机
			if (!closeAlarmedHost) {
				break;
			}
			boolean unregisteredDeviceDdns = messageSwitch.modifyDevice(device, 2);	// 关闭接收消息
			if (!unregisteredDeviceDdns) {
				int mark = ErrorReporter.getInstance().getLastError();
				channelSwitch.setAlarmHost(device, true);	// 恢复报警主机
				ErrorReporter.getInstance().report(mark);
				break;
			}
			
			device.flags = 0;
			DeviceRepositoryImpl.getInstance().addDeviceAndNotify(device, false);
			
			/**
			 * 是否有设备在线 
			 */
			if (!DeviceRepositoryImpl.getInstance().hasOnlineDevice() 
					&& !cloudRegister.logout(registerID)) {
				int mark = ErrorReporter.getInstance().getLastError();
				channelSwitch.setAlarmHost(device, true);
				messageSwitch.modifyDevice(device, 1);
				ErrorReporter.getInstance().report(mark);
				break;
			}
			
			ret = true;
		} while (false);
		return ret;
	}

	@Override
	public boolean closeAllMessages() {
		return messageSwitch.modifyDevice(null, 3);
	}

	@Override
	public boolean unregisterDevice(Camera2 device) {
		return messageSwitch.modifyDevice(device, 2);
	}
}
