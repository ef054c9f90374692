package com.telleria.sokobangarden.board.history;

/**
 * System z odpowiedzialnoscia za backup stanu level i cofanie tahow
 */
public interface History{
    /**
     * Each call adds one undo step; undo reverts the most recent.
     */
    void snapshot();
    void undo();
    boolean isEmpty();
    void clear();    
}
