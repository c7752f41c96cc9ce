/*
 * Keeps an in-memory list of RecordGroup objects, each holding RecordSegment entries, loaded from
 * the database and shared through one lazily created instance. Add and remove methods write to the
 * database first and change the list only when that write succeeds. After removals,
 * pruneEmptyGroups drops every group left without segments, both from memory and from the
 * database. Most public methods lock the groups list, and addChannelRecord runs
 * deleteChannelRecord as its validation step before inserting.
 */
package com.elvoro.iVMS.device.store;

import android.text.TextUtils;

import com.elvoro.iVMS.database.DatabaseManager;
import com.elvoro.iVMS.cache.DatabaseStore;
import com.elvoro.iVMS.database.model.ChannelInfo;
import com.elvoro.iVMS.database.model.NamedRecord;
import com.elvoro.iVMS.device.api.ChannelRecordStore;
import com.elvoro.iVMS.entity.RecordGroup;
import com.elvoro.iVMS.entity.RecordSegment;
import com.elvoro.iVMS.net.error.ErrorReporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public final class GroupStore implements ChannelRecordStore {

	/**
	 * 概要：设备组数量上限<br/>
	 */
	private static final int MAX_CHANNEL_COUNT = 32;

	/**
	 * 概要：单例实例
	 */
	private static GroupStore instance;

	/**
	 * Creates the instance on the first call while holding the class lock, so concurrent first
	 * calls build and load only one store.
	 */
	public static ChannelRecordStore getInstance() {
		synchronized (GroupStore.class) {
			if (instance == null) {
				instance = new GroupStore();
			}
			return instance;
		}
	}

	/**
	 * 概要：设备组集合<br/>
	 */
	private final ArrayList groups = new ArrayList();

	private GroupStore() {
		loadGroups();
	}

	/**
	 * 概要：加载设备组和设备组成员<br/>
	 */
	private void loadGroups() {
		// Each stored record becomes a RecordGroup, and the rows listed for its groupId become its
		// segments, in database order. A null record list leaves the store empty.
		groups.clear();
		// 加载设备组
		ArrayList records = DatabaseManager.getInstance().listAccounts();
		if (records != null) {
			Iterator it = records.iterator();
			while (it.hasNext()) {
				NamedRecord record = (NamedRecord) it.next();
				RecordGroup group = new RecordGroup(record);
				groups.add(group);

				// 加载同一个设备组内的所有设备通道
				long id = group.groupId;
				ArrayList channels = DatabaseManager.getInstance()
						.listGroupMembers(id);
				Iterator itt = channels.iterator();
				while (itt.hasNext()) {
					ChannelInfo channel = (ChannelInfo) itt.next();
					RecordSegment segment = new RecordSegment(channel);
					group.addSegment(segment);
				}
			}
		}
	}

	/**
	 * 概要：清理新对象列表中的空记录
	 */
	private void pruneEmptyGroups() {
		// 1.将新对象列表中的空组从同步组列表中剔除
		ArrayList fresh = new ArrayList(); // 清洁对象<br>
		ArrayList dirty = new ArrayList(); // 肮脏对象<br>
		// The method runs only with the groups lock held by its caller. When any group has no
		// segments, the list is rebuilt from the non-empty groups in their old order, and each
		// empty group's rows are deleted with deleteChannels. Example: groups A(2), B(0) and C(1)
		// leave A and C, and B's rows are deleted.
		Iterator grit = groups.iterator();
		RecordGroup s = null;
		while (grit.hasNext()) {
			s = (RecordGroup) grit.next();
			if (s.getSegments().size() > 0) {
				fresh.add(s);
			} else {
				dirty.add(s);
			}
		}
		// 2.从数据库中删除所有的'脏对象'<br>
		if (dirty.size() > 0) {
			if (groups != null) {
				groups.clear();
				groups.addAll(fresh);
			}
			Iterator it = dirty.iterator();
			while (it.hasNext()) {
				s = (RecordGroup) it.next();
				DatabaseManager.getInstance().deleteChannels(s.groupId);
			}
		}
	}

	/**
	 * The copy is shallow, so callers may add or drop list entries, but the RecordGroup objects
	 * are the ones the store holds.
	 */
	@Override
	public final ArrayList getChannelRecords() {
		synchronized (groups) {
			return (ArrayList) groups.clone();
		}
	}

	@Override
	public final boolean addChannelRecord(RecordGroup group) {
		synchronized (groups) {
			// A rejection by deleteChannelRecord (null group, empty name, full store or name
			// already used) has already been reported there, and it returns false here.
			if (deleteChannelRecord(group)) {
				// 持有当前组内的所有设备通道
				ArrayList channels = new ArrayList();

				// 1.设备通道入库
				Iterator it = group.getSegments().iterator();
				while (it.hasNext()) {
					RecordSegment segment = (RecordSegment) it.next();
					ChannelInfo channel = new ChannelInfo();
					// Segment fields go into differently named columns: streamType into channelNo,
					// offset into channelId, kind into streamType, and so on. Changing a pairing
					// changes where each value is stored.
					channel.channelNo = segment.streamType;
					channel.channelType = segment.channel;
					channel.channelId = segment.offset;
					channel.channelName = segment.source;
					channel.streamType = segment.kind;
					channel.deviceId = segment.groupId;
					channel.reserve1 = segment.quality;
					channels.add(channel);
				}

				// The group and all its channels are stored in one insertDeviceAndChannels call. A negative
				// key means failure, and then the group is neither renumbered nor listed.
				DatabaseStore dm = DatabaseManager.getInstance();
				NamedRecord record = new NamedRecord();
				record.keyId = group.groupId;
				record.keyName = group.name;
				long key = dm.insertDeviceAndChannels(record, channels);
				if (key < 0) {
					ErrorReporter.getInstance().report(5001);
					return false;
				}
				// 进入此步表明通道已经全部入库，现补全数据库返回的组编号
				group.setGroupId(key);

				// 2.补全通道的设备组编号
				it = group.getSegments().iterator();
				// Every segment takes the returned key as its groupId. With key 7, the group and
				// all its segments carry 7 before the group is listed.
				while (it.hasNext()) {
					RecordSegment segment = (RecordSegment) it.next();
					segment.groupId = key;
				}

				groups.add(group);
				return true;
			}
		}

		return false; // 入参不正确
	}

	@Override
	public final boolean removeChannelRecordByName(String cameraName) {
		synchronized (groups) {
			// 如果监控点名称为空，反馈错误
			if (TextUtils.isEmpty(cameraName)) {
				ErrorReporter.getInstance().report(5606);
				return false;
			}

			// 从数据库中删除对应的监控点记录
			if (DatabaseManager.getInstance().deleteBySerial(cameraName)) {
				// 从内存列表中删除相关信息
				Iterator it = groups.iterator();
				RecordGroup group = null;
				// Matches are collected first and then removed with removeAll, because removing
				// from segments while its iterator runs would break the loop. Only kind 1 segments
				// whose source equals the name are taken, in every group.
				while (it.hasNext()) {
					group = (RecordGroup) it.next();
					Vector vector = new Vector();
					Iterator cameras = group.segments.iterator();
					RecordSegment camera = null;
					while (cameras.hasNext()) {
						camera = (RecordSegment) cameras.next();
						if (camera.kind == 1) {
							if (camera.source.equals(cameraName)) {
								vector.add(camera);
							}
						}
					}
					group.segments.removeAll(vector);
					vector = null;
				}
				// Groups emptied by this removal are dropped here, and their rows are deleted too.
				pruneEmptyGroups();
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public final boolean removeChannelById(long deviceId) {
		synchronized (groups) {
			if (deviceId < 0) {
				ErrorReporter.getInstance().report(5606);
				return false;
			}

			// 从数据库中删除对应的设备组记录
			if (DatabaseManager.getInstance().deleteChannels(deviceId)) {
				// 从内存列表中删除相关信息
				Iterator it = groups.iterator();
				RecordGroup group = null;
				while (it.hasNext()) {
					group = (RecordGroup) it.next();
					// Only the first group with this id is removed. True is still returned when
					// memory holds no such group, since the database delete already succeeded.
					if (group.groupId == deviceId) {
						it.remove();
						break;
					}
				}
				return true;
			}
		}

		return false;
	}

	@Override
	public final boolean deleteChannelById(long channelId) {
		synchronized (groups) {
			if (channelId < 0) {
				ErrorReporter.getInstance().report(5606);
				return false;
			}

			// 从数据库中删除对应监控通道
			if (DatabaseManager.getInstance().removeGroup(channelId)) {
				// 从内存列表中删除相关信息
				Iterator it = groups.iterator();
				RecordGroup group = null;
				// 遍历内存中现存的设备组
				while (it.hasNext()) {
					group = (RecordGroup) it.next();
					Vector vector = new Vector();
					// 遍历当前设备组内的所有监控点，提取需要删除的信息
					Iterator cameras = group.segments.iterator();
					RecordSegment camera = null;
					while (cameras.hasNext()) {
						camera = (RecordSegment) cameras.next();
						// Kind 0 segments are matched by offset (the device id), unlike the name match used for
						// kind 1.
						if (camera.kind == 0) {
							if (camera.offset == channelId) {
								vector.add(camera);
							}
						}
					}
					// 移除指定的监控通道
					group.segments.removeAll(vector);
					vector = null;
				}
				pruneEmptyGroups();
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Only validates and deletes nothing. It checks, in order: null (5606), empty name (5116), 32
	 * or more groups (5106), and a case-sensitive name already in use (5107). True means the group
	 * may be added. It takes no lock itself.
	 */
	@Override
	public final boolean deleteChannelRecord(RecordGroup group) {
		if (group == null) {
			ErrorReporter.getInstance().report(5606);
			return false;
		}

		if (TextUtils.isEmpty(group.name)) {
			ErrorReporter.getInstance().report(5116);
			return false;
		}

		if (groups.size() >= MAX_CHANNEL_COUNT) {
			ErrorReporter.getInstance().report(5106);
			return false;
		}

		boolean present = false;
		String name = group.name;
		if (!TextUtils.isEmpty(name)) {
			Iterator it = groups.iterator();
			RecordGroup g = null;
			while (it.hasNext()) {
				g = (RecordGroup) it.next();
				if (g.name.equals(name)) {
					present = true;
					break;
				}
			}
		}

		if (present) {
			ErrorReporter.getInstance().report(5107);
			return false;
		}

		return true;
	}

	/**
	 * The return value is the flush result. On success every kind 1 segment is dropped from memory
	 * and emptied groups are pruned. On failure memory is unchanged.
	 */
	@Override
	public final boolean isSynced() {
		synchronized (groups) {
			if (DatabaseManager.getInstance().flush()) {
				// 从内存组中移除所有类型为1的监控点
				Iterator it = groups.iterator();
				RecordGroup s = null;
				while (it.hasNext()) {
					s = (RecordGroup) it.next();
					Vector vector = new Vector();
					Iterator cameras = s.segments.iterator();
					RecordSegment v = null;
					while (cameras.hasNext()) {
						v = (RecordSegment) cameras.next();
						if (v.kind == 1) {
							vector.add(v);
						}
					}
					s.segments.removeAll(vector);
					vector = null;
				}
				// 清理脏对象
				pruneEmptyGroups();
				return true;
			} else {
				return false;
			}
		}
	}

}
