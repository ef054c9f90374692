/*
 * Moves each particle entity along a straight eased path every step and writes the result into its
 * Vector3Snapshot. Any entity with a Particle must also carry a Vector3Snapshot, because it is
 * read without a check.
 */
package com.telleria.Kiwano3dFramework.ecs.update;

import com.telleria.Kiwano3dFramework.ecs.model.Vector3Snapshot;
import com.telleria.Kiwano3dFramework.ecs.model.Particle;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;

import java.util.Set;
import java.util.UUID;

public class ParticleSystem  {

	EntityManager manager;
	 

	public ParticleSystem(EntityManager manager) {
		this.manager = manager;
	}

	private void updateEntity(UUID entity, float delta) {
		Particle particle = manager.getComponent(entity, Particle.class);
		Vector3Snapshot logical = manager.getComponent(entity, Vector3Snapshot.class);
		// Moves only unfinished particles. When elapsed reaches duration it is clamped and finished
		// is set, which ends further updates.
		if (!particle.finished) {

			particle.elapsed += delta;
			if (particle.elapsed >= particle.duration) {
				particle.elapsed = particle.duration;
				particle.finished = true;
			}
			// The position is absolute: it is the origin plus the velocity times the eased
			// progress, so frame timing does not make it drift. For example, velX 4 at an eased
			// progress of 0.5 gives x + 2.
			float progress = particle.elapsed * particle.inverseDuration;
			float easedProgress = particle.easing.apply(progress, 0, 1.f);
			logical.x = particle.x + particle.velX * easedProgress;
			logical.y = particle.y + particle.velY * easedProgress;
			logical.z = particle.z + particle.velZ * easedProgress;
		}
	}
  

	public void update(float delta) {
		Set<UUID> entities = manager.getEntitiesWith(Particle.class);
		for (UUID entity : entities) {
			updateEntity(entity, delta);
		}
	}

}
