/*
 * Static builders that assemble entities in an EntityManager, one component at a time, and return
 * the new UUID. The gardener and the box both start from createMover, which adds the shared
 * components and converts the cell to a world position; each then adds its own role components.
 * Decorations are built separately from a world position alone. Grid objects read the grid from
 * the GameContext singleton, so the grid must be in place before any of them is created.
 */
package com.telleria.sokobangarden.factory;

import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.model.Label;
import com.telleria.Kiwano3dFramework.ecs.model.CellPair;
import com.telleria.Kiwano3dFramework.ecs.model.Tween;
import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.ecs.update.vector.PreviousPosition;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.Kiwano3dFramework.math.MutableVector3;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.component.path.PathComponent;
import com.telleria.sokobangarden.component.rotation.RotationComponent;
import com.telleria.sokobangarden.component.transform.RefreshFlagComponent;
import com.telleria.sokobangarden.component.transform.TransformComponent;
import com.telleria.sokobangarden.level.GameScreen;
import com.telleria.sokobangarden.plate.GoalMarker;
import com.telleria.sokobangarden.slide.SlideState;
import com.telleria.sokobangarden.slide.StaticMarker;
import com.telleria.sokobangarden.world.component.DualCounter;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.world.component.MovingBody;
import com.telleria.sokobangarden.world.component.SensorBody;
import com.telleria.sokobangarden.world.component.StaticBody;

import java.util.UUID;

/**
 * Builds the map objects that are entities of their own: the gardener, the boxes and the objects
 * placed freely in the world. Grid objects stand at the world position of their cell; the grid
 * system then registers them in that cell.
 */
public final class TileFactory {

    /**
     * Private, so the class is never instantiated; every builder is static.
     */
    private TileFactory() {
    }

    /**
     * What the gardener and a box share: name, cell, target cell, position, movement and the
     * components the undo history and the cell registration need.
     */
    private static UUID createMover(EntityManager entities, int gridX, int gridY, int gridZ, String model) {
        // The grid turns cell indices into world coordinates for the starting position.
        Grid grid = GameContext.getInstance().getGrid();
        UUID entity = entities.createEntity();
        entities.setComponent(entity, new Label(model));
        entities.setComponent(entity, new GridComponent(gridX, gridY, gridZ));
        // DualCounter gets the same starting cell as GridComponent.
        entities.setComponent(entity, new DualCounter(gridX, gridY, gridZ));
        // For example, cell 2,0,3 stores widthOf(2), heightOf(0) and depthOf(3) as the world start
        // position.
        entities.setComponent(entity, new Vector3Snapshot(grid.widthOf(gridX), grid.heightOf(gridY), grid.depthOf(gridZ)));
        entities.setComponent(entity, new Tween());
        entities.setComponent(entity, new MovingBody(0.5f, 0.33333f, 0.4f));
        entities.setComponent(entity, new TransformComponent());
        entities.setComponent(entity, new RefreshFlagComponent());
        // CellPair is built with no arguments, unlike the cell-based components above.
        entities.setComponent(entity, new CellPair());
        return entity;
    }

    /**
     * The gardener: the one body that takes input, pushes boxes and walks paths.
     */
    public static UUID createGardener(EntityManager entities, GameScreen level, int gridX, int gridY, int gridZ, String model) {
        // The gardener takes every shared mover component first, then adds its own on top.
        UUID gardener = createMover(entities, gridX, gridY, gridZ, model);
        entities.setComponent(gardener, new DynamicBody());
        entities.setComponent(gardener, new StaticMarker());
        entities.setComponent(gardener, new PathComponent());
        entities.setComponent(gardener, new PreviousPosition());
        // RotationComponent is built from the position snapshot that createMover set, so this
        // lookup has to come after createMover.
        Vector3Snapshot position = entities.getComponent(gardener, Vector3Snapshot.class);
        entities.setComponent(gardener, new RotationComponent(position));
        return gardener;
    }

    /**
     * A box: it slides when pushed and presses the plate it stands on, but cannot push another
     * box.
     */
    public static UUID createBox(EntityManager entities, GameScreen level, int gridX, int gridY, int gridZ, String model) {
        // A box shares the mover set with the gardener. In place of DynamicBody, StaticMarker,
        // PathComponent, PreviousPosition and rotation, it gets StaticBody, SlideState and
        // GoalMarker.
        UUID box = createMover(entities, gridX, gridY, gridZ, model);
        entities.setComponent(box, new StaticBody());
        entities.setComponent(box, new SlideState());
        entities.setComponent(box, new GoalMarker());
        return box;
    }

    /**
     * A decoration placed at a world position, outside the grid.
     */
    public static UUID createDecoration(EntityManager entities, GameScreen level, float worldX, float worldY, float worldZ, String model) {
        // A decoration gets no grid, counter, tween or movement components, only a label, a
        // position, a vector and a sensor body.
        UUID object = entities.createEntity();
        entities.setComponent(object, new Label(model));
        // World coordinates are stored as given, with no grid conversion.
        entities.setComponent(object, new Vector3Snapshot(worldX, worldY, worldZ));
        // Each decoration gets a new MutableVector3, attached as its own component next to the
        // snapshot.
        entities.setComponent(object, new MutableVector3());
        entities.setComponent(object, new SensorBody());
        return object;
    }
}
