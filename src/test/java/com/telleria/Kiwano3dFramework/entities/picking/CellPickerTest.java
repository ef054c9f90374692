/*
 * Checks that CellPicker turns a screen point into the level cell under it, using a real
 * PerspectiveCamera and a proxied Gdx.graphics that reports only an 800 x 480 size. World points
 * are projected to the screen with the same camera and passed back to pick, so a hit must land on
 * the cell it started from. A point left of the grid and a ray pointing upwards both give null.
 */
package com.telleria.Kiwano3dFramework.entities.picking;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.telleria.Kiwano3dFramework.camera.control.CameraController;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.ecs.update.GridSystemTest.TestLevel;
import com.telleria.Kiwano3dFramework.entities.Grid;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;

public class CellPickerTest {
    /**
     * The test replaces the global Gdx.graphics, so the value found at construction is kept for
     * tearDown to put back.
     */
    private final Graphics graphics = Gdx.graphics;

    @After
    public void tearDown() {
        Gdx.graphics = graphics;
    }

    @Test
    public void aPointOffTheGridOrARayMissingTheGroundPicksNothing() {
        GdxNativesLoader.load();
        // an 800 x 480 screen
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
                (p, m, a) -> m.getName().equals("getWidth") ? 800 : m.getName().equals("getHeight") ? 480 : null);
        TestLevel level = new TestLevel(new EntityManager());
        CellPicker picker = new CellPicker(level, new Grid(1, 1, 1));
        PerspectiveCamera camera = new PerspectiveCamera(40, 800, 480);
        camera.position.set(1, 6, 7);
        camera.lookAt(1, 0, 1);
        camera.update();
        CameraController view = new CameraController(camera, 10, 30);

        Vector3 leftOfTheGrid = camera.project(new Vector3(-1, 0, 1));
        // camera.project measures y from the bottom of the viewport, while pick takes y from the
        // top, hence 480 minus y.
        assertNull(picker.pick(leftOfTheGrid.x, 480 - leftOfTheGrid.y, view));
        Vector3 cell = camera.project(new Vector3(1, 0, 1));
        assertSame(level.cells[1][0][1], picker.pick(cell.x, 480 - cell.y, view));

        // looking up at the sky
        camera.lookAt(1, 10, -10);
        camera.update();
        assertNull(picker.pick(400, 240, view));
    }
}
