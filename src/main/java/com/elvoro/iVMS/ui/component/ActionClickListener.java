/*
 * Handles clicks on toolbar action buttons. It reads the ActionItem stored on the clicked
 * ActionButton and maps its ActionType through a lookup table to a code. For any code from 1 to 13
 * it notifies every ActionListener registered on the owning Toolbar. The table is kept in a static
 * field, so it is built on the first click and then shared by all instances.
 */
package com.elvoro.iVMS.ui.component;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;

final class ActionClickListener implements OnClickListener {
    /**
     * Indexed by ActionType ordinal; null until the first buildActionIndexMap call stores it.
     */
    private static int[] cachedActionIds;
    final Toolbar toolbar;

    ActionClickListener (Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Gives each ActionType slot a distinct code from 1 to 13. Any slot left unset stays 0 and
     * falls to the default branch in onClick, so nothing is notified for it. Each assignment sits
     * in its own try block, so a constant that is absent at run time skips only its own slot and
     * the rest of the table is still filled.
     */
    private static int[] buildActionIndexMap () {
        int[] actionIds = cachedActionIds;
        if (actionIds == null) {
            actionIds = new int[ActionType.values().length];
            try {
                actionIds[ActionType.ALARM.ordinal()] = 7;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.CAPTURE_PIC.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.DELETE_IMAGE.ordinal()] = 12;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.ENLARGE.ordinal()] = 11;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.PLAY_PAUSE.ordinal()] = 8;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.PLAY_SPEED.ordinal()] = 9;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.PTZ.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.QUALITY.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.RECORD.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.SHARE_IMAGE.ordinal()] = 13;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.SOUND.ordinal()] = 10;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.STOP_ALL.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            try {
                actionIds[ActionType.VOICE_TALK.ordinal()] = 6;
            } catch (NoSuchFieldError e) {
            }
            // Storing the finished array lets later calls return it without building it again.
            cachedActionIds = actionIds;
        }
        return actionIds;
    }

    @Override
    public final void onClick (View view) {
        // The cast requires that this listener is attached only to ActionButton views; any other
        // view throws ClassCastException. For example, a SOUND item looks up code 10 and reaches
        // the loop that notifies the listeners.
        ActionButton ab = (ActionButton) view;
        switch (buildActionIndexMap()[ab.getItemData().type.ordinal()]) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                for (ActionListener listener : toolbar.listeners) {
                    listener.onActionClicked (ab);
                }
                break;
            default:
                break;
        }

    }
}
