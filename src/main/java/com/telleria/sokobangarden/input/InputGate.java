package com.telleria.sokobangarden.input;

import com.telleria.Kiwano3dFramework.entities.Direction;
import com.telleria.sokobangarden.GameContext;
import com.telleria.sokobangarden.world.component.DynamicBody;
import com.telleria.sokobangarden.world.component.MovingBody;
import com.telleria.sokobangarden.level.GameScreen;

import java.util.Set;
import java.util.UUID;

/**
 * Klasa nadzorująca input na plansze ze strony logiki gry.
 * 
 */
public class InputGate {
	boolean enabled = true;
	boolean paused;
	boolean pathTracing;
	boolean suspended;
	boolean solved = false;
	
	/**
	 * A null level counts as having history, so internal calls that pass null never reach snapshot.
	 */
	private boolean isHistoryEmpty(GameScreen level) {
		if(level != null){
			return level.isHistoryEmpty();
		} else {
			return false;
		}
	}
	
	/**
	 * Sprawdza, czy jakiś bieżący stan blokuje możliwość interakcji ze strony
	 * gracza. Wartość enabled wskazuje, czy typ wejścia jest aktywny.
	 * 
	 * @return wartość true, jeśli plansza jest aktywna
	 */
	private boolean isInputAllowed() {
		// pathTracing never blocks input here, and solved is checked only in canMove.
		return enabled && !paused && !suspended;
	}
	
	/**
	 * Przekazuje kierunek ruchu komponentom ruchu gracza, jeśli wejście jest
	 * dozwolone.
	 * 
	 * @param moveDirection
	 *            kierunek ruchu postaci
	 */
	public void dispatchMove(Direction moveDirection, GameScreen level){		
		if(isInputAllowed()){
			if(isHistoryEmpty(level)){
				level.snapshot();
			}
			
			// The direction goes to the MovingBody of every entity with a DynamicBody, so each
			// such entity needs a MovingBody component.
			Set<UUID> playerSet = GameContext.getInstance().getEntityManager().getEntitiesWith(DynamicBody.class);
			for (UUID player : playerSet) {
				MovingBody body = GameContext.getInstance().getEntityManager().getComponent(player, MovingBody.class);
				body.setLastDirection(moveDirection);
			}
		}
		
	}
	
	/**
	 * Sprawdza, czy gracz może wykonać ruch.
	 *
	 * @return wartość logiczna wskazująca, czy dostępny jest ruch
	 */
	public boolean canMove(){
		return isInputAllowed() && !solved;
	}
	
	/**
	 * Wyłącza obsługę wejścia.
	 */
	public void disable() {
		// The stop direction is dispatched before the flag is cleared. Afterwards isInputAllowed
		// would reject it and the last direction would stay set.
		dispatchMove(Direction.UNKNOWN, null);
		enabled = false;
	}
	
	/**
	 * Wstrzymuje obsługę wejścia.
	 */
	public void pause() {
		// Same order as disable: dispatch first, then set the flag.
		dispatchMove(Direction.UNKNOWN, null);
		paused = true;
	}
	
	/**
	 * Zawiesza obsługę wejścia.
	 */
	public void suspend() {
		// Same order as disable: dispatch first, then set the flag.
		dispatchMove(Direction.UNKNOWN, null);
		suspended = true;
	}
	
	/**
	 * Oznacza planszę jako rozwiązaną, co blokuje dalsze ruchy.
	 */
	public void markSolved() {
		// solved is not part of isInputAllowed, so setting it first still lets the stop direction
		// through.
		solved = true;
		dispatchMove(Direction.UNKNOWN, null);	
	}
	
	/**
	 * Wskazuje, czy obsługa wejścia jest włączona.
	 */
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Wskazuje, czy trwa teraz śledzenie ścieżki gracza.
	 * 
	 * @return wartość logiczna oznaczająca śledzenie ścieżki
	 */
	public boolean isPathTracing() {
		return pathTracing;
	}
	
	/**
	 * Ustawia flagę śledzenia ścieżki.
	 */
	public void startPathTracing() {
		pathTracing = true;
	}
	
	/**
	 * Kasuje flagę śledzenia ścieżki.
	 */
	public void stopPathTracing() {
		pathTracing = false;
	}
	
	/**
	 * Wznawia obsługę wejścia po wstrzymaniu.
	 */
	public void resume() {
		paused = false;
	}
	
	/**
	 * Kończy zawieszenie obsługi wejścia.
	 */
	public void unsuspend() {
		suspended = false;
	}
	
	/**
	 * Włącza obsługę wejścia.
	 */
	public void enable() {
		enabled = true;
	}
	
	/**
	 * Przywraca stany początkowe i włącza obsługę wejścia.
	 */
	public void reset() {
		// pathTracing is left unchanged.
		enabled = true;
		paused = false;		
		suspended = false;
		solved = false;
	}
}
