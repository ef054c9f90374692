/*
 * Drives one level of the running game through simulated taps, swipes and drags at screen pixels,
 * then reads the result back from the GameContext singleton: entity positions, score counts, stage
 * labels and saved availability. open(), level() and tap() walk the menus, and each step waits for
 * the layer number it leads to, so the next tap lands on buttons that already exist. point()
 * projects a grid cell through the game camera into device pixels, so that drag() can touch a
 * given cell. cells(), pressed() and gardener() encode positions as x * 100 + z in sorted sets, so
 * they can be compared with set(). Every test calls open() first, because the helpers read
 * GameContext state that only exists while a level is loaded.
 */
package com.telleria.sokobangarden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.XmlReader;
import com.telleria.Kiwano3dFramework.ecs.model.GridComponent;
import com.telleria.Kiwano3dFramework.ecs.system.Component;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.Kiwano3dFramework.entities.Grid;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.RunningGame;
import com.telleria.sokobangarden.assets.AssetLoader;
import com.telleria.sokobangarden.gameplay.GamePlayScreen;
import com.telleria.sokobangarden.menu.LevelSelectScreen;
import com.telleria.sokobangarden.plate.PressurePlate;
import com.telleria.sokobangarden.score.ScoreCounter;
import com.telleria.sokobangarden.score.lvlavailability.AvailabilityLvls;
import com.telleria.sokobangarden.slide.SlideState;
import com.telleria.sokobangarden.world.component.DynamicBody;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing a level (opening, moves, box drags, plates and awards, restart, give up, next level and world, exit), through the running app: world 1, level 7 (gardener g, boxes at g+N and g+N+E, plates at
 * g+2N and g+N+2E). A cell is x * 100 + z; north is z + 1, east x - 1. Points are screen pixels, y from the top.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayJobsTest {
    /**
     * Offsets added to a cell code: N and S change z by one, E and W change x by one. For example,
     * 305 + E is 205, which is x 2 and z 5. The encoding only holds while z stays below 100.
     */
    private static final int N = 1, S = -1, E = -100, W = 100;
    private RunningGame app;

    /** From launch (a tap skips the rest of the splash): Play, world 1, level 7 (column 1, row 3). */
    private void open() {
        // Each test starts its own app, so no board or score state carries over between tests.
        app = RunningGame.start();
        // After 2.7 seconds of splash, the tap skips the rest, and the level select screen must be
        // reached within 5 seconds.
        app.device.seconds(2.7f).tap(640, 400);
        assertTrue(app.waitFor(LevelSelectScreen.class, 5));
        // This is the button for world 1, level 7 at column 1, row 3, which is the level the
        // tests' cell offsets are written for.
        level(499, 395);
    }

    /** From the main menu: Play, world 1, then the level button at x, y. */
    private void level(int x, int y) {
        // Play leads to layer 4 and world 1 leads to layer 31. Each tap waits for its layer before
        // the next tap.
        tap(640, 352, 4);
        tap(640, 424, 31);
        app.device.tap(x, y);
        assertTrue(app.waitFor(GamePlayScreen.class, 5));
        // Gives the level 0.7 seconds to settle before the first gesture.
        app.device.seconds(0.7f);
    }

    /** A finger at x, y; then the layer it leads to, once its buttons have come in. */
    private void tap(int x, int y, int layer) {
        app.device.tap(x, y);
        // Polls for up to 2 seconds. The assertion fails the test if the layer never appears,
        // instead of letting later taps hit the wrong screen.
        assertTrue(app.device.until(() -> app.screen().getLayer() == layer, 2));
        // The extra half second lets the layer's buttons finish coming in before anything is
        // tapped.
        app.device.seconds(0.5f);
    }

    /** A swipe off the board along a board direction as the iso camera shows it, then time for the step. */
    private void swipe(int direction) {
        // Screen vectors, with y pointing down: N is (+150, -100), S is (-150, +100), E is (+150,
        // +100) and W is (-150, -100). Only the combination of signs picks the direction.
        int dx = direction == N || direction == E ? 150 : -150, dy = direction == E || direction == S ? 100 : -100;
        // The drag starts at 300, 650 and lasts 0.2 seconds, which is fast enough to count as a
        // swipe. The 0.8 seconds afterwards leave time for the step animation.
        app.device.drag(300, 650, 300 + dx, 650 + dy, 0.2f).seconds(0.8f);
    }

    /** A finger from the middle of one cell to another (from == to: a tap), then time for the steps. */
    private void drag(int from, int to, float seconds) {
        // Converts both cells to pixel centres. When from equals to, both points are the same, so
        // the drag is a tap.
        int[] a = point(from), b = point(to);
        // The one-second wait after the gesture covers the walk and push animations before the
        // test reads positions.
        app.device.drag(a[0], a[1], b[0], b[1], seconds).seconds(1);
    }

    private static int[] point(int cell) {
        Grid grid = GameContext.getInstance().getGrid();
        // cell / 100 is grid x and cell % 100 is grid z, taken at height 0. For example, 407
        // becomes x 4, z 7.
        Vector3 v = new Vector3(grid.widthOf(cell / 100), grid.heightOf(0), grid.depthOf(cell % 100));
        // project() turns world coordinates into screen coordinates whose y is measured from the
        // bottom.
        GameContext.getInstance().getCameraControl().getCamera().project(v);
        // Flips y to the device's top-origin pixels: y = height - projected y.
        return new int[] {Math.round(v.x), Gdx.graphics.getHeight() - Math.round(v.y)};
    }

    /**
     * Collects the cell code of every entity that has the given component. The TreeSet sorts the
     * codes and merges two entities on one cell into a single entry.
     */
    private static Set<Integer> cells(Class<? extends Component> type) {
        EntityManager entities = GameContext.getInstance().getEntityManager();
        Set<Integer> cells = new TreeSet<>();
        for (UUID e : entities.getEntitiesWith(type)) {
            GridComponent at = entities.getComponent(e, GridComponent.class);
            // The same x * 100 + z encoding that point() decodes.
            cells.add(at.getGridX() * 100 + at.getGridZ());
        }
        return cells;
    }

    /**
     * Starts from every plate cell and removes those whose plate is not pressed, leaving only the
     * pressed plate cells.
     */
    private static Set<Integer> pressed() {
        EntityManager entities = GameContext.getInstance().getEntityManager();
        Set<Integer> cells = cells(PressurePlate.class);
        for (UUID e : entities.getEntitiesWith(PressurePlate.class))
            if (!entities.getComponent(e, PressurePlate.class).isPressed()) {
                GridComponent at = entities.getComponent(e, GridComponent.class);
                cells.remove(at.getGridX() * 100 + at.getGridZ());
            }
        return cells;
    }

    /**
     * Builds a TreeSet so that it compares equal to the sets from cells() and pressed() regardless
     * of argument order.
     */
    private static Set<Integer> set(Integer... cells) {
        return new TreeSet<>(Arrays.asList(cells));
    }

    private static int gardener() {
        // Takes the first DynamicBody cell. This relies on the gardener being the only
        // DynamicBody, which the first test checks against the map. If there are none, next()
        // throws.
        return cells(DynamicBody.class).iterator().next();
    }

    /** Moves, pushes and undos as counted. */
    private static List<Integer> counts() {
        ScoreCounter score = GameContext.getInstance().getScoreboard();
        // The order is moves, pushes, undos, which is the order every expected list in these tests
        // uses.
        return Arrays.asList(score.getMoves(), score.getPushCount(), score.getUndos());
    }

    private Stage stage() throws Exception {
        // Reads the screen's private stage field through MenuJobsTest's reflection helper.
        return (Stage) MenuJobsTest.field(app.screen(), "stage");
    }

    /** The texts of the labels on the stage. */
    private List<Object> texts() throws Exception {
        List<Object> texts = new ArrayList<>();
        // Actors are matched by simple class name and visibility. Each label's text is read
        // through two reflective reads: first the actor's owner, then that owner's text.
        for (Actor a : stage().getActors())
            if (a.getClass().getSimpleName().equals("TextActor") && a.isVisible())
                texts.add(MenuJobsTest.field(MenuJobsTest.field(a, "owner"), "text"));
        return texts;
    }

    private static AvailabilityLvls saved() {
        // Loads from the settings store, so the tests check what was persisted rather than only
        // the in-memory state.
        return GameContext.getInstance().getSettings().loadAvailability();
    }

    @Test
    public void aWorldAndALevelOpenFromTheMenuWithTheGardenerBoxesAndPlatesOfItsMap() throws Exception {
        open();
        // The state string must name the layer, the world and level, and the map file that the
        // cell sets below are built from.
        assertTrue(app.state(), app.state().startsWith("GamePlayScreen, layer 10, world 1 level 7 (b2_4x4ah-8.xml)"));
        List<Set<Integer>> map = Arrays.asList(new TreeSet<>(), new TreeSet<>(), new TreeSet<>());
        for (XmlReader.Element o : new XmlReader().parse(Gdx.files.internal("data/maps/2box/b2_4x4ah-8.xml"))
                .getChildrenByName("o")) {
            String codes = o.get("atributes");
            // The first letter h marks the gardener (0), the first letter b marks a box (1), and a
            // second letter x marks a plate (2). Any other object gets -1 and is skipped.
            int kind = codes.charAt(0) == 'h' ? 0 : codes.charAt(0) == 'b' ? 1 : codes.charAt(1) == 'x' ? 2 : -1;
            XmlReader.Element at = o.getChildByName("grid");
            // Uses the same x * 100 + z code as cells(), so the sets compare directly.
            if (kind >= 0) map.get(kind).add(at.getInt("grid_x") * 100 + at.getInt("grid_z"));
        }
        assertEquals(map.get(0), cells(DynamicBody.class));
        assertEquals(map.get(1), cells(SlideState.class));
        assertEquals(map.get(2), cells(PressurePlate.class));
        // At the start no plate is pressed and every count is zero.
        assertEquals(set(), pressed());
        assertEquals(Arrays.asList(0, 0, 0), counts());
    }

    @Test
    public void theGardenerMovesBySwipeArrowsOfEachLayoutTapAndPath() {
        open();
        int g = gardener();
        swipe(N); // pushes the box at g+N
        assertEquals(g + N, gardener());
        swipe(S);
        assertEquals(g, gardener());
        drag(g + N, g + N, 0.1f); // a tap
        assertEquals(g + N, gardener());
        drag(g + N, g, 1.5f); // too slow for a swipe: a path from the gardener
        assertEquals(g, gardener());
        int[][] cluster = {{187, 608}, {72, 723}}; // the arrow cluster: north, south
        for (int i = 0; i < 2; i++) {
            app.device.tap(cluster[i][0], cluster[i][1]).seconds(1);
            // The first arrow, north, steps to g + N. The second, south, steps back to g.
            assertEquals(i == 0 ? g + N : g, gardener());
        }
        // Six moves: two swipes, the tap, the path and the two arrows. Only the first swipe pushed
        // a box.
        assertEquals(Arrays.asList(6, 1, 0), counts());
        tap(96, 160, 12); // pause, then the menu
        // The pause menu's menu button leads back to level select.
        app.device.tap(192, 720);
        assertTrue(app.waitFor(LevelSelectScreen.class, 2));
        app.device.seconds(1);
        tap(640, 563, 2); // controls: "corners", home
        // Picks the corners layout, then goes home. The setting must read 1 afterwards.
        app.device.tap(778, 652).seconds(1).tap(640, 440);
        assertEquals(1, GameContext.getInstance().getSettings().getControls());
        tap(640, 652, 1);
        // Reopens the same level, now with arrows in the screen corners.
        level(499, 395);
        app.device.tap(1232, 48).seconds(1); // north, top right
        assertEquals(g + N, gardener());
        app.device.tap(48, 752).seconds(1); // south, bottom left
        assertEquals(g, gardener());
    }

    @Test
    public void aDraggedBoxIsPushedOntoFreeCellsOnlyAndCounted() {
        open();
        int g = gardener();
        // Dragging the box one cell north makes the gardener push it from g. The result is one
        // move and one push.
        drag(g + N, g + 2 * N, 0.4f);
        assertEquals(set(g + 2 * N, g + N + E), cells(SlideState.class));
        assertEquals(g + N, gardener());
        assertEquals(Arrays.asList(1, 1, 0), counts());
        drag(g + 2 * N, g + 3 * N, 0.4f); // beyond the board's edge
        // The swipe pushes north into the same blocked cell. Neither rejected attempt changes the
        // boxes or the counts.
        swipe(N);
        assertEquals(set(g + 2 * N, g + N + E), cells(SlideState.class));
        assertEquals(Arrays.asList(1, 1, 0), counts());
        drag(g + N + E, g + N + 2 * E, 0.4f); // the gardener walks behind it, then pushes
        assertEquals(set(g + 2 * N, g + N + 2 * E), cells(SlideState.class));
        // Both counts rise by exactly one from 1, 1.
        assertEquals(Arrays.asList(2, 2, 0), counts());
    }

    @Test
    public void platesPressAndReleaseAndTheSolvedLevelShowsAndStoresItsAwards() throws Exception {
        open();
        int g = gardener();
        // The box at g + N is pushed onto the plate at g + 2N, which presses it.
        swipe(N);
        assertEquals(set(g + 2 * N), pressed());
        tap(96, 160, 12); // pause, undo, back to the game
        // The undo button in the pause menu, given 1.5 seconds to replay.
        app.device.tap(186, 200).seconds(1.5f);
        tap(336, 360, 10);
        // Undo puts back the box and the gardener, releases the plate, and takes the move and push
        // off the counts while adding one undo.
        assertEquals(set(g + N, g + N + E), cells(SlideState.class));
        assertEquals(g, gardener());
        assertEquals(set(), pressed());
        assertEquals(Arrays.asList(0, 0, 1), counts());
        swipe(N);
        // With the gardener at g + N, the box at g + N + E is pushed onto the plate at g + N + 2E,
        // which solves the level and brings up layer 11.
        swipe(E);
        assertTrue(app.device.until(() -> app.screen().getLayer() == 11, 2));
        app.device.seconds(2);
        // Every plate cell is now pressed.
        assertEquals(cells(PressurePlate.class), pressed());
        assertEquals(Arrays.asList("Box 2, lvl7", "2/8", "1"), texts()); // pushes of the level's 8, undos
        int stars = 0; // solved, pushes within the level's, fewer than 3 undos
        // An image counts as a star when its region is the same object as the flower-star atlas
        // region.
        for (Actor a : stage().getActors())
            if (a instanceof Image && a.isVisible() && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()
                    == AssetLoader.getInstance().findRegion("data/ingame/InGameNextLvl.pack", "flower-star"))
                stars++;
        assertEquals(3, stars);
        AvailabilityLvls saved = saved();
        // Indices are zero-based: world 0, level 6 is world 1, level 7.
        assertTrue(saved.isSolved(0, 6) && saved.isPushed(0, 6) && saved.isUndone(0, 6));
    }

    @Test
    public void restartGiveUpNextLevelNextWorldAndTheExitDialog() throws Exception {
        open();
        int g = gardener();
        swipe(N);
        tap(96, 160, 12); // pause, restart: the counts stay
        // The pause menu's restart puts the board back but keeps the counts at 1, 1, 0.
        tap(186, 300, 10);
        assertEquals(g, gardener());
        assertEquals(set(g + N, g + N + E), cells(SlideState.class));
        assertEquals(Arrays.asList(1, 1, 0), counts());
        swipe(N);
        assertEquals(g + N, gardener());
        tap(96, 160, 12); // pause, give up: level 8
        // Give up loads level 8 and records level 7 as given up.
        app.device.tap(400, 720);
        assertTrue(app.device.until(() -> app.state().contains("level 8"), 2));
        assertTrue(saved().isGivenUp(0, 6));
        // Level 8 has its own gardener cell, so g is read again.
        g = gardener();
        swipe(W);
        // West then south solves level 8 and brings up the solved window, layer 11.
        swipe(S);
        assertTrue(app.device.until(() -> app.screen().getLayer() == 11, 2));
        app.device.seconds(1);
        tap(352, 600, 10); // the window's restart: the counts go
        assertEquals(g, gardener());
        // Unlike the pause menu's restart, the solved window's restart resets all counts to zero.
        assertEquals(Arrays.asList(0, 0, 0), counts());
        swipe(W);
        swipe(S);
        assertTrue(app.device.until(() -> app.screen().getLayer() == 11, 2));
        app.device.seconds(1);
        tap(768, 600, 10); // next level
        assertTrue(app.state(), app.state().contains("level 9"));
        // Two back presses lead to layer 12, where the exit dialog is tapped through.
        for (int key = 0; key < 2; key++) app.device.key(KeyEvent.KEYCODE_BACK);
        tap(704, 418, 12); // the exit dialog: no, back, yes
        app.device.key(KeyEvent.KEYCODE_BACK);
        AvailabilityLvls levels = GameContext.getInstance().getLevelAvailability();
        levels.markGivenUp(0, 21); // as if level 22 had been given up: 23 opens
        // Saved so that level select reads level 23 as open.
        levels.save();
        app.device.seconds(0.5f).tap(576, 418);
        assertTrue(app.waitFor(LevelSelectScreen.class, 2));
        // Play, world 1, then the page arrow, before tapping level 23.
        app.device.seconds(1.5f).tap(640, 352).seconds(1).tap(640, 424).seconds(1).tap(778, 652).seconds(1);
        app.device.tap(640, 536); // level 23, the last of world 1
        assertTrue(app.device.until(() -> app.state().contains("level 23"), 5));
        app.device.seconds(1);
        tap(96, 160, 12); // give up: the world list at world 2
        app.device.tap(400, 720);
        assertTrue(app.waitFor(LevelSelectScreen.class, 2));
        app.device.seconds(0.5f);
        // Layer 4 is the world list, and its page index 1 is the second world.
        assertEquals(4, app.screen().getLayer());
        assertEquals(1, MenuJobsTest.page(app));
    }
}
