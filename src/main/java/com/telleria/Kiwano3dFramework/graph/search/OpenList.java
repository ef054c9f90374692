/*
 * Ordered libGDX array that serves as the open set of nodes waiting to be expanded, and keeps a
 * reference to the finder that creates it.
 */
package com.telleria.Kiwano3dFramework.graph.search;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.graph.GraphNode;

class OpenList extends Array<GraphNode> {
   final ShortestPathFinder owner;

   public OpenList(ShortestPathFinder owner, int capacity) {
      // Passing true makes the array ordered, so removeIndex keeps the other nodes in insertion
      // order, which the search's tie rule depends on.
      super(true, capacity);
      this.owner = owner;
   }
}
