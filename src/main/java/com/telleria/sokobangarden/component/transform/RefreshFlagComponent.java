/*
 * A settable flag; when LinkResolver finds it set, it forgets its remembered boxes and clears it.
 */
package com.telleria.sokobangarden.component.transform;

import com.telleria.Kiwano3dFramework.ecs.system.Component;

public class RefreshFlagComponent implements Component{
    private boolean dirty;

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
