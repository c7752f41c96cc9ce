/*
 * Named group of record segments that refuses duplicates and stamps its group id onto the segments
 * it holds. getSegments hands out a shallow copy, so the list itself changes only through
 * addSegment.
 */
package com.elvoro.iVMS.entity;

import com.elvoro.iVMS.database.model.NamedRecord;

import java.util.ArrayList;
import java.util.Iterator;

public final class RecordGroup {
    public String name;
    public ArrayList segments;
    public long groupId;

    /**
     * setGroupId runs while the list is still empty, so here it only stores the id.
     */
    public RecordGroup(NamedRecord namedRecord) {
        this.groupId = -1;
        this.name = "";
        this.segments = new ArrayList();
        setGroupId(namedRecord.keyId);
        this.name = namedRecord.keyName;
    }

    public RecordGroup(String name) {
        this.groupId = -1;
        this.name = "";
        this.segments = new ArrayList();
        this.name = name;
        this.groupId = -1;
    }

    public final ArrayList getSegments() {
        return (ArrayList) this.segments.clone();
    }

    /**
     * Pushes the id to every segment already held; segments added afterwards keep their own
     * groupId.
     */
    public final void setGroupId(long groupId) {
        this.groupId = groupId;
        Iterator it = this.segments.iterator();
        while (it.hasNext()) {
            ((RecordSegment) it.next()).groupId = this.groupId;
        }
    }

    /**
     * Rejects null. A kind-0 segment is a duplicate when kind, offset, channel and streamType all
     * match. A kind-1 segment is a duplicate when kind, source and streamType match, and because
     * equals is called on the held segment's source, that source must not be null. Segments of any
     * other kind are never treated as duplicates.
     */
    public final boolean addSegment(RecordSegment recordSegment) {
        boolean duplicate = false;
        if (recordSegment == null) {
            return false;
        }
        Iterator it = this.segments.iterator();
        while (it.hasNext()) {
            RecordSegment existing = (RecordSegment) it.next();
            duplicate = existing.kind == 0 ? existing.kind == recordSegment.kind && existing.offset == recordSegment.offset && existing.channel == recordSegment.channel && existing.streamType == recordSegment.streamType : 1 == existing.kind && existing.kind == recordSegment.kind && existing.source.equals(recordSegment.source) && existing.streamType == recordSegment.streamType;
            if (duplicate) {
                break;
            }
        }
        if (duplicate) {
            return false;
        }
        this.segments.add(recordSegment);
        return true;
    }
}
