/*
 * Builds a path graph over the bottom layer (y = 0) of the loaded level. initialize first gives
 * every passable cell a PathNode and then links each passable cell's node to the nodes of its
 * in-bounds axis neighbours. The order matters, because linkNeighbor links only to cells that
 * already have a PathNode, so links join passable cells only.
 */
package com.telleria.sokobangarden.board;

import com.telleria.Kiwano3dFramework.ecs.model.uuid.UuidSet;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.sokobangarden.component.path.PathNode;

public class NeighborLinker {

    NeighborLinker() {

    }

    /**
     * Links the cell to its four axis neighbours.
     */
    private void linkNeighbors(BoardHelper board, EntityRegistry entity, int x, int z) {
        linkNeighbor(board, entity, x, z, 1, 0);
        linkNeighbor(board, entity, x, z, -1, 0);
        linkNeighbor(board, entity, x, z, 0, 1);
        linkNeighbor(board, entity, x, z, 0, -1);
    }

    private void linkNeighbor(BoardHelper board, EntityRegistry entity, int x, int z, int nx, int nz) {

        // Only the y = 0 layer is linked, and a neighbour is added only if it has a PathNode,
        // which means it is passable. Each passable pair ends up linked from both sides, because
        // linkAll visits both cells.
        if (!board.isOutOfBounds(x + nx, 0, z + nz)) {
            PathNode path = (PathNode) entity.getComponent(PathNode.class);

            EntityRegistry tileEntity = board.tileAt(x + nx, 0, z + nz);

            if (tileEntity.hasComponent(PathNode.class)) {
                path.addNext((PathNode) tileEntity.getComponent(PathNode.class));
            }
        }
    }

    private void linkAll(LevelManager levelManager) {
        BoardHelper board = levelManager.getBoardHelper();
        int width = levelManager.getSizeX();
        int height = levelManager.getSizeZ();
        // With no level loaded the sizes are -1, so these loops do not run.
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < height; z++) {
                EntityRegistry entity = board.tileAt(x, 0, z);

                UuidSet passable = (UuidSet) entity.getComponent(UuidSet.class);
                if (passable.isPassable()) {
                    linkNeighbors(levelManager.getBoardHelper(), entity, x, z);
                }
            }
        }
    }


    private void addLinkComponents(LevelManager levelManager, EntityManager entities) {
        BoardHelper board = levelManager.getBoardHelper();
        int width = levelManager.getSizeX();
        int height = levelManager.getSizeZ();
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < height; z++) {
                EntityRegistry entity = board.tileAt(x, 0, z);

                UuidSet passable = (UuidSet) entity.getComponent(UuidSet.class);
                if (passable.isPassable()) {
                    PathNode linkComponent = new PathNode(entity);
                    entities.setComponent(entity.getEntityId(), linkComponent);
                }
            }
        }
    }

    void initialize(LevelManager levelManager, EntityManager entities) {
        addLinkComponents(levelManager, entities);
        linkAll(levelManager);
    }
}
