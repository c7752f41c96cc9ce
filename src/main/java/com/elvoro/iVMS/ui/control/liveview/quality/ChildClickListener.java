/*
 * Applies a tapped option from the expandable quality list to the activity's per-stream settings,
 * then redraws the list. The group's category picks what changes. A stream tap switches
 * selectedStream. A resolution, frame rate or bitrate tap writes the chosen index into
 * qualityStates[1] when the sub stream is selected, and into qualityStates[0] otherwise. Every
 * branch ends in buildGroups, which clears and refills the shared groups list and collapses every
 * group.
 */
package com.elvoro.iVMS.ui.control.liveview.quality;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

final class ChildClickListener implements OnChildClickListener {
	final CustomQualityActivity activity;
	ChildClickListener(final CustomQualityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(final ExpandableListView parent, final View v, 
			final int groupPosition, final int childPosition, final long id) {
		final QualityGroup group;
		// groupPosition indexes the activity's groups list, which buildGroups fills in the fixed
		// order stream, resolution, frame rate, bitrate.
		group = (QualityGroup) this.activity.groups.get(groupPosition);
        switch (group.category) {
        	case STREAM: {
        		// A stream tap only changes which stored state is shown and edits neither state,
        		// so each stream keeps its own choices.
        		this.activity.selectedStream = ((QualityOption)group.children.get(childPosition)).index;

        		final QualitySettings quality;
                // Only the value 1 selects the sub-stream state; 0 or any other value falls back
                // to the main-stream state.
                if( 1 == this.activity.selectedStream)
                {
                	quality = this.activity.qualityStates[1];
                }
                else
                {
                	quality = this.activity.qualityStates[0];
                }
                this.activity.buildGroups(quality);
                break;
        	}
        	case RESOLUTION: {
        		final QualitySettings quality;
        		final int resolutionIndex;
        		resolutionIndex = ((QualityOption)group.children.get(childPosition)).index;
        		if( 1 == this.activity.selectedStream)
                {
                	this.activity.qualityStates[1].setResolutionIndex(resolutionIndex);
                	quality = this.activity.qualityStates[1];
                }
                else
                {
                	this.activity.qualityStates[0].setResolutionIndex(resolutionIndex);
                	quality = this.activity.qualityStates[0];
                }

        		// Rebuilding marks the new option as selected. It can also change the frame rate
        		// and bitrate lists, because buildGroups takes those from the selected resolution.
        		this.activity.buildGroups(quality);
        		break;
        	}
        	case FRAMERATE: {
        		final QualitySettings quality;
        		final int frameRateIndex;

        		frameRateIndex = ((QualityOption)group.children.get(childPosition)).index;
        		if( 1 == this.activity.selectedStream)
        		{
        			this.activity.qualityStates[1].setFrameRateIndex(frameRateIndex);
        			quality = this.activity.qualityStates[1];
        		}
        		else
        		{
        			this.activity.qualityStates[0].setFrameRateIndex(frameRateIndex);
        			quality = this.activity.qualityStates[0];
        		}

        		this.activity.buildGroups(quality);
        		break;
        	}
        	case BITRATE: {
        		final QualitySettings quality;
        		final int bitrateIndex;

        		bitrateIndex= ((QualityOption)group.children.get(childPosition)).index;
        		if( 1 == this.activity.selectedStream)
        		{
        			this.activity.qualityStates[1].setBitrateIndex(bitrateIndex);
        			quality = this.activity.qualityStates[1];
        		}
        		else
        		{
        			this.activity.qualityStates[0].setBitrateIndex(bitrateIndex);
        			quality = this.activity.qualityStates[0];
        		}

        		this.activity.buildGroups(quality);
        		break;
        	}
        }

        // Returning false reports the click as not consumed, so the list's default handling still
        // runs.
        return false;
	}
}
