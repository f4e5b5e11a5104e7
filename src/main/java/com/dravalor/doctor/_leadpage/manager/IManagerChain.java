/*
 * Declares an ordered chain of nodes with a current position, optional looping advance, and
 * chainable registration.
 */
package com.dravalor.doctor._leadpage.manager;

/**
 * 通过链式实现Activity调用
 */
public interface IManagerChain {
    public IManagerChainNode getCurrentNote();

    public IManagerChainNode getNextNote(boolean isLoop);

    public IManagerChain registerNote(IManagerChainNode note);

    public IManagerChain removeNote(IManagerChainNode note, boolean isLoop);
}
