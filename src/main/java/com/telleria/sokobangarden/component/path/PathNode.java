/*
 * Wraps one board cell as a graph node so a path search can run over the board. Neighbours are
 * only the nodes linked with addNext, every step costs 1, and the distance estimate is the
 * straight-line distance between the two cells' Vector3Snapshot positions. Walkability comes from
 * the cell's UuidSet and is tightened while the input gate is disabled.
 */
package com.telleria.sokobangarden.component.path;

import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.graph.GraphNode;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.model.uuid.UuidSet;
import com.telleria.Kiwano3dFramework.ecs.system.Component;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.world.component.StaticBody;

import java.util.LinkedList;
import java.util.List;

public class PathNode extends GraphNode implements Component {


    /**
     * Directed links; linking the same node twice lists it twice.
     */
    List<PathNode> nodes = new LinkedList<PathNode>();
    private EntityRegistry cell;

    public PathNode(EntityRegistry cell) {
        this.cell = cell;
    }

    private boolean isInteractive() {
        return GameContext.getInstance().getInputGate().isEnabled();
    }

    public void addNext(PathNode node) {
        nodes.add(node);
    }

    @Override
    public float estimateTo(GraphNode node) {
        // The node must be a PathNode and both cells must carry a Vector3Snapshot, or the casts
        // fail.
        Vector3Snapshot nodePosition = (Vector3Snapshot) ((PathNode) node).getCell().getComponent(Vector3Snapshot.class);
        Vector3Snapshot cellPosition = (Vector3Snapshot) cell.getComponent(Vector3Snapshot.class);
        return cellPosition.dst(nodePosition);
    }

    @Override
    public float getWeight() {
        return 1f;
    }

    @Override
    public List getNeighbours() {
        return nodes;
    }

    @Override
    public boolean isWalkable() {
        boolean walkable = ((UuidSet) cell.getComponent(UuidSet.class)).isPassable();
        boolean isStatic = cell.hasComponentType(StaticBody.class);
        // With input disabled a static body also blocks: a passable cell holding a StaticBody is
        // walkable only while input is enabled.
        if (!isInteractive()) {
            if (!walkable || isStatic) {
                walkable = false;
            } else {
                walkable = true;
            }
        }

        return walkable;
    }

    public EntityRegistry getCell() {
        return cell;
    }

}
