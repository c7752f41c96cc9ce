/*
 * Indexes captured pictures and recorded videos on disk under date-named folders. They are keyed
 * by folder name in a TreeMap whose reverse string order puts the newest date first, and a
 * parallel dates list is kept in the same descending order. refresh clears both and rescans the
 * capture and record folders, addRecord adds one file, and pruneEmptyDates deletes selected files
 * and drops dates left empty. The per-date lists are handed out live, so callers see and make
 * changes directly.
 */
package com.elvoro.iVMS.media.storage;

import com.elvoro.iVMS.entity.MediaFile;
import com.elvoro.iVMS.entity.MediaType;
import com.elvoro.iVMS.net.FilePathUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 概要：多媒体文件存储中心
 */
public final class MediaStore {

	/**
	 * 概要：逆向排序器
	 */
	private static Comparator dateOrder = new ReverseStringComparator();

	/**
	 * 概要：日期文件夹过滤器<br/>
	 * 例如：2011-09-14、2011-10-05<br/>
	 */
	private static FilenameFilter dateDirFilter = new DateDirFilter();

	/**
	 * 概要：图片文件过滤器<br/>
	 */
	private static FilenameFilter imageFilter = new JpgFilter();

	/**
	 * 概要：视频文件过滤器<br/>
	 */
	private static FilenameFilter videoFilter = new Mp4Filter();

	/**
	 * 概要：多媒体文件集<br/>
	 * 结构：多媒体文件被按照日期分类，最新的分组在最前面<br/>
	 */
	private final TreeMap recordsByDate = new TreeMap(dateOrder);

	/**
	 * Holds the same date keys as recordsByDate. refresh and addRecord re-sort it newest first,
	 * and pruneEmptyDates removes a date from both together.
	 */
	private final List dates = new ArrayList();

	/**
	 * 实例
	 */
	private static MediaStore instance;

	/**
	 * 示例化延迟<br/>
	 * 单例强化模式<br/>
	 */
	public static MediaStore getInstance() {
		if (instance == null) {
			instance = new MediaStore();
		}

		return instance;
	}

	private MediaStore() {
	}

	/**
	 * 概要：通过根目录获取多媒体文件<br/>
	 * 详述：以日期为目录<br/>
	 */
	private void scanDirectory(MediaType type, String dirPath) {
		File dirFile = new File(dirPath);
		// A missing path, or one that is not a directory, adds nothing for this media type.
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			new StringBuilder("dirPath not exist: ").append(dirPath).toString();
			return;
		}

		// 缩略图文件夹
		String thumb = FilePathUtil.getThumbnailDir();
		// 根据类型采用不同的文件筛选算法
		FilenameFilter filter = (type == MediaType.PICTURE ? imageFilter
				: videoFilter);

		// 获取下一级目录
		File[] dateDirs = dirFile.listFiles(dateDirFilter);
		// Pictures and videos from the same date share one list, because both scans key on the
		// folder name and the list is re-sorted by timestamp after each folder.
		for (File date : dateDirs) {
			if (!date.isDirectory()) {
				continue;
			}

			// 获取当前文件夹内所有的多媒体文件
			File[] medias = date.listFiles(filter);
			if (medias.length == 0) {
				continue;
			}

			// 以当天日期为结点建立一个新分组
			String dir = date.getName();
			List records = (List) recordsByDate.get(dir);
			if (records == null) {
				records = new LinkedList();
				recordsByDate.put(dir, records);
				dates.add(dir);
			}

			// 添加多媒体文件<br>
			// 仅限于文件类型，不包括文件夹(非递归搜索)<br>
			for (File media : medias) {
				if (!media.isFile()) {
					continue;
				}

				// 多媒体文件名
				String name = media.getName();
				// 多媒体文件路径
				String path = media.getAbsolutePath();
				// 缩略图文件存放路径
				StringBuilder builder = new StringBuilder(String.valueOf(thumb));
				builder.append(File.separator);
				// The thumbnail path is the thumbnail folder, a separator, and the media name with
				// its last extension replaced by .jpg, so clip01.mp4 gives clip01.jpg there. A
				// name without a dot gets no file-name part.
				int pos = name.lastIndexOf(".");
				String th; // 文件名
				if (-1 == pos) {
					th = "";
				} else {
					th = name.substring(0, pos);
					th += ".jpg";
				}
				builder.append(th);

				records.add(new MediaFile(type, name, path,
						builder.toString(), dir, media.lastModified()));
			}

			// 按照修改时间最新的靠前排序
			Collections.sort(records, new RecordTimeComparator(this));
		}
	}

	/**
	 * Looks only in the given date's list and compares each file's path with the name argument. It
	 * returns null when the date is unknown or nothing matches.
	 */
	public final MediaFile getRecord(String currentDate, String name) {
		List list = (List) recordsByDate.get(currentDate);
		MediaFile res = null;
		if (list != null) {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				MediaFile mediaFile = (MediaFile) it.next();
				if (mediaFile.path.equals(name)) {
					res = mediaFile;
					break;
				}
			}
		}

		return res;
	}

	/**
	 * Returns the live list for that date, or null when the date has no entry.
	 */
	public final List getRecords(String currentDate) {
		return (List) recordsByDate.get(currentDate);
	}

	/**
	 * description serves as the date key. For a date already listed (found by an endsWith match),
	 * the file goes to the front so the newest stays first. Otherwise the date is added, dates is
	 * re-sorted and a new one-element list is stored. Returns false for a null file or
	 * description.
	 */
	public final boolean addRecord(MediaFile mediaFile) {
		if (mediaFile != null && mediaFile.description != null) {
			boolean contained = false;
			Iterator it = dates.iterator();
			while (it.hasNext()) {
				String date = (String) it.next();
				if (date.endsWith(mediaFile.description)) {
					contained = true;
					break;
				}
			}
			if (!contained) {
				dates.add(mediaFile.description);
				Collections.sort(dates, new DateDescComparator(this));
				LinkedList values = new LinkedList();
				values.add(mediaFile);
				recordsByDate.put(mediaFile.description, values);
			} else {
				LinkedList values = (LinkedList) recordsByDate
						.get(mediaFile.description);
				values.add(0, mediaFile);
			}
			return true;
		}

		return false;
	}

	public final void refresh() {
		// Both collections are cleared first, so a rescan starts empty. dates is sorted only at
		// the end because the scans append dates in folder-listing order.
		dates.clear();
		recordsByDate.clear();
		// 抓拍图片目录
		String captureDir = FilePathUtil.getRootPath() + "/capture";
		// 录像文件目录
		String recordDir = FilePathUtil.getRootPath() + "/record";
		// 1.扫描图片
		scanDirectory(MediaType.PICTURE, captureDir);
		// 2.扫描视频
		scanDirectory(MediaType.VIDEO, recordDir);
		// 3.降序排序
		Collections.sort(dates, new DateDescComparator(this));
	}

	public final void pruneEmptyDates() {
		// Each date's selected files are removed from its list and from disk. Dates left empty are
		// collected and removed afterwards, because removing map entries inside this entrySet loop
		// would break the iterator.
		Iterator it = recordsByDate.entrySet().iterator();
		List datesNeedToBeDeleted = new ArrayList();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String date = (String) entry.getKey();
			List values = (List) entry.getValue();
			
			// 删除满足条件的内容
			List recordsNeedToBeDeleted = new LinkedList();
			Iterator iter = values.iterator();
			while(iter.hasNext()) {
				MediaFile mediaFile = (MediaFile) iter.next();
				if (mediaFile.selected == true) {
					recordsNeedToBeDeleted.add(mediaFile);
				}
			}
			// 同时在删除列表中删除所有的多媒体文件
			if(!recordsNeedToBeDeleted.isEmpty()) {
				values.removeAll(recordsNeedToBeDeleted);
				deleteFiles(date, recordsNeedToBeDeleted);
			}
			
			// 标记所有空的文件夹方便在后面删除
			if (values.isEmpty()) {
				datesNeedToBeDeleted.add(date);
			}
		}
		// 删除所有空的文件夹
		if(!datesNeedToBeDeleted.isEmpty()){
			Iterator ll = datesNeedToBeDeleted.iterator();
			while(ll.hasNext()) {
				String date = (String) ll.next();
				dates.remove(date);
				recordsByDate.remove(date);
			}
		}
	}
	
	/**
	 * Removes one file from its date's list, then deletes the paths in name and directory plus the
	 * date's thumbnail folder and file. File.delete removes a directory only when it is empty, and
	 * the date key itself is left in place.
	 */
	public final void deleteRecord(MediaFile mediaFile) {
		List values = (List) recordsByDate.get(mediaFile.description);
		if (values != null) {
			values.remove(mediaFile);
			File file = new File(mediaFile.name);
			File dir = new File(mediaFile.directory);
			file.delete();
			dir.delete();
			String thumbDir = FilePathUtil.getDateThumbnailDir(mediaFile.description);
			String thumbName = FilePathUtil.getDateThumbnailFile(mediaFile.description);
			File thumbF = new File(thumbDir);
			File thumbFile = new File(thumbName);
			thumbF.delete();
			thumbFile.delete();
		}
	}

	/**
	 * Deletes each record's name and directory paths, then deletes the date's thumbnail folder and
	 * file once for the whole batch.
	 */
	private static void deleteFiles(String date, List needToBeDeleted) {
		Iterator it = needToBeDeleted.iterator();
		while (it.hasNext()) {
			MediaFile record = (MediaFile) it.next();
			File file = new File(record.name);
			File dir = new File(record.directory);
			file.delete();
			dir.delete();
		}
		// 缩略图文件夹
		String thumbDir = FilePathUtil.getDateThumbnailDir(date);
		String thumbName = FilePathUtil.getDateThumbnailFile(date);
		File thumb = new File(thumbDir);
		File thumbFile = new File(thumbName);
		thumb.delete();
		thumbFile.delete();
	}

	/**
	 * 概要：获取图片和视频文件的日期列表<br/>
	 */
	public final List getDates() {
		// Returns the live list, not a copy.
		return dates;
	}
}
