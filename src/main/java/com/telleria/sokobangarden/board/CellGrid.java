/*
 * Holds a fixed-size three-dimensional array of cell registries for a level, filled eagerly in the
 * constructor so that every index from zero to size minus one has a Cell. Lookups index the array
 * directly, and clearCells drops all references.
 */
package com.telleria.sokobangarden.board;

import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.entities.LevelGrid;
import com.telleria.sokobangarden.level.GameScreen;

import java.lang.reflect.Array;

public class CellGrid implements LevelGrid {
	private GameScreen level;
	private int sizeX;
    private int sizeY;
    private int sizeZ;

    protected EntityRegistry[][][] cells;

    public CellGrid(GameScreen level, int sizeX, int sizeY, int sizeZ) {
		this.level = level;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.sizeZ = sizeZ;
		// Array.newInstance allocates all three dimensions at once and returns Object, hence the
		// cast; sizes 4, 3 and 2 give 24 cells.
		this.cells = (EntityRegistry[][][]) Array.newInstance(EntityRegistry.class, sizeX, sizeY, sizeZ);
		createCells();
	}

	private void createCells() {
		 for (int x = 0; x < sizeX; x++) {
	            for (int y = 0; y < sizeY; y++) {
	                for (int z = 0; z < sizeZ; z++) {
	                    cells[x][y][z] = new Cell(level, x, y, z);
	                }
	            }
	        }
	}

	@Override
	public int getSizeX() {
		return this.sizeX;
	}

	@Override
	public EntityRegistry cellAt(int x, int y, int z) {
		// An index outside zero to size minus one throws ArrayIndexOutOfBoundsException, and after
		// clearCells this returns null.
		return cells[x][y][z];
	}

	@Override
	public int getSizeY() {
		return sizeY;
	}

	@Override
	public int getSizeZ() {
		return sizeZ;
	}
	
    void clearCells() {
        for (int x = 0; x < sizeX; x++) {
            for (int y = 0; y < sizeY; y++) {
                for (int z = 0; z < sizeZ; z++) {
                    cells[x][y][z] = null;
                }
            }
        }
    }
	
}
