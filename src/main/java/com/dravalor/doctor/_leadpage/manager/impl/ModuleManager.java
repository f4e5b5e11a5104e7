/*
 * Keeps nodes in registration order with a current pointer that starts at the first registered
 * node and moves one step per getNextNote call.
 */
package com.dravalor.doctor._leadpage.manager.impl;

import com.dravalor.doctor._leadpage.manager.IManagerChain;
import com.dravalor.doctor._leadpage.manager.IManagerChainNode;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块管理器
 */
public class ModuleManager implements IManagerChain {
    List<IManagerChainNode> chainNodeList = new ArrayList<>();
    IManagerChainNode<Integer> current;

    @Override
    public IManagerChainNode getCurrentNote() {
        return current;
    }

    @Override
    public IManagerChainNode getNextNote(boolean isLoop) {
        // If current is not in the list, indexOf gives -1, so a non-empty list yields its first
        // node. With three nodes and current at index 2, the result is null, or index 0 when
        // isLoop is true.
        int index = chainNodeList.indexOf(current);
        if (index == chainNodeList.size() - 1) {
            current = null;
            if (!chainNodeList.isEmpty() && isLoop) {
                current = chainNodeList.get(0);
            }
        } else {
            current = chainNodeList.get(index + 1);
        }

        return current;
    }

    @Override
    public IManagerChain registerNote(IManagerChainNode note) {
        if (current == null) {
            current = note;
        }
        chainNodeList.add(note);
        return this;
    }

    @Override
    public IManagerChain removeNote(IManagerChainNode note, boolean isLoop) {
        // Advances current before removing, whichever node is passed.
        getNextNote(isLoop);
        chainNodeList.remove(note);
        return this;
    }
}
