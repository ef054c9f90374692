package com.telleria.sokobangarden.util;

import com.badlogic.gdx.Gdx;
import com.telleria.Kiwano3dFramework.KiwanoUtils.Logger;
import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.sokobangarden.SokobanGame;

/**
 * Umożliwa zapisywanie do pliku rozwiązań generowanych do plansz.
 * Działa tylko w trybie debugowania.
 * 
 *
 */
public class SolutionRecorder {
	private String solution = "";
	
	private static SolutionRecorder instance;

	private SolutionRecorder() {
	}

	public static SolutionRecorder getInstance() {
		if (instance == null) {
			instance = new SolutionRecorder();
		}
		return instance;
	}

	/**
	 * Zapisuje ruch już zatwierdzony.
	 * @param selectedDir kierunek ruchu
	 */
	public void recordMove(Direction selectedDir) {
		// Moves are kept only while debug is enabled. Each direction appends one letter, so north,
		// north, east gives "nne". Any other direction adds nothing but is still logged.
		if(SokobanGame.debugEnabled){
			if (selectedDir.equals(Direction.NORTH)) {
				solution += "n";
			}
			if (selectedDir.equals(Direction.EAST)) {
				solution += "e";
			}
			if (selectedDir.equals(Direction.WEST)) {
				solution += "w";
			}
			if (selectedDir.equals(Direction.SOUTH)) {
				solution += "s";
			}
			Logger.log(this, "currentSolutionString: " + solution);
		}
	}
	
	/**
	 * Zapisuje zapisane dane do pliku.
	 * @param fileName nazwa pliku w katalogu kiwano_levels
	 */
	public void saveToFile(String fileName){
		if(SokobanGame.debugEnabled){
			// Overwrites the file rather than appending, under the kiwano_levels directory of
			// external storage.
			Gdx.files.external("/kiwano_levels/"+fileName).writeString(solution, false);
		}
	}

	/**
	 * Pozwala usunąć zapisane dane.
	 */
	public void reset() {
		// With debug disabled this does nothing, as does recordMove.
		if(SokobanGame.debugEnabled){
			solution = "";
		}
	}
}
