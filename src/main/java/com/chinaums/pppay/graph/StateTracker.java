/*
 * Tracks a state machine's current node and turns events from other buses into state transitions.
 * link records a directed edge and adds a listener to the given bus. When that bus emits, the
 * listener moves current from the edge's source to its target and emits a Node.Transition,
 * carrying the event value, on the dispatcher bus. Nodes are matched by getId(). Current must be
 * set with initCurrent or setCurrent before any linked bus emits, because the listener calls
 * current.getId().
 */
package com.chinaums.pppay.graph;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * 状态跟踪器，负责管理一个状态机
 */
public final class StateTracker {
    public EventBus2 dispatcher;
    private Node current;
    private boolean initialized;
    private ArrayList<Node> nodes;
    private ArrayList<Edge> edges;

    public StateTracker() {
        this.dispatcher = new EventBus2();
        this.current = null;
        this.initialized = false;
        this.nodes = new ArrayList<>();
        this.edges = new ArrayList<>();
    }

    /**
     * Linear scan over all recorded edges, matching both endpoints by id rather than by reference.
     */
    private boolean hasEdge(final Node from, final Node to) {
        ListIterator<Edge> edgeListIterator = this.edges.listIterator();
        while (edgeListIterator.hasNext()) {
            StateTracker.Edge edge = edgeListIterator.next();
            if (edge.from.getId() == from.getId() && edge.to.getId() == to.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取得当前状态
     */
    public final Node getCurrent() {
        return this.current;
    }

    /**
     * 初始化状态机
     */
    public final void initCurrent(final Node node) {
        // Takes effect only on the first call; later calls are ignored even when the node differs,
        // unlike setCurrent.
        if (this.initialized == false) {
            this.current = node;
            this.initialized = true;
        }
    }

    /**
     * 关联 EventBus 与状态机两节点，并当两节点间相互转移时发射事件
     */
    public final void link(final EventBus2 eventBus, final Node from, final Node to) {
        // Linking the same source and target ids a second time, even through a different bus, adds
        // no edge and no listener.
        if (!hasEdge(from, to)) {
            this.edges.add(new Edge(from, to));
            eventBus.addListener(new EventBus2.Listener() {
                @Override
                public final void onEvent(Object value) {
                    // An event that arrives when the machine is already at the target is dropped,
                    // so no transition is emitted.
                    if (current.getId() != to.getId()) {
                        // Several edges can listen on one bus; only the edge whose source matches
                        // the current node fires. For edges A→B and B→C on one bus, an event at A
                        // moves current to B and emits A→B. The B→C listener then moves on to C
                        // only if it runs later for that same emit.
                        if (current.getId() == from.getId() && hasEdge(from, to)) {
                            current = to;
                            Node.Transition transition = new Node.Transition(from.getId(), to.getId(), value);
                            dispatcher.emit(transition);
                        }
                    }
                }
            });
        }
    }

    /**
     * 添加node到节点集
     */
    public final void addNode(Node node) {
        // Duplicates are found with indexOf, which compares by equals, not by getId().
        if (this.nodes.indexOf(node) < 0) {
            this.nodes.add(node);
        }
    }

    /**
     * 设置当前节点
     */
    public final void setCurrent(Node node) {
        // Overwrites current at any time and emits no transition, so dispatcher listeners do not
        // see this change.
        this.current = node;
    }

    /**
     * 封装有向边的数据结构
     */
    private final class Edge {
        public Node from;
        public Node to;

        public Edge(Node from, Node to) {
            this.from = from;
            this.to = to;
        }
    }
}
