/*
 * Holds an ordered list of PathNode cells for one entity; PathFollowSystem reads it front first
 * and removes nodes as they are reached.
 */
package com.telleria.sokobangarden.component.path;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.ecs.system.Component;

import java.util.Iterator;

public class PathComponent implements Component {
    /**
     * Starts with room for 50 nodes; the libGDX Array grows past that.
     */
    Array<PathNode> items = new Array<PathNode>(50);

    public Array<PathNode> getItems() {
        return items;
    }
    public Iterator<PathNode> iterateItems(){
        return (items!=null)?items.iterator():null;
    }
}
