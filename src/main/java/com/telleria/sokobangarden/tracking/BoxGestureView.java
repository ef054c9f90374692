package com.telleria.sokobangarden.tracking;

import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;

/**
 * Udostępnia niezbędne informacje o przesuwanym pudełku tak, aby UI mogło z
 * nich korzystać, bez modyfikowania ich.
 * 
 */
public class BoxGestureView {
	/**
	 * The mover's fields are read on each call, so values follow the live gesture.
	 */
	private BoxGestureMover mover;
	private EntityManager entities;

	BoxGestureView(BoxGestureMover boxGestureMover, EntityManager entities) {
		this.mover = boxGestureMover;
		this.entities = entities;
	}

	/**
	 * Valid only while isActive is true, since end() clears the box position. The Y getters return
	 * grid Z.
	 */
	public int getBoxX() {
		return mover.boxPosition.getGridX();
	}

	public int getBoxY() {
		return mover.boxPosition.getGridZ();
	}

	public int getCurrentX() {
		return mover.getCurrentX();
	}

	public int getCurrentY() {
		return mover.getCurrentY();
	}

	public boolean isActive() {
		return mover.isActive();
	}

	/**
	 * @return liczba kroków policzona dla kierunku północnego
	 */
	public int getNorthSteps() {
		// Free cells plus one, or 0 when pushing north is not possible.
		return mover.northSteps;
	}

	/**
	 * @return liczba kroków policzona dla kierunku południowego
	 */
	public int getSouthSteps() {
		return mover.southSteps;
	}

	/**
	 * @return liczba kroków policzona dla kierunku wschodniego
	 */
	public int getEastSteps() {
		return mover.eastSteps;
	}

	/**
	 * @return liczba kroków policzona dla kierunku zachodniego
	 */
	public int getWestSteps() {
		return mover.westSteps;
	}

}
