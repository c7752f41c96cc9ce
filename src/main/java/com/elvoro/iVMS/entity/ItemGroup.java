/*
 * Pairs a title with a list of items; getItemCount reads the list's size, so items must not be
 * null.
 */
package com.elvoro.iVMS.entity;

import java.util.List;

public final class ItemGroup {
    public String title;
    public List items;

    public ItemGroup(String title, List items) {
        this.title = title;
        this.items = items;
    }

    public final int getItemCount() {
        return this.items.size();
    }
}
