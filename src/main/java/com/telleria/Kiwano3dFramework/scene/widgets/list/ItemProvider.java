/*
 * Factory mapping each index from 0 to itemCount - 1 to one ScrollList item.
 */
package com.telleria.Kiwano3dFramework.scene.widgets.list;

import com.telleria.Kiwano3dFramework.scene.ActorWrapper;

/**
 * Builds the items of a ScrollList, one per index.
 */
public interface ItemProvider {
    ActorWrapper getItem(int index);
}
