/*
 * Collects PathNode components into an ordered path during a recording session. start sets both
 * flags and empties the path. While both are set, extendPath appends a shortest-path result
 * between two tiles, and addIfTrackable appends one tile's node unless it equals the last one. A
 * tile without a PathNode ends recording, and hasPath and peekHead then report nothing even though
 * the nodes stay. stop only clears started, so a finished path can still be read.
 */
package com.telleria.sokobangarden.tracking;

import com.badlogic.gdx.utils.Array;
import com.telleria.Kiwano3dFramework.entities.EntityRegistry;
import com.telleria.Kiwano3dFramework.ecs.system.EntityManager;
import com.telleria.sokobangarden.component.path.PathNode;
import com.telleria.Kiwano3dFramework.graph.search.ShortestPathFinder;
import com.telleria.sokobangarden.level.GameScreen;

public class TrailPath {
    private boolean recording;
    private Array<PathNode> path = new Array<PathNode>(true, 40);
    /**
     * Reused as the finder's output on every extendPath so it does not allocate each time.
     */
    private Array<PathNode> buffer = new Array<PathNode>(true, 40);
    private ShortestPathFinder pathFinder;
    private boolean started;
    private EntityManager entities;

    public TrailPath(GameScreen level,EntityManager entities){
        this.pathFinder = new ShortestPathFinder();
        this.started = false;
        this.entities = entities;
    }

    private boolean bothTrackable(final EntityRegistry from, final EntityRegistry to){

    	return (from.hasComponent(PathNode.class) && to.hasComponent(PathNode.class));

    }

    /**
     * Replaces the target's contents with a copy of the path's node references.
     */
    void copyPathTo(final Array<PathNode> target){
        target.clear();
        target.addAll(path);
    }

    void addIfTrackable(final EntityRegistry tile){

        if (!started || !recording) {
            return;
        }

        if (!tile.hasComponent(PathNode.class)){
            recording = false;
            return;
        }

        final PathNode last = path.size != 0 ? path.peek(): null;
        final PathNode current = (PathNode) tile.getComponent(PathNode.class);

        // Compares by identity and checks only the last node, so repeats that are not adjacent are
        // kept.
        if (last != current){
            path.add(current);
        }
    }

    void extendPath(final EntityRegistry from, final EntityRegistry to){

        if (!started || !recording) {
            return;
        }

        if(!bothTrackable(from, to)){
            recording = false;
            return;
        }

        final PathNode start = (PathNode) from.getComponent(PathNode.class);
        final PathNode end =  (PathNode) to.getComponent(PathNode.class);

        buffer.clear();
    	pathFinder.findPath(start,end, buffer);

        // Appended without removing duplicates, so a node where two segments meet may appear
        // twice.
        this.path.addAll(buffer);
    }

    boolean hasPath(){
        // Depends on recording, so a session that hit a tile without a PathNode reports no path.
        return this.recording && path.size != 0;
    }

    /**
     * Returns the cell of the last node, which is the end of the trail.
     */
    public EntityRegistry peekHead (){
        return !hasPath() ? null : path.peek().getCell();
    }

    void start(){
       this.started = true;
       this.recording = true;
       this.path.clear();
    }

    /**
     * Leaves recording and the path unchanged so callers can still read the result.
     */
    void stop (){
    	this.started = false;
    }

    void clearPath(){
        this.path.clear();
    }
}
