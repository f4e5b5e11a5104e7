package com.dravalor.doctor._leadpage.manager;

/**
 * 链中的一个节点，负责执行任务
 *
 * @param <T> 任务参数类型
 */
public interface IManagerChainNode<T> {
    /**
     * Tells the chain whether it may move past this node.
     */
    public boolean isDone();

    public boolean taskExecute(T execute);
}
