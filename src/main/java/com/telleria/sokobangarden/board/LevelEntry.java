/*
 * Holds one level's folder, file name and move count. getFullPath and toString both join folder
 * and file name with no separator, so the folder must end in a slash.
 */
package com.telleria.sokobangarden.board;

public class LevelEntry {
	
	final LevelCatalog catalog;
	String fileName;
	String folder;
	int moves;
	
	public LevelEntry(LevelCatalog catalog, String folder, String fileName, int moves) {
		this.catalog = catalog;
		this.fileName = fileName;
		this.folder = folder;
		this.moves = moves;
	}
	
	public String getFullPath(){
		return new StringBuilder(String.valueOf(folder))
			.append(fileName)
			.toString();
	}

	public String getFileName() {
		return fileName;
	}

	public int getMoves() {
		return moves;
	}
	
	@Override
	public String toString(){
		return new StringBuilder(String.valueOf(folder))
			.append(fileName)
			.toString();
	}
}
