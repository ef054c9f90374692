/*
 * Eases an offset toward moveTarget with one EasedValue per direction. The one matching the
 * current direction accelerates or brakes on the distance to position, while the other decays in
 * reverse. Their difference, scaled by scale * delta, is added to moveTarget.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.scroll;

public class KineticScroller {
	
	private float scale;
	private float position;
	
	private ScrollDirection direction;
	
	private EasedValue forwardEase;
	private EasedValue backwardEase;
	
	public KineticScroller(float size,float rate,float deceleration) {
		scale = size;
		direction = ScrollDirection.none;
		forwardEase = new EasedValue(rate, deceleration);
		backwardEase = new EasedValue(rate, deceleration);
	}
	
	public float computeOffset(float moveTarget,float delta) {
		// forward and backward are exact opposites, so newDir is never none, and a target equal to
		// position counts as forward.
		boolean forward =  !( ( moveTarget-position ) > 0 ) ;
		boolean backward = ( moveTarget-position ) > 0 ;
		
		ScrollDirection newDir = forward ? ScrollDirection.forward : backward ? ScrollDirection.backward : ScrollDirection.none;
		
		float coordDiff = Math.abs(position-moveTarget);
		
		// Check for reversing
		if ( !newDir.equals(direction) ){
			// Change direction
			if ( newDir.equals(ScrollDirection.forward) ) {
				
				backwardEase.beginReverse();
				forwardEase.endReverse();
				
			} else if ( newDir.equals(ScrollDirection.backward) ) {
				
				forwardEase.beginReverse();
				backwardEase.endReverse();
				
			}
		}
		float forwardOffset = forwardEase.step(coordDiff, delta, scale);
		float backwardOffset = backwardEase.step(coordDiff, delta, scale);
		
		// With scale 100, delta 0.016, forward 0.5 and backward 0.25, the result is moveTarget +
		// 0.8 − 0.4.
		return moveTarget + (forwardOffset * (scale*delta) ) - ( backwardOffset * (scale*delta) );
	}
	
	public void setPosition(float pos) {
		position = pos;
	}

}
