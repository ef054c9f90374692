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
		Particle p = (Particle) manager.getComponent(entity, Particle.class);
		Vector3Snapshot logical = (Vector3Snapshot) manager.getComponent(entity, Vector3Snapshot.class);
		// Moves only inactive particles. When inverseScale reaches scale it is clamped and active
		// is set, which ends further updates.
		if (!p.active) {

			p.inverseScale += delta;
			if (p.inverseScale >= p.scale) {
				p.inverseScale = p.scale;
				p.active = true;
			}
			float d0 = p.inverseScale * p.age;
			float easeVal0 = p.easing.apply(d0, 0, 1.f);
			// The position is rebuilt from the start point each step, overwriting other changes.
			logical.x = p.x + p.velX * easeVal0;
			logical.y = p.y + p.velY * easeVal0;
			logical.z = p.z + p.velZ * easeVal0;
		}
	}
  

	public void update(float delta) {
		Set<UUID> entities = manager.getEntitiesWith(Particle.class);
		for (UUID entity : entities) {
			updateEntity(entity, delta);
		}
	}

}
