/*
 * Finds a lowest-cost route between two GraphNodes. It repeatedly expands the open node with the
 * smallest accumulated cost and records each node's parent, then walks the parent chain back from
 * the goal. findPath clears the open and closed lists, seeds the start, then searches. Those lists
 * are instance fields shared by all three steps. The route goes into the caller's array.
 */
package com.telleria.Kiwano3dFramework.graph.search;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.graph.GraphNode;

import java.util.List;

public class ShortestPathFinder {
    OpenList open = new OpenList(this, 200);
    Array<GraphNode> closed = new Array<GraphNode>(true, 200);

    private void reset() {
        open.clear();
        closed.clear();
    }

    /**
     * Giving the start a cost of 0 and no parent makes it the root of the route, where buildPath
     * stops.
     */
    private void seed(GraphNode start, GraphNode goal) {
        start.setCost(0);
        start.setEstimate(start.estimateTo(goal));
        start.clearParent();
        open.add(start);
    }

    // Returns null when the goal cannot be reached.
    private Array search(GraphNode start, GraphNode goal, Array path) {
        while (open.size != 0) {
            // The open node with the lowest cost is expanded first; among equal costs the one
            // opened first.
            int cheapest = 0;
            for (int i = 1; i < open.size; i++)
                if (open.get(i).getCost() < open.get(cheapest).getCost()) cheapest = i;
            // For example, if the open costs are [3, 1, 1], index 1 is chosen, because a later
            // equal cost does not replace it.
            GraphNode current = open.removeIndex(cheapest);
            // Reaching the goal ends the search at once, and any nodes still open stay as they
            // are.
            if (current == goal) return buildPath(goal, path);
            List<GraphNode> neighbours = current.getNeighbours();
            for (GraphNode neighbour : neighbours) {
                if (!neighbour.isWalkable()) continue;
                boolean isOpen = open.contains(neighbour, true);
                boolean isClosed = closed.contains(neighbour, true);
                // A neighbour's new cost is the current node's cost plus the current node's
                // weight: cost 2 with weight 1.5 gives 3.5.
                float newCost = current.getCost();
                newCost += current.getWeight();
                boolean better = false;
                if (newCost < neighbour.getCost())
                    better = true;
                // A node seen for the first time is always taken. An open or closed node is taken
                // only when the new cost is strictly lower, so 3.5 replaces 4 but not 3.5. An
                // improved closed node moves back to open.
                if (isOpen || isClosed ? better : true) {
                    neighbour.setCost(newCost);
                    neighbour.setParent(current);
                    neighbour.setEstimate(neighbour.estimateTo(goal));
                    if (isClosed) closed.removeValue(neighbour, true);
                    if (!isOpen) open.add(neighbour);
                }
            }
            closed.add(current);
        }
        return null;
    }

    /**
     * Inserts each node at the front while walking up the parents, so the nodes run from just
     * after the parentless root to the goal, ahead of whatever the array already held. The root
     * itself is not added.
     */
    protected Array buildPath(GraphNode node, Array path) {
        while (node.hasParent()) {
            path.insert(0, node);
            node = node.getParent();
        }
        return path;
    }

    /**
     * The search result is dropped, so callers read the route from path. It gets nothing when the
     * goal is unreachable or is the start itself.
     */
    public void findPath(GraphNode start, GraphNode goal, Array path) {
        reset();
        seed(start, goal);
        search(start, goal, path);
    }
}
