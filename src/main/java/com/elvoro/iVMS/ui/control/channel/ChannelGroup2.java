/*
 * A named, typed list of ChannelItem objects with queries over their checked flags. The adapter
 * uses these queries to draw the group checkbox as all, some or none checked.
 */
package com.elvoro.iVMS.ui.control.channel;

import com.elvoro.iVMS.common.constant.ChannelGroupType;

import java.util.ArrayList;
import java.util.Iterator;

public class ChannelGroup2 {
	String name;
	public ArrayList channels;
	ChannelGroupType type;

	public ChannelGroup2(String name, ArrayList channels, ChannelGroupType type) {
		super();
		this.channels = null;
		this.type = ChannelGroupType.DEVICE_LOCAL;
		this.name = name;
		this.channels = channels;
		this.type = type;
	}

	public final int getChannelCount() {
		int result = 0;

		if (this.channels != null) {
			result = this.channels.size();
		}

		return result;
	}

	/**
	 * True at the first checked item found; a null or empty list gives false.
	 */
	public final boolean hasCheckedChannel() {
		boolean result = false;

		if ((this.channels != null) && (this.channels.size() > 0)) {
			Iterator v1 = this.channels.iterator();
			while (v1.hasNext()) {
				if (((ChannelItem) v1.next()).checked) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Returns false at the first unchecked item. A null or empty list also gives false, so an
	 * empty group never counts as all checked.
	 */
	public final boolean isAllChecked() {
		boolean result = false;
		if ((this.channels != null) && (this.channels.size() > 0)) {
			Iterator v1 = this.channels.iterator();
			while (v1.hasNext()) {
				if (!((ChannelItem) v1.next()).checked) {
					return result;
				}
			}

			result = true;
		}

		return result;
	}
}
