/*
 * Defines a node for shortest-path search. Each node holds the search state (parent, accumulated
 * cost, estimate) that ShortestPathFinder writes during a search. Subclasses supply the
 * neighbours, walkability, weight and a goal estimate. The parent links are followed back from the
 * goal to build the route.
 */
package com.telleria.Kiwano3dFramework.graph;

import java.util.List;

public abstract class GraphNode {
	public GraphNode() {
	}
	
	private GraphNode parent;
	private float cost;
	private float estimate;
	
	
	public float getCost() {
		return cost;
	}
	
	public void setCost(float cost) {
		this.cost = cost;
	}
	
	public void setParent(GraphNode parent) {
		this.parent = parent;
	}
	
	public abstract float estimateTo(GraphNode goal);
	
	public boolean hasParent() {
		return parent != null;
	}
	
	public void clearParent() {
		parent = null;
	}
	
	public GraphNode getParent() {
		return parent;
	}
	
	public void setEstimate(float estimate) {
		this.estimate = estimate;
	}
	
	public abstract boolean isWalkable();
	
	
	public abstract float getWeight();
	/**
	 * The list is raw, but the finder iterates it as GraphNode elements, so any other element type
	 * throws a ClassCastException there.
	 */
	public abstract List getNeighbours();
}
