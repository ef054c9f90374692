/*
 * Holds a speed fraction between 0 and 1. step raises it by rate per unit of delta toward full
 * speed. It lowers it by deceleration when coordDiff is within braking distance or while
 * reversing. The caller turns the fraction into movement as value * scale * delta.
 */
package com.telleria.Kiwano3dFramework.KiwanoUtils.scroll;

public class EasedValue {
	
	private float rate;
	private float deceleration;
	private float value = 0;
	private boolean reversing;
	
	
	EasedValue(float rate,float deceleration) {
		this.rate = rate;
		this.deceleration = deceleration;
		reversing = false;
	}
	
	
	float step(float coordDiff, float delta,float scale) {
		
		float speed = scale * value;
		float timeFromStop = value / deceleration;
		// Works out to scale * value² / (2 * deceleration); for scale 100, value 0.5 and
		// deceleration 2 it is 12.5 − 6.25 = 6.25.
		float distanceToStop = (speed * timeFromStop) - (timeFromStop*timeFromStop*deceleration*scale/2);
		
		boolean slowingDown = distanceToStop > coordDiff;
		
		if ( reversing ) {
			value -= deceleration * delta;
			value = Math.max(value, 0);
			
		} else {
			
			if ( slowingDown ) {
				float decelerationTime = distanceToStop / (distanceToStop-coordDiff);
				value -= (deceleration + (1/decelerationTime) )*delta;
				value = Math.max(value, 0);
				
			} else {
				value += rate*delta;
				value = Math.min(value, 1);
				
			}
			
			// Check for destination: the last step, value*scale*delta, covers just the remaining
			// distance. Strictly less, so a zero delta never divides by zero.
			if ( coordDiff < value*scale*delta ) {
				
				value = coordDiff/(scale*delta);
				
			}
		}
		return value;
	}
	
	void beginReverse() {
		reversing = true;
	}
	
	void endReverse() {
		reversing = false;
	}

}
