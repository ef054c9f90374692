/*
 * Tests ShortestPathFinder on small grids built from strings, where '#' marks an unwalkable cell.
 * Cell implements the GraphNode contract with a Manhattan-distance estimate, a weight per cell and
 * a list of four-way neighbours. findPath fills an Array supplied by the caller with the steps
 * from start to goal. The tests check that the path goes around walls, that weights count for more
 * than the number of steps, and that an unreachable goal leaves the Array empty.
 */
package com.telleria.Kiwano3dFramework.graph.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.graph.GraphNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ShortestPathFinderTest {

    /** A cell of a small grid; '#' cells are walls. */
    static class Cell extends GraphNode {
        final int x, y;
        final boolean walkable;
        /**
         * Starts at 1 so that, unless a test changes it, every step costs the same.
         */
        float weight = 1;
        final List<GraphNode> neighbours = new ArrayList<>();

        Cell(int x, int y, boolean walkable) {
            this.x = x;
            this.y = y;
            this.walkable = walkable;
        }

        public float estimateTo(GraphNode goal) {
            Cell g = (Cell) goal;
            // The sum of the x and y gaps. Every step here costs at least 1, so this never exceeds
            // the true cost.
            return Math.abs(g.x - x) + Math.abs(g.y - y);
        }

        public boolean isWalkable() {
            return walkable;
        }

        public float getWeight() {
            return weight;
        }

        public List getNeighbours() {
            return neighbours;
        }
    }

    /**
     * Cells are indexed [y][x], and every row must be as long as the first. Walls are still linked
     * as neighbours, so only isWalkable keeps the search out of them.
     */
    static Cell[][] grid(String... rows) {
        Cell[][] cells = new Cell[rows.length][rows[0].length()];
        for (int y = 0; y < rows.length; y++)
            for (int x = 0; x < rows[y].length(); x++)
                cells[y][x] = new Cell(x, y, rows[y].charAt(x) != '#');
        for (int y = 0; y < rows.length; y++)
            for (int x = 0; x < rows[y].length(); x++) {
                if (x > 0) cells[y][x].neighbours.add(cells[y][x - 1]);
                if (x + 1 < rows[y].length()) cells[y][x].neighbours.add(cells[y][x + 1]);
                if (y > 0) cells[y][x].neighbours.add(cells[y - 1][x]);
                if (y + 1 < rows.length) cells[y][x].neighbours.add(cells[y + 1][x]);
            }
        return cells;
    }

    @Test
    public void pathGoesAroundWallsAndLeavesTheStartOut() {
        Cell[][] c = grid(
                "..#..",
                "..#..",
                ".....");
        Array path = new Array();
        new ShortestPathFinder().findPath(c[0][0], c[0][4], path);
        // down 2, right 4, up 2: eight steps, the start not among them
        assertEquals(8, path.size);
        // The goal is the last entry, so the Array runs from start to goal rather than in reverse.
        assertSame(c[0][4], path.peek());
        for (Object o : path) assertTrue(((Cell) o).walkable);
        Cell first = (Cell) path.first();
        // The first step is one move from (0, 0), which shows the start itself was left out of the
        // path.
        assertEquals(1, Math.abs(first.x) + Math.abs(first.y));
    }

    @Test
    public void aCostlyShortcutLosesToALongerCheaperWay() {
        Cell[][] c = grid(
                "...",
                "...");
        c[0][1].weight = 9; // leaving this cell costs 9
        Array path = new Array();
        new ShortestPathFinder().findPath(c[0][0], c[0][2], path);
        // down, right, right, up: cost 4 against 10 through the costly cell
        assertEquals(4, path.size);
        assertFalse(path.contains(c[0][1], true));
        assertSame(c[0][2], path.peek());
    }

    @Test
    public void unreachableGoalLeavesThePathEmpty() {
        Cell[][] c = grid(
                "..#..",
                "..#..");
        Array path = new Array();
        new ShortestPathFinder().findPath(c[0][0], c[1][4], path);
        // Column 2 is a wall in both rows and cuts the grid in two, so no path exists and findPath
        // adds nothing.
        assertEquals(0, path.size);
    }
}
